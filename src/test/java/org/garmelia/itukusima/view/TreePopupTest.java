/*
 * Drives the tree's context menu through popup, which right-clicks a node and clicks the item with
 * the given action command, then checks the child labels that each command leaves. The tests start
 * from the project that the frame opens, where GSML holds a scene with a cut and a text. They show
 * that adds, moves and deletes act on the right-clicked node even when another node is selected.
 */
package org.garmelia.itukusima.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.garmelia.itukusima.model.gsml.CutInfo;
import org.garmelia.itukusima.model.gsml.DataInfo;
import org.garmelia.itukusima.model.gsml.GSMLInfo;
import org.junit.Test;

public class TreePopupTest extends FrameTestCase {

    /**
     * Joins the child labels with commas and no spaces, so any change of order or count fails one
     * assertion; a leaf gives an empty string.
     */
    private static String labels(STreeNode parent) {
        String[] labels = new String[parent.getChildCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = parent.getChildAt(i).toString();
        }
        return String.join(",", labels);
    }

    @Test
    public void addCommandsAddUnderClickedNode() throws Exception {
        STreeNode gsml = node("GSML");
        // Each add goes after the existing children, so the five commands follow the first scene
        // in the order they are given.
        for (String command : new String[] {"DATA", "SCENE", "IF", "LOOP", "END"}) {
            popup(gsml, command);
        }
        assertEquals("シーン,データ,シーン,分岐,ループ,終了", labels(gsml));

        // node takes the first child with a matching label, so this is the first scene, and the
        // new cut goes after the cut it already holds.
        popup(node("GSML", "シーン"), "CUT");
        assertEquals("カット,カット", labels(node("GSML", "シーン")));

        // the right click acts on the clicked node, not on the one selected before
        STreeNode cut = node("GSML", "シーン", "カット");
        select(node("GSML", "シーン", "カット", "テキスト"));
        for (String command : new String[] {"IMAGELIST", "TEXT", "AUDIO", "PLUGIN", "SELECTION", "TIMER"}) {
            popup(cut, command);
        }
        assertEquals("テキスト,イメージリスト,テキスト,オーディオ,プラグイン,選択肢,タイマー", labels(cut));

        STreeNode list = node("GSML", "シーン", "カット", "イメージリスト");
        assertEquals("イメージ", labels(list));
        popup(list, "IMAGE");
        popup(list, "FILTER");
        popup(list, "COMPOSER");
        assertEquals("イメージ,イメージ,フィルタ,コンポーザ", labels(list));
        // A new filter comes with one image of its own, as the new composer checked next does.
        assertEquals("イメージ", labels((STreeNode) list.getChildAt(2)));
        STreeNode composer = (STreeNode) list.getChildAt(3);
        assertEquals("イメージ", labels(composer));
        popup(composer, "IMAGE");
        popup(composer, "FILTER");
        assertEquals("イメージ,イメージ,フィルタ", labels(composer));
        popup((STreeNode) list.getChildAt(2), "IMAGE");
        assertEquals("イメージ,イメージ", labels((STreeNode) list.getChildAt(2)));
    }

    @Test
    public void addGsmlTakesNextFreeName() throws Exception {
        // The two adds take scenario1.gsml and scenario2.gsml in turn, and each new GSML comes
        // with a scene that holds a cut.
        popup(root(), "GSML");
        popup(root(), "GSML");
        assertEquals("scenario1.gsml", ((GSMLInfo) ((STreeNode) root().getChildAt(2)).getUserObject()).getFile());
        assertEquals("scenario2.gsml", ((GSMLInfo) ((STreeNode) root().getChildAt(3)).getUserObject()).getFile());
        assertEquals("シーン", labels((STreeNode) root().getChildAt(3)));
        assertEquals("カット", labels((STreeNode) root().getChildAt(3).getChildAt(0)));
    }

    @Test
    public void deleteAndMoveActOnClickedNode() throws Exception {
        STreeNode gsml = node("GSML");
        STreeNode scene = node("GSML", "シーン");
        STreeNode data = add(gsml, new DataInfo());
        STreeNode cut = add(scene, new CutInfo());

        // The scene stays selected, so the moves show that they act on the clicked data node
        // instead.
        select(scene);
        popup(data, "UP");
        assertEquals("データ,シーン", labels(gsml));
        // A second UP on the first child, like a second DOWN on the last, leaves the order
        // unchanged.
        popup(data, "UP");
        assertEquals("データ,シーン", labels(gsml));
        popup(data, "DOWN");
        assertEquals("シーン,データ", labels(gsml));
        popup(data, "DOWN");
        assertEquals("シーン,データ", labels(gsml));

        // This is the cut the project began with; moving it down puts the added cut first.
        popup(node("GSML", "シーン", "カット"), "DOWN");
        assertSame(cut, scene.getChildAt(0));
        // Deleting the added cut leaves the first cut, which still holds its text.
        popup(cut, "DELETE");
        assertEquals("カット", labels(scene));
        assertEquals("テキスト", labels((STreeNode) scene.getChildAt(0)));
        popup(data, "DELETE");
        assertEquals("シーン", labels(gsml));
    }
}
