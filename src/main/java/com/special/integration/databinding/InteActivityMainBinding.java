/*
 * Holds the two views of layout inte_activity_main, looked up by id once in the constructor.
 */
package com.special.integration.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.special.integration.R;

/**
 * The binding of layout inte_activity_main, which has no variables.
 */
public class InteActivityMainBinding extends ViewDataBinding {
    public final FrameLayout content;
    public final TextView mark;

    public InteActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // 0 is the number of observed fields, since this layout binds no data.
        super(bindingComponent, root, 0);
        // findViewById returns null when the layout lacks that id, so these final fields can still
        // be null.
        content = root.findViewById(R.id.content);
        mark = root.findViewById(R.id.mark);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // false tells the caller that no variable has this id. Nothing is stored.
        return false;
    }
}
