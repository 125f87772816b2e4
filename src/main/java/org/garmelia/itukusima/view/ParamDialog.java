/*
 * Modal dialog that edits a list of key and value rows in a two-column table. A caller passes rows
 * in with setInfo, shows the dialog, and reads them back with getInfo once it is hidden. OK leaves
 * the list in place and Cancel sets it to null. Add and delete change the table model and param
 * together, so row i of the table and element i of param stay the same entry.
 */
package org.garmelia.itukusima.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;

/**
 * パラメータに設定をするためのダイアログ
 */
public final class ParamDialog extends JDialog implements ActionListener {
    private JTable tblParam = new JTable();

    private JButton btnAdd = new JButton("追加");

    private JButton btnDel = new JButton("削除");

    private JButton btnOK = new JButton("OK");

    private JButton btnCancel = new JButton("キャンセル");

    // [Vector](String), [Vector](String)
    private Vector param = new Vector();
    
    /**
     * Rows are kept in the same order as param, so a selected row index names the same entry in
     * both.
     */
    private ParamModel model;

    /**
     * ParamDialogのコンストラクタ
     * 
     */
    public ParamDialog() {
        // The dialog is modal, so setVisible(true) blocks the caller until OK or Cancel hides it.
        super(IMainFrame.getCurrent(), "パラメータの設定", true);

        Insets in = new Insets(0, 0, 0, 0);

        tblParam.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

        JScrollPane sclParam = new JScrollPane(tblParam);

        // pnlMain has a null layout, so each part needs fixed pixel bounds: the table fills the
        // left 300 pixels and the buttons stack down the right at 40 pixel steps.
        sclParam.setBounds(0, 0, 300, 220);
        btnAdd.setBounds(310, 0, 90, 30);
        btnAdd.addActionListener(this);
        btnAdd.setMargin(in);
        btnDel.setBounds(310, 40, 90, 30);
        btnDel.addActionListener(this);
        btnDel.setMargin(in);
        btnOK.setBounds(310, 80, 90, 30);
        btnOK.addActionListener(this);
        btnOK.setMargin(in);
        btnCancel.setBounds(310, 120, 90, 30);
        btnCancel.addActionListener(this);
        btnCancel.setMargin(in);

        Vector vspec = new Vector();
        
        vspec.add("キー");
        vspec.add("値");
        model = new ParamModel(vspec);
        tblParam.setModel(model);

        // Both columns get a text-field ParamEditor, which starts on a double click and commits
        // when the field loses focus.
        DefaultTableColumnModel tcm = (DefaultTableColumnModel) tblParam.getColumnModel();

        tcm.getColumn(0).setCellEditor(new ParamEditor(new JTextField()));
        tcm.getColumn(1).setCellEditor(new ParamEditor(new JTextField()));

        JPanel pnlMain = new JPanel();

        pnlMain.setLayout(null);

        Dimension dim = new Dimension(400, 220);

        pnlMain.setMaximumSize(dim);
        pnlMain.setMinimumSize(dim);
        pnlMain.setPreferredSize(dim);

        pnlMain.add(sclParam);
        pnlMain.add(btnAdd);
        pnlMain.add(btnDel);
        pnlMain.add(btnOK);
        pnlMain.add(btnCancel);

        JPanel contentPane = (JPanel) getContentPane();

        contentPane.setLayout(new BorderLayout());
        contentPane.add(pnlMain, BorderLayout.CENTER);
        // pack must run before centering, which reads the dialog's size to place it.
        pack();
        centering(this);
        updateInfo();
    }

    /**
     * ダイアログの中央にもっていくメソッド
     */
    private void centering(JDialog dialog) {
        // Example: a 1920 by 1080 screen and a 400 by 220 dialog give the location (760, 430). A
        // dialog larger than the screen is clamped first, so it lands at 0 rather than at a
        // negative coordinate.
        Dimension wSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension fSize = dialog.getSize();

        if (fSize.height > wSize.height) {
            fSize.height = wSize.height;
        }

        if (fSize.width > wSize.width) {
            fSize.width = wSize.width;
        }

        dialog.setLocation((wSize.width - fSize.width) / 2,
                (wSize.height - fSize.height) / 2);
    }

    /**
     * パラメータを設定するためのメソッド
     * 
     * @param st
     *           パラメータの初期値
     */
    public void setInfo(Vector st) {
        // A null argument leaves the current rows unchanged.
        if (st == null) {
            return;
        }
        param = new Vector();

        Vector copy;
        Vector value;

        // Each element of st must be a Vector. Each one is copied into a new vector element by
        // element, so edits here do not change the vectors the caller passed in.
        for (int i = 0; i < st.size(); i++) {
            value = (Vector) st.elementAt(i);
            copy = new Vector();
            param.addElement(copy);

            for (int j = 0; j < value.size(); j++) {
                copy.addElement(value.elementAt(j));
            }
        }
        updateInfo();
    }

    /**
     * パラメータの取得を行うためのメソッド
     * 
     * @return パラメータ
     */
    public Vector getInfo() {
        return param;
    }

    /**
     * パラメータの内容で表を作り直すためのメソッド
     */
    private void updateInfo() {
        // Rows are removed from the last index down so the indices still to be removed do not
        // shift.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }

        for (int i = 0; i < param.size(); i++) {
            model.addRow((Vector) param.elementAt(i));
        }

        tblParam.updateUI();
        tblParam.revalidate();
    }

    /**
     * ボタンが押されたときのメソッド
     * <br>
     * ボタンが押された際の制御を行う
     * <br>
     * 例えば、「追加」ボタンが押された際は、行の追加を行う
     * 
     * @param evt
     *           ボタンが押されたときのEvent
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == this.btnAdd) {
            // A new row of two empty strings goes to both the model and param, which keeps their
            // lengths and order equal.
            Vector row = new Vector();

            row.add("");
            row.add("");
            model.addRow(row);
            param.add(row);
            tblParam.updateUI();
            tblParam.revalidate();
        } else if (evt.getSource() == this.btnDel) {
            // getSelectedRows gives ascending indices, and walking them from the end removes
            // higher rows first, so lower indices stay valid in both lists; selected rows 1 and 3
            // remove 3, then 1.
            int[] sels = tblParam.getSelectedRows();

            if (sels == null) {
                return;
            }
            for (int i = sels.length - 1; i >= 0; i--) {
                model.removeRow(sels[i]);
                param.remove(sels[i]);
            }
        }
        if (evt.getSource() == this.btnOK) {
            setVisible(false);
        } else if (evt.getSource() == this.btnCancel) {
            setVisible(false);
            // Dropping the list discards the edits, so getInfo returns null once the dialog
            // closes.
            this.param = null;
        }
    }
}
