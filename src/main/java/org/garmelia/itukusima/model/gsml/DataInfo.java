/*
 * Wraps one operation string, empty by default; setOperation ignores null and keeps the text
 * untrimmed, and toString returns the CAPS label.
 */
package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the DATA element</p>
 */
public final class DataInfo extends Info {

    public static final String TYPE = "DATA";
    public static final String CAPS = "\u30c7\u30fc\u30bf";
    /**
     * Starts empty, not null, so getOperation never returns null.
     */
    private String operation = "";

    public DataInfo() {
        super();
    }

    public void setOperation(String operation) {
        if (operation == null) {
            return;
        }
        this.operation = operation;
    }

    public String getOperation() {
        return this.operation;
    }

    public String toString() {
        return CAPS;
    }
}
