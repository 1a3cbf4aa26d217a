package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier that creates a window for the specified
 * URL.
 * You can use the placeholder =SELECTION= to insert
 * the current selection data into the resulting URL.
 * The JS function 'createWindow' needs to be available
 * somewhere in the HTML result page.
 */
public class CreateWindowNotifier implements Notifier {

    private String url;
    private String windowName;
    /**
     * This default is always replaced by the constructor argument, null included.
     */
    private String features = "";

    /**
     * A placeholder which the function will replace
     * with the selection if it is used in a URL.
     */
    public static final String SELECTION = "=SELECTION=";

    public CreateWindowNotifier(String url, String windowName, String features) {
        this.url = url;
        this.windowName = windowName;
        this.features = features;
    }

    /**
     * @see Notifier#emit()
     */
    public String emit() {
        StringBuffer buffy = new StringBuffer();
        buffy.append("createWindow").append("('");
        buffy.append(Javascript.encode(url)).append("', '");
        buffy.append(Javascript.encode(windowName)).append("', '");
        buffy.append(Javascript.encode(features)).append("', '");
        // The placeholder goes in unencoded as the fourth argument. It holds no quote, so it fits
        // inside the literal.
        buffy.append(SELECTION).append("');");
        return buffy.toString();
    }
}
