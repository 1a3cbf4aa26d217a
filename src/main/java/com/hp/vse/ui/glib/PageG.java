package com.hp.vse.ui.glib;

import com.hp.vse.ui.notifiers.CompoundNotifier;
import com.hp.vse.ui.notifiers.InvokeJSMethodNotifier;
import com.hp.vse.ui.notifiers.LogNotifier;
import com.hp.vse.ui.notifiers.Notifier;
import com.hp.vse.ui.notifiers.SimpleNotifier;
import com.hp.vse.ui.notifiers.StringNotifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 *  Emits an HTML page for glib based applications.
 *  <p>
 *  A <code>PageG</code> must be invoked once for each 'Document' in the
 *  browser.  This is sometimes referred to as a 'page refresh'.  Since the UI
 *  of many applications is implemented by fetching a series of 'pages' it is
 *  helpful to generate all of the state of each individual page at once. This
 *  is the purpose of PageG. A <code>PageG</code> is generated with an active
 *  <code>Context</code> as well as a page specific name.
 *
 * <h3>Form Handling</h3>
 *
 *  <p>Invoking {@link #makeForm makeForm} adds a <code>form</code> to the
 *  <code>PageG</code>. for this page.  Some gadgets must be contained within a
 *  form or they will not be functional.  These gadgets will <i>silently</i>
 *  fail when the form is not emitted.
 *
 * <small>For those familiar with the HTML standard, the form is further
 * constrained to appending as a subnode of <code>&lt;body&gt;</code>.  If
 * complex layout issues arise, please consult the implementation of
 * {@link Page}.  If <code>PageG</code>'s implementation does not meet your
 * needs, you can still use {@link Page} and the related gadget classes until
 * we can provide better customization facilities.</small>
 *
 * <h3>Selection Management</h3>
 *
 * <p>Another important part of a <code>PageG</code> is Selection Management.
 * See {@link com.hp.vse.ui.glib.SelectionG SelectionG} for more info. 
 *
 *  <h3>Scroll Management</h3>
 *  A <code>PageG</code> will attempt to save and restore scroll locations
 *  across simulated 'page reloads'.
 *
 *  <h3>Page Refresh Management</h3>
 *  A <code>PageG</code> may be instructed to reload itself after a user
 *  specified delay by using {@link #setPageRefreshSeconds setPageRefreshSeconds}
 *  and {@link #setPageRefresh setPageRefresh} 
 *
 */
public class PageG extends Gadget {
    private final static String FORM_NAME = "mainForm";
    
    /** Action (form command) field. */
    public final static String ACTION_FIELD = "actionField";
    
    /** Return URL Field */
    public final static String RETURN_FIELD = "returnUrlField";
    
    /**
     * the name of the hidden field for passing in the implicit selections
     * to glib pages 
     */
    public final static String IMPLICIT_SELECTION_FIELD =
        "implicitSelectionField";


    private final static String JAVASCRIPT_TAIL = "; //";
    private final static String DOCTYPE_FRONT =
        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"    \"";
    
    private final static String XML_NAMESPACE_VALUE = "http://www.w3.org/1999/xhtml";

    //Most basic data

    /** The name to emit in the <code>title</code> tag. */
    private String title;

    /** Arbitrary gadget contents to emit on the page. */
    private Gadget pgContents;

    /** The required & optional tags for the generated html. */
    private List pgHtmlHdr = new ArrayList(); // of HtmlHeaderIncludeFiles

    /**
     * A series of id's to scroll to to by default.
     */
    private StringBuffer needScrollTop = new StringBuffer();

    /**
     * javascript that appears in the <code>head</code>, before the
     * <code>body</code> emits.
     */
    private StringBuffer javascript = new StringBuffer();

    /**
     * A set of hidden data to place on the form, or on the body when
     * <code>makeForm</code> was not called.
     */
    private List hiddenInputs = new ArrayList();

    /**
     * If null then no form should be generated.  Otherwise this should be a
     * script_name 
     */
    private String action = null;

    //Control over overall contents and presentation
    private String htmlDtdUrl = "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd";
    
    // default five minutes
    private int refreshIntervalSeconds = 300;
    private boolean pageRefreshes = false;
    
    /** all about selections on this page. */
    private SelectionG selection;

    /*
     * Information related to the SIM workers banner.
     */
    private String banner1 = null;
    private String banner2 = null;
    private Gadget bannerControls = null;
    
    private CompoundNotifier onResizeNotifier = null;
    
    /** if true the SIM banner is not used. See {@link #setPopup(boolean)} */
    private boolean popup;

    /**
     * Separator used when building resource URLs relative to the context path.
     */
    private final static String RS = "/";

    /**
     * Should the Display Errors box be displayed?
     */
    private boolean displayErrors = true;
    
    /**
     * A notifier to be run once all of the objects have been loaded
     */
    private Notifier initialSelectionNotifier = null;

    /**
     * Initialize necessary javascript based resources
     * 
     * @param theContext
     *            The active context
     * @param pageLabel
     *            The name that is global for this page.
     * @param theTitle
     *            The non-null labeled title for the page.
     */
    public PageG(Context theContext, String pageLabel, String theTitle) {
        super(theContext, pageLabel);
        title = theTitle;
        
        final String cxPath = theContext.getContextPath();
        
        // Include order is emission order in the head. These defaults come before anything callers
        // add later, and global.js precedes every other script.
        addStyleSheet(cxPath + RS + "css/default.css");
        addStyleSheet(cxPath + RS + "css/blue_theme.css");
        addJavascriptFile(cxPath + RS + "js/global.js");
        addJavascriptFile(cxPath + RS + "js/buttonManager.js");
        addJavascriptFile(cxPath + RS + "js/tabManager.js");
        addJavascriptFile(cxPath + RS + "js/dropdownMenuManager.js");
        addJavascriptFile(cxPath + RS + "js/tableManager.js");

        addStyleSheet(cxPath + RS + "css/glib.css");
        addJavascriptFile(cxPath + RS + "js/glib.js");
        addJavascriptFile(cxPath + RS + "js/selection.js");
        addJavascriptFile(cxPath + RS + "js/addonList.js");

        // This path is absolute, not under the context path, and is added only when SIM is
        // present.
        if (theContext.isSimPresent()) {
            addJavascriptFile("/mxportal/js/MxPortalApi.js");
        }

        selection = new SelectionG(theContext);
        
        // This is registered on the context, not the page. Every PageG built on the same context
        // adds another releaseEventHandlers call to the unload script.
        theContext.getPageUnloadNotifier().addNotifier(
            new InvokeJSMethodNotifier("releaseEventHandlers", new Notifier[] {}, false));
    }

    /**
     * If page refresh is enabled, set the number of seconds until it is
     * refreshed.
     * @param newRefresh
     *            the number of seconds to refresh the page
     * @see #setPageRefresh
     */
    public void setPageRefreshSeconds(int newRefresh) {
        // This is checked only with assertions enabled. Otherwise a negative value is stored, and
        // composePageLoadNotifier treats it like zero and schedules no reload.
        assert newRefresh >= 0;
        refreshIntervalSeconds = newRefresh;
    }

    /**
     * Enable or disable page refresh.  This change will not take effect until
     * the next load.  Typically page refresh should be enabled only for a few
     * rare pages.  Enabling refresh will generate javascript that will reload
     * the entire page after a user specified delay.  This allows slow but
     * estimable server actions to refresh a page based on a timer rather than
     * complex user actions.
     * 
     * @param refresh
     *            if true the page will reload itself after
     *            {@link #setPageRefreshSeconds} time has elapsed.
     */
    public void setPageRefresh(boolean refresh) {
        // This is read only when the load script is composed, so it affects the next render.
        pageRefreshes = refresh;
    }


    public void emit(GadgetWriter out) throws IOException {
        // A fresh DOM document is built per call, and the html element from getNodeList becomes
        // its root.
        Document document = XMLTransform.getInstance().newDocument();
        NodeList nodeList = getNodeList(document);
        appendChildren(document, nodeList);
        
        final String xmlString = XMLTransform.getInstance().toString(document);
        // the DOCTYPE tag is written ahead of the serialized document
        
        out.println(createDocTypeTag());
        out.println(xmlString);
    }

    private String createDocTypeTag() {
        // htmlDtdUrl becomes the DOCTYPE system id. Both lines end in CRLF and come before the
        // html root.
        return DOCTYPE_FRONT + htmlDtdUrl + "\">\r\n"
				+ "<!-- saved from url=(0014)about:internet -->\r\n";
    }
    
    /**
     * Place arbitrary gadget contents on the page.
     *  
     * @param contents
     *            an arbitrary html node generation strategy.
     */
    public void setContents(Gadget contents){
        // This is checked only with assertions enabled. A null argument passes and leaves the page
        // without contents.
        assert !(contents instanceof PageG) :
            "Setting a " + contents.getClass().getName()
            + " as the child of a " + this.getClass().getName()
            + ", but since both are derived from PageG this isn't allowed.";
        
        pgContents = contents;
    }

    /**
     * Retrieve the arbitrary gadget contents from the page.
     *  
     * @return the arbitrary html node generation strategy
     */
    protected Gadget getContents() {
        return pgContents;
    }
    
    /**
     * Set the title that is emitted on the page.
     * 
     * @param newTitle
     *            the single line title
     * 
     */
    public void setTitle(String newTitle) {
        title = newTitle;
    }

    /**
     * This <code>HtmlHeaderIncludeFile</code> will be emitted within the
     * <code>head</code> tag before the <code>body</code>.
     * 
     * @param newNode the custom node to emit.
     */
    protected void addHtmlHeaderNode(HtmlHeaderIncludeFile newNode) {
        pgHtmlHdr.add(newNode);
    }
    
    /**
     * Add a custom url as a CSS stylesheet reference.
     * 
     * @param styleSheet
     *            the url to a css file
     */
    public void addStyleSheet(String styleSheet) {
        HtmlHeaderIncludeFile newNode = new CSSHeaderInclude(styleSheet);
        addHtmlHeaderNode(newNode);
    }

    /**
     * Add a custom url as a Javascript inclusion.
     * 
     * @param jsFile
     *            the url to a javascript file.
     */
    public void addJavascriptFile(String jsFile) {
        HtmlHeaderIncludeFile newNode = new JavascriptHeaderInclude(jsFile);
        addHtmlHeaderNode(newNode);
    }
    
    /**
     * Add arbitrary javascript to be run once the page has loaded.
     * 
     * @param onLoad the javascript that will be fired on page load.
     */
    public void setOnLoadEvent(String onLoad) {
        // A semicolon is appended so the next notifier starts a new statement. Each call adds
        // another notifier and keeps the earlier ones.
        getContext().getPageLoadNotifier().addNotifier(
            new SimpleNotifier(onLoad + ";"));
    }
    
    /**
     * Scrolls to the named tag on the next page load.  The tag <b>must</b>
     * appear on the next page for this to work.
     * 
     * @param tableName
     *            the name of a registered scrollTableRegister anchor to
     *            scroll to.
     * 
     * 
     */
    public void setNeedScrollTop(String tableName) {
        // Ids are joined with ';', e.g. "a" then "b" gives "a;b". The result is emitted as the
        // getScroll hidden field.
        if (needScrollTop.length() > 0) {
            needScrollTop.append(";");
        }
        needScrollTop.append(tableName);
    }
    
    /**
     * Add some javascript to the page to execute prior to the body tag.
     * 
     * The restrictions on the javascript are the same as
     * {@link Context#getPageLoadNotifier()}.
     * However unlike those events, the javascript
     * inserted with this method are run as soon as the page start parsing.
     * 
     * When the page is written, all javascript fragments are combined,
     * separated by "; ".
     *
     * @param text
     *            Some javascript. Generally should be a statement.
     */
    public void addJavascript(String text) {
        // Fragments are joined with "; ", e.g. "x()" then "y()" gives "x(); y()". An empty buffer
        // emits no inline script tag.
        if (javascript.length() > 0) {
            javascript.append("; ");
        }
        javascript.append(text);
    }

    /**
     * Add some Notifier to the page and execute it after the entire page has
     * loaded. 
     * This is similar to {@link #setOnLoadEvent(String)}, however it
     * supports {@link Notifier Notifiers} rather than simple text.
     * 
     * @param notifier
     *            Notifier that won't execute until page load.
     */
    public void addPageEndNotifier(Notifier notifier) {
        getContext().getPageLoadNotifier().addNotifier(notifier);
    }

    /** Returns the javascript collected with {@link #addJavascript}. */
    public String getJavascript(){
        return javascript.toString();
    }
    
    /**
     * Configure the page to generate a {@code <form>} tag.  The
     * <code>form</code> will be generated with a {@code name="mainForm"} and
     * {@code id="mainForm"}.
     * <p>
     * The action will be the current script.
     * <p>
     * Unlike {@link #setContents}, it's okay to call this method more than
     * once.
     */
    public void makeForm() {
        // This stores the current script name as the form action. Repeated calls only overwrite it
        // from the same source.
        action = getContext().getScriptName();
    }

    /**
     * Assuming {@link #makeForm} has already been called, emit a hidden field
     * with <code>value</code> stored on the form.
     * 
     * @param varName
     *            the name of data to be stored into the form before submitting
     * @param value
     *            the value to store on the form
     */
    public void addHiddenField(String varName, String value) {
        addHiddenField(new HiddenInputG(getContext(), varName, value));
    }
    
    /**
     * Assuming {@link #makeForm} has already been called, create a hidden
     * input to store on the form at <code>submit</code> time.
     * 
     * @param varName the name of the field
     * @param value the initial value of the field
     * @param set if the value should store the initial value.  if false the
     *        value is not used until a new value is written.
     */
    public void addHiddenField(String varName, String value, boolean set) {
        HiddenInputG field = new HiddenInputG(getContext(), varName, value);
        // With set true the value is also passed to setValue, not only used as the initial value.
        if(set) { field.setValue(value); }
        addHiddenField(field);
    }

    
    /**
     * Assuming {@link #makeForm} has already been called, create a hidden input
     * to store on the form at <code>submit</code> time. 
     * Assume hidden input
     * does not already belong to a form, including this form.. 
     *
     * @param input the hidden field.
     */
    public void addHiddenField(HiddenInputG input) {
        // Inputs keep add order and are emitted inside the form, or straight into the body when
        // makeForm was not called.
        hiddenInputs.add(input);
    }
    
    /**
     * Add a notifier to the onresize event. For Internet Explorer the handler
     * is placed on the <code>html</code> tag, otherwise on the
     * <code>body</code> tag. Repeated calls append further notifiers, each
     * wrapped in start and end log messages.
     * 
     * @param notifier
     *            Add notifier to onresize event.
     */
    public void addOnResizeNotifier(Notifier notifier) {
        if (onResizeNotifier == null) {
            onResizeNotifier = new CompoundNotifier();
        }

        // The notifier is emitted here only to build the log text, and it is emitted again when
        // the page renders. Each call adds three notifiers: start log, the notifier, end log.
        String message = notifier.emit();
        onResizeNotifier.addNotifier(new LogNotifier(
            "Start onResize action " + message));
        onResizeNotifier.addNotifier(notifier);
        onResizeNotifier.addNotifier(new LogNotifier(
            "End onResize action " + message));
    }

    /**
     * Generate a <code>PageG</code> given as a sub tree of an html
     * specification.
     * 
     * @param document The document to use when generating nodes
     * @return an html page tag.
     */
    public NodeList getNodeList(Document document) {
        // The result holds one html element. The head holds the meta tags, title, inline script,
        // then the includes. The body holds the trace script, then the form or hidden fields,
        // banner, errors box, busy indicator, contents, and finally the load script.
        Element htmlTag = document.createElement("html");
        
        // for IE the onresize handler goes on the html tag
        if (getContext().isBrowserMSIE() && onResizeNotifier != null) {
            htmlTag.setAttribute("onresize", onResizeNotifier.emit());
        }
        
        htmlTag.setAttribute("xmlns", XML_NAMESPACE_VALUE);

        Element headTag = document.createElement("head");
        Element httpEquivMetaTag = document.createElement("meta");
        httpEquivMetaTag.setAttribute("http-equiv", "Content-Type");
        httpEquivMetaTag.setAttribute("content", "text/html; charset="
                + getContext().getCharset());
        headTag.appendChild(httpEquivMetaTag);

        // Causes the browser NOT to cache this html page by setting expiration
        // time to NOW.
        Element expiresMetaTag = document.createElement("meta");
        expiresMetaTag.setAttribute("http-equiv", "expires");
        expiresMetaTag.setAttribute("content", "0");
        headTag.appendChild(expiresMetaTag);

        Element titleTag = document.createElement("title");
        Node titleText = document.createTextNode(title);
        titleTag.appendChild(titleText);
        headTag.appendChild(titleTag);

        // insert scripts into a page.
        String jscript = getJavascript();
        if (jscript.length() > 0) {
            Element scriptTag = document.createElement("script");
            scriptTag.setAttribute("language", "javascript");
            // This script is placed before the .css and .js includes below. It runs before those
            // files load and cannot call their functions while the page parses.
            Comment commentTag = document.createComment(
                jscript + JAVASCRIPT_TAIL);
            scriptTag.appendChild(commentTag);
            headTag.appendChild(scriptTag);
        }

        // inject all the .css and all the .js
        Iterator iter = pgHtmlHdr.iterator();
        while(iter.hasNext()) {
            HtmlHeaderIncludeFile hf = (HtmlHeaderIncludeFile) iter.next();
            Node tag = hf.getNode(document);
            headTag.appendChild(tag);
        }

        htmlTag.appendChild(headTag);

        // Body Tag section.
        Element bodyTag = document.createElement("body");
        bodyTag.setAttribute("bgcolor", "white");
        bodyTag.setAttribute("marginheight", "0");
        bodyTag.setAttribute("topmargin", "0");
        bodyTag.setAttribute("marginwidth", "0");
        bodyTag.setAttribute("leftmargin", "0");

        // for other browsers the onresize handler goes on the body tag
        if (!getContext().isBrowserMSIE() && onResizeNotifier != null) {
            bodyTag.setAttribute("onresize", onResizeNotifier.emit());
        }
        
        // Output a log message for tracing.
        String pageName = getContext().getScriptName();

	    // This trace line is logged as the body starts parsing, and it carries the script name.
	    final String jslog = new LogNotifier("Start page " + pageName).emit();

        Element scriptTag = document.createElement("script");
        scriptTag.setAttribute("language", "JavaScript");
        Comment commentTag = document.createComment(jslog + JAVASCRIPT_TAIL);
        scriptTag.appendChild(commentTag);
        bodyTag.appendChild(scriptTag);

        Element inmostTag = bodyTag;
        NodeList contentsNodeList = null;
        
        // the contents is left until later as forms have to be added before
        // the user's contents can be added.
        Gadget contents = getContents();
        // Contents nodes are built here, before the form and hidden fields. Anything that building
        // them adds to this page or its context (hidden fields, scroll targets, errors, load
        // notifiers) is then seen by the steps below. The nodes are still appended last, after the
        // banner, errors box and busy indicator.
        if (contents != null) {
            contentsNodeList = contents.getNodeList(document);
        }
        
        // The form and its fields exist only after makeForm. Without them getFormSubmitCommand has
        // no mainForm to submit.
        if (action != null) {
            Element formTag = document.createElement("form");
            formTag.setAttribute("method", "post");
            formTag.setAttribute("name", FORM_NAME);
            formTag.setAttribute("id", FORM_NAME);
            formTag.setAttribute("action", action);
            bodyTag.appendChild(formTag);
            inmostTag = formTag;

            // set=true also passes the empty value to setValue.
            addHiddenField(Context.FORMCMD_PARAM, "", true);
            addHiddenField(Context.HTTP_SESSION_ID, getContext().
                getProperty(Context.HTTP_SESSION_ID));

            addHiddenField(selection);
            
            // encode the implicitly focused objects
            Collection implicitSelections =
                ((ContextImpl) getContext()).getImplicitSelections();
            // Encoded selections are joined with '/', e.g. three selections give "e1/e2/e3". The
            // field is emitted only when at least one exists.
            if (implicitSelections.size() > 0) {
                StringBuffer encodedImplicitSelections = new StringBuffer();
                for (Iterator i = implicitSelections.iterator();
                        i.hasNext();) {
                    SelectedObject implicitSelection =
                        (SelectedObject) i.next();
                    encodedImplicitSelections.append(
                        implicitSelection.encode());
                    if (i.hasNext()) {
                        encodedImplicitSelections.append("/");
                    }
                }
                addHiddenField(IMPLICIT_SELECTION_FIELD,
                    encodedImplicitSelections.toString(), true);
            }

            HiddenInputG actionField = new HiddenInputG(getContext(), ACTION_FIELD, "");
            addHiddenField(actionField);
            // allow the action field to have a default value but clear it
            // immediately
            actionField.setValue("");
        }
        
        // This runs only when setNeedScrollTop was called. getScroll carries the ';'-joined ids,
        // and setScroll starts empty.
        if (needScrollTop.length() > 0) {
            addHiddenField("setScroll", "");
            addHiddenField("getScroll", needScrollTop.toString());
        }
        
        // Include the version information used by PageG 
        HiddenInputG pgVer= new HiddenInputG(getContext(), Context.VERSION_PARAM,
                Integer.toString(getContext().getNextVersion())); 
        pgVer.setValue(Integer.toString(getContext().getNextVersion()));
        addHiddenField(pgVer);

        // Look to see if a global return url was specified.
        String returnUrl = getContext().getProperty(RETURN_FIELD);
        // A global return URL wins over the page-scoped one. Either way it is re-emitted under the
        // page-scoped name, e.g. page "hosts" gives "hosts.returnUrlField".
        if (returnUrl == null) {
            // Check for local return url.
            returnUrl = getContext().getProperty(getName() + "."
                    + RETURN_FIELD);
        }
        if (returnUrl != null) {
            addHiddenField(getName() + "." + RETURN_FIELD, returnUrl);
        }

        // The fields added above were appended to hiddenInputs itself, so they stay in that list
        // after this method returns.
        Iterator hiddenIter = hiddenInputs.iterator();
        while(hiddenIter.hasNext()) {
            HiddenInputG hiddenInput = (HiddenInputG) hiddenIter.next();
            appendChildren(inmostTag, hiddenInput.getNodeList(document));
        }

        // ## Begin Page Banner section.
        // ######################################################################
        boolean simBannerExists = getContext().isSimPresent() && !popup;
        // In SIM without popup, the banner texts go to the portal workspace through load-time
        // calls instead of into the page's own banner.
        if (simBannerExists) {
            if (banner1 != null) {
                // The notifier reads banner1 when it is emitted, not when it is added. The text is
                // passed through Javascript.encode inside the quoted argument.
                addPageEndNotifier(new Notifier() {
                    public String emit() {
                        return "MxPortalWorkspaceSetTitleHtml('" + 
                            Javascript.encode(banner1) + "');";
                    }
                });
            }
            if (banner2 != null) {
                addPageEndNotifier(new Notifier() {
                    public String emit() {
                        return "MxPortalWorkspaceSetSubtitleHtml('" + 
                            Javascript.encode(banner2) + "');";
                    }
                });
            }
        }

        // The page's own banner is shown outside SIM, or when controls are set. Inside SIM it gets
        // no title or description from banner1 and banner2.
        if (!simBannerExists || bannerControls != null) {
            // If we are not inside the SIM workspace, or we have controls,
            // then display a banner.
            String bannerTitle = null;
            String description = null;
            if (!simBannerExists) {
                bannerTitle = banner1;
                description = banner2;
            }

            PageTitleG banner = new PageTitleG(getContext(), "banner",
                bannerTitle, description, getContext().getHelpTopicID());
            banner.setControls(bannerControls);
            appendChildren(inmostTag, banner.getNodeList(document));
        }
        // ## End Page Banner section.
        // ######################################################################

        int errorCount = getContext().getErrors().size();

        // DisplayErrorsG must be evaluated after contents because actions are
        // evaluated as the contents are composed.
        if (displayErrors) {
            DisplayErrorsG errors =
                new DisplayErrorsG(getContext(), getName() + "_errors");
            appendChildren(inmostTag, errors.getNodeList(document));
        }

        BusyG busy = new BusyG(getContext());
        appendChildren(inmostTag, busy.getNodeList(document));

        if (contentsNodeList != null) {
            appendChildren(inmostTag, contentsNodeList);
        }


        // errorCount was taken after contents were built. With assertions enabled, any error added
        // by the banner, errors box or busy indicator fails here.
        assert getContext().getErrors().size() == errorCount :
            "Errors generated during page generation, not while performing Actions";

        CompoundNotifier onloadNotifier = composePageLoadNotifier();

        Element onloadScriptTag = document.createElement("script");
        onloadScriptTag.setAttribute("language", "JavaScript");
        onloadScriptTag.setAttribute("type", "text/javascript");

        // The whole load sequence is one inline script placed last in the body, so it runs after
        // every element above it has been parsed.
        Node call = document.createTextNode(onloadNotifier.emit());
        onloadScriptTag.appendChild(call);

        // The unload attribute is set only when some unload notifier produced text, and it is
        // prefixed with "javascript:".
        String onUnload = getContext().getPageUnloadNotifier().emit();
        if (onUnload.length() > 0) {
            bodyTag.setAttribute("onunload", "javascript:" + onUnload);
        }

        bodyTag.appendChild(onloadScriptTag);
        htmlTag.appendChild(bodyTag);
        GNodeList toRet = new GNodeList(document);
        toRet.add(htmlTag);
        return toRet;
    }

    @SuppressWarnings("unused")
    private NodeList emitErrors(Document document) throws DOMException {
        List errorList = getContext().getErrors();
        GNodeList result = new GNodeList(document);
        if (errorList.isEmpty()) {
            return result;
        }
        Element errDivTag = document.createElement("div");
        errDivTag.setAttribute("id", "pageErrorList");

        String errorMessage;
        for (Iterator iterator = errorList.iterator(); iterator.hasNext();) {
            errorMessage = (String) iterator.next();
            if (errorMessage == null || errorMessage.length() == 0)
                continue;

            Element errorTag = document.createElement("p");
            errorTag.setAttribute("class", "errorTextBold");
            errDivTag.appendChild(errorTag);

            StringTokenizer parser = new StringTokenizer(errorMessage, "\n");
            while (true) {
                // parse the error message since \n delimeter is not
                // recongnized by the browser.
                String line = parser.nextToken();
                Text errorText = document.createTextNode(line);

                errorTag.appendChild(errorText);

                if (parser.hasMoreElements()) {
                    Element brTag = document.createElement("br");
                    errorTag.appendChild(brTag);
                } else {
                    break;
                }
            }
        }
        result.add(errDivTag);
        return result;
    }

    private CompoundNotifier composePageLoadNotifier() {
        // Load script order: define selectionChangedNotifiers, begin bulk selection updates, apply
        // initial selections, reconcile button handlers, run the context's load notifiers,
        // schedule the refresh, set the help topic, call selectionChangedNotifiers(null), then end
        // bulk updates.
        CompoundNotifier onloadNotifier = new CompoundNotifier();

        // Create a javascript function used to initialize all of the
        // SelectionG controls.
        String selectionChangedFunction = 
            "function selectionChangedNotifiers(hint) {\n"
            + new LogNotifier("Start selectionChangedNotifiers()").emit()
            + "selectionChangedHint = hint;\n"
            + getContext().getSelectionChangedNotifier().emit()
            + new LogNotifier("End selectionChangedNotifiers()").emit()
            + "\n}";
        onloadNotifier.addNotifier(new SimpleNotifier(selectionChangedFunction));
        onloadNotifier.addNotifier(new InvokeJSMethodNotifier(
            "selectionBeginBulkUpdates", null, false));
        // initialSelectionNotifier has to be added prior to calling the
        // selectionChangedNotifier
        if (initialSelectionNotifier != null) {
            onloadNotifier.addNotifier(initialSelectionNotifier);
        }

       // Add java script to reconcile the event handlers for all of the 
       // buttons. This has to happen after the body is loaded and before the
       // actions are called.
       onloadNotifier.addNotifier(new LogNotifier("Start reconcileEventHandlers()"));
       onloadNotifier.addNotifier(new InvokeJSMethodNotifier(
           "reconcileEventHandlers", null, false));
       onloadNotifier.addNotifier(new LogNotifier("End reconcileEventHandlers()"));


        // These include the notifiers from setOnLoadEvent and addPageEndNotifier, plus the banner
        // and table selection calls added during getNodeList. They run after
        // reconcileEventHandlers.
        onloadNotifier.addNotifier(getContext().getPageLoadNotifier());

        // No reload timer is scheduled when the interval is zero or negative, or when the context
        // holds any error. The delay is in milliseconds, so the default 300 seconds gives 300000.
        // Intervals above 2147483 seconds overflow int.
        if (pageRefreshes && refreshIntervalSeconds > 0
                && getContext().getErrors().isEmpty()) {
            onloadNotifier.addNotifier(new InvokeJSMethodNotifier(
                "window.setTimeout", new Notifier[] {
                        new StringNotifier("doPageRefresh()"),
                        new SimpleNotifier(Integer.toString(
                            refreshIntervalSeconds * 1000)) },
                false));
        }

        Notifier helpCall = getContextSensitiveHelpCall();
        if (helpCall != null) {
            onloadNotifier.addNotifier(helpCall);
        }

        // This runs once with a null hint, after the initial selection and all load notifiers.
        onloadNotifier.addNotifier(new InvokeJSMethodNotifier(
            "selectionChangedNotifiers",
            new Notifier[] { new SimpleNotifier("null") }, false));

        onloadNotifier.addNotifier(new InvokeJSMethodNotifier(
            "selectionEndBulkUpdates", null, false));

        onloadNotifier.addNotifier(new LogNotifier("End Page parse"));
        return onloadNotifier;
    }
    
    /**
     * Since forms are required to submit data, using this call will indicate to the
     * user the the server is busy.  Only hidden fields that are written and
     * transmitted in the form will be processed by the server.  Otherwise they
     * will be ignored and possibly cleared.
     * 
     * @return an invocation to submit the responsible form
     */
    public static String getFormSubmitCommand(){
        // This works only on pages that called makeForm, since it addresses the form by the name
        // mainForm. displayBusy runs first.
        return "displayBusy();document." + FORM_NAME + ".submit()";
    }

    /**
     * All of the selection logic that are responsible and decisions are made
     * handled by this object.
     * 
     * @return the current state of the selection contract on this page.
     */
    public SelectionG getSelection() {
        return selection;
    }

    /**
     * Set the text to be display in the top line of the banner.
     * Don't call this method twice, just don't.
     * 
     * @param banner1
     *            the big text.
     */
    public void setBanner1(String banner1) {
        // This is read when getNodeList runs. Inside SIM it feeds the workspace title, otherwise
        // the page banner's title.
        this.banner1 = banner1;
    }

    /**
     * Set the text to be display in the body portion of the banner.
     * Don't call this method twice, just don't.
     * 
     * @param banner2
     *            the descriptive text.
     */
    public void setBanner2(String banner2) {
        this.banner2 = banner2;
    }
    
    /**
     * This set of <code>Gadgets</code> is placed in the page banner as
     * 'banner controls'.  When set, the page emits its own banner even when
     * the SIM banner is present.
     * 
     * @param theControls a pre-built gadget tree of controls to place on the
     *        banner.  Passing <code>null</code> means that no banner
     *        controls are needed.
     */
    public void setBannerControls(Gadget theControls){
        
        // With controls set, the page emits its own PageTitleG even inside SIM.
        bannerControls = theControls;
    }

    /**
     * Set whether this page is to be generated as a popup. If this is set to
     * true, the SIM banner is not used for this page.
     * 
     * @param flag
     *            if true, the page is treated as a popup
     */
    public void setPopup(boolean flag) {
        // This only decides whether the SIM banner is used, so outside SIM it has no effect.
        popup = flag;
    }

	/**
	 * Set the URL of the DTD used in the DOCTYPE tag
	 * 
	 * @param url the DTD url
	 */
	public void setHtmlDtdUrl(String url) {
		htmlDtdUrl = url;
	}

    /**
     * Emits a stylesheet link for the given URL. There is one node per include, in add order.
     */
    private static class CSSHeaderInclude implements HtmlHeaderIncludeFile {

        private final String file;

        public CSSHeaderInclude(String file) {
            this.file = file;
        }

        public Node getNode(Document doc) {
            Element linkTag = doc.createElement("link");
            linkTag.setAttribute("type", "text/css");
            linkTag.setAttribute("rel", "stylesheet");
            linkTag.setAttribute("href", file);
            return linkTag;
        }
    }

    /**
     * Emits an external script tag whose src is the given URL.
     */
    private static class JavascriptHeaderInclude implements
        HtmlHeaderIncludeFile {

        private final String file;

        public JavascriptHeaderInclude(String file) {
            this.file = file;
        }

        public Node getNode(Document doc) {
            Element scriptTag = doc.createElement("script");
            scriptTag.setAttribute("language", "javascript");
            scriptTag.setAttribute("type", "text/javascript");
            scriptTag.setAttribute("src", file);
            return scriptTag;
        }
    }
    
    /**
     * Emit the appropriate context help notifier when running inside SIM.
     *
     * @return onloadNotifer-compatible object to invoke online help, or null
     *         if not applicable
     */
    private Notifier getContextSensitiveHelpCall() {

        Context cont = getContext();

        boolean isSimPresent =
            cont.isSimPresent();
        
        String applicationID = cont.getHelpApplicationID();
        String topicID = cont.getHelpTopicID();
                
        // The help call needs SIM and both ids non-null and non-empty. Otherwise null is returned
        // and no help call is added.
        if (isSimPresent && null!=applicationID && null!=topicID) {
            if (applicationID.length() > 0 && topicID.length() > 0) {
                return new InvokeJSMethodNotifier("MxPortalWorkspaceSetHelpTopicEx",
                        new Notifier[] { new StringNotifier(applicationID),
                                new StringNotifier(topicID) }, false);
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }
    
    /**
     * Set the notifier that should be executed once all of the initial objects are loaded
     * @param n a Notifier
     */
    void setInitialSelectionNotifier(Notifier n) {
        // This runs inside the load script after selectionBeginBulkUpdates and before
        // reconcileEventHandlers and the selection-changed call.
        initialSelectionNotifier = n;
    }
    
    /**
     * Set whether of not the Display Errors box should appear 
     *  
     * @param value a boolean indicating if the Display Errors box should be displayed
     */
    public void setDisplayErrors (boolean value) {
    	// When false, no DisplayErrorsG is emitted, but errors still suppress the page refresh
    	// timer.
    	displayErrors = value;
    }
    
    /**
     * Strategy for a single head node. PageG keeps these in pgHtmlHdr and appends them after the
     * inline script.
     */
    private interface HtmlHeaderIncludeFile {
        /**
         * Produce a node to include in a html head tag.
         * 
         * @param doc the document to use when producing nodes
         * @return a node of unknown type to include in the head.
         */
        public Node getNode(Document doc);
    }
}
