/*
 * Emits a JavaScript loose equality test between two notifier expressions; the string form wraps
 * the literal value in a StringNotifier.
 */
package com.hp.vse.ui.conditions;

import com.hp.vse.ui.notifiers.Notifier;
import com.hp.vse.ui.notifiers.StringNotifier;

public class Equals implements Condition {

    private Notifier op1;

    private Notifier op2;

    public Equals(Notifier op1, Notifier op2) {
        this.op1 = op1;
        this.op2 = op2;
    }

    public Equals(Notifier op1, String value2) {
        this.op1 = op1;
        this.op2 = new StringNotifier(value2);
    }

    public String emit() {
        return "(" + op1.emit() + "==" + op2.emit() + ")";
    }

}
