/*
 * Reads a GSML file into an STreeNode tree rooted at a GSMLInfo node. readFile parses the file
 * into a DOM, then parseGSMLNode sends each top-level element to a method that creates the
 * matching Info object, wraps it in an STreeNode, attaches it to its parent and fills it from
 * attributes and children. Nesting is fixed by the code: scenes hold cuts; cuts hold image lists,
 * texts, audio, plugins, selections and timers; image lists hold images, filters and composers,
 * which nest further. Nodes are attached before they are filled, so siblings keep document order,
 * and unknown element names are skipped at every level.
 */
package org.garmelia.itukusima.parser;

import com.sun.xml.parser.Resolver;
import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** 
 *  GSMLファイルを読み込むクラス 
 */ 
public final class GSMLReader { 
    
    
    /*-------------------------------------------------------------------------*/ 
    /*  コンストラクタ                                                         */ 
    /*-------------------------------------------------------------------------*/ 

    public GSMLReader() { 
    } 
    
    
    /*-------------------------------------------------------------------------*/ 
    /*  パブリックメソッド                                                     */ 
    /*-------------------------------------------------------------------------*/ 
    
    /** 
     *  GSMLファイルを読み込んでツリーを構成する 
     * 
     *  @param  file GSMLファイル 
     * 
     *  @return GSMLファイルの情報をもつSTreeNode 
     */ 
    public STreeNode read(File file) throws IOException, SAXException{ 
        // GSMLInfoノードを用意 
        GSMLInfo       gsmlInfo = new GSMLInfo(); 
        // The root holds an empty GSMLInfo; no attribute of the file's root element is read into
        // it.
        STreeNode      gsmlTree = new STreeNode(gsmlInfo); 
        
        // GSMLを解析 
        parseGSMLNode(readFile(file), gsmlTree); 
        
        return gsmlTree; 
    } 
    
    
    /*-------------------------------------------------------------------------*/ 
    /*  プライベートメソッド（XMLのノード解析）                                  */ 
    /*-------------------------------------------------------------------------*/ 
    
    /** 
     *  Node(gsml)を解析しSTreeNodeを生成する 
     * 
     *  @param  node   Node(gsml) 
     *  @param  gsmlNode 親となるSTreeNode(gsml) 
     */
    private void parseGSMLNode(Node node, STreeNode gsmlNode) {
        // 子ノードの解析 
        NodeList children = node.getChildNodes(); 
        // Top-level children become tree nodes in document order. Text, comments and unknown
        // elements are ignored, and the root element's own name is not checked.
        for (int i = 0; i < children.getLength(); i++) { 
            Node child = children.item(i); 
            String name = child.getNodeName(); 
            if (name.equals("data")) { 
                // dataノードの解析 
                parseDataNode(child, gsmlNode); 
            }  else if (name.equals("scene")) { 
                // sceneノードの解析 
                parseSceneNode(child, gsmlNode); 
            }  else if (name.equals("if")) { 
                // ifノードの解析 
                parseIfNode(child, gsmlNode); 
            }  else if (name.equals("loop")) { 
                // loopノードの解析 
                parseLoopNode(child, gsmlNode); 
            }  else if (name.equals("end")) { 
                // endノードの解析 
                parseEndNode(child, gsmlNode); 
            } 
        } 
    } 
    
    
    /** 
     *  dataノードの解析 
     */ 
    private void parseDataNode(Node node, STreeNode gsmlNode) { 
        // Dataノードを生成 
        DataInfo dataInfo = new DataInfo(); 
        // No children of data are read; only its operation attribute is kept, which is null when
        // absent.
        STreeNode dataNode = new STreeNode(dataInfo); 
        
        // gsml以下に追加 
        gsmlNode.add(dataNode); 
        
        // Dataデータを代入 
        NamedNodeMap attributes = node.getAttributes(); 
        dataInfo.setOperation( getAttribute(attributes,"operation") ); 
    } 
    
    
    /** 
     *  sceneノードの解析 
     */ 
    private void parseSceneNode(Node node, STreeNode gsmlNode) { 
        // Sceneノードを生成 
        SceneInfo  sceneInfo = new SceneInfo(); 
        STreeNode  sceneNode = new STreeNode(sceneInfo); 
        
        // gsml以下に追加 
        gsmlNode.add(sceneNode); 
        
        // Sceneデータを代入 
        NamedNodeMap attributes = node.getAttributes(); 
        sceneInfo.setName( getAttribute(attributes,"name") ); 
        
        // 子ノードの解析 
        NodeList children = node.getChildNodes(); 
        // Only cut children of a scene are read, each becoming a child of this scene node.
        for (int i = 0; i < children.getLength(); i++) { 
            Node child = children.item(i); 
            String name1 = child.getNodeName(); 
            if (name1.equals("cut")) { 
                // cutノードの解析 
                parseCutNode(child, sceneNode); 
            } 
        } 

    } 
    
    /** 
     *  cutノードの解析 
     */ 
    private void parseCutNode(Node node, STreeNode sceneNode) { 
        // Cutノードを生成 
        CutInfo  cutInfo = new CutInfo(); 
        STreeNode  cutNode = new STreeNode(cutInfo); 
        
        // scene以下に追加 
        sceneNode.add(cutNode); 

        // 子ノードの解析 
        NodeList children = node.getChildNodes (); 
        for (int i = 0; i < children.getLength (); i++) { 
            Node child = children.item (i); 
            String name0 = child.getNodeName (); 
            // Text, audio, plugin, selection and timer nodes are created and attached here before
            // their parse method fills the Info, while imagelist builds its own node. Either way,
            // the cut's children keep document order.
            if (name0.equals("imagelist")) { 
                // imagelistノードの解析 
                parseImageListNode(child, cutNode); 
            }else if (name0.equals("text")) { 
                // textノードの解析 
                TextInfo textInfo = new TextInfo(); 
                STreeNode textNode = new STreeNode(textInfo); 
                cutNode.add(textNode); 
                parseTextNode(child, textInfo); 
            }else if (name0.equals("audio")) { 
                // audioノードの解析 
                AudioInfo audioInfo = new AudioInfo(); 
                STreeNode audioNode = new STreeNode(audioInfo); 
                cutNode.add(audioNode); 
                parseAudioNode(child, audioInfo); 
            }else if (name0.equals("plugin")) { 
                // pluginノードの解析 
                PluginInfo pluginInfo = new PluginInfo(); 
                STreeNode pluginNode = new STreeNode(pluginInfo); 
                cutNode.add(pluginNode); 
                parsePluginNode(child, pluginInfo); 
            }else if (name0.equals("selection")) { 
                // selectionノードの解析 
                SelectionInfo selectionInfo = new SelectionInfo(); 
                STreeNode selectionNode = new STreeNode(selectionInfo); 
                cutNode.add(selectionNode); 
                parseSelectionNode(child, selectionInfo); 
            }else if (name0.equals("timer")) { 
                // timerノードの解析 
                TimerInfo timerInfo = new TimerInfo(); 
                STreeNode timerNode = new STreeNode(timerInfo); 
                cutNode.add(timerNode); 
                parseTimerNode(child, timerInfo); 
            } 
        } 
    } 
    
    /** 
     *  ifノードの解析 
     */ 
    private void parseIfNode(Node node, STreeNode gsmlNode) { 
        // Ifノードを生成 
        IfInfo ifInfo = new IfInfo(); 
        STreeNode ifNode = new STreeNode(ifInfo); 
        
        // gsml以下に追加 
        gsmlNode.add(ifNode); 
        
        // Ifデータを代入 
        NamedNodeMap attributes = node.getAttributes(); 

        // if and loop store only condition and gsmlFile; any child elements they contain are not
        // read.
        ifInfo.setCondition( getAttribute(attributes,"condition") ); 
        ifInfo.setGSMLFile( getAttribute(attributes,"gsmlFile") ); 

    } 
    
    /** 
     *  loopノードの解析 
     */ 
    private void parseLoopNode(Node node, STreeNode gsmlNode) { 
        // Loopノードを生成 
        LoopInfo loopInfo = new LoopInfo(); 
        STreeNode loopNode = new STreeNode(loopInfo); 

        // gsml以下に追加 
        gsmlNode.add(loopNode); 

        // Loopデータを代入 
        NamedNodeMap attributes = node.getAttributes(); 
        loopInfo.setCondition( getAttribute(attributes,"condition") ); 
        loopInfo.setGSMLFile( getAttribute(attributes,"gsmlFile") ); 

    } 
    
    /** 
     *  endノードの解析 
     */ 
    private void parseEndNode(Node node, STreeNode gsmlNode) { 
        // Endノードを生成 
        EndInfo endInfo = new EndInfo(); 
        // end carries no attributes or children here; only its position among its siblings is
        // recorded.
        STreeNode endNode = new STreeNode(endInfo); 

        // gsml以下に追加 
        gsmlNode.add(endNode); 
    } 
   
    
    /** 
     *  imagelistノードの解析 
     */ 
    private void parseImageListNode(Node node, STreeNode cutNode) { 
        // ImageListノードを生成 
        ImageListInfo  imageListInfo = new ImageListInfo(); 
        STreeNode           imageListNode = new STreeNode(imageListInfo); 
        
        // cut以下に追加 
        cutNode.add(imageListNode); 
        
        // ImageListデータを代入 
        NodeList children = node.getChildNodes (); 
        // image, filter and composer become child tree nodes, but effect does not: its name and
        // params go into the ImageListInfo itself. With several effect elements, setName is called
        // for each one and all their params accumulate in the same list.
        for (int i = 0; i < children.getLength (); i++) { 
            Node child = children.item (i); 
            String name0 = child.getNodeName (); 
            if (name0.equals("image")) { 
                // imageノードの解析 
                parseImageNode(child, imageListNode);        
            }else if (name0.equals("filter")) { 
                // filterノードの解析 
                parseFilterNode(child, imageListNode); 
            }else if ( name0.equals("composer") ) { 
                // composerノードの解析 
                parseComposerNode(child, imageListNode); 
            }else if ( name0.equals("effect") ) { 
                // effectノードの解析 
                imageListInfo.setName( getAttribute(child.getAttributes(),"name") ); 
                parseParamNode(child, imageListInfo.getParam()); 
            } 
        } 
    } 
    
    /** 
     *  imageノードの解析(imagelist, filter, composerの子ノード) 
     */ 
    private void parseImageNode(Node node, STreeNode parentNode) { 
        // ImageInfoノードを生成 
        ImageInfo imageInfo = new ImageInfo(); 
        STreeNode imageNode = new STreeNode(imageInfo); 
        
        // 親ノード以下に追加 
        parentNode.add(imageNode); 
        
        // Imageデータを代入 
        NamedNodeMap attributes = node.getAttributes(); 
        // All five attributes are passed on as strings, null when absent; x and y are not parsed
        // into numbers here.
        imageInfo.setFile( getAttribute(attributes,"file") ); 
        imageInfo.setPosition( getAttribute(attributes,"position") ); 
        imageInfo.setX( getAttribute(attributes,"x") ); 
        imageInfo.setY( getAttribute(attributes,"y") ); 
        imageInfo.setLoader( getAttribute(attributes,"loader") ); 
    } 
    
    /** 
     *  filterノードの解析(imagelist, composerの子ノード) 
     */ 
    private void parseFilterNode(Node node, STreeNode parentNode) { 
        // FilterInfoノードを生成 
        FilterInfo filterInfo = new FilterInfo(); 
        STreeNode filterNode = new STreeNode(filterInfo); 
        
        // 親ノード以下に追加 
        parentNode.add(filterNode); 
        
        // Filterデータを代入 
        NamedNodeMap attributes = node.getAttributes(); 
        filterInfo.setName( getAttribute(attributes,"name") ); 
        filterInfo.setPosition( getAttribute(attributes,"position") ); 
        filterInfo.setX( getAttribute(attributes,"x") ); 
        filterInfo.setY( getAttribute(attributes,"y") ); 
        // Params are read from the filter's own children first, and then the same children are
        // scanned again for image elements. param and image children can therefore be interleaved
        // in the XML without changing either result.
        parseParamNode(node, filterInfo.getParam()); 
        
        // 子ノードの解析 
        NodeList children = node.getChildNodes(); 
        for (int i = 0; i < children.getLength(); i++) { 
            Node child = children.item(i); 
            String name1 = child.getNodeName(); 
            if (name1.equals("image")) { 
                // imageノードの解析 
                parseImageNode(child, filterNode); 
            } 
        } 

    } 
    
    /** 
     *  composerノードの解析(imagelistの子ノード) 
     */ 
    private void parseComposerNode(Node node, STreeNode imageListNode) { 
        // ComposerInfoノードを生成 
        ComposerInfo  composerInfo = new ComposerInfo(); 
        STreeNode      composerNode = new STreeNode(composerInfo); 
        
        // imagelist以下に追加 
        imageListNode.add(composerNode); 

        // Composerデータを代入 
        NamedNodeMap attributes = node.getAttributes(); 
        composerInfo.setName( getAttribute(attributes,"name") ); 
        composerInfo.setPosition( getAttribute(attributes,"position") ); 
        composerInfo.setX( getAttribute(attributes,"x") ); 
        composerInfo.setY( getAttribute(attributes,"y") ); 
        parseParamNode(node, composerInfo.getParam()); 

        // 子ノードの解析 
        NodeList children0 = node.getChildNodes (); 
        // A composer can hold images and filters, and those filters can hold images, so the tree
        // can go imagelist > composer > filter > image.
        for (int j = 0; j < children0.getLength (); j++) { 
            Node child0 = children0.item (j); 
            String name1 = child0.getNodeName (); 
            if (name1.equals("image")) { 
                // imageノードの解析 
                parseImageNode(child0, composerNode); 
            }else if ( name1.equals("filter") ) { 
                // filterノードの解析 
                parseFilterNode(child0, composerNode); 
            } 

        } 
        return; 
    } 


    /** 
     *  textノードの解析 
     */ 
    private void parseTextNode(Node node, TextInfo textInfo) { 
        // Only the first text child is kept, so markup inside the text element cuts the text
        // short, and an empty element gives "".
        textInfo.setText(   getText( node ) ); 
        NamedNodeMap attributes = node.getAttributes(); 
        textInfo.setPrompt( getAttribute(attributes,"prompt") ); 
        textInfo.setScroll( getAttribute(attributes,"scroll") ); 
    } 
    
    /** 
     *  audioノードの解析 
     */ 
    private void parseAudioNode(Node node, AudioInfo audioInfo) { 
        // 属性の解析 
        NamedNodeMap attributes = node.getAttributes(); 
        // layer, command and file are stored as strings, null when missing.
        audioInfo.setLayer( getAttribute(attributes,"layer") ); 
        audioInfo.setCommand( getAttribute(attributes,"command") ); 
        audioInfo.setFile( getAttribute(attributes,"file") ); 
    } 
    
    /** 
     *  pluginノードの解析 
     */ 
    private void parsePluginNode(Node node, PluginInfo pluginInfo) { 
        
        // 属性の解析 
        NamedNodeMap attributes = node.getAttributes(); 
        pluginInfo.setName( getAttribute(attributes,"name") ); 
        
        // A new Vector is handed to setParam before the loop and then filled through the local
        // reference. parseParamNode works differently: it appends to a list fetched from the Info.
        Vector param = new Vector(); 
        pluginInfo.setParam( param ); 
        // 子ノードの解析 
        NodeList children = node.getChildNodes(); 
        for (int i = 0; i < children.getLength(); i++) { 
            Node child = children.item(i); 
            String childName = child.getNodeName (); 
            NamedNodeMap childAttributes = child.getAttributes(); 
            if (childName.equals("param")) { 
                // paramノードの解析 
                Vector param0 = new Vector(); 
                param0.addElement( getAttribute(childAttributes,"name") ); 
                param0.addElement( getAttribute(childAttributes,"value") ); 
                param.addElement(param0); 
            } 
        } 
    } 
    
    /** 
     *  selectionノードの解析 
     */ 
    private void parseSelectionNode(Node node, SelectionInfo selectionInfo) { 
        
        // 子ノードの解析 
        NodeList children = node.getChildNodes(); 
        for (int i = 0; i < children.getLength(); i++) { 
            Node child = children.item(i); 
            String name0 = child.getNodeName (); 
            NamedNodeMap childAttributes = child.getAttributes(); 
            // Each alternative becomes a {operation, text} Vector appended to the SelectionInfo's
            // list. For example, <alternative operation="go">Yes</alternative> adds ["go", "Yes"];
            // the text comes from getText and so is "" when the element is empty.
            if (name0.equals("alternative")) { 
                Vector param0 = new Vector(); 
                param0.add( getAttribute(childAttributes, "operation") ); 
                param0.add( getText(child) ); 
                selectionInfo.getAlternative().add(param0); 
            } 
        } 
    } 
    
    
    /** 
     *  paramノードの解析(effect, filter, composerの子ノード) 
     */ 
    private void parseParamNode(Node node, Vector param) { 
        // Pairs are appended to the caller's list, so two calls on the same list keep both sets;
        // children not named param are skipped.
        NodeList children = node.getChildNodes(); 
        for (int i = 0; i < children.getLength(); i++) { 
            Node child = children.item(i); 
            NamedNodeMap childAttributes = child.getAttributes(); 
            if (child.getNodeName().equals("param")) { 
                // Each param becomes a {name, value} pair, as in parsePluginNode.
                Vector param0 = new Vector(); 
                param0.addElement( getAttribute(childAttributes,"name") ); 
                param0.addElement( getAttribute(childAttributes,"value") ); 
                param.addElement(param0); 
            } 
        } 
    } 
    
    
    /** 
     *  Timerノードの解析 
     */ 
    private void parseTimerNode(Node node, TimerInfo timerInfo) { 
        
        // 属性の解析 
        NamedNodeMap attributes = node.getAttributes(); 
        try { 
            // A missing value attribute gives null, which Integer.parseInt rejects with
            // NumberFormatException just as it rejects "1.5" or "abc". Both cases set the time to
            // 0, while "1500" sets 1500 and a signed value like "-5" is accepted as is.
            int time = Integer.parseInt( getAttribute(attributes, "value") ); 
            timerInfo.setTime( time ); 
        }catch ( NumberFormatException e ) { 
            timerInfo.setTime( 0 ); 
        } 
    } 





    /*-------------------------------------------------------------------------*/ 
    /*  ユーティリティメソッド                                                 */ 
    /*-------------------------------------------------------------------------*/ 

    /** 
     *  Node(#text)のテキスト部を取り出す 
     * 
     *  @param  node Node(#text) 
     * 
     *  @return テキスト 
     */ 
    private String getText(Node node) { 
        // Only the first #text child is returned; CDATA sections have the node name #cdata-section
        // and are passed over.
        NodeList children = node.getChildNodes(); 
        for (int i = 0; i < children.getLength(); i++) { 
            Node child = children.item(i); 
              String name = child.getNodeName(); 
            if (name.equals("#text")) { 
                return child.getNodeValue(); 
            } 
        } 
        return ""; // テキストが無い場合は空文字を返す 
    }    
    
    /** 
     *  Nodeで指定した属性の値を取り出す 
     *  属性が無い場合はnullを返す 
     * 
     *  @param  nodeAttribute 属性のリスト 
     * 
     *  @param  name 属性名 
     * 
     *  @return 属性の値 
     */ 
    private String getAttribute(NamedNodeMap nodeAttribute, String name) { 
        // Lookup is by exact attribute name, and an absent attribute gives null rather than an
        // empty string. The map must not be null; getAttributes returns null only for non-element
        // nodes.
        Node node = nodeAttribute.getNamedItem(name); 
        if ( node == null ) return null; 
        return node.getNodeValue(); 
    } 
    
    
    /** 
     *  指定したGSMLファイルを読み込む 
     * 
     *  @param  file GSMLファイル 
     * 
     *  @return ファイルのデータ 
     */ 
    private Element readFile(File file) throws IOException, SAXException{ 
        // ファイルを読み込み、Documentを取得 
        InputSource inputSource = Resolver.createInputSource(file.toURL(), false); 
        
        // The file is parsed into a DOM in one go. SAXException and IOException reach the caller
        // of read, and in that case no tree is returned.
        XmlDocument document = XmlDocument.createXmlDocument(inputSource, false); 
        
        return document.getDocumentElement(); 
    } 
}
