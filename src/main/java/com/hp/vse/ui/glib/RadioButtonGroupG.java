package com.hp.vse.ui.glib;

import org.w3c.dom.Element;

/**
 * Radio button wrapper.
 * This constructs a radio button to be held within a layoutG.
 * 
 */
public class RadioButtonGroupG extends OptionGroupG {
    private static final String RADIO_BUTTON_CLASS = "radio";
    
    public RadioButtonGroupG(Context context, String sName, String sLabel, boolean vertical) {
        super(context, sName, sLabel, vertical);
        // No contents to fill in at this point.
    }

    public RadioButtonGroupG(Context context, String sName) {
        super(context, sName);
    }

    /**
     * The constructor is private, so buttons are only made through createOptionButton. Each one
     * belongs to its enclosing group instance.
     */
    public class RBtnG extends OptionGroupG.RButtonG {
        private RBtnG(Context context, String id, String value, String displayString, String hintString) {
            super(context, id, value, displayString, hintString);
        }

        /**
         * This override makes each option render as a radio input with class "radio".
         */
        protected void initInputTag(Element inputTag) {
            inputTag.setAttribute("type", "radio");
            inputTag.setAttribute("class", RADIO_BUTTON_CLASS);
        }
    }
    
    protected OptionGroupG.RButtonG createOptionButton (String id, String value, String valueString, String hint)  {
        return new RBtnG(getContext(), id, value, valueString, hint); 
    }
}
