/*
 * Edits a ScenarioInfo: a scenario name, a title, and a GSML file chosen from a combo box whose
 * items come from a GPMLInfo's GSML list. setInfo fills the combo and then loads the model into
 * the controls. After that, item events on the combo and focus loss on the text fields write back
 * to the same model object.
 */
package org.garmelia.itukusima.view.geml;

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
import org.garmelia.itukusima.model.geml.ScenarioInfo;

public final class ScenarioPanel extends JPanel implements FocusListener, ItemListener {

  
  private JLabel      lblName     = new JLabel("シナリオ名:");
  private JTextField  edtName     = new JTextField();

  private JLabel      lblGSMLFile = new JLabel("GSMLファイル:");
  private JComboBox<String> cmbGSMLFile = new JComboBox<String>();

  private JLabel      lblTitle    = new JLabel("タイトル:");
  private JTextField  edtTitle    = new JTextField();

  /**
   * True only while setInfo rebuilds the combo. It stops the item events fired by removing and
   * adding items from overwriting the model's GSML file.
   */
  private boolean       initCombo   = false;

  private ScenarioInfo  info        = new ScenarioInfo();

  public ScenarioPanel() {
    Dimension size = new Dimension(400, 300);

    this.setMaximumSize(size);
    this.setMinimumSize(size);
    this.setPreferredSize(size);

    this.setLayout(null);
    this.lblName.setBounds(0, 0, 100, 25);
    this.edtName.setBounds(100, 2, 300, 20);
    this.edtName.addFocusListener(this);
    this.lblGSMLFile.setBounds(0, 30, 100, 25);
    this.cmbGSMLFile.setBounds(100, 32, 300, 20);
    this.cmbGSMLFile.addItemListener(this);
    this.lblTitle.setBounds(0, 60, 100, 25);
    this.edtTitle.setBounds(100, 62, 300, 20);
    this.edtTitle.addFocusListener(this);

    this.add(lblName);
    this.add(lblGSMLFile);
    this.add(lblTitle);
    this.add(edtName);
    this.add(cmbGSMLFile);
    this.add(edtTitle);

    this.updateInfo();
  }

  public void setInfo(ScenarioInfo info, GPMLInfo gpml) {
    if (info == null) return;
    this.info = info;

    // Set before removeAllItems, because adding the first item to an empty combo selects it, which
    // would otherwise store that item as the model's file.
    this.initCombo = true;

    List<String>  gsml = gpml.getGSML();
    this.cmbGSMLFile.removeAllItems();
    for(int i=0; i<gsml.size(); i++) {
      this.cmbGSMLFile.addItem(gsml.get(i));
    }

    this.cmbGSMLFile.setSelectedIndex(-1);
    // Cleared before updateInfo so the selection made there is written back to the model; if the
    // stored file is not among the items, the combo shows none.
    this.initCombo = false;

    this.updateInfo();
  }

  private void updateInfo() {
    this.edtName.setText(this.info.getName());
    // In the constructor the combo is still empty, so no item is selected here until setInfo fills
    // it.
    this.cmbGSMLFile.setSelectedItem(this.info.getGSMLFile());
    this.edtTitle.setText(this.info.getTitle());
  }

  public void itemStateChanged(ItemEvent e) {
    if (this.initCombo == true) return;
    
    if (e.getSource() == this.cmbGSMLFile) {
      this.info.setGSMLFile((String)this.cmbGSMLFile.getSelectedItem());
    }
  }

  public void focusLost(FocusEvent e) {
    if (e.getSource() == this.edtName) {
      // A blank name, such as three spaces, is refused and the field reverts to the stored name. A
      // non-blank name is stored untrimmed, so " A " keeps its spaces.
      if (this.edtName.getText().trim().equals("")) {
        this.edtName.setText(this.info.getName());
        return;
      }
      else {
        this.info.setName(this.edtName.getText());
      }
    }
    else if (e.getSource() == this.edtTitle) {
      // The title may be empty; it is stored as typed.
      this.info.setTitle(this.edtTitle.getText());
    }
  }

  public void focusGained(FocusEvent e) {
  }
}
