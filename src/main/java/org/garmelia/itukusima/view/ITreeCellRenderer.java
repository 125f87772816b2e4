/*
 * Paints each row of a JTree by picking an icon from the type of the info object an STreeNode
 * carries and using the node's string form as its label. The constructor loads every icon once
 * from a folder under the working directory. Swing then reconfigures and returns the same
 * component for every row it paints, so each call sets the opacity and background again from the
 * selection and focus flags before it sets the icon and text.
 */
package org.garmelia.itukusima.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.garmelia.itukusima.model.GPMLInfo;
import org.garmelia.itukusima.model.geml.CreatorInfo;
import org.garmelia.itukusima.model.geml.GEMLInfo;
import org.garmelia.itukusima.model.geml.ScenarioInfo;
import org.garmelia.itukusima.model.geml.ViewInfo;
import org.garmelia.itukusima.model.gsml.AudioInfo;
import org.garmelia.itukusima.model.gsml.ComposerInfo;
import org.garmelia.itukusima.model.gsml.CutInfo;
import org.garmelia.itukusima.model.gsml.DataInfo;
import org.garmelia.itukusima.model.gsml.EndInfo;
import org.garmelia.itukusima.model.gsml.FilterInfo;
import org.garmelia.itukusima.model.gsml.GSMLInfo;
import org.garmelia.itukusima.model.gsml.IfInfo;
import org.garmelia.itukusima.model.gsml.ImageInfo;
import org.garmelia.itukusima.model.gsml.ImageListInfo;
import org.garmelia.itukusima.model.gsml.LoopInfo;
import org.garmelia.itukusima.model.gsml.PluginInfo;
import org.garmelia.itukusima.model.gsml.SceneInfo;
import org.garmelia.itukusima.model.gsml.SelectionInfo;
import org.garmelia.itukusima.model.gsml.TextInfo;
import org.garmelia.itukusima.model.gsml.TimerInfo;

public final class ITreeCellRenderer extends DefaultTreeCellRenderer {
    /**
     * Icons for the node kinds are created once in the constructor and reused for every row
     * painted.
     */
    private ImageIcon icoRoot;

    private ImageIcon icoGEML;

    private ImageIcon icoScenario;

    private ImageIcon icoCreator;

    private ImageIcon icoView;

    private ImageIcon icoGSML;

    private ImageIcon icoData;

    private ImageIcon icoScene;

    private ImageIcon icoCut;

    private ImageIcon icoIf;

    private ImageIcon icoLoop;

    private ImageIcon icoEnd;

    private ImageIcon icoImageList;

    private ImageIcon icoText;

    private ImageIcon icoPlugin;

    private ImageIcon icoAudio;

    private ImageIcon icoSelection;

    private ImageIcon icoTimer;

    private ImageIcon icoImage;

    private ImageIcon icoFilter;

    private ImageIcon icoComposer;

    public ITreeCellRenderer() {
        // Icon files are looked up under the process working directory, so the images are found
        // only when the program runs from the folder that holds resources/itukusima/.
        String path = System.getProperty("user.dir") + "/resources/itukusima/";

        // The font is set only here and never changed per row, so every row uses plain 12 point
        // Dialog.
        setFont(new Font("Dialog", Font.PLAIN, 12));

        icoRoot = new ImageIcon(path + "root.gif");

        icoGEML = new ImageIcon(path + "geml.gif");
        icoScenario = new ImageIcon(path + "scenario.gif");
        icoCreator = new ImageIcon(path + "creator.gif");
        icoView = new ImageIcon(path + "view.gif");
        icoGSML = new ImageIcon(path + "gsml.gif");
        icoData = new ImageIcon(path + "data.gif");

        icoScene = new ImageIcon(path + "scene.gif");
        icoCut = new ImageIcon(path + "cut.gif");
        icoIf = new ImageIcon(path + "if.gif");
        icoLoop = new ImageIcon(path + "loop.gif");
        icoEnd = new ImageIcon(path + "end.gif");

        icoImageList = new ImageIcon(path + "imagelist.gif");
        icoText = new ImageIcon(path + "text.gif");
        icoPlugin = new ImageIcon(path + "plugin.gif");
        icoAudio = new ImageIcon(path + "audio.gif");
        icoSelection = new ImageIcon(path + "selection.gif");
        icoTimer = new ImageIcon(path + "timer.gif");
        icoImage = new ImageIcon(path + "image.gif");
        icoFilter = new ImageIcon(path + "filter.gif");
        icoComposer = new ImageIcon(path + "composer.gif");
    }

    /**
     * The superclass version is not called, so the default renderer's own selection colors and
     * icon choice are not applied; the look comes only from the steps below.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        if (sel) {
            setOpaque(true);
            setBackground(Color.lightGray);
        }
        // Focus is checked after selection, so a focused row gets the blue background in place of
        // the gray one; a selected row without focus keeps the gray one.
        if (hasFocus) {
            setOpaque(true);
            setBackground(new Color(200, 200, 255));
        } else if (!sel) {
            // This reset applies to a row that is neither selected nor focused. The component is
            // shared by all rows, so without it the gray or blue background set for an earlier row
            // would also be painted behind this one.
            setOpaque(false);
        }

        // Values that are not STreeNode objects get only the coloring above and are returned
        // without touching the icon or text.
        if (!(value instanceof STreeNode)) { // default treeCell
            return this;
        }

        STreeNode no = (STreeNode) value;
        // The user object is the info object passed to the STreeNode constructor.
        Object info = no.getUserObject();

        // The first matching instanceof check wins. If one info type extends another, the more
        // specific one must come earlier to get its own icon; info of none of these types leaves
        // the icon unchanged.
        if (info instanceof GPMLInfo) {
            setIcon(icoRoot);
        } else if (info instanceof GEMLInfo) {
            setIcon(icoGEML);
        } else if (info instanceof ScenarioInfo) {
            setIcon(icoScenario);
        } else if (info instanceof CreatorInfo) {
            setIcon(icoCreator);
        } else if (info instanceof ViewInfo) {
            setIcon(icoView);
        } else if (info instanceof GSMLInfo) {
            setIcon(icoGSML);
        } else if (info instanceof DataInfo) {
            setIcon(icoData);
        } else if (info instanceof SceneInfo) {
            setIcon(icoScene);
        } else if (info instanceof CutInfo) {
            setIcon(icoCut);
        } else if (info instanceof IfInfo) {
            setIcon(icoIf);
        } else if (info instanceof LoopInfo) {
            setIcon(icoLoop);
        } else if (info instanceof EndInfo) {
            setIcon(icoEnd);
        } else if (info instanceof ImageListInfo) {
            setIcon(icoImageList);
        } else if (info instanceof TextInfo) {
            setIcon(icoText);
        } else if (info instanceof PluginInfo) {
            setIcon(icoPlugin);
        } else if (info instanceof AudioInfo) {
            setIcon(icoAudio);
        } else if (info instanceof SelectionInfo) {
            setIcon(icoSelection);
        } else if (info instanceof TimerInfo) {
            setIcon(icoTimer);
        } else if (info instanceof ImageInfo) {
            setIcon(icoImage);
        } else if (info instanceof FilterInfo) {
            setIcon(icoFilter);
        } else if (info instanceof ComposerInfo) {
            setIcon(icoComposer);
        }

        // DefaultMutableTreeNode.toString returns the user object's toString, so the label is
        // whatever the info class renders.
        setText(no.toString());

        return this;
    }
}
