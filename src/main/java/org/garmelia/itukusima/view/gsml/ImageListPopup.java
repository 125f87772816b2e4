/*
 * Builds the context menu for an image list: an add submenu for image, filter and composer
 * entries, then delete, up and down. Each leaf item carries its own action command (IMAGE, FILTER,
 * COMPOSER, DELETE, UP, DOWN) and reports to the one listener passed in, which tells them apart by
 * that command.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * イメージリスト<br>
 * コンテクストメニュー
 */
public final class ImageListPopup extends JPopupMenu {
    public ImageListPopup(ActionListener listener) {
        JMenu menu = new JMenu("追加");
        // The submenu only opens its children and gets no listener, so ADD itself never reaches
        // the caller.
        menu.setActionCommand("ADD");
        this.add(menu);

        JMenuItem subItem = new JMenuItem("イメージ");
        subItem.setActionCommand("IMAGE");
        subItem.addActionListener(listener);
        menu.add(subItem);
        subItem = new JMenuItem("フィルタ");
        subItem.setActionCommand("FILTER");
        subItem.addActionListener(listener);
        menu.add(subItem);
        subItem = new JMenuItem("コンポーザ");
        subItem.setActionCommand("COMPOSER");
        subItem.addActionListener(listener);
        menu.add(subItem);

        JMenuItem item = new JMenuItem("削除");
        item.setActionCommand("DELETE");
        item.addActionListener(listener);
        this.add(item);
        item = new JMenuItem("上へ");
        item.setActionCommand("UP");
        item.addActionListener(listener);
        this.add(item);
        item = new JMenuItem("下へ");
        item.setActionCommand("DOWN");
        item.addActionListener(listener);
        this.add(item);
    }
}
