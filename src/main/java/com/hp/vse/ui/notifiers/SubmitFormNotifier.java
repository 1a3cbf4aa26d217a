package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.PageG;

/**
 * A notifier that submits the page form, showing the user that the server is busy.
 */
public class SubmitFormNotifier implements Notifier {

    public String emit() {
        return PageG.getFormSubmitCommand() + ";";
    }
}
