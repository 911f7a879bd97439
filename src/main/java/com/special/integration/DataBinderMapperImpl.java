/*
 * Resolves this module's data-binding layouts to their binding classes for the app-level merged
 * mapper. layoutIds ties each root-view tag to a layout id. getDataBinder returns null for ids
 * outside this module so other mappers can be tried, checks the view's tag against the id, then
 * builds the matching binding. getLayoutId does the reverse lookup, and collectDependencies adds
 * the base adapters mapper.
 */
package com.special.integration;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.special.integration.databinding.InteActivityMainBinding;
import com.special.integration.databinding.InteActivityWelcomeBinding;
import com.special.integration.databinding.InteDialogAgreementBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's three data-binding layouts to their binding classes, as synthesize's mapper
 * does: the root view's tag must be layout/<name>_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final HashMap<String, Integer> layoutIds = new HashMap<>(3);

    static {
        layoutIds.put("layout/inte_activity_welcome_0", R.layout.inte_activity_welcome);
        layoutIds.put("layout/inte_activity_main_0", R.layout.inte_activity_main);
        layoutIds.put("layout/inte_dialog_agreement_0", R.layout.inte_dialog_agreement);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // containsValue scans the three values, since the map is keyed by tag rather than by id.
        if (!layoutIds.containsValue(layoutId)) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The tag must map to this same id. A view tagged layout/inte_activity_main_0 and passed
        // with the inte_activity_welcome id fails, and so does an unknown tag, because get returns
        // null.
        if (!Integer.valueOf(layoutId).equals(layoutIds.get(tag))) {
            throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.inte_activity_welcome) {
            return new InteActivityWelcomeBinding(null, view);
        } else if (layoutId == R.layout.inte_activity_main) {
            return new InteActivityMainBinding(null, view);
        }
        // Any id that passed both checks and is not one of the first two is inte_dialog_agreement.
        return new InteDialogAgreementBinding(null, view);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int layoutId) {
        // Layouts with several root views are not mapped here, so null is returned for every id.
        return null;
    }

    @Override
    public final String convertBrIdToString(int localizedId) {
        // BR id 0 is the shared _all id, and this module declares no other variables.
        return localizedId == 0 ? "_all" : null;
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null or unknown tag yields 0.
        Integer id = tag == null ? null : layoutIds.get(tag);
        return id == null ? 0 : id;
    }
}
