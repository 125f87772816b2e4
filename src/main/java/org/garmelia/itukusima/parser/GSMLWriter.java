/*
 * Turns an editor tree of STreeNode objects, whose user objects are GSML model infos, into an XML
 * document and saves it as a Shift_JIS file. write creates a fresh XmlDocument in the doc field,
 * and parseGSMLInfo adds the root element. Each parse method appends one element to the element it
 * is given. For scenes, cuts, image lists, filters and composers, it then walks the matching tree
 * node's children and recurses. Every parse method builds from doc, so they work only during a
 * write call, after doc has been set. Children are written in tree order, and a user object that a
 * level does not expect is skipped without error.
 */
package org.garmelia.itukusima.parser;

import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import org.w3c.dom.Element;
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
import org.garmelia.itukusima.view.STreeNode;

/**
 * GPMLデータをGSMLファイルに変換して出力するクラス
 * 
 */
public final class GSMLWriter {

    /**
     * Document under construction; it is replaced at the start of every write call and read by all
     * the parse methods and by writeFile.
     */
    private XmlDocument doc;

    /**
     * ツリーのデータからGSMLファイルを書き込む
     * 
     * @param file 出力ファイル
     * @param treeRoot  ツリーのルートノード
     * @throws IOException
     */
    public void write(File file, STreeNode treeRoot) throws IOException {

        // A new document per call keeps elements from an earlier write out of this file.
        this.doc    = new XmlDocument();
        Object obj  = treeRoot.getUserObject();

        // If the root does not hold a GSMLInfo, nothing is added, yet the file is still written
        // from the empty document.
        if (obj instanceof GSMLInfo) {
            parseGSMLInfo((GSMLInfo)obj, treeRoot);
        }
        writeFile(file);
    }

    private void parseGSMLInfo(GSMLInfo gsmlInfo, STreeNode parentNode) {

        // The gsml element is appended directly to the document, which makes it the document
        // element; its version attribute is fixed at 1.1.
        Element elmGSML = doc.createElement("gsml");
        setAttribute(elmGSML, "version", "1.1");
        doc.appendChild(elmGSML);

        // Top-level children may be data, scene, if, loop or end; only scenes are passed their
        // tree node, because only scenes have children to convert.
        for (int i = 0; i < parentNode.getChildCount(); i++) {

            STreeNode node = (STreeNode)parentNode.getChildAt(i);
            Object childInfo = node.getUserObject();

            if (childInfo instanceof DataInfo) {
                parseDataInfo((DataInfo)childInfo, elmGSML);
            } else if (childInfo instanceof SceneInfo) {
                parseSceneInfo((SceneInfo)childInfo, elmGSML, node);
            } else if (childInfo instanceof IfInfo) {
                parseIfInfo((IfInfo)childInfo, elmGSML);
            } else if (childInfo instanceof LoopInfo) {
                parseLoopInfo((LoopInfo)childInfo, elmGSML);
            } else if (childInfo instanceof EndInfo) {
                parseEndInfo((EndInfo)childInfo, elmGSML);
            }
        }
    }

    /**
     *  dataパース
     *  
     */
    private void parseDataInfo(DataInfo dataInfo, Element parent) {

        // A blank or null operation still yields a data element, just without the operation
        // attribute.
        Element elmData = doc.createElement("data");
        parent.appendChild(elmData);
        setAttribute(elmData, "operation", dataInfo.getOperation());
    }

    /**
     *  sceneパース
     *  
     */
    private void parseSceneInfo(SceneInfo sceneInfo, Element parent, STreeNode parentNode) {

        Element elmScene = doc.createElement("scene");
        parent.appendChild(elmScene);
        setAttribute(elmScene, "name", sceneInfo.getName());

        // Only CutInfo children become output under a scene; any other node type under a scene is
        // dropped.
        for (int i = 0; i < parentNode.getChildCount(); i++) {

            STreeNode node = (STreeNode)parentNode.getChildAt(i);
            Object childInfo = node.getUserObject();
            if (childInfo instanceof CutInfo) {
                parseCutInfo((CutInfo)childInfo, elmScene, node);
            }
        }
    }

    /**
     *  cutパース
     *  
     */
    private void parseCutInfo(CutInfo cutInfo, Element parent, STreeNode parentNode) {

        // The cut element has no attributes of its own; all its content comes from the child
        // nodes, in their tree order.
        Element elmCut = doc.createElement("cut");
        parent.appendChild(elmCut);

        // Of these kinds only image lists need their tree node, since the others carry all their
        // written data in the info object.
        for (int i = 0; i < parentNode.getChildCount(); i++) {

            STreeNode node = (STreeNode)parentNode.getChildAt(i);
            Object childInfo = node.getUserObject();

            if (childInfo instanceof ImageListInfo) {
                parseImageListInfo((ImageListInfo)childInfo, elmCut, node);
            } else if (childInfo instanceof TextInfo) {
                parseTextInfo((TextInfo)childInfo, elmCut);
            } else if (childInfo instanceof AudioInfo) {
                parseAudioInfo((AudioInfo)childInfo, elmCut);
            } else if (childInfo instanceof PluginInfo) {
                parsePluginInfo((PluginInfo)childInfo, elmCut);
            } else if (childInfo instanceof SelectionInfo) {
                parseSelectionInfo((SelectionInfo)childInfo, elmCut);
            } else if (childInfo instanceof TimerInfo) {
                parseTimerInfo((TimerInfo)childInfo, elmCut);
            }
        }
    }

    /**
     *  ifパース
     *  
     */
    private void parseIfInfo(IfInfo ifInfo, Element parent) {

        // If and loop are written as leaf elements: their child tree nodes, if any, are not
        // visited, and the other file is only named through the gsmlFile attribute.
        Element elmIf = doc.createElement("if");
        parent.appendChild(elmIf);
        setAttribute(elmIf, "condition", ifInfo.getCondition());
        setAttribute(elmIf,"gsmlFile", ifInfo.getGSMLFile());
    }

    /**
     *  loopパース
     */
    private void parseLoopInfo(LoopInfo loopInfo, Element parent) {

        // Same shape as parseIfInfo, under a different element name.
        Element elmLoop = doc.createElement("loop");
        parent.appendChild(elmLoop);
        setAttribute(elmLoop, "condition", loopInfo.getCondition());
        setAttribute(elmLoop,"gsmlFile", loopInfo.getGSMLFile());
    }

    /**
     *  endパース
     *  
     */
    private void parseEndInfo(EndInfo endInfo, Element parent) {

        // The end element is always empty; nothing from the EndInfo is written.
        Element elmEnd = doc.createElement("end");
        parent.appendChild(elmEnd);
    }

    /**
     *  imagelistパース
     */
    private void parseImageListInfo(ImageListInfo imageListInfo, Element parent, STreeNode parentNode) {

        // The imagelist element is appended even when it ends up with no effect and no children.
        Element elmImageList = doc.createElement("imagelist");
        parent.appendChild(elmImageList);

        // An effect element is written only for a non-empty name; with an empty name its
        // parameters are not written either.
        if (imageListInfo.getName().length() > 0) {

            Element elmEffect = doc.createElement("effect");
            setAttribute(elmEffect, "name", imageListInfo.getName());
            elmImageList.appendChild(elmEffect);

            // Each parameter is a Vector with the name at index 0 and the value at index 1. Unlike
            // in filters, composers and plugins, blank pairs are not skipped here, so a name with
            // a blank value still produces a param element, only without its value attribute.
            for (int i = 0; i < imageListInfo.getParam().size(); i++) {
                Vector param = (Vector)imageListInfo.getParam().get(i);
                String pname = (String)param.elementAt(0);
                String pval = (String)param.elementAt(1);

                Element elmParam = doc.createElement("param");
                elmEffect.appendChild(elmParam);
                setAttribute(elmParam, "name", pname);
                setAttribute(elmParam, "value", pval);
            }
        }

        // Image lists hold images, filters and composers mixed in any order; filters and composers
        // get their node so that their own children can be written.
        for (int i = 0; i < parentNode.getChildCount(); i++) {

            STreeNode node = (STreeNode)parentNode.getChildAt(i);
            Object childInfo = node.getUserObject();

            if (childInfo instanceof ImageInfo) {
                parseImageInfo((ImageInfo)childInfo, elmImageList);
            } else if (childInfo instanceof FilterInfo) {
                parseFilterInfo((FilterInfo)childInfo, elmImageList, node);
            } else if (childInfo instanceof ComposerInfo) {
                parseComposerInfo((ComposerInfo)childInfo, elmImageList, node);
            }
        }
    }

    /**
     *  imageパース
     *  
     */
    private void parseImageInfo(ImageInfo imageInfo, Element parent) {

        // A blank file name still yields an image element, without a file attribute.
        Element elmImage = doc.createElement("image");
        parent.appendChild(elmImage);
        setAttribute(elmImage, "file", imageInfo.getFile());
        // The position is written even when empty, so free placement opens again as such; x and
        // y follow only with the empty position, the one for which the panels let them be set.
        elmImage.setAttribute("position", imageInfo.getPosition());

        if (imageInfo.getPosition().length() == 0) {
            setAttribute(elmImage, "x", imageInfo.getX());
            setAttribute(elmImage, "y", imageInfo.getY());
        }

        setAttribute(elmImage, "loader", imageInfo.getLoader());

    }

    /**
     *  filterパース
     *  
     */
    private void parseFilterInfo(FilterInfo filterInfo, Element parent, STreeNode parentNode) {

        Element elmFilter = doc.createElement("filter");
        parent.appendChild(elmFilter);
        setAttribute(elmFilter, "name", filterInfo.getName());
        // Same position rule as for images: position "" with x "10" and y "20" gives position=""
        // x="10" y="20", while a non-empty position drops x and y even when they are set.
        elmFilter.setAttribute("position", filterInfo.getPosition());

        if (filterInfo.getPosition().length() == 0) {
            setAttribute(elmFilter, "x", filterInfo.getX());
            setAttribute(elmFilter, "y", filterInfo.getY());
        }

        for (int i = 0; i < filterInfo.getParam().size(); i++) {
            Vector param = (Vector)filterInfo.getParam().elementAt(i);
            String pname = (String)param.elementAt(0);
            String pval = (String)param.elementAt(1);

            // A pair is dropped when either part is blank after trimming, e.g. name "n" with value
            // " " writes nothing, so no param element here ends up missing an attribute.
            if (pname.trim().equals("") || pval.trim().equals("")) {
                continue;
            }

            Element elmParam = doc.createElement("param");
            elmFilter.appendChild(elmParam);
            setAttribute(elmParam, "name", pname);
            setAttribute(elmParam, "value", pval);
        }

        // Filters contain only images; a filter or composer nested under a filter is not written.
        for (int i = 0; i < parentNode.getChildCount(); i++) {

            STreeNode node = (STreeNode)parentNode.getChildAt(i);
            Object childInfo = node.getUserObject();
            if (childInfo instanceof ImageInfo) {
                parseImageInfo((ImageInfo)childInfo, elmFilter);
            }
        }
    }

    /**
     *  composerパース
     *  
     */
    private void parseComposerInfo(ComposerInfo composerInfo, Element parent, STreeNode parentNode) {

        Element elmComposer = doc.createElement("composer");
        parent.appendChild(elmComposer);
        setAttribute(elmComposer, "name", composerInfo.getName());
        // Position, x, y and parameters follow the same rules as in parseFilterInfo.
        elmComposer.setAttribute("position", composerInfo.getPosition());

        if (composerInfo.getPosition().length() == 0) {
            setAttribute(elmComposer, "x", composerInfo.getX());
            setAttribute(elmComposer, "y", composerInfo.getY());
        }

        for (int i = 0; i < composerInfo.getParam().size(); i++) {
            Vector param = (Vector)composerInfo.getParam().elementAt(i);
            String pname = (String)param.elementAt(0);
            String pval = (String)param.elementAt(1);

            if (pname.trim().equals("") || pval.trim().equals("")) {
                continue;
            }

            Element elmParam = doc.createElement("param");
            elmComposer.appendChild(elmParam);
            setAttribute(elmParam, "name", pname);
            setAttribute(elmParam, "value", pval);
        }

        // Composers may hold images and filters, but not other composers.
        for (int i = 0; i < parentNode.getChildCount(); i++) {

            STreeNode node = (STreeNode)parentNode.getChildAt(i);
            Object childInfo = node.getUserObject();

            if (childInfo instanceof ImageInfo) {
                parseImageInfo((ImageInfo)childInfo, elmComposer);
            } else if (childInfo instanceof FilterInfo) {
                parseFilterInfo((FilterInfo)childInfo, elmComposer, node);
            }
        }
    }

    /**
     *  textパース
     *  
     */
    private void parseTextInfo(TextInfo textInfo, Element parent) {

        Element elmText = doc.createElement("text");
        parent.appendChild(elmText);
        // The text is added as a text node, not parsed as markup, and prompt and scroll follow as
        // attributes, each left out when blank.
        elmText.appendChild(doc.createTextNode(textInfo.getText()));
        setAttribute(elmText, "prompt", textInfo.getPrompt());
        setAttribute(elmText, "scroll", textInfo.getScroll());
    }

    /**
     *  audioパース
     *  
     */
    private void parseAudioInfo(AudioInfo audioInfo, Element parent) {

        // Audio with an empty file name is left out entirely, along with its layer and command.
        if (audioInfo.getFile().length() > 0) {

            Element elmAudio = doc.createElement("audio");
            parent.appendChild(elmAudio);
            setAttribute(elmAudio, "file", audioInfo.getFile());
            setAttribute(elmAudio, "layer", audioInfo.getLayer());
            setAttribute(elmAudio, "command", audioInfo.getCommand());
        }
    }

    /**
     *  pluginパース
     */
    private void parsePluginInfo(PluginInfo pluginInfo, Element parent) {

        // A plugin with an empty name is left out with all its parameters; otherwise blank
        // parameter pairs are skipped as in parseFilterInfo.
        if (pluginInfo.getName().length() > 0) {

            Element elmPlugin = doc.createElement("plugin");
            parent.appendChild(elmPlugin);
            setAttribute(elmPlugin, "name", pluginInfo.getName());

            for (int i = 0; i < pluginInfo.getParam().size(); i++) {
                Vector param = (Vector)pluginInfo.getParam().elementAt(i);
                String pname = (String)param.elementAt(0);
                String pval = (String)param.elementAt(1);

                if (pname.trim().equals("") || pval.trim().equals("")) {
                    continue;
                }

                Element elmParam = doc.createElement("param");
                elmPlugin.appendChild(elmParam);
                setAttribute(elmParam, "name", pname);
                setAttribute(elmParam, "value", pval);
            }
        }
    }

    /**
     *  selectionパース
     */
    private void parseSelectionInfo(SelectionInfo selectionInfo, Element parent) {

        Vector cmds=selectionInfo.getAlternative();

        // No alternatives means no selection element at all, rather than an empty one.
        if(cmds.size()==0)
            return;

        Element elmSelection=doc.createElement("selection");
        parent.appendChild(elmSelection);

        for(int j=0; j < cmds.size(); j++){
            // Each alternative is a Vector of the operation, stored as the operation attribute,
            // followed by the text, stored as the element text.
            Vector cmd=(Vector)cmds.get(j);
            String operation=(String)cmd.get(0);
            String text=(String)cmd.get(1);

            Element elmalternative=doc.createElement("alternative");
            elmSelection.appendChild(elmalternative);
            
            setAttribute(elmalternative,"operation",operation);
            
            // A blank operation leaves the attribute out, but the alternative and its text are
            // still written.
            elmalternative.appendChild(doc.createTextNode(text));
        }
    }

    /**
     *  timerパース
     *  
     */
    private void parseTimerInfo(TimerInfo timerInfo, Element parent) {

        Element elmTimer = doc.createElement("timer");
        parent.appendChild(elmTimer);
        // String.valueOf turns the time into text before the blank check, e.g. a time of 30 gives
        // value="30".
        setAttribute(elmTimer, "value", String.valueOf(timerInfo.getTime()));
    }

    /**
     * parseヘルパメソッド 
     * attributeの値をチェックしてからセットする
     *  
     */
    public void setAttribute(Element element, String attr, String str) {

        // Null, blank or whitespace-only values leave the attribute out instead of writing an
        // empty one; the readers give null for an attribute that was left out.
        if (str == null || str.trim().equals(""))
            return;
        // Values that pass the check are stored untrimmed, e.g. " a" keeps its leading space.
        element.setAttribute(attr, str);
    }

    /**
     *  ファイルを書き込む
     */
    private void writeFile(File fileName) throws IOException {

        // FileOutputStream creates the file, or truncates an existing one, as soon as it opens,
        // before any XML is written.
        Writer writer = new OutputStreamWriter(new FileOutputStream(fileName), "Shift_JIS");
        // The encoding argument closes the XML declaration early and appends a stylesheet
        // processing instruction, so this string's quotes and markup must stay as they are.
        // The bytes are written in Shift_JIS, as the declaration says. The writer is closed
        // if write throws too.
        try {
            doc.write(writer, "Shift_JIS\"?>\n<?xml-stylesheet type=\"text/xsl\" href=\"gsml_1.1_default.xsl");
        } finally {
            writer.close();
        }
    }
}
