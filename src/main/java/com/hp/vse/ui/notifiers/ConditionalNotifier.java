package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.conditions.Condition;

/**
 * A notifier that conditionally runs functions. You can specify Else
 * notifiers, that will run when the condition is not met.
 */
public class ConditionalNotifier extends CompoundNotifier {
    /**
     * The then-branch is this object's own notifier list, and the else-branch is kept apart here.
     */
    private final CompoundNotifier elseNotifier = new CompoundNotifier();
    private final Condition condition;

    public ConditionalNotifier(Condition condition) {
        assert condition != null;
        this.condition = condition;
    }

    public ConditionalNotifier(Condition condition, Notifier notifier) {
        this(condition);
        addNotifier(notifier);
    }

    public ConditionalNotifier(Condition condition, Notifier notifier,
            Notifier elseNotifier) {
        this(condition, notifier);
        addElseNotifier(elseNotifier);
    }

    public void addElseNotifier(Notifier notifier) {
        elseNotifier.addNotifier(notifier);
    }

    /**
     * @see Notifier#emit()
     */
    public String emit() {
        StringBuffer buffy = new StringBuffer();
        buffy.append("if ( ");
        buffy.append(condition.emit());
        buffy.append(" ) {\n");
        // The inherited list becomes the body of the if block.
        buffy.append(super.emit());
        buffy.append("}");

        // only add the else if there is an else statement
        String elseBlock = elseNotifier.emit();
        // An else block is written only when the else list emits something. Otherwise the if
        // statement is closed with a semicolon.
        if (elseBlock.length() > 0) {
            buffy.append("\nelse {\n");
            buffy.append(elseNotifier.emit());
            buffy.append("}");
        } else {
            buffy.append(";");
        }

        return buffy.toString();
    }
}
