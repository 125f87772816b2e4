/*
 * Has no instance fields; a marker whose only behavior is toString returning the CAPS label.
 */
package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the END element</p>
 */
public final class EndInfo extends Info {

    public static final String TYPE = "END";
    public static final String CAPS = "\u7d42\u4e86";

    public EndInfo() {
        super();
    }

    public String toString() {
        return CAPS;
    }
}
