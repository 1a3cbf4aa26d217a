package com.hp.vse.ui.notifiers;

/**
 * A notifier that emits its text verbatim: no quoting, no encoding and no ";" added.
 */
public class SimpleNotifier implements Notifier {
    private String text;

    public SimpleNotifier(String text) {
        this.text = text;
    }

    public String emit() {
        return text;
    }
}
