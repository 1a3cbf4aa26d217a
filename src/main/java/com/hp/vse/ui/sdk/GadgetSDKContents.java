/*
 * Builds a one-cell layout holding a primary tab strip with three tabs, and fills the selected
 * tab's pane through an inner populater registered on that strip. The tab identifiers are derived
 * from this gadget's name and shared by the constructor, which registers them, and the populater,
 * which compares the current selection against them to choose the gadget to build. When no tab is
 * selected, the introduction tab is used.
 */
package com.hp.vse.ui.sdk;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.Gadget;
import com.hp.vse.ui.glib.LayoutG;
import com.hp.vse.ui.glib.Populater;
import com.hp.vse.ui.glib.TabG;

/**
 * Controls the Gadget SDK contents
 * 
 */
public class GadgetSDKContents extends LayoutG {
    /**
     * Field initializers run after the super constructor returns, so getName() already reflects
     * it; for example, if it returns "sdk", this id is "sdk_introPane".
     */
    private final String INTRO_TAB = getName() + "_introPane";
    private final String FORMELEMENT_TAB = getName() + "_formElementsPane";
    private final String APPLICATION_TAB = getName() + "_applicationPane";

    public GadgetSDKContents(Context context, String name) {
        super(context, name, 1);

        TabG theTabs = new TabG(context, getName() + "TopTabs", TabG.Priority.PRIMARY);
        theTabs.addTab(INTRO_TAB, "Introduction", "Basic introduction to using Gadgets", null);
        theTabs.addTab(FORMELEMENT_TAB, "Form Elements", "Get user data with Form Elements", null);
        theTabs.addTab(APPLICATION_TAB, "Example Application", "Build an application", null);

        Populater populater = new SDKTabPopulater();
        theTabs.setPopulater(populater);
        // The tab strip fills cell (0, 0), the only cell this layout sets.
        setCell(0, 0, theTabs);
    }

    /**
     * Sets the contents of a SDK panel
     */
    public class SDKTabPopulater implements Populater {

        public void populate(Gadget gadget) {
            // The cast holds because this populater is only attached to the TabG built in the
            // constructor.
            TabG tabs = (TabG) gadget;
            Context c = gadget.getContext();
            String selectedTab = tabs.getSelected();
            if (selectedTab == null) {
                selectedTab = INTRO_TAB;
            }

            Gadget contents = null;
            if (INTRO_TAB.equals(selectedTab)) {
                // The inner class has no getName of its own, so this resolves to the enclosing
                // GadgetSDKContents' name.
                contents = new IntroContents(c, getName() + "_intro");
            } else if (FORMELEMENT_TAB.equals(selectedTab)) {
                contents = new FormElements(c, getName() + "_formElement");
            } else if (APPLICATION_TAB.equals(selectedTab)) {
                contents = new ExampleApplication(c, getName() + "_application");
            } else {
                // With assertions disabled, contents stays null and setPane receives null for the
                // unknown tab.
                assert (false) : "Tab choice (" + selectedTab
                        + ") was not one of the recognized options.";
            }
            tabs.setPane(selectedTab, contents);
        }
    }
}
