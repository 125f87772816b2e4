/*
 * Holds four creator text fields (name, URL, mail and date), each starting empty. Every setter
 * ignores null and keeps the old value; otherwise it stores the input with leading and trailing
 * whitespace removed. toString returns the CAPS label.
 */
package org.garmelia.itukusima.model.geml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the CREATOR element</p>
 */
public final class CreatorInfo extends Info {

    public static final String TYPE = "CREATOR";
    public static final String CAPS = "\u88fd\u4f5c\u8005";
    /**
     * Defaults are empty strings and setters reject null, so a getter never returns null.
     */
    private String creatorName = "";
    private String creatorURL = "";
    private String creatorMail = "";
    private String creatorDate = "";

    public CreatorInfo() {
        super();
    }

    public void setCreatorName(String s) {
        if (s == null) {
            return;
        }
        // trim() stores an input of "  A  " as "A", and an input of only spaces becomes empty.
        this.creatorName = s.trim();
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public void setCreatorURL(String s) {
        if (s == null) {
            return;
        }
        this.creatorURL = s.trim();
    }

    public String getCreatorURL() {
        return this.creatorURL;
    }

    public void setCreatorMail(String s) {
        if (s == null) {
            return;
        }
        this.creatorMail = s.trim();
    }

    public String getCreatorMail() {
        return this.creatorMail;
    }

    public void setCreatorDate(String s) {
        if (s == null) {
            return;
        }
        this.creatorDate = s.trim();
    }

    public String getCreatorDate() {
        return this.creatorDate;
    }

    public String toString() {
        return CAPS;
    }
}
