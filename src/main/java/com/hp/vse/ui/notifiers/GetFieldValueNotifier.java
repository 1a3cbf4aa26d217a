/*
 * Emits a getValue(...) call whose argument is another notifier's code, so the field can be named
 * by a literal string, by a gadget's name, or by any other expression.
 */
package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Gadget;

/**
 * Gets the value of a form field in Javascript.
 */
public class GetFieldValueNotifier implements Notifier {

    private Notifier fieldNotifier;

    public GetFieldValueNotifier(Notifier fieldNotifier) {
        this.fieldNotifier = fieldNotifier;
    }

    public GetFieldValueNotifier(String fieldName) {
        this.fieldNotifier = new StringNotifier(fieldName);
    }

    public GetFieldValueNotifier(Gadget g) {
        this.fieldNotifier = new GadgetNameNotifier(g);
    }

    /**
     * @see Notifier#emit()
     */
    public String emit() {
        StringBuffer buffy = new StringBuffer();
        buffy.append("getValue");
        // The argument is inserted exactly as emitted, with no quoting added here.
        buffy.append("(").append(fieldNotifier.emit()).append(")");
        return buffy.toString();
    }
}
