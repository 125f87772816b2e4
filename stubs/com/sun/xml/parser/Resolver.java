/*
 * Stand-in for the Resolver class of Sun's early XML library, which no package registry serves.
 * It holds only the member that the editor's parsers call.
 */
package com.sun.xml.parser;

import java.io.IOException;
import java.net.URL;

import org.xml.sax.InputSource;

public class Resolver {

    /**
     * An input source reading the URL's bytes, so the parser takes the encoding from the file's
     * declaration. The MIME type is not checked, whatever checkType says.
     */
    public static InputSource createInputSource(URL uri, boolean checkType) throws IOException {
        InputSource in = new InputSource(uri.openStream());
        in.setSystemId(uri.toString());
        return in;
    }
}
