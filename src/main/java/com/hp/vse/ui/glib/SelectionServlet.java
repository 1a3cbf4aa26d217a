/*
 * Servlet on the /setselection path whose controller creates a page that writes nothing and whose
 * selection check returns null. createSession also returns null instead of a session.
 */
package com.hp.vse.ui.glib;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet used to set the client selection.
 **/
public class SelectionServlet extends GlibServlet {
    private static class SelectionPage extends PageG {
	public SelectionPage(Context context) {
	    super(context, "unused name", "unused title");
	}

        /**
         * The empty emit means this page writes no output.
         */
        public void emit(GadgetWriter out) {}
    }
    
    private static final GlibController controller=
            new SelectionController();

    public static class SelectionController extends GlibController implements PersistentSelection {

        public PageG createPage(Context context, GlibSession session) {
            return new SelectionPage(context);
        }

        /**
         * Returns null, not an empty collection, for every context and session.
         */
        public Collection validateSelection(Context context, GlibSession session) {
            return null;
        }
    }

    public static final String PATH= "/setselection";
    

    public SelectionServlet() { }

    /**
     * Gets the servlet path for the servlet.
     */
    public String getServletPath() {
        return PATH;
    }

    public Class getControllerClass() {
	return SelectionController.class;
    }

    protected GlibSessionImpl createSession(HttpServletRequest request,
                                            HttpServletResponse response) {
        return null;
    }
}
