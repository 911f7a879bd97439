package com.special.synthesize;

/**
 * Resource ids of this module, pinned in res/values/public.xml so that the packaged table agrees.
 */
public final class R {
    /**
     * Drawable resource ids whose values must match the packaged resource table.
     */
    public static final class drawable {
        public static int layer_r15_ffffff = 2131231959;
        public static int selector_hint = 2131232577;
    }

    /**
     * View ids for this module's layouts. The fields are non-final, so callers read the values at
     * runtime instead of inlining them at compile time.
     */
    public static final class id {
        public static int adContent = 2131296337;
        public static int content = 2131296541;
        public static int icon = 2131296682;
        public static int left = 2131297448;
        public static int line = 2131297453;
        public static int module = 2131297541;
        public static int perContent = 2131297646;
        public static int perTitle = 2131297647;
        public static int permission = 2131297649;
        public static int popWin = 2131297660;
        public static int progress_bar = 2131297677;
        public static int right = 2131297710;
        public static int title = 2131297969;
        public static int viewStub = 2131299447;
    }

    /**
     * activity_base, activity_core and fragment_base are also keys in DataBinderMapperImpl's lookups.
     */
    public static final class layout {
        public static int activity_base = 2131492892;
        public static int activity_core = 2131492897;
        public static int fragment_base = 2131492945;
        public static int hint_general = 2131492952;
        public static int hint_loading = 2131492953;
    }
}
