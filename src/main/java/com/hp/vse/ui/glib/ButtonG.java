/*
 * Renders HTML input buttons wrapped in nested divs and wires their click behaviour through a
 * chain of notifiers. The constructors fix the button Type, its Size, its label or image source,
 * and its action. Help buttons turn the action into a help URL and keep the raw action as the
 * topic id. getInputObjectNodeList builds the markup. addFormChangeEvents builds the onclick
 * script from the notifiers added with appendClickNotifier or prependClickNotifier, and falls back
 * to a form submit with the action when there are none.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.notifiers.CompoundNotifier;
import com.hp.vse.ui.notifiers.DisableButtonNotifier;
import com.hp.vse.ui.notifiers.InvokeJSMethodNotifier;
import com.hp.vse.ui.notifiers.Notifier;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A class for creating the various button widgets.
 *
 * Help, mini-help, cancel and preview buttons take their label from
 * the context resources and must not be given a value.  Image buttons
 * use the value as the image source.  All other buttons must be given
 * an action and a value, the value being the label on the button.
 *
 * Non-image buttons can be additionally customized with the Size
 * parameter; the default is Size.PRIMARY.
 */
public class ButtonG extends FormElementG {
    
    // Various default labels for standard button types
    public final String MINI_HELP_LABEL = "?";
    /**
     * These are instance fields, so their initializers run right after the superclass constructor
     * returns and before the constructor bodies below; the labels are ready when the typed
     * constructor picks one.
     */
    public final String HELP_LABEL      = getContext().getResource("ButtonHelpLabel");
    public final String CANCEL_LABEL    = getContext().getResource("ButtonCancelLabel");
    public final String OK_LABEL        = getContext().getResource("ButtonOKLabel");
    public final String CONTINUE_LABEL  = getContext().getResource("ButtonContinueLabel");
    public final String YES_LABEL       = getContext().getResource("ButtonYesLabel");
    public final String NO_LABEL        = getContext().getResource("ButtonNoLabel");
    public final String PREVIEW_LABEL   = getContext().getResource("ButtonPreviewLabel");
    public final String PREVIOUS_LABEL  = getContext().getResource("ButtonPreviousLabel");
    public final String NEXT_LABEL      = getContext().getResource("ButtonNextLabel");

    public static final String BUTTON_NAME       = "submitAction";
    
    // These are the APPEARANCE types
    public static class Size {
        /**
         * Each Size's text is the CSS class put on the input element. Instances are compared by
         * identity, since equals is not overridden.
         */
        public static final Size PRIMARY     = new Size("hpButton");
        public static final Size SECONDARY   = new Size("hpButtonSmall");
        public static final Size TERTIARY    = new Size("hpButtonVerySmall");
        
        private Size(String in) {
            txt = in;
        }
        public String toString() { return txt; }
        private final String txt;
    }; 

    protected static final String ACTION_BUTTON_CSS = "action-button";
    public    static final String EMPHASIZED        = "bEmphasized";
    public    static final String BUTTON_WRAP       = "bWrapperUp";

    // Constructors
    public ButtonG(Context context, 
                   String sName,
                   Type type,
                   String sAction,
                   String sValue) {
        this(context, sName, type, sAction, sValue, Size.PRIMARY);
    }
    
    public ButtonG(Context context, 
                   String sName,
                   Type type,
                   String sAction,
                   String sValue,
                   Size size) {
        super(context, sName, "");
        assert type != Type.IMAGE;
        assert (type == Type.HELP || type == Type.MINI_HELP || type == Type.CANCEL || type == Type.PREVIEW) ? (sValue == null) : (sValue != null);
        
        imageWidth   = null;
        imageHeight  = null;
        isSimPresent = context.isSimPresent();
        applicationID = context.getHelpApplicationID();
        topicID = sAction;
        // Help buttons keep the raw action in topicID for the online-help call and store the
        // resolved help URL in action for the showHelp call.
        action =  ((type == Type.HELP || type == Type.MINI_HELP) ?
                   getHelpURL(sAction) : 
                   sAction);
        this.type    = type;
        this.size    = size;
        
        if (type == Type.HELP) {
            this.valuestring = HELP_LABEL;
        } else if (type == Type.MINI_HELP) {
            this.valuestring = MINI_HELP_LABEL;
        } else if (type == Type.CANCEL) {
            this.valuestring = CANCEL_LABEL;
        } else if (type == Type.PREVIEW) {
            this.valuestring = PREVIEW_LABEL;
            this.id = "previewButton";
        } else {
            assert sValue != null;
            this.valuestring = sValue;
        }
    }
    
    // Image button; sValue is the image source
    public ButtonG(Context context, 
                   String sName,
                   String sAction,
                   String sValue,
                   String width,
                   String height) {
        super(context, sName, "");
        // Image buttons always get PRIMARY size and empty help ids; the size never becomes a CSS
        // class here, because only non-image buttons get one.
        assert sValue.length() != 0;
        size         = Size.PRIMARY;
        isSimPresent = context.isSimPresent();
        applicationID   = "";
        topicID      = "";
        action       = sAction;
        imageWidth   = width;
        imageHeight  = height;
        valuestring  = sValue;
        type         = Type.IMAGE;
    }

    public void setEmphasized(boolean emphasized) {
        this.emphasized = emphasized;
    }

    public void setDisableOnClick(boolean disableOnClick) {
        this.disableOnClick = disableOnClick;
    }
    
    protected NodeList getInputObjectNodeList(Document document) {
        // Create structure to control whether button is large or small
        Element inmostTag = null;
        Element topDiv    = document.createElement("div");
        // Indicate whether button is emphasized
        String emphasisClass = BUTTON_WRAP + (emphasized ? 
                                              " " + EMPHASIZED : "");
        topDiv.setAttribute("class", emphasisClass);
        inmostTag = topDiv;

        Element midDiv = document.createElement("div");
        inmostTag.appendChild(midDiv);
        inmostTag = midDiv;

        // Non-tertiary buttons get one more wrapper
        if (!Size.TERTIARY.equals(size)) {
            Element botDiv = document.createElement("div");
            inmostTag.appendChild(botDiv);
            inmostTag = botDiv;
        }
        
        // Finally, add the actual button
        Element inputTag = document.createElement("input");
        inputTag.setAttribute("name", getName());
        // rep is the HTML input type; for example, HELP renders as type=button and CANCEL as
        // type=submit.
        inputTag.setAttribute("type", type.rep);
        if (type == Type.IMAGE) {
            inputTag.setAttribute("src", valuestring);
            // Width and height are passed straight through. They are null only for non-image
            // buttons, which never reach this branch.
            inputTag.setAttribute("width", imageWidth);
            inputTag.setAttribute("height", imageHeight);
        } else {
            inputTag.setAttribute("value", valuestring);
            inputTag.setAttribute("class", size.toString()); 
        }

        applyCommonInputAttr(inputTag);
        inmostTag.appendChild(inputTag);
        inmostTag = inputTag;

        // Only the outermost div is returned; the inner divs and the input are its descendants.
        GNodeList toRet = new GNodeList(document);
        toRet.add(topDiv);
        return toRet;
    }

    protected void addFormChangeEvents() {
        // Only GENERIC buttons honour disableOnClick.
        if ((type == Type.GENERIC) && disableOnClick) {
            prependClickNotifier(new DisableButtonNotifier(this));
        }

        if ((type == Type.HELP) || (type == Type.MINI_HELP)) {
            // With isSimPresent set, the call passes the application id and the raw topic id;
            // otherwise it passes the resolved help URL from action.
            if (isSimPresent) {
                prependClickNotifier(new InvokeJSMethodNotifier("showOnlineHelp('" + applicationID +
                                                                "','" + topicID + "')"));
            } else {
                prependClickNotifier(new InvokeJSMethodNotifier("showHelp(" + action + ")"));
            }
        }
        // This runs only when no notifier exists yet, so help buttons, a disabling GENERIC button
        // and any button with an appended notifier skip the default submit. Example: a SUBMIT
        // button with action "save" and no notifiers gets onclick formSubmit('save').
        if (clickNotifier == null) {
            prependClickNotifier(new InvokeJSMethodNotifier("formSubmit('" + action + "')"));
        }
        // The whole chain is rendered as the value of a single onclick attribute.
        addAttribute("onclick", clickNotifier.emit());
    }

    /**
     * Appending adds to the end of the existing compound and creates the compound on first use.
     */
    public void appendClickNotifier(Notifier newNotifier) {
        assert newNotifier != null;
        if (clickNotifier == null) {
            clickNotifier = new CompoundNotifier();
        }
        clickNotifier.addNotifier(newNotifier);
    }
    
    public void prependClickNotifier(Notifier newAction) {
        assert newAction != null;
        // The new compound's first member is the new notifier and its second is the previous
        // chain, so repeated prepends nest compounds rather than flattening them.
        CompoundNotifier newNotifier = new CompoundNotifier(newAction);
        if (clickNotifier != null)
            newNotifier.addNotifier(clickNotifier);
        clickNotifier = newNotifier;
    }

    // Type instances
    public final static class Type {
        /**
         * name is what toString reports; rep is the HTML input type.
         */
        public static final Type SUBMIT      = new Type("submit", "submit");
        public static final Type HELP        = new Type("help", "button");
        public static final Type CANCEL      = new Type("cancel", "submit");
        public static final Type IMAGE       = new Type("image", "image");
        public static final Type PREVIEW     = new Type("preview", "submit");
        public static final Type GENERIC     = new Type("generic", "button");
        /**
         * Same name and rep as HELP but a separate instance; the code tells them apart by
         * identity, which selects the "?" label.
         */
        public static final Type MINI_HELP   = new Type("help", "button");
    
        private Type(String inName, String inRep) {
            name = inName;
            rep = inRep;
        }
        
        public String toString() { return name; }
        private final String name;
        private final String rep;
    }

    // ---------------------------------------------------------------- 
    private final Type type;
    private final Size size;
    
    /**
     * Set only by the image constructor and null for every other button.
     */
    private final String imageWidth;
    private final String imageHeight;

    private final String action;
    private final String applicationID;
    private final String topicID;

    /**
     * Copied from the context at construction; it selects which help script the click runs.
     */
    private final boolean isSimPresent;

    /**
     * emphasized is read in getInputObjectNodeList and disableOnClick in addFormChangeEvents, so
     * the setters only take effect if called before those run.
     */
    private boolean emphasized;
    private boolean disableOnClick = false;

    /**
     * Null until a notifier is added; addFormChangeEvents sets it before calling emit.
     */
    private CompoundNotifier clickNotifier;
}
