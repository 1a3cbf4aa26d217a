package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier that passes the given message to the client-side
 * log function. Quotes and newlines are removed from the message.
 * The message will be JS-encoded.
 */
public class LogNotifier implements Notifier {
    String message;

    public LogNotifier(String message) {
        // Quotes and newlines are stripped before encoding, e.g. it's<newline> becomes its. A null
        // message throws here.
        this.message = message.replaceAll("['\"\n]", "");
    }

    public String emit() {
        StringBuffer buffy = new StringBuffer();
        buffy.append("log('").append(Javascript.encode(message));
        buffy.append("');");
        return buffy.toString();
    }
}
