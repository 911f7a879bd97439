package com.special.synthesize;

/**
 * Drawable resource ids whose values must match the packaged resource table.
 */
public final class R$drawable {
    public static int layer_r15_ffffff = 2131231959;
    public static int selector_hint = 2131232577;
}
