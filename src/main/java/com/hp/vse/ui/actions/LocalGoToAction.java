/*
 * Redirects like GoToAction, but a URL starting with "/" first gets the context path, e.g. "/cp/x"
 * under "/app" becomes "/app/cp/x".
 */
package com.hp.vse.ui.actions;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibSession;

import java.io.IOException;

public class LocalGoToAction extends GoToAction {

	public LocalGoToAction() {
	}

	public LocalGoToAction(String url) {
		super(url);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.ui.actions.GoToAction#perform(com.hp.vse.ui.glib.Context, com.hp.vse.ui.glib.GlibSession)
	 */
	public void perform(Context context, GlibSession session) throws IOException {
		// For local URL's, prepend context path.
		String url = getUrl();
		// URLs with a scheme do not start with "/" and pass through unchanged.
		if(url.startsWith("/")) {
			setUrl(context.getContextPath() + url);
		} // if

		super.perform(context,session);
	} // perform
}
