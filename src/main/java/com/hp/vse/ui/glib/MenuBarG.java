/*
 * Builds the DOM for a menu bar: a one-cell table whose cell holds a trigger element for each
 * top-level menu, each followed by a drop-down list of items and nested sub menus. The factory
 * methods on the bar and on Menu append entries in order and name each one with its parent's name
 * plus a two-digit position, so ids nest: for a bar named "mb", the first menu is "mb00" and its
 * third entry is "mb0002". Calling pruneEmpties before getNodeList drops menus left with no
 * entries. It does not renumber the rest, so ids can keep gaps.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.CallAction;
import com.hp.vse.ui.actionviews.ActionView;
import com.hp.vse.ui.conditions.Condition;
import com.hp.vse.ui.conditions.MenuItemEnabled;
import com.hp.vse.ui.notifiers.ActionNotifier;
import com.hp.vse.ui.notifiers.ConditionalNotifier;
import com.hp.vse.ui.notifiers.Notifier;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * A MenuBarG converts a menu definition into an appropriate nodelist for XML.
 *
 * The menu bar is emitted as a table holding one row of drop-down menus.
 * Each menu holds items and sub menus, and every menu and item gets an id
 * built from the bar's name and its position, so JavaScript can find it.
 */
public class MenuBarG extends Gadget {

    /**
     * Inline style for entries created with spaceAbove; only sub menus may carry it, as
     * Menu.getNodeList asserts.
     */
    private static final String SPACE_ABOVE = "margin-top:9px";
    
    /**
     * Suffix that separates a menu's trigger element id from its drop-down list, which uses the
     * bare menu id.
     */
    private static final String TRIGGER_END = "_trigger";
    private static final String DROPDOWN_MENU_CLASS = "dropdownMenu";
    
    /**
     * Top-level Menu objects in creation order; each one's position fixed its id suffix when it
     * was made.
     */
    private final ArrayList menus = new ArrayList();

    public MenuBarG(Context context, String name) {
        super(context, name);
    }

    public Menu createMenu(String label) {
        // The new menu's position is the current size, so the first gets "00" and the second "01".
        int index = this.menus.size();
        String tail = getIDTail(index);

        // Top-level menus are always made without space above, which getMainMenusNodeList asserts.
        Menu toAdd = new Menu(this.getName() + tail, label, false);
        this.menus.add(toAdd);
        assert index == this.menus.indexOf(toAdd);
        return toAdd;
    }

    /**
     * Zero-pads by prefixing "0" and keeping the last two characters: 7 gives "07" and stays "07",
     * while 12 gives "012" and becomes "12". The asserts keep the input to 0 through 99, where the
     * result is exactly two digits.
     */
    private static String getIDTail(int num) {
        assert num >= 0;
        assert num < 100;
        String tmp = "0" + num;
        return tmp.substring(tmp.length() - 2);
    }

    /**
     * Gathers each top-level menu's nodes, in order, into one list for the bar's single cell.
     */
    private NodeList getMainMenusNodeList(Document document) {
        GNodeList toReturn = new GNodeList(document);
        for (int count = 0; count < this.menus.size(); count++) {
            MenuEntry item = (MenuEntry) this.menus.get(count);
            assert !item.isSpaceAbove() : "Menus in the menu bar can't have space above them";
            NodeList entries = item.getNodeList(document);
            toReturn.add(entries);
        }
        return toReturn;
    }

    /** Removes empty items.  If a Menu has no entries,
	it will be removed from its parent.
    */
    public void pruneEmpties() {
	// Uses the iterator's own remove so menus can be dropped during the walk without a
	// ConcurrentModificationException.
	Iterator iterator;
	iterator = this.menus.iterator();
	while (iterator.hasNext()) {
	    Menu menu;
	    menu = (Menu)iterator.next();
	    // Pruning runs before the emptiness test, so a menu whose only entries were empty sub
	    // menus ends up empty and is removed too.
	    menu.pruneEmpties();
	    if (menu.isEmpty()) iterator.remove();
	}
    }

    public boolean isEmpty() {
	return this.menus.isEmpty();
    }

    /**
     * Emits a full-width, borderless table with one row and one greyPanel cell; the empty
     * clearFloats div is appended after all menus inside that cell.
     */
    public NodeList getNodeList(Document document) {
        GNodeList nl = new GNodeList(document);
        Element menuBarTag = document.createElement("table");
        menuBarTag.setAttribute("id", this.getName());
        menuBarTag.setAttribute("border", "0");
        menuBarTag.setAttribute("cellpadding", "0");
        menuBarTag.setAttribute("cellspacing", "0");
        menuBarTag.setAttribute("width", "100%");
        Element onlyTr = document.createElement("tr");
        Element onlyTrsTd = document.createElement("td");
        onlyTrsTd.setAttribute("class", "greyPanel");
        appendChildren(onlyTrsTd, getMainMenusNodeList(document));
        Element onlyTrsDiv = document.createElement("div");
        onlyTrsDiv.setAttribute("class", "clearFloats");
        onlyTrsTd.appendChild(onlyTrsDiv);
        onlyTr.appendChild(onlyTrsTd);
        menuBarTag.appendChild(onlyTr);
        nl.add(menuBarTag);
        return nl;
    }


    public class Menu extends MenuEntry {

        /**
         * SubMenu and SingleEntry objects share this one sequence, so both draw their id suffixes
         * from the same position counter.
         */
        private final ArrayList menuItems = new ArrayList();

        protected Menu(String name, String label, boolean spaceAbove) {
            super(name, label, spaceAbove);

        }

        /**
         * The nested menu's name extends this menu's name, so each deeper level adds two more
         * digits to its id.
         */
        public Menu createMenu(String label, boolean spaceAbove) {
            int index = this.menuItems.size();
            String tail = getIDTail(index);

            SubMenu toAdd = new SubMenu(this.getName() + tail, label, spaceAbove);
            this.menuItems.add(toAdd);
            assert index == this.menuItems.indexOf(toAdd);
            return toAdd;
        }

        public MenuEntry createItem(ActionView actionView) {
            return createItem(actionView,false);
        }

        public MenuEntry createItem(ActionView actionView,boolean spaceAbove) {
            // The label with ellipsis, the notifier and the description all come from the
            // ActionView.
            return createItem(actionView.getLabelEllipsis(),actionView.getNotifier(), spaceAbove,actionView.getDescription());
        }

        public MenuEntry createItem(String label, String linkTo) {
            return createItem(label, linkTo, null);
        }

        public MenuEntry createItem(String label, String linkTo, String description) {
            return createItem(label, linkTo, false, false, description);
        }

        /**
         * Wraps the link target in a CallAction driven by an ActionNotifier, then delegates to the
         * Notifier form.
         */
        public MenuEntry createItem(String label, String linkTo, boolean spaceAbove, boolean disabled, String description) {
            CallAction redirectAction = new CallAction(linkTo);
            Notifier notifier = new ActionNotifier(redirectAction);
            return createItem(label, notifier, spaceAbove, description);
        }

        /**
         * Every other createItem overload ends here; the entry is named after this menu plus its
         * position.
         */
        public MenuEntry createItem(String label, Notifier notifier, boolean spaceAbove, String description) {

            int index = this.menuItems.size();
            String tail = getIDTail(index);

            MenuEntry toAdd = new SingleEntry(this.getName() + tail, label, notifier, description, spaceAbove);

            this.menuItems.add(toAdd);
            assert index == this.menuItems.indexOf(toAdd);
            return toAdd;
        }

        /**
         * Emits the label as a text node, then a ul whose id is the bare menu id. The ul is added
         * to the result only inside the item loop, so a menu with no items emits just its label.
         */
        protected NodeList getMenuInternal(Document document) {
            GNodeList toRet = new GNodeList(document);
            Text menuName = document.createTextNode(this.label);
            toRet.add(menuName);

            Element ulTag = document.createElement("ul");
            ulTag.setAttribute("class", MenuBarG.DROPDOWN_MENU_CLASS);
            ulTag.setAttribute("id", this.getID());
            ulTag.setAttribute("isdropdownmenu", "yes");
            for (int count = 0; count < this.menuItems.size(); count++) {
                MenuEntry item = (MenuEntry) this.menuItems.get(count);
                NodeList entries = item.getNodeList(document);
                appendChildren(ulTag, entries);
                toRet.add(ulTag);
            }
            return toRet;
        }

        /**
         * Wraps the label and drop-down in a trigger element whose tag and class come from the
         * overridable methods below: a div with localNavTrigger here, an li with subMenuTrigger in
         * SubMenu. Its id is the menu id plus "_trigger".
         */
        public NodeList getNodeList(Document document) {
            GNodeList nodeList = new GNodeList(document);
            Element menuOuterTag = document.createElement(this.menuTagType());
            if (this.spaceAbove) {
                menuOuterTag.setAttribute("style", MenuBarG.SPACE_ABOVE);
                assert this instanceof SubMenu : "Only SubMenus can have space above.";
            }
            menuOuterTag.setAttribute("id", this.getID() + MenuBarG.TRIGGER_END);
            menuOuterTag.setAttribute("class", this.menuClassType());
            appendChildren(menuOuterTag, getMenuInternal(document));
            nodeList.add(menuOuterTag);
            return nodeList;
        }

        protected String menuTagType() {
            return "div";
        }

        protected String menuClassType() {
            return "localNavTrigger";
        }
	
	/** Removes empty items.  If an Item has no entries,
            it will be removed from its parent.
	*/
	public void pruneEmpties() {
            // Only nested menus are checked; single entries are always kept. Each sub menu is
            // pruned before its own emptiness test, so emptiness propagates upward.
            Iterator iterator;
            iterator = this.menuItems.iterator();
            while (iterator.hasNext()) {
                MenuEntry menuEntry;
                menuEntry = (MenuEntry)iterator.next();
                // pruneEmpties only applies to menus.
                // Items are always "non-empty"
                if (menuEntry instanceof Menu) {
                    Menu menu;
                    menu = (Menu)menuEntry;
                    menu.pruneEmpties();
                    if (menu.isEmpty()) iterator.remove();
                }
            }
        }
	
        /**
         * Meaningful after pruneEmpties; true when no entries remain.
         */
        public boolean isEmpty() {
            return this.menuItems.isEmpty();
        }
    }

    /**
     * An inner class, not a static one, so each entry takes its context from the enclosing bar and
     * can only be built through a bar instance.
     */
    public abstract class MenuEntry extends Gadget {

        protected final String label;
        protected final boolean spaceAbove;

        public MenuEntry(String name, String label, boolean spaceAbove) {
            super(MenuBarG.this.getContext(), name);
            // The label must be non-null because it becomes a text node when rendered.
            assert label != null;
            this.label = label;
            this.spaceAbove = spaceAbove;
        }

        protected boolean isSpaceAbove() {
            return this.spaceAbove;
        }

        /**
         * The gadget name serves as the DOM id; menus derive both their trigger id and their list
         * id from it.
         */
        public String getID() {
            return this.getName();
        }
    }

    private class SingleEntry extends MenuEntry {

        private final Notifier notifier;
        private final String description;

        public SingleEntry(String name, String label, Notifier notifier, String description, boolean spaceAbove) {
            super(name, label, spaceAbove);
            this.notifier = notifier;
            this.description = description;
        }

        /**
         * Emits an li carrying the item id, holding an a tag whose id is the item id plus "_aTag".
         */
        public NodeList getNodeList(Document document) {
            GNodeList nodeList = new GNodeList(document);

            Element liTag = document.createElement("li");
            liTag.setAttribute("id", this.getID());
            Element aTag = document.createElement("a");
            aTag.setAttribute("id", this.getID() + "_aTag");
            if (this.description != null) {
                // The description is spliced into a single-quoted JavaScript string, so an
                // apostrophe would end that string early; hence the assert.
                assert this.description.indexOf("'") == -1 : "No quotes allowed in menu item description:" + this.description;
                aTag.setAttribute("onmouseover", "window.status='" + this.description + "'");
                aTag.setAttribute("onmouseout", "window.status=''");
            }
            // The click script is this item's notifier wrapped in a ConditionalNotifier, gated by
            // a MenuItemEnabled condition keyed on this item's id.
            Condition condition = new MenuItemEnabled(this.getID());
            ConditionalNotifier conditionalNotifier = new ConditionalNotifier(condition, this.notifier);
            String js = conditionalNotifier.emit();
            aTag.setAttribute("onclick", js);
            Text itemName = document.createTextNode(label);
            aTag.appendChild(itemName);
            liTag.appendChild(aTag);
            nodeList.add(liTag);
            return nodeList;

        }
    }

    /**
     * Behaves like Menu but renders as an li with class subMenuTrigger, so it sits directly inside
     * its parent's ul.
     */
    private class SubMenu extends Menu {

        public SubMenu(String name, String label, boolean spaceAbove) {
            super(name, label, spaceAbove);
        }

        protected String menuTagType() {
            return "li";
        }

        protected String menuClassType() {
            return "subMenuTrigger";
        }
    }
}
