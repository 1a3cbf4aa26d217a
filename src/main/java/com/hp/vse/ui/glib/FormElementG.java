package com.hp.vse.ui.glib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Base for most form elements.
 * Be a gadget, and draw boilerplate content like a label, required flag,
 * indenting, and bounding listener events.
 *
 */
public abstract class FormElementG extends Gadget {

    /* - Static Data - */

    private static final String LABEL_CLASS = "label";
    private static final String INVALID_CLASS = "invalid-field";

    private static final String REQUIRED_MARKER = "*";

    private static final String FRONT_LABEL_TAIL = "_l1";
    private static final String BACK_LABEL_TAIL = "_l2";

    /* - Instance Data - */


    /**
     * The user-visible part of this control's name.  If empty, no label is
     *  rendered.
     */
    private String label;

    /** Optional description */
    protected String desc = null;

    /**
     * True if this form element is required.
     */
    private boolean required;

    /**
     * If this value control's state is 'invalid', then we actually
     *  render the label in a special color.
     */
    private boolean invalid;

    /**
     * If this control is disabled, then we prevent user updates.
     */
    private boolean disabled;

    /**
     * If this control is indented.  True means indent, false means
     *  don't.
     */
    private boolean indent;

    /**
     * If true, emit cell wrappers around tag controllers and such.
     */
    private boolean useCellWrappers;

    /**
     * Additional user-defined HTML attributes.
     */
    protected AttributeMap newAttributes = new AttributeMap();

    /**
     * The unique ID for this gadget.
     */
    protected String id;

    /**
     * The current value of the input field. The value is stored as a string.
     */
    protected String valuestring;

    protected static final String DESCRIPTION_CLASS = "textEdit-desc";

    /**
     * Constructor.
     * @param context provides request specific data
     * @param name    unique name for this gadget
     * @param label  label for this form element
     */
    public FormElementG(Context context, String name, String label) {
        super(context, name);
        // The label must be non-null because hasLabel and getLabelNodeList call length() on it. ""
        // means no label tag is rendered.
        assert label != null;
        this.label = label;
        valuestring = "";
        // The labels point at id through "for", while applyCommonInputAttr writes getName() as the
        // input id. The two must stay equal for clicking a label to reach the input.
        id = name;
    }

    // Accessors/Mutators
    /**
     * @return true if this element has a label specified, false if it is
     * label free.
     */
    protected boolean hasLabel() {
        return label.length() > 0;
    }

    /**
     * Set whether this form element is invalid.
     *
     * @param isInvalid new state to set.  If true, then the label is
     *  rendered in a different font color.
     */
    public void setInvalid(boolean isInvalid) {
        this.invalid = isInvalid;
    }

    /**
    * Set whether the form element is disabled; disabled form elements
    * are visually indicated in the UI.
    *
    * @param isDisabled true if we believe this form element to be disabled
    */
    public void setDisabled(boolean isDisabled) {
        this.disabled = isDisabled;
    }

    /** Accessor for isDisabled */
    public boolean isDisabled() {
        return disabled;

    }

    /**
     * set the hint text after the gadget.  The phrase will appear in parens
     *
     * @param hint  text to display (displayed as is)
     */
    public void setHint(String hint) {
        setHint(hint, true);
    }

    /**
     * set the hint text after the gadget.
     *
     * @param hint  text to display (displayed as is)
     * @param useParens true if we want to enclose the text in parenthesis.
     *  Default (from other setHint) is true.
     */
    public void setHint(String hint, boolean useParens) {
        // The hint must be non-empty. A null hint throws NullPointerException even with assertions
        // off.
        assert 0 != hint.length();

        addTrailingHint(hint, useParens);
    }

    /**
     * Set the 'title' attribute.  A tooltip will appear for this
     *  gadget
     *
     * @param title  title of the tooltip
     */
    public void setTitle(String title) {
        addAttribute("title", title);
    }

    /**
     * If true, then emit the gadget within a wrapper of cells.
     *
     * Emit cell wrappers if true.
     *
     * @return true if cell wrappers are to be drawn.
     */
    public boolean hasCellWrappers() {
        return this.useCellWrappers;
    }

    /** Emit cell wrappers? */
    public void setCellWrappers(boolean emitWrappers) {
        this.useCellWrappers = emitWrappers;
    }

    /**
     * Set the current value for this form element.
     * @param  useValue  string that represents this current value of 
     *                  the form element.
     */
    public void setValue(String useValue) {
        this.valuestring = useValue;
    }

    /**
     * Obtains the current value of this input element.
     *
     * @return the current value of this input element as a String.
     */
    public String getValue() {
        return valuestring;
    }

    /**
     * Add a new HTML attribute to this form element.
     *
     * @param name name of the attribute.  Case sensitive.
     * @param value displayed as is.  If value contains entities, they
     *  are expected to already be escaped.  Case sensitive.
     */
    public void addAttribute(
                          String name,
                          String value) {
        assert name.length() > 0;
        newAttributes.put(name, value);
    }

    /** Indent this particular form element while rendering. */
    public void setIndent() {
        this.indent = true;
    }

    /**
     * Return a list of form element IDs.
     *
     *  @param idList will contain a list of strings to form element IDs
     *   when we exit.  This list must be an empty (not just clear) list.
     */
    public void getObjectIds(List idList) {
        // The caller must pass an empty list. This element adds exactly one entry, its id.
        assert 0 == idList.size();
        idList.add(this.id);
    }

    /**
     * Return the nodes that assign a clickpoint for this FormElementG's
     *  label.
     *
     * If hints in hintbox, attach the clickpoint to those.  Otherwise
     *  the returned list is empty.
     *
     * @param document node in tree
     *
     * @return nodes for the input field
     */
    protected NodeList getClickableLabelNodeList(Document document) {
        GNodeList toRet = new GNodeList(document);

        // The trailing label exists only when hints were added. Its id is id + "_l2", e.g.
        // "port_l2", and it targets the same input as the front label.
        if (0 < trailingHints.size()) {
            Element labelTag = document.createElement("label");
            labelTag.setAttribute("for", this.id);
            labelTag.setAttribute("id", this.id + BACK_LABEL_TAIL);
            if (this.disabled) {
                // Disabled elements grey this label, the front label and the description alike.
                labelTag.setAttribute("style", DISABLED_COLOR);
            }

            NodeList trailing = getTrailingNodeList(document);
            this.appendChildren(labelTag, trailing);
            toRet.add(labelTag);
        }

        return toRet;
    }

    /**
     * Return the nodelist for all of the hint text items.
     *
     * @param document  owner of the node tree
     * @return list of all the hint text nodes
     */
    protected NodeList getTrailingNodeList(Document document) {
        GNodeList toRet = new GNodeList(document);

        Iterator hintIter = trailingHints.iterator();
        while (hintIter.hasNext()) {
            Hint_t thisHint = (Hint_t) hintIter.next();

            if (thisHint.parens) {
                Element spanTag = document.createElement("span");
                spanTag.setAttribute("class", CLASS_HINT);
                Node text = document.createTextNode(
                                      NBSP +
                                      "(" +
                                      NBSP +
                                      thisHint.text +
                                      NBSP +
                                      ")");
                spanTag.appendChild(text);
                toRet.add(spanTag);
            } else {

                Node text = document.createTextNode(thisHint.text);
                toRet.add(text);
            }
        }

        // Each hint yields exactly one node, whether it is a span or plain text.
        assert trailingHints.size() == toRet.getLength();

        return toRet;
    }

    /**
     * Add the postfix hint text.
     *
     * @param text         text of hint
     * @param addParens    if true enclose text in parens, else false
     */
    private void addTrailingHint(String text,
                                  boolean addParens) {
        Hint_t thisHint;

        thisHint = new Hint_t(text, addParens);
        trailingHints.add(thisHint);

    }

    /**
     * Apply all common stuff, starting with required id value.
     *
     * @param elem element to modify 
     */
    protected void applyCommonInputAttr(Element elem) {
        // The id must not come through addAttribute, because this method sets it. The element must
        // be an input, select or textarea.
        assert !this.newAttributes.containsKey("id") : "id has value " + this.newAttributes.get("id");
        assert elem.getTagName().equals("input")
                || elem.getTagName().equals("select")
                || elem.getTagName().equals("textarea");

        //Javascript finds the required stuff with this name
        elem.setAttribute("id", this.getName());

        if (this.disabled) {
            elem.setAttribute("disabled", DISABLED);
        }

        // Added attributes are applied after id and disabled are set.
        this.newAttributes.apply(elem);
    }

    /**
     * Add the form change events for this element.
     */
    protected abstract void addFormChangeEvents();

    /**
     * Sets whether this is a required form element. A required element
     * has an asterisk next to the label.
     * 
     * @param isrequired true if this a required field, false otherwise.
     */
    public void setRequired(boolean isrequired) {
        this.required = isrequired;
    }

    /**
     * Return the required '*' marker for the label.
     *
     * @param   document   document tree
     * @return  the marker nodes, empty if not required
     */
    private NodeList getRequiredNodeList(Document document) {
        GNodeList toRet = new GNodeList(document);

        // The marker is a superscript "*" in a span, followed by a non-breaking space.
        if (required) {
            Element spanTag = document.createElement("span");
            spanTag.setAttribute("class", CLASS_REQUIRED);
            Element supTag = document.createElement("sup");
            supTag.appendChild(document.createTextNode(REQUIRED_MARKER));
            spanTag.appendChild(supTag);
            toRet.add(spanTag);
            toRet.add(document.createTextNode(NBSP));
        }

        return toRet;
    }

    /**
     * Return the label for this item.
     *
     * If the label is empty, no label tag is rendered.
     *
     * @return label nodes for this item
     */
    private NodeList getLabelNodeList(Document document) {
        GNodeList toRet = new GNodeList(document);

        // Indentation is done with a spacer image placed in front of the label.
        if (this.indent) {
            // Add some spacer in the label part for indentation
            IconG icong = new IconG(getContext(), 
                              this.getName() + "_labelspacer", 
                              getContext().getContextPath() + "/images/spacer.gif", 
                              2, 20, " ");

            toRet.add(icong.getNodeList(document));
        }

        if (0 != label.length()) {
            Element labelTag = document.createElement("label");
            labelTag.setAttribute("id", this.id + FRONT_LABEL_TAIL);
            labelTag.setAttribute("for", id);
            // An invalid element swaps the label class rather than adding a second class.
            labelTag.setAttribute("class", this.invalid ? INVALID_CLASS : LABEL_CLASS);

            if (this.disabled) {
                labelTag.setAttribute("style", DISABLED_COLOR);
            }

            // The trailing non-breaking space keeps a gap between the label text and the required
            // marker or control.
            Node labelText = document.createTextNode(label + NBSP);
            labelTag.appendChild(labelText);
            toRet.add(labelTag);

            // The required marker goes inside the label tag, after its text, so it is part of the
            // clickable label.
            this.appendChildren(labelTag, getRequiredNodeList(document));
        }

        return toRet;
    }

    /**
     * Inner rendering method.
     *
     * @param document node in tree
     *
     * @return nodes for the input object
     */
    protected abstract NodeList getInputObjectNodeList(Document document);

    /**
     * Get node list for FormGadget contents.
     *
     * @param document node in tree
     *
     * @return nodes for the label, input object and clickable label
     */
    public NodeList innerGetNodeList(Document document) {
        // Render this form element
        GNodeList toRet = new GNodeList(document);

        // Get edit control label.
        NodeList labelTag = getLabelNodeList(document);

        // Add some javascript events to the edit control
        addFormChangeEvents();

        // Tag control part of the form element
        NodeList inputElem = getInputObjectNodeList(document);

        // Clickable label follows tag controller.
        NodeList clickableLabel = getClickableLabelNodeList(document);

        // Keep the label/object/clickable label triad together, with nothing
        // in between.
        if (useCellWrappers) {
            // First cell holds the label, and the second holds the input followed by its hint
            // label. This lets getNodeList put the description in a second cell directly under the
            // input.
            Element firstTd = document.createElement("td");
            firstTd.setAttribute("valign", VALIGN_TOP);
            firstTd.setAttribute("nowrap", NO_WRAP);

            appendChildren(firstTd, labelTag);
            toRet.add(firstTd);

            Element secondTd = document.createElement("td");

            appendChildren(secondTd, inputElem);

            // Clickable label describing format.
            appendChildren(secondTd, clickableLabel);

            toRet.add(secondTd);

        } else {
            // Without wrappers the three parts are returned as flat siblings in the order label,
            // input, hints.
            toRet.add(labelTag);
            toRet.add(inputElem);
            toRet.add(clickableLabel);

        }

        return toRet;
    }

    public NodeList getNodeList(Document document) {
        // Without a description no table is built, and the wrapper setting is used as it stands.
        if (desc == null) {
            // Simply return rendering for this field
            return innerGetNodeList(document);
        }

        GNodeList returnList = new GNodeList(document);

        // Need to render the description.
        // Contained tags need proper placement and alignment, so wrap everything
        // within a table.

        // Table tag
        Element tableTag = document.createElement("table");
        String tableId = this.getName() + "_table";
        tableTag.setAttribute("id", tableId);
        tableTag.setAttribute("border", "0");
        tableTag.setAttribute("cellpadding", "0");
        tableTag.setAttribute("cellspacing", "0");

        // Tr tag
        Element trTag = document.createElement("tr");
        tableTag.appendChild(trTag);

        // The description layout needs cell wrappers. The flag stays set after this call, so later
        // renders also use cells.
        setCellWrappers(true);
        NodeList derivedNodeList = innerGetNodeList(document);
        appendChildren(trTag, derivedNodeList);

        /*
         * Start a new row in the table, and emit the description in the second
         * cell.
         */
        trTag = document.createElement("tr");
        tableTag.appendChild(trTag);

        // Spacer
        Element tdTag = document.createElement("td");
        trTag.appendChild(tdTag);

        // Description cell
        tdTag = document.createElement("td");
        tdTag.setAttribute("class", DESCRIPTION_CLASS);
        if (this.disabled) {
            tdTag.setAttribute("style", DISABLED_COLOR);
        }
        trTag.appendChild(tdTag);
        Text descText = document.createTextNode(desc);
        tdTag.appendChild(descText);
        returnList.add(tableTag);

        // The end comment follows the table as a sibling in the returned list.
        Comment comment = document.createComment("End: " + tableId);
        returnList.add(comment);

        return returnList;
    }

    /**
     * Set the description
     *  @param desc - String to display.
     */
    public void setDescription(String desc) {
        this.desc = desc;
    }

    /* - Hint_t -----------------------------------------------------------*/
    /**
    * A "hint" is one of a set of text items to emit after the control.  If
    *  there are multiple items, the display is comprised of a series of
    *  sibling nodes with different text contents.
    */

    private static class Hint_t {
        /**
        * The hint text
        */
        public final String text;

        //  If true, enclose text in parens

        public final boolean parens;

        /**
         * Ordinary ctors
         *
         * @param text         actual text for the hint to display
         * @param parens    if true enclose text in parens, else no
         */
        public Hint_t(String text, boolean parens) {

            // Hint text must be non-null, and setHint additionally requires it to be non-empty.
            assert null != text;

            this.text = text;
            this.parens = parens;

        }

    }

    /**
     * Hints rendered after the control.
     *
     */

    private Collection trailingHints = new ArrayList();
}
