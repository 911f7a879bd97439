package com.special.synthesize;

/**
 * activity_base, activity_core and fragment_base are also keys in DataBinderMapperImpl's lookups.
 */
public final class R$layout {
    public static int activity_base = 2131492892;
    public static int activity_core = 2131492897;
    public static int fragment_base = 2131492945;
    public static int hint_general = 2131492952;
    public static int hint_loading = 2131492953;
}
