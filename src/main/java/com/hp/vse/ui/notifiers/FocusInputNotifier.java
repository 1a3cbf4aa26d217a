package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.FormElementG;
import com.hp.vse.ui.glib.Javascript;
import com.hp.vse.ui.glib.TextEditG;

/**
 * A notifier that focus an input field in the web browser.
 */
public class FocusInputNotifier implements Notifier {
    private String name = null;
    private boolean select = false;

    /**
     * Creates a notifier that focuses the form element
     * passed in.
     * 
     * @param formElement The form element to focus.
     * @param select Whether to select the content or
     * leave the cursor at the beginning.
     */
    public FocusInputNotifier(FormElementG formElement, boolean select) {
        // The element name is captured now, so a later rename is not reflected in emit.
        this.name = formElement.getName();

        // Can only select content with TextEditG
        assert !select || formElement instanceof TextEditG;
        this.select = select;
    }

    public FocusInputNotifier(FormElementG formElement) {
        this(formElement, false);
    }

    public FocusInputNotifier(String name, boolean select) {
        assert name != null;
        this.name = name;
        this.select = select;
    }

    public FocusInputNotifier(String name) {
        this(name, false);
    }

    /**
     * Generates all the notifier's output and JSifies it.
     * 
     * @see Notifier#emit()
     */
    public String emit() {
        String notifier;
        if (select) {
            // Select all content
            notifier = "{elem=document.getElementById('" + Javascript.encode(name)
                    + "');elem.select();elem.focus();};";
        } else {
            // No selection
            notifier = "document.getElementById('" + Javascript.encode(name) + "').focus();";
        }
        return notifier;
    }
}
