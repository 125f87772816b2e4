/*
 * Writes a GPML file that names one GEML file and any number of GSML files. write builds a new
 * document in the doc field, parseGPMLInfo fills it and writeFile serialises it in Shift_JIS, so
 * within one call the steps must run in that order.
 */
package org.garmelia.itukusima.parser;

import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import org.w3c.dom.Element;
import org.garmelia.itukusima.model.GPMLInfo;

/**
 *  GPMLファイルを書き出すクラス
 */
public final class GPMLWriter {
    
    /*-------------------------------------------------------------------------*/
    /*  フィールド                                                             */
    /*-------------------------------------------------------------------------*/
    
    /** Documentオブジェクト */
    private XmlDocument doc;
    
    
    /*-------------------------------------------------------------------------*/
    /*  コンストラクタ                                                         */
    /*-------------------------------------------------------------------------*/
    
    public GPMLWriter() {
    }
    
    
    /*-------------------------------------------------------------------------*/
    /*  パブリックメソッド                                                     */
    /*-------------------------------------------------------------------------*/
    
    /**
     *  GPMLファイルを作成する
     *
     *  @param  file GPMLファイル
     *  @param  info GPMLInfo
     *
     */
    public void write(File file, GPMLInfo info) throws IOException {
        doc = new XmlDocument();
        
        // ツリーの構成
        parseGPMLInfo(info);
        
        // ファイルに書き込む
        writeFile(file);
    }
    
    
    /*-------------------------------------------------------------------------*/
    /*  プライベートメソッド（GPMLInfoの解析）                                   */
    /*-------------------------------------------------------------------------*/
    
    /**
     *  GPMLInfoの解析
     *
     *  @param  info GPMLInfo
     *
     */
    private void parseGPMLInfo(GPMLInfo info) {
        // gpmlノードの作成、追加
        Element gpml = doc.createElement("gpml");
        // The version attribute is set directly on the element, so it is always written; no blank
        // check applies here.
        gpml.setAttribute("version","1.0");
        doc.appendChild(gpml);
        
        // gemlノードの作成、追加
        Element geml = doc.createElement("geml");
        gpml.appendChild(geml);
        // The GEML value becomes the text of a single geml element, written as given.
        geml.appendChild(doc.createTextNode(info.getGEML()));

        // gsmlノードの作成、追加
        List gsml = info.getGSML();
        // One gsml element is written per list entry, in list order after geml, and an empty list
        // writes only geml. Each entry is cast to String.
        for (int i=0; i<gsml.size(); i++) {
            Element gsml0 = doc.createElement("gsml");
            gpml.appendChild(gsml0);
            gsml0.appendChild(doc.createTextNode((String)gsml.get(i)));
        }
    }
    
    
    /*-------------------------------------------------------------------------*/
    /*  プライベートメソッド（ファイル操作）                                     */
    /*-------------------------------------------------------------------------*/
    
    /**
     *  ファイルに書き出す。
     *
     *  @param  file 書き込むファイル
     *
     */
    private void writeFile(File file) throws IOException{
        // Here the declared encoding is plain Shift_JIS, matching the writer's charset, and no
        // stylesheet instruction is added.
        OutputStreamWriter outputStream = new OutputStreamWriter(new FileOutputStream(file), "Shift_JIS");
        // If write throws, the writer is closed all the same.
        try {
            doc.write(outputStream, "Shift_JIS");
        } finally {
            outputStream.close();
        }
    }
}
