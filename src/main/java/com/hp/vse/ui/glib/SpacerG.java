package com.hp.vse.ui.glib;

/**
 * Class to create a "spacer" icon (a transparent image, 1 pixel wide/high by default). These are
 * used within table cells (for example) to better define the size of a cell in bounded cases.
 * 
 */
public class SpacerG extends IconG {
    
    private static final String SPACER_IMAGE = "spacer.gif"; 
    
    /**
     * The argument order is height then width, passed to IconG in that same order.
     */
    public SpacerG(Context context, String name, int height, int width) {
        super(context, name, IconG.getImagePath(context, SPACER_IMAGE), height, width);
    }
}
