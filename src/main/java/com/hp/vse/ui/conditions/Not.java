/*
 * Negates another condition, using parentheses so the operand's own operators keep their grouping.
 */
package com.hp.vse.ui.conditions;

public class Not implements Condition {

    private Condition operand;

    public Not(Condition operand) {
        this.operand = operand;
    }

    public String emit() {
        return "! ( " + operand.emit() + " )";
    }
}
