/*
 * A fixed 400x300 form with a single text field for a DataInfo's operation. setInfo loads the
 * operation into the field, and focus loss writes the field back into the held info object.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garmelia.itukusima.model.gsml.DataInfo;

public final class DataPanel extends JPanel implements FocusListener {
	private JLabel		lblOperation	= new JLabel("操作:");
	private JTextField	edtOperation	= new JTextField();
	
	/**
	 * Starts as a fresh DataInfo so the field has a value before setInfo is called.
	 */
	private DataInfo	info			= new DataInfo();


	public DataPanel() {
		Dimension size = new Dimension(400, 300);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
		setLayout(null);
		
		lblOperation.setBounds(0, 0, 100, 25);
		edtOperation.setBounds(100, 2, 300, 20);
		edtOperation.addFocusListener(this);

		add(lblOperation);
		add(edtOperation);
		
		updateInfo();
	}

	public void setInfo(DataInfo info) {
		// A null argument is ignored and the current object stays in use.
		if (info == null) return;
		
		this.info = info;
		updateInfo();
	}
	
	private void updateInfo() {
		edtOperation.setText(info.getOperation());
	}
	

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		if (e.getSource() == edtOperation) {
			// Stored exactly as typed, with no trimming and no check, so empty text or text with
			// spaces is kept, unlike the X/Y fields in the filter and composer panels.
			info.setOperation(edtOperation.getText());
		}
	}

}
