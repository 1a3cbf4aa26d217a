package com.hp.vse.ui.notifiers;

/**
 * An expression notifier that emits the bare name of a JavaScript variable.
 */
public class VariableNotifier extends SimpleNotifier {

    public VariableNotifier(String variableName) {
        super(variableName);
    }
}
