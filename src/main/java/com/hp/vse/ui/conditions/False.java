package com.hp.vse.ui.conditions;

/**
 * A condition that is always false.
 */
public class False implements Condition {

    public String emit() {
        return "false";
    }
}
