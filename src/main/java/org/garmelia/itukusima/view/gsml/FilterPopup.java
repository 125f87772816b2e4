/*
 * Context menu for a filter node with an "add" submenu holding only an image entry, plus delete,
 * move up and move down. Each item sends its action command to the single listener passed in.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class FilterPopup extends JPopupMenu {

	/**
	 * コンストラクタ
	 * @param l ActionListener
	 */
	public FilterPopup(ActionListener l) {
		JMenu menu;
		JMenuItem item;

		menu = new JMenu("追加");
		// The submenu has no listener, so only IMAGE reaches it, not ADD.
		menu.setActionCommand("ADD");
		add(menu);
			item = new JMenuItem("イメージ");
			item.setActionCommand("IMAGE");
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
