package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier that removes a selection from the global
 * ourSelectionList array using a hidden tag inside a form.
 */
public class RemoveSelectionIndirectNotifier implements Notifier {
    String hiddenField;

    public RemoveSelectionIndirectNotifier(String hiddenField) {
        this.hiddenField = hiddenField;
    }

    public String emit() {
        StringBuffer buffy = new StringBuffer();
        // The hidden field id is passed so the client can look up which selection to remove.
        buffy.append("selectionRemoveIndirect('");
        buffy.append(Javascript.encode(hiddenField));
        buffy.append("');");
        return buffy.toString();
    }

}
