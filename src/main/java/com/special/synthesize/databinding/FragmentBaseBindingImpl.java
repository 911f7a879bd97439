/*
 * Binds fragment_base, telling the base class it observes no fields (0). setVariable returns false
 * for every id, so each variable set on it is reported as unhandled.
 */
package com.special.synthesize.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout fragment_base, which has no variables.
 */
public class FragmentBaseBindingImpl extends ViewDataBinding {
    public FragmentBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
