/*
 * Two-column table model for the parameter dialog that reads and writes cells directly in
 * DefaultTableModel's row vectors. It reports every column as String, so the table uses its string
 * renderer and editor for both columns.
 */
package org.garmelia.itukusima.view;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * パラメータの変更を行うクラス
 */
public final class ParamModel extends DefaultTableModel {
    private String type = "";

    /**
     * ParamModelのコンストラクタ
     * 
     * @param vec
     */
    public ParamModel(Vector vec) {
        super(vec, 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int column) {
        switch (column) {
        case 0:
            return ((Vector) dataVector.elementAt(row)).elementAt(column);

        case 1:
            return ((Vector) dataVector.elementAt(row)).elementAt(column);
        }

        // Any column other than 0 or 1 yields this placeholder text instead of an exception.
        return "???";
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt(Object value, int row, int column) {
        // Exceptions such as an index out of range are swallowed, so a failed write leaves the
        // cell unchanged and reports no error.
        try {
            switch (column) {
            case 0:
                ((Vector) dataVector.elementAt(row)).set(column, value);

                break;

            case 1:
                ((Vector) dataVector.elementAt(row)).set(column, value);

                break;
            }
        } catch (Exception err) {
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int c) {
        return type.getClass();
    }
}
