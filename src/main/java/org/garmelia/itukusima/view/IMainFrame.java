/*
 * Runs the editor's main window, with a tree of Info nodes on the left and an edit area on the
 * right that shows one card per node type. Selecting a node fills the matching card through
 * setInfo, and the right-click menus add, delete or reorder nodes. The menu bar creates, opens and
 * saves a project: a GPML file names one GEML file and a list of GSML files, all resolved against
 * the GPML file's directory, and each becomes a direct child of the tree's root. Saving walks
 * those root children back out to their files. The constructor fills the static current,
 * fileDialog and paramDialog fields, so the static getters return null until a frame has been
 * built.
 */
package org.garmelia.itukusima.view;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.garmelia.itukusima.model.GPMLInfo;
import org.garmelia.itukusima.model.Info;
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
import org.garmelia.itukusima.parser.GEMLReader;
import org.garmelia.itukusima.parser.GEMLWriter;
import org.garmelia.itukusima.parser.GPMLReader;
import org.garmelia.itukusima.parser.GPMLWriter;
import org.garmelia.itukusima.parser.GSMLReader;
import org.garmelia.itukusima.parser.GSMLWriter;
import org.garmelia.itukusima.view.geml.CreatorPanel;
import org.garmelia.itukusima.view.geml.GEMLPanel;
import org.garmelia.itukusima.view.geml.ScenarioPanel;
import org.garmelia.itukusima.view.geml.ViewPanel;
import org.garmelia.itukusima.view.gsml.AudioPanel;
import org.garmelia.itukusima.view.gsml.ComposerPanel;
import org.garmelia.itukusima.view.gsml.ComposerPopup;
import org.garmelia.itukusima.view.gsml.CutPopup;
import org.garmelia.itukusima.view.gsml.DataPanel;
import org.garmelia.itukusima.view.gsml.FilterPanel;
import org.garmelia.itukusima.view.gsml.FilterPopup;
import org.garmelia.itukusima.view.gsml.GSMLPanel;
import org.garmelia.itukusima.view.gsml.GSMLPopup;
import org.garmelia.itukusima.view.gsml.IfPanel;
import org.garmelia.itukusima.view.gsml.ImageListPanel;
import org.garmelia.itukusima.view.gsml.ImageListPopup;
import org.garmelia.itukusima.view.gsml.ImagePanel;
import org.garmelia.itukusima.view.gsml.LoopPanel;
import org.garmelia.itukusima.view.gsml.PluginPanel;
import org.garmelia.itukusima.view.gsml.ScenePanel;
import org.garmelia.itukusima.view.gsml.ScenePopup;
import org.garmelia.itukusima.view.gsml.SelectionPanel;
import org.garmelia.itukusima.view.gsml.TextPanel;
import org.garmelia.itukusima.view.gsml.TimerPanel;

// メインフレーム
public final class IMainFrame extends JFrame {
    // 自分自身
    private static IMainFrame      current     = null;
    // ファイルダイアログ
    private static IFileDialog     fileDialog  = null;
    // パラメータダイアログ
    private static ParamDialog     paramDialog = null;
    // 現在のファイル
    private File                   file        = new File(System.getProperty("user.dir")+"/temp/default.gpr");
    // 画面表示タイプ
    private String                 viewType    = "FullTextView";

    // 画面
    private JTree                  pnlTree;
    private JPanel                 pnlEdit;
    /**
     * Holds every edit panel as a CardLayout card keyed by name; changePanel shows a card by the
     * same string used when it was added.
     */
    private JPanel                 pnlInner;
    private CardLayout             cardLayout;
    /**
     * Border of the edit area, whose title is rewritten by changePanel from the selected Info and
     * by updateGUI from a caller's name.
     */
    private TitledBorder           bdrTitle;
    private GEMLPanel              pnlGEML;
    private ScenarioPanel          pnlScenario;
    private CreatorPanel           pnlCreator;
    private ViewPanel              pnlView;
    private GSMLPanel              pnlGSML;
    private DataPanel              pnlData;
    private ScenePanel             pnlScene;
    private IfPanel                pnlIf;
    private LoopPanel              pnlLoop;
    private ImageListPanel         pnlImageList;
    private TextPanel              pnlText;
    private PluginPanel            pnlPlugin;
    private AudioPanel             pnlAudio;
    private SelectionPanel         pnlSelection;
    private TimerPanel             pnlTimer;
    private ImagePanel             pnlImage;
    private FilterPanel            pnlFilter;
    private ComposerPanel          pnlComposer;

    // メニュー
    private GPMLPopup              popGPML;
    private GSMLPopup              popGSML;
    private ScenePopup             popScene;
    private CutPopup               popCut;
    private ImageListPopup         popImageList;
    private FilterPopup            popFilter;
    private ComposerPopup          popComposer;
    /**
     * One menu serves every leaf-type node (data, if, loop, end, text, plugin, audio, selection,
     * timer, image) and offers only the generic commands of popup_actionPerformed.
     */
    private NodePopup              popNode;

    public IMainFrame() {
        // The dialogs are created before anything else because setFile, called at the end of the
        // constructor, passes a directory to fileDialog.
        current = this;
        fileDialog  = new IFileDialog();
        paramDialog = new ParamDialog();

        // フレームを焼き付け
        // ツリー
        pnlTree = new JTree();
        // 編集パネル
        pnlEdit = new JPanel();
        cardLayout = new CardLayout();
        // The placeholder title lasts only until createGPML calls changePanel further down, which
        // sets it from the root Info.
        bdrTitle = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153),2), "???");
        pnlEdit.setBorder(bdrTitle);
        // Giving the same size as maximum, minimum and preferred keeps the card area at 400 by
        // 300, so switching cards does not resize the edit area.
        Dimension DIMENSION_PANEL = new Dimension(400, 300);        
        pnlInner = new JPanel();
        pnlInner.setMaximumSize(DIMENSION_PANEL);
        pnlInner.setMinimumSize(DIMENSION_PANEL);
        pnlInner.setPreferredSize(DIMENSION_PANEL);
        pnlInner.setLayout(cardLayout);
        pnlEdit.add(pnlInner);

        // スプリットペイン
        JSplitPane split = new JSplitPane();
        // The divider starts 150 pixels from the left of the 600-pixel-wide frame, leaving the
        // rest to the edit area.
        split.setDividerLocation(150);
        split.add(new JScrollPane(pnlTree),"left");
        split.add(new JScrollPane(pnlEdit),"right");
        // フレーム
        JPanel cp = (JPanel)this.getContentPane();
        cp.setLayout(new BorderLayout());
        cp.add(split,"Center");
        this.setSize(new Dimension(600, 450));

        // Window events must be enabled for processWindowEvent below to receive the closing event.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // メニュー
        this.setJMenuBar(new IMenuBar(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    menu_actionPerformed(evt);
                }   
            }));
        // ツリー
        pnlTree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent evt) {
                    pnlTree_valueChanged(evt);
                }   
            });
        // Both press and release go to the same handler because Swing reports the popup trigger on
        // press on some platforms and on release on others; the handler ignores whichever is not
        // the trigger.
        pnlTree.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent evt) {
                    pnlTree_mouseReleased(evt);
                }   
                public void mouseReleased(MouseEvent evt) {
                    pnlTree_mouseReleased(evt);
                }   
            });

        // A single listener is shared by all eight popups; popup_actionPerformed tells their items
        // apart only by action command, so commands with the same name act the same in every
        // popup.
        ActionListener popAL = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                popup_actionPerformed(evt);
            }   
        };

        pnlGEML = new GEMLPanel();
        pnlScenario = new ScenarioPanel();
        pnlCreator = new CreatorPanel();
        pnlView = new ViewPanel();
        // These card names must match the panelName strings in changePanel exactly, or
        // cardLayout.show finds no card and leaves the previous one visible.
        pnlInner.add("GEML",     pnlGEML);
        pnlInner.add("SCENARIO", pnlScenario);
        pnlInner.add("CREATOR",  pnlCreator);
        pnlInner.add("VIEW",     pnlView);

        pnlGSML = new GSMLPanel();
        pnlData = new DataPanel();
        pnlScene = new ScenePanel();
        pnlIf = new IfPanel();
        pnlLoop = new LoopPanel();
        pnlInner.add("GSML",  pnlGSML);
        pnlInner.add("DATA",  pnlData);
        pnlInner.add("SCENE", pnlScene);
        pnlInner.add("IF",  pnlIf);
        pnlInner.add("LOOP",  pnlLoop);

        pnlImageList = new ImageListPanel();
        pnlText = new TextPanel();
        pnlAudio = new AudioPanel();
        pnlPlugin = new PluginPanel();
        pnlSelection = new SelectionPanel();
        pnlTimer = new TimerPanel();
        pnlInner.add("IMAGELIST", pnlImageList);
        pnlInner.add("TEXT",      pnlText);
        pnlInner.add("AUDIO",     pnlAudio);
        pnlInner.add("PLUGIN",    pnlPlugin);
        pnlInner.add("SELECTION", pnlSelection);
        pnlInner.add("TIMER",     pnlTimer);

        pnlImage = new ImagePanel();
        pnlFilter = new FilterPanel();
        pnlComposer = new ComposerPanel();
        pnlInner.add("IMAGE",    pnlImage);
        pnlInner.add("FILTER",   pnlFilter);
        pnlInner.add("COMPOSER", pnlComposer);
        
        // Empty card for Info types that have no editor, such as GPMLInfo, CutInfo and EndInfo;
        // changePanel falls back to it.
        pnlInner.add("PLAIN",  new JPanel());

        
        popGPML = new GPMLPopup(popAL);
        popGSML = new GSMLPopup(popAL);
        popScene = new ScenePopup(popAL);
        popCut = new CutPopup(popAL); 
        popImageList = new ImageListPopup(popAL); 
        popFilter = new FilterPopup(popAL);
        popComposer = new ComposerPopup(popAL);
        popNode = new NodePopup(popAL);

        pnlTree.setCellRenderer(new ITreeCellRenderer());

        // とりあえず作成
       createGPML();
       // Titles the window with the default path under user.dir/temp and points the file dialog at
       // that folder.
       setFile(file);

        // アイコンの設定
        this.setIconImage(Toolkit.getDefaultToolkit().createImage(System.getProperty("user.dir")+"/resources/itukusima/itukusima_i_16.gif"));

    }

    protected void processWindowEvent(WindowEvent e) {
        // The superclass runs first so registered window listeners still get the event; closing
        // then ends the whole process without offering to save.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }   
    }

    void menu_actionPerformed(ActionEvent evt) {
        // Unknown commands fall through and do nothing; the two view commands only record the
        // choice in viewType.
        String command = evt.getActionCommand();
        if      (command.equals("file_new"))  {createGPML();}
        else if (command.equals("file_open")) {openFile();}
        else if (command.equals("file_save")) {saveFile();}
        else if (command.equals("file_saveas")) {saveAsFile();}
        else if (command.equals("file_exit")) {System.exit(0);}
        else if (command.equals("gassan_run")) {runGassan();}
        else if (command.equals("gassan_view_full")) {viewType = "FullTextView";}
        else if (command.equals("gassan_view_dialog")) {viewType = "DialogTextView";}
        else if (command.equals("other_version")) {showVersionDlg();}
    }

    void pnlTree_valueChanged(TreeSelectionEvent evt) {
        // The selection is null when it is cleared, for example after the selected node is deleted
        // or the model is replaced.
        STreeNode node = (STreeNode)pnlTree.getLastSelectedPathComponent();
        if(node == null) return;
        final Object work = node.getUserObject();
        // The user object is captured in a final local because the Runnable below reads it after
        // this handler has returned.
        if(!(work instanceof Info)) return; // 変ったノード
        // 同じクリックで起きたフォーカス喪失を先に処理させ、入力を元のノードに残す
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    changePanel((Info)work);
                }
            });
    }
    void pnlTree_mouseReleased(MouseEvent evt) {
        // Each press and release arrives here, but only the platform's popup trigger goes on.
        if(!evt.isPopupTrigger()) return;
        // 選択
        TreePath path = pnlTree.getPathForLocation(evt.getX(), evt.getY());
        if(path == null) return;
        // Selecting the node under the pointer is required because popup_actionPerformed acts on
        // the tree's last selected node, not on the clicked position.
        pnlTree.setSelectionPath(path);
        // Assumes every node reached by a right-click holds an Info; other user objects would fail
        // this cast.
        Info info = (Info)((STreeNode)path.getLastPathComponent()).getUserObject();

        // A node whose Info matches no branch, such as GEML, scenario, creator or view, gets no
        // menu at all.
        if(info instanceof GPMLInfo) {
            popGPML.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if(info instanceof GSMLInfo) {
            popGSML.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if(info instanceof SceneInfo) {
            popScene.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if(info instanceof CutInfo) {
            popCut.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if(info instanceof ImageListInfo) {
            popImageList.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if(info instanceof FilterInfo) {
            popFilter.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if(info instanceof ComposerInfo) {
            popComposer.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if(info instanceof DataInfo
                  || info instanceof IfInfo
                  || info instanceof LoopInfo
                  || info instanceof EndInfo
                  || info instanceof TextInfo
                  || info instanceof PluginInfo
                  || info instanceof AudioInfo
                  || info instanceof SelectionInfo
                  || info instanceof TimerInfo
                  || info instanceof ImageInfo) {
            popNode.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }
    
    void popup_actionPerformed(ActionEvent evt) {
        // Every command acts on the node selected when the popup opened; without a selection
        // nothing happens.
        STreeNode node = (STreeNode)pnlTree.getLastSelectedPathComponent();
        if(node == null) return;
        DefaultTreeModel model = (DefaultTreeModel)pnlTree.getModel();

        String command = evt.getActionCommand();

        // 移動系の処理
        if(command.equals("GSML")) {addGSML();}
        else if(command.equals("DELETE")) {model.removeNodeFromParent(node);}
        else if(command.equals("UP")) {
            // Moves the node one place up among its siblings. For example, index 2 is removed and
            // reinserted at 1, while index 0 is already first and returns.
            STreeNode parent = (STreeNode)node.getParent();
            int index = parent.getIndex(node);
            if(index <= 0) return;
            parent.remove(node);
            // The node is moved directly rather than through the model, so no model event fires;
            // the updateUI call at the end redraws the tree instead.
            parent.insert(node,index-1);
        } else if(command.equals("DOWN")) {
            STreeNode parent = (STreeNode)node.getParent();
            int index = parent.getIndex(node);
            // A move at the last position is refused. With three children, index 2 gives 3-1 <= 2
            // and returns, while index 1 moves to 2.
            if(index<0 || parent.getChildCount()-1 <= index) return;
            parent.remove(node);
            parent.insert(node,index+1);

        } else {
            // Any other command names a node type; createInfo returns null for names it does not
            // know, and those are ignored.
            Info info = createInfo(evt.getActionCommand());
            if (info == null) return;

            STreeNode nodeNew = new STreeNode(info);
            // Inserting through the model appends the new node as the selected node's last child
            // and tells the tree view about it.
            model.insertNodeInto(nodeNew,node,node.getChildCount());

            if(info instanceof ImageListInfo
               || info instanceof FilterInfo
               || info instanceof ComposerInfo) {
                // List, filter and composer nodes start with one image child, added directly to
                // the node after it is already in the model.
                nodeNew.add(new STreeNode(new ImageInfo()));
            }
        }

        // Needed because the up, down and child-image edits change nodes without notifying the
        // model.
        pnlTree.updateUI();
        pnlTree.validate();
    }

    /**
     * Replaces the whole tree with a fresh project: GPML at the root, a GEML with scenario,
     * creator and view children, and a GSML holding scene, then cut, then text. It then shows the
     * root, which has no card of its own and gets the plain one.
     */
    private void createGPML() {
        GPMLInfo infoGPML = new GPMLInfo();
        STreeNode nodeGPML = new STreeNode(infoGPML);

        GEMLInfo infoGEML = new GEMLInfo();
        STreeNode nodeGEML = new STreeNode(infoGEML);
        nodeGPML.add(nodeGEML);
        nodeGEML.add(new STreeNode(new ScenarioInfo()));
        nodeGEML.add(new STreeNode(new CreatorInfo()));
        nodeGEML.add(new STreeNode(new ViewInfo()));

        STreeNode nodeGSML = new STreeNode(new GSMLInfo());
        STreeNode nodeScene = new STreeNode(new SceneInfo());
        STreeNode nodeCut = new STreeNode(new CutInfo());
        STreeNode nodeText = new STreeNode(new TextInfo());

        nodeGSML.add(nodeScene);
        nodeGPML.add(nodeGSML);
        nodeScene.add(nodeCut);
        nodeCut.add(nodeText);
        pnlTree.setModel(new DefaultTreeModel(nodeGPML));

        changePanel(infoGPML);

    }
    /**
     * Appends a new GSML (with a scene, cut and text under it) to the root and shows it. Its file
     * name is the first scenario<i>.gsml not already used; if scenario0.gsml and scenario1.gsml
     * exist, it becomes scenario2.gsml.
     */
    private void addGSML() {
        GSMLInfo infoGSML = new GSMLInfo();
        STreeNode nodeGSML = new STreeNode(infoGSML);

        // The name check uses a GPMLInfo rebuilt from the current tree, so names of GSML nodes
        // added but not yet saved also count as taken.
        GPMLInfo infoGPML = getGPML();
        for(int i=0; i<99999; i++) {
            String file = "scenario"+i+".gsml";   
            // If all 99999 candidates are taken, the loop ends without setting any file name.
            if(!existsFile(file,infoGPML)) {
                infoGSML.setFile(file);
                break;
            }
        }
        STreeNode nodeRoot = (STreeNode)pnlTree.getModel().getRoot();
        STreeNode nodeScene = new STreeNode(new SceneInfo());
        STreeNode nodeCut = new STreeNode(new CutInfo());
        STreeNode nodeText = new STreeNode(new TextInfo());

        nodeGSML.add(nodeScene);
        // The node is added straight to the root rather than through the model, so updateUI is
        // needed to show it.
        nodeRoot.add(nodeGSML);
        nodeScene.add(nodeCut);
        nodeCut.add(nodeText);
        pnlTree.updateUI();
        pnlTree.revalidate();

        changePanel(infoGSML);

    }
    /**
     * Maps a popup command to a new, empty Info of the named type. Commands handled earlier in
     * popup_actionPerformed, and any unknown ones, give null.
     */
    private Info createInfo(String pCommand) {
        if(pCommand.equals("DATA")) return new DataInfo();
        else if(pCommand.equals("SCENE")) return new SceneInfo();

        else if(pCommand.equals("IF")) return new IfInfo();
        else if(pCommand.equals("LOOP")) return new LoopInfo();
        else if(pCommand.equals("END")) return new EndInfo();

        else if(pCommand.equals("CUT")) return new CutInfo();

        else if(pCommand.equals("IMAGELIST")) return new ImageListInfo();
        else if(pCommand.equals("TEXT")) return new TextInfo();
        else if(pCommand.equals("AUDIO")) return new AudioInfo();
        else if(pCommand.equals("PLUGIN")) return new PluginInfo();
        else if(pCommand.equals("SELECTION")) return new SelectionInfo();
        else if(pCommand.equals("TIMER")) return new TimerInfo();

        else if(pCommand.equals("IMAGE")) return new ImageInfo();
        else if(pCommand.equals("FILTER")) return new FilterInfo();
        else if(pCommand.equals("COMPOSER")) return new ComposerInfo();

        return null;
    }

    /**
     * Builds a new tree from a GPML file and the files it names. A cancelled dialog, or a GPML or
     * GEML read failure, leaves the current tree and file as they were. A failing GSML file is
     * reported and skipped while the rest still load.
     */
    private void openFile() {
        // ファイルダイアログを開く
        if(!fileDialog.showOpenDialog()) return;

        File fileGPML = fileDialog.getFile();
        DefaultMutableTreeNode node = null;
        STreeNode nodeGPML = null;
        
        File file;
        GPMLReader parserGPML = new GPMLReader();
        GEMLReader parserGEML = new GEMLReader();
        GSMLReader parserGSML = new GSMLReader();

        GPMLInfo infoGPML = null;
        
        // GPML
        try {
        	infoGPML = parserGPML.read(fileGPML);
        	nodeGPML = new STreeNode(infoGPML);
        } catch(Exception e) {
        	showFileOpenErrorDlg(fileGPML);
        	return;
        }
        // GEML
		file = new File(fileGPML.getParent(), infoGPML.getGEML());
		try {
	        node = parserGEML.read(file);
	        ((GEMLInfo)node.getUserObject()).setFile(infoGPML.getGEML());
	        nodeGPML.add(node);
		} catch(Exception e) {
            showFileOpenErrorDlg(file);
            return;
        }
        // From here file names whichever GSML file is being read, for the error dialog.
        file = null;
        // GSML
        List listGSML = infoGPML.getGSML();
		for(int i=0; i<listGSML.size(); i++) {
			try {
        		// Each GSML name is resolved like the GEML name, and its subtree is appended to
        		// the root in the listed order.
        		file = new File(fileGPML.getParent(), (String)listGSML.get(i));
        		node = parserGSML.read(file);
        		((GSMLInfo)node.getUserObject()).setFile((String)listGSML.get(i));
        		nodeGPML.add(node);
        	} catch(Exception e) {
            	showFileOpenErrorDlg(file);
            }
        }
        // The window title and current file change only once every read has finished, just before
        // the new tree replaces the old one.
        setFile(fileDialog.getFile());
        pnlTree.setModel(new DefaultTreeModel(nodeGPML));
        changePanel((Info)nodeGPML.getUserObject());
    }

    private void saveFile() {
        // Saves to the current project file, falling back to Save As when there is none.
        if(file == null) {
            saveAsFile();        
        } else {
            saveFile(file);
        }
    }

    private void saveAsFile() {
        // The save dialog starts at the current file, or at default.gpr in a relative location
        // when there is none; cancelling saves nothing.
        File fileInit = file;
        // ファイルダイアログを表示
        if(file == null) {
            fileInit = new File("default.gpr");
        }
        if(!fileDialog.showSaveDialog(fileInit)) return;
        saveFile(fileDialog.getFile());
    }

    /**
     * Writes each GEML and GSML child of the root into gpml's directory under that Info's relative
     * file name, collecting the names into a fresh GPMLInfo. A failing child is reported and the
     * loop goes on to the next.
     */
    private void saveFile(File gpml) {
        File parent = gpml.getParentFile();
        // Creates any missing folders so the child files and the project file can be written under
        // them.
        if(!parent.isDirectory()) parent.mkdirs();

        // 各ライターを作成し値を設定
        GEMLWriter  writerGEML = new GEMLWriter();
        GSMLWriter  writerGSML = new GSMLWriter();
        GPMLWriter  writerGPML = new GPMLWriter();
        // ルートとなるGPML
        GPMLInfo infoGPML = new GPMLInfo();
        // エラー表示用に書き込み中のファイルを保持
        File file = null;

        STreeNode nodeRoot = (STreeNode)pnlTree.getModel().getRoot();

        for(int i=0; i<nodeRoot.getChildCount(); i++) {
            STreeNode node = (STreeNode)nodeRoot.getChildAt(i);
            Object object = node.getUserObject();
            try {
                // ノードによって分岐
                if(object instanceof GEMLInfo) {
                    // GEMLに書き込み
                    GEMLInfo infoGEML = (GEMLInfo)object;
                    file = new File(gpml.getParent(), infoGEML.getFile());
                    writerGEML.write(file,node);
                    infoGPML.setGEML(infoGEML.getFile());
                } else if (object instanceof GSMLInfo) {
                    // GSMLに書き込み
                    GSMLInfo infoGSML = (GSMLInfo)object;
                    file = new File(gpml.getParent(), infoGSML.getFile());
                    writerGSML.write(file,node);
                    infoGPML.getGSML().add(infoGSML.getFile());
                }
            } catch(IOException e) {
                showFileSaveErrorDlg(file);
            }

            try {
                // The project file always gets the .gpr extension. This write sits inside the
                // loop, so the file is rewritten after each child and, after the last one, lists
                // every GEML and GSML name.
                writerGPML.write(changeExt(gpml,".gpr"), infoGPML);
            } catch (IOException e) {
                showFileSaveErrorDlg(gpml);
            }
            setFile(gpml);
        }
    }
    /**
     * Swaps the extension after the last dot: "proj.xml" becomes "proj.gpr", "a.b.c" becomes
     * "a.b.gpr", and a name with no dot just gets the extension appended.
     */
    private File changeExt(File file,String ext) {
        String work = file.getName();
        int index = work.lastIndexOf("."); // 拡張子を除く
        if(index != -1) work = work.substring(0,index);
        return new File(file.getParent(), work+ext);
    }

    /**
     * True when pFile exactly equals, by case-sensitive String.equals, the GEML name or any GSML
     * name in pGPML.
     */
    private boolean existsFile(String pFile,GPMLInfo pGPML) {
        if(pGPML.getGEML().equals(pFile)) return true;
        List listGSML = pGPML.getGSML();
        for(int i=0; i<listGSML.size(); i++) {
            if(((String)listGSML.get(i)).equals(pFile)) return true;
        }
        return false;
    }

    private void runGassan() {
        // Saves first so the external run reads what is on screen; the GEML path is taken from the
        // freshly rebuilt tree and resolved next to the project file.
        saveFile(file);
        File fileGEML = new File(file.getParent(),getGPML().getGEML());
        Runtime runtime = Runtime.getRuntime();
        try {
            // This quoted string is only echoed to the console; the real launch below passes the
            // path as its own array element, so spaces in it need no quoting.
            String cmd = "java -jar gassan.jar "+"\""+fileGEML.getPath()+"\" ";
            
            System.out.println(">>"+cmd);
            // gassan.jar is a relative path, so it is found from this process's working directory;
            // the child process is started and left running, and its output is not read.
            runtime.exec(new String[] {"java", "-jar", "gassan.jar", fileGEML.getPath()});
        } catch (Exception e) {
            System.out.println(e.getMessage());
            showErrorDlg("月山の起動に失敗しました\n"+e.getMessage());
        }
    }

    // ダイアログの表示
    private void showVersionDlg() {
        JOptionPane.showMessageDialog(this,
                                      "厳島\nVersion 3.1.0\nCopyright 2001\nサンプル工房\nAll Rights Reserved\nhttp://www.sample-kobo.example/",
                                      "バージョン情報",
                                      JOptionPane.INFORMATION_MESSAGE);
    }
    private void showFileOpenErrorDlg(File file) {
        // The path is joined into the message through File.toString, so the dialog shows it
        // exactly as it was built.
        showErrorDlg("ファイルを開くのに失敗しました\n"+file);
    }
    private void showFileSaveErrorDlg(File file) {
        showErrorDlg("ファイルの保存に失敗しました\n"+file);
    }
    private void showErrorDlg(String message) {
        JOptionPane.showMessageDialog(this,
                                      message,
                                      "エラーメッセージ",
                                      JOptionPane.ERROR_MESSAGE);
    }

    // 情報を画面に反映
    private void changePanel(Info info) {
        // Starts at the empty card so Info types with no branch below still show something. The
        // GEML family and the GSML family are checked in two separate if-chains.
        String panelName = "PLAIN";
        if(info instanceof GEMLInfo) {
            pnlGEML.setInfo((GEMLInfo)info);         panelName = "GEML";
        } else if (info instanceof ScenarioInfo) {
            // The scenario, if and loop panels also get a GPMLInfo rebuilt from the tree, which
            // carries the current list of GEML and GSML file names.
            pnlScenario.setInfo((ScenarioInfo)info,getGPML()); panelName = "SCENARIO";
        } else if (info instanceof CreatorInfo) {
            pnlCreator.setInfo((CreatorInfo)info);   panelName = "CREATOR";
        } else if (info instanceof ViewInfo) {
            pnlView.setInfo((ViewInfo)info);   panelName = "VIEW";
        }
        if(info instanceof GSMLInfo) {
            pnlGSML.setInfo((GSMLInfo)info);         panelName = "GSML";
        } else if (info instanceof DataInfo) {
            pnlData.setInfo((DataInfo)info);   panelName = "DATA";
        } else if (info instanceof SceneInfo) {
            pnlScene.setInfo((SceneInfo)info);   panelName = "SCENE";
        } else if (info instanceof IfInfo) {
            pnlIf.setInfo((IfInfo)info,getGPML());   panelName = "IF";
        } else if (info instanceof LoopInfo) {
            pnlLoop.setInfo((LoopInfo)info,getGPML());   panelName = "LOOP";
        }
        else if(info instanceof ImageListInfo) {
            pnlImageList.setInfo((ImageListInfo)info); panelName = "IMAGELIST";
        } else if(info instanceof TextInfo) {
            pnlText.setInfo((TextInfo)info); panelName = "TEXT";
        } else if(info instanceof PluginInfo) {
            pnlPlugin.setInfo((PluginInfo)info); panelName = "PLUGIN";
        } else if(info instanceof AudioInfo) {
            pnlAudio.setInfo((AudioInfo)info); panelName = "AUDIO";
        } else if(info instanceof SelectionInfo) {
            pnlSelection.setInfo((SelectionInfo)info); panelName = "SELECTION";
        } else if(info instanceof TimerInfo) {
            pnlTimer.setInfo((TimerInfo)info); panelName = "TIMER";
        } else if(info instanceof ImageInfo) {
            pnlImage.setInfo((ImageInfo)info); panelName = "IMAGE";
        } else if(info instanceof FilterInfo) {
            pnlFilter.setInfo((FilterInfo)info); panelName = "FILTER";
        } else if(info instanceof ComposerInfo) {
            pnlComposer.setInfo((ComposerInfo)info); panelName = "COMPOSER";
        }
        // Shows the chosen card, then titles the border with the Info's toString.
        cardLayout.show(pnlInner, panelName);
        bdrTitle.setTitle(info.toString());
        // 表示をアップデートする
        pnlEdit.updateUI();
        pnlEdit.validate();        
        return;
   }

    /**
     * Rebuilds a project description from the root's direct children, in tree order: the GEML file
     * name plus every GSML file name. Deeper nodes are ignored, and if there are several GEML
     * children the last one wins. Each call returns a new object, so changing it does not touch
     * the tree.
     */
    private GPMLInfo getGPML() {
        GPMLInfo infoGPML = new GPMLInfo();
        STreeNode node = (STreeNode)pnlTree.getModel().getRoot();

        // ツリーの上から取り出し
        for(int i=0; i<node.getChildCount(); i++) {
            Object object = ((STreeNode)node.getChildAt(i)).getUserObject();
            if(object instanceof GEMLInfo) {
                infoGPML.setGEML(((GEMLInfo)object).getFile());
            } else if (object instanceof GSMLInfo) {
                GSMLInfo infoGSML = (GSMLInfo)object;
                infoGPML.getGSML().add(infoGSML.getFile());
            }
        }
        return infoGPML;
     }

    /**
     * Lets other code retitle the edit border, for example after a name is edited, and redraw both
     * halves of the window.
     */
    public void updateGUI(String name) {
        bdrTitle.setTitle(name);
        pnlEdit.revalidate();
        pnlTree.revalidate();
        pnlEdit.repaint();
        pnlTree.repaint();
    }

    /**
     * pFile must not be null, since its parent folder is passed on to the file dialog. The window
     * title shows the full path, and later opens and saves start in that folder.
     */
    public void setFile(File pFile) {
        file = pFile;
        String title = pFile+" - 厳島" + " Version 3.1.0";
        setTitle(title);
        // ファイルダイアログにも設定
        fileDialog.setCurrentDir(pFile.getParentFile());
    }

    // 外部呼び出し用のメソッド
    public static IMainFrame      getCurrent() {return current;}
    /**
     * These accessors return null until a frame has been built; each new IMainFrame replaces
     * current and creates a new file dialog and parameter dialog.
     */
    public static IFileDialog     getFileDialog() {return fileDialog;}
    public static ParamDialog     getParamDialog() {return paramDialog;}

}
