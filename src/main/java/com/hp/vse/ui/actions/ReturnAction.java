package com.hp.vse.ui.actions;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibSession;
import com.hp.vse.ui.glib.PageG;

import java.io.IOException;
import java.net.URLDecoder;

public class ReturnAction extends GoToAction {

	public void perform(Context context, GlibSession session) throws IOException {
        String returnUrl = PageG.get(context, PageG.RETURN_FIELD);
        if(returnUrl == null) {
            // The return URL is set by a corresponding CallAction.
            throw new IllegalStateException("ReturnAction invoked without corresponding CallAction");
        }

        // Reverses the encoding that CallAction applied.
        returnUrl = URLDecoder.decode(returnUrl, "utf-8");

        // We do not allow naughty/maliciously faked returnUrl parameters to take us off site
        // by mandating that the returnUrl be a path on this host starting with our site's context path.
        if(! isLocalPath(returnUrl, context.getContextPath())) {
            throw new IllegalStateException(context.getResource("ReturnAction.illegalUrl.msg"));
        } // if
        
        // Extra parameters follow any existing query, e.g. "/app/list?x=1" plus "y=2" gives
        // "/app/list?x=1&y=2".
        String returnParameters = context.getReturnParameters();
        if(returnParameters != null) {
            String startingChar = returnUrl.indexOf("?") < 0 ? "?" : "&";
            returnUrl += startingChar + returnParameters; 
        } // if

        setUrl(returnUrl);
		super.perform(context, session);
	}

	/**
	 * A leading "//" or "/\" is refused because browsers may read it as another host. When a
	 * context path exists, the url must start with it.
	 */
	private static boolean isLocalPath(String url, String contextPath) {
		if (!url.startsWith("/") || url.startsWith("//") || url.startsWith("/\\")) {
			return false;
		}
		return contextPath == null || url.startsWith(contextPath);
	}

}
