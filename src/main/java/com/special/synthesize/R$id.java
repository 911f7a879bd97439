package com.special.synthesize;

/**
 * View ids for this module's layouts. The fields are non-final, so callers read the values at
 * runtime instead of inlining them at compile time.
 */
public final class R$id {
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
