/*
 * Describes one audio action by layer, command and file, which start as bgm, play and no file.
 * Setters ignore null. Only the file name is trimmed, so layer and command are kept exactly as
 * passed.
 */
package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the AUDIO element</p>
 */
public final class AudioInfo extends Info {

    public static final String TYPE = "AUDIO";
    public static final String CAPS = "\u30aa\u30fc\u30c7\u30a3\u30aa";
    private String layer = "bgm";
    private String command = "play";
    private String file = "";

    public AudioInfo() {
        super();
    }

    public void setLayer(String layer) {
        if (layer == null) {
            return;
        }
        this.layer = layer;
    }

    public String getLayer() {
        return this.layer;
    }

    public void setCommand(String command) {
        if (command == null) {
            return;
        }
        this.command = command;
    }

    public String getCommand() {
        return this.command;
    }

    public void setFile(String s) {
        if (s == null) {
            return;
        }
        // trim() turns " a.wav " into "a.wav", and a name of only spaces becomes empty.
        this.file = s.trim();
    }

    public String getFile() {
        return this.file;
    }

    public String toString() {
        return CAPS;
    }
}
