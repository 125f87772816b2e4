/*
 * Lets a Swing file chooser show folders and files whose name ends in a dot plus the given
 * extension.
 */
package org.garmelia.itukusima.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 拡張子でファイルを選ぶフィルタ
 * 
 */
public final class IFileFilter extends FileFilter {

    /** 拡張子 */
    private String extension;

    /** 説明 */
    private String description;

    public IFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    /**
     *  フォルダと指定した拡張子のファイルを表示する
     */
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        // Only the name is lowercased, so a lowercase extension such as jpg also matches A.JPG.
        return file.getName().toLowerCase().endsWith("." + extension);
    }

    public String getDescription() {
        return description;
    }
}
