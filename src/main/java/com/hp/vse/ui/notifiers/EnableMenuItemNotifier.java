package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier to enable a previously disabled menu item.
 */

public class EnableMenuItemNotifier implements Notifier {

    private String id;

    /**
     * Use the same id that was given to DisableMenuItemNotifier.
     */
    public EnableMenuItemNotifier(String id) {
        this.id = id;
    }

    /**
     * Creates a string representing the enable method call.
     * 
     * @see Notifier#emit()
     */
    public String emit() {
        StringBuffer buffy = new StringBuffer();
        buffy.append("enableMenuItem");
        buffy.append("('").append(Javascript.encode(id)).append("');");
        return buffy.toString();
    }

}
