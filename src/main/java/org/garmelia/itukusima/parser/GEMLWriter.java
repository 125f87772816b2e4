/*
 * Writes a GEML tree of the kind GEMLReader builds back out as an XML file. write creates a fresh
 * document in the doc field, which the parse methods and writeFile share, so building must finish
 * before writeFile runs. The root's children are visited in order: ScenarioInfo and CreatorInfo
 * add attributes and elements to one scenario element, and ViewInfo adds a view element beside it
 * under geml. Blank values are dropped rather than written as empty attributes. The file is
 * written in Shift_JIS, with a stylesheet instruction after the XML declaration.
 */
package org.garmelia.itukusima.parser;

import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.garmelia.itukusima.model.geml.CreatorInfo;
import org.garmelia.itukusima.model.geml.GEMLInfo;
import org.garmelia.itukusima.model.geml.ScenarioInfo;
import org.garmelia.itukusima.model.geml.ViewInfo;
import org.garmelia.itukusima.view.STreeNode;

/**
 *  GEMLファイルを書き出すクラス
 */
public final class GEMLWriter {
    
    /*-------------------------------------------------------------------------*/
    /*  フィールド                                                             */
    /*-------------------------------------------------------------------------*/
    
    /** Documentオブジェクト */
    private XmlDocument doc;
    
    
    /*-------------------------------------------------------------------------*/
    /*  パブリックメソッド                                                     */
    /*-------------------------------------------------------------------------*/
    
    /**
     *  GEMLファイルを作成する
     *
     *  @param  file  GEMLファイル
     *  @param  tree  GEMLファイルの情報をもつSTreeNode
     *
     */
    public void write(File file, STreeNode tree) throws IOException{
        // A new document is created on every call, so no elements from an earlier write carry
        // over.
        doc = new XmlDocument();
        
        // ツリーの構成
        Object userObj = tree.getUserObject();
        // If the root does not hold a GEMLInfo, no element is built, and writeFile still runs on
        // the empty document.
        if (userObj instanceof GEMLInfo) {
            parseGEMLInfo((GEMLInfo)userObj, tree);
        }
        
        // ファイルに書き込む
        writeFile(file);
    }
    
    
    /*-------------------------------------------------------------------------*/
    /*  プライベートメソッド（STreeNodeの解析）                                  */
    /*-------------------------------------------------------------------------*/
    
    /**
     *  GEMLInfoの解析
     *
     *  @param  info GEMLInfo
     *  @param  tree GEMLファイルの情報をもつSTreeNode
     *
     */
    private void parseGEMLInfo(GEMLInfo info, STreeNode tree) {
        // gemlノードの作成、追加
        Element geml = doc.createElement("geml");
        // The version written is fixed at 1.1 whatever the tree holds; GEMLReader does not read it
        // back.
        setAttribute(geml,"version", "1.1");
        doc.appendChild(geml);
        
        // scenarioノードの作成、追加
        Element scenario = doc.createElement("scenario");
        // The scenario element is created and attached before the children are visited, so it is
        // written even when there is no ScenarioInfo or CreatorInfo child.
        geml.appendChild(scenario);
        
        STreeNode node;
        Object userObj;
        // Child order decides element order inside scenario. With the reader's order, ScenarioInfo
        // comes first, so title is appended before creator, and view lands under geml after
        // scenario. Children of other types are skipped.
        for (int i=0; i<tree.getChildCount(); i++) {
            node = (STreeNode)tree.getChildAt(i);
            userObj = node.getUserObject();
            if (userObj instanceof ScenarioInfo) {
                parseScenarioInfo((ScenarioInfo)userObj, scenario);
            }else if (userObj instanceof CreatorInfo) {
                parseCreatorInfo((CreatorInfo)userObj, scenario);
            }else if (userObj instanceof ViewInfo) {
                parseViewInfo((ViewInfo)userObj, geml);
            }
        }
    }
    
    /**
     *  ScenarioInfoの解析
     *
     *  @param  info ScenarioInfo
     *  @param  parent scenarioノード
     *
     */
    private void parseScenarioInfo(ScenarioInfo info, Element parent) {
        // 属性の設定
        setAttribute(parent,"name" , info.getName());
        setAttribute(parent,"gsmlFile" , info.getGSMLFile());
        // A title that is empty or only whitespace gives no title element; otherwise the untrimmed
        // text becomes the element's text node.
        if (!info.getTitle().trim().equals("")) {
            Node child = doc.createElement("title");
            parent.appendChild(child);
            child.appendChild(doc.createTextNode(info.getTitle()));
        }
    }
    
    /**
     *  CreatorInfoの解析
     *
     *  @param  info CreatorInfo
     *  @param  parent scenarioノード
     *
     */
    private void parseCreatorInfo(CreatorInfo info, Element parent) {
        // すべてが空文字の場合はcreatorは生成しない
        if ((info.getCreatorName().equals("")) &&
            (info.getCreatorURL().equals("")) &&
            (info.getCreatorMail().equals("")) &&
            (info.getCreatorDate().equals(""))) {
            return;
        }
        
        // creatorノードの作成、追加
        Element creator = doc.createElement("creator");
        // The all-empty test above compares without trimming. Four values of "  " therefore still
        // produce a creator element, which then gets no attributes because setAttribute skips
        // blank values.
        parent.appendChild(creator);
        
        // 属性の設定
        setAttribute(creator,"name",info.getCreatorName() );
        setAttribute(creator,"URL",info.getCreatorURL() );
        setAttribute(creator,"E-mail",info.getCreatorMail() );
        setAttribute(creator,"date",info.getCreatorDate() );
    }
    
    /**
     *  ViewInfoの解析
     *
     *  @param  info ViewInfo
     *  @param  parent gemlノード
     *
     */
    private void parseViewInfo(ViewInfo info, Element parent) {
        int              i;
        Element          opening, ending, param;
        Vector           openingParam, endingParam;
        Vector           paramVector;
        
        // viewノードの作成、追加
        Element view = doc.createElement("view");
        parent.appendChild(view);
        
        // 属性の設定
        setAttribute(view,"type",info.getType() );
        // Width and height come back from ViewInfo as strings and go through the same blank check
        // as the other attributes.
        setAttribute(view,"width",info.getWidth() );
        setAttribute(view,"height",info.getHeight() );
        setAttribute(view,"iconFile",info.getIconFile() );
        setAttribute(view,"imageFile",info.getImageFile() );
        setAttribute(view,"audioFile",info.getAudioFile() );
        
        // openingノードの追加
        if (!info.getOpening().equals("")) {
            opening = doc.createElement("opening");
            setAttribute(opening,"name",info.getOpening());
            view.appendChild(opening);
            
            openingParam = info.getOpeningParam();
            for(i=0; i<openingParam.size(); i++) {
                // 空文字の場合はparamタグは生成しない
                paramVector = (Vector)openingParam.elementAt(i);
                String paramName  = (String)paramVector.elementAt(0);
                String paramValue = (String)paramVector.elementAt(1);
                // A pair is dropped when either its name or its value is blank after trimming. For
                // example, {"speed", " "} is skipped, while {"speed", "2"} becomes <param
                // name="speed" value="2"/>. Each entry must be a Vector whose first two elements
                // are Strings.
                if ((paramName.trim().equals("")) || (paramValue.trim().equals(""))) {
                    continue;
                }
                    
                param = doc.createElement("param");
                opening.appendChild(param);
                setAttribute(param,"name",paramName );
                setAttribute(param,"value",paramValue );
            }
        }
        
        // endingノードの追加
        if (!info.getEnding().equals("")) {
            ending = doc.createElement("ending");
            setAttribute(ending,"name",info.getEnding());
            view.appendChild(ending);
            
            endingParam = info.getEndingParam();
            for(i=0; i<endingParam.size(); i++) {
                // 空文字の場合はparamタグは生成しない
                paramVector = (Vector)endingParam.elementAt(i);
                String paramName  = (String)paramVector.elementAt(0);
                String paramValue = (String)paramVector.elementAt(1);
                if ((paramName.trim().equals("")) || (paramValue.trim().equals(""))) {
                    continue;
                }

                param = doc.createElement("param");
                ending.appendChild(param);
                setAttribute(param,"name",paramName );
                setAttribute(param,"value",paramValue );
            }
        }
    }
    
    
    /*-------------------------------------------------------------------------*/
    /*  ユーティリティメソッド                                                 */
    /*-------------------------------------------------------------------------*/
 
   /**
     *  Elementの属性の値を変更する
     *  paramが空白のみの場合は、属性を生成しない
     *
     *  @param  element 値を変更するElement
     *  @param  name 属性のkey 
     *  @param  param 属性の新しい値
     *
     */
    public void setAttribute(Element element, String name, String param) {
        // An empty or whitespace-only value leaves the attribute unset; a non-blank value is
        // stored as given, untrimmed, so " a " is written as " a ". param must be non-null, since
        // trim is called on it.
        if (param.trim().equals("")) {
            return;
        }
        element.setAttribute(name,param);
    }
    
    
    
    /*-------------------------------------------------------------------------*/
    /*  プライベートメソッド（ファイル操作）                                     */
    /*-------------------------------------------------------------------------*/
    
    /**
     *  ファイルに書き出す。
     *  エンコーディング指定の後ろにスタイルシート指定を埋め込む
     *
     *  @param  file 書き込むファイル
     *
     */
    private void writeFile(File file) throws IOException{
        try{
            // The writer's charset fixes the bytes actually written as Shift_JIS, whatever text
            // goes into the declaration.
            OutputStreamWriter outputStream0 = new OutputStreamWriter(new FileOutputStream(file), "Shift_JIS");
            try{
                // The second argument is the encoding name placed into the XML declaration. The
                // text after Shift_JIS closes that declaration and opens an xml-stylesheet
                // instruction, whose closing quote and ?> are the characters written after the
                // encoding name.
                doc.write(outputStream0,
                        "Shift_JIS" + "\"?>\n" +
                        "<?xml-stylesheet type=\"text/xsl\" href=\"geml_1.1_default.xsl");
            }finally{
                // The writer is closed if write throws too.
                outputStream0.close();
            }
        }catch(IOException e){
            // An IOException raised here is printed and thrown on, so callers see a failed write.
            e.printStackTrace();
            throw e;
        }
        
    }
}
