package com.hp.vse.ui.glib;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * A Gadget string. Used for adding text and HTML content to a gadget tree.
 */
public class StringG extends Gadget implements com.hp.vse.ui.glib.CellValue {
	
	private static final String WBR = "<WBR>";
	
	private static final String BR = "<BR>";
	
	/**
	 * Null when built from a gadget or a populater. Otherwise it is rendered before any appended
	 * content.
	 */
	private String body;
	
	// Array is ordered list of Gadgets and Strings.
	private ArrayList content;
	
	/**
	 * If set, it runs on every call to getNodeList, not just once.
	 */
	private Populater populater;
	
	private boolean isBold = false;
	
	private boolean isError = false;
	
	private Comparable cellValue = null;
	
	private String tooltip = null;
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param name
	 *            The name of the gadget.
	 * @param str
	 *            The string to use for the body of the gadget.
	 */
	public StringG(Context context, String name, String str) {
		super(context, name);
		
		body = str;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param name
	 *            The name of the gadget.
	 * @param component
	 *            Initial component to add to the StringG.
	 */
	public StringG(Context context, String name, Gadget component) {
		super(context, name);
		
		append(component);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param name
	 *            The name of the gadget.
	 * @param populater
	 *            The populater which will do the actual work of populating the
	 *            string.
	 */
	public StringG(Context context, String name, Populater populater) {
		super(context, name);
		
		this.populater = populater;
	}
	
	/**
	 * Sets the string making up the body of this gadget and clears any
	 * appended content.
	 * 
	 * @param str
	 *            The string to use for the body of the gadget.
	 */
	public void setStr(String str) {
		body = str;
		content = null;
	}
	
	/**
	 * If set then bold the text.
	 */
	public void setBold(boolean boldText) {
		isBold = boldText;
	}
	
	/**
	 * If set then make the text a "Error" font color.
	 */
	public void setError(boolean isError) {
		this.isError = isError;
	}
	
	/**
	 * Appends a gadget as part of the string.
	 * 
	 * @param g
	 *            to be referenced as part of the string.
	 * 
	 */
	public void append(Gadget g) {
		// Null items are skipped, so content only holds Gadgets and non-null Strings.
		if (g != null) {
			if (content == null) {
				content = new ArrayList();
			}
			content.add(g);
		}
	}
	
	/**
	 * Appends a string as part of the string. Does not add other spaces around
	 * it. Only adds it as an item to the content list.
	 * 
	 * @param str
	 *            Appends a string as part ot this StringG.
	 * 
	 */
	public void append(String str) {
		if (str != null) {
			if (content == null) {
				content = new ArrayList();
			}
			content.add(str);
		}
	}
	
	/**
	 * Appends a new line as part of the string.
	 * 
	 */
	public void addLineBreak() {
		// Stored as a marker string that getNodeList turns into a br element.
		append(BR);
	}
	
	/**
	 * Allows the string to be line broken.
	 */
	public void addWordBreak() {
		append(WBR);
	}
	
	/**
	 * Adds a tooltip which is just implemented as a <span> which has a title
	 * attribute.
	 * 
	 * @param value
	 */
	public void setTooltip(String value) {
		tooltip = value;
	}
	
	public NodeList getNodeList(Document document) {
		GNodeList nodes = new GNodeList(document);
		
		// Process the deferred content of the string.
		if (populater != null) {
			// This runs before body and content are read, so the populater can still set the body
			// or append items that will be rendered.
			populater.populate(this);
		}
		
		if (body != null) {
			Text n = document.createTextNode(body);
			nodes.add(n);
		}
		
		if (content != null) {
			Iterator iter = content.iterator();
			while (iter.hasNext()) {
				Object item = iter.next();
				if (item instanceof Gadget) {
					nodes.add(((Gadget) item).getNodeList(document));
				} else {
					String str = item.toString();
					// Markers are matched by value. An appended literal "<BR>" or "<WBR>" also
					// becomes an element instead of text.
					if (BR.equals(str)) {
						nodes.add(document.createElement("br"));
					} else if (WBR.equals(str)) {
						nodes.add(document.createElement("wbr"));
					} else {
						nodes.add(document.createTextNode(str));
					}
				}
			}
		}
		
		// Check if we need to do some wrapping.
		if (isBold || isError || tooltip != null) {
			// Build the wrapping from the innermost element outwards.
			GNodeList newNodes = null;
			// The wrappers are nested in this order. With all three set, the result is p
			// (errorTextBold), containing b, containing span (title), containing the text.
			if (tooltip != null) {
				// Make the tooltip appear
				Element spanTag = document.createElement("span");
				spanTag.setAttribute("title", tooltip);
				appendChildren(spanTag, nodes);
				newNodes = new GNodeList(document);
				newNodes.add(spanTag);
				nodes = newNodes;
			}
			if (isBold) {
				// Make text bold
				Element boldTag = document.createElement("b");
				appendChildren(boldTag, nodes);
				newNodes = new GNodeList(document);
				newNodes.add(boldTag);
				nodes = newNodes;
			}
			if (isError) {
				// Make the text the Error color
				Element errorTag = document.createElement("p");
				// The CSS class follows the bold flag as well, even though a b element is already
				// nested inside.
				if (isBold) {
					errorTag.setAttribute("class", "errorTextBold");
				} else {
					errorTag.setAttribute("class", "errorText");
				}
				appendChildren(errorTag, nodes);
				newNodes = new GNodeList(document);
				newNodes.add(errorTag);
			}
			// At least one branch above ran, so newNodes is non-null here and holds the outermost
			// wrapper.
			nodes = newNodes;
		}
		return nodes;
	}
	
	public Comparable getCellValue() {
		return cellValue;
	}
	
	public void setCellValue(Comparable cellValue) {
		this.cellValue = cellValue;
	}
	
}
