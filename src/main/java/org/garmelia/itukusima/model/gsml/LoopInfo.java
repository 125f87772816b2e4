/*
 * Same shape as IfInfo: a condition string and a GSML file name for a loop, both starting empty.
 * Setters ignore null and store values untrimmed, and toString returns the CAPS label.
 */
package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the LOOP element</p>
 */
public final class LoopInfo extends Info {

    public static final String TYPE = "LOOP";
    public static final String CAPS = "\u30eb\u30fc\u30d7";
    private String condition = "";
    private String gsmlFile = "";

    public LoopInfo() {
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
        // No trim, so a name like " b.gsml " is stored with its spaces.
        this.gsmlFile = gsmlFile;
    }

    public String getGSMLFile() {
        return this.gsmlFile;
    }

    public String toString() {
        return CAPS;
    }
}
