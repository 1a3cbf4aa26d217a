package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier that changes an attribute of a HTML component in the client.
 */
public class ChangeAttributeNotifier implements Notifier {
    private String id;
    private String attribute;
    private String value;
    private boolean quoted;

    /**
     * Creates a notifier that sets the attribute to the value as a string.
     * 
     * @param id the Id of the HTML component to be changed.
     * @param attribute the attribute to be changed.
     * @param value the new value of the attribute.
     */
    public ChangeAttributeNotifier(String id, String attribute, String value) {
        this(id, attribute, value, true);
    }

    /**
     * @param quoted whether the value is emitted as a quoted string; false emits it raw, for
     *        example the boolean of disabled.
     */
    public ChangeAttributeNotifier(String id, String attribute, String value, boolean quoted) {
        this.id = id;
        this.attribute = attribute;
        this.value = value;
        this.quoted = quoted;
    }

    public String emit() {
        // Example output: document.getElementById('box').disabled=true;
        StringBuffer buffy = new StringBuffer();
        buffy.append("document.getElementById('").append(Javascript.encode(id)).append("')");
        buffy.append(".").append(attribute).append("=");
        if (quoted) {
            buffy.append("'").append(Javascript.encode(value)).append("'");
        } else {
            buffy.append(value);
        }
        buffy.append(";");
        return buffy.toString();
    }
}
