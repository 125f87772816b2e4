/*
 * Starts the application through its main method on the event thread and checks the window it
 * opens: that it shows, that its title names default.gpr in the temp folder under the working
 * directory, and the labels on the first levels of the tree. The frame is read through
 * IMainFrame.getCurrent after main returns, and the finally block disposes it even when an
 * assertion fails.
 */
package org.garmelia.itukusima.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.garmelia.itukusima.Itukusima;
import org.junit.Test;

public class StartTest {

    /** The start opens the main window holding the new project that createGPML builds. */
    @Test
    public void startOpensNewProject() throws Exception {
        // invokeAndWait returns only after main has run to its end, so getCurrent is read after
        // the frame exists.
        FrameTestCase.onEdt(() -> Itukusima.main(new String[0]));
        IMainFrame frame = IMainFrame.getCurrent();
        try {
            assertTrue(frame.isShowing());
            File file = new File(System.getProperty("user.dir"), "temp/default.gpr");
            assertEquals(file + " - 厳島 Version 3.1.0", frame.getTitle());
            TreeModel model = FrameTestCase.all(frame.getContentPane(), JTree.class).get(0).getModel();
            Object root = model.getRoot();
            assertEquals("GPML", root.toString());
            assertEquals("[GEML, GSML]", children(model, root));
            assertEquals("[シナリオ, 製作者, ビュー]", children(model, model.getChild(root, 0)));
            // The second root child is GSML, so this is its first scene; the scene's child is a
            // cut, and the cut's child is a text.
            Object scene = model.getChild(model.getChild(root, 1), 0);
            assertEquals("[カット]", children(model, scene));
            assertEquals("[テキスト]", children(model, model.getChild(scene, 0)));
            assertEquals("[シーン]", children(model, model.getChild(root, 1)));
        } finally {
            FrameTestCase.onEdt(() -> frame.dispose());
        }
    }

    /**
     * Lists a parent's child labels as "[a, b]", so one assertion compares a whole level; a parent
     * with no children gives "[]".
     */
    private static String children(TreeModel model, Object parent) {
        String[] labels = new String[model.getChildCount(parent)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = model.getChild(parent, i).toString();
        }
        return "[" + String.join(", ", labels) + "]";
    }
}
