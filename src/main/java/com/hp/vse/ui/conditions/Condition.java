package com.hp.vse.ui.conditions;

/**
 * Encapsulates a JavaScript boolean expression, evaluated on the client to make a decision.
 */
public interface Condition {

    /**
     * @return the JavaScript expression, without a trailing ";"
     */
    String emit();
}
