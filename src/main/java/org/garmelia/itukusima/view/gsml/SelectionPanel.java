/*
 * Edits a selection node's list of alternatives as a two-column table, each row a two-element
 * Vector. The table model and the node's alternative list are kept index for index: updateInfo
 * rebuilds the model from the list, and the add and delete buttons change both sides at the same
 * position. Each column edits its cells through a ParamEditor wrapped around a text field.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;

import org.garmelia.itukusima.model.gsml.SelectionInfo;
import org.garmelia.itukusima.view.ParamEditor;
import org.garmelia.itukusima.view.ParamModel;

public final class SelectionPanel extends JPanel implements ActionListener {
  private JTable tblSelection = new JTable();
  private JButton btnAdd = new JButton("追加");
  private JButton btnDel = new JButton("削除");
  private SelectionInfo info = new SelectionInfo();
  /**
   * Created in the constructor before updateInfo first runs, and updateInfo depends on it being
   * non-null.
   */
  private ParamModel model = null;

  public SelectionPanel() {
    Dimension size = new Dimension(400, 300);

    setEnabled(true);
    setMaximumSize(size);
    setMinimumSize(size);
    setPreferredSize(size);
    setLayout(null);

    tblSelection.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setBounds(0, 0, 300, 220);
    scrollPane.getViewport().add(this.tblSelection, null);

    add(scrollPane);
    this.btnAdd.setBounds(310, 0, 90, 30);
    this.btnAdd.addActionListener(this);
    add(this.btnAdd);
    this.btnDel.setBounds(310, 40, 90, 30);
    this.btnDel.addActionListener(this);
    add(this.btnDel);

    Vector header = new Vector();
    header.add("操作");
    header.add("テキスト");

    this.model = new ParamModel(header);
    this.tblSelection.setModel(this.model);

    DefaultTableColumnModel colModel = (DefaultTableColumnModel)this.tblSelection.getColumnModel();
    colModel.getColumn(0).setCellEditor(new ParamEditor(new JTextField()));
    colModel.getColumn(1).setCellEditor(new ParamEditor(new JTextField()));

    updateInfo();
  }

  public void setInfo(SelectionInfo info) {
    if (info == null) {
      return;
    }

    this.info = info;
    updateInfo();
  }

  private void updateInfo() {
    // Rows are cleared from the last one down, so each removeRow index is still in range.
    for (int i = this.model.getRowCount() - 1; i >= 0; i--) {
      this.model.removeRow(i);
    }

    for (int i = 0; i < this.info.getAlternative().size(); i++) {
      this.model.addRow((Vector)this.info.getAlternative().elementAt(i));
    }

    this.tblSelection.updateUI();
    this.tblSelection.revalidate();
  }

  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == btnAdd) {
      Vector vt = new Vector();
      vt.add("");
      vt.add("");
      this.model.addRow(vt);
      // The new row of two empty cells is appended to both the model and the node's list, keeping
      // their indices aligned.
      this.info.getAlternative().add(vt);
      this.tblSelection.updateUI();
      this.tblSelection.revalidate();
    }
    else if (event.getSource() == btnDel) {
      // JTable returns the selected rows in ascending order, and an empty array when none is
      // selected, in which case the loop below does nothing.
      int[] rows = this.tblSelection.getSelectedRows();
      if (rows == null) {
        return;
      }

      // remove from the end so earlier indices stay valid
      for (int i = rows.length - 1; i >= 0; i--) {
        int row = rows[i];
        this.model.removeRow(row);
        // Removes by the same index on both sides; for example, selected rows 1 and 3 remove index
        // 3 first and then 1 from the model and the list.
        this.info.getAlternative().remove(row);
      }
    }
  }
}
