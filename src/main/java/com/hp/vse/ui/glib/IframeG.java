package com.hp.vse.ui.glib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IframeG extends Gadget {

    private String height;
    private String width;
    private String src;
    private Alignment align;
    private boolean frameBorder;
    private ScrollType scroll;
    
    /**
     * A fixed set of three instances. toString gives the value written to the scrolling attribute.
     */
    public static final class ScrollType {
        private final String representation;
        private ScrollType(String inRep) {
            representation = inRep;
        }
        public String toString() {
            return representation;
        }
        
        public static final ScrollType AUTO = new ScrollType("auto");
        public static final ScrollType ALWAYS = new ScrollType("yes");
        public static final ScrollType NEVER = new ScrollType("no");
    }
    
    public IframeG(Context context, String sName, String height, String width,
                   String src) {
        super(context, sName);
        this.height = height;
        this.width = width;
        this.src = src;
        // Scrolling defaults to auto and alignment to left. The border defaults to off.
        this.scroll = ScrollType.AUTO;
        this.align = Alignment.LEFT;
    }
    
    /**
     * Set whether or not the frame will have a border, false by default.
     * 
     * @param showBorder should this have a border?
     */
    public void setFrameBorder(boolean showBorder) {
        this.frameBorder = showBorder;
    }
    
    /**
     * Sets how the iframe lines up on the page, left by default.
     * 
     * @param align alignment of the iframe
     */
    public void setAlign(Alignment align) {
        this.align = align;
    }
    
    /**
     * Set the type of scrolling the iframe will have, by default will be
     * auto scrolling.
     * 
     * @param sType setting for whether the iframe should show scrollbars
     */
    public void setScrollType(ScrollType sType) {
        this.scroll = sType;
    }
    
    public NodeList getNodeList(Document document) {
        Element iframeTag = document.createElement("iframe");
        // Height and width are strings, so either "200" or "100%" can be written as given.
        iframeTag.setAttribute("height", height);
        iframeTag.setAttribute("width", width);
        iframeTag.setAttribute("scrolling", scroll.toString());
        // The frameborder attribute takes "1" or "0", not true or false.
        iframeTag.setAttribute("frameborder", frameBorder ? "1" : "0");
        iframeTag.setAttribute("align", align.toString());
        iframeTag.setAttribute("src", src);
        GNodeList toRet = new GNodeList(document);
        toRet.add(iframeTag);
        return toRet;
    }
}
