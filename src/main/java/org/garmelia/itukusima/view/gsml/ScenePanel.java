/*
 * Edits a scene's name in one text field: setInfo adopts the SceneInfo and copies its name into
 * the field, and the field's text is written back to that same object when it loses focus. A null
 * node passed to setInfo is ignored, so the previous one is kept. The name is stored as typed,
 * with no validation, so it may be empty.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garmelia.itukusima.model.gsml.SceneInfo;

public final class ScenePanel extends JPanel implements FocusListener {
  private JLabel lblName = new JLabel();
  private JTextField edtName = new JTextField();
  private SceneInfo info = new SceneInfo();

  public ScenePanel() {
    Dimension size = new Dimension(400, 300);
    setMaximumSize(size);
    setMinimumSize(size);
    setPreferredSize(size);
    setLayout(null);

    this.lblName.setText("名前:");
    this.lblName.setBounds(0, 0, 100, 25);
    this.edtName.setBounds(100, 2, 300, 20);
    this.edtName.addFocusListener(this);

    add(this.lblName);
    add(this.edtName);

    updateInfo();
  }

  public void setInfo(SceneInfo info) {
    if (info == null) {
      return;
    }

    this.info = info;
    updateInfo();
  }

  private void updateInfo() {
    edtName.setText(this.info.getName());
  }

  public void focusLost(FocusEvent event) {
    if (event.getSource() == edtName)
      this.info.setName(this.edtName.getText());
  }

  public void focusGained(FocusEvent event)
  {
  }
}
