package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.notifiers.ActionNotifier;

/**
 * A button used specifically for closing a dialog by
 * submitting "OK" when additional parameters or input is
 * not required.
 */
public class OKButtonG extends ButtonG
{
    Action action;

    /**
     * Creates a new submit button used to represent the specified
     * action.
     * @param context the UI context
     * @param action the action that gets submitted when clicked.
     */
    public OKButtonG(Context context, Action action) {
        // The name is fixed, so every OK button gets the same name. The label comes from the
        // "ButtonOKLabel" resource.
        super(context, "vse_dialog_ok_button", Type.GENERIC, null, context.getResource("ButtonOKLabel"), Size.PRIMARY);
        this.action = action;
        // Clicking submits the given action through an ActionNotifier.
        appendClickNotifier(new ActionNotifier(action));
    }

}
