/*
 * Renders a set of ButtonG gadgets inside one div whose CSS class records the alignment. addButton
 * inserts each button at the front of the list. getInputObjectNodeList walks the list backwards
 * for left alignment and forwards otherwise, appending each button's nodes to the div. Example:
 * adding A and then B stores [B, A], which renders A, B when left-aligned and B, A otherwise.
 */
package com.hp.vse.ui.glib;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ButtonGroupG extends FormElementG {

    private ArrayList buttons = new ArrayList();
    /**
     * Null until setAlign is called; a null alignment renders the same way as right alignment.
     */
    private Alignment       align;

    protected static final String BUTTON_SET_CLASS = "buttonSet";
    protected static final String BUTTON_SET_LEFT  = " buttonsAreLeftAligned";

    public ButtonGroupG(Context context, String id) {
        super(context, id, "");
    }

    public void setAlign(Alignment align) {
        assert (align == Alignment.LEFT) || (align == Alignment.RIGHT);
        this.align = align;
    }

    public NodeList getInputObjectNodeList(Document document) {
        Element divTag = document.createElement("div");
        String alignClass =  (align == Alignment.LEFT ?
                              BUTTON_SET_CLASS + BUTTON_SET_LEFT :
                              BUTTON_SET_CLASS);
        divTag.setAttribute("class", alignClass);
        // The group's name goes on the div, because the group has no input element of its own.
        divTag.setAttribute("name", getName());
        
        // Left-aligned buttons are emitted in reverse list order
        if (align == Alignment.LEFT) {
            ListIterator iter = buttons.listIterator(buttons.size());
            while (iter.hasPrevious()) {
                Gadget guy   = (Gadget)iter.previous();
                NodeList nl  = guy.getNodeList(document);
                appendChildren(divTag, nl);
            }
        } else {
            Iterator iter = buttons.iterator();
            while (iter.hasNext()) {
                Gadget guy   = (Gadget)iter.next();
                NodeList nl  = guy.getNodeList(document);
                appendChildren(divTag, nl);
            }
        }
            
        GNodeList toRet = new GNodeList(document);
        toRet.add(divTag);
        return toRet;
    }

    /**
     * The group itself attaches no events.
     */
    protected void addFormChangeEvents() {}

    public void addButton(ButtonG button) {
        assert button != null;
        buttons.add(0, button);
    }
}
