// Stand-in for Pix (com.fxn:pix, not served): the picture quality an Options asks for.
package com.fxn.utility;

/** Camera quality asked of the picker; the stand-in picker has no camera and only keeps it. */
public enum ImageQuality {
    HIGH
}
