package com.hp.vse.ui.glib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Creates an <img> gadget. The only required value is a source.
 */
public class IconG extends Gadget implements CellValue {

    public static final String IMAGE_DIRECTORY = "images";

    // necessary information for an icon

    private final String srcName;

    // optional information for an icon
    private int height = -1;

    private int width = -1;

    private String altText;

    private int border = -1;

    private Alignment alignText;

    private Comparable cellValue = null;

    /**
     * Constructor to create an icon for use in forms and tables with the
     * appropiate HTML requirements
     * 
     * @param context
     * @param name
     *            a unique identifier used by the layout manager to set the
     *            position of this element on the page
     * @param srcName
     *            a string value describing the path to the image file.
     * @param height
     * @param width
     */
    public IconG(Context context, String name, String srcName, int height,
            int width, String altText) {
        super(context, name);
        // Checked only with assertions enabled. The source must be non-null, the name non-empty,
        // and height and width positive.
        assert (srcName != null) && !name.equals("");
        assert height > 0;
        assert width > 0;

        this.srcName = srcName;

        this.height = height;
        this.width = width;
        this.altText = altText;
    }

    /**
     * Constructor
     * 
     * @param context
     * @param name
     */
    protected IconG(Context context, String name, String srcName, int height,
            int width) {
        // Height and width are not checked here, so a caller may pass -1 to omit them. No alt text
        // is set.
        super(context, name);
        assert (srcName != null) && !name.equals("");

        this.srcName = srcName;
        this.height = height;
        this.width = width;
    }

    public NodeList getNodeList(Document document) {
        Element image = document.createElement("img");
        image.setAttribute("id", getName());
        image.setAttribute("src", srcName);
        if (height != -1) {
            image.setAttribute("height", Integer.toString(height));
        }
        if (width != -1) {
            image.setAttribute("width", Integer.toString(width));
        }

        // The alt text is written as the title attribute. A null or empty value is omitted.
        if (altText != null && altText.length() > 0) {
            image.setAttribute("title", altText);
        }

        if (border != -1) {
            image.setAttribute("border", Integer.toString(border));
        }

        if (alignText != null) {
            image.setAttribute("align", alignText.toString());
        }

        GNodeList nodes = new GNodeList(document);
        nodes.add(image);

        return nodes;
    }

    /**
     * Set whether or not the icon should have a border
     * 
     * @param newBorder
     */
    public void setBorder(int newBorder) {
        this.border = newBorder;
    }

    /**
     * Sets the position of the text in relation to the image.
     * 
     * @param newAlignText
     */
    public void setAlignText(Alignment newAlignText) {
        this.alignText = newAlignText;
    }

    /**
     * @return The relative location of the images directory for the application
     *         which is using this context.
     * 
     * @param context
     *            The context object for the application whose images path you
     *            want.
     */
    public static String getImagePath(Context context) {
        // A context path of "/app" gives "/app/images".
        return context.getContextPath() + "/" + IMAGE_DIRECTORY;
    }

    /**
     * Gets the path to an image file in the images directory of the application
     * using the given context.
     * 
     * @param context
     *            application context object
     * @param imgName
     *            name of the image file
     * @return The relative path to the image file.
     */
    public static String getImagePath(Context context, String imgName) {
        // For example "/app/images/tree_open.gif".
        return getImagePath(context) + "/" + imgName;
    }

    /**
     * Null until setCellValue is called.
     */
    public Comparable getCellValue() {
        // just implemented for CellValue interface.
        return cellValue;
    }

    public void setCellValue(Comparable cellValue) {
        this.cellValue = cellValue;
    }
    
}
