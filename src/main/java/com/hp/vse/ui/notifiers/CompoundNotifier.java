package com.hp.vse.ui.notifiers;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This notifier contains a list of notifiers. When you
 * call it all notifiers in the list get called in
 * sequence.
 */
public class CompoundNotifier implements Notifier {

    /**
     * Notifiers are emitted in the order they were added.
     */
    private ArrayList notifierList = new ArrayList();

    public CompoundNotifier() {
    }

    /**
     * Ctor to make it easier to use.
     * 
     * @param notifier
     */
    public CompoundNotifier(Notifier notifier) {
        addNotifier(notifier);
    }

    /**
     * Ctor to make it easier to use.
     * 
     * @param notifier1
     * @param notifier2
     * @param notifier3
     */
    public CompoundNotifier(Notifier notifier1, Notifier notifier2,
            Notifier notifier3) {
        addNotifier(notifier1);
        addNotifier(notifier2);
        addNotifier(notifier3);
    }

    /**
     * Ctor to make it easier to pass compound notifier into
     * param lists. In some cases you only have a notifier [],
     * instead of separate notifiers.
     * 
     * @param notifiers
     */
    public CompoundNotifier(Notifier[] notifiers) {
        // A null array throws a NullPointerException.
        for (int i = 0; i < notifiers.length; i++) {
            addNotifier(notifiers[i]);
        }
    }

    public void addNotifier(Notifier notifier) {
        // Null is rejected only when assertions are enabled.
        assert notifier != null;
        notifierList.add(notifier);
    }

    public boolean isEmpty() {
        return notifierList.isEmpty();
    }

    /**
     * Generates all the notifier's output and JSifies it.
     * 
     * @see Notifier#emit()
     */
    public String emit() {
        // Each child's output ends with a newline. An empty list yields "", which
        // ConditionalNotifier relies on to drop its else block.
        StringBuffer buffy = new StringBuffer();
        for (Iterator iter = notifierList.iterator(); iter.hasNext();) {
            Notifier notifier = (Notifier) iter.next();
            buffy.append(notifier.emit());
            buffy.append("\n");
        }
        return buffy.toString();
    }
}
