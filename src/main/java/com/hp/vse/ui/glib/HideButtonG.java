package com.hp.vse.ui.glib;

import java.text.MessageFormat;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Special class which produces a button that will toggle the hiding of a
 * HideableG, sitting alongside it. Note that in general, each button will only
 * control the HideableG it sits next to.
 */
public class HideButtonG extends Gadget {
    /**
     * Default value for rendering the button with small plus sign, indicating
     * something is hidden.
     */
    public static final String DEFAULT_HIDDEN_SRC = "tree_open.gif";

    /**
     * Default value for rendering the button with small minus sign, indicating
     * something is shown.
     */
    public static final String DEFAULT_SHOWN_SRC = "tree_close.gif";

    public static final String HIDE_CLASS = "vcm-hidebutton";

    /**
     * Name for inner image of the span, to facilitate changing the inner image
     * on toggle.
     */
    public static final String INNER_IMAGE = "_innerImg";

    /**
     * Function that does the actual toggling for the HIDEABLE. In general this
     * <b>must</b> be called before updating the BUTTON. On the other hand, it
     * <b>cannot</b> be called after the BUTTON has set a new marker (therefore
     * incorrectly toggling it again). The variables this function will set are:
     * <ol>
     * <li>HIDEABLE_NAME+SECRET_ENDING -- the variable in the session containing
     * whether or not something is hidden.</li>
     * <li>CURRENT_MARKER -- which must also be the result of a call to the
     * HIDEABLE.getHideState();</li>
     * <li>NEW_MARKER -- the new marker to update the state to.</li>
     * </ol>
     */
    public static final String CHANGE_STATE_FUNC = "changeHideState";

    /**
     * Function that changes the HIDEABLE object's look. This must be called
     * <b>after</b> the toggle function is called. The variables this function
     * will set are:
     * <ol>
     * <li>HIDEABLE_NAME -- the name of the HIDEABLE.</li>
     * <li>NEW_MARKER -- the new marker to update the look of the HIDEABLE to
     * match.</li>
     * </ol>
     */
    public static final String HIDEABLE_FUNC = "makeHideableMatch";

    /**
     * Function that changes the BUTTON's look. This must be called
     * <b>after</b> the toggle function is called. The variables this function
     * will set are:
     * <ol>
     * <li>HIDEBUTTON_NAME -- the name of the BUTTON</li>
     * <li>CURRENT_MARKER -- which must also be the result of a call to the
     * HIDEABLE.getHideState().</li>
     * <li>NEW_MARKER -- the new marker to update the look of the BUTTON to
     * match.</li>
     * <li>SHOWN_SRC</li>
     * <li>HIDDEN_SRC</li>
     * <li>INNER_IMG -- the name to give to the inner image now in this </li>
     * </ol>
     */
    public static final String BUTTON_FUNC = "makeHideButtonMatch";

    /**
     * The {@link HideableG} this button controls.
     */
    private final HideableG toHide;

    /**
     * Image source of the inner image, currently showing.
     */
    private final String imgSrcShown;

    /**
     * Image source of the inner image, when hidden.
     */
    private final String imgSrcHidden;

    /**
     * Create a new toggle button with the default images. The first
     * image src is for showing the gadget, while the second image is for
     * hiding it.
     */
    public HideButtonG(Context context, String name, HideableG toHide) {
        // The shown-state image comes first and the hidden-state image second, matching the
        // five-argument constructor.
        this(context, name, toHide,
             IconG.getImagePath(context, DEFAULT_SHOWN_SRC), IconG.getImagePath(
                                                             context,
                                                             DEFAULT_HIDDEN_SRC));
    }

    /**
     * Create a new toggle button with custom images. It is up to the calling
     * application to make sure both images are in the theme. The first image
     * src must be for showing the gadget, while the second image is for hiding
     * it.
     */
    public HideButtonG(Context context, String name, HideableG toHide,
            String shownImgSrc, String hiddenImgSrc) {
        super(context, name);
        this.toHide = toHide;
        this.imgSrcShown = shownImgSrc;
        this.imgSrcHidden = hiddenImgSrc;
    }

    /**
     * Produce a toggle button
     */
    public NodeList getNodeList(Document document) {
        //
        // Create the image in a span, and it will respond to clicks 
        // anywhere on the whole span.
        //
        Element span = document.createElement("span");
        // The span id is the gadget name, and the click handler covers the whole span.
        span.setAttribute("id", getName());
        span.setAttribute("class", HIDE_CLASS);
        span.setAttribute("onclick", createFuncCalls());

        Element image = document.createElement("img");
        image.setAttribute("id", getInnerImageName());
        // The initial image matches the hide state the HideableG holds for this request.
        image.setAttribute("src", toHide.getHideState().isHidden ?
            imgSrcHidden : imgSrcShown);
        span.appendChild(image);

        GNodeList nodes = new GNodeList(document);
        nodes.add(span);

        return nodes;
    }

    /*
     * Creates the functions needed to get the marker toggle and look toggle
     * done correctly.
     */
    private String createFuncCalls() {
        // Index map: {0} state variable, {1} shown marker, {2} hidden marker, {3} hideable name,
        // {4} inner image id, {5} hidden image, {6} shown image.
        String[] args = new String[] {
            toHide.getStateVarName(), HideableG.HideState.SHOWN.marker,
                HideableG.HideState.HIDDEN.marker, toHide.getName(),
                getInnerImageName(), imgSrcHidden, imgSrcShown};

        // '' is MessageFormat's escape for a literal single quote
        String changeStateFmt = CHANGE_STATE_FUNC + "(''{0}'',''{1}'',''{2}'');";
        String updateHideableFmt = HIDEABLE_FUNC + "(''{3}'',''{0}'');";
        String updateButtonFmt = BUTTON_FUNC + "(''{4}'',''{0}'',''{2}'',''{1}'',''{5}'',''{6}'');";
        // The order is fixed. The state toggle runs first, then the section and button updates
        // that read the new marker. For button "b" and section "s" this starts with
        // changeHideState('s_h1','not-hidden','hidden');
        String funcsFormat = changeStateFmt + updateHideableFmt + updateButtonFmt;
        return MessageFormat.format(funcsFormat, args);
    }

    /**
     * Consistently create a name to give to the inner image.
     * 
     * @return Name of inner image.
     */
    private String getInnerImageName() {
        // For a button named "b" this gives "b_innerImg", the id that makeHideButtonMatch receives
        // as {4}.
        return getName() + INNER_IMAGE;
    }
}
