// Stand-in for a piece of the LanviZa analytics client (not served): the log level b0.java hands its recorder.
package com.lanviza.g.e;

/** Level of a recorder log message. */
public enum c {
    I
}
