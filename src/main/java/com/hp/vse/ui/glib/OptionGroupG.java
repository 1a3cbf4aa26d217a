/*
 * Groups option buttons that post under one shared form name, decides which posted values count as
 * selected, and renders the buttons as DOM input nodes. Buttons are created only through
 * newButton, which hands construction to the subclass's createOptionButton and keeps them in
 * insertion order. Each button asks the enclosing group's chooseSelection whether its value is
 * checked. That method picks, in order, explicit values, then persistent values, then the values
 * the context held for this name at construction (filtered to known options), then defaults, and
 * otherwise selects nothing. Rendering appends a hidden input after the buttons.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.notifiers.CompoundNotifier;
import com.hp.vse.ui.notifiers.Notifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A container gadget for a list of RButtonG's. It also potentially
 * directly contains a HiddenOptionG. The actual output depends on the
 * direction of the contained buttons.
 */
public abstract class OptionGroupG extends FormElementG {
    private List options = new ArrayList(); // <RButtonG>
    private boolean vertical;
    private boolean separateOpts;
	/**
	 * Values the context reported for this group's name at construction, or null when it reported
	 * none; these values may include ones no button matches.
	 */
	private Set prevSelection = null; // <String>
	/**
	 * Cache of prevSelection filtered down to existing option values; built lazily by
	 * chooseSelection.
	 */
	private Set verifiedPrevSelection = null; // <String>
	private Set explicitSelection = null; // <String>
	private Set defaultSelection = null; // <String>
	private Set persistentSelection = null; // <String>
	private HiddenOptionG hiddenOption; // contained object


	public OptionGroupG(Context context, String name, String label,
                        boolean vertical) {
        this(context, name, label, vertical, false);
    }

	/**
	 * Uses an empty label and separateOpts true, so the group must not be rendered as a whole
	 * (getInputObjectNodeList asserts against it).
	 */
	public OptionGroupG(Context context, String name) {
		this(context, name, "", false, true);
	}

	public OptionGroupG(Context context, String name, String label,
                        boolean vertical, boolean separateOpts) {
		super(context, name, label);
        // A null label is allowed only when the buttons are emitted separately.
        assert separateOpts || label != null;
        this.vertical = vertical;
        this.separateOpts = separateOpts;

		String [] prevSelected = context.getPropertyValues(name);
		if (prevSelected != null) {
			prevSelection = new HashSet(Arrays.asList(prevSelected));
		}
		
		// The hidden gadget's own id is the name plus ".h" (e.g. "color.h"), but the input it
		// renders is named after the group itself.
		hiddenOption = new HiddenOptionG(context, name + ".h");
	}

	public Gadget getHiddenOption() {
        return hiddenOption;
    }

    /**
     * Linear scan by posted value; returns null when no button has that value, including when
     * value is null, since postValue is never null.
     */
    private RButtonG findOption(String value) {
		Iterator i = options.iterator();
		while (i.hasNext()) {
			RButtonG option = (RButtonG)i.next();	
			if (option.postValue.equals(value)) {
				return option;
			}
		}

		return null;
	}

    protected void addFormChangeEvents() {}

    public void getObjectIds(List list) {
        assert list.size() == 0;
        for (Iterator iter = options.iterator(); iter.hasNext();) 
			list.add(((Gadget) iter.next()).getName());
    }

	/**
	 * Returns the button's gadget name, or "" when no button posts this value; value must not be
	 * null.
	 */
	public String getButtonIdByValue(String value) {

		for (Iterator iter = options.iterator(); iter.hasNext();) {
            RButtonG g = (RButtonG) iter.next();
			if (value.equals(g.getPostValue())) 
				return g.getName();
		}
	
		return "";
    }

    /**
     * Example: horizontal buttons A, B, C give A, a non-breaking space, B, a space, C, then the
     * hidden input; vertical buttons each get their own div with no spaces.
     */
    protected NodeList getInputObjectNodeList(Document document) {
        assert !separateOpts :
            "OptionG.emit() shouldn't be called if separateOpts is specified";
        Gadget.GNodeList toRet = new GNodeList(document);

        boolean first = true;
		for (Iterator iter = options.iterator(); iter.hasNext(); ) {
            NodeList button = ((RButtonG) iter.next()).getNodeList(document);
            if (vertical) {
                Element divTag = document.createElement("div");
                appendChildren(divTag, button);
                toRet.add(divTag);
            } else {
                if (!first) {
                    Node space = document.createTextNode("\u00A0");
                    toRet.add(space);
                }
                toRet.add(button);
            }
            first = false;
        }
		toRet.add(hiddenOption.getNodeList(document));        

        return toRet;
	}

	/**
	 * Ids are sequential by position, e.g. the third button of group "color" gets "color.2";
	 * values must be unique, and no button may be added once persistent values are set.
	 */
	public RButtonG newButton(String valueString, String value, String hint) {
	    assert value != null;
		assert findOption(value) == null;
		assert persistentSelection == null;
		RButtonG newOpt
				= createOptionButton(getName() + "." + options.size(), value,
				valueString, hint);
		options.add(newOpt);
		// A new option may match a previous value that was filtered out before, so the cached
		// filtered set is discarded.
		verifiedPrevSelection = null;
		return newOpt;
	}

	protected abstract RButtonG createOptionButton(String id, String value,
			String displayString, String hintString);

	public void setDefault(String value) {
		setDefaultValues(value == null ? null
				: new String[] {value});
	}

	public void setDefaultValues(String[] values) {
		setDefaultValues(values == null ? null : Arrays.asList(values));
	}

	/**
	 * Replaces any earlier defaults, and null clears them; every value must already belong to a
	 * button, so defaults are set after the buttons are added.
	 */
	public void setDefaultValues(Collection values) {
		if (values != null) {
			checkSelection(values);
			defaultSelection = new HashSet(values);
		} else {
			defaultSelection = null;
		}
	}

	void setPersistentValues(Collection values) {
		if (values != null) {
			checkSelection(values);
			persistentSelection = new HashSet(values);
		} else {
			persistentSelection = null;
		}
	}

	/**
	 * Checks only when assertions are enabled; with them disabled, unknown values are stored as
	 * given.
	 */
	private void checkSelection(Collection values) {
		Iterator i = values.iterator();
		while (i.hasNext()) {
			String s = (String) i.next();
			assert findOption(s) != null : "Invalid selected option: " + s
					+ " in " + getName();
		}
	}

	/**
	 * Unlike checkSelection, silently drops values no button posts, so stale request values select
	 * nothing rather than failing.
	 */
	private Set verifySelection(Collection values) {
		Set result = new HashSet();

		Iterator i = values.iterator();
		while (i.hasNext()) {
			String s = (String) i.next();
			if (findOption(s) != null) {
				result.add(s);
			}
		}

		return result;
	}

	/**
	 * Delegates to setDefault, so the same assertion on unknown values applies.
	 */
	public void setDefaultNoCheck(String value) {
		setDefault(value);
	}
	
	public void setValue(String value) {
		setValues(value == null ? null : new String[] { value });
	}

	public void setValues(String[] values) {
		setValues(values == null ? null : Arrays.asList(values));
	}

	/**
	 * Explicit values take priority over every other source, and null withdraws them so lower
	 * sources apply again.
	 */
	public void setValues(Collection values) {
		if (values != null) {
			checkSelection(values);
			explicitSelection = new HashSet(values);
		} else {
			explicitSelection = null;
		}
	}

	/**
	 * Gives null for no selection, the value itself for one, and for several a list string such as
	 * "[a, b]" in set iteration order.
	 */
	public String getValue() {
		String[] values = getValues();
		if (values == null || values.length == 0) {
			return null;
		} else if (values.length == 1) {
			return values[0];
		}
		return Arrays.asList(values).toString();
	}

	/**
	 * An empty but non-null set still wins. For example, setValues(new String[0]) leaves nothing
	 * selected even if defaults exist.
	 */
	private Set chooseSelection() {
		if (explicitSelection != null) {
			return explicitSelection;
		}
		if (persistentSelection != null) {
			return persistentSelection;
		}
		if (prevSelection != null) {
			if (verifiedPrevSelection == null) {
				verifiedPrevSelection = verifySelection(prevSelection);
			}
			return verifiedPrevSelection;
		}
		if (defaultSelection != null) {
			return defaultSelection;
		}
		return Collections.EMPTY_SET;
	}

	/**
	 * Array order follows the chosen set's iteration order, not button order.
	 */
	public String[] getValues() {
		Collection sel = chooseSelection();
		return (String[]) sel.toArray(new String[sel.size()]);
	}

	public boolean isSelected(String option) {
		Collection sel = chooseSelection();
		return sel.contains(option);
	}

    public class HiddenOptionG extends FormElementG {

        /**
         * Renders a hidden input that posts under the group's name alongside the buttons.
         */
        protected HiddenOptionG(Context context, String id) {
            super(context, id, "");
        }

        protected void addFormChangeEvents() {}

        public NodeList getInputObjectNodeList(Document document)
        {
		
            Gadget.GNodeList toRet = new Gadget.GNodeList(document);
            Element inputTag = document.createElement("input");
            applyCommonInputAttr(inputTag);

			inputTag.setAttribute("name", OptionGroupG.this.getName());
			
			inputTag.setAttribute("type", "hidden");
            inputTag.setAttribute("style", "display:none");
            // Always posts ContextImpl.IGNORE_VALUE, whatever is selected.
            inputTag.setAttribute("value", ContextImpl.IGNORE_VALUE);
            toRet.add(inputTag);
            return toRet;
        }
	}
    
    /**
     * One selectable input of the group. Its posted value, label text and hint are fixed at
     * construction, and its checked state is read live from the group.
     */
    public abstract class RButtonG extends FormElementG {
        private final String postValue;
        private final String displayString;
        private final String hintString;
        private CompoundNotifier selectNotifier = new CompoundNotifier();

        protected RButtonG(Context context, String id, String value,
                          String displayString, String hintString) {
            super(context, id, "");
            assert id != null;
            assert value != null;
            assert displayString != null;
            assert hintString != null;
            this.postValue = value;
            this.displayString = displayString;
            this.hintString = hintString;
        }

        protected void addFormChangeEvents() {}

        public NodeList getInputObjectNodeList(Document document) {
            // Notifiers become an onclick handler only if at least one was added.
            if (!selectNotifier.isEmpty()) 
                addAttribute("onclick", selectNotifier.emit());

            Gadget.GNodeList toRet = new GNodeList(document);
            Element inputTag = document.createElement("input");
            initInputTag(inputTag);

			inputTag.setAttribute("name", OptionGroupG.this.getName());

			
			applyCommonInputAttr(inputTag);
			inputTag.setAttribute("value", postValue);
			// Marked checked when the group's currently chosen selection contains this button's
			// value.
			if (isSelected())
				inputTag.setAttribute("checked", "true");

            toRet.add(inputTag);

            // A non-empty display string becomes hint text followed by a non-breaking space.
            if (displayString.length() > 0)
                setHint(displayString + "\u00A0", false);
            if (hintString.length() > 0)
                setHint(hintString);

            return toRet;
		}

        protected abstract void initInputTag(Element inputTag);

        public void addSelectNotifier(Notifier selectNotifier) {
            this.selectNotifier.addNotifier(selectNotifier);
        }

        public String getPostValue() {
            return postValue;
        }

		/**
		 * Reevaluates the group's selection on every call, so it reflects the latest setValues or
		 * setDefault.
		 */
		public boolean isSelected() {
			Collection sel = chooseSelection();
			return sel.contains(postValue);
		}
	}
}
