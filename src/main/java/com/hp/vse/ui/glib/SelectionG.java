package com.hp.vse.ui.glib;

/**
 * A gadget for persisting client side selection across page
 * refreshes.
 **/
public class SelectionG extends HiddenInputG {
    /**
     * The hidden input and getValue share this name. Changing it on one side alone breaks reading
     * back the selection.
     */
    private static final String SELECTION_FIELD= "selectionField";
    
    public SelectionG(Context context) {
	super(context, SELECTION_FIELD, "");
    }

    
    public static String getValue(Context context) {
	return context.getParameter(SELECTION_FIELD);
    }
}
