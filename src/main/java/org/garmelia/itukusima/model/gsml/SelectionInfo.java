/*
 * Holds the alternatives of a selection in one Vector that starts empty. setAlternative ignores
 * null and keeps the caller's Vector itself, so getAlternative returns that same shared object.
 * toString returns the CAPS label.
 */
package org.garmelia.itukusima.model.gsml;

import java.util.Vector;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the SELECTION element</p>
 */
public final class SelectionInfo extends Info {

    public static final String TYPE = "SELECTION";
    public static final String CAPS = "\u9078\u629e\u80a2";
    private Vector alternative = new Vector();

    public SelectionInfo() {
        super();
    }

    public void setAlternative(Vector alternative) {
        if (alternative == null) {
            return;
        }
        this.alternative = alternative;
    }

    public Vector getAlternative() {
        return this.alternative;
    }

    public String toString() {
        return CAPS;
    }
}
