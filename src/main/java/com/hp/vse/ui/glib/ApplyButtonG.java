package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.notifiers.ActionNotifier;

/**
 * A button that submits an action while the dialog stays open.
 */
public class ApplyButtonG extends ButtonG
{
    Action action;

    /**
     * @param context the UI context
     * @param action the action that gets submitted when clicked.
     */
    public ApplyButtonG(Context context, Action action) {
        // The label comes from the "ButtonApplyLabel" resource.
        super(context, "vse_dialog_apply_button", Type.GENERIC, null, context.getResource("ButtonApplyLabel"), Size.PRIMARY);
        this.action = action;
        appendClickNotifier(new ActionNotifier(action));
    }

}
