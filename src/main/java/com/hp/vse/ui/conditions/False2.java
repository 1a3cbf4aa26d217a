package com.hp.vse.ui.conditions;

/**
 * A condition that is always false.
 */
public class False2 implements Condition {

    public String emit() {
        return "false";
    }
}
