/*
 * Maps three data-binding layouts to their binding classes for the AndroidX data binding runtime.
 * A layout resource ID is first turned into a small local index through layoutIdIndex.
 * getDataBinder then checks the root view's tag against the expected layout string before building
 * the matching binding. getLayoutId looks up a tag string to get the resource ID, and
 * collectDependencies adds the base adapters mapper alongside this one.
 */
package com.special.synthesize;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.special.synthesize.databinding.ActivityBaseBindingImpl;
import com.special.synthesize.databinding.ActivityCoreBindingImpl;
import com.special.synthesize.databinding.FragmentBaseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout IDs and values are 1 to 3; SparseIntArray.get returns 0 for an absent key,
     * which getDataBinder treats as a layout this mapper does not handle.
     */
    public static final SparseIntArray layoutIdIndex = new SparseIntArray(3);

    public abstract static class InnerLayoutIdLookup {
        /**
         * Maps tag strings to resource IDs; the keys are the same strings getDataBinder compares
         * with the root view's tag.
         */
        public static final HashMap layoutIds = new HashMap(3);

        static {
            layoutIds.put("layout/activity_base_0", Integer.valueOf(R.layout.activity_base));
            layoutIds.put("layout/activity_core_0", Integer.valueOf(R.layout.activity_core));
            layoutIds.put("layout/fragment_base_0", Integer.valueOf(R.layout.fragment_base));
        }
    }

    static {
        layoutIdIndex.put(R.layout.activity_base, 1);
        layoutIdIndex.put(R.layout.activity_core, 2);
        layoutIdIndex.put(R.layout.fragment_base, 3);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // Example: R.layout.activity_core gives 2 and leads to the activity_core tag check, while
        // an unrelated layout gives 0 and the method returns null.
        int localizedLayoutId = layoutIdIndex.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                if (localizedLayoutId == 1) {
                    if ("layout/activity_base_0".equals(tag)) {
                        return new ActivityBaseBindingImpl(null, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
                } else if (localizedLayoutId == 2) {
                    if ("layout/activity_core_0".equals(tag)) {
                        return new ActivityCoreBindingImpl(null, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_core is invalid. Received: " + tag);
                } else if (localizedLayoutId == 3) {
                    if ("layout/fragment_base_0".equals(tag)) {
                        return new FragmentBaseBindingImpl(null, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);
                }
            } else {
                // A known layout whose root view has no tag cannot be matched to a binding, so
                // this throws instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int layoutId) {
        // Never builds a binding: it returns null for a null or empty array, an unknown layout or
        // a tagged first view, and throws only when a known layout's first view has no tag.
        if (viewArr == null || viewArr.length == 0 || layoutIdIndex.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final String convertBrIdToString(int localizedId) {
        // Only ID 0 is registered, mapping to _all; any other ID returns null.
        return (String) InnerBrLookup.brNames.get(localizedId);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        // Fully qualified because that class has the same simple name, DataBinderMapperImpl, as
        // this one.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final int getLayoutId(String layoutId) {
        // A null and an unknown tag both yield 0, meaning no layout.
        if (layoutId == null) {
            return 0;
        }
        Integer id = (Integer) InnerLayoutIdLookup.layoutIds.get(layoutId);
        if (id != null) {
            return id.intValue();
        }
        return 0;
    }

    public abstract static class InnerBrLookup {
        public static final SparseArray brNames = new SparseArray(1);

        static {
            brNames.put(0, "_all");
        }
    }
}
