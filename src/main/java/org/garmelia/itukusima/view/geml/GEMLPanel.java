/*
 * Edits the file name of a GEMLInfo and tells the main frame when it changes. Pressing Enter in
 * the field and losing focus run the same check. Empty text, text containing a space, or the
 * unchanged name puts the stored name back in the field. Anything else is written to the model and
 * passed to updateGUI.
 */
package org.garmelia.itukusima.view.geml;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garmelia.itukusima.model.geml.GEMLInfo;
import org.garmelia.itukusima.view.IMainFrame;

public final class GEMLPanel extends JPanel implements ActionListener, FocusListener {
  private JLabel    lblFile = new JLabel("ファイル名:");
  private JTextField edtFile = new JTextField();

  private GEMLInfo  info      = new GEMLInfo();

  /**
   * Taken once when the panel is built; every accepted name change is reported to this frame.
   */
  private IMainFrame  mainFrame       = IMainFrame.getCurrent();
    
  public GEMLPanel() {
    Dimension size = new Dimension(400, 300);

    this.setMaximumSize(size);
    this.setMinimumSize(size);
    this.setPreferredSize(size);

    this.setLayout(null);
    this.lblFile.setBounds(0, 0, 100, 25);
    this.add(this.lblFile);
    this.edtFile.setBounds(100, 2, 300, 20);
    this.edtFile.addActionListener(this);
    this.edtFile.addFocusListener(this);
    this.add(this.edtFile);
    
    this.updateInfo();
  }
    
  public void setInfo(GEMLInfo info) {
    if (info == null) return;
    this.info = info;

    this.updateInfo();
  }
    
  private void updateInfo() {
    this.edtFile.setText(this.info.getFile());
  }
    
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.edtFile) {
      String file = this.edtFile.getText();
      
      // Example: "my file" is refused because of its space, and the field reverts. "story2" is
      // stored and sent to updateGUI.
      if (file.length() <= 0 || file.indexOf(' ') != -1 ||
           this.info.getFile().equals(file)) {
        this.edtFile.setText(this.info.getFile());
      }
      else {
        this.info.setFile(file);
        this.mainFrame.updateGUI(file);
        
      }
    }
  }
 
  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
    if (e.getSource() == this.edtFile) {
      String file = this.edtFile.getText();
      
      // After Enter accepts a name, the focus loss that follows finds it equal to the stored name,
      // so updateGUI is not called a second time.
      if (file.length() <= 0 || file.indexOf(' ') != -1 ||
           this.info.getFile().equals(file)) {
        this.edtFile.setText(this.info.getFile());
      }
      else {
        this.info.setFile(file);
        this.mainFrame.updateGUI(file);
        
      }
    }
  }
}
