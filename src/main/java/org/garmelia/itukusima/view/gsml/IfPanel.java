/*
 * Edits one If node: a condition typed into a text field and a GSML file picked from a combo that
 * lists the files known to the enclosing GPML document. setInfo swaps in the node to edit, refills
 * the combo from the document and shows the node's values. Edits flow back into that same IfInfo
 * object: the condition when its field loses focus, and the file when the combo's selection
 * changes. A flag held during the refill keeps the combo's own selection events from overwriting
 * the node's file.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garmelia.itukusima.model.GPMLInfo;
import org.garmelia.itukusima.model.gsml.IfInfo;

/**
 * If用パネル<br>
 * 条件とGSMLファイルを設定する
 */
public final class IfPanel extends JPanel implements FocusListener, ItemListener {
  private JLabel lblCondition = new JLabel("条件:");
  private JTextField edtCondition = new JTextField();
  private JLabel lblGSMLFile = new JLabel("GSMLファイル:");
  private JComboBox cmbGSMLFile = new JComboBox();
  private boolean initCombo = false;
  /**
   * Starts as a blank node so the constructor's updateInfo has something to show before setInfo is
   * first called.
   */
  private IfInfo info = new IfInfo();

  public IfPanel() {
    Dimension size = new Dimension(400, 300);
    setMaximumSize(size);
    setMinimumSize(size);
    setPreferredSize(size);
    setLayout(null);
    this.lblCondition.setBounds(0, 0, 100, 25);
    this.edtCondition.setBounds(100, 2, 300, 20);
    this.edtCondition.addFocusListener(this);
    this.lblGSMLFile.setBounds(0, 30, 100, 25);
    this.cmbGSMLFile.setBounds(100, 32, 300, 20);
    this.cmbGSMLFile.addItemListener(this);
    add(this.lblCondition );
    add(this.edtCondition);
    add(this.lblGSMLFile);
    add(this.cmbGSMLFile);

    updateInfo();
  }

  public void setInfo(IfInfo info, GPMLInfo gpmlInfo) {
    // A null node is ignored, leaving the previous node and the combo's contents in place.
    if (info == null) {
      return;
    }

    this.info = info;
    // suppress item events while the combo is being refilled
    this.initCombo = true;
    List gsml = gpmlInfo.getGSML();
    cmbGSMLFile.removeAllItems();
    for (int i = 0; i < gsml.size(); i++) {
      cmbGSMLFile.addItem(gsml.get(i));
    }
    // The combo shows the node's file, or none when the node holds none, so any file can be picked.
    cmbGSMLFile.setSelectedIndex(-1);
    cmbGSMLFile.setSelectedItem(info.getGSMLFile());
    // Cleared before updateInfo so later user selections reach info again.
    initCombo = false;
    updateInfo();
  }

  private void updateInfo() {
    edtCondition.setText(info.getCondition());
  }

  public void focusGained(FocusEvent event) {
  }

  public void focusLost(FocusEvent event) {
    if (event.getSource() == edtCondition) {
      // Copied as typed, with no check, so an empty condition is stored; an edit only reaches the
      // node when focus leaves the field.
      info.setCondition(edtCondition.getText());
    }
  }

  public void itemStateChanged(ItemEvent event) {
    if (event.getSource() == cmbGSMLFile) {
      if (initCombo) {
        return;
      }
      info.setGSMLFile((String)cmbGSMLFile.getSelectedItem());
    }
  }
}
