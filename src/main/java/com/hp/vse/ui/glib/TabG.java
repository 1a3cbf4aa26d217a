package com.hp.vse.ui.glib;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A tab control. The gadget context stores the tab controls current value. These values are handled as global (extended) gadget
 * events called "cur" for current and "sel" for newly selected.
 * <CODE>
 *  <pre>
 *	TabG tabSet1 = new TabG(context, "tabSet1");
 *	tabSet1.addTab("Second", "Second Tab", "2nd Tab's helpfull hover text.", pane1);
 *	tabSet1.addTab("First", "First Tab", "1st Tab's helpfull hover text.", pane2);
 *	tabSet1.addTab("Third", "Third Tab", "3rd Tab's helpful hover text.", pane3);
 *  </pre>
 * </CODE>
 * <P>
 * Creates a tabset of 3 tabs with names "Second", "First" and "Third". If the "sel" value is not available then "cur" is used.
 * If neither names an existing tab, the first added tab ("Second") is selected.
 */ 
public class TabG extends Gadget {
         
	/**
	 * toString gives the CSS class put on the tab bar div.
	 */
	public static class Priority {
		private final String cssClass;         
		private Priority(String cssClass) {         
			this.cssClass = cssClass;         
		}          
		public String toString() {         
			return cssClass;         
		} 
		
		/**
		* The primary priority level.         
		*/
		public static Priority PRIMARY = new Priority("tabSet");         
		         
		/**         
		* The secondary priority level, can be used sparingly to nest tab        
		* controls.         
		*/         
		public static Priority SECONDARY = new Priority("secondaryTabSet");  
	}


	private static final String SELECT = "sel";
	private static final String CURRENT = "cur";
	  
	 /**  
	  * Construct a tab gadget.  
	  * name may not be the empty string.  
	  *   
	  * @param context   
	  * @param name  
	  */    
	public TabG(Context context, String name) {  
		this(context, name, Priority.PRIMARY);  
	}   

	/**
	* Construct a tab gadget.          
	* name may not be the empty string.          
	*           
	* @param context            
	* @param name           
	*/         
	public TabG(Context context, String name, Priority whatPriority) {           
		super(context, name);          

		priority = whatPriority;           
		// A "sel" value from this request wins over "cur", which was echoed back by the hidden
		// input from the last render. If both are null, the first tab is chosen at render time.
		selectedTab = get(SELECT);
		currentTab = get(CURRENT);
		if (selectedTab == null) {
			selectedTab = currentTab;
		}
	} 


	/**
	* A single tab of the tab control.
	*/
	private class Tab {
		public final String name;
		public final String label;
		public final String hoverText;

		public Tab(String name, String label, String hover, Gadget pane, String appID, String topicID){
			assert(name != null);
			assert(label != null);
			assert(appID != null);
			assert(topicID != null);
			this.name = name;
			this.label = label;
			this.hoverText = hover;
			this.pane = pane;
			contextHelpTopicID = topicID;
			contextHelpApplicationID = appID;
		}
		
		/**
		 * These initializers run before the constructor body, which then overwrites them. The
		 * asserts require non-null IDs.
		 */
		private String contextHelpApplicationID = "";
		private String contextHelpTopicID = "";
		public Gadget pane;
		public String hyperLink;

		public String getHelpApplicationID() {
			assert contextHelpApplicationID != null;
			return contextHelpApplicationID;
		}

		public String getHelpTopicID() {
			assert contextHelpTopicID != null;
			return contextHelpTopicID;
		}

		/**
		 * Emit the HTML for the tab.
		 * 
		 * @param isSelected
		 *            is the tab currently selected.
		 * @return the HTML for the tab.
		 */
		public NodeList getNodeList(boolean isSelected, Document document) {
			
			Element tab = document.createElement("div");
			Node text = document.createTextNode(label);
			if (isSelected) {
				
				// Only the selected tab sets the context's help IDs, so each render sets them from
				// at most one tab.
				getContext().setHelpApplicationID(getHelpApplicationID());
				getContext().setHelpTopicID(getHelpTopicID());
				tab.setAttribute("class", "tabOn");
				tab.appendChild(text);
			} else {
				tab.setAttribute("class", "tabOff");
				Element aTag = document.createElement("a");
				aTag.setAttribute("href", hyperLink);
				if (hoverText != null) {
					aTag.setAttribute("title", hoverText);
				}
				aTag.appendChild(text);
				tab.appendChild(aTag);
			}
			
			GNodeList nodes = new GNodeList(document);
			nodes.add(tab);
			
			return nodes;
		}
	}

	/**
	* This method is used to set which tab is currently selected.          
	*           
	* @param name the name of the tab to select. 
	*/     
    public void setSelected(String name) {

		// Selection must be decided before the populater runs. A name that matches no tab is
		// ignored.
		assert !populated;

		Tab tab = getTab(name);
		if (tab != null) {
			selectedTab = name;
			set(SELECT, selectedTab);
		}
	}   


	/**
	 * This method is used to set pane for a tab.
	 * 
	 * @param name
	 *            the name of the tab to select.
	 */
	public void setPane(String name, Gadget pane) {

		assert !populated;

		Tab tab = getTab(name);
		if (tab != null) {
			tab.pane = pane;
		}
	}


    /**
     * Return the currently selected tab.
	 * 
     * This might be the previously selected tab (if "sel" is not available)
     */
    public String getSelected() {
            return(selectedTab);
    }


    /**
     * Return the current tab as stored in the "cur" property.
	 * 
	 * @return the selected tab
     */
    public static String getSelectedTab(Context context, String tabSetName) {
            // The key is the tab set name plus ".cur". For "tabSet1" that is "tabSet1.cur".
            return context.getProperty(tabSetName + "." + CURRENT);
    }


    /**
     * Return the name of the newly selected tab.
	 * 
     * @return the name of the newly selected tab if there is one. Otherwise return the currently selected tab.
     */
    public static String getNewlySelectedTab(Context context, String tabSetName) {
            // Falls back to the "cur" property when no "sel" property exists. Returns null if
            // neither is set.
            String tabName = context.getProperty(tabSetName + "." + SELECT);
            if (tabName == null) {
            	tabName = getSelectedTab(context, tabSetName);
            }
            return(tabName);
    }


	/**
	 * Set the newly selected tab to the supplied value.
	 * 
	 * @param tabToSet
	 *            the tab to select.
	 */
	public static void setSelectedTab(Context context, String tabSetName,
			String tabToSet) {
		// set the SELECT property - not the CURRENT property.
		// this will force the control to assume the program has a new
		// value for the current tab.
		context
				.setProperty(tabSetName + "." + SELECT, tabToSet);
	}


	/**
	 * Add a new tab to the control with empty help IDs.
	 * 
	 * @param name The name of the tab. The tab must be formed of alphanumeric characters and must not have a "." in its name.
	 * @param label The label (visible) of the tab
	 * @param hoverText the hovertext for the tab
	 * @param pane
	 *            The pane to display for the tab
	 */
	public void addTab(String name, String label, String hoverText, Gadget pane) {

		addTab(name, label, hoverText, pane, "", "");
	}


	/**
	 * Add a new tab to the control. A tab whose name already exists is
	 * ignored.
	 *
	 * @param name
	 *            The name of the tab. The tab must be formed of alphanumeric
	 *            characters and must not have a "." in its name.
	 * @param label
	 *            The label (visible) of the tab
	 * @param hoverText
	 *            the hovertext for the tab
	 * @param pane
	 *            The pane to display for the tab
	 * @param helpApplicationID
	 *            The application ID for help for this tab
	 * @param helpTopicID
	 *            The topic ID for help for this tab
	 */
	public void addTab(String name, String label, String hoverText,
			Gadget pane, String helpApplicationID, String helpTopicID) {

		// If assertions are disabled, a duplicate name is silently ignored and the first tab with
		// that name is kept.
		assert this.getTab(name) == null : "Specified tab name (" + name
				+ ") already exists";

		// if the tab has already been created then ignore.
		if (this.getTab(name) != null) {
			return;
		}

		Tab tab = new Tab(name, label, hoverText, pane, helpApplicationID,
				helpTopicID);
		// The link is fixed when the tab is added, so it uses this gadget's name at that time.
		tab.hyperLink = buildTabLink(name);
		tabs.add(tab);

	}
          
	/**           
	* Handles an event of the form "sel=tabName" by selecting that tab.
	*
	* @return true if the event was handled.
	*/          

	public boolean handler(String event) {         
		// The event is split at the first "=". For example, "sel=First" gives command "sel" and
		// tab "First".
		int equalsIndex = event.indexOf("=");         
		if (equalsIndex == -1) {                
			return false;         
		}                     
		String cmd = event.substring(0,equalsIndex);  
		if (cmd.equals(SELECT)) {
			// A name that matches no tab leaves the selection unchanged.
			setSelected(event.substring(equalsIndex+1,event.length()));
			return true;
		}
		return false;
	}        

    // This method is used as a populater to populate any part of this gadget.
    public void setPopulater(Populater populater) {
    	assert !populated;
    	this.populater = populater;
    }

	/**
	 * Render the tab object.
	 */
	public NodeList getNodeList(Document document) {
		GNodeList nodes = new GNodeList(document);
		
		// The populater must run before the tab bar is built, because it may add tabs or change
		// panes.
		ensurePopulated();
		Element tabBar = emitTabBar(document);
		nodes.add(tabBar);
		if (emitTabPane) {
			Gadget pane = getSelectedTabPane();
			if (pane != null) {
				nodes.add(pane.getNodeList(document));
			}
		}

		// Emit the current (cur) hidden INPUT control.
		NodeList hidden = HiddenInputG
				.getNodeList(document, this.getName() + "." + CURRENT, selectedTab);
		nodes.add(hidden);  
			
		return nodes;
	}

	private Element emitTabBar(Document document) {
		Element tabBar = document.createElement("div");
		tabBar.setAttribute("class", priority.toString());
		tabBar.setAttribute("style", "margin-top:10px");

		boolean foundSelected = false;
		int selTabPos = getSelTabPos();
		int numTabs = tabs.size();

		for (int i = 0; i < numTabs; i++) {
			Tab tab = (Tab) tabs.get(i);

			if (i == selTabPos) {
				foundSelected = true;
			} 
			NodeList nodes = tab.getNodeList(i == selTabPos, document);
			appendChildren(tabBar, nodes);
		}
		assert foundSelected;
		
		// Add the bottom lines on the tabs.
		Element bottomDiv = document.createElement("div");
		bottomDiv.setAttribute("class", "tabBottomLine");
		tabBar.appendChild(bottomDiv);
		
		return tabBar;
	}


	/**
     * Returns the position of the selected tab. If the selected tab does not
     * exist, the current tab is selected, and if that does not exist either, the first tab.
	 * 
     * @return the position of the selected tab
     */
    private int getSelTabPos() {

            int tabPos = getTabPos(selectedTab);
            if (tabPos >= 0) {
            	return tabPos;
            }
            tabPos = getTabPos(currentTab);
            if (tabPos >= 0) {
            	selectedTab = currentTab;
            	return tabPos;
            }
            // return the first tab. This presumes there are some tabs in the list.
            assert tabs.size() > 0;
			if (tabs.size() > 0) {
		        Tab tab = (Tab) tabs.get(0);
		        // selectedTab is rewritten so that getSelected and the hidden "cur" input report
		        // the tab that is shown. With no tabs, 0 is still returned, and callers must
		        // bounds-check it.
		        selectedTab = tab.name;
			}
            return(0);
    }

	private int getTabPos(String name) {
		int numTabs = tabs.size();
	       for(int i = 0; i < numTabs; i++) {
	            Tab tab = (Tab) tabs.get(i);
	            if (tab.name.equals(name)) {
	            	return(i);
	            }
	       }
	       return -1;
	}

	/**
     * Get the tab that has a name that matches the name passed in. 
	 * 
     * @param name the name of the tab to match
     * @return the Tab that matches the name or null if no match was found. 
     */
    private Tab getTab(String name) {
        int numTabs = tabs.size();
        for(int i = 0; i < numTabs; i++) {
            Tab tab = (Tab) tabs.get(i);
            if (tab.name.equals(name)) {
            	return(tab);
            }
        }
        return null;
    }

	/**
     * Build a link for a specified tab.
	 * 
     * @param tbName the tab we want a link for
     * @return the link for the tab
     */
    private String buildTabLink(String tbName) {         
	    // Example: gadget "tabSet1" and tab "First" give
	    // javascript:formSubmit('tabSet1.sel=First'). This is why tab names must not contain "."
	    // and are limited to alphanumerics.
	    return  "javascript:formSubmit('" + this.getName() + "." + SELECT + '=' + tbName + "')";         
    }         

 	/**
 	 * Sets whether the selected tab's pane is rendered along with the tab bar.
 	 */
	public void setEmitTabPane(boolean emitTabPane) {
		this.emitTabPane = emitTabPane;
	}
    

	/**
 	 * Get the gadget that will render the selected tab's content.
 	 * 
 	 * @return the pane of the selected tab, or null if there is none
 	 */
	public Gadget getSelectedTabPane() {
		ensurePopulated();
		int selTabPos = getSelTabPos();
		// This check covers an empty tab list, where getSelTabPos still returns 0.
		if (selTabPos >= 0 && selTabPos < tabs.size()) {
			Tab selTab = (Tab) tabs.get(selTabPos);
			assert selTab != null;
			return selTab.pane;
		}
		return null;
	}

	private void ensurePopulated() {
		// Runs the populater at most once. Setters that assert !populated must be called before
		// this point.
		if (populater != null && !populated) {
			populater.populate(this);
			populated = true;
		}
	}


    private Populater populater;         
    private final Priority priority;         
    private boolean populated = false;
    private boolean emitTabPane = true;
    private ArrayList tabs = new ArrayList();
    private String selectedTab;
    private String currentTab;        

}
