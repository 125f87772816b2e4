/*
 * Builds a popup menu with one submenu whose single GSML item sends the action command GSML to the
 * listener passed to the constructor.
 */
package org.garmelia.itukusima.view;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class GPMLPopup extends JPopupMenu {

    GPMLPopup(ActionListener tl) {

        JMenu mnuAdd    = new JMenu("追加");
        JMenuItem miGSML= new JMenuItem("GSML");

        add(mnuAdd);

        miGSML.setActionCommand("GSML");
        miGSML.addActionListener(tl);
        mnuAdd.add(miGSML);

    }
}
