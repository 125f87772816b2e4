/*
 * Holds the name of one GEML file, default.geml until set; setFile ignores null and stores other
 * values untrimmed, and toString returns the TYPE text.
 */
package org.garmelia.itukusima.model.geml;

import org.garmelia.itukusima.model.Info;

/** 
 * <p>Info class for the GEML element</p>
 */
public final class GEMLInfo extends Info {

    public static final String TYPE = "GEML";
    public static final String CAPS = TYPE;
    private String file = "default.geml";

    public GEMLInfo() {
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
