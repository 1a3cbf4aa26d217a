package com.hp.vse.ui.notifiers;

/**
 * Encapsulates a JavaScript statement or expression that is executed on the client.
 */
public interface Notifier {

    /**
     * @return the JavaScript text of this notifier
     */
    String emit();
}
