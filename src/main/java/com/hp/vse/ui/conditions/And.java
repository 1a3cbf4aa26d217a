package com.hp.vse.ui.conditions;

/**
 * True when both conditions are true.
 */
public class And extends BinaryOperator {

    public And(Condition operand1, Condition operand2) {
        super("&&", operand1, operand2);
    }
}
