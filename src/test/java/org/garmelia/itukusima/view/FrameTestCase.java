package org.garmelia.itukusima.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.garmelia.itukusima.model.Info;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Opens an IMainFrame and drives it as a user does: menus, clicks and right clicks on the tree,
 * the edit panels' fields, and the modal dialogs they open.
 */
public abstract class FrameTestCase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected IMainFrame frame;

    protected JTree tree;

    @Before
    public void openFrame() throws Exception {
        onEdt(() -> {
            frame = new IMainFrame();
            frame.setVisible(true);
        });
        // The tree is looked up after invokeAndWait has returned, so the frame is built; the first
        // JTree in component order is taken.
        tree = all(frame.getContentPane(), JTree.class).get(0);
    }

    @After
    public void closeFrame() throws Exception {
        onEdt(() -> frame.dispose());
    }

    protected static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Clicks the menu bar item with this label. */
    protected void menu(String label) throws Exception {
        onEdt(menuItem(label));
    }

    /** The click on the menu bar item with this label, for an item that opens a dialog. */
    protected Runnable menuItem(String label) {
        // This returns a Runnable instead of clicking, so answer() can start it without waiting
        // for the dialog it opens. A label that matches no item gives a NullPointerException when
        // the Runnable runs.
        return () -> item(frame.getJMenuBar(), label).doClick();
    }

    private static JMenuItem item(MenuElement parent, String labelOrCommand) {
        // The search is depth first and returns the first item whose text or action command
        // matches.
        for (MenuElement child : parent.getSubElements()) {
            if (child instanceof JMenuItem && (labelOrCommand.equals(((JMenuItem) child).getText())
                    || labelOrCommand.equals(((JMenuItem) child).getActionCommand()))) {
                return (JMenuItem) child;
            }
            JMenuItem found = item(child, labelOrCommand);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected STreeNode root() {
        return (STreeNode) tree.getModel().getRoot();
    }

    /** The node reached from the root through children with these labels. */
    protected STreeNode node(String... labels) {
        STreeNode node = root();
        for (String label : labels) {
            STreeNode next = null;
            // When siblings share a label, the first one is taken.
            for (int i = 0; i < node.getChildCount() && next == null; i++) {
                if (node.getChildAt(i).toString().equals(label)) {
                    next = (STreeNode) node.getChildAt(i);
                }
            }
            // If no child has the label, the test fails with that label as the message.
            assertNotNull(label, next);
            node = next;
        }
        return node;
    }

    protected STreeNode add(STreeNode parent, Info info) throws Exception {
        STreeNode node = new STreeNode(info);
        // insertNodeInto fires the model events that update the tree; the node is appended as the
        // last child.
        onEdt(() -> ((DefaultTreeModel) tree.getModel()).insertNodeInto(node, parent, parent.getChildCount()));
        return node;
    }

    /** Left click: selects the node, which shows its edit panel once the event thread gets to it. */
    protected void select(STreeNode node) throws Exception {
        onEdt(() -> tree.setSelectionPath(new TreePath(node.getPath())));
        // This empty task waits until the event thread has run what the selection queued, so the
        // edit panel is showing when select returns.
        onEdt(() -> { });
    }

    /** Presses this mouse button on the node, as a user does; the right button is the popup trigger. */
    protected void press(STreeNode node, int button) {
        TreePath path = new TreePath(node.getPath());
        // makeVisible expands the ancestors; otherwise getPathBounds gives null for a collapsed
        // path.
        tree.makeVisible(path);
        Rectangle r = tree.getPathBounds(path);
        // This must run on the event thread, as popup does. The point is 5 pixels into the row, at
        // mid height. Only BUTTON3 sets the popup-trigger flag.
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.getMaskForButton(button), r.x + 5, r.y + r.height / 2, 1,
                button == MouseEvent.BUTTON3, button));
    }

    /** Right click on the node, then the context menu item with this action command. */
    protected void popup(STreeNode node, String command) throws Exception {
        onEdt(() -> {
            press(node, MouseEvent.BUTTON3);
            // A popup that is showing heads the manager's selected path.
            MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
            assertTrue("no context menu", shown.length > 0 && shown[0] instanceof JPopupMenu);
            JMenuItem item = item(shown[0], command);
            // The menu is closed before the item acts, so it is no longer showing when the action
            // opens a dialog.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            assertNotNull(command, item);
            item.doClick();
        });
    }

    /** The edit panel that the card layout shows. */
    protected JPanel panel() {
        // This throws NoSuchElementException if no panel has a CardLayout; the first such panel in
        // component order is used.
        JPanel inner = all(frame.getContentPane(), JPanel.class).stream()
                .filter(p -> p.getLayout() instanceof CardLayout).findFirst().get();
        for (Component c : inner.getComponents()) {
            // CardLayout leaves only the current card visible; with no card visible the result is
            // null.
            if (c.isVisible()) {
                return (JPanel) c;
            }
        }
        return null;
    }

    /** The components of this type inside the container, in order; combo boxes are not entered. */
    protected static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            // A combo box's own inner parts are never entered, so they are not reported.
            if (c instanceof Container && !(c instanceof JComboBox)) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /** Types the text into the field and leaves it, as a click elsewhere does. */
    protected static void type(JTextComponent field, String text) throws Exception {
        onEdt(() -> {
            field.setText(text);
            for (FocusListener l : field.getFocusListeners()) {
                // setText fires no focus event, so the focus-lost listeners are called directly;
                // code that commits on focus loss runs without a real change of focus.
                l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
        });
    }

    /**
     * Starts the action on the event thread, answers each modal dialog that it opens in turn, and
     * waits for the action to end.
     */
    @SafeVarargs
    protected static void answer(Runnable action, Consumer<Window>... replies) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // This uses invokeLater, not invokeAndWait: a modal dialog blocks the action, and this
        // thread has to stay free to answer it. The finally counts down even when the action
        // throws.
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } finally {
                done.countDown();
            }
        });
        Window last = null;
        for (Consumer<Window> reply : replies) {
            Window dialog = null;
            // The dialog is polled for up to 200 × 50 ms = 10 s.
            for (int i = 0; i < 200 && dialog == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows()) {
                    // The dialog just answered may still be showing while it closes, so it is
                    // skipped. If several dialogs show, the last in getWindows order is taken.
                    if (w instanceof Dialog && w.isShowing() && w != last) {
                        dialog = w;
                    }
                }
            }
            assertNotNull("no dialog", dialog);
            Window shown = dialog;
            onEdt(() -> reply.accept(shown));
            last = dialog;
        }
        // After the last reply, the action has another 10 s at most to end.
        assertTrue("the action did not end", done.await(10, TimeUnit.SECONDS));
    }

    /** A reply that picks this file in the file chooser. */
    protected static Consumer<Window> choose(File file) {
        return dialog -> {
            JFileChooser chooser = all(dialog, JFileChooser.class).get(0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        };
    }

    /** A reply that answers the option pane with this value. */
    protected static Consumer<Window> reply(int option) {
        // Setting the value closes the dialog that shows the pane; the int is boxed to an Integer.
        return dialog -> all(dialog, JOptionPane.class).get(0).setValue(option);
    }

    /** The message of the option pane in the dialog. */
    protected static String message(Window dialog) {
        Object message = all(dialog, JOptionPane.class).get(0).getMessage();
        // An array message must be a String[], or the cast throws; its lines are joined with
        // newlines.
        return message instanceof Object[] ? String.join("\n", (String[]) message) : String.valueOf(message);
    }
}
