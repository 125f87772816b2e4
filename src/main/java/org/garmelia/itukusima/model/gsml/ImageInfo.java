/*
 * Describes an image to show: a file name and a loader name, both empty by default, and a
 * placement. The placement is a position word, center by default, plus x and y offsets held as the
 * text "0". Each setter ignores null and stores its value untrimmed. toString returns the CAPS
 * label.
 */
package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the IMAGE element</p>
 */
public final class ImageInfo extends Info {

    public static final String TYPE = "IMAGE";
    public static final String CAPS = "\u30a4\u30e1\u30fc\u30b8";
    private String file = "";
    private String position = "center";
    /**
     * Offsets are strings; nothing here checks that they are numeric, so "12" and "abc" are both
     * kept.
     */
    private String x = "0";
    private String y = "0";
    private String loader = "";

    public ImageInfo() {
        super();
    }

    public void setFile(String file) {
        if (file == null) {
            return;
        }
        // No trim, so " a.png " keeps its spaces, unlike AudioInfo.setFile.
        this.file = file;
    }

    public String getFile() {
        return this.file;
    }

    public void setPosition(String position) {
        if (position == null) {
            return;
        }
        this.position = position;
    }

    public String getPosition() {
        return this.position;
    }

    public void setX(String x) {
        if (x == null) {
            return;
        }
        this.x = x;
    }

    public String getX() {
        return this.x;
    }

    public void setY(String y) {
        if (y == null) {
            return;
        }
        this.y = y;
    }

    public String getY() {
        return this.y;
    }

    public void setLoader(String loader) {
        if (loader == null) {
            return;
        }
        this.loader = loader;
    }

    public String getLoader() {
        return this.loader;
    }

    public String toString() {
        return CAPS;
    }
}
