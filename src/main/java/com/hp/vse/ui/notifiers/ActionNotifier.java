package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.glib.PageG;

/**
 * A notifier that makes the server perform an action: the encoded action is written into the
 * action field and the page form is submitted.
 */
public class ActionNotifier implements Notifier {
    private Action action;

    public ActionNotifier(Action action) {
        this.action = action;
    }

    public String emit() {
        // Encoded here, since Action.decode accepts only strings that encode() returned.
        return new SetFieldValueNotifier(PageG.ACTION_FIELD, action.encode()).emit()
            + new SubmitFormNotifier().emit();
    }
}
