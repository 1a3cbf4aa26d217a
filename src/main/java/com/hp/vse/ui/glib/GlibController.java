package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.actions.Parameters;
import com.hp.vse.ui.notifiers.ClearSelectionNotifier;
import com.hp.vse.ui.notifiers.InvokeJSMethodNotifier;
import com.hp.vse.ui.notifiers.Notifier;
import com.hp.vse.ui.notifiers.SetSelectionNotifier;
import com.hp.vse.ui.notifiers.SimpleNotifier;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Controller instances are cached per HTTP session, so one instance serves every request of that
 * session.
 */
public abstract class GlibController {
    
    /**
     * Hook for subclasses. It runs after the request's selection is stored and before any action
     * is performed.
     */
    public void update(GlibSession session) {
        // nothing.
    }
    
    /** 
     * @param context  the current glib context
     * @param session  the session to delegate to.
     */
    public void update(Context context, GlibSession session) {
        // Default ignores the context. Override this form when the update needs request data.
        this.update(session);
    }
    
    /** 
     * Processes the request by delegating to the session and performing any
     * actions.
     * @param context  Context of this request
     * @param session  The session to delegate to.
     * @exception IOException if an input or output exception occurred 
     */
    public final synchronized void process(Context context, GlibSessionImpl session) throws IOException {
        
        /// Get Selections ////////////////////////////////////////////////////
            
        String selectionString = SelectionG.getValue(context);
        // A null selection string leaves the current selection unchanged; an empty string clears
        // it.
        session.setSelection(selectionString);
        // Re-reads the selection as its re-encoded form, so later uses of this string all share
        // one encoding.
        selectionString = session.getSelectionString();

        /// Store any encoded implicit selections (eg filters)
   
        // The implicit selections are kept in the GlibSession until the page
        // has been emitted and are then cleared.
        session.setImplicitSelection(context.getParameter(PageG.IMPLICIT_SELECTION_FIELD));

        // Runs before the action so the controller can prepare the session the action works on.
        update(context, session);

        /// Perform any requested actions
        String encodedAction = context.getAction();
        if (encodedAction != null) {
            // The action's parameters are stored in the context before perform, so the action can
            // read them.
            Action action = Action.decode(encodedAction);

            Parameters parameters = getParameters(context);
            context.setActionParameters(parameters);
            action.perform(context, session);
        }

        // If the execution of the action needs to redirect to a different servlet (page) then we
        // don't want the current servlet to continue its page generation, so we just return.  Should
        // be able to find a better way to do this.
        if (context.isRedirected()) {
            // Returning here skips the emit and clearImplicitSelections below, so implicit
            // selections stay in the session until a page is emitted.
            return;
        }

        /// Send a response
        
        // Put a selection notifier in the context in case the page wants to set the selection.
        // Different selection notifiers are used depending on whether the controller requests
        // persistence of the selection (i.e., allows the value to be set by the client).
        boolean persistentSelection = (this instanceof PersistentSelection);
        if (persistentSelection) {
            Collection validatedSelection = ((PersistentSelection)this).validateSelection(context, session);
            if (validatedSelection != null) {
                // toArray with a SelectedObject[] throws ArrayStoreException if any element is
                // another type. That is what enforces the message when assertions are on.
                assert validatedSelection.toArray (new SelectedObject[0]) != null :
                    "validateSelection must return a Collection of SelectedObjects";
                session.setSelection(validatedSelection);
            }
            // HACK to use globally displayed server-side notification to reset browser-side selection...
            context.getPageLoadNotifier().addNotifier (new InvokeJSMethodNotifier("setPersistentSelection", new Notifier[] { new SimpleNotifier("true") }, false));
        } else {
            // Without persistence, any selection from the request is dropped before the page is
            // built.
            session.setSelection (Collections.EMPTY_LIST);
        }

        // Created only after the selection is final, so the page sees either the validated
        // selection or an empty one.
        PageG page = createPage(context, session);

        if (persistentSelection) {
            // Give page the selection's value and let the client restore the typed selection.
            page.getSelection().setValue(selectionString);
            // The page value above is the string read from the request before validation. This
            // notifier uses the typed selection after validation.
            Collection selection = session.getTypedSelection();
            SetSelectionNotifier notifier = new SetSelectionNotifier(selection);
            page.setInitialSelectionNotifier(notifier);
        } else {
            page.setInitialSelectionNotifier(new ClearSelectionNotifier());
        }

        page.emit(context.getOut());
        // Cleared only after a successful emit. If emit throws, the implicit selections are kept.
        session.clearImplicitSelections();
    }

    /**
     * Call to get the page being processed.
     */
    public abstract PageG createPage(Context context, GlibSession session) throws IOException;

    /**
     * Null means no parameters; the action receives null from the context.
     */
    public Parameters getParameters(Context context) {
        return null;
    }
}
