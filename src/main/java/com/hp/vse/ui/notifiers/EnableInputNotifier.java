package com.hp.vse.ui.notifiers;

/**
 * Enables an input.
 * 
 * @see DisableInputNotifier
 */
public class EnableInputNotifier extends ChangeAttributeNotifier {

    /**
     * Creates a notifier that enables the given
     * input element.
     * 
     * @param inputId the id of the HTML input field.
     */
    public EnableInputNotifier(String inputId) {
        // Sets disabled to "false", reversing DisableInputNotifier for the same id.
        super(inputId, "disabled", "false", false);
    }

}
