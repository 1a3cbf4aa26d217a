package com.hp.vse.ui.glib;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A container. Child items will be arranged side-by-side.
 * 
 */
public class FlowLayoutG extends Gadget {

    /**
     * Holds Gadget children, which are rendered in the order they were added.
     */
    private ArrayList contents = new ArrayList();

    /**
     * Construct a flow layout with no content.
     *
     * @param context provides request specific data
     * @param name unique name for this gadget
     */
    public FlowLayoutG(Context context, String name) {
        super(context, name);
    }

    /**
     * Add a child gadget to this flow layout.
     *
     * @param gadget to add
     */
    public void addChild(Gadget gadget) {
        // A null child is rejected here only when assertions are enabled. Otherwise it fails later
        // in getNodeList.
        assert gadget != null;
        this.contents.add(gadget);
    }

    public NodeList getNodeList(Document document) {
        Gadget.GNodeList nodeList = new Gadget.GNodeList(document);

        // Parent div, child table.
        Element divElement = document.createElement("div");
        divElement.setAttribute("id", getName());
        divElement.setAttribute("style", "width:100%");
        nodeList.add(divElement);

        // The end comment is a sibling that follows the div, not a child of it.
        Comment comment = document.createComment("End: " + getName());
        nodeList.add(comment);

        int i = 0;

        for (Iterator iterator = contents.iterator(); iterator.hasNext();) {
            Gadget child = (Gadget) iterator.next();

            // Incremented before use, so ids start at 1. A layout named "row" gives "row_item1",
            // "row_item2", and so on.
            i++;
            String itemId = getName() + "_item" + i;

            // Create table
            Element tableElement = document.createElement("table");
            tableElement.setAttribute("id", itemId);
            tableElement.setAttribute("class", "flowLayoutTable");
            tableElement.setAttribute("cellpadding", "0");
            tableElement.setAttribute("cellspacing", "0");
            // Each child sits in its own inline table, which is what lines the items up side by
            // side.
            tableElement.setAttribute("style", "display:inline");
            divElement.appendChild(tableElement);

            Comment itemComment = document.createComment("End: " + itemId);
            divElement.appendChild(itemComment);

            // Create row
            Element trElement = document.createElement("tr");
            tableElement.appendChild(trElement);

            // Create data cell
            Element tdElement = document.createElement("td");
            trElement.appendChild(tdElement);

            NodeList childNodeList = child.getNodeList(document);
            appendChildren(tdElement, childNodeList);
        }

        return nodeList;
    }
}
