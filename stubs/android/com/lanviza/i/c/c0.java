// Stand-in for a piece of the LanviZa analytics client (not served): the WebView state snapshot b0.java compares.
package com.lanviza.i.c;

import android.webkit.WebView;

/** Scroll position, size and zoom of a WebView at one moment, with a flag for a change seen since. */
public class c0 {
    private final int scrollX;
    private final int scrollY;
    private final int width;
    private final int height;
    private final int contentHeight;
    private final float scale;
    private boolean changed;

    public c0(WebView view) {
        scrollX = view.getScrollX();
        scrollY = view.getScrollY();
        width = view.getWidth();
        height = view.getHeight();
        contentHeight = view.getContentHeight();
        scale = view.getScale();
    }

    /** Marks that the WebView changed since this snapshot. */
    void a() {
        changed = true;
    }

    /** Strict comparison: position and size, and also zoom and content height. */
    boolean a(c0 other) {
        return equals(other) && scale == other.scale && contentHeight == other.contentHeight;
    }

    /** True while no change has been marked. */
    boolean b() {
        return !changed;
    }

    /** Clears the change mark. */
    void c() {
        changed = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof c0)) return false;
        c0 other = (c0) o;
        return scrollX == other.scrollX && scrollY == other.scrollY && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return ((scrollX * 31 + scrollY) * 31 + width) * 31 + height;
    }
}
