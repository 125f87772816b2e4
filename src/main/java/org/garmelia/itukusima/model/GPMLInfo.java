/*
 * Mutable holder for a GPML record: one GEML file name, default.geml until set, plus a raw list
 * for GSML entries. toString returns the TYPE text, since CAPS is TYPE.
 */
package org.garmelia.itukusima.model;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Info class for GPML</p>
 */
public final class GPMLInfo extends Info {

    public static final String TYPE = "GPML";
    public static final String CAPS = TYPE;
    private String geml = "default.geml";
    private List gsml = new ArrayList();

    public GPMLInfo() {
        super();
    }

    public void setGEML(String geml) {
        this.geml = geml;
    }

    public String getGEML() {
        return geml;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list are seen
     * through getGSML.
     */
    public void setGSML(List gsml) {
        this.gsml = gsml;
    }

    public List getGSML() {
        return gsml;
    }

    public String toString() {
        return CAPS;
    }
}
