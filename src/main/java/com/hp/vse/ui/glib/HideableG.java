package com.hp.vse.ui.glib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Special class representing a section of the page which can be hidden and
 * shown. This is designed to be controlled by a HideButtonG, but in the general
 * case it does not have to be.
 */
public class HideableG extends Gadget {
    /**
     * Will be appended to the name of any hideable sections so as to store the
     * state of the hiding.
     */
    public static final String SECRET_ENDING = "_h1";

    /**
     * The gadget contained in this hideable section.
     */
    private final Gadget contained;

    /**
     * Current hide state of the HideableG. Initialized from the context
     * property, can be changed during a request, and stored into a hidden
     * input of the HTML page.
     */
    private HideState hideState;

    /**
     * Representation for the state of the {@link HideableG}, makes reading the
     * logic of the gadget much easier.
     */
    public static class HideState {
        /**
         * Only HIDDEN and SHOWN are ever created, since the constructor is private.
         */
        public final String cssClass, marker;
        public final boolean isHidden;

        // initialize them inside this class
        private HideState(String cssClass, String marker, boolean isHidden) {
            this.cssClass = cssClass;
            this.marker = marker;
            this.isHidden = isHidden;
        }

        public static HideState HIDDEN = new HideState(
                "vcm-hide", "hidden", true);
        public static HideState SHOWN = new HideState(
                "vcm-show", "not-hidden", false);
    }

    /**
     * Create a new Hideable section.
     * 
     * @param name      Internal name of the section.
     * @param contained The Gadget contained in this section.
     */
    public HideableG(Context context, String name, Gadget contained) {
        super(context, name);
        this.contained = contained;

        // get the current hide state from the context, or use default.
        String tmp = this.getContext().getProperty(this.getStateVarName());
        // Only the exact "hidden" marker gives HIDDEN. A missing or different value gives SHOWN.
        this.hideState = (null != tmp && tmp.equals(HideState.HIDDEN.marker)) ?
                HideState.HIDDEN : HideState.SHOWN;
    }

    /**
     * @return Name of the variable this object uses to keep track of its hide
     *         state between requests.
     */
    public String getStateVarName() {
        // For a section "sec" this gives "sec_h1". It is both the context property read in the
        // constructor and the hidden input name, so the state carries over between requests.
        return this.getName() + HideableG.SECRET_ENDING;
    }

    /**
     * Sets the hide state of the gadget.
     * 
     * @param hideState
     */
    public void setHideState(HideState hideState) {
        this.hideState = hideState;
    }

    /**
     * Returns what the current hide state setting is.
     * 
     * @return Current hide state.
     */
    public HideState getHideState() {
        return this.hideState;
    }

    /**
     * Streams markup
     */
    public NodeList getNodeList(Document document) {
        //
        // Create a span to store this section in, to help the logic down
        // the line.
        //
        Element span = document.createElement("span");
        // The span id is the section name, which the button passes to makeHideableMatch as {3}.
        span.setAttribute("id", this.getName());
        // The CSS class, vcm-hide or vcm-show, decides the initial visibility.
        span.setAttribute("class", this.hideState.cssClass);

        // add the nodes contained therein
        NodeList innerNodes = this.contained.getNodeList(document);
        // The contained gadget is rendered inside the span, so hiding the span hides it as well.
        appendChildren(span, innerNodes);

        // add input variable telling others about the current hide state.
        appendChildren(span, HiddenInputG.getNodeList(document, 
                this.getStateVarName(), this.hideState.marker));

        // The hidden state input is appended last, after the contained nodes.
        GNodeList nodes = new GNodeList(document);
        nodes.add(span);

        return nodes;
    }
}
