/*
 * Starts the program by creating the main frame and making it visible.
 */
package org.garmelia.itukusima;

import org.garmelia.itukusima.view.IMainFrame;

// 起動クラス
public final class Itukusima {
    public static void main(String[] args) {
        new IMainFrame().setVisible(true);
    }
}
