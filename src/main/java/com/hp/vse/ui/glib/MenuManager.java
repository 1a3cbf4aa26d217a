package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.GoToAction;
import com.hp.vse.ui.actionviews.ActionView;
import com.hp.vse.ui.actionviews.SelectionActionView;
import com.hp.vse.ui.conditions.And;
import com.hp.vse.ui.conditions.Confirmation;
import com.hp.vse.ui.conditions.False;
import com.hp.vse.ui.notifiers.ConditionalNotifier;
import com.hp.vse.ui.notifiers.DisableMenuItemNotifier;
import com.hp.vse.ui.notifiers.EnableMenuItemNotifier;
import com.hp.vse.ui.notifiers.LogNotifier;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Builds a MenuBarG from dotted property keys whose first segment is "menu", e.g. "menu.2" for a
 * top-level menu and "menu.2.5" for an entry inside it. A value starting "com." is an action view
 * class name, one starting "TBA" is a placeholder, and any other value is a menu label.
 */
public class MenuManager {
    public static final String RESOURCE_BUNDLE_KEY = "resourcebundle";
    
    private MenuManager() {
    }
    
    /**
     * Converts the container types to strings and creates the menu bar.
     */
    public static MenuBarG create(Context context, String propsFilePath, Object[] containerTypes) {
        // Every element must be non-null because toString is called on it; the strings are later
        // matched against each view's container types.
        String[] ctList = new String[containerTypes.length];
        for(int i=0; i<containerTypes.length; ++i) {
            ctList[i] = containerTypes[i].toString();
        }
        return create(context, propsFilePath, ctList);
    }
    /**
     * Creates a new menu bar instance.
     * @param context the UI context.
     * @param propsFilePath path to the app's menu properties file.
     * @param containerTypes the container types for which to include the menu
     * items and submenus in the menu bar.
     */
    public static MenuBarG create(Context context, String propsFilePath,
            String[] containerTypes) {
        // processPropertyFiles has already localized each file with its own bundle, so no bundle
        // is passed here.
        Map props = processPropertyFiles(context, propsFilePath);
        return createImpl(context, "menubar", props, containerTypes,
                new SimpleActionViewFactory(context));
    }
    /**
     * Creates a new menu bar instance with localization support.
     * @param context the UI context.
     * @param menubarId the menu bar Id.
     * @param menuDefs the loaded menu definitions to be used to create the menu.
     * @param resourceBundle Resource bundle to be used when localizing the menu definitions.
     * @param containerTypes the container types for which to include the menu
     * items and submenus in the menu bar.
     * @param actionViewFactory Used to create the action views.
     */
    public static MenuBarG create(Context context, String menubarId, Map menuDefs,
            ResourceBundle resourceBundle, String[] containerTypes,
            ActionViewFactory actionViewFactory) {
        // localize the menu definitions
        Map props = new HashMap(menuDefs);
        // Localization works on a copy, so the caller's menuDefs map keeps its unlocalized values.
        localizeMenuDefinitions(props, resourceBundle);

        // create the menu bar
        return createImpl(context, menubarId, props, containerTypes, actionViewFactory);
    }
    
    private static MenuBarG createImpl(Context context, String menubarId, Map props,
            String[] containerTypes,
            ActionViewFactory actionViewFactory) {
        // At least one container type is required; with assertions off, a null array still fails
        // in Arrays.asList below.
        assert(containerTypes != null && containerTypes.length > 0);
        
        Set containerTypeSet = new HashSet(Arrays.asList(containerTypes));
        
        // Create the menubar
        SortedMap sortedProps = sortMap(props);
        MenuBarG menubar = new MenuBarG(context, menubarId);
        
        // Put a definition for the menu bar gadget itself
        sortedProps.put(new String[] {"menu"}, "menubar");
        
        // Iterate over the properties, creating the menu bar, menus
        // and action views.
        Iterator i = sortedProps.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            String[] elements = (String[]) me.getKey();
            String value = (String) me.getValue();
            
            String itemType = elements[0];
            if (itemType.equals("menu")) {
                // Find the parent menu in the map. The MenuBarG instance
                // is stored in the map for the top-level element.
                String[] parentList = new String[elements.length - 1];
                // The parent key is the path minus its last segment, e.g. {"menu","2","5"} looks
                // up {"menu","2"}. The TreeMap finds it through MenuComparator rather than by
                // array identity.
                System.arraycopy(elements, 0, parentList, 0, parentList.length);
                Gadget parentMenu = (Gadget)sortedProps.get(parentList);
                
                //
                // If the action starts with "com.", then assume
                // it is a menu item.
                //
                if (value.startsWith("com.")) {
                    // Load the view for the item descriptor.
                    // In this case, the "item descriptor" is a view class.
                    ActionView view = actionViewFactory.loadActionView(value);
                    // When this is true, the selection-changed notifiers below are not attached.
                    boolean implicitSelection = false;
                    
                    //
                    // Some menu items might not be supported for this
                    // user interface context.
                    // 
                    if (view instanceof SelectionActionView) {
                        SelectionActionView sav = (SelectionActionView)view;
                        boolean useImplicitSelection = sav.isImplicitSelectionSupported();
                        
                        // Skip these kind of menu items if they cannot be
                        // initialized via implicit selection and their
                        // container types are not represented in this UI context.
                        String[] viewContainerTypes = sav.getContainerTypes();
                        boolean found = false;
                        if (useImplicitSelection) {
                            // Implicit selections come from ContextImpl, so a view that supports
                            // them requires a ContextImpl context or the cast fails.
                            Collection sel = ((ContextImpl)context).getImplicitSelections();
                            Iterator si = sel.iterator();
                            while(si.hasNext()) {
                                SelectedObject s = (SelectedObject)si.next();
                                if (s.isOfType(viewContainerTypes)) {
                                    implicitSelection = true;
                                    found = true;
                                    break;
                                }
                            }
                        }
                        
                        // Otherwise the item is kept only if one of its container types was passed
                        // to create, compared by String equality.
                        if (!found) {
                            for (int ac=0; ac<viewContainerTypes.length; ++ac) {
                                Object containerType = viewContainerTypes[ac];
                                if (containerTypeSet.contains(containerType)) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        
                        if (!found) {
                            // A skipped item is never created, so it gets no notifiers either.
                            continue; // menu item not added to menu, go to next menu item
                        }
                    }
                    
                    // Add action view to the appropriate menu. If it is not enabled,
                    // just link a startup notifier to disable it, otherwise we
                    // check selection too.
                    MenuBarG.MenuEntry mi = ((MenuBarG.Menu)parentMenu).createItem(view);
                    
                    // A disabled view must have a non-null disabled reason. It is disabled on page
                    // load and gets no selection notifiers, so it stays disabled.
                    if (!view.isEnabled()) {
                        // Can't be enabled for this user interface context
                        assert(view.getDisabledReason() != null) : view;
                        context.getPageLoadNotifier().addNotifier(
                                new DisableMenuItemNotifier(mi.getID(), view.getDisabledReason()));
                        // If its not enabled, we don't need to check
                        // selection notifiers either.
                        continue;
                    }
                    
                    //
                    // Set up notifiers to handle the app's selection
                    // changed notifier
                    //
                    if (view instanceof SelectionActionView && !implicitSelection) {
                        SelectionActionView sav = (SelectionActionView)view;
                        ConditionalNotifier cn = sav.getSelectionNotifier();
                        // The enable notifier goes on the condition's main branch and the disable
                        // notifier, with the view's reason, on its else branch.
                        context.getSelectionChangedNotifier().addNotifier(cn);
                        cn.addNotifier(new EnableMenuItemNotifier(mi.getID()));
                        cn.addElseNotifier(new DisableMenuItemNotifier(mi.getID(), sav.getDisabledReason()));
                    }
                }
                //
                // TBA == not yet implemented
                //
                else if (value.startsWith("TBA")) {
                    // A value starting with "TBA" becomes a placeholder item labelled with the
                    // value plus "...". No view class is loaded and no notifiers are attached.
                    ActionView av = new ActionView(value + "...", "nyi",
                                new GoToAction(""),
                                new And(
                                    new Confirmation("Not implemented yet."),
                                    new False()
                                ));
                    ((MenuBarG.Menu)parentMenu).createItem(av);
                }
                //
                // It is a menu, so create or add the menu.
                //
                else {
                    Gadget m;
                    // Path length decides the parent type: length 1 is the root, length 2 a menu
                    // on the MenuBarG, deeper paths a submenu of a MenuBarG.Menu. Every parent
                    // path must itself be a menu; otherwise the lookup yields null or an
                    // unreplaced String, and the cast or call fails.
                    if (elements.length == 1) {
                        m = menubar;
                    }
                    else {
                        if (elements.length == 2) {
                            m = ((MenuBarG)parentMenu).createMenu(value);
                        }
                        else {
                            m = ((MenuBarG.Menu)parentMenu).createMenu(value, false);
                        }
                    }
                    // Replacing the label with the Gadget is what lets deeper entries find this
                    // menu as their parent. setValue on a TreeMap entry does not reorder the map.
                    me.setValue(m);
                }
            }
            else if (itemType.equals(RESOURCE_BUNDLE_KEY)) {
                // Ignore resource bundle property.
            }
            else {
                // Any key whose first segment is neither "menu" nor "resourcebundle" aborts the
                // whole build.
                throw new RuntimeException("Unexpected menu property type: '" + itemType + "'");
            }
        }

        // This runs only after every entry has been placed.
        menubar.pruneEmpties();
        
        // Log whenever the selection changes the menu item enabled state.
        context.getSelectionChangedNotifier().addNotifier(new LogNotifier("Menu item enabled state updated"));
        return menubar;
    }
    /**
     * Loads and localizes all menu property files found at the given
     * class path location, merged into a single Map.
     */
    public static Map processPropertyFiles(Context context, String propsFilePath) {
        // ClassLoader resource names take no leading slash; with one, getResources finds nothing.
        assert(!propsFilePath.startsWith("/")) : "propertyFilePath should not start with '/'";
        
        Map props = new HashMap();
        Enumeration e;
        try {
            ClassLoader loader = MenuManager.class.getClassLoader();
            // Every resource with this name on the class path is read and merged, e.g. one per
            // jar.
            e = loader.getResources(propsFilePath);
        }
        catch(IOException ioe) {
            throw new RuntimeException(ioe);
        }
        // This list is kept only to name the files read so far in the duplicate error.
        List urlList = new ArrayList();
        while(e.hasMoreElements()) {
            URL url = (URL) e.nextElement();
            urlList.add(url);
            Properties menuProps = getProperties(context, url);
            int prevSize = props.size();
            props.putAll(menuProps);
            // putAll overwrites shared keys, so the map grows by less than the file's size. For
            // example, 5 entries plus a file of 3 sharing one key gives 7, not 8, and the load
            // fails. The "resourcebundle" key is removed from each file first, so each file may
            // name its own bundle.
            if (prevSize + menuProps.size() > props.size()) {
                throw new RuntimeException("Duplicate menu item from source '" +
                        url.toString() + "' in list:" + urlList.toString());
            }
        }

        // If no resource matches, the result is an empty map.
        return props;
    }
     
    private static SortedMap sortMap(Map map) {
        SortedMap sortedMap = new TreeMap(new MenuComparator());
        Iterator i = map.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            String key = (String) me.getKey();
            String value = (String) me.getValue();
            // The dot is escaped because split takes a regular expression: "menu.2.5" becomes
            // {"menu","2","5"}. Keys and values must be Strings.
            String[] elements = key.split("\\.");
            sortedMap.put(elements, value);
        }
        return sortedMap;
    }
    private static Properties getProperties(Context context, URL propsUrl) {
        Properties menuProps = new Properties();
        try (InputStream in = propsUrl.openStream()) {
            menuProps.load(in);
        }
        catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        
        localizeMenuDefinitionsUsingResourceBundleKey(menuProps, context);
        
        return menuProps;
    }
    
    private static void localizeMenuDefinitionsUsingResourceBundleKey(Properties menuDefs, Context context) {
        // Localize this app's menus, if there is a localization to use.
        // First get the resource bundle from the properties file
        String resourceBundleName = (String) menuDefs.remove(RESOURCE_BUNDLE_KEY);
        assert(resourceBundleName != null);
        
        // Get the resource bundle
        ResourceBundle resourceBundle = context.getBundle(resourceBundleName);
        
        // Localize the menu definitions
        localizeMenuDefinitions(menuDefs, resourceBundle);
    }
    
    private static void localizeMenuDefinitions(Map menuDefs, ResourceBundle resourceBundle) {
        // Setup the localized menu labels directly into menuProps
        Iterator i = menuDefs.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry menuItem = (Map.Entry) i.next();
            String key = (String) menuItem.getKey();
            String value = (String) menuItem.getValue();
            // Localize all values we can except for menu items,
            // which are represented by fully-qualified class names
            // starting with "com.".
            if (!value.startsWith("com.")) {
                try {
                    // Values are used as bundle keys, including "TBA" values. A missing key leaves
                    // the raw value as the label.
                    String localizedValue = resourceBundle.getString(value);
                    // Calling setValue on an entry during iteration is not a structural change, so
                    // the iterator stays valid.
                    menuItem.setValue(localizedValue);
                }
                catch (MissingResourceException mre) {
                    // If the localized value is not found,
                    // the value is left unchanged
                }
            }
        }
    }
    
    /**
     * Orders keys by segment count first, then by the first differing segment. For example,
     * {"menu","2"} against {"menu","10"} gives 2 - 10 = -8, whereas alphabetical order would put
     * "10" first.
     */
    private static class MenuComparator implements Comparator {
        /**
         * In addition to comparing the parts individually,
         * if the parts are numeric, they will be compared
         * numerically. Otherwise, they will be compared
         * alphabetically.
         */
        public int compare(Object o1, Object o2) {
            String[] s1 = (String[]) o1;
            String[] s2 = (String[]) o2;
            
            // Not same length
            if (s1.length != s2.length) {
                // Shorter keys sort first, which keeps parents ahead of their children.
                return s1.length - s2.length;
            }
            for (int i = 0; i<s1.length; ++i) {
                if (!s1[i].equals(s2[i])) {
                    try
                    {
                        // Segments are compared numerically only when both parse as ints; a number
                        // against text falls back to String order. Segments such as "01" and "1"
                        // compare equal, so keys differing only that way collide in the TreeMap.
                        int i1 = Integer.parseInt(s1[i]);
                        int i2 = Integer.parseInt(s2[i]);
                        return i1 - i2;
                    }
                    catch (NumberFormatException nfe) {}
                    return s1[i].compareTo(s2[i]);
                }
            }
            return 0;
        }
    }
    
    /**
     * A default action view factory.
     */
    private static class SimpleActionViewFactory implements ActionViewFactory
    {
        private Context context;
        
        SimpleActionViewFactory(Context context) {
            this.context = context;
        }
        
        public ActionView loadActionView(String viewClassName) {
            try {
                // The view class needs a public constructor taking a Context. Any reflection
                // failure, or an exception thrown by that constructor, is rethrown unchecked.
                Class viewClass = Class.forName(viewClassName);
                Constructor c = viewClass.getConstructor(
                        new Class[] { Context.class });
                return (ActionView) c.newInstance(new Object[] { context });
            }
            catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            catch (InstantiationException e) {
                throw new RuntimeException(e);
            }
            catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    
    }
    
    /**
     * Creates action views for use with menu items.
     */
    public interface ActionViewFactory {
        ActionView loadActionView(String actionViewClassName);
    }
}
