package com.hp.vse.ui.glib;

import org.w3c.dom.Element;

/**
 * A simple HTML option button group of check boxes.
 * 
 * <p>
 * Gadgets: OptionGroupG
 * 
 * <p>
 * Usage Notes:
 * <ul>
 * <li>See OptionGroupG for details.</li>
 * </ul>
 */ 
public class CheckBoxGroupG extends OptionGroupG
{
    /*----------------------------------------------------------------------
     *  CONSTRUCTORS
     *----------------------------------------------------------------------*/
    /**
     * Creates a HTML check box group.
     * 
     * @param context   The context as a command.
     * @param name      The name valued string.
     * @param label     The button left side label.
     * @param vertical  True if buttons are put in a column,
     *                                    False when a row.
     */
    public CheckBoxGroupG(Context context, String name,
                                      String label, boolean vertical)
    {
        super(context, name, label, vertical);
    }
    
    /**
     * Creates a empty set of Check Boxes.
     * @param context   The central context object.
     * @param sName     The name to be used as a prefix to the expanded name.
     */
    public CheckBoxGroupG(Context context, String sName)
    {
        super(context, sName);
    }

    /*----------------------------------------------------------------------
     *  OVERRIDES
     *----------------------------------------------------------------------*/

    /**
     * @see OptionGroupG#createOptionButton
     */
    protected RButtonG createOptionButton(String groupName,
            String value, String buttonLabel, String hint) {
        // Each option becomes a CBoxG, so the group reuses OptionGroupG's layout and naming but
        // renders checkboxes.
        return new CBoxG(getContext(), groupName, value, 
                buttonLabel, hint);
    }

    /*----------------------------------------------------------------------
     *  HELPERS
     *----------------------------------------------------------------------*/
    
    /**
     * A class for creating an OptionButton.
     */
    public class CBoxG extends RButtonG
    {
        /**
         * The constructor is private so options are created only by the enclosing group. As an
         * inner class, each CBoxG belongs to a group instance.
         */
        private CBoxG(Context context, String id, String value, 
                String displayString, String hintString) {
            super(context, id, value, displayString, hintString);
        }
        
        protected void initInputTag(Element inputTag) {
            // Only the input type differs from RButtonG, so each option behaves as an independent
            // checkbox rather than one choice of many.
            inputTag.setAttribute("type", "checkbox");
            }
        }
}
