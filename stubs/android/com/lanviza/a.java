// Stand-in for a piece of the LanviZa analytics client (not served): the log tag b0.java uses.
package com.lanviza;

/** Holds the client's logcat tag. */
public final class a {
    public static final String a = "LanviZa";

    private a() {
    }
}
