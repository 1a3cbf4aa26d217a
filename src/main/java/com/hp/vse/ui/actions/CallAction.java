package com.hp.vse.ui.actions;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibSession;
import com.hp.vse.ui.glib.PageG;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * CallAction acts very similar to a procedure call. Not only does CallAction take a defined return
 * back to the original page, but it also sets up state information for the return page to show
 * that it was called by a specific page of origin.
 */
public class CallAction extends GoToAction {

    public CallAction() {
    }

    public CallAction(String url) {
        super(url);
    }

    /**
     * Passes the current script name, URL-encoded, as returnUrlField for ReturnAction. For
     * example, "/app/list" becomes "returnUrlField=%2Fapp%2Flist".
     */
    public void perform(Context context, GlibSession session) throws IOException {
        String returnUrl = context.getScriptName();
        String encodedUrl = URLEncoder.encode(returnUrl, "utf-8");

        // Append the returnUrl to the target page
        String targetUrl = getUrl();
        String startingChar = targetUrl.indexOf("?") < 0 ? "?" : "&";
        this.setUrl(targetUrl + startingChar + PageG.RETURN_FIELD + "=" + encodedUrl);
        super.perform(context, session);
    }

}
