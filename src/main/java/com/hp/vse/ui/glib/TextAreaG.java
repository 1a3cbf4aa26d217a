package com.hp.vse.ui.glib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A Text Area edit control.
 */
public class TextAreaG extends FormElementG {

	private int cols;
    private int rows;
    private String text;
    private String defaultText;    

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Context to use.
	 * @param name
	 *            name of the control.
	 * @param label
	 *            label of the control.
	 * @param width
	 *            number of visible columns in the control.
	 * @param height
	 *            number of visible rows in the control.
	 */
	public TextAreaG(Context context, String name, String label, int width, int height) {
		super(context, name, label);
		
		assert (width > 0);
		cols = width;

		assert (height > 0);
		rows = height;
		
		// Update value that was perhaps passed in on a post.
		text = getText(context, name);
	}

    /**
     * Sets the default value for the control. This is the value that will be used when you don't set value (normally).
	 * 
     * @param s
     */
    public void setDefaultText(String s){
    	defaultText = s;    	
    }

	/**
	 * Get the value of the field.
	 */
	public String getText() {
		// A null text falls back to the default text, so setText(null) brings the default back.
		return text != null ? text : defaultText;
	}

	/**
	 * Set the value of the field.
	 */
	public void setText(String value) {
	    text = value;
	}


	/**
     * Read a posted value of the text edit field.
	 * 
     * @param context
     * @param name
     * @return the posted text, or null if none was posted
     */
    public static String getText(Context context, String name) {
    	
        String rawText = context.getProperty(name);

        // Normalize \r\n line endings to \n.
        String text;
        if (rawText == null) {
    		text = rawText;
    	} else {
    		// Only CRLF pairs are changed. For example, "a\r\nb" becomes "a\nb", while a lone "\r"
    		// is left as is.
    		text = rawText.replaceAll("\r\n", "\n");
    	}
		return text;
	}


	public NodeList getInputObjectNodeList(Document document) {
		GNodeList returnList = new GNodeList(document);
		
		Element textArea = document.createElement("textarea");
		textArea.setAttribute("name", getName());
		textArea.setAttribute("id", getName());
		textArea.setAttribute("cols", Integer.toString(cols));
		textArea.setAttribute("rows", Integer.toString(rows));
		
		// within the tags we need a string to display in the text area field
		String value = getText();
		// If neither text nor default text is set, the textarea is rendered empty.
		if (value == null){
			value = "";
		}
		
		Node textNode  = document.createTextNode(value);
		textArea.appendChild(textNode);
		
		returnList.add(textArea);
		
		return returnList;
	}

	/**
	 * Left empty on purpose. A textarea gets no onchange or onblur handlers.
	 */
	protected void addFormChangeEvents() {
		//there's no onchange events for a textarea
	}

	protected AttributeMap getFormChangeEvents() {
		
		AttributeMap handlers = new AttributeMap();
		//no onchange for a textarea
		return handlers;
	}

}
