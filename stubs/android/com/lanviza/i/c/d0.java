// Stand-in for a piece of the LanviZa analytics client (not served): the painter type b0.java builds.
package com.lanviza.i.c;

import android.graphics.Canvas;

/** Holds the screenshot painter type. */
public final class d0 {
    private d0() {
    }

    /** Draws onto a screenshot canvas; next is the painter to chain to, or null. */
    public interface b {
        void a(Canvas canvas, b next);
    }
}
