/*
 * Builds the main window's menu bar with three menus: file commands, a run command and a version
 * item. Each item carries an action command string, such as file_open or gassan_run, and sends it
 * to the one listener given to the constructor, which has to dispatch on these strings.
 */
package org.garmelia.itukusima.view;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * メインフレームのメニューバークラス
 * 
 * 
 */
final class IMenuBar extends JMenuBar {

    private ActionListener listener;

    private JMenu mnuFile;

    private JMenuItem miNew, miOpen, miSave, miSaveAs, miExit;

    private JMenu mnuGassan;

    private JMenuItem miGassanRun;

    private JMenu mnuOther;

    private JMenuItem miVersion;

    public IMenuBar(ActionListener tl) {
        
        // Stored so that every item below registers the same listener.
        listener = tl;

        mnuFile = new JMenu("ファイル");
        miNew = new JMenuItem("新規作成");
        miOpen = new JMenuItem("開く");
        miSave = new JMenuItem("上書き保存");
        miSaveAs = new JMenuItem("名前を付けて保存");
        miExit = new JMenuItem("終了");

        mnuGassan = new JMenu("月山");
        miGassanRun = new JMenuItem("実行");

        mnuOther = new JMenu("その他");
        miVersion = new JMenuItem("バージョン");

        // These command strings are the only link between an item and its handler; renaming one
        // breaks its dispatch unless the listener changes with it.
        miNew.setActionCommand("file_new");
        miNew.addActionListener(listener);

        miOpen.setActionCommand("file_open");
        miOpen.addActionListener(listener);

        miSave.setActionCommand("file_save");
        miSave.addActionListener(listener);

        miSaveAs.setActionCommand("file_saveas");
        miSaveAs.addActionListener(listener);

        miExit.setActionCommand("file_exit");
        miExit.addActionListener(listener);

        miGassanRun.setActionCommand("gassan_run");
        miGassanRun.addActionListener(listener);

        miVersion.setActionCommand("other_version");
        miVersion.addActionListener(listener);

        add(mnuFile);
        add(mnuGassan);
        add(mnuOther);

        mnuFile.add(miNew);
        mnuFile.add(miOpen);
        mnuFile.add(miSave);
        mnuFile.add(miSaveAs);
        // The separator sets the exit item apart from the new, open and save items.
        mnuFile.addSeparator();
        mnuFile.add(miExit);

        mnuGassan.add(miGassanRun);

        mnuOther.add(miVersion);
    }
}
