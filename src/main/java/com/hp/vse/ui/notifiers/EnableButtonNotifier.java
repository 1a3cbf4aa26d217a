package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.ButtonG;
import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier that enables a button.
 */
public class EnableButtonNotifier implements Notifier {

    private ButtonG button;

    public EnableButtonNotifier(ButtonG button) {
        assert button != null;
        this.button = button;
    }

    /**
     * Build the string to be executed in the notification.
     * 
     * @return The Javascript string
     * @see Notifier#emit()
     */
    public String emit() {
        StringBuffer buffy = new StringBuffer();
        // The button name is read at emit time. The ourButtonManager object must be present on the
        // page.
        buffy
                .append("ourButtonManager.enableButtonById('")
                .append(Javascript.encode(button.getName()))
                .append("');");
        return buffy.toString();
    }
}
