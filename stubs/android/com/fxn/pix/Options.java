// Stand-in for Pix (com.fxn:pix, not served): the settings handed to Pix.start.
package com.fxn.pix;

import com.fxn.utility.ImageQuality;

import java.io.Serializable;

/** Picker settings, built with chained setters and carried to the Pix activity in its intent. */
public class Options implements Serializable {
    private int requestCode = 0;
    private int count = 1;
    private boolean frontfacing = false;
    private ImageQuality imageQuality = ImageQuality.HIGH;
    private int screenOrientation;
    private String path;

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    public Options setFrontfacing(boolean frontfacing) {
        this.frontfacing = frontfacing;
        return this;
    }

    public Options setImageQuality(ImageQuality imageQuality) {
        this.imageQuality = imageQuality;
        return this;
    }

    public Options setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }

    /** Folder the pictures are taken from; null means the device's Pictures folder. */
    public Options setPath(String path) {
        this.path = path;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getCount() {
        return count;
    }

    public boolean isFrontfacing() {
        return frontfacing;
    }

    public ImageQuality getImageQuality() {
        return imageQuality;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public String getPath() {
        return path;
    }
}
