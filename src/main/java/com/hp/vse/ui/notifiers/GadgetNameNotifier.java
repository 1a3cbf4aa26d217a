package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Gadget;

/**
 * An expression notifier that emits the name (the HTML id) of a gadget as a quoted string.
 */
public class GadgetNameNotifier extends StringNotifier {

    public GadgetNameNotifier(Gadget gadget) {
        super(gadget.getName());
    }
}
