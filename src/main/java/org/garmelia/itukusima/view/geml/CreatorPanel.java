/*
 * Edits four creator fields (name, URL, mail, date) of a CreatorInfo in a fixed 400x300 panel laid
 * out with absolute bounds. setInfo swaps in the model object and copies its values into the text
 * fields. When a field loses focus, its text is copied back into the same object. Edits reach the
 * model only on focus loss, so text still being typed is not yet stored.
 */
package org.garmelia.itukusima.view.geml;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garmelia.itukusima.model.geml.CreatorInfo;

public final class CreatorPanel extends JPanel implements FocusListener {
  private JLabel      lblCreatorName  = new JLabel("製作者:");
  private JTextField  edtCreatorName  = new JTextField();

  private JLabel      lblCreatorURL   = new JLabel("URL:");
  private JTextField  edtCreatorURL   = new JTextField();

  private JLabel      lblCreatorMail  = new JLabel("E-mail:");
  private JTextField  edtCreatorMail  = new JTextField();

  private JLabel      lblCreatorDate  = new JLabel("製作日:");
  private JTextField  edtCreatorDate  = new JTextField();

  /**
   * Default model, so updateInfo in the constructor has values to show before setInfo is called.
   * setInfo replaces it by reference, so later edits land in the caller's object.
   */
  private CreatorInfo info            = new CreatorInfo();
    
  public CreatorPanel() {
    Dimension size = new Dimension(400, 300);

    this.setMaximumSize(size);
    this.setMinimumSize(size);
    this.setPreferredSize(size);

    this.setLayout(null);

    this.lblCreatorName.setBounds(0, 0, 100, 25);
    // Each row sits 30 pixels below the previous one. The 20-pixel field starts at x 100, right
    // after the 100-wide label, and 2 pixels lower than its 25-pixel label.
    this.edtCreatorName.setBounds(100, 2, 300, 20);
    this.edtCreatorName.addFocusListener(this);
    this.lblCreatorURL.setBounds(0, 30, 100, 25);
    this.edtCreatorURL.setBounds(100, 32, 300, 20);
    this.edtCreatorURL.addFocusListener(this);
    this.lblCreatorMail.setBounds(0, 60, 100, 25);
    this.edtCreatorMail.setBounds(100, 62, 300, 20);
    this.edtCreatorMail.addFocusListener(this);
    this.lblCreatorDate.setBounds(0, 90, 100, 25);
    this.edtCreatorDate.setBounds(100, 92, 300, 20);
    this.edtCreatorDate.addFocusListener(this);

    this.add(lblCreatorName);
    this.add(lblCreatorURL);
    this.add(lblCreatorMail);
    this.add(lblCreatorDate);
    this.add(edtCreatorName);
    this.add(edtCreatorURL);
    this.add(edtCreatorMail);
    this.add(edtCreatorDate);
    
    this.updateInfo();
  }
    
  private void initGUI() {
    
  }
    
  public void setInfo(CreatorInfo info) {
    // A null model is ignored, and the panel keeps editing the previous one.
    if (info == null) return;
    this.info = info;

    this.updateInfo();
  }
    
  private void updateInfo() {
    this.edtCreatorName.setText(this.info.getCreatorName());
    this.edtCreatorURL.setText(this.info.getCreatorURL());
    this.edtCreatorMail.setText(this.info.getCreatorMail());
    this.edtCreatorDate.setText(this.info.getCreatorDate());
  }

  public void focusLost(FocusEvent e) {
    // One listener serves all four fields, so the event source picks which setter runs. Text is
    // stored as typed, with no trimming or checks.
    if (e.getSource() == this.edtCreatorName) {
      this.info.setCreatorName(this.edtCreatorName.getText());
    }
    else if (e.getSource() == this.edtCreatorURL) {
      this.info.setCreatorURL(this.edtCreatorURL.getText());
    }
    else if (e.getSource() == this.edtCreatorMail) {
      this.info.setCreatorMail(this.edtCreatorMail.getText());
    }
    else if (e.getSource() == this.edtCreatorDate) {
      this.info.setCreatorDate(this.edtCreatorDate.getText());
    }
  }

  public void focusGained(FocusEvent e) {
  }
}
