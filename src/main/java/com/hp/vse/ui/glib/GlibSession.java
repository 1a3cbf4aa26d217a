package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.SelectionAction;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Server-side storage for a Glib session.
 */
public interface GlibSession {
    /**
     * Returns the selection from the session. An empty list for no selection.
     */
    public Collection getSelection();

    /**
     * Returns the selection from the session. An empty list for no selection.
     */
    public Collection getTypedSelection();

    /**
     * Returns the implicitSelections from the session. An empty list for no selection.
     */
    public Collection getImplicitSelections();

    /**
     * Returns the selected objects matching the action's selection types. Implicit selections take
     * priority for implicit-selection actions.
     */
    public Collection getSelectionFor(SelectionAction action);

    /**
     * Get the implicitly selected objects that are of the given type(s).
     * @param typesList the selection types to look for
     * 
     * @return null if none are found.
     */
    public Collection getImplicitSelectionOfType(String[] typesList);

    
    /**
     * Locale fixed when the session was created.
     */
    public Locale getLocale();
    
    /**
     * Session-scoped attributes, kept apart from the name/value properties used by contexts.
     */
    public Object getAttribute(String name);
    public Iterator getAttributeNames();
    public void removeAttribute(String name);
    public void setAttribute(String name, Object object);

    /**
     * Each call returns a new context for one request/response pair.
     */
    public Context createContext (HttpServletRequest request, HttpServletResponse response);

}
