/*
 * Edits one image node: its file path, a placement preset or explicit X/Y coordinates, and a
 * loader name. setInfo swaps in the ImageInfo, and updateInfo copies every field into the
 * controls. Combo changes write back at once, while the three text fields are checked when they
 * lose focus and are either stored or reverted to the node's value. The file button opens the file
 * dialog and stores the chosen file relative to the dialog's current directory. X and Y stay
 * disabled unless the placement is the empty entry.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garmelia.itukusima.model.gsml.ImageInfo;
import org.garmelia.itukusima.view.IFileDialog;
import org.garmelia.itukusima.view.IMainFrame;

public class ImagePanel extends JPanel implements ActionListener, FocusListener, ItemListener {
  /**
   * Taken from IMainFrame when the panel is built; actionPerformed reads both the chosen file and
   * the current directory from it.
   */
  private IFileDialog fileDialog = IMainFrame.getFileDialog();
  private JLabel lblFile = new JLabel("ファイル:");
  private JTextField edtFile = new JTextField();
  private JButton btnFile = new JButton("...");
  private JLabel lblPosition = new JLabel("配置:");
  private JComboBox cmbPosition = new JComboBox();
  private JLabel lblX = new JLabel("X:");
  private JTextField edtX = new JTextField();
  private JLabel lblY = new JLabel("Y:");
  private JTextField edtY = new JTextField();
  private JLabel lblLoader = new JLabel("ローダー:");
  private JComboBox cmbLoader = new JComboBox();
  private ImageInfo info = new ImageInfo();

  public ImagePanel() {
    Dimension size = new Dimension(400, 300);
    setMaximumSize(size);
    setMinimumSize(size);
    setPreferredSize(size);
    setLayout(null);

    this.lblFile.setBounds(0, 0, 100, 25);
    this.edtFile.setBounds(100, 2, 280, 20);
    this.edtFile.addFocusListener(this);
    this.btnFile.setBounds(380, 2, 20, 20);
    this.btnFile.addActionListener(this);
    this.lblPosition.setBounds(0, 30, 100, 25);
    this.cmbPosition.setBounds(100, 32, 300, 20);
    this.cmbPosition.addItem("left");
    this.cmbPosition.addItem("center");
    this.cmbPosition.addItem("right");
    // The empty entry means no preset placement, which is what unlocks the X and Y fields.
    this.cmbPosition.addItem("");
    this.cmbPosition.addItemListener(this);
    this.lblX.setBounds(0, 60, 100, 25);
    this.edtX.setBounds(100, 62, 100, 20);
    this.edtX.addFocusListener(this);
    this.edtX.setEnabled(false);
    this.lblY.setBounds(0, 90, 100, 25);
    this.edtY.setBounds(100, 92, 100, 20);
    this.edtY.addFocusListener(this);
    this.edtY.setEnabled(false);
    this.lblLoader.setBounds(0, 120, 100, 25);
    this.cmbLoader.setBounds(100, 122, 300, 20);
    // The empty first entry leaves the loader unset; the combo is editable, so other loader names
    // can be typed.
    this.cmbLoader.addItem("");
    this.cmbLoader.addItem("BMPImageLoader");
    this.cmbLoader.addItemListener(this);
    this.cmbLoader.setEditable(true);

    add(this.lblFile);
    add(this.edtFile);
    add(this.btnFile);
    add(this.lblPosition);
    add(this.cmbPosition);
    add(this.lblX);
    add(this.edtX);
    add(this.lblY);
    add(this.edtY);
    add(this.lblLoader);
    add(this.cmbLoader);

    updateInfo();
  }

  public void setInfo(ImageInfo info) {
    if (info == null) {
      return;
    }

    this.info = info;
    updateInfo();
  }

  private void updateInfo() {
    edtFile.setText(info.getFile());
    // If this changes the selection, itemStateChanged runs and stores the position again before
    // the enable lines below.
    cmbPosition.setSelectedItem(info.getPosition());
    edtX.setText(info.getX());
    edtY.setText(info.getY());
    // Needs a non-null position, since equals is called on it; the enablement follows the same
    // rule as in itemStateChanged.
    edtX.setEnabled(info.getPosition().equals(""));
    edtY.setEnabled(info.getPosition().equals(""));
    cmbLoader.setSelectedItem(info.getLoader());
  }

  public void itemStateChanged(ItemEvent event)
  {
    if (event.getSource() == cmbLoader)
      info.setLoader(cmbLoader.getSelectedItem().toString());
    else if (event.getSource() == cmbPosition) {
      info.setPosition((String)cmbPosition.getSelectedItem());
      // X/Y are only editable when no preset position is chosen
      edtX.setEnabled(info.getPosition().equals(""));
      edtY.setEnabled(info.getPosition().equals(""));
    }
  }

  public void focusLost(FocusEvent event)
  {
    if (event.getSource() == edtFile) {
      // Rejected input is reverted, not stored: an empty path or one with a space puts the node's
      // file back in the field, so typing cannot clear the file.
      if (check(edtFile.getText(), info.getFile()))
        info.setFile(edtFile.getText());
      else
        edtFile.setText(info.getFile());
    }
    else if (event.getSource() == edtX) {
      if (check(edtX.getText(), info.getX()))
        info.setX(edtX.getText()); else
        edtX.setText(info.getX());
    }
    else if (event.getSource() == edtY)
      if (check(edtY.getText(), info.getY()))
        info.setY(edtY.getText());
      else
        edtY.setText(info.getY());
  }

  // accepts a non-empty value without spaces that differs from the current one
  private boolean check(String edtText, String infoText)
  {
    // Example: with current "a.bmp", typing "b.bmp" is accepted; "b c.bmp" or "" is rejected;
    // "a.bmp" is rejected too, and the revert rewrites the same text.
    return (edtText.length() > 0) && (edtText.indexOf(' ') == -1) && (!infoText.equals(edtText));
  }

  public void focusGained(FocusEvent event)
  {
  }

  public void actionPerformed(ActionEvent event) {
    if ((event.getSource() == btnFile) &&
      (this.fileDialog.showOpenDialog(1))) {
      // The result of getSoutaiPath is stored without going through check, so a chosen path
      // containing a space is still accepted.
      String path = getSoutaiPath(this.fileDialog.getFile(), this.fileDialog.getCurrentDir());
      this.edtFile.setText(path);
      this.info.setFile(path);
    }
  }

  /**
   * Strips the current directory prefix, then one leading separator: "/a/b/c.bmp" with "/a" gives
   * "b/c.bmp". The prefix must end at a separator, so "/ab/c.bmp" with "/a" is outside and gives
   * "ab/c.bmp".
   */
  public String getSoutaiPath(File file, File currentDir)
  {
    String filePath = file.getPath();
    String curDirPath = currentDir.getPath();

    if (filePath.startsWith(curDirPath + System.getProperty("file.separator"))) {
      filePath = filePath.substring(curDirPath.length());
    }

    if ((filePath.length() >= 1) && (filePath.substring(0, 1).equals(System.getProperty("file.separator")))) {
      filePath = filePath.substring(1);
    }

    return filePath;
  }
}
