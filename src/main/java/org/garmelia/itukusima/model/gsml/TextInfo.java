/*
 * Holds text to display, plus prompt and scroll switches stored as strings that start as on and
 * off. Every setter ignores null and stores its value untrimmed, and toString returns the CAPS
 * label.
 */
package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the TEXT element</p>
 */
public final class TextInfo extends Info {

    public static final String TYPE = "TEXT";
    public static final String CAPS = "\u30c6\u30ad\u30b9\u30c8";
    /**
     * Starts as a non-empty default message, so the text is empty only after setText is called
     * with an empty string.
     */
    private String text = "\u30c6\u30ad\u30b9\u30c8\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002";
    /**
     * The switches are free text; nothing here limits them to on or off.
     */
    private String prompt = "on";
    private String scroll = "off";

    public TextInfo() {
        super();
    }

    public void setText(String text) {
        if (text == null) {
            return;
        }
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setPrompt(String prompt) {
        if (prompt == null) {
            return;
        }
        this.prompt = prompt;
    }

    public String getPrompt() {
        return this.prompt;
    }

    public void setScroll(String scroll) {
        if (scroll == null) {
            return;
        }
        this.scroll = scroll;
    }

    public String getScroll() {
        return this.scroll;
    }

    public String toString() {
        return CAPS;
    }
}
