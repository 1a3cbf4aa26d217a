package com.hp.vse.ui.glib;

import com.hp.vse.ui.actionviews.ActionView;
import com.hp.vse.ui.notifiers.Notifier;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * LinkG is a simple hyperlink.  It can either have
 * a simple text title, or take a gadget to wrap.  This
 * gadget also support accepting an AcionView, in
 * which case it will have an appropriate title and description.
 */
public class LinkG extends Gadget implements CellValue {


    /**
     * A fixed set of link styles. The private constructor allows only the instances below, and
     * toString gives the CSS class written to the class attribute.
     */
    public static class Appear {
        // TODO: there ought to be an easier way
        // than this to do enum types in Java.
        // For the time being, we'll just whip ours up.
        
        private final String whatClass;
        private Appear(String s) {
            this.whatClass = s;
        }
        public String toString() {
            return this.whatClass;
        }

        static public final Appear NORMAL = new Appear("vcm-link");
        static public final Appear WHITE = new Appear("vcm-link-white");
    }

    private String title; //The title attribute
    private String target; //The target attribute.
    private String href; //The target link
    private Appear htmlClass;
    private Gadget wrappedGadget;
    private String text;
    private ActionView actionView;
    private String onclickAction=null;
    private Comparable cellValue=null;

    
    /**
     * @param context The context
     *
     * @param name The name of the HTML form entity it's associated
     * with for a focus command.
     * XXX should be renamed "targetName" or "linkedName", not name.
     *
     * @param href Where it links to
     * @param gadgetToWrap What it emits
     */
    public LinkG(Context context,String name, String href,Gadget gadgetToWrap) {
        this(context, name, href, gadgetToWrap, Appear.NORMAL);
    }

    /**
     * @param context The context
     *
     * @param name The name of the HTML form entity it's associated
     * with for a focus command.
     * XXX should be renamed "targetName" or "linkedName", not name.
     *
     * @param href Where it links to
     * @param linkText The text to emit
     */
    public LinkG(Context context,String name, String href,String linkText) {
        this(context, name, href, linkText, Appear.NORMAL);
    }


        
    /**
     * @param context The context
     *
     * @param name The name of the HTML form entity it's associated
     * with for a focus command.
     * XXX should be renamed "targetName" or "linkedName", not name.
     *
     * @param href Where it links to
     * @param linkText The text to emit
     */
    public LinkG(Context context,String name, String href ,String linkText, Appear htmlClass) {
        super(context,name);
        this.href = href;
        this.htmlClass = htmlClass;
        this.text = linkText;
        this.wrappedGadget = null;
    }

    /**
     * @param context The context
     *
     * @param name The name of the HTML form entity it's associated
     * with for a focus command.
     * XXX should be renamed "targetName" or "linkedName", not name.
     *
     * @param href Where it links to
     * @param gadgetToWrap What it wraps
     */
    public LinkG(Context context,String name, String href,Gadget gadgetToWrap, Appear htmlClass) {
        super(context,name);
        this.href = href;
        this.htmlClass = htmlClass;
        this.text = null;
        this.wrappedGadget = gadgetToWrap;
    }

    /**
     * @param context The context
     *
     * @param name The name of the HTML form entity it's associated
     * with for a focus command.
     * XXX should be renamed "targetName" or "linkedName", not name.
     *
     * @param actionView gives the link text, link action and tooltip text.
     */
    public LinkG(Context context,String name,ActionView actionView) {
        // With an ActionView, href, text and htmlClass stay null. Rendering takes the label,
        // tooltip and click handler from the view.
        super(context,name);
        assert actionView != null;
        this.actionView = actionView;
    }
    
    /**
     * @param context The context
     *
     * @param name The name of the HTML form entity it's associated
     * with for a focus command.
     * XXX should be renamed "targetName" or "linkedName", not name.
     *
     * @param actionView gives the link text, link action and tooltip text.
     * @param wrappedGadget the gadget wrapped by the link.
     */
    public LinkG(Context context, String name,ActionView actionView,Gadget wrappedGadget) {
        this(context, name, actionView);
        assert wrappedGadget != null;
        this.wrappedGadget = wrappedGadget;
    }
    

    /**
     * Return the list of emitted node(s).
     * Return a copy rather than the real prototype, or
     * XML conversion will alter the object.
     */
    public NodeList getNodeList(Document document) {
        // Every call builds fresh elements, so converting the result leaves this gadget unchanged.
        Element aTag = document.createElement("a");
        // The inline div holds plain link text only. Wrapped gadget nodes go into the a tag after
        // it, which leaves the div empty.
        Element divTag = document.createElement("div");
        divTag.setAttribute("style","display:inline");
        aTag.appendChild(divTag);
        aTag.setAttribute("id", this.getName());

        // This branch ignores href, target, title, htmlClass and any onclick set through the
        // setters, and it emits no href attribute.
        if (actionView != null) {
            Notifier notifier = this.actionView.getNotifier();
            aTag.setAttribute("onclick", notifier.emit());
            aTag.setAttribute("title", this.actionView.getDescription());
            // The class is always the normal style here, so setClass has no effect on ActionView
            // links.
            aTag.setAttribute("class", Appear.NORMAL.toString());
            if (this.wrappedGadget!=null) {
                NodeList nodes = wrappedGadget.getNodeList(document);
                appendChildren(aTag,nodes);
            } else {
                // The view's label is appended after the empty div, not inside it.
                Node textNode = document.createTextNode(this.actionView.getLabel());
                aTag.appendChild(textNode);
            }
        } else {
            // When an onclick action is set, both href and onclick are emitted.
            aTag.setAttribute("href", this.href);

            
            if (this.target!=null) aTag.setAttribute("target",this.target);
            if (this.title!=null) aTag.setAttribute("title",this.title);
            if (this.htmlClass != null) aTag.setAttribute("class",this.htmlClass.toString());
            if (this.onclickAction!=null) aTag.setAttribute("onclick", this.onclickAction);
            if (this.wrappedGadget!=null) {
                NodeList nodes = this.wrappedGadget.getNodeList(document);
                appendChildren(aTag,nodes);
            } else if (this.text!=null) {
                Node textNode = document.createTextNode(this.text);
                divTag.appendChild(textNode);
            }
        }
        GNodeList nodes = new GNodeList(document);
        nodes.add(aTag);
        return nodes;
    }
    

    /**
     * Set any title.
     * In the case where it uses an ActionView to get the title,
     * this method won't have any effect.  However, if
     * you're dealing with just text, this will take effect.
     */
    public void setTitle(String newTitle) {
        this.title = newTitle;
    }

    /**
     * Set the target element.
     * Eg, "a href="link" target="_blank"
     */
    public void setTarget(String newTarget) {
        this.target=newTarget;
    }

    /**
     * Sets the style class of this link.
     **/
    public void setClass(Appear newAppear) {
        assert null != newAppear;
        this.htmlClass = newAppear;
    }

    /**
     * Sets any onclick action to a EXTERNALLY GENERATED action.
     * For example...
     * <code>myLink.setOnclick("myJavascript('foo','bar')");</code>
     * 
     */
    public void setOnclick(String action) {
        // The string is written into the onclick attribute exactly as given.
        assert null != action;
        this.onclickAction=action;
    }

    /**
     * The cell value is returned by implementing CellValue
     */
    public Comparable getCellValue() {  
        // Null until setCellValue is called. It is not derived from the link text.
        return this.cellValue;
    }


    /***
     * In addition to getCellValue, also allows you to explicitly set
     * the cell value.
     */
    public void setCellValue(Comparable cellValue) {
        this.cellValue = cellValue;
    }
}
