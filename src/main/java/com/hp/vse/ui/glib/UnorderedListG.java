package com.hp.vse.ui.glib;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Gadget for displaying a series of sub-gadgets in an HTML unordered list.
 */

public class UnorderedListG extends Gadget implements CellValue {
    private ArrayList listElements = new ArrayList();
    private Gadget myListTitle;
    /**
     * The sort value is copied from the title at construction when the title is a CellValue.
     * setListTitle does not change it.
     */
    private Comparable myCellValue = null;

    /** Populater to fill in list contents. */    
    private Populater populater;
    
    /** 
     * Creates a a new instance of <code>UnorderedListG</code>.
     */
    public UnorderedListG(Context context, String name, Gadget listTitle) {
        super(context, name);
        myListTitle = listTitle;
        if (listTitle instanceof CellValue) {
            myCellValue = ((CellValue)listTitle).getCellValue();
        }
    }

    /**
     * Creates a simple String-based title. 
     */
    public UnorderedListG(Context context, String name, String listTitle) {
        this(context, name, new StringG(context, name + "_listTitle", listTitle));
    }

    /**
     * Add a Gadget as an additional list element.
     */
    public void appendListElement(Gadget listElementGadget) {
        assert(listElementGadget != null);
        // Inserting at size() appends, so elements keep the order in which they were added.
        int index = listElements.size();
        listElements.add(index, listElementGadget);
    }

    /**
     * Add a String as an additional list element.
     */
    public void appendListElement(String listElement) {
        assert(listElement != null);
        int index = listElements.size();
        // The name suffix is the element's position when it is added. For example, the third
        // element, of either kind, gets "_element2".
        StringG listElementGadget = new StringG(getContext(), getName() + "_element" + index, listElement);
        listElements.add(index, listElementGadget);
    }

    /**
     * Returns a node list describing this unordered list as HTML.
     * @param document The document used to create the nodes.
     * @return the node list.
     */
    public NodeList getNodeList(Document document) {
        // The populater runs on every render, before the elements are read.
        if (populater != null)
            populater.populate(this);
        
        org.w3c.dom.Element ulTag = document.createElement("ul");
        Iterator iter = listElements.iterator();
                
        while(iter.hasNext()) {
            org.w3c.dom.Element liTag = document.createElement("li");
            NodeList innerNodes = ((Gadget)iter.next()).getNodeList(document);
            this.appendChildren(liTag, innerNodes);
            ulTag.appendChild(liTag);
        }
        
        GNodeList returnNodeList = new GNodeList(document);
        // The title nodes come before the ul as siblings, not inside it.
        returnNodeList.add(myListTitle.getNodeList(document));
        returnNodeList.add(ulTag);
            
        return returnNodeList;
    }

    /**
     * Sets the populater that fills in the list contents when the list is emitted.
     */
    public void setPopulater(Populater populater) {
        this.populater = populater;
    }

    /**
     * Set list title gaget.
      * @param listTitle Gadget
     */
    public void setListTitle(Gadget listTitle) {
        myListTitle = listTitle;
    }

    public void setCellValue(Comparable cellValue) {
        myCellValue = cellValue;
    }
    
    public Comparable getCellValue() {
        return myCellValue;
    }
}
