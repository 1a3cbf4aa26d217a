/*
 * Mutable settings for drawing one graph: type code, title and subtitles, output directory and
 * file name, axis label, pixel size, colors and flags. Setters store values directly, except
 * setSize and addSubTitle, which filter their input. clone gives a copy with its own subtitle
 * list, and getMaxDataPoints derives a point budget from the width.
 */
package com.hp.vse.ui.glib;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

/**
 * Graph Parameters:
 */
public class GraphParameter implements Cloneable {

    /**
     * Graph type codes held in myGraphType; setGraphType accepts any int without checking it
     * against them.
     */
    public static final int LINE = 0;

    public static final int AREA = 1;

    public static final int BAR = 3;

    public static final int PIE = 4;


    private int myGraphType;

    private String myTitle = " ";

    private String myFilename ;

    /**
     * Holds only non-null entries, because addSubTitle drops null; getSubTitles returns this list
     * itself, so a caller's changes affect it.
     */
    private List mySubTitles = new Vector();

    private String myDir ;

    private String myXAxisLabel = "Time";


    /**
     * These defaults stay in place until setSize accepts a new size.
     */
    private int myHeight = 300;

    private int myWidth = 400;

    private boolean myIsControlOn;

    private boolean myIsPointVisible ;

    private Color myBackground = Color.GRAY;

    private Color myPlotBackground = Color.WHITE;


    public GraphParameter() {

        myDir = null;
        myFilename = null;

        myIsPointVisible = false;
        myGraphType = LINE;

        myIsControlOn = false;

    }

    public void setTitle(String title) {
        myTitle = title;
    }

    public String getTitle() {
        return myTitle;
    }

    public void addSubTitle(String subTitle) {
        if (subTitle != null) {
            mySubTitles.add(subTitle);
        }

    }

    public void clearSubTitles() {
        mySubTitles.clear();
    }

    public void setControlOn(boolean isOn) {
        myIsControlOn = isOn;
    }

    public boolean isControlOn() {
        return myIsControlOn;
    }


    public void setDir(String dir) {
        myDir = dir;
    }

    public String getDir() {
        return myDir;
    }

    public void setFilename(String name) {

        myFilename = name;
    }

    public String getFilename() {
        return myFilename;

    }

    public List getSubTitles() {
        return mySubTitles;
    }

    public void setSize(int width, int height) {

        // Both dimensions must pass or neither is stored: setSize(80, 200) keeps 400x300, because
        // width must exceed 80.
        if (height > 50 && width > 80) {
            myHeight = height;
            myWidth = width;
        }
    }

    public int getWidth() {
        return myWidth;
    }

    public int getHeight() {
        return myHeight;
    }

    public void setXAxisLabel(String xLabel) {
        myXAxisLabel = xLabel;
    }

    public String getXAxisLabel() {
        return myXAxisLabel;
    }


    public void setBackgroundColor(Color color) {

        myBackground = color;
    }

    public Color getBackgroundColor() {
        return myBackground;
    }

    public void setPlotBackgroundColor(Color color) {

        myPlotBackground = color;
    }

    public Color getPlotBackgroundColor() {
        return myPlotBackground;
    }

    public void setLinePointVisible(boolean isOn) {
        myIsPointVisible = isOn;
    }

    public boolean isLinePointVisible() {
        return myIsPointVisible;
    }

    public int getGraphType() {
        return myGraphType;
    }

    public void setGraphType(int type) {

        myGraphType = type;
    }

    /**
     * {@inheritDoc}
     */
    public Object clone() {
        // Starts as this, so if super.clone throws, the original object itself is returned.
        GraphParameter copy = this;
        try {
            copy =
                    (GraphParameter) super.clone();
            copy.setTitle(getTitle());
            // super.clone is shallow; a new Vector stops the copy from sharing the original's
            // subtitle list.
            copy.mySubTitles = new Vector();
            for (int i = 0; i < mySubTitles.size(); i++) {
                copy.addSubTitle((String) mySubTitles.get(i));
            }
            
            copy.setBackgroundColor(myBackground);
            copy.setPlotBackgroundColor(myPlotBackground);
            copy.setSize(myWidth, myHeight);
            
            
        } catch (CloneNotSupportedException e) {
            // this should never happen.
        }
        return copy;
    }

    
    public int getMaxDataPoints() {
        // 80 pixels are reserved, and each point takes 2 pixels, or 4 when point markers are
        // visible. The default width of 400 leaves 320, giving 160 points, or 80 with markers.
        final int viewSize = myWidth-80;
        
        if (myIsPointVisible) {
            return (viewSize) / 4;
        }

        return (viewSize) / 2;
    }

}
