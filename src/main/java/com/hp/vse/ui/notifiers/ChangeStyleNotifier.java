package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier that changes an style attribute of a HTML component
 * in the client. 
 */
public class ChangeStyleNotifier implements Notifier {
    private String id;
    private String attribute;
    private String value;

    /**
     * Creates a notifier to change the style attribute of the HTML
     * component with the specified ID and sets it to a specified value.
     * 
     * @param id the Id of the HTML component to be changed. 
     * @param attribute the style attribute to be changed.
     * @param value the new value of the style attribute.
     */
    public ChangeStyleNotifier(String id, String attribute, String value) {
        this.id = id;
        this.attribute = attribute;
        this.value = value;
    }

    public String emit() {
        StringBuffer buffy = new StringBuffer();
        // Example output: document.getElementById('box').style.color='red';
        buffy.append("document.getElementById('").append(Javascript.encode(id)).append("')");
        // The attribute is written as a bare JS property name, not encoded, so it must be a valid
        // identifier.
        buffy.append(".style.").append(attribute).append("='");
        buffy.append(Javascript.encode(value)).append("';");
        return buffy.toString();
    }
}
