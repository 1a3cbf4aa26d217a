package com.hp.vse.ui.notifiers;

/**
 * A notifier that disables an input field.
 * To enable it again, see EnableInputNotifier.
 */
public class DisableInputNotifier extends ChangeAttributeNotifier {

    public DisableInputNotifier(String inputId) {
        // Sets the disabled attribute to "true"; EnableInputNotifier undoes this with "false".
        super(inputId, "disabled", "true", false);
    }
}
