package com.hp.vse.ui.glib;

import com.hp.vse.ui.notifiers.Notifier;

/**
 * A generic button that uses a simplified constructor when
 * only a notifier should be attached to it.
 */
public class NotifierButtonG extends ButtonG
{
    /**
     * The given notifier is the only click notifier these constructors append, and the type is
     * always GENERIC.
     */
    public NotifierButtonG(Context context, String name,
            String label, Notifier notifier) {
        super(context, name, Type.GENERIC, null, label);
        appendClickNotifier(notifier);
    }

    public NotifierButtonG(Context context, String name,
            String label, Notifier notifier, Size size) {
        super(context, name, Type.GENERIC, null, label, size);
        appendClickNotifier(notifier);
    }

}
