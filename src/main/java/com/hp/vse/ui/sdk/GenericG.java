/*
 * Wraps a value in one DOM element with a given tag name and collected attributes. Each
 * getNodeList call creates the element, applies the attributes, and either nests a wrapped
 * gadget's nodes inside it or adds the value's toString as text.
 */
package com.hp.vse.ui.sdk;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.Gadget;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Generic gadget - just a place holder
 * 
 */
public class GenericG extends Gadget {

    final Object wrapped;
    final String tagType;

    /**
     * Attributes accumulate here and are applied to every element later built.
     */
    Gadget.AttributeMap attrs = new AttributeMap();

    public GenericG(Context context, String name, String tagType, Object wrapped) {
        super(context, name);
        this.wrapped = wrapped;
        this.tagType = tagType;
    }

    public void addAttribute(String key, String value) {
        this.attrs.put(key, value);
    }

    public NodeList getNodeList(Document document) {
        GNodeList toRet = new GNodeList(document);

        Element element = document.createElement(tagType);
        attrs.apply(element);
        toRet.add(element);

        // A null wrapped value yields an empty element.
        if (wrapped != null) {
            if (wrapped instanceof Gadget) {
                appendChildren(element, ((Gadget) wrapped).getNodeList(document));
            } else {
                Text textEquiv = document.createTextNode(wrapped.toString());
                element.appendChild(textEquiv);
            }
        }

        return toRet;
    }
}
