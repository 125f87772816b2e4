/*
 * A fixed 400×300 Swing form with absolute bounds edits a TextInfo through a wrapping text area
 * and two on/off combo boxes. updateInfo fills the widgets from the held TextInfo, and user edits
 * flow back into that same object: the text when the area loses focus, and prompt or scroll
 * whenever a combo selection changes. setInfo swaps in another TextInfo and refreshes the widgets,
 * ignoring null.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.garmelia.itukusima.model.gsml.TextInfo;

public class TextPanel extends JPanel implements FocusListener, ItemListener {
	private JLabel lblText = new JLabel("テキスト:");
	private JTextArea edtText = new JTextArea();
	private JLabel lblPrompt = new JLabel("プロンプト:");
	private JLabel lblScroll = new JLabel("スクロール:");
	private JComboBox cmbPrompt = new JComboBox( new Object[]{"on","off"} );
	private JComboBox cmbScroll = new JComboBox( new Object[]{"on","off"} );
	private TextInfo info = new TextInfo();
	public TextPanel() {
		Dimension dimension = new Dimension(400, 300);
		this.setMaximumSize(dimension);
		this.setMinimumSize(dimension);
		this.setPreferredSize(dimension);
		this.setLayout(null);
		lblText.setBounds(0, 0, 100, 25);
		edtText.addFocusListener(this);
		JScrollPane sp = new JScrollPane(edtText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setBounds(100,2, 300,200);
		edtText.setLineWrap(true);
		lblPrompt.setBounds(0, 210, 100, 25);
		cmbPrompt.setBounds(100, 210, 100, 25);
		cmbPrompt.addItemListener(this);
		lblScroll.setBounds(0, 240, 100, 25);
		cmbScroll.setBounds(100, 240, 100, 25);
		cmbScroll.addItemListener(this);
		
		this.add(lblText);
		this.add(sp);
		this.add(lblPrompt);
		this.add(cmbPrompt);
		this.add(lblScroll);
		this.add(cmbScroll);
		updateInfo();
	}
	
	public void setInfo(TextInfo info) {
		if( info==null ) return;
		this.info = info;
		updateInfo();
	}
	private void updateInfo() {
		edtText.setText(info.getText());
		// Selecting an item fires itemStateChanged, which writes the same value back into info; a
		// value other than "on" or "off" leaves the previous selection unchanged.
		cmbPrompt.setSelectedItem(info.getPrompt());
		cmbScroll.setSelectedItem(info.getScroll());
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Both the DESELECTED and SELECTED events arrive here, and each stores the current
		// selection, so the last write is the new choice.
		if( e.getSource()==cmbPrompt ) {
			info.setPrompt(cmbPrompt.getSelectedItem().toString());
		} else if( e.getSource()==cmbScroll ) {
			info.setScroll(cmbScroll.getSelectedItem().toString());
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Text is committed only on focus loss, so typing that is not followed by a focus change
		// never reaches info.
		if( e.getSource()==edtText ) {
			info.setText(edtText.getText());
		}
	}
}
