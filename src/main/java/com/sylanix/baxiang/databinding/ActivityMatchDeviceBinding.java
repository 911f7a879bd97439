/*
 * Holds the views of activity_match_device, looked up by id once when the binding is built, plus
 * the MatchDeviceViewModel set through setVariable. A view whose id is missing from the layout
 * stays null. The view model is only stored; nothing in this class copies its values into the
 * views.
 */
package com.sylanix.baxiang.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sylanix.baxiang.R;
import com.sylanix.baxiang.activity.matchdevice.MatchDeviceViewModel;

/**
 * The binding of layout activity_match_device; its one variable (id 21) is the view model.
 */
public class ActivityMatchDeviceBinding extends ViewDataBinding {
    /**
     * DataBinderMapperImpl maps this id to the name "viewModel".
     */
    public static final int VIEW_MODEL = 21;

    public final TextView brandBack;
    public final TextView matchTitle;
    public final TextView matchContentTv;
    public final View matchStart1;
    public final View matchStart2;
    public final View matchStart3;
    public final TextView matchStart;
    public final TextView matchNumber;
    public final TextView matchDevicesNoRe;
    public final TextView matchDevicesHadRe;
    public final TextView matchDevicesAutoKs;
    public MatchDeviceViewModel viewModel;

    public ActivityMatchDeviceBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class this binding observes no fields.
        super(bindingComponent, root, 0);
        brandBack = root.findViewById(R.id.brandBack);
        matchTitle = root.findViewById(R.id.matchTitle);
        matchContentTv = root.findViewById(R.id.matchContentTv);
        matchStart1 = root.findViewById(R.id.matchStart1);
        matchStart2 = root.findViewById(R.id.matchStart2);
        matchStart3 = root.findViewById(R.id.matchStart3);
        matchStart = root.findViewById(R.id.matchStart);
        matchNumber = root.findViewById(R.id.matchNumber);
        matchDevicesNoRe = root.findViewById(R.id.matchDevicesNoRe);
        matchDevicesHadRe = root.findViewById(R.id.matchDevicesHadRe);
        matchDevicesAutoKs = root.findViewById(R.id.matchDevicesAutoKs);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false, meaning the variable was not handled. With id 21, null
        // clears the model, and a value of another type throws ClassCastException.
        if (variableId != VIEW_MODEL) {
            return false;
        }
        viewModel = (MatchDeviceViewModel) value;
        return true;
    }
}
