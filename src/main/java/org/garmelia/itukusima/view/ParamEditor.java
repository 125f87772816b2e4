/*
 * Cell editor for the parameter table: a combo box starts editing on one click and a text field on
 * two. Either component commits its value through stopCellEditing whenever it loses focus.
 */
package org.garmelia.itukusima.view;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * 
 * パラメータの編集を行うクラス
 */
public final class ParamEditor extends DefaultCellEditor implements FocusListener {

	/**
	 * ParamEditorのコンストラクタ
	 * 
	 * @param cb
	 *           コンボボックス
	 */
	public ParamEditor(JComboBox cb) {
        super(cb);
        cb.addFocusListener(this);
        setClickCountToStart(1);
    }

	/**
	 * ParamEditorのコンストラクタ
	 * 
	 * @param tf
	 *           テキストフィールド
	 */
	public ParamEditor(JTextField tf) {
        super(tf);
        tf.addFocusListener(this);
        setClickCountToStart(2);
    }

	/**
	 * フォーカスを得たときに呼び出される処理
	 * 
	 * @param e
	 */
	public void focusGained(FocusEvent e) {
        // do nothing
    }

	/**
	 * フォーカスを失ったときに呼び出される処理
	 * 
	 * @param e
	 */
	public void focusLost(FocusEvent e) {
        // This commits rather than cancels, so text typed before clicking elsewhere is kept.
        stopCellEditing();
    }
}
