/*
 * Checks that each editor panel writes what the user enters into the Info object of the tree node
 * it shows. Each test selects a node through show, which also asserts the panel class. It then
 * reaches the panel's text fields, combo boxes and buttons by their index in the panel, changes
 * them, and compares the Info getters with the expected values. Further tests cover refused input,
 * which node keeps typing when the selection moves, the tree's selection highlight, the parameter
 * dialog opened from several panels, and the relative paths stored by the file buttons.
 */
package org.garmelia.itukusima.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreePath;

import org.garmelia.itukusima.model.geml.CreatorInfo;
import org.garmelia.itukusima.model.geml.GEMLInfo;
import org.garmelia.itukusima.model.geml.ScenarioInfo;
import org.garmelia.itukusima.model.geml.ViewInfo;
import org.garmelia.itukusima.model.gsml.AudioInfo;
import org.garmelia.itukusima.model.gsml.ComposerInfo;
import org.garmelia.itukusima.model.gsml.DataInfo;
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
import org.garmelia.itukusima.view.geml.CreatorPanel;
import org.garmelia.itukusima.view.geml.GEMLPanel;
import org.garmelia.itukusima.view.geml.ScenarioPanel;
import org.garmelia.itukusima.view.geml.ViewPanel;
import org.garmelia.itukusima.view.gsml.AudioPanel;
import org.garmelia.itukusima.view.gsml.ComposerPanel;
import org.garmelia.itukusima.view.gsml.DataPanel;
import org.garmelia.itukusima.view.gsml.FilterPanel;
import org.garmelia.itukusima.view.gsml.GSMLPanel;
import org.garmelia.itukusima.view.gsml.IfPanel;
import org.garmelia.itukusima.view.gsml.ImageListPanel;
import org.garmelia.itukusima.view.gsml.ImagePanel;
import org.garmelia.itukusima.view.gsml.LoopPanel;
import org.garmelia.itukusima.view.gsml.PluginPanel;
import org.garmelia.itukusima.view.gsml.ScenePanel;
import org.garmelia.itukusima.view.gsml.SelectionPanel;
import org.garmelia.itukusima.view.gsml.TextPanel;
import org.garmelia.itukusima.view.gsml.TimerPanel;
import org.junit.Test;

public class EditPanelTest extends FrameTestCase {

    /** Selects the node, checks that its panel shows, and returns the node's Info. */
    private <T> T show(STreeNode node, Class<?> panelClass) throws Exception {
        select(node);
        assertEquals(panelClass, panel().getClass());
        // The cast is unchecked, so a wrong type argument only fails where the caller assigns the
        // result.
        return (T) node.getUserObject();
    }

    /**
     * Indexes follow the order in which all returns the panel's fields, so adding or reordering a
     * field in a panel shifts every index used below.
     */
    private JTextField field(int i) {
        return all(panel(), JTextField.class).get(i);
    }

    private JComboBox combo(int i) {
        return all(panel(), JComboBox.class).get(i);
    }

    private JButton button(int i) {
        return all(panel(), JButton.class).get(i);
    }

    private static void pick(JComboBox combo, String item) throws Exception {
        // Setting the item programmatically fires the combo's listeners just as a user choice
        // would.
        onEdt(() -> combo.setSelectedItem(item));
    }

    private static void enter(JTextField field, String text) throws Exception {
        onEdt(() -> {
            field.setText(text);
            // postActionEvent notifies the field's action listeners as pressing Enter does; the
            // GEML and timer tests use this instead of type.
            field.postActionEvent();
        });
    }

    private STreeNode cut() {
        // This is the path from the root through the labels of the default GSML, its scene and its
        // cut; the node must already exist in the fresh tree.
        return node("GSML", "シーン", "カット");
    }

    private static Vector row(String name, String value) {
        // Holds one table row as a name and value pair; Vector.equals compares element by element,
        // so whole parameter lists can be compared with assertEquals.
        return new Vector(Arrays.asList(name, value));
    }

    @Test
    public void gemlPanelsEditTheirNodes() throws Exception {
        GEMLInfo geml = show(node("GEML"), GEMLPanel.class);
        enter(field(0), "story.geml");
        assertEquals("story.geml", geml.getFile());

        ScenarioInfo scenario = show(node("GEML", "シナリオ"), ScenarioPanel.class);
        type(field(0), "first");
        type(field(1), "題名");
        assertEquals("first", scenario.getName());
        assertEquals("題名", scenario.getTitle());

        CreatorInfo creator = show(node("GEML", "製作者"), CreatorPanel.class);
        type(field(0), "作者");
        type(field(1), "http://localhost/");
        type(field(2), "a@localhost");
        type(field(3), "2001/01/01");
        assertEquals("作者", creator.getCreatorName());
        assertEquals("http://localhost/", creator.getCreatorURL());
        assertEquals("a@localhost", creator.getCreatorMail());
        assertEquals("2001/01/01", creator.getCreatorDate());

        ViewInfo view = show(node("GEML", "ビュー"), ViewPanel.class);
        pick(combo(0), "DigicomiFactory");
        type(field(0), "800");
        type(field(1), "600");
        // Fields 2 to 4 are skipped here; fileButtonsStoreRelativePaths shows that field 4 holds
        // the audio file path.
        type(field(5), "DefaultOpening");
        type(field(6), "DefaultEnding");
        assertEquals("DigicomiFactory", view.getType());
        assertEquals("800", view.getWidth());
        assertEquals("600", view.getHeight());
        assertEquals("DefaultOpening", view.getOpening());
        assertEquals("DefaultEnding", view.getEnding());
    }

    @Test
    public void gsmlPanelsEditTheirNodes() throws Exception {
        GSMLInfo gsml = show(node("GSML"), GSMLPanel.class);
        type(field(0), "main.gsml");
        assertEquals("main.gsml", gsml.getFile());

        SceneInfo scene = show(node("GSML", "シーン"), ScenePanel.class);
        type(field(0), "始まり");
        assertEquals("始まり", scene.getName());

        popup(root(), "GSML");
        // add attaches a new DataInfo under the GSML node and returns that node, which show then
        // selects.
        DataInfo data = show(add(node("GSML"), new DataInfo()), DataPanel.class);
        type(field(0), "flag=1");
        assertEquals("flag=1", data.getOperation());

        IfInfo ifInfo = show(add(node("GSML"), new IfInfo()), IfPanel.class);
        type(field(0), "flag==1");
        // scenario0.gsml is the default GSML file name, so it is among the choices the combo
        // offers.
        pick(combo(0), "scenario0.gsml");
        assertEquals("flag==1", ifInfo.getCondition());
        assertEquals("scenario0.gsml", ifInfo.getGSMLFile());

        LoopInfo loop = show(add(node("GSML"), new LoopInfo()), LoopPanel.class);
        type(field(0), "flag<3");
        pick(combo(0), "scenario0.gsml");
        assertEquals("flag<3", loop.getCondition());
        assertEquals("scenario0.gsml", loop.getGSMLFile());
    }

    @Test
    public void cutPanelsEditTheirNodes() throws Exception {
        ImageListInfo imageList = show(add(cut(), new ImageListInfo()), ImageListPanel.class);
        pick(combo(0), "Ellipse");
        assertEquals("Ellipse", imageList.getName());

        TextInfo text = show(node("GSML", "シーン", "カット", "テキスト"), TextPanel.class);
        type(all(panel(), JTextArea.class).get(0), "こんにちは");
        pick(combo(0), "off");
        pick(combo(1), "on");
        assertEquals("こんにちは", text.getText());
        assertEquals("off", text.getPrompt());
        assertEquals("on", text.getScroll());

        AudioInfo audio = show(add(cut(), new AudioInfo()), AudioPanel.class);
        // Spaces around the name are typed on purpose: the assertion below expects the stored file
        // to be trimmed.
        type(field(0), " bgm.mid ");
        pick(combo(0), "se");
        pick(combo(1), "loop");
        assertEquals("bgm.mid", audio.getFile());
        assertEquals("se", audio.getLayer());
        assertEquals("loop", audio.getCommand());

        PluginInfo plugin = show(add(cut(), new PluginInfo()), PluginPanel.class);
        pick(combo(0), "FlashPlugin");
        assertEquals("FlashPlugin", plugin.getName());
        // Picking a plugin fills its parameter rows with that plugin's names and empty values:
        // file, width and height here.
        assertEquals(new Vector(Arrays.asList(row("file", ""), row("width", ""), row("height", ""))), plugin.getParam());

        SelectionInfo selection = show(add(cut(), new SelectionInfo()), SelectionPanel.class);
        JTable table = all(panel(), JTable.class).get(0);
        // Two rows are added, the first is filled in and the second selected and deleted, leaving
        // just goto=1 / はい.
        onEdt(() -> {
            button(panel(), "追加").doClick();
            button(panel(), "追加").doClick();
            table.setValueAt("goto=1", 0, 0);
            table.setValueAt("はい", 0, 1);
            table.setRowSelectionInterval(1, 1);
            button(panel(), "削除").doClick();
        });
        assertEquals(new Vector(Arrays.asList(row("goto=1", "はい"))), selection.getAlternative());

        TimerInfo timer = show(add(cut(), new TimerInfo()), TimerPanel.class);
        // The panel turns the text 1500 into the int 1500 that getTime returns.
        enter(field(0), "1500");
        assertEquals(1500, timer.getTime());
    }

    @Test
    public void imagePanelsEditTheirNodes() throws Exception {
        STreeNode list = add(cut(), new ImageListInfo());
        ImageInfo image = show(add(list, new ImageInfo()), ImagePanel.class);
        // The x field starts disabled and is enabled once combo 0 is set to an empty choice, which
        // also makes getPosition return empty.
        assertFalse(field(1).isEnabled());
        pick(combo(0), "");
        assertTrue(field(1).isEnabled());
        type(field(0), "bg.gif");
        type(field(1), "10");
        type(field(2), "20");
        pick(combo(1), "BMPImageLoader");
        assertEquals("bg.gif", image.getFile());
        assertEquals("", image.getPosition());
        assertEquals("10", image.getX());
        assertEquals("20", image.getY());
        assertEquals("BMPImageLoader", image.getLoader());

        FilterInfo filter = show(add(list, new FilterInfo()), FilterPanel.class);
        pick(combo(0), "GrayFilter");
        pick(combo(1), "");
        type(field(0), "5");
        assertEquals("GrayFilter", filter.getName());
        assertEquals("5", filter.getX());

        ComposerInfo composer = show(add(list, new ComposerInfo()), ComposerPanel.class);
        // Choosing left in combo 1 disables field 0; clearing it again lets y be typed into field
        // 1 and leaves the position empty.
        pick(combo(1), "left");
        assertFalse(field(0).isEnabled());
        pick(combo(1), "");
        type(field(1), "7");
        assertEquals("", composer.getPosition());
        assertEquals("7", composer.getY());
    }

    @Test
    public void panelsRefuseBadValues() throws Exception {
        GEMLInfo geml = show(node("GEML"), GEMLPanel.class);
        // A name with a space is refused: both the model and the field go back to default.geml.
        enter(field(0), "my story.geml");
        assertEquals("default.geml", geml.getFile());
        assertEquals("default.geml", field(0).getText());

        GSMLInfo gsml = show(node("GSML"), GSMLPanel.class);
        type(field(0), "my scenario.gsml");
        // Neither a name with a space nor an empty one is taken, so the default scenario0.gsml
        // stays.
        type(field(0), "");
        assertEquals("scenario0.gsml", gsml.getFile());

        ViewInfo view = show(node("GEML", "ビュー"), ViewPanel.class);
        // A negative width is refused and the field shows the stored 640 again; a non-numeric
        // height leaves 480.
        type(field(0), "-1");
        assertEquals("640", field(0).getText());
        type(field(1), "tall");
        assertEquals("640", view.getWidth());
        assertEquals("480", view.getHeight());

        TimerInfo timer = show(add(cut(), new TimerInfo()), TimerPanel.class);
        enter(field(0), "300");
        // 1.5 is no whole number, so the committed 300 stays in the model and the field.
        type(field(0), "1.5");
        assertEquals(300, timer.getTime());
        assertEquals("300", field(0).getText());

        ImageInfo image = show(add(add(cut(), new ImageListInfo()), new ImageInfo()), ImagePanel.class);
        type(field(0), "a.jpg");
        // An empty image file name is refused, and a.jpg stays in both model and field.
        type(field(0), "");
        assertEquals("a.jpg", image.getFile());
        assertEquals("a.jpg", field(0).getText());
    }

    /** A click straight from a field onto another node of the same kind leaves the typing in its node. */
    @Test
    public void typingStaysInItsNodeWhenAnotherOfTheSameKindIsClicked() throws Exception {
        // This adds a second GSML node, found below at root child index 2 with the default file
        // scenario1.gsml.
        popup(root(), "GSML");
        GSMLInfo first = show(node("GSML"), GSMLPanel.class);
        JTextField name = field(0);
        onEdt(() -> name.requestFocusInWindow());
        // Focus arrives asynchronously, so this polls up to 100 times at 50 ms intervals, five
        // seconds at most.
        for (int i = 0; i < 100 && !name.isFocusOwner(); i++) {
            Thread.sleep(50);
        }
        assertTrue("the field has no focus", name.isFocusOwner());
        // The text is changed and the other GSML node pressed in one block, so leaving the field
        // for the other node is the only thing that can commit the typed name.
        onEdt(() -> {
            name.setText("part1.gsml");
            press((STreeNode) root().getChildAt(2), MouseEvent.BUTTON1);
        });
        // An empty round on the event thread lets the events caused by the press run before the
        // checks.
        onEdt(() -> { });
        // The typing belongs to the first node, the second keeps scenario1.gsml, and the same
        // field now shows the second node's value.
        assertEquals("part1.gsml", first.getFile());
        assertEquals("scenario1.gsml", ((GSMLInfo) ((STreeNode) root().getChildAt(2)).getUserObject()).getFile());
        assertEquals("scenario1.gsml", name.getText());
    }

    /** A selected node keeps its gray highlight when the tree does not hold the focus. */
    @Test
    public void selectedNodeIsHighlightedWithoutFocus() throws Exception {
        STreeNode gsml = node("GSML");
        select(gsml);
        int row = tree.getRowForPath(new TreePath(gsml.getPath()));
        // The renderer is asked for the selected row with hasFocus false, so the highlight must
        // not depend on focus.
        Component cell = tree.getCellRenderer().getTreeCellRendererComponent(tree, gsml,
                tree.isRowSelected(row), false, false, row, false);
        assertTrue(cell.isOpaque());
        assertEquals(Color.lightGray, cell.getBackground());
    }

    /** Rows added, edited and deleted reach the node on OK; キャンセル leaves its params as they were. */
    @Test
    public void paramDialogKeepsRowsOnOkAndDropsThemOnCancel() throws Exception {
        STreeNode node = add(cut(), new PluginInfo());
        PluginInfo plugin = show(node, PluginPanel.class);
        pick(combo(0), "FlashPlugin");
        // The chosen plugin starts with rows file, width and height. Deleting row 2 drops height,
        // row 0 gets intro.swf, and the added row at index 2 becomes loop=1, which gives the kept
        // list after OK.
        answer(() -> button(0).doClick(), dialog -> {
            JTable table = all(dialog, JTable.class).get(0);
            table.setRowSelectionInterval(2, 2);
            button(dialog, "削除").doClick();
            table.setValueAt("intro.swf", 0, 1);
            button(dialog, "追加").doClick();
            table.setValueAt("loop", 2, 0);
            table.setValueAt("1", 2, 1);
            button(dialog, "OK").doClick();
        });
        Vector kept = new Vector(Arrays.asList(row("file", "intro.swf"), row("width", ""), row("loop", "1")));
        assertEquals(kept, plugin.getParam());

        // This time an added row and an edit to row 0 are thrown away by キャンセル, so the list must
        // still equal kept.
        answer(() -> button(0).doClick(), dialog -> {
            button(dialog, "追加").doClick();
            all(dialog, JTable.class).get(0).setValueAt("other.swf", 0, 1);
            button(dialog, "キャンセル").doClick();
        });
        assertEquals(kept, plugin.getParam());

        // showing another plugin and then this one again keeps its rows
        show(add(cut(), new PluginInfo()), PluginPanel.class);
        show(node, PluginPanel.class);
        assertEquals(kept, plugin.getParam());
    }

    @Test
    public void paramDialogOpensFromEachPanel() throws Exception {
        STreeNode list = add(cut(), new ImageListInfo());
        ViewInfo view = (ViewInfo) node("GEML", "ビュー").getUserObject();
        FilterInfo filter = new FilterInfo();
        ComposerInfo composer = new ComposerInfo();
        add(list, filter);
        add(list, composer);
        // Each case gives the node to select, the index of the button that opens its parameter
        // dialog, and the getter that should then return the single row speed=2.
        Object[][] cases = {
            {node("GEML", "ビュー"), 3, (Supplier<Vector>) view::getOpeningParam},
            {node("GEML", "ビュー"), 4, (Supplier<Vector>) view::getEndingParam},
            {list, 0, (Supplier<Vector>) ((ImageListInfo) list.getUserObject())::getParam},
            {list.getChildAt(0), 0, (Supplier<Vector>) filter::getParam},
            {list.getChildAt(1), 0, (Supplier<Vector>) composer::getParam},
        };
        for (Object[] c : cases) {
            select((STreeNode) c[0]);
            JButton button = button((Integer) c[1]);
            answer(() -> button.doClick(), dialog -> {
                button(dialog, "追加").doClick();
                JTable table = all(dialog, JTable.class).get(0);
                table.setValueAt("speed", 0, 0);
                table.setValueAt("2", 0, 1);
                button(dialog, "OK").doClick();
            });
            // The node's label is the assertion message, so a failure names the case.
            assertEquals(c[0].toString(), new Vector(Arrays.asList(row("speed", "2"))), ((Supplier<Vector>) c[2]).get());
        }
    }

    private static JButton button(java.awt.Container container, String label) {
        // Returns the first button whose text equals the label; get throws NoSuchElementException
        // when none matches.
        return all(container, JButton.class).stream().filter(b -> label.equals(b.getText())).findFirst().get();
    }

    /** The "..." buttons offer the matching files and store the picked path relative to the dialog's folder. */
    @Test
    public void fileButtonsStoreRelativePaths() throws Exception {
        // With the project at the temporary folder's root, the picture tmp/img/a.jpg is expected
        // as img plus the separator plus a.jpg.
        onEdt(() -> frame.setFile(new File(tmp.getRoot(), "p.gpr")));
        File picture = new File(tmp.newFolder("img"), "a.jpg");
        // The sound file is never written; only its path is handed to the chooser.
        File sound = new File(tmp.getRoot(), "img/b.wav");
        List<FileFilter> offered = new ArrayList<FileFilter>();
        String relative = "img" + File.separator;

        ViewInfo view = show(node("GEML", "ビュー"), ViewPanel.class);
        // Buttons 0, 1 and 2 of the view panel set the icon, image and audio files, as the getters
        // checked below show.
        answer(() -> button(0).doClick(), pick(picture, offered));
        answer(() -> button(1).doClick(), pick(picture, offered));
        answer(() -> button(2).doClick(), pick(sound, offered));
        assertEquals(relative + "a.jpg", view.getIconFile());
        assertEquals(relative + "a.jpg", view.getImageFile());
        assertEquals(relative + "b.wav", view.getAudioFile());
        assertEquals(relative + "b.wav", field(4).getText());

        AudioInfo audio = show(add(cut(), new AudioInfo()), AudioPanel.class);
        answer(() -> button(0).doClick(), pick(sound, offered));
        assertEquals(relative + "b.wav", audio.getFile());

        ImageInfo image = show(add(add(cut(), new ImageListInfo()), new ImageInfo()), ImagePanel.class);
        answer(() -> button(0).doClick(), pick(picture, offered));
        assertEquals(relative + "a.jpg", image.getFile());
        assertEquals(relative + "a.jpg", field(0).getText());

        // a folder beside the project's whose name begins with the same letters is not cut
        onEdt(() -> frame.setFile(new File(tmp.getRoot(), "im/p.gpr")));
        // Now the project lies in tmp/im, and im is a prefix of img by letters but not as a
        // folder, so the stored path must still end in img/a.jpg rather than g/a.jpg.
        answer(() -> button(0).doClick(), pick(picture, offered));
        assertTrue(image.getFile(), image.getFile().endsWith(relative + "a.jpg"));
        // The audio and view panels are checked again against the moved project by reselecting
        // their nodes.
        select(node("GSML", "シーン", "カット", "オーディオ"));
        answer(() -> button(0).doClick(), pick(sound, offered));
        assertTrue(audio.getFile(), audio.getFile().endsWith(relative + "b.wav"));
        select(node("GEML", "ビュー"));
        answer(() -> button(2).doClick(), pick(sound, offered));
        assertTrue(view.getAudioFile(), view.getAudioFile().endsWith(relative + "b.wav"));

        // offered records one filter per dialog; the first five come from the view icon, image and
        // audio buttons, the audio panel and the image panel.
        String[] expected = {"JPEGファイル(*.jpg)", "JPEGファイル(*.jpg)", "MIDIファイル(*.mid)",
                "MIDIファイル(*.mid)", "JPEGファイル(*.jpg)"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], offered.get(i).getDescription());
        }
        FileFilter jpg = offered.get(0);
        // The JPEG filter accepts the jpg file and any folder, and rejects the wav file.
        assertTrue(jpg.accept(picture) && jpg.accept(tmp.getRoot()));
        assertFalse(jpg.accept(sound));
    }

    private static java.util.function.Consumer<java.awt.Window> pick(File file, List<FileFilter> offered) {
        return dialog -> {
            // The chooser's current filter is recorded before the file is chosen.
            offered.add(all(dialog, JFileChooser.class).get(0).getFileFilter());
            choose(file).accept(dialog);
        };
    }
}
