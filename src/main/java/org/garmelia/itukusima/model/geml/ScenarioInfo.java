/*
 * Describes a scenario by name, GSML file and title, which start as scenario0, scenario0.gsml and
 * empty. All three setters ignore null. Name and file are trimmed, but the title is kept as given,
 * so spaces around a title survive.
 */
package org.garmelia.itukusima.model.geml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the SCENARIO element</p>
 */
public final class ScenarioInfo extends Info {

    public static final String TYPE = "SCENARIO";
    public static final String CAPS = "\u30b7\u30ca\u30ea\u30aa";
    private String name = "scenario0";
    private String gsmlFile = "scenario0.gsml";
    private String title = "";

    public ScenarioInfo() {
        super();
    }

    public void setName(String s) {
        if (s == null) {
            return;
        }
        this.name = s.trim();
    }

    public String getName() {
        return this.name;
    }

    public void setGSMLFile(String s) {
        if (s == null) {
            return;
        }
        this.gsmlFile = s.trim();
    }

    public String getGSMLFile() {
        return this.gsmlFile;
    }

    public void setTitle(String title) {
        if (title == null) {
            return;
        }
        // No trim here, unlike setName and setGSMLFile, so " Intro " keeps its spaces.
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public String toString() {
        return CAPS;
    }
}
