/*
 * Redirects to a stored URL after filling in selection placeholders. For a SelectionAction, each
 * "%f" becomes the comma-joined ids of the session's selection. For a
 * DoubleSelectionExplicitAction, each "%F" becomes the id of the single implicit selection of its
 * secondary types. Subclasses such as LocalGoToAction rewrite the URL first and then call this
 * perform.
 */
package com.hp.vse.ui.actions;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibSession;
import com.hp.vse.ui.glib.SelectedObject;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class GoToAction extends Action {
	public static final String SELECTION = "%f";
	public static final String SECONDARY_SELECTION = "%F";
	private String url;

	public GoToAction() {}

	public GoToAction(String url) {
		this.url = url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * url must already be set. Example: "/a" plus ("x", "1") gives "/a?x=1"; then adding ("y",
	 * "2") gives "/a?x=1&y=2".
	 */
	public void appendParameter(String key, String value) {
		assert key != null;
		assert value != null;
		String startingChar = url.indexOf("?") < 0 ? "?" : "&";
		this.url = url + startingChar + key + "=" + value;
	}

	public void perform(Context context, GlibSession session) throws IOException {
		assert url != null;
		// The placeholder is replaced in the url field itself, so after one perform the stored URL
		// no longer contains "%f".
		if (this instanceof SelectionAction && url.indexOf(SELECTION) != -1) {
			Collection selection = session.getSelectionFor((SelectionAction)this);
			assert !selection.isEmpty() : "Selection should never be empty for a SelectionAction";
			StringBuffer selectedIds = new StringBuffer();
			Iterator iter = selection.iterator();
			while (iter.hasNext()) {
				SelectedObject object = (SelectedObject)iter.next();
				String id = object.getId();
				selectedIds.append(id);

				// A comma goes only between ids: ids "a" and "b" give "a,b".
				if (iter.hasNext()) {
					selectedIds.append(",");
				} // if
			} // while
			url = url.replaceAll(SELECTION, selectedIds.toString());
		} // if

		if (this instanceof DoubleSelectionExplicitAction && url.indexOf(SECONDARY_SELECTION) != -1) {
			String implicitSelectionValue = getImplicitSecondarySelection(session);
			url = url.replaceAll(SECONDARY_SELECTION, implicitSelectionValue);
		} // if

		context.redirect(url);
	} // perform

	private String getImplicitSecondarySelection(GlibSession session) {
		String[] secondarySelectionTypes = ((DoubleSelectionExplicitAction)this).getSecondarySelectionTypes();
		Collection selection = session.getImplicitSelectionOfType(secondarySelectionTypes);
		// The single required entry is taken as the first element of the returned collection.
		assert selection.size() == 1 : "Single implicit secondary selection must exist";
		Iterator iter = selection.iterator();
		SelectedObject selectedObject = (SelectedObject)iter.next();
		return selectedObject.getId();
	} // getImplicitSecondarySelection
}
