/*
 * Stores the settings of a view as text: a type name, width and height, icon, image and audio file
 * names, and opening and ending entries, each with its own parameter Vector. Every setter ignores
 * null and keeps the prior value, and none trims its input. The Vector setters keep the caller's
 * object and the getters return it, so the view shares that list with whoever passed or fetched
 * it. toString returns the CAPS label.
 */
package org.garmelia.itukusima.model.geml;

import java.util.Vector;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the VIEW element</p>
 */
public final class ViewInfo extends Info {

    public static final String TYPE = "VIEW";
    public static final String CAPS = "\u30d3\u30e5\u30fc";
    private String type = "DialogTextFactory";
    /**
     * Size is kept as strings, 640 by 480 by default; nothing here parses or range-checks them, so
     * "abc" is stored as readily as "800".
     */
    private String width = "640";
    private String height = "480";
    private String iconFile = "";
    private String imageFile = "";
    private String audioFile = "";
    private String opening = "";
    /**
     * Each parameter Vector starts empty and non-null, and the setters reject null, so these
     * getters never return null.
     */
    private Vector openingParam = new Vector();
    private String ending = "";
    private Vector endingParam = new Vector();

    public ViewInfo() {
        super();
    }

    public void setType(String type) {
        if (type == null) {
            return;
        }
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setWidth(String width) {
        if (width == null) {
            return;
        }
        this.width = width;
    }

    public String getWidth() {
        return this.width;
    }

    public void setHeight(String height) {
        if (height == null) {
            return;
        }
        this.height = height;
    }

    public String getHeight() {
        return this.height;
    }

    public void setIconFile(String iconFile) {
        if (iconFile == null) {
            return;
        }
        this.iconFile = iconFile;
    }

    public String getIconFile() {
        return this.iconFile;
    }

    public void setImageFile(String imageFile) {
        if (imageFile == null) {
            return;
        }
        this.imageFile = imageFile;
    }

    public String getImageFile() {
        return this.imageFile;
    }

    public void setAudioFile(String audioFile) {
        if (audioFile == null) {
            return;
        }
        this.audioFile = audioFile;
    }

    public String getAudioFile() {
        return this.audioFile;
    }

    public void setOpening(String opening) {
        if (opening == null) {
            return;
        }
        this.opening = opening;
    }

    public String getOpening() {
        return this.opening;
    }

    public void setOpeningParam(Vector openingParam) {
        if (openingParam == null) {
            return;
        }
        // Reference assignment: later adds to the passed Vector also change this view's opening
        // parameters.
        this.openingParam = openingParam;
    }

    public Vector getOpeningParam() {
        return this.openingParam;
    }

    public void setEnding(String ending) {
        if (ending == null) {
            return;
        }
        this.ending = ending;
    }

    public String getEnding() {
        return this.ending;
    }

    public void setEndingParam(Vector endingParam) {
        if (endingParam == null) {
            return;
        }
        this.endingParam = endingParam;
    }

    public Vector getEndingParam() {
        return this.endingParam;
    }

    public String toString() {
        return CAPS;
    }
}
