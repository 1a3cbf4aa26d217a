/*
 * Renders a hover popup as two sibling nodes: a span holding the control gadget's nodes, and a div
 * of class popup-content holding the content gadget's nodes at a fixed pixel width. Mouse over and
 * mouse out on the span emit show and hide notifier scripts aimed at the div's id, the gadget name
 * plus ".hidden".
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.notifiers.HideNotifier;
import com.hp.vse.ui.notifiers.ShowNotifier;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PopupContentG extends Gadget {
    private Gadget content;     // The content element to render
    private Gadget control;     // The control element to which the content is tied
    /**
     * Popup width in pixels, 300 by default, written into the div's inline style at render.
     */
    private int width = 300;
    public PopupContentG(Context context, String name, Gadget control, Gadget hidden) {
        super(context, name);
        this.control = control;
        this.content = hidden;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    
    /**
     * @see com.hp.vse.ui.glib.Gadget#getNodeList(org.w3c.dom.Document)
     */
    public NodeList getNodeList(Document document) {
        // Both notifiers and the div's id use the same derived id, so changing one without the
        // others breaks the link between span and div.
        ShowNotifier showNotifier = new ShowNotifier(getName() + ".hidden"); 
        HideNotifier hideNotifier = new HideNotifier(getName() + ".hidden"); 
        
        Element span = document.createElement("span");
        span.setAttribute("id", getName()); 
        span.setAttribute("onmouseover", showNotifier.emit()); 
        span.setAttribute("onmouseout", hideNotifier.emit());
        
        NodeList iconNodes = control.getNodeList(document);
        appendChildren(span, iconNodes); 
         
        Element hidden = document.createElement("div"); 
        hidden.setAttribute("id", getName() + ".hidden");
        hidden.setAttribute("class", "popup-content"); 
        hidden.setAttribute("style", "width:" + width + "px;"); 
        
        NodeList innerNodes = content.getNodeList(document); 
        appendChildren(hidden, innerNodes); 
        
        GNodeList nodes = new GNodeList(document);
        
        nodes.add(span);
        nodes.add(hidden);
        return nodes;
    }
 
}
