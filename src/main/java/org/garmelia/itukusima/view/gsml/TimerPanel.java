/*
 * A fixed-size panel edits the millisecond time of a TimerInfo through a single text field. The
 * field's text is parsed as an int and stored when Enter is pressed or the field loses focus, and
 * input that fails to parse is replaced by the stored time. setInfo swaps in another TimerInfo and
 * refreshes the field, ignoring null.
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

import org.garmelia.itukusima.model.gsml.TimerInfo;
import org.garmelia.itukusima.view.IMainFrame;

public class TimerPanel extends JPanel implements ActionListener, FocusListener {
	private JLabel lblTime = new JLabel();
	private JTextField edtTime = new JTextField();
	private TimerInfo info = new TimerInfo();
	@SuppressWarnings("unused")
	private IMainFrame mainFrame = IMainFrame.getCurrent();
	public TimerPanel() {
		// Viewを設定
		Dimension dimension = new Dimension(400, 300);
		this.setMaximumSize(dimension);
		this.setMinimumSize(dimension);
		this.setPreferredSize(dimension);
		this.setLayout(null);
		// ラベルを設定
		lblTime.setText("時間(ミリ秒):");
		lblTime.setBounds(0, 0, 100, 25);
		this.add(lblTime);
		edtTime.setBounds(100, 2, 300, 20);
		edtTime.addActionListener(this);
		edtTime.addFocusListener(this);
		this.add(edtTime);
		updateInfo();
	}
	
	/*
	 * 情報をViewにセットする。
	 */
	public void setInfo(TimerInfo info) {
		if( info==null ) return;
		this.info = info;
		updateInfo();
	}

	/**
	 * 情報をViewに適用する
	 */
	private void updateInfo() {
		edtTime.setText(String.valueOf(info.getTime()));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if( e.getSource()==edtTime ) {
			try{
				// Integer.parseInt throws on empty text, decimals such as "1.5", surrounding
				// spaces or values past the int range, and the catch then reverts the field, e.g.
				// "abc" becomes "500" if 500 was stored.
				info.setTime(Integer.parseInt(edtTime.getText()));
			} catch( NumberFormatException ex) {
				edtTime.setText(String.valueOf(info.getTime()));
			}
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent ev) {
		if( ev.getSource()==edtTime ) {
			try{
				// This repeats the Enter-key commit, so a typed value is kept even when the user
				// just tabs away.
				info.setTime(Integer.parseInt(edtTime.getText()));
			} catch( NumberFormatException ex) {
				edtTime.setText(String.valueOf(info.getTime()));
			}
		}
	}
}
