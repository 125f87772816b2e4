/*
 * Drives each menu item of the main frame against files in a temporary folder, using the menu,
 * menuItem and answer helpers. Project, GEML and GSML files are written in Shift_JIS with a
 * matching XML declaration, opened into the tree and checked node by node. Saved files are read
 * back with the same charset. Dialogs that open along the way are answered by callbacks that
 * record their messages, so the tests can assert the error and question texts.
 */
package org.garmelia.itukusima.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.garmelia.itukusima.model.geml.CreatorInfo;
import org.garmelia.itukusima.model.geml.GEMLInfo;
import org.garmelia.itukusima.model.geml.ScenarioInfo;
import org.garmelia.itukusima.model.geml.ViewInfo;
import org.garmelia.itukusima.model.gsml.DataInfo;
import org.garmelia.itukusima.model.gsml.GSMLInfo;
import org.garmelia.itukusima.model.gsml.SceneInfo;
import org.garmelia.itukusima.model.gsml.TextInfo;
import org.garmelia.itukusima.model.gsml.TimerInfo;
import org.junit.Test;

public class FileMenuTest extends FrameTestCase {

    private static final Charset SJIS = Charset.forName("Shift_JIS");

    private File write(String name, String xml) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // The declaration names Shift_JIS and the bytes are encoded in it, so Japanese names read
        // back as written.
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n" + xml).getBytes(SJIS));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), SJIS);
    }

    private Object info(String... labels) {
        return node(labels).getUserObject();
    }

    @Test
    public void newProjectReplacesTree() throws Exception {
        STreeNode old = root();
        // A DataInfo added under GSML gives it a second child; after 新規作成, GSML has its single
        // default child again.
        add(node("GSML"), new DataInfo());
        menu("新規作成");
        assertNotSame(old, root());
        assertEquals(1, node("GSML").getChildCount());
        assertEquals("GPML", root().toString());
    }

    @Test
    public void openReadsProjectIntoTree() throws Exception {
        // The project names one GEML and two GSML files, all resolved in the same folder as p.gpr.
        File gpr = write("p.gpr", "<gpml version=\"1.0\"><geml>p.geml</geml><gsml>a.gsml</gsml><gsml>b.gsml</gsml></gpml>");
        write("p.geml", "<geml version=\"1.1\"><scenario name=\"春\" gsmlFile=\"a.gsml\"><title>題名</title>"
                + "<creator name=\"作者\"/></scenario><view width=\"800\" height=\"600\"/></geml>");
        write("a.gsml", "<gsml version=\"1.1\"><scene name=\"一\"><cut><text>本文</text><timer value=\"1500\"/></cut></scene></gsml>");
        write("b.gsml", "<gsml version=\"1.1\"><data operation=\"x=1\"/><end/></gsml>");

        answer(menuItem("開く"), choose(gpr));

        assertEquals(gpr + " - 厳島 Version 3.1.0", frame.getTitle());
        // The root holds the GEML node and one node per gsml entry: 1 + 2 = 3.
        assertEquals(3, root().getChildCount());
        assertEquals("p.geml", ((GEMLInfo) info("GEML")).getFile());
        assertEquals("春", ((ScenarioInfo) info("GEML", "シナリオ")).getName());
        assertEquals("題名", ((ScenarioInfo) info("GEML", "シナリオ")).getTitle());
        assertEquals("作者", ((CreatorInfo) info("GEML", "製作者")).getCreatorName());
        assertEquals("800", ((ViewInfo) info("GEML", "ビュー")).getWidth());
        STreeNode a = (STreeNode) root().getChildAt(1);
        STreeNode b = (STreeNode) root().getChildAt(2);
        assertEquals("a.gsml", ((GSMLInfo) a.getUserObject()).getFile());
        assertEquals("b.gsml", ((GSMLInfo) b.getUserObject()).getFile());
        STreeNode scene = (STreeNode) a.getChildAt(0);
        assertEquals("一", ((SceneInfo) scene.getUserObject()).getName());
        STreeNode cut = (STreeNode) scene.getChildAt(0);
        assertEquals("本文", ((TextInfo) ((STreeNode) cut.getChildAt(0)).getUserObject()).getText());
        // The timer value attribute 1500 becomes the int 1500.
        assertEquals(1500, ((TimerInfo) ((STreeNode) cut.getChildAt(1)).getUserObject()).getTime());
        assertEquals("データ", b.getChildAt(0).toString());
        assertEquals("x=1", ((DataInfo) ((STreeNode) b.getChildAt(0)).getUserObject()).getOperation());
        // An end element appears as a node labeled 終了 after the data node.
        assertEquals("終了", b.getChildAt(1).toString());
    }

    @Test
    public void openReportsFilesThatCannotBeRead() throws Exception {
        List<String> messages = new ArrayList<String>();
        STreeNode old = root();

        // GPML that is no XML, then a GEML that is missing: the tree stays
        File broken = write("broken.gpr", "<gpml");
        // Each error dialog is answered with OK after its message is recorded.
        answer(menuItem("開く"), choose(broken), dialog -> {
            messages.add(message(dialog));
            reply(JOptionPane.OK_OPTION).accept(dialog);
        });
        File noGeml = write("nogeml.gpr", "<gpml version=\"1.0\"><geml>missing.geml</geml></gpml>");
        answer(menuItem("開く"), choose(noGeml), dialog -> {
            messages.add(message(dialog));
            reply(JOptionPane.OK_OPTION).accept(dialog);
        });
        // Neither failure replaced the tree; the root is the same object as before.
        assertSame(old, root());

        // a missing GSML is reported, and the rest opens
        write("g.geml", "<geml version=\"1.1\"/>");
        write("g.gsml", "<gsml version=\"1.1\"/>");
        File noGsml = write("nogsml.gpr", "<gpml><geml>g.geml</geml><gsml>missing.gsml</gsml><gsml>g.gsml</gsml></gpml>");
        answer(menuItem("開く"), choose(noGsml), dialog -> {
            messages.add(message(dialog));
            reply(JOptionPane.OK_OPTION).accept(dialog);
        });
        // The unreadable missing.gsml is left out, so the root has the GEML node and one GSML
        // node.
        assertEquals(2, root().getChildCount());
        assertEquals("g.gsml", ((GSMLInfo) ((STreeNode) root().getChildAt(1)).getUserObject()).getFile());

        assertEquals(3, messages.size());
        assertEquals("ファイルを開くのに失敗しました\n" + broken, messages.get(0));
        // Each message is a fixed line followed by the absolute path, with referenced names
        // resolved against the project folder.
        assertEquals("ファイルを開くのに失敗しました\n" + new File(tmp.getRoot(), "missing.geml"), messages.get(1));
        assertEquals("ファイルを開くのに失敗しました\n" + new File(tmp.getRoot(), "missing.gsml"), messages.get(2));
    }

    @Test
    public void saveWritesProjectBesideCurrentFile() throws Exception {
        // The folder new does not exist beforehand, so 上書き保存 has to create it to write the three
        // files.
        File dir = new File(tmp.getRoot(), "new");
        onEdt(() -> frame.setFile(new File(dir, "p.gpr")));
        menu("上書き保存");
        String gpr = read(new File(dir, "p.gpr"));
        assertTrue(gpr, gpr.startsWith("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n"));
        assertTrue(gpr, gpr.contains("<geml>default.geml</geml>") && gpr.contains("<gsml>scenario0.gsml</gsml>"));
        // Each saved file carries a stylesheet instruction for its format.
        assertTrue(read(new File(dir, "default.geml")).contains(
                "<?xml-stylesheet type=\"text/xsl\" href=\"geml_1.1_default.xsl\"?>"));
        assertTrue(read(new File(dir, "scenario0.gsml")).contains(
                "<?xml-stylesheet type=\"text/xsl\" href=\"gsml_1.1_default.xsl\"?>"));
    }

    @Test
    public void saveReportsFileThatCannotBeWritten() throws Exception {
        // A folder named default.geml blocks writing the GEML file and gives one error message,
        // while scenario0.gsml is still written.
        File geml = tmp.newFolder("default.geml");
        onEdt(() -> frame.setFile(new File(tmp.getRoot(), "p.gpr")));
        List<String> messages = new ArrayList<String>();
        answer(menuItem("上書き保存"), dialog -> {
            messages.add(message(dialog));
            reply(JOptionPane.OK_OPTION).accept(dialog);
        });
        assertEquals("[ファイルの保存に失敗しました\n" + geml + "]", messages.toString());
        assertTrue(new File(tmp.getRoot(), "scenario0.gsml").isFile());
    }

    @Test
    public void saveAsWritesChosenFileAndAsksBeforeOverwriting() throws Exception {
        File dir = tmp.newFolder("as");
        // The chosen name proj has no extension, and the project is saved as proj.gpr with the
        // default GEML and GSML beside it.
        answer(menuItem("名前を付けて保存"), choose(new File(dir, "proj")));
        assertTrue(new File(dir, "proj.gpr").isFile());
        assertTrue(new File(dir, "default.geml").isFile());
        assertTrue(new File(dir, "scenario0.gsml").isFile());

        File other = tmp.newFolder("other");
        File old = new File(other, "old.gpr");
        Files.write(old.toPath(), "old".getBytes());
        List<String> question = new ArrayList<String>();
        answer(menuItem("名前を付けて保存"), choose(old), dialog -> {
            question.add(message(dialog));
            // Declining the overwrite question leaves old.gpr untouched and writes nothing else
            // into its folder, as the single entry shows.
            reply(JOptionPane.NO_OPTION).accept(dialog);
        });
        assertEquals(old.getAbsolutePath() + "\nこのファイルはすでに存在します\n上書きしますか？", question.get(0));
        assertEquals("old", read(old));
        assertEquals(1, other.list().length);
    }

    @Test
    @SuppressWarnings("removal")
    public void exitQuits() throws Exception {
        // System.exit is turned into a SecurityException carrying its status, while
        // checkPermission allows everything else so the test can run on.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            menu("終了");
            fail("did not quit");
        } catch (InvocationTargetException e) {
            assertEquals("exit 0", e.getCause().getMessage());
        } finally {
            // Resetting to null restores normal exit handling for the rest of the run.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void runSavesProjectBeforeStartingPlayer() throws Exception {
        File dir = new File(tmp.getRoot(), "run");
        onEdt(() -> frame.setFile(new File(dir, "p.gpr")));
        ((ScenarioInfo) info("GEML", "シナリオ")).setName("走る");
        menu("実行");
        assertTrue(new File(dir, "p.gpr").isFile());
        assertTrue(read(new File(dir, "default.geml")).contains("name=\"走る\""));
        // The default scene's text is written as part of the saved GSML.
        assertTrue(read(new File(dir, "scenario0.gsml")).contains("テキストを入力してください。"));
    }

    @Test
    public void versionShowsVersionDialog() throws Exception {
        List<String> shown = new ArrayList<String>();
        answer(menuItem("バージョン"), dialog -> {
            shown.add(message(dialog));
            reply(JOptionPane.OK_OPTION).accept(dialog);
        });
        // Only the start of the message is fixed; anything after the version line may vary.
        assertTrue(shown.get(0), shown.get(0).startsWith("厳島\nVersion 3.1.0\n"));
    }
}
