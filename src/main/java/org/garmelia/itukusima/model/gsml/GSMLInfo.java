/*
 * Holds one GSML file name, scenario0.gsml until set; setFile ignores null and stores other values
 * untrimmed, and toString returns the TYPE text.
 */
package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the GSML element</p>
 */
public final class GSMLInfo extends Info {

    public static final String TYPE = "GSML";
    public static final String CAPS = TYPE;
    private String file = "scenario0.gsml";

    public GSMLInfo() {
        super();
    }

    public void setFile(String file) {
        if (file == null) {
            return;
        }
        this.file = file;
    }

    public String getFile() {
        return this.file;
    }

    public String toString() {
        return CAPS;
    }
}
