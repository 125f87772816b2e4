/*
 * Context menu for the top GSML node with an "add" submenu for data, scene, branch (IF), loop and
 * end entries, plus a delete entry. Each item reports its action command to the one listener given
 * to the constructor. Unlike the other popups in this package, it has no move up or move down
 * items.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class GSMLPopup extends JPopupMenu {

	/**
	 * コンストラクタ
	 * @param l ActionListener
	 */
	public GSMLPopup(ActionListener l) {
		JMenu menu;
		JMenuItem item;

		menu = new JMenu("追加");
		// The submenu has no listener, so only the five entries inside it fire actions.
		menu.setActionCommand("ADD");
		add(menu);
			item = new JMenuItem("データ");
			item.setActionCommand("DATA");
			item.addActionListener(l);
			menu.add(item);
		
			item = new JMenuItem("シーン");
			item.setActionCommand("SCENE");
			item.addActionListener(l);
			menu.add(item);
			item = new JMenuItem("分岐");
			item.setActionCommand("IF");
			item.addActionListener(l);
			menu.add(item);
			item = new JMenuItem("ループ");
			item.setActionCommand("LOOP");
			item.addActionListener(l);
			menu.add(item);
			item = new JMenuItem("終了");
			item.setActionCommand("END");
			item.addActionListener(l);
			menu.add(item);

		// DELETE is the only top-level entry, and it reaches the same listener as the add entries.
		item = new JMenuItem("削除");
		item.setActionCommand("DELETE");
		item.addActionListener(l);
		add(item);
	}
}
