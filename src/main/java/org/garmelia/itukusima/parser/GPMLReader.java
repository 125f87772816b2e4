/*
 * Reads a GPMLInfo from a GPML project file. read has readFile parse the whole file into an
 * XmlDocument and passes its root element to parseGPMLNode. That method walks only the root's
 * direct children: the text of a geml child goes to setGEML, and the text of each gsml child is
 * added to the list from getGSML in document order. Children with other names are skipped, and the
 * root's own name is never checked. The reader keeps no state between calls.
 */
package org.garmelia.itukusima.parser;

import com.sun.xml.parser.Resolver;
import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.garmelia.itukusima.model.GPMLInfo;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *  GPMLファイルを読み込むクラス
 */
public final class GPMLReader {
    
    /*-------------------------------------------------------------------------*/
    /*  コンストラクタ                                                         */
    /*-------------------------------------------------------------------------*/
    
    public GPMLReader() {
    }
    
    
    /*-------------------------------------------------------------------------*/
    /*  パブリックメソッド                                                     */
    /*-------------------------------------------------------------------------*/
    
    /**
     *  GPMLファイルを読み込む
     *
     *  @param  file GPMLファイル
     *
     *  @return GPMLInfo
     */
    public GPMLInfo read(File file) throws IOException, SAXException{
        // Parse and I/O errors from readFile are not caught here and reach the caller as they are.
        return parseGPMLNode(readFile(file));
    }
    
    
    /*-------------------------------------------------------------------------*/
    /*  プライベートメソッド（XMLのノード解析）                                  */
    /*-------------------------------------------------------------------------*/
    
    /**
     *  Node(gpml)を解析しGPMLInfoを生成する
     *
     *  @param  node Node(gpml)
     *
     *  @return GPMLInfo
     */
    private GPMLInfo parseGPMLNode(Node node) {
        GPMLInfo info = new GPMLInfo();
        
        // 子ノードの解析
        NodeList children = node.getChildNodes();
        // Whitespace between elements shows up as #text children, which match neither name and are
        // skipped.
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String name = child.getNodeName();
            if (name.equals("geml")) {
                info.setGEML(getText(child));
            }  else if (name.equals("gsml")) {
                // Each gsml child adds one entry, so two gsml elements naming the same file give
                // two entries.
                info.getGSML().add(getText(child));
            }
        }
        return info;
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
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String name = child.getNodeName();
            // Only the first #text child counts, and its value is not trimmed: <gsml> a.gsml
            // </gsml> gives " a.gsml ".
            if (name.equals("#text")) {
                return child.getNodeValue();
            }
        }
        return "";  // テキストが無い場合は空文字を返す
    }   
    
    
    /**
     *  指定したGPMLファイルを読み込む
     *
     *  @param  file GPMLファイル
     *
     *  @return ファイルのデータ
     */
    private Element readFile(File file) throws IOException, SAXException{
        // ファイルを読み込み、Documentを取得
        InputSource inputSource = Resolver.createInputSource(file.toURL(), false);
        // The whole document is built in memory before any child is looked at.
        XmlDocument document = XmlDocument.createXmlDocument(inputSource, false);
        
        return document.getDocumentElement();
    }
}
