/*
 * Holds the web view and container of layout inte_activity_welcome, found by id once when the
 * binding is built.
 */
package com.special.integration.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.special.integration.R;

/**
 * The binding of layout inte_activity_welcome, which has no variables.
 */
public class InteActivityWelcomeBinding extends ViewDataBinding {
    public final WebView webView;
    public final FrameLayout flContent;

    public InteActivityWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        // 0 is the number of observed fields, since the layout binds no data.
        super(bindingComponent, root, 0);
        // Either field is null if the inflated layout has no view with that id.
        webView = root.findViewById(R.id.webView);
        flContent = root.findViewById(R.id.flContent);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Always false, since there is no variable to set.
        return false;
    }
}
