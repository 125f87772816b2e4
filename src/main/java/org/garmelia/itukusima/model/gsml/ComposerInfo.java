/*
 * Configures a composing step: a name (MaskTransparentFilter by default), a parameter Vector, and
 * a placement. The placement is a position word, center by default, plus x and y offsets stored as
 * the text "0". Each setter ignores null and stores its value untrimmed. toString returns the CAPS
 * label.
 */
package org.garmelia.itukusima.model.gsml;

import java.util.Vector;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the COMPOSER element</p>
 */
public final class ComposerInfo extends Info {

    public static final String TYPE = "COMPOSER";
    public static final String CAPS = "\u30b3\u30f3\u30dd\u30fc\u30b6";
    private Vector param = new Vector();
    private String name = "MaskTransparentFilter";
    private String position = "center";
    /**
     * x and y are strings with no numeric check, so any text, such as "-5" or "left", is accepted.
     */
    private String x = "0";
    private String y = "0";

    public ComposerInfo() {
        super();
    }

    public void setParam(Vector param) {
        if (param == null) {
            return;
        }
        // Keeps the caller's Vector itself, not a copy.
        this.param = param;
    }

    public Vector getParam() {
        return this.param;
    }

    public void setName(String name) {
        if (name == null) {
            return;
        }
        this.name = name;
    }

    public String getName() {
        return this.name;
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

    public String toString() {
        return CAPS;
    }
}
