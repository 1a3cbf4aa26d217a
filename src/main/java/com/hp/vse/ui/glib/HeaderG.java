/*
 * Renders a single HTML heading element, h1 to h6, holding fixed text, and can force a printed
 * page break before it.
 */
package com.hp.vse.ui.glib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Produces a header component for a a page
 */
public class HeaderG
        extends Gadget {
    private String headerText;

    //allowable range is 1-6
    private int headerSize;

    private boolean breakBefore = false;

    /**
     * Constructor
     */
    public HeaderG(Context context, String name, String text, int size) {
        super(context, name);
        // Asserts run only when assertions are enabled; otherwise any size reaches the tag name
        // unchecked.
        assert size > 0 && size < 7;
        assert text != null;
        headerText = text;
        headerSize = size;
    }

    /**
     * Streams markup
     */

    public NodeList getNodeList(Document document) {

        GNodeList nodeList = new GNodeList(document);

        //make the header h1, h2, etc
        Element header = document.createElement("h" + headerSize);
        if (breakBefore) {
            // CSS page-break-before makes printing start a new page at this heading.
            header.setAttribute("STYLE","page-break-before:always");
        }
        Text headerTextValue = document.createTextNode(headerText);
        header.appendChild(headerTextValue);
        nodeList.add(header);

        return nodeList;

    }

    public void setBreakBefore(boolean breakBefore) {
        this.breakBefore = breakBefore;
    }
}
