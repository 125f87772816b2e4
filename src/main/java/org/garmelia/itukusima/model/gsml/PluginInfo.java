/*
 * Names a plugin, MoviePlugin by default, and holds its parameter Vector. Both setters ignore
 * null: the name is trimmed, and the Vector is kept by reference. toString returns the CAPS label.
 */
package org.garmelia.itukusima.model.gsml;

import java.util.Vector;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the PLUGIN element</p>
 */
public final class PluginInfo extends Info {

    public static final String TYPE = "PLUGIN";
    public static final String CAPS = "\u30d7\u30e9\u30b0\u30a4\u30f3";
    private Vector param = new Vector();
    private String name = "MoviePlugin";

    public PluginInfo() {
        super();
    }

    public void setParam(Vector param) {
        if (param == null) {
            return;
        }
        this.param = param;
    }

    public Vector getParam() {
        return this.param;
    }

    public void setName(String s) {
        if (s == null) {
            return;
        }
        // trim() turns " MoviePlugin " into "MoviePlugin", and a name of only spaces becomes
        // empty.
        this.name = s.trim();
    }

    public String getName() {
        return this.name;
    }

    public String toString() {
        return CAPS;
    }
}
