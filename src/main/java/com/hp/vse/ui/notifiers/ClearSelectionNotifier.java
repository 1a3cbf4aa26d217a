package com.hp.vse.ui.notifiers;

/**
 * A notifier that empties the selection in the client.
 */
public class ClearSelectionNotifier implements Notifier {

    public String emit() {
        return "selectionClear();";
    }
}
