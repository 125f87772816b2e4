package org.garmelia.itukusima.model.gsml;

import org.garmelia.itukusima.model.Info;

/**
 * <p>Info class for the TIMER element</p>
 */
public final class TimerInfo extends Info {

    public static final String TYPE = "TIMER";
    public static final String CAPS = "\u30bf\u30a4\u30de\u30fc";
    /**
     * The time in milliseconds, 0 by default.
     */
    private int time = 0;

    public TimerInfo() {
        super();
    }

    /**
     * Any int is stored as given, zero and negatives included; nothing here checks the range.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return this.time;
    }

    /**
     * Returns the fixed caption, not the time, so every timer gives the same string.
     */
    public String toString() {
        return CAPS;
    }
}
