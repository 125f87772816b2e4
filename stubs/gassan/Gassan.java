/*
 * Stand-in for the Gassan player, the scenario engine that the editor starts with
 * "java -jar gassan.jar <GEML file>". The engine itself is not rebuilt: this reads the GEML file
 * it is given and appends one line to gassan.log in its working directory, holding the path and
 * the scenario element's name and gsmlFile, or the path and the error when the file can't be read.
 */
package gassan;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public final class Gassan {

    public static void main(String[] args) throws IOException {
        String path = args.length > 0 ? args[0] : "";
        String line;
        try {
            Element scenario = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(path)).getElementsByTagName("scenario").item(0);
            line = path + "\t" + scenario.getAttribute("name") + "\t" + scenario.getAttribute("gsmlFile");
        } catch (Exception e) {
            line = path + "\t" + e;
        }
        try (Writer out = new FileWriter("gassan.log", true)) {
            out.write(line + System.lineSeparator());
        }
    }
}
