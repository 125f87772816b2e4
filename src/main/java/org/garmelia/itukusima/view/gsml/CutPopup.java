/*
 * Context menu for a cut node: an "add" submenu with image list, text, audio, plugin, selection
 * and timer entries, followed by delete, move up and move down. Every item sends its action
 * command to the one listener passed to the constructor, so that listener must handle all nine
 * command strings.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class CutPopup extends JPopupMenu {

	/**
	 * コンストラクタ
	 * @param l ActionListener
	 */
	public CutPopup(ActionListener l) {
		JMenu menu;
		JMenuItem item;

		menu = new JMenu("追加");
		// The submenu has no listener; choosing it only opens its items, and ADD is never sent.
		menu.setActionCommand("ADD");
		add(menu);
			item = new JMenuItem("イメージリスト");
			item.setActionCommand("IMAGELIST");
			item.addActionListener(l);
			menu.add(item);
			
			item = new JMenuItem("テキスト");
			item.setActionCommand("TEXT");
			item.addActionListener(l);
			menu.add(item);
			
			item = new JMenuItem("オーディオ");
			item.setActionCommand("AUDIO");
			item.addActionListener(l);
			menu.add(item);
			
			item = new JMenuItem("プラグイン");
			item.setActionCommand("PLUGIN");
			item.addActionListener(l);
			menu.add(item);
			item = new JMenuItem("選択肢");
			item.setActionCommand("SELECTION");
			item.addActionListener(l);
			menu.add(item);
			item = new JMenuItem("タイマー");
			item.setActionCommand("TIMER");
			item.addActionListener(l);
			menu.add(item);

		// DELETE, UP and DOWN use the same command strings as in ComposerPopup and FilterPopup.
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
