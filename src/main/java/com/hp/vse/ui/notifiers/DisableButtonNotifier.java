package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.ButtonG;
import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier that disables a button.
 */
public class DisableButtonNotifier implements Notifier {
    private ButtonG button;

    public DisableButtonNotifier(ButtonG button) {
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
        buffy.append("ourButtonManager.disableButtonById('");
        // The button name is read at emit time, not construction. ourButtonManager must exist in
        // the page.
        buffy.append(Javascript.encode(button.getName()));
        buffy.append("');");
        return buffy.toString();
    }
}
