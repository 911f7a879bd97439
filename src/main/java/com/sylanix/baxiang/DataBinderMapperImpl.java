/*
 * Maps the one layout activity_match_device to ActivityMatchDeviceBinding, after checking the
 * view's tag. Any other layout id gives null here. The base-adapters mapper is returned as a
 * dependency, so the framework asks it as well. getLayoutId and convertBrIdToString do the reverse
 * lookups: from the tag to the layout, and from variable id 21 to "viewModel".
 */
package com.sylanix.baxiang;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sylanix.baxiang.databinding.ActivityMatchDeviceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's data-binding layout to its binding class, as synthesize's mapper does.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String MATCH_DEVICE = "layout/activity_match_device_0";

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        if (layoutId != R.layout.activity_match_device) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            // A root without a tag was not inflated from a data-binding layout.
            throw new RuntimeException("view must have a tag");
        }
        // The tag must match exactly; any other tag on this layout throws
        // IllegalArgumentException.
        if (MATCH_DEVICE.equals(tag)) {
            return new ActivityMatchDeviceBinding(null, view);
        }
        throw new IllegalArgumentException("The tag for activity_match_device is invalid. Received: " + tag);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int layoutId) {
        // Layouts with several roots are not mapped here, so null is returned.
        return null;
    }

    @Override
    public final String convertBrIdToString(int localizedId) {
        return localizedId == ActivityMatchDeviceBinding.VIEW_MODEL ? "viewModel" : null;
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final int getLayoutId(String tag) {
        // Returns 0 for any tag other than the match-device layout's.
        return MATCH_DEVICE.equals(tag) ? R.layout.activity_match_device : 0;
    }
}
