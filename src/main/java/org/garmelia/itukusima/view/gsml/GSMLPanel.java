/*
 * A fixed 400x300 form that edits the file name of a GSMLInfo. Pressing Enter in the field and
 * leaving it run the same rule. A name that is non-empty, has no space and differs from the stored
 * one is saved and passed to the main frame's updateGUI. Any other text is replaced by the stored
 * name.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garmelia.itukusima.model.gsml.GSMLInfo;
import org.garmelia.itukusima.view.IMainFrame;

public class GSMLPanel extends JPanel implements ActionListener, FocusListener {

	private JLabel		lblFile	= new JLabel();
	private JTextField	edtFile	= new JTextField();
	
	private GSMLInfo	info	= new GSMLInfo();
	
	/**
	 * Taken from IMainFrame.getCurrent() once in the constructor, so that call must return a frame
	 * by the time this panel is built.
	 */
	private IMainFrame	mainFrame;
	
	
	/**
	 * コンストラクタ
	 */
	public GSMLPanel() {
		mainFrame = IMainFrame.getCurrent();
		
		Dimension size = new Dimension(400, 300);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
		setLayout(null);
		
		lblFile.setText("ファイル名:");
		lblFile.setBounds(0, 0, 100, 25);
		add(lblFile);
		
		edtFile.setBounds(100, 2, 300, 20);
		edtFile.addActionListener(this);
		edtFile.addFocusListener(this);
		add(edtFile);
		
		updateInfo();
	}
	
	public void setInfo(GSMLInfo info) {
		if (info == null) return;
		
		this.info = info;
		updateInfo();
	}
	
	private void updateInfo() {
		edtFile.setText(info.getFile());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == edtFile) {
			String str = edtFile.getText();
			// Example: "my game" contains a space and is rejected, so the field reverts. Because
			// an accepted name equals info's file afterwards, the focus loss that often follows
			// Enter finds no change and does not call updateGUI a second time.
			if (str.length() > 0 && str.indexOf(' ') == -1
					&& !info.getFile().equals(str)) {
				info.setFile(str);
				mainFrame.updateGUI(str);
			}
			else edtFile.setText(info.getFile());
		}
	}
	
	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		if (e.getSource() == edtFile) {
			String str = edtFile.getText();
			// Same rule as the Enter handler; a name saved by Enter leaves nothing to do here
			// except rewriting the same text.
			if (str.length() > 0 && str.indexOf(' ') == -1
					&& !info.getFile().equals(str)) {
				info.setFile(str);
				mainFrame.updateGUI(str);
			}
			else edtFile.setText(info.getFile());
		}
	}

}
