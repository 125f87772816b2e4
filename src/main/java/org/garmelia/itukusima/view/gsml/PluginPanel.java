/*
 * Edits a plugin node: its name, chosen from four built-in plugins or typed into an editable
 * combo, and its parameter list, edited through the ParamDialog taken from IMainFrame. A name
 * picked by the user resets the parameters, seeding file, width and height entries for the movie
 * and flash plugins. setInfo raises initCombo while showing a node, so that displaying its name
 * does not trigger that reset.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garmelia.itukusima.model.gsml.PluginInfo;
import org.garmelia.itukusima.view.IMainFrame;
import org.garmelia.itukusima.view.ParamDialog;

/**
 * プラグイン
 */
public final class PluginPanel extends JPanel implements ActionListener, ItemListener {
  private ParamDialog paramDialog = IMainFrame.getParamDialog();

  private JLabel lblName = new JLabel("プラグイン:");
  private JComboBox cmbName = new JComboBox();
  /**
   * The button has no label; it only opens the parameter dialog.
   */
  private JButton btnName = new JButton("");
  // true while setInfo shows the node's name, so its params are not replaced
  private boolean initCombo = false;

  private PluginInfo info = new PluginInfo();

  public PluginPanel() {
    Dimension size = new Dimension(400, 300);

    setMaximumSize(size);
    setMinimumSize(size);
    setPreferredSize(size);
    setLayout(null);

    this.lblName.setBounds(0, 0, 100, 25);
    this.cmbName.setBounds(100, 2, 280, 20);
    this.cmbName.addItem("MoviePlugin");
    this.cmbName.addItem("FlashPlugin");
    this.cmbName.addItem("DefaultOpening");
    this.cmbName.addItem("DefaultEnding");
    this.cmbName.addItemListener(this);
    this.cmbName.setEditable(true);
    this.btnName.setBounds(380, 2, 20, 20);
    this.btnName.addActionListener(this);

    add(this.lblName);
    add(this.cmbName);
    add(this.btnName);

    updateInfo();
  }

  public void setInfo(PluginInfo info) {
    if (info == null) {
      return;
    }

    this.info = info;
    // Without the flag, the selection change made by updateInfo would run the user path in
    // itemStateChanged and wipe the node's stored parameters.
    this.initCombo = true;
    updateInfo();
    this.initCombo = false;
  }

  private void updateInfo() {
    this.cmbName.setSelectedItem(this.info.getName());
  }

  public void itemStateChanged(ItemEvent event) {
    if (event.getSource() == cmbName) {
      if (this.initCombo) {
        return;
      }
      this.info.setName(this.cmbName.getSelectedItem().toString());
      // Any change of name picked by the user throws away the existing parameters, including
      // edits made in the dialog.
      this.info.getParam().removeAllElements();

      // movie and flash plugins get default file/width/height parameters
      if ((this.info.getName().equals("MoviePlugin")) || 
          (this.info.getName().equals("FlashPlugin"))) {
        // Each parameter is a two-element row of key then value, here an empty value; picking
        // FlashPlugin leaves the rows [file, ""], [width, ""], [height, ""], while picking
        // DefaultOpening leaves the list empty.
        Vector data = new Vector();
        data.addElement("file");
        data.addElement("");
        this.info.getParam().addElement(data);

        data = new Vector();
        data.addElement("width");
        data.addElement("");
        this.info.getParam().addElement(data);

        data = new Vector();
        data.addElement("height");
        data.addElement("");
        this.info.getParam().addElement(data);
      }
    }
  }

  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == btnName) {
      // The dialog is given the node's parameter list, and once setVisible returns, what getInfo
      // reports replaces it.
      this.paramDialog.setInfo(this.info.getParam());
      this.paramDialog.setVisible(true);
      this.info.setParam(this.paramDialog.getInfo());
    }
  }
}
