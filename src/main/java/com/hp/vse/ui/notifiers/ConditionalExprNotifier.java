/*
 * Emits a JavaScript conditional expression that picks the true or false notifier's code by the
 * condition, so it can stand where a value is needed; the condition and both branches are emitted
 * on every call.
 */
package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.conditions.Condition;

/**
 * A notifier that conditionally runs functions as an expression.
 */
public class ConditionalExprNotifier implements Notifier {
    private Condition condition;

    private Notifier trueNotifier;
    private Notifier falseNotifier;

    public ConditionalExprNotifier(Condition condition,
            Notifier trueNotifier, Notifier falseNotifier) {
        this.condition = condition;
        this.trueNotifier = trueNotifier;
        this.falseNotifier = falseNotifier;
    }

    public String emit() {
        StringBuffer buffy = new StringBuffer();
        // The outer parentheses keep the whole ternary one unit inside any surrounding expression.
        buffy.append("(");
        buffy.append(condition.emit());
        buffy.append("?");
        buffy.append(trueNotifier.emit());
        buffy.append(":");
        buffy.append(falseNotifier.emit());
        buffy.append(")");
        return buffy.toString();
    }
}
