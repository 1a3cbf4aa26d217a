package com.hp.vse.ui.conditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Joins conditions with one JavaScript operator, wrapping each operand in parentheses.
 */
public abstract class BinaryOperator implements Condition {
    private final String operator;
    final List operands;
    
    
    public BinaryOperator(String operator) {
        this.operands = new ArrayList();
        // Padding gives output such as " ( a )  &&  ( b ) ", whatever spacing the caller passed.
        this.operator = " " + operator + " ";
    }
    
    public BinaryOperator(String operator, Condition operand1, Condition operand2) {
        this(operator);
        operands.add(operand1);
        operands.add(operand2);
    }
    
    public void addOperand(Condition operand) {
        assert operand != null;
        
        operands.add(operand);
    }
    
    public String emit() {
        // String buffer for generated expression
        StringBuffer buffer;
        // At least two operands are needed, but this is only checked when assertions are enabled.
        assert operands.size() > 1;
        // Each operand appends " ( ", so the buffer is empty only before the first operand and no
        // operator leads the text.
        buffer = new StringBuffer(100);
        // Get iterator for the operands
        Iterator operandsEnum = operands.iterator();
        // Process each operand
        while (operandsEnum.hasNext()) {
            // If this is not the first operand
            if (buffer.length() != 0)
                // Add operator
                buffer.append(operator);
            // Get next operand
            final Condition condition = (Condition) operandsEnum.next();
            // Convert JavaScript condition to a string and get its expression
            final String operand = condition.emit();
            // Append expression
            buffer.append(" ( ");
            buffer.append(operand);
            buffer.append(" ) ");
        }
        // Convert and return expression
        return buffer.toString();
    }
}
