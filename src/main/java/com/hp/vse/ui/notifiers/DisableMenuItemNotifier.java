package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier to disable a particular menu item.
 */
public class DisableMenuItemNotifier implements Notifier {

    private String id;
    private String reason;

    public DisableMenuItemNotifier(String id, String reason) {
        // The reason is emitted inside a quoted JS string literal.
        assert reason.indexOf("'") == -1 : "No quotes allowed in disabled reason: "
                + reason;

        this.id = id;
        this.reason = reason;
    }

    /**
     * Creates a string representing the disable call.
     * 
     * @see Notifier#emit()
     */
    public String emit() {
        StringBuffer buffy = new StringBuffer();
        buffy.append("disableMenuItem");
        buffy.append("('").append(Javascript.encode(id)).append("', '");
        buffy.append(Javascript.encode(reason)).append("');");
        return buffy.toString();
    }

}
