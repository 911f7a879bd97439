package androidx.compose.ui.input.key;

import kotlin.Pair;

/**
 * The app's own small helpers for joining values.
 */
public final class xowtc {
    private xowtc() {
    }

    /**
     * Joins a text and a value into one String.
     */
    public static String mmntrx(String text, Object value) {
        return text + value;
    }

    /**
     * Makes a Pair of the two values.
     */
    public static <A, B> Pair<A, B> ydssaq(A first, B second) {
        return new Pair<>(first, second);
    }
}
