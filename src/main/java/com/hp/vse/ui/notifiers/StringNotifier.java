package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

/**
 * An expression notifier that emits its value as a single quoted JavaScript string literal.
 */
public class StringNotifier implements Notifier {
    private String value;

    public StringNotifier(String value) {
        this.value = value;
    }

    public String emit() {
        // Example output: 'text'
        return "'" + Javascript.encode(value) + "'";
    }
}
