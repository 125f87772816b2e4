/*
 * Carries no instance data; a CutInfo serves only as a marker whose toString returns the CAPS
 * label.
 */
package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the CUT element</p>
 */
public final class CutInfo extends Info {

    public static final String TYPE = "CUT";
    public static final String CAPS = "\u30ab\u30c3\u30c8";

    public CutInfo() {
        super();
    }

    public String toString() {
        return CAPS;
    }
}
