// Stand-in for a piece of the LanviZa analytics client (not served): the screenshot recorder b0.java drives.
package com.lanviza.i.c;

import android.graphics.Canvas;

import com.lanviza.g.e.c;

/** Screenshot recorder as b0 sees it. */
public interface r {
    /** Logs a message at the given level. */
    void a(c level, String message);

    /** The canvas of the screenshot being taken. */
    Canvas b();

    /** The screenshot is dropped. */
    void c();

    /** The screenshot is complete. */
    void d();
}
