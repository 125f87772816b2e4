/*
 * Configures a filter step in the same shape as ComposerInfo: a name (BlueFilter by default), a
 * parameter Vector, and a placement. The placement is a position word, center by default, plus x
 * and y offsets held as strings starting at "0". Setters skip null and store values untrimmed.
 * toString returns the CAPS label.
 */
package org.garmelia.itukusima.model.gsml;

import java.util.Vector;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the FILTER element</p>
 */
public final class FilterInfo extends Info {

    public static final String TYPE = "FILTER";
    public static final String CAPS = "\u30d5\u30a3\u30eb\u30bf";
    private Vector param = new Vector();
    private String name = "BlueFilter";
    private String position = "center";
    /**
     * Offsets are text, not numbers, so parsing and range checks are left to whoever reads them.
     */
    private String x = "0";
    private String y = "0";

    public FilterInfo() {
        super();
    }

    public void setParam(Vector param) {
        if (param == null) {
            return;
        }
        // Stores the reference, so the caller and this filter share one Vector.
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
