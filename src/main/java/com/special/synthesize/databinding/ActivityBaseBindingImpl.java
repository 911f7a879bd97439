/*
 * Binds activity_base. The layout's root view is itself the FrameLayout that MVPActivity inflates
 * each page's layout into. setVariable accepts no variable and returns false for every id.
 */
package com.special.synthesize.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout activity_base: module holds the page's own layout.
 */
public class ActivityBaseBindingImpl extends ViewDataBinding {
    public final FrameLayout module;

    public ActivityBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root is cast to FrameLayout, so a layout with any other kind of root fails here with
        // a ClassCastException.
        module = (FrameLayout) root;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
