package com.hp.vse.ui.glib;

/**
 * Produces a button that opens up a help panel.
 */
public class HelpButtonG extends ButtonG {

    /**
     * Constants to tag help access with target application identifier.
     */        
    private final String myHelpTag;
    private final String myApplicationID;            
    
    /**
     * Constructor
     * 
     * @param helpTag
     *            a dotted Helpview path for the specific section of online help
     *            to be loaded by this button
     */
    public HelpButtonG(Context context, String helpTag) {
        // Every help button gets this same fixed gadget name. Label and value are null.
        super(context, "vse_dialog_help_button", ButtonG.Type.HELP, null, null);
        myApplicationID = context.getHelpApplicationID();
        myHelpTag = helpTag;
    }

    /**
     * Adds buttons attributes and handlers
     */
    protected void addFormChangeEvents() {
        // Produces the call showOnlineHelp('appId', 'tag'); with each value placed inside single
        // quotes.
        String js = "showOnlineHelp('" + myApplicationID + "', '" + myHelpTag + "');";
        addAttribute("onclick", js);
    }

}
