package com.hp.vse.ui.glib;

import com.hp.vse.ui.styles.Dimension;
import com.hp.vse.ui.styles.Insets;
import com.hp.vse.ui.styles.Length;
import com.hp.vse.ui.styles.Style;
import com.hp.vse.ui.styles.StyleElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * TrayContainerG is a simple wrapper that takes some gadgets and makes them
 * into a "tray".  A tray is a collapsable section of a page, which is convenient
 * when a set of appropriate tools is used rarely and other, more common tools,
 * appear on the main part of a page.  The label of the tray appears in its
 * caption, so that the user knows what is behind it when it is collapsed.
 */
public class TrayContainerG extends Gadget {

    private Gadget contents;
    private String label;
    private boolean collapsable;
    private boolean defaultExpanded;
    private Length width;

    /**
     * This form of the constructor creates a collapsable, but initially expanded tray
     * containing the specified contents.
     * @param context context for the page that will contain this gadget.
     * @param name name of the new gadget.
     * @param contents contents of the tray.
     * @param label label to display above the hideable part of the tray.
     */
    public TrayContainerG(Context context, String name, String label, Gadget contents) {
        this(context, name, label, contents, true, true);
    }

    /**
     * This form of the constructor creates an initially expanded tray which contains
     * the specified contents. You can indicate whether the tray can be hidden.
     * @param context context for the page that will contain this gadget.
     * @param name name of the new gadget.
     * @param contents contents of the tray.
     * @param label label to display above the hideable part of the tray.
     * @param collapsable if true, the tray will contain a icon to collapse the tray contents.
     */
    public TrayContainerG(Context context, String name, String label,
                          Gadget contents, boolean collapsable) {
        this(context, name, label, contents, collapsable, true);
    }

    /**
     * This form of the constructor creates a tray which contains the specified contents.
     * You can indicate whether the tray can be hidden, and if it can,
     * whether it initially will be collapsed or not.
     * @param context context for the page that will contain this gadget.
     * @param name name of the new gadget.
     * @param contents contents of the tray.
     * @param label label to display above the hideable part of the tray.
     * @param collapsable if true, the tray will contain a icon to collapse the tray contents.
     * @param defaultExpanded if true, the tray is initially expanded.
     */
    public TrayContainerG(Context context, String name, String label,
                          Gadget contents, boolean collapsable, boolean defaultExpanded) {
        super(context, name);
        this.label = label;
        this.contents = contents;
        this.collapsable = collapsable;
        this.defaultExpanded = defaultExpanded;
        // The width stays Length.MAX until a setter changes it.
        this.width = Length.MAX;
    }

    /**
     * Sets the width of the tray, which defaults to Length.MAX.
     * @param width the width
     */
    public void setWidth(String width) {
        this.width = Length.parse(width);
    }

    /**
     * Sets the width of the tray, which defaults to Length.MAX.
     * @param width the width
     */
    public void setWidth(Length width) {
        this.width = width;
    }

    /**
     * Represents this tray as a NodeList so that it actually appears on the page.
     */
    public NodeList getNodeList(Document document) {
        // Layout: an outer div sized to the tray width, holding an h3 caption, the caption's
        // bottom edge, and the hideable grey panel. The class names link these elements to page
        // styles.
        Element outerDiv = document.createElement("div");
        Style st = Style.make(new StyleElement[] { Dimension.make(width, null) });
        st.apply(outerDiv);

        Element caption = document.createElement("h3");
        caption.setAttribute("class", "subTitle");
        outerDiv.appendChild(caption);

        Element captionBottomLine = document.createElement("div");
        captionBottomLine.setAttribute("class", "subTitleBottomEdge");
        outerDiv.appendChild(captionBottomLine);

        // Child names are derived from this gadget's name (".panel", ".h", ".b"). They stay
        // distinct as long as tray names do.
        PanelG panel = new PanelG(getContext(), getName() + ".panel");
        panel.setContents(contents);
        panel.setGrey(true);
        panel.setPadding(Insets.even(10));

        HideableG hideable = new HideableG(getContext(), getName() + ".h", panel);
        // defaultExpanded applies when no state was posted, even without a button. A tray with
        // collapsable false and defaultExpanded false therefore shows no contents and gives no
        // way to open them.
        if (getContext().getProperty(hideable.getStateVarName()) == null)
            hideable.setHideState(defaultExpanded ? HideableG.HideState.SHOWN : HideableG.HideState.HIDDEN);

        if (collapsable) {
            Element buttonDiv = document.createElement("div");
            buttonDiv.setAttribute("class", "subTitleIcon");            
            HideButtonG button = new HideButtonG(getContext(), getName() + ".b",
                hideable,
                IconG.getImagePath(getContext(), "icon_tray_expand_d.gif" ),
                IconG.getImagePath(getContext(), "icon_tray_contract_u.gif")
            );
            this.appendChildren(buttonDiv, button.getNodeList(document));
            // The button div is appended before the label text, so the icon comes first inside the
            // caption.
            caption.appendChild(buttonDiv);
        }
        // The label goes in as a text node, so any markup in it appears literally and is not
        // parsed.
        Text captionText = document.createTextNode(label);
        caption.appendChild(captionText);

        appendChildren(outerDiv, hideable.getNodeList(document));

        // Only the outer div is returned; everything else is nested inside it.
        Gadget.GNodeList result = new Gadget.GNodeList(document);
        result.add(outerDiv);
        return result;
    }
}
