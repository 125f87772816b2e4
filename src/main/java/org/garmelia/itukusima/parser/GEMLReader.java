/*
 * Reads a GEML file into a small STreeNode tree. readFile parses the file into a DOM and returns
 * its root element, and parseGEMLNode walks that root's children. The root gets exactly three
 * children, in the fixed order scenario, creator, view. Each is created empty before any XML is
 * read and then filled in place by parseScenarioNode, parseCreatorNode and parseViewNode as the
 * matching elements are met. Creator data is read from inside the scenario element but stored in
 * its own tree node, and the class keeps no fields, so nothing carries over between calls.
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
import org.garmelia.itukusima.model.geml.CreatorInfo;
import org.garmelia.itukusima.model.geml.GEMLInfo;
import org.garmelia.itukusima.model.geml.ScenarioInfo;
import org.garmelia.itukusima.model.geml.ViewInfo;
import org.garmelia.itukusima.view.STreeNode;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *  GEMLファイルを読み込むクラス
 */
public final class GEMLReader {
    
    /*-------------------------------------------------------------------------*/
    /*  コンストラクタ                                                         */
    /*-------------------------------------------------------------------------*/
    
    public GEMLReader() {
    }
    
    
    /*-------------------------------------------------------------------------*/
    /*  パブリックメソッド                                                     */
    /*-------------------------------------------------------------------------*/
    
    /**
     *  GEMLファイルを読み込んでツリーを構成する
     *
     *  @param  file GEMLファイル
     *
     *  @return GEMLファイルの情報をもつSTreeNode
     */
    public STreeNode read(File file) throws IOException, SAXException{
        // The root element's own name is not checked; only its children's names decide what is
        // read. A file whose root has no scenario or view children still yields the three empty
        // child nodes.
        return parseGEMLNode(readFile(file));
    }
    
    
    /*-------------------------------------------------------------------------*/
    /*  プライベートメソッド（XMLのノード解析）                                  */
    /*-------------------------------------------------------------------------*/
    
    /**
     *  Node(geml)を解析しSTreeNodeを生成する
     *
     *  @param  node Node(geml)
     *
     *  @return 親となるSTreeNode(geml)
     */
    private STreeNode parseGEMLNode(Node node) {
        STreeNode gemlNode;
        
        // UserObjectを生成
        GEMLInfo       gemlInfo        = new GEMLInfo();
        ScenarioInfo   scenarioInfo    = new ScenarioInfo();
        CreatorInfo    creatorInfo     = new CreatorInfo();
        ViewInfo       viewInfo        = new ViewInfo();
        
        // STreeNodeを生成
        gemlNode = new STreeNode(gemlInfo);
        // The children are attached before any parsing, so the tree shape never depends on the
        // XML. The parse methods below fill the same Info objects through these local references.
        gemlNode.add( new STreeNode( scenarioInfo ) );
        gemlNode.add( new STreeNode( creatorInfo ) );
        gemlNode.add( new STreeNode( viewInfo ) );
        
        // 子ノードの解析
        NodeList children = node.getChildNodes();
        // Child nodes include text and comment nodes, which match neither name and are skipped. If
        // scenario or view appears more than once, each occurrence is parsed into the same Info
        // object.
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String name = child.getNodeName();
            if (name.equals("scenario")) {
                parseScenarioNode(child, scenarioInfo, creatorInfo);
            }  else if (name.equals("view")) {
                parseViewNode(child, viewInfo);
            }
        }
        return gemlNode;
    }
    
    
    /**
     *  scenarioノードの解析
     */
    private void parseScenarioNode(Node node, ScenarioInfo scenarioInfo, CreatorInfo creatorInfo) {
        // 属性の解析
        NamedNodeMap attributes = node.getAttributes();
        // An absent name or gsmlFile attribute is passed on as null by getAttribute.
        scenarioInfo.setName( getAttribute(attributes,"name") );
        scenarioInfo.setGSMLFile( getAttribute(attributes,"gsmlFile") );
        
        // 子ノードの解析
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String name0 = child.getNodeName();
            // The title comes from getText, so an empty title element gives an empty string rather
            // than null. creator is handed the CreatorInfo that belongs to the geml-level tree
            // node, not to scenario.
            if (name0.equals("title")) {
                scenarioInfo.setTitle(getText(child));
            }else if (name0.equals("creator")) {
                parseCreatorNode(child, creatorInfo);
            }
        }

    }
    
    /**
     *  creatorノードの解析
     */
    private void parseCreatorNode(Node node, CreatorInfo creatorInfo) {
        // 属性の解析
        NamedNodeMap attributes = node.getAttributes();
        // Attribute names are matched exactly, including case and the hyphen in E-mail; each
        // missing one yields null.
        creatorInfo.setCreatorName( getAttribute(attributes,"name") );
        creatorInfo.setCreatorURL( getAttribute(attributes,"URL") );
        creatorInfo.setCreatorMail( getAttribute(attributes,"E-mail") );
        creatorInfo.setCreatorDate( getAttribute(attributes,"date") );
    }
    
    /**
     *  viewノードの解析
     */
    private void parseViewNode(Node node, ViewInfo viewInfo) {
        // 属性の解析
        NamedNodeMap attributes = node.getAttributes();
        viewInfo.setType( getAttribute(attributes,"type") );
        
        // A NumberFormatException thrown by setWidth is dropped here, so the height and the three
        // file attributes are still read.
        try {
            viewInfo.setWidth( getAttribute(attributes,"width") );
        }catch(NumberFormatException e) {
            ;
        }

        try {
            viewInfo.setHeight( getAttribute(attributes,"height") );
        }catch(NumberFormatException e) {
            ;
        }

        viewInfo.setIconFile( getAttribute(attributes,"iconFile") );
        viewInfo.setImageFile( getAttribute(attributes,"imageFile") );
        viewInfo.setAudioFile( getAttribute(attributes,"audioFile") );

        // 子ノードの解析
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String name0 = child.getNodeName();
            // Text children have null attributes, but childAttributes is only read inside the element
            // branches.
            NamedNodeMap childAttributes = child.getAttributes();
            // opening and ending each store their name attribute and then append their param
            // children to the list held by viewInfo. A repeated opening element adds further pairs
            // to that same list.
            if (name0.equals("opening")) {
                // openingノードの解析
                viewInfo.setOpening( getAttribute(childAttributes,"name") );
                parseParamNode(child, viewInfo.getOpeningParam());
            }else if (name0.equals("ending")) {
                // endingノードの解析
                viewInfo.setEnding( getAttribute(childAttributes,"name") );
                parseParamNode(child, viewInfo.getEndingParam());
            }
        }

    }

    /**
     *  paramノードの解析
     */
    private void parseParamNode(Node node, Vector param) {
        // 子ノードの解析
        NodeList children = node.getChildNodes();
        // Each param child becomes a two-element Vector {name, value} appended to the caller's
        // list, so pairs keep document order. For example, <param name="speed" value="2"/> adds
        // ["speed", "2"]; a missing attribute leaves null in its slot.
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String name0 = child.getNodeName();
            NamedNodeMap childAttributes = child.getAttributes();
            if (name0.equals("param")) {
                Vector param0 = new Vector();
                param0.addElement( getAttribute(childAttributes,"name") );
                param0.addElement( getAttribute(childAttributes,"value") );
                param.addElement(param0);
            }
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
        // Only the first #text child is returned, so <title>A<b/>B</title> gives "A". CDATA
        // sections have the node name #cdata-section and are passed over.
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String name = child.getNodeName();
            if (name.equals("#text")) {
                return child.getNodeValue();
            }
        }
        return "";  // テキストが無い場合は空文字を返す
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
        // getNamedItem gives null for an absent attribute, and that is returned as a null value
        // rather than an empty string.
        Node node = nodeAttribute.getNamedItem(name);
        if ( node == null ) return null;
        return node.getNodeValue();
    }
    
    
    /**
     *  指定したGEMLファイルを読み込む
     *
     *  @param  file GEMLファイル
     *
     *  @return ファイルのデータ
     */
    private Element readFile(File file) throws IOException, SAXException{
        // ファイルを読み込み、Documentを取得
        InputSource inputSource = Resolver.createInputSource(file.toURL(), false);

        // The whole file is parsed into a DOM in memory; parse errors reach the caller of read as
        // SAXException and read errors as IOException.
        XmlDocument document = XmlDocument.createXmlDocument(inputSource, false);
        
        return document.getDocumentElement();
    }
}
