package com.hp.vse.ui.glib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Produces an <HR> html element
 */
public class HrG extends Gadget {

    /**
     * Creates an <HR> gadget
     *
     * @param context
     * @param name
     */
    public HrG(Context context, String name) {
        // Needs only a context and a name, with no other settings.
        super(context, name);
    }

    /**
     * Creates an HRElement and returns it in a GNodeList.
     * 
     * @param document
     *            Gadget Document provided by the Container.
     * @return A GNodeList containing the HRElement
     */
    public NodeList getNodeList(Document document) {
        // A bare HR element with no attributes.
        Element hr = document.createElement("HR");
        GNodeList nodes = new GNodeList(document);
        nodes.add(hr);
        return nodes;
    }

}
