package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.ImplicitSelectionAction;
import com.hp.vse.ui.actions.SelectionAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Default GlibSession implementation.
 */
public class GlibSessionImpl implements GlibSession {

    /**
     * Fixed for the session's life. The no-argument constructor uses Locale.US.
     */
    private final Locale locale;
    
    // Server-side objects
    private Collection selection; // Collection of SelectedObjects
    /**
     * Implicit selections are kept until clearImplicitSelections is called, which the controller
     * does after each emitted page.
     */
    private List implicitSelections;
    
    // Name / value pairs used by the contexts created for this session
    protected final VersionedNameValueDB db = new VersionedNameValueDB();
    
    /**
     * Staging area for attributes.
     */
    private final Map attributes = new HashMap();

    public GlibSessionImpl() {
        this(Locale.US);
    }

    public GlibSessionImpl(Locale locale) {
        // The selection is never null. It starts empty and is always replaced by an unmodifiable
        // copy.
        selection = Collections.EMPTY_LIST;
        implicitSelections = new ArrayList();
        this.locale = locale;
    }

    /**
     * Updates the session with any session-specific parameters in the request.
     * @param request The current request.
     */
    public void update(HttpServletRequest request) {
    }

    public Collection getSelection() {
        // Returns the ids of the selected objects; getTypedSelection returns the objects.
    
        List ids = new ArrayList(selection.size());
        // Every element must be a SelectedObject, or the cast fails. The result is a snapshot of
        // ids, not a live view.
        Iterator iterator = selection.iterator();
        while (iterator.hasNext()) {
            String id = ((SelectedObject)iterator.next()).getId();
            ids.add(id);
        }
        return Collections.unmodifiableCollection(ids);
    }

    /**
     * Returned directly; this is the unmodifiable collection stored by setSelection.
     */
    public Collection getTypedSelection() {
        return selection;
    }

    public synchronized void setSelection(Collection selection) {
        // With assertions on, a non-SelectedObject element makes toArray throw
        // ArrayStoreException.
        assert selection.toArray (new SelectedObject[0]) != null;
        // Copied first, so later changes to the caller's collection do not reach the session.
        List newSelection = new ArrayList(selection);
        this.selection = Collections.unmodifiableCollection (newSelection);
    }

    public synchronized void setSelection(String selectionString) {
        // Null means no selection was sent, so the current selection is kept.
        if (selectionString != null) {
            Collection newSelection;
            // An empty string explicitly clears the selection instead of being decoded.
            if (selectionString.length() == 0) {
                newSelection = Collections.EMPTY_LIST;
            } else {
                SelectedObject[] selectedObjects = SelectedObject.decode(selectionString);
                newSelection = Arrays.asList(selectedObjects);
            }
            this.setSelection(newSelection);
         }
    }
    
    public String getSelectionString()
    {
        return SelectedObject.encode(this.selection);
    }

    public Collection getImplicitSelections() {
        return Collections.unmodifiableCollection(implicitSelections);
    }

    public void addImplicitSelection(SelectedObject implicitSelection) {
        // Now we add the SelectedObject directly to the session AND we take
        // care of duplicates while we are at it...
        if (implicitSelection != null) {
            // Duplicates are detected with SelectedObject.equals, so equal objects are stored only
            // once.
            if (!implicitSelections.contains(implicitSelection)) {
                implicitSelections.add(implicitSelection);
            }
        }
    }
    
    public void setImplicitSelection(String encodedImplicitSelection) {
        // Decoded objects are appended to the implicit selections already held, not swapped in for
        // them. Null objects are skipped.
        if (encodedImplicitSelection != null) {
            SelectedObject[] selectedObjects = SelectedObject.decode(encodedImplicitSelection);
            for (int i = 0; i < selectedObjects.length; i++) {
                addImplicitSelection(selectedObjects[i]);
            }
        }
    }
    
    public void clearImplicitSelections() {
        implicitSelections.clear();
    }

    /** Clears the name / value database of this session. */
    public void clearVersionedNameValueDB() {
        db.clear();
    }
    
    /** Removes all attributes of this session. */
    public void clearAttributes() {
        this.attributes.clear();
    }

    public Collection getSelectionFor(SelectionAction selectionAction) {
        // Implicit selections of a matching type win only for implicit-selection actions. If none
        // match, the explicit selection is used.
        if (selectionAction instanceof ImplicitSelectionAction) {
            if (implicitSelections.size() > 0) {
                List list = new ArrayList();
                for (Iterator i = implicitSelections.iterator(); i.hasNext(); ) {
                    SelectedObject implicitSelection = (SelectedObject)i.next();
                    if (implicitSelection.isOfType(selectionAction.getSelectionTypes())) {
                        list.add(implicitSelection);
                    }
                }
                // An empty match falls through to the explicit selection instead of returning an
                // empty result.
                if (!list.isEmpty()) {
                    return Collections.unmodifiableCollection(list);
                }
            }
        }
        // Filters the explicit selection by the action's types. The result may be empty but is
        // never null.
        Collection fullSelection = this.getTypedSelection();
        List filteredSelection = new ArrayList();
        for (Iterator iterator = fullSelection.iterator(); iterator.hasNext();) {
            SelectedObject selectedObject = (SelectedObject)iterator.next();
            if (selectedObject.isOfType(selectionAction.getSelectionTypes())) {
                filteredSelection.add(selectedObject);
            }
        }
        return Collections.unmodifiableCollection(filteredSelection);

    }
    
    /**
     * Loops through the implicit selections and collects the objects that are of
     * one of the types passed in.
     *   
     * @param actionSelectionTypes the selection types to look for
     * 
     * @return null if none are found.
     */
    public Collection getImplicitSelectionOfType(String[] actionSelectionTypes) {
        // Unlike getSelectionFor, this returns null instead of an empty collection when nothing
        // matches.
        if (implicitSelections.size() > 0) {
            List list = new ArrayList();
            for (Iterator i = implicitSelections.iterator(); i.hasNext(); ) {
                SelectedObject implicitSelection = (SelectedObject)i.next();
                if (implicitSelection.isOfType(actionSelectionTypes)) {
                    list.add(implicitSelection);
                }
            }
            if (!list.isEmpty()) {
                return Collections.unmodifiableCollection(list);
            }
        }
        return null;
    }

    public Locale getLocale() {
        return locale;
    }


    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public Iterator getAttributeNames() {
        // A live view of the keys. Adding or removing attributes while iterating can throw
        // ConcurrentModificationException.
        return attributes.keySet().iterator();
    }

    public void removeAttribute(String name) {
        attributes.remove(name);
    }

    public void setAttribute(String name, Object object) {
        attributes.put(name, object);
    }


    /**
     * Create a context for the request.
     *
     * @param request The request.
     * @param response The response
     *
     * @return A new context
     */
    public Context createContext(HttpServletRequest request, HttpServletResponse response) {
    
        // Every context of this session shares the same db, so properties set in one request are
        // visible in later ones.
        return new ContextImpl(request, response, db);
        
    }

}
