/*
 * A fixed 400x300 form that edits one ComposerInfo through an editable name combo with a parameter
 * button, a position combo and X/Y fields. The X and Y fields are enabled only while the position
 * is the empty entry, and updateInfo and the position listener keep that in step. Combo changes
 * are written to info at once. X/Y text is written on focus loss, and only if it passes check;
 * otherwise the field is reset from info. The button hands the info's parameters to a shared
 * ParamDialog and reads them back after showing it.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garmelia.itukusima.model.gsml.ComposerInfo;
import org.garmelia.itukusima.view.IMainFrame;
import org.garmelia.itukusima.view.ParamDialog;

public class ComposerPanel extends JPanel implements ActionListener, FocusListener, ItemListener {

	/**
	 * Shared ParamDialog from IMainFrame; the same instance is used by the other panels that fetch
	 * it.
	 */
	private ParamDialog dlgParam = IMainFrame.getParamDialog();
	
	private JLabel		lblName			= new JLabel("名前:");
	private JComboBox	cmbName			= new JComboBox();
	private JButton		btnName			= new JButton();

	private JLabel		lblPosition		= new JLabel("配置:");
	private JComboBox	cmbPosition		= new JComboBox();
	
	private JLabel		lblX			= new JLabel("X:");
	private JTextField	edtX			= new JTextField();
	
	private JLabel		lblY			= new JLabel("Y:");
	private JTextField	edtY			= new JTextField();
	
	private ComposerInfo info			= new ComposerInfo();

	
	public ComposerPanel() {
		Dimension size = new Dimension(400, 300);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
		setLayout(null);
		
		lblName.setBounds(0, 0, 100, 25);
		cmbName.setBounds(100, 2, 280, 20);
		cmbName.addItem("MaskTransparentFilter");
		cmbName.addItemListener(this);
		// Editable, so a name that is not in the list can be typed and stored.
		cmbName.setEditable(true);
		btnName.setBounds(380,2,20,20);
		btnName.addActionListener(this);
		
		lblPosition.setBounds(0, 30, 100, 25);
		cmbPosition.setBounds(100, 32, 300, 20);
		cmbPosition.addItem("left");
		cmbPosition.addItem("center");
		cmbPosition.addItem("right");
		// The empty entry means no preset placement; choosing it is what enables the X and Y
		// fields.
		cmbPosition.addItem("");
		cmbPosition.addItemListener(this);
		
		lblX.setBounds(0, 60, 100, 25);
		edtX.setBounds(100, 62, 100, 20);
		edtX.addFocusListener(this);
		// Starts disabled; updateInfo at the end of the constructor sets the real state from
		// info's position.
		edtX.setEnabled(false);
		
		lblY.setBounds(0, 90, 100, 25);
		edtY.setBounds(100, 92, 100, 20);
		edtY.addFocusListener(this);
		edtY.setEnabled(false);
		
		add(lblName);
		add(cmbName);
		add(btnName);
		add(lblPosition);
		add(cmbPosition);
		add(lblX);
		add(edtX);
		add(lblY);
		add(edtY);
		
		updateInfo();
	}

	public void setInfo(ComposerInfo info) {
		if (info == null) return;
		
		this.info = info;
		updateInfo();
	}
	
	private void updateInfo() {
		cmbName.setSelectedItem(info.getName());
		// Selecting items here fires itemStateChanged, which writes the same values back into
		// info.
		cmbPosition.setSelectedItem(info.getPosition());
		edtX.setText(info.getX());
		edtY.setText(info.getY());
		
		// Example: position "left" disables both fields, while "" enables them so coordinates can
		// be typed.
		edtX.setEnabled(info.getPosition().equals(""));
		edtY.setEnabled(info.getPosition().equals(""));
	}
	
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == cmbName) {
			info.setName(cmbName.getSelectedItem().toString());
		}
		else if (e.getSource() == cmbPosition) {
			info.setPosition((String)cmbPosition.getSelectedItem());
			
			edtX.setEnabled(info.getPosition().equals(""));
			edtY.setEnabled(info.getPosition().equals(""));
		}
		
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnName) {
			// The dialog gets the current parameters, and the result is read back right after
			// setVisible(true), so the write-back depends on that call not returning until the
			// dialog is closed.
			dlgParam.setInfo(info.getParam());
			dlgParam.setVisible(true);
			info.setParam(dlgParam.getInfo());
		}
	}
	
	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		if (e.getSource() == edtX) {
			// Rejected text, such as "" or "10 20", is replaced with the stored X so the field
			// never shows an unsaved value.
			if (check(edtX.getText(), info.getX())) {
				info.setX(edtX.getText());
			}
			else edtX.setText(info.getX());
		}
		else if (e.getSource() == edtY) {
			if (check(edtY.getText(), info.getY())) {
				info.setY(edtY.getText());
			}
			else edtY.setText(info.getY());
		}
	}
	
	/**
	 * Returns true only for text that is non-empty, contains no space character and differs from
	 * the current value. Unchanged text returns false, so the field is just rewritten with the
	 * same value.
	 */
	private boolean check(String value, String current) {
		if (value.length() > 0 && value.indexOf(' ') == -1
				&& !current.equals(value)) {
			return true;
		}
		return false;
	}

}
