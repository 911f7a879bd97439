/*
 * Holds the three text views of layout inte_dialog_agreement, looked up by id once when the
 * binding is constructed.
 */
package com.special.integration.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.special.integration.R;

/**
 * The binding of layout inte_dialog_agreement, which has no variables.
 */
public class InteDialogAgreementBinding extends ViewDataBinding {
    public final TextView hyCont;
    public final TextView bwlComitText;
    public final TextView bwlComitTextCancle;

    public InteDialogAgreementBinding(DataBindingComponent bindingComponent, View root) {
        // 0 is the number of observed fields, since the dialog layout binds no data.
        super(bindingComponent, root, 0);
        // A field is null if the inflated view has no child with that id, so callers should expect
        // that.
        hyCont = root.findViewById(R.id.hyCont);
        bwlComitText = root.findViewById(R.id.bwlComitText);
        bwlComitTextCancle = root.findViewById(R.id.bwlComitTextCancle);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Always false, so a caller setting a variable learns the layout has none.
        return false;
    }
}
