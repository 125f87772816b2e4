/*
 * Edits an image list entry's effect: a name chosen or typed in an editable combo, plus a
 * parameter list edited through the ParamDialog taken from IMainFrame. setInfo points the panel at
 * an ImageListInfo and selects its name. Combo changes write the name straight back, and the small
 * button sends the parameters through the dialog and back.
 */
package org.garmelia.itukusima.view.gsml;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garmelia.itukusima.model.gsml.ImageListInfo;
import org.garmelia.itukusima.view.IMainFrame;
import org.garmelia.itukusima.view.ParamDialog;

/**
 * イメージ<br>
 * フィルタ
 */
public class ImageListPanel extends JPanel implements ActionListener, ItemListener {
    private ParamDialog paramDialog = IMainFrame.getParamDialog();

    private JLabel lblEffect = new JLabel("エフェクト");
    private JComboBox cmbEffect = new JComboBox();
    private JButton btnEffect = new JButton();

    private ImageListInfo info = new ImageListInfo();

    public ImageListPanel() {
        Dimension size = new Dimension(400, 300);

        setEnabled(true);
        setMaximumSize(size);
        setMinimumSize(size);
        setPreferredSize(size);
        setLayout(null);

        this.lblEffect.setBounds(10, 10, 100, 25);

        this.cmbEffect.setBounds(110, 10, 260, 20);
        // The empty first entry lets a node carry no effect; the combo is made editable below, so
        // names outside this list can also be typed.
        this.cmbEffect.addItem("");
        this.cmbEffect.addItem("OverLay");
        this.cmbEffect.addItem("Ellipse");

        this.cmbEffect.addItem("Perapera_L");
        this.cmbEffect.addItem("Patapata_R");
        this.cmbEffect.addItem("Patapata_Height");
        this.cmbEffect.addItem("Patapata_Width");
        this.cmbEffect.addItem("Kuropata_Height");
        this.cmbEffect.addItem("Kuropata_Width");

        this.cmbEffect.addItemListener(this);
        this.cmbEffect.setEditable(true);

        this.btnEffect.setBounds(370, 10, 20, 20);
        this.btnEffect.addActionListener(this);

        add(this.lblEffect);
        add(this.cmbEffect);
        add(this.btnEffect);

        updateInfo();
    }

    public void setInfo(ImageListInfo info) {
        if (info == null) {
            return;
        }

        this.info = info;
        updateInfo();
    }

    private void updateInfo() {
        // When this changes the selection, itemStateChanged fires and writes the shown name back
        // into info.
        cmbEffect.setSelectedItem(info.getName());
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        if (event.getSource() == cmbEffect) {
            info.setName(cmbEffect.getSelectedItem().toString());
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == btnEffect) {
            paramDialog.setInfo(info.getParam());
            paramDialog.setVisible(true);
            // Whatever the dialog reports once setVisible returns becomes the node's parameter
            // list.
            info.setParam(paramDialog.getInfo());
        }
    }
}
