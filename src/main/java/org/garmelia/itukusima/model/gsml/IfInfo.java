/*
 * Pairs a condition string with a GSML file name for a branch, both empty by default. Setters
 * ignore null and store text untrimmed, and toString returns the CAPS label.
 */
package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the IF element</p>
 */
public final class IfInfo extends Info {

    public static final String TYPE = "IF";
    public static final String CAPS = "\u5206\u5c90";
    /**
     * Both defaults are empty strings and setters reject null, so the getters never return null.
     */
    private String condition = "";
    private String gsmlFile = "";

    public IfInfo() {
        super();
    }

    public void setCondition(String condition) {
        if (condition == null) {
            return;
        }
        this.condition = condition;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setGSMLFile(String gsmlFile) {
        if (gsmlFile == null) {
            return;
        }
        this.gsmlFile = gsmlFile;
    }

    public String getGSMLFile() {
        return this.gsmlFile;
    }

    public String toString() {
        return CAPS;
    }
}
