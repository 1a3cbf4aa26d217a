package com.hp.vse.ui.glib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Gadget to store "hidden" values such as for maintaining state between page
 * requests.
 */
public class HiddenInputG
        extends Gadget {

    /**
     * This is a cache of the value read from the request property.
     */
    private String value;

    /**
     * Constructor -- user supplied a default value for the gadget.
     *
     * @param context      gadget context
     * @param name         unique name to identify the gadget
     * @param defaultValue value to set for the input box
     */
    public HiddenInputG(Context context, String name, String defaultValue) {
        super(context, name);
        // Checked only when assertions are enabled. The default is used only when the request
        // carries no value.
        assert defaultValue != null;
        //
        // Check to see if we are restoring from a page request...
        //
        String tmpValue = get();
        //
        // If this is null, know we are showing page for first time
        // set to defaultValue
        //
        if (tmpValue == null) {
            value = defaultValue;
            set(value);
        } else {
            // A value posted with the request takes precedence over the constructor default.
            value = tmpValue;
        }
    }


    /**
     * Returns the value of the gadget
     *
     * @return the stored value
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // Keeps the cached value and the stored property in step.
        this.value = value; 
        set(value); // stores through set() as well as local memory.
    }
    
        
    
    /**
     * Static method to create an XML node list that will set an <input
     * type="hidden"> with the specified name and value.  This exists so 
     * that this gadget can be used as a component in another gadget.
     * 
     * 
     * @param document  XML document node to work with
     * @param name      "name" attribute for the XML node
     * @param value     "value" attribute for the XML node
     * @return node list holding the hidden input element
     */
    public static NodeList getNodeList(Document document, String name, String value) {        
        GNodeList nl = new GNodeList(document);
        Element input = document.createElement("input");
        input.setAttribute("type", "hidden");
        input.setAttribute("value", value);
        // id and name share the gadget name, so the value posts back under that name and scripts
        // can find it by id.
        input.setAttribute("id", name);
        input.setAttribute("name", name);
        nl.add(input);
        return nl;
    }    
    

    /**
     * Streams markup
     */
    public NodeList getNodeList(Document document) {
        // Emits the cached value, which may have come from the request or from setValue.
        return getNodeList(document, getName(), value);
    }
}
