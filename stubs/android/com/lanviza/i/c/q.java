// Stand-in for a piece of the LanviZa analytics client (not served): the listener b0.java reports to.
package com.lanviza.i.c;

/** Told when the WebViews are ready to be drawn; painter masks their hidden elements, null when none. */
public interface q {
    void a(d0.b painter);
}
