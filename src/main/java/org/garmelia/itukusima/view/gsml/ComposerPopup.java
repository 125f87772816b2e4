/*
 * Context menu for a composer node with an "add" submenu holding image and filter entries, plus
 * delete, move up and move down. Every item reports to the single listener passed in, which tells
 * the items apart by their action command strings.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class ComposerPopup extends JPopupMenu {

	/**
	 * コンストラクタ
	 * @param l ActionListener
	 */
	public ComposerPopup(ActionListener l) {
		JMenu menu;
		JMenuItem item;

		menu = new JMenu("追加");
		// The submenu has a command but no listener, so only its items fire actions.
		menu.setActionCommand("ADD");
		add(menu);
			item = new JMenuItem("イメージ");
			item.setActionCommand("IMAGE");
			item.addActionListener(l);
			menu.add(item);
			item = new JMenuItem("フィルタ");
			item.setActionCommand("FILTER");
			item.addActionListener(l);
			menu.add(item);

		item = new JMenuItem("削除");
		item.setActionCommand("DELETE");
		item.addActionListener(l);
		add(item);
		item = new JMenuItem("上へ");
		item.setActionCommand("UP");
		item.addActionListener(l);
		add(item);
		item = new JMenuItem("下へ");
		item.setActionCommand("DOWN");
		item.addActionListener(l);
		add(item);
	}
}
