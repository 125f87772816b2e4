/*
 * Edits a ViewInfo: a factory type, width and height, icon, image and audio file paths, and
 * opening and ending entries with their parameters. Text fields write to the model on focus loss,
 * and the editable type combo writes on item events. The "..." buttons open the file dialog and
 * store the chosen file as a path relative to the dialog's current directory. The two buttons
 * beside opening and ending instead hand the matching parameter object to the parameter dialog and
 * store what it returns.
 */
package org.garmelia.itukusima.view.geml;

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

import org.garmelia.itukusima.model.geml.ViewInfo;
import org.garmelia.itukusima.view.IFileDialog;
import org.garmelia.itukusima.view.IMainFrame;
import org.garmelia.itukusima.view.ParamDialog;

public final class ViewPanel extends JPanel implements ActionListener, FocusListener, ItemListener {
  /**
   * Fetched once from IMainFrame when the panel is built and reused for every button press.
   */
  private IFileDialog fileDialog  = IMainFrame.getFileDialog();
  private ParamDialog paramDialog = IMainFrame.getParamDialog();

  private JLabel lblType;
  private JComboBox<String> cmbType;

  private JLabel lblWidth;
  private JTextField edtWidth;

  private JLabel lblHeight;
  private JTextField edtHeight;

  private JLabel lblIconFile;
  private JTextField edtIconFile;
  private JButton btnIconFile;

  private JLabel lblImageFile;
  private JTextField edtImageFile;
  private JButton btnImageFile;

  private JLabel lblAudioFile;
  private JTextField edtAudioFile;
  private JButton btnAudioFile;

  private JLabel lblOpening;
  private JTextField edtOpening;
  private JButton btnOpening;

  private JLabel lblEnding;
  private JTextField edtEnding;
  private JButton btnEnding;

  /**
   * Default model, so updateInfo in the constructor can run. setInfo replaces it by reference, so
   * later edits land in the caller's object.
   */
  private ViewInfo info = new ViewInfo();

  public ViewPanel()
  {
    this.lblType = new JLabel("タイプ:");
    this.cmbType = new JComboBox<String>();
    this.lblWidth = new JLabel("幅:");
    this.edtWidth = new JTextField();
    this.lblHeight = new JLabel("高さ:");
    this.edtHeight = new JTextField();
    this.lblIconFile = new JLabel("アイコン:");
    this.edtIconFile = new JTextField();
    this.btnIconFile = new JButton("...");
    this.lblImageFile = new JLabel("イメージ名:");
    this.edtImageFile = new JTextField();
    this.btnImageFile = new JButton("...");
    this.lblAudioFile = new JLabel("サウンド名:");
    this.edtAudioFile = new JTextField();
    this.btnAudioFile = new JButton("...");
    this.lblOpening = new JLabel("オープニング:");
    this.edtOpening = new JTextField();
    this.btnOpening = new JButton("");
    this.lblEnding = new JLabel("エンディング:");
    this.edtEnding = new JTextField();
    this.btnEnding = new JButton("");
    Dimension size = new Dimension(400, 300);
    setMaximumSize(size);
    setMinimumSize(size);
    setPreferredSize(size);

    setLayout(null);
    this.lblType.setBounds(0, 0, 100, 25);
    this.cmbType.setBounds(100, 2, 300, 20);
    this.cmbType.addItem("DialogTextFactory");
    this.cmbType.addItem("FullTextFactory");
    this.cmbType.addItem("DigicomiFactory");
    // The listener is added after the three items, so the auto-selection of the first item by
    // addItem does not write into the default model.
    this.cmbType.addItemListener(this);
    // Editable, so a type outside the three listed can be typed in, and updateInfo can show any
    // stored type.
    this.cmbType.setEditable(true);
    this.lblWidth.setBounds(0, 30, 100, 25);
    this.edtWidth.setBounds(100, 32, 100, 20);
    this.edtWidth.addFocusListener(this);
    this.lblHeight.setBounds(0, 60, 100, 25);
    this.edtHeight.setBounds(100, 62, 100, 20);
    this.edtHeight.addFocusListener(this);
    this.lblIconFile.setBounds(0, 90, 100, 25);
    this.edtIconFile.setBounds(100, 92, 280, 20);
    this.edtIconFile.addFocusListener(this);
    this.btnIconFile.setBounds(380, 92, 20, 20);
    this.btnIconFile.addActionListener(this);
    this.lblImageFile.setBounds(0, 120, 100, 25);
    this.edtImageFile.setBounds(100, 122, 280, 20);
    this.edtImageFile.addFocusListener(this);
    this.btnImageFile.setBounds(380, 122, 20, 20);
    this.btnImageFile.addActionListener(this);
    this.lblAudioFile.setBounds(0, 150, 100, 25);
    this.edtAudioFile.setBounds(100, 152, 280, 20);
    this.edtAudioFile.addFocusListener(this);
    this.btnAudioFile.setBounds(380, 152, 20, 20);
    this.btnAudioFile.addActionListener(this);
    this.lblOpening.setBounds(0, 180, 100, 25);
    this.edtOpening.setBounds(100, 182, 280, 20);
    this.edtOpening.addFocusListener(this);
    this.btnOpening.setBounds(380, 182, 20, 20);
    this.btnOpening.addActionListener(this);
    this.lblEnding.setBounds(0, 210, 100, 25);
    this.edtEnding.setBounds(100, 212, 280, 20);
    this.edtEnding.addFocusListener(this);
    this.btnEnding.setBounds(380, 212, 20, 20);
    this.btnEnding.addActionListener(this);
    add(this.lblType);
    add(this.cmbType);
    add(this.lblWidth);
    add(this.edtWidth);
    add(this.lblHeight);
    add(this.edtHeight);
    add(this.lblIconFile);
    add(this.edtIconFile);
    add(this.btnIconFile);
    add(this.lblImageFile);
    add(this.edtImageFile);
    add(this.btnImageFile);
    add(this.lblAudioFile);
    add(this.edtAudioFile);
    add(this.btnAudioFile);
    add(this.lblOpening);
    add(this.edtOpening);
    add(this.btnOpening);
    add(this.lblEnding);
    add(this.edtEnding);
    add(this.btnEnding);

    updateInfo();
  }

  public void setInfo(ViewInfo info)
  {
    if (info == null) return;
    this.info = info;

    updateInfo();
  }

  private void updateInfo()
  {
    // When this changes the selection, it fires itemStateChanged, which writes the same type back
    // into the model.
    this.cmbType.setSelectedItem(this.info.getType());
    this.edtWidth.setText(this.info.getWidth());
    this.edtHeight.setText(this.info.getHeight());
    this.edtIconFile.setText(this.info.getIconFile());
    this.edtImageFile.setText(this.info.getImageFile());
    this.edtAudioFile.setText(this.info.getAudioFile());
    this.edtOpening.setText(this.info.getOpening());
    this.edtEnding.setText(this.info.getEnding());
  }

  public void itemStateChanged(ItemEvent e)
  {
    // Runs for every item event, including deselection. Both events read the combo's current item,
    // so the model ends up with the new type.
    if (e.getSource() == this.cmbType)
      this.info.setType(this.cmbType.getSelectedItem().toString());
  }

  public void actionPerformed(ActionEvent e)
  {
    String path;
    if (e.getSource() == this.btnIconFile) {
      // Once the dialog is confirmed, the chosen file is made relative to the dialog's current
      // directory. The result is written to both the field and the model at once, without waiting
      // for focus loss.
      if (this.fileDialog.showOpenDialog(1)) {
        path = getSoutaiPath(this.fileDialog.getFile(), 
          this.fileDialog.getCurrentDir());
        this.edtIconFile.setText(path);
        this.info.setIconFile(path);
      }
    } else if (e.getSource() == this.btnImageFile) {
      if (this.fileDialog.showOpenDialog(1)) {
        path = getSoutaiPath(this.fileDialog.getFile(), 
          this.fileDialog.getCurrentDir());
        this.edtImageFile.setText(path);
        this.info.setImageFile(path);
      }
    } else if (e.getSource() == this.btnAudioFile) {
      if (this.fileDialog.showOpenDialog(2)) {
        path = getSoutaiPath(this.fileDialog.getFile(), 
          this.fileDialog.getCurrentDir());
        this.edtAudioFile.setText(path);
        this.info.setAudioFile(path);
      }
    } else if (e.getSource() == this.btnOpening) {
      // The dialog receives the current parameters and is shown. Whatever getInfo returns after
      // setVisible(true) returns then replaces the model's opening parameters.
      this.paramDialog.setInfo(this.info.getOpeningParam());
      this.paramDialog.setVisible(true);
      this.info.setOpeningParam(this.paramDialog.getInfo());
    } else if (e.getSource() == this.btnEnding) {
      this.paramDialog.setInfo(this.info.getEndingParam());
      this.paramDialog.setVisible(true);
      this.info.setEndingParam(this.paramDialog.getInfo());
    }
  }

  /**
   * Strips baseDir and its separator as a prefix, then one leading separator. Example: file
   * /a/b/img.png with base /a/b gives img.png. Files outside baseDir, a sibling such as /a/bc/x
   * with base /a/b too, keep their full path but for one leading separator.
   */
  public String getSoutaiPath(File file, File baseDir)
  {
    String fileStr = file.getPath();
    String baseStr = baseDir.getPath();

    // If the file is baseDir itself, for example /a/b with base /a/b, nothing is stripped here,
    // and the leading-separator step then yields a/b.
    if (fileStr.startsWith(baseStr + System.getProperty("file.separator"))) {
      fileStr = fileStr.substring(baseStr.length());
    }

    // The length check keeps substring(0, 1) from throwing on an empty path.
    if ((fileStr.length() >= 1) && 
      (fileStr.substring(0, 1).equals(System.getProperty("file.separator")))) {
      fileStr = fileStr.substring(1);
    }

    return fileStr;
  }

  public void focusLost(FocusEvent e)
  {
    if (e.getSource() == this.edtWidth)
    {
      try {
        // Accepts zero and positive whole numbers that fit in an int. The text is stored as typed,
        // so "+5" or "007" go into the model unchanged.
        int width = Integer.parseInt(this.edtWidth.getText());
        if (width < 0) throw new NumberFormatException();
        this.info.setWidth(this.edtWidth.getText());
      } catch (NumberFormatException ne) {
        // Empty text, "abc", "-3" or "9999999999" (too large for an int) all end here, and the
        // field shows the stored width again.
        this.edtWidth.setText(this.info.getWidth());
      }
    } else if (e.getSource() == this.edtHeight) {
      try {
        int height = Integer.parseInt(this.edtHeight.getText());
        if (height < 0) throw new NumberFormatException();
        this.info.setHeight(this.edtHeight.getText());
      } catch (NumberFormatException ne) {
        this.edtHeight.setText(this.info.getHeight());
      }
    } else if (e.getSource() == this.edtIconFile) {
      // Path fields are stored trimmed, while the field keeps any surrounding spaces the user
      // typed. No existence or format check is made.
      this.info.setIconFile(this.edtIconFile.getText().trim());
    } else if (e.getSource() == this.edtImageFile) {
      this.info.setImageFile(this.edtImageFile.getText().trim());
    } else if (e.getSource() == this.edtAudioFile) {
      this.info.setAudioFile(this.edtAudioFile.getText().trim());
    } else if (e.getSource() == this.edtOpening) {
      this.info.setOpening(this.edtOpening.getText().trim());
    } else if (e.getSource() == this.edtEnding)
      this.info.setEnding(this.edtEnding.getText().trim());
  }

  public void focusGained(FocusEvent e)
  {
  }
}
