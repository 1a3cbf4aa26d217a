/*
 * Action view with a fixed label, description and go-to target.
 */
package com.hp.vse.ui.sdk;

import com.hp.vse.ui.actions.GoToAction;
import com.hp.vse.ui.actionviews.ActionView;
import com.hp.vse.ui.glib.Context;

public class HelpActionView extends ActionView {
    public HelpActionView(Context context) {
        super("LABEL", "description", (new GoToAction("http://www.store.example")));
    }
}
