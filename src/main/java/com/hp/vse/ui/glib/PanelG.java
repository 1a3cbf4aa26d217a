/*
 * Renders a named panel as one HTML div whose style merges the panel's size, border and padding
 * with the panel style, an optional grey style and any styles added by callers. Setters only store
 * values, and getNodeList reads them at render time, so they can be called in any order before
 * rendering. When contents are set, their nodes are wrapped in an inner div stretched to maximum
 * width inside the outer div.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.styles.Border;
import com.hp.vse.ui.styles.Dimension;
import com.hp.vse.ui.styles.Insets;
import com.hp.vse.ui.styles.Length;
import com.hp.vse.ui.styles.Padding;
import com.hp.vse.ui.styles.Style;
import com.hp.vse.ui.styles.StyleElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PanelG extends Gadget {
    
    private Gadget contents;
    /**
     * Width and height start as AUTO, and the Length setters assert non-null, so Dimension.make
     * gets a value unless assertions are off.
     */
    private Length width = Length.AUTO;
    private Length height = Length.AUTO;
    /**
     * Border and padding start as NONE, and their setters pass any value, null included, straight
     * to Border.make and Padding.make at render.
     */
    private Insets border = Insets.NONE;
    private Insets padding = Insets.NONE;
    /**
     * Styles from addStyle, kept in insertion order; getNodeList never changes this list.
     */
    private List styles;
    private boolean grey = false; 
    
    public PanelG(Context context, String name) {
        super(context, name);
        styles = new ArrayList(); 
    }

    public PanelG(Context context, String name, Gadget contents) {
        this(context, name);
        setContents(contents);
    }
    
    public void setContents(Gadget contents) {
        this.contents = contents;
    }
    
    public void addStyle(Style style) {
        styles.add(style); 
    }

    public void setWidth(Length width) {
        assert width != null;
        this.width = width;
    }
    
    public void setHeight(Length height) {
        assert height != null;
        this.height = height;
    }

    public void setWidth(String width) {
        setWidth(Length.parse(width));
    }
    
    public void setHeight(String height) {
        setHeight(Length.parse(height));
    }

    public void setPadding(Insets padding) {
        this.padding = padding;
    }
    
    public void setBorder(Insets border) {
        this.border = border;
    }
    
    public void setGrey(boolean value) {
        grey = value;
    }
    
    public NodeList getNodeList(Document document) {
        GNodeList result = new GNodeList(document);
        Element panelDiv = document.createElement("div"); 
        panelDiv.setAttribute("id", getName()); 
        
        // GREY is inserted first and PANEL second, so the list order is PANEL, then GREY, then the
        // styles from addStyle. They go into a copy, so each render starts from the kept styles.
        List styles = new ArrayList(this.styles);
        if (grey) styles.add(0, Style.GREY);
        styles.add(0, Style.PANEL);
        Style s = Style.make(new StyleElement[] {
            Dimension.make(width, height),
            Border.make(border),    
            Padding.make(padding)
            }
        ); 
        
        // The size, border and padding style is merged with the ordered list built above, and the
        // result styles the outer div only.
        Style combinedStyle = s.combine(styles);
        
        combinedStyle.apply(panelDiv);
       
        // Without contents the panel renders as an empty styled div.
        if (contents != null) {
            Element innerDiv = document.createElement("div"); 
            Style innerStyle = Style.make(new StyleElement[] {
                Dimension.width(Length.MAX)
            });
            innerStyle.apply(innerDiv);
            appendChildren(innerDiv, contents.getNodeList(document));
            panelDiv.appendChild(innerDiv); 
        }
        
        result.add(panelDiv); 
        return result; 
    }
}
