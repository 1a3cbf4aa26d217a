package com.hp.vse.ui.actions;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibSession;

import java.io.IOException;

/**
 * A CallAction whose local URLs are prefixed with the context path.
 */
public class LocalCallAction extends CallAction {

    public LocalCallAction() {
    }

    public LocalCallAction(String url) {
        super(url);
    }

    /**
     * A url starting with "/" first gets the context path, e.g. "/x" becomes "/app/x". The return
     * URL is appended after that.
     */
    public void perform(Context context, GlibSession session) throws IOException {
        // For local URL's, prepend context path.
        String url = getUrl();
        if(url.startsWith("/")) {
            setUrl(context.getContextPath() + url);
        } // if

        super.perform(context, session);

    }
	
}
