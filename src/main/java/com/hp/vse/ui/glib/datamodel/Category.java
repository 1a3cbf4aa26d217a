package com.hp.vse.ui.glib.datamodel;

import java.awt.Color;

/**
 * <tt>Category</tt> represents one category (a group on the x axis) of a
 * category graph chart. This class is normally maintained by a
 * <code>CategoryData</code> instance.
 * 
 * @see CategoryData
 */
public class Category {

    private String myLabel;
    private Color myColor = null; // null means the renderer's default paint
    private boolean myIsVisible = true; // category visibility

    Category(String label) {
        myLabel = label;
    }

    public String getLabel() {
        return myLabel;
    }

    void setVisible(boolean isVisible) {
        myIsVisible = isVisible;
    }

    public boolean isVisible() {
        return myIsVisible;
    }

    void setColor(Color color) {
        myColor = color;
    }

    public Color getColor() {
        return myColor;
    }
}
