package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.ReturnAction;
import com.hp.vse.ui.notifiers.ActionNotifier;

/**
 * The standard Cancel button of dialogs and wizards. Clicking returns to the calling page
 * without doing anything else.
 */
public class CancelButtonG extends ButtonG
{
    /**
     * @param context the UI context
     */
    public CancelButtonG(Context context) {
        // The name is fixed, so every Cancel button gets the same name. The label comes from the
        // "ButtonCancelLabel" resource.
        super(context, "vse_dialog_cancel_button", Type.GENERIC, null, context.getResource("ButtonCancelLabel"), Size.PRIMARY);
        appendClickNotifier(new ActionNotifier(new ReturnAction()));
    }

}
