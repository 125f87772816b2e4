/*
 * Stand-in for the XmlDocument class of Sun's early XML library, which no package registry
 * serves. It holds only the members that the editor's parsers call, and hands the parsing and
 * the writing on to the JDK's javax.xml.
 */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlDocument {

    private final Document document;

    public XmlDocument() {
        this(newDocumentBuilder(false).newDocument());
    }

    private XmlDocument(Document document) {
        this.document = document;
    }

    private static DocumentBuilder newDocumentBuilder(boolean validate) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(validate);
        try {
            return factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses the input into a new document. */
    public static XmlDocument createXmlDocument(InputSource in, boolean validate)
            throws IOException, SAXException {
        return new XmlDocument(newDocumentBuilder(validate).parse(in));
    }

    public Element createElement(String tagName) {
        return document.createElement(tagName);
    }

    public Text createTextNode(String data) {
        return document.createTextNode(data);
    }

    public Node appendChild(Node child) {
        return document.appendChild(child);
    }

    public Element getDocumentElement() {
        return document.getDocumentElement();
    }

    /**
     * Writes the declaration, with the encoding text placed as given, a line break, and then the
     * tree. The bytes' encoding is the writer's.
     */
    public void write(Writer out, String encoding) throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
        out.flush();
    }
}
