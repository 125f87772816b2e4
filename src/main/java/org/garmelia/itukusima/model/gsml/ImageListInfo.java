/*
 * Names an image list and keeps its parameters in a Vector; both the name and the Vector start
 * empty. Setters ignore null, setName stores text untrimmed, and toString returns the CAPS label.
 */
package org.garmelia.itukusima.model.gsml;

import java.util.Vector;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the IMAGELIST element</p>
 */
public final class ImageListInfo extends Info {

    public static final String TYPE = "IMAGELIST";
    public static final String CAPS = "\u30a4\u30e1\u30fc\u30b8\u30ea\u30b9\u30c8";
    private Vector param = new Vector();
    private String name = "";

    public ImageListInfo() {
        super();
    }

    public void setParam(Vector param) {
        if (param == null) {
            return;
        }
        // Stores the caller's Vector itself rather than a copy.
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

    public String toString() {
        return CAPS;
    }
}
