package com.hp.vse.ui.glib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Object for a select tag.
 * This constructs a select form element to be held within a layoutG that has drop down features. 
 * An option list has to be created and filled in to make it more than a box with a border around it.
 * The script for the onchange event has to be constructed beforehand and supplied at creation to have any
 * functionality other than selecting the values.
 * 
 */

public class SelectG extends FormElementG {
    private static final String SELECT_CLASS = "select";
    /**
     * This attribute text is appended only when the option's value is the posted value, or one
     * of a multi-select's posted values.
     */
    private static final String SELECTED = createKeyValuePair("selected"); 
    
    private int size;
    private ArrayList options = new ArrayList();
    private final boolean multiSelect;  
    private String onChangeJS;
    private ResourceBundle bundle;  // I don't want to do this class-wide.

    /**
     * private class definition for form options.
     * This section is private to the calling class so that the private internal calls
     * in the wrapper can be done without building up an inner object to contain them. 
     *
     */
    private class OptionDescription {
        public final String value;
        public final String uservalue;

        public OptionDescription(String val, String user) {
            assert val != null;
            assert user != null;
            value = val;
            uservalue = user;
        }

        public String toString() {
            return "<option" + createKeyValuePair("value", value) +
                (isSelectedInPost() ? SELECTED : "" ) +
                ">" + uservalue + "</option>";
        }

        public NodeList toNodeList(Document document) {
            Element optionTag = document.createElement("option");
            optionTag.setAttribute("value", value);
            if (isSelectedInPost()) {
                optionTag.setAttribute("selected", "selected");
            }

            Node txt = document.createTextNode( uservalue );
            optionTag.appendChild(txt);

            GNodeList toRet = new GNodeList(document);
            toRet.add(optionTag);
            return toRet;
        }
        
        /**
         * The posted value is compared whole; a multi-select's value lists the chosen values,
         * joined by commas. The empty string stands for no post.
         */
        private boolean isSelectedInPost() {
            if (multiSelect) return Arrays.asList(valuestring.split(",")).contains(value);
            return valuestring.equals(value);   // We've already created an accessor for valuestring and I think this is cleaner than another private variable.
        }
        
    }

    /**
     * Returns the Options[] index for Option whose value is equal to the string argument/
     *
     * @param value Value string you're manning to match.
     * @return index into options[] for matching string.
     */
    private int findOption(String value) {
        // The search is linear and returns -1 when no option has this value.
        for (int i = 0; i < options.size(); i++) {
            if (((OptionDescription) options.get(i)).value.equals(value)) return i;
        }

        return -1;
    }

    /**
     * True if no options have been added.
     */
    public boolean isOptionsListEmpty() {
        return options.size() == 0;
    }

    
    /**
     * Public constructor for select tag wrapper.
     *
     * @param context   Context involved in current execution.
     * @param sName The name of the form element.
     * @param sLabel The label displayed with the select element.  
     * @param sSize The number of rows displayed
     */
    public SelectG(Context context, String sName, String sLabel, int sSize) {
        this(context, sName, sLabel, sSize, false);
    }
    
    /**
     * For multi-select the size must exceed 1, checked below by assertion.
     */
    public SelectG(Context context, String sName, String sLabel, int sSize, boolean multiSelect) {
        super(context, sName, sLabel);
        assert sSize > 0; // Currently, zero is a no-op.  Negatives don't make sense.  That could change in the future.
        size = sSize;
        bundle = context.getBundle();
        
        // A missing post becomes "". A comma in the posted value is accepted only by a
        // multi-select instance, whose posted values are joined by commas.
        String postValue = get(); 
        assert getContext().getProperty(sName) == null ?
            postValue == null : postValue.equals(getContext().getProperty(sName)) :
            "Results of New implementation don't match old implementation for getting post value."; 
        
        valuestring = postValue == null ? "" : postValue; 
        this.multiSelect = multiSelect;
        if (multiSelect && postValue != null) valuestring = String.join(",", getContext().getPropertyValues(sName));
        assert (multiSelect || valuestring.indexOf(',') == -1) : "Post had multi select, but instance wasn't constructed to support multi select";
        assert (sSize > 1 || !multiSelect) : "Size must be > 1 for multi-select";
        
        
    }

    /**
     * @see com.hp.vse.ui.glib.FormElementG#addFormChangeEvents()
     */
    protected void addFormChangeEvents() {
        addAttribute("onchange", onChangeJS);
    }

    
    
    /**
     * @see com.hp.vse.ui.glib.FormElementG#getInputObjectNodeList(org.w3c.dom.Document)
     */
    protected NodeList getInputObjectNodeList(Document document) {
        Element selectTag = document.createElement("select");
        selectTag.setAttribute("name", getName());
        selectTag.setAttribute("size", Integer.toString(size));
        selectTag.setAttribute("class", SELECT_CLASS);
        if (multiSelect) selectTag.setAttribute("multiple", "multiple");
        
        applyCommonInputAttr(selectTag);
         
        
        // An empty list renders one placeholder option with value "" and the select disabled.
        if (options.size() > 0) {
            Iterator iter = options.iterator();
            while (iter.hasNext()) {
                NodeList innerNodes = ((OptionDescription) iter.next()).toNodeList(document);
                appendChildren(selectTag,innerNodes);
            }
        } else {
            NodeList innerNode = new OptionDescription("", bundle.getString("Empty.List.label")).toNodeList(document);
            appendChildren(selectTag, innerNode);
            
            selectTag.setAttribute("disabled", DISABLED);
        } 
        

        GNodeList toRet = new GNodeList(document);
        toRet.add(selectTag);
        return toRet;
    }
    
    /**
     * Adds an option to the select tag.
     *
     * @param displayStr    String displayed to user for option. 
     * @param valueStr      String returned if option selected. 
     */
    public void addOption (String displayStr, String valueStr) {
        assert findOption(valueStr) < 0;
        options.add(new OptionDescription(valueStr, displayStr));
    }

    public void setOnchangeJS(String js) {
        onChangeJS = js;
    }
    
    /**
     * @see com.hp.vse.ui.glib.FormElementG#setDefaultValue(java.lang.String)
     */
    public void setDefaultValue(String valueStr) {
        // A default applies only when no value is present yet, so a posted choice is never
        // overwritten.
        String currentValue = getValue();
        if(currentValue == null || "".equals(currentValue)) {
            // A comma-separated default such as "a,b" is set only for multi-select. On a single
            // select it trips the assertion and nothing is set.
            if (!multiSelect && valueStr.indexOf(',') == -1) {
                setValue(valueStr);
            }
            else if (multiSelect) {
                setValue(valueStr);
            }
            else {
                assert false: "Attempting to set multiple defaults for SelectG which isn't set for multiple selection.";
            }
        }
    }
}
