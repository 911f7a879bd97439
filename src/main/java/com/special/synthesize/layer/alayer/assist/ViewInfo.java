/*
 * Immutable pair of integer width and height, with no range checks.
 */
package com.special.synthesize.layer.alayer.assist;

public final class ViewInfo {
    public final int width;
    public final int height;

    public ViewInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
