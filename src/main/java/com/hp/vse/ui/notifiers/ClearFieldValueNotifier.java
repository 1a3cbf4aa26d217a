package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier that sets an form element to the empty string.
 */
public class ClearFieldValueNotifier implements Notifier {

    private String field;

    public ClearFieldValueNotifier(String field) {
        this.field = field;
    }

    /**
     * @see Notifier#emit()
     */
    public String emit() {
        StringBuffer buffy = new StringBuffer();
        // Example output for field "q": document.getElementById('q').value='';
        buffy.append("document.getElementById('").append(Javascript.encode(field)).append(
                "').value='';");
        return buffy.toString();
    }

}
