/*
 * Builds a popup menu with delete, up and down items that send the action commands DELETE, UP and
 * DOWN to the one listener passed in, which decides what each command does.
 */
package org.garmelia.itukusima.view;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * GEML , GSML の element を移動・削除するためのポップアップメニュー
 */
public final class NodePopup extends JPopupMenu {

	/**
	 * NodePopupのコンストラクタ
	 * 
	 * @param al
	 *           ポップアップメニューのアクションリスナ
	 */
	public NodePopup(ActionListener al) {
        JMenuItem item1 = new JMenuItem("削除");

        item1.setActionCommand("DELETE");
        item1.addActionListener(al);

        add(item1);

        JMenuItem item2 = new JMenuItem("上へ");

        item2.setActionCommand("UP");
        item2.addActionListener(al);

        add(item2);

        JMenuItem item3 = new JMenuItem("下へ");

        item3.setActionCommand("DOWN");
        item3.addActionListener(al);

        add(item3);
    }
}
