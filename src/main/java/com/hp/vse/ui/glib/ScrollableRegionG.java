package com.hp.vse.ui.glib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is intended to be used to provide a means of constraining the size of another
 * Gadget and putting scroll bars on it.  The "contained" Gadget is somewhat larger than the
 * size we want to show, and we use this to constrain the size that will show.  If we could
 * specify the size of the contained element, instead of the size that is revealed, we could
 * get scroll bars without a double nest of scrolling elements, so we won't worry about that
 * for now.  
 *
 */
public class ScrollableRegionG extends Gadget {
    private static final String EXTERNAL_WIDTH = "98%";
    private final Gadget contained;
    private final int height;
    private final String width;
    private boolean border = false;  // Default is NO border.
    
    /**
     * public constructor.
     *
     * @param context   Context for this delectable Gadget
     * @param name      Gadget name for this Gadget
     * @param contained Gadget contained within this one.
     * @param height    Height of the viewing area in pixels. 
     */
    public ScrollableRegionG (Context context, String name, Gadget contained, int height) {
        // By default the width is 98%, leaving room for the 3px margin and padding added around
        // the box.
        this(context, name, contained, height, EXTERNAL_WIDTH);
    }

    /**
     * public constructor
     *
     * @see ScrollableRegionG
     *
     * @param width     The width of the scroll area, specified as "300px, or 10%
     */
    public ScrollableRegionG (Context context, String name, Gadget contained, int height, String width) {
        super(context, name);
        this.height = height;
        this.width = width; 
        this.contained = contained;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }
    
    /**
     * Here we return a NodeList that contains a scrollable area with the Gadget
     * that was passed in the constructor as its contents.  Note that the size we
     * specify is the size of the scrollable viewing area, and not the size of
     * the total Gadget, as you might expect.
     */
    public NodeList getNodeList(Document document) {
        // With height 200 and the default width this gives "width: 98%; height: 200px".
        // overflow:auto shows scroll bars only when the contained content is larger than that box.
        String style = "overflow: auto;  " +
            "width: " + width + "; height: " + height + "px;  margin:3px; " +
            "padding:3px;";
        // The border is off by default and adds a 1px grey solid line on all sides.
        if (border)
            style += "border-color: #999999; border-style: solid; " +
                "border-width: 1px 1px 1px 1px;";
            
        Element divTag = document.createElement("div");
        divTag.setAttribute("id", getName());
        divTag.setAttribute("style", style);
        divTag.setAttribute("align", Alignment.LEFT.toString());
        
        appendChildren(divTag, contained.getNodeList(document));

        GNodeList nodes = new GNodeList(document);
        nodes.add(divTag);
        return nodes;
    }
}
