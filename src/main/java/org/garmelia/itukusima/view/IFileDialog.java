/*
 * Shows Swing file choosers for opening projects, images or audio and for saving projects. Each
 * dialog is built with a preset set of extension filters and starts in a shared current directory.
 * A successful choice is stored and read back with getFile, while a cancelled dialog returns false
 * and leaves the earlier choice in place. Saving over an existing file asks for confirmation
 * first.
 */
package org.garmelia.itukusima.view;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * ファイル・ダイアログを管理するクラス
 * 
 */
public final class IFileDialog {

    /**
     * Parent window for every dialog, taken once from IMainFrame.getCurrent() when this object is
     * built.
     */
    private JFrame frame;

    /** GPMLFileフィルター */
    private IFileFilter filGPML;

    /** JPEGフィルター */
    private IFileFilter filJPG;

    /** GIFフィルター */
    private IFileFilter filGIF;

    /** MIDIフィルター */
    private IFileFilter filMID;

    /** AUFilter */
    private IFileFilter filAU;

    /** WAVFilter */
    private IFileFilter filWAV;

    // 現在のディレクトリ
    private File currentDir;

    private File file;

    public IFileDialog() {

        frame = IMainFrame.getCurrent();

        filGPML = new IFileFilter("gpr", "月山プロジェクト(*.gpr)");
        filJPG = new IFileFilter("jpg", "JPEGファイル(*.jpg)");
        filGIF = new IFileFilter("gif", "GIFファイル(*.gif)");
        filMID = new IFileFilter("mid", "MIDIファイル(*.mid)");
        filAU = new IFileFilter("au", "AUファイル(*.au)");
        filWAV = new IFileFilter("wav", "WAVEファイル(*.wav)");

        // Nothing is chosen until a dialog is approved; the current directory set next starts at
        // the working directory and changes only through setCurrentDir, not when a file is picked.
        file = null;

        // 現在のディレクトリ設定
        currentDir = new File(System.getProperty("user.dir"));
    }

    /**
     *  currentDirを設定する 
     *    
     */
    public void setCurrentDir(File dir) {
        currentDir = dir;
    }

    /**
     *  currentDirを返す 
     *    
     */
    public File getCurrentDir() {
        return currentDir;
    }

    /**
     *  fileを返す 
     *    
     */
    public File getFile() {
        return file;
    }

    /**
     *  ファイルを開くダイアログ
     *  @return ファイル選択の有無
     */
    public boolean showOpenDialog() {
        return showOpenDialog(0);
    }

    /**
     *  ファイルを開くダイアログ
     *  @param type 1: 画像, 2: 音声, それ以外: プロジェクト
     *  @return ファイル選択の有無
     */
    public boolean showOpenDialog(int type) {

        IFileFilter[] filters = null;

        // Any type other than 1 or 2, including the 0 used by the no-argument overload, falls back
        // to the project filter.
        if (type == 1) {
            filters = new IFileFilter[]{filJPG, filGIF};
        } else if (type == 2) {
            filters = new IFileFilter[]{filMID, filAU, filWAV};
        } else {
            filters = new IFileFilter[]{filGPML};
        }

        JFileChooser fd = createFileDialog("ファイルを開く", filters);

        int result = fd.showOpenDialog(frame);

        if (result != JFileChooser.APPROVE_OPTION) {
            return false;
        }

        file = fd.getSelectedFile();

        return true;
    }

    /**
     *  ファイルを保存するダイアログ
     *  @return ファイル選択の有無
     */
    public boolean showSaveDialog(File defaultFile) {

        IFileFilter[] filters = new IFileFilter[]{filGPML};

        JFileChooser fd = createFileDialog("ファイルの保存", filters);
        fd.setSelectedFile(defaultFile);

        int result = fd.showSaveDialog(frame);

        if (result != JFileChooser.APPROVE_OPTION) {
            return false;
        }

        // file is set before the overwrite question, so after the user declines, getFile returns
        // the declined file even though false is returned.
        file = fd.getSelectedFile();

        if (file.exists()) {
            result = showFileExistsMessage(file);
            // Only YES proceeds; answering NO or closing the prompt returns false.
            if (result != JOptionPane.YES_OPTION) {
                return false;
            }
        }

        return true;
    }

    /**
     *  ファイル・ダイアログを作成する
     */
    private JFileChooser createFileDialog(String title, IFileFilter[] filters) {

        JFileChooser fd = new JFileChooser();

        fd.setDialogTitle(title);

        for (int i = 0; i < filters.length; i++) {
            fd.addChoosableFileFilter(filters[i]);
        }

        // The first filter is selected by default, so filters must hold at least one entry.
        fd.setFileFilter(filters[0]);
        fd.setCurrentDirectory(currentDir);

        return fd;
    }

    /**
     *  "ファイルは既に存在します。"というメッセージを表示する
     */
    private int showFileExistsMessage(File file) {

        // Given an array, JOptionPane shows each string on its own line: the path, then the two
        // message lines.
        String msg[] = new String[]{file.getAbsolutePath(), "このファイルはすでに存在します", "上書きしますか？"};

        int result = JOptionPane.showConfirmDialog(frame, msg, "ファイルの保存", JOptionPane.YES_NO_OPTION);

        return result;
    }
}
