/*
 * Declares callbacks for building a view, binding data, handling events and reacting to create,
 * start, resume, pause and stop. Each method takes an untyped first argument. View creation and
 * the lifecycle callbacks also receive the lifecycle and exception managers.
 */
package com.special.synthesize.layer.alayer.assist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.special.synthesize.essential.EventAny;
import com.special.synthesize.secret.manager.exception.ExceptionManager;
import com.special.synthesize.secret.manager.lifecycle.LifecycleManager;

public interface IMerge {
    /**
     * All three arguments are plain Object, so callers and implementers must agree on their types;
     * nothing here enforces it.
     */
    void bindData(Object obj, Object obj2, Object obj3);

    void createView(Object obj, LayoutInflater layoutInflater, ViewGroup viewGroup, LifecycleManager lifecycleManager, ExceptionManager exceptionManager);

    void onCreate(Object obj, LifecycleManager lifecycleManager, ExceptionManager exceptionManager);

    void onEvent(Object obj, EventAny eventAny);

    void onPause(Object obj, LifecycleManager lifecycleManager, ExceptionManager exceptionManager);

    void onResume(Object obj, LifecycleManager lifecycleManager, ExceptionManager exceptionManager);

    void onStart(Object obj, LifecycleManager lifecycleManager, ExceptionManager exceptionManager);

    void onStop(Object obj, LifecycleManager lifecycleManager, ExceptionManager exceptionManager);
}
