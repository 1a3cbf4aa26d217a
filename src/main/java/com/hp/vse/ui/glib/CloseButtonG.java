package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.actions.ReturnAction;
import com.hp.vse.ui.notifiers.ActionNotifier;

/**
 * A button that's used to close a modal subwindow/layer, like a HelpDialog.
 * 
 * Usually this class is used within a subwindow opened by ModalSubWindowAction
 * or a LayerOpenAction.
 * 
 * <p> Usage Notes:
 * <ul>
 * <li>The Return typically just closes the subwindow before having done
 * anything else. It does not do any input checking.</li>
 * </ul>
 * 
 */

public class CloseButtonG extends ButtonG {
    
    /**
     * Construct a new close button gadget
     * 
     * @param context
     *            The context of the current page
     * @param parentName
     *            The name of the page that this button belongs to (this is used
     *            to make sure the id of the button is unique).
     */
    public CloseButtonG(Context context, String parentName) {
        // The "_closeButton" suffix keeps the id unique per page. The label comes from the
        // "ButtonCloseLabel" resource.
        super(context, parentName + "_closeButton",
                ButtonG.Type.GENERIC, null, context
                        .getResource("ButtonCloseLabel"),
                ButtonG.Size.PRIMARY);
        // Clicking runs ReturnAction directly, with no input checking first.
        this.appendClickNotifier(new ActionNotifier(new ReturnAction()));
    }    
    
    /**
     * Construct a new close button gadget with an action
     * 
     * @param context
     *            The context of the current page
     * @param name
     *            The name of the button.
     *            
     * @param closeAction
     *            The Action that should be applied on click.
     */    
    public CloseButtonG(Context context, String name, Action closeAction) {
        // Here name is used as the button id unchanged, so the caller must supply a name
        // that is unique on the page.
        super(context, name, ButtonG.Type.GENERIC, null,
                context.getResource("ButtonCloseLabel"), ButtonG.Size.PRIMARY);
        // The given action replaces ReturnAction as the click behaviour.
        this.appendClickNotifier(new ActionNotifier(closeAction));
        }

}
