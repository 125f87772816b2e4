/*
 * Builds the scene context menu: an add submenu whose single item sends CUT, and a delete item
 * that sends DELETE, both reporting to the listener passed in, which tells them apart by action
 * command.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * シーン<br>
 * コンテクストメニュー
 */
public final class ScenePopup extends JPopupMenu {
  public ScenePopup(ActionListener listener) {
    JMenu menu = new JMenu("追加");
    menu.setActionCommand("ADD");
    this.add(menu);

    JMenuItem subItem = new JMenuItem("カット");
    subItem.setActionCommand("CUT");
    subItem.addActionListener(listener);
    menu.add(subItem);
    JMenuItem item = new JMenuItem("削除");
    item.setActionCommand("DELETE");
    item.addActionListener(listener);
    this.add(item);
  }
}
