package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the SCENE element</p>
 */
public final class SceneInfo extends Info {

    public static final String TYPE = "SCENE";
    public static final String CAPS = "\u30b7\u30fc\u30f3";
    /**
     * Empty by default, not null, since GSMLWriter trims it.
     */
    private String name = "";

    public SceneInfo() {
        super();
    }

    /**
     * A null argument keeps the current name. The name is stored untrimmed.
     */
    public void setName(String name) {
        // Null is ignored so the name never becomes null; an empty string is stored as given.
        if (name == null) {
            return;
        }
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the fixed caption, not the name, so every scene gives the same string from toString.
     */
    public String toString() {
        return CAPS;
    }
}
