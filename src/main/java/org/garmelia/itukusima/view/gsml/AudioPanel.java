/*
 * A fixed 400x300 form that edits one AudioInfo through an audio file field with a browse button,
 * a layer combo (bgm, se, voice) and a command combo (play, loop, stop). Edits go straight into
 * the held info object: the browse button and focus loss write the file, and item events write the
 * layer and the command. setInfo swaps in another object and loads its values into the widgets.
 * The layout is absolute (null), so every widget is placed by setBounds.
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

import org.garmelia.itukusima.model.gsml.AudioInfo;
import org.garmelia.itukusima.view.IFileDialog;
import org.garmelia.itukusima.view.IMainFrame;

public class AudioPanel extends JPanel implements ActionListener, FocusListener, ItemListener {

	/**
	 * Shared file dialog taken from IMainFrame when the panel is built; the browse button reuses
	 * it.
	 */
	private IFileDialog fileDialog = IMainFrame.getFileDialog();

	private JLabel		lblFile		= new JLabel("オーディオ:");
	private JTextField	edtFile		= new JTextField();
	private JButton		btnFile		= new JButton("...");
	
	private JLabel		lblLayer	= new JLabel("レイヤー:");
	private JComboBox	cmbLayer	= new JComboBox(new Object[] { "bgm", "se", "voice" });
	
	private JLabel		lblCommand	= new JLabel("命令:");
	private JComboBox	cmbCommand	= new JComboBox(new Object[] { "play", "loop", "stop" });
	
	/**
	 * Starts as a fresh AudioInfo so the panel works before setInfo is called; setInfo replaces it
	 * rather than copying into it.
	 */
	private AudioInfo	info		= new AudioInfo();

	
	public AudioPanel() {
		Dimension size = new Dimension(400, 300);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
		setLayout(null);
		
		lblFile.setBounds(10, 0, 100, 25);
		edtFile.setBounds(110, 0, 260, 20);
		edtFile.addFocusListener(this);
		btnFile.setBounds(370, 0, 20,  20);
		btnFile.addActionListener(this);

		lblLayer.setBounds(10, 30, 100, 25);
		add(lblLayer);
		cmbLayer.setBounds(110, 30, 280, 20);
		cmbLayer.addFocusListener(this);
		cmbLayer.addItemListener(this);
		
		lblCommand.setBounds(10, 60, 100, 25);
		cmbCommand.setBounds(110, 60, 280, 20);
		cmbCommand.addFocusListener(this);
		cmbCommand.addItemListener(this);
		
		add(lblFile);
		add(edtFile);
		add(btnFile);
		add(cmbLayer);
		add(lblCommand);
		add(cmbCommand);
		
		// Shows the default info's file; the combos keep their first entries until setInfo selects
		// others.
		updateInfo();
	}

	public void setInfo(AudioInfo info) {
		// A null argument is ignored and the panel keeps editing its current object.
		if (info == null) return;
		
		// Assigned before the combos change, so the item events fired by setSelectedItem write
		// into the new object, not the old one.
		this.info = info;
		cmbLayer.setSelectedItem(info.getLayer());
		cmbCommand.setSelectedItem(info.getCommand());
		
		updateInfo();
	}
	
	private void updateInfo() {
		edtFile.setText(info.getFile());
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnFile) {
			if (fileDialog.showOpenDialog(2)) {
				// The chosen file is made relative to the dialog's current directory before it is
				// shown and stored; a cancelled dialog changes nothing.
				String file = getSoutaiPath(fileDialog.getFile(), fileDialog.getCurrentDir());
				edtFile.setText(file);
				info.setFile(file);
			}
		}
	}
	
	/**
	 * 絶対パスを相対パスに変換
	 */
	public String getSoutaiPath(File file, File currentDir) {
		// Example with separator "/": current "/game" and file "/game/bgm/a.ogg" match the prefix
		// "/game/", cutting 5 characters gives "/bgm/a.ogg", and the next step drops the leading
		// separator to give "bgm/a.ogg". A file outside the directory keeps its path, minus any
		// leading separator, so "/x/a.ogg" becomes "x/a.ogg".
		String path = file.getPath();
		String current = currentDir.getPath();
		// The separator is part of the prefix test so "/gamedata/a.ogg" is not treated as inside
		// "/game".
		if (path.startsWith(current + System.getProperty("file.separator"))) {
			path = path.substring(current.length());
		}
		if (path.length() >= 1 && path.substring(0, 1).equals(System.getProperty("file.separator"))) {
			path = path.substring(1);
		}
		return path;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == cmbLayer) {
			// Swing fires this for both the deselected and the selected entry; each call writes
			// the current selection, so the second write repeats the first.
			info.setLayer((String)cmbLayer.getSelectedItem());
		}
		else if (e.getSource() == cmbCommand) {
			info.setCommand((String)cmbCommand.getSelectedItem());
		}
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		if (e.getSource() == edtFile) {
			// Only the trimmed text is stored; the field itself keeps any surrounding spaces the
			// user typed.
			info.setFile(edtFile.getText().trim());
		}
	}

}
