/*
 * Edits one Loop node: a condition in a text field and a GSML file chosen from the files listed by
 * the enclosing GPML document. setInfo adopts the LoopInfo, refills the combo from gpmlInfo,
 * selects the node's file and then shows its condition. From then on, condition edits are stored
 * on focus loss and combo picks on selection change, both into that same LoopInfo. The initCombo
 * flag stays set during the refill, so the combo's own events leave the node's file alone.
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
import org.garmelia.itukusima.model.gsml.LoopInfo;

/**
 * Loop用パネル<br>
 * 条件とGSMLファイルを設定する
 */
public final class LoopPanel extends JPanel implements FocusListener, ItemListener {
  private JLabel lblCondition = new JLabel("条件:");
  private JTextField edtCondition = new JTextField();
  private JLabel lblGSMLFile = new JLabel("GSMLファイル:");
  private JComboBox cmbGSMLFile = new JComboBox();
  private boolean initCombo = false;
  private LoopInfo info = new LoopInfo();

  public LoopPanel() {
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

  public void setInfo(LoopInfo info, GPMLInfo gpmlInfo) {
    // A null node is ignored and the panel keeps showing the previous one.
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
    // Cleared only after the node's file is selected, so later choices by the user are stored
    // again.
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
      // Stored as typed, without checks; an edit only reaches the node once focus leaves the
      // field.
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
