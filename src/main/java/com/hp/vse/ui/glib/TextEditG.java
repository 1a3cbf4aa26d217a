package com.hp.vse.ui.glib;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A Text edit control.
 */
public class TextEditG extends FormElementG implements CellValue {

	// Used for displayOnly
	private static final String DISPLAY_ONLY_CLASS = "textEdit-displayOnly";

	// Javascript to execute on change event.
	private String onChangeJS = new String("");

	// Javascript to execute on blur event.
	private String onBlurJS = new String("");

	/**
	 * When true, the input is rendered with type "password" instead of "text".
	 */
	private boolean obfuscateText = false;

	private int size;

	private int maxLength;

	private boolean displayOnly = false;
	
    protected String desc = null;       

	private Comparable cellValue = null;
	
	/**
	 * Constructor. Callers should use setObfuscateText if password.
	 * 
	 * @param context
	 *            Context to use.
	 * @param name
	 *            name of the control.
	 * @param labelText
	 *            label of the control.
	 * @param size
	 *            number of visible chars in the control.
	 * @param maxLength
	 *            maximum number of characters in the control.
	 */

	public TextEditG(Context context, String name, String labelText, int size,
			int maxLength) {
		super(context, name, labelText);
		
		// Values passed in were wrong.
		assert (size > 0);
		this.size = size;

		// The max length has to be no less than the size the user sees being
		// allowed.
		assert (maxLength >= this.size);
		this.maxLength = maxLength;
		
		// Update value that was perhaps passed in on a post.
		String postValue = get();
		// A posted value replaces the initial value. Callers that call setValue after construction
		// override what the user submitted.
		if (null != postValue) {
			setValue(postValue);
		}
	}
	
	/**
	 * Sets the display only mode. If true then the field will be grayed and
	 * read-only.
	 * 
	 * @param displayOnly
	 */
	public void setDisplayOnly(boolean displayOnly) {
		this.displayOnly = displayOnly;
	}
	
	/**
	 * Add form change events to the Gadget as HTML attributes.
	 */
	protected void addFormChangeEvents() {
		addAttribute("onchange", onChangeJS);
		addAttribute("onblur", onBlurJS);
	}
	
	/**
	 * Get the form change events for the Gadget.
	 * 
	 * @return AttributeMap map containing the form change events.
	 */
	protected AttributeMap getFormChangeEvents() {
		AttributeMap handlers = new AttributeMap();
		handlers.put("onchange", onChangeJS);
		handlers.put("onblur", onBlurJS);

		return handlers;
	}
	
	public NodeList getInputObjectNodeList(Document document) {

		GNodeList returnList = new GNodeList(document);

		Element inputTag = document.createElement("input");

		// Always set, so the browser does not offer autocomplete suggestions for this field.
		inputTag.setAttribute("autocomplete", "off");

		// determine which way to write the control.
		if (obfuscateText) {
			inputTag.setAttribute("type", "password");
		} else {
			inputTag.setAttribute("type", "text");
		}

		// Set the name of the control.
		inputTag.setAttribute("name", getName());

		applyCommonInputAttr(inputTag);

		// Add the onblur
		if (0 < onBlurJS.length()) {
			inputTag.setAttribute("onblur", onBlurJS);
		}

		// Add the onchange
		if (0 < onChangeJS.length()) {
			inputTag.setAttribute("onchange", onChangeJS);
		}

		inputTag.setAttribute("size", Integer.toString(size));

		inputTag.setAttribute("maxlength", Integer.toString(maxLength));

		String value = getValue();

		if (!"".equals(value)) {
			inputTag.setAttribute("value", value);
		}
		if (displayOnly) {
			inputTag.setAttribute("readonly", null);
			inputTag.setAttribute("class", DISPLAY_ONLY_CLASS);
		}
		returnList.add(inputTag);

		// Add the "End: ..." comment.
		Comment comment = document
				.createComment("End: " + getName());
		returnList.add(comment);

		return returnList;
	}

	/**
	 * Get the value of the field.
	 */
	public String get() {
		return super.get();
	}

	public void setOnchangeJS(String value) {
		onChangeJS = value;
	}

	public void setOnblurJS(String value) {
		onBlurJS = value;
	}

	public void setObfuscateText(boolean obfuscate) {
		obfuscateText = obfuscate;
	}

	public Comparable getCellValue() {
		return cellValue;
	}
	
	public void setCellValue(Comparable cellValue) {
		this.cellValue = cellValue;
	}

}
