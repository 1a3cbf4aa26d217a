/*
 * Implements the page context on top of a servlet request and response. The constructor resolves
 * the script name from the context path, servlet path and path info. It then picks a stored
 * property version, either from the pgVer parameter or the newest one, loads that version's
 * name/value map, and overlays the current request parameters onto it, so property reads see
 * stored values updated by what the browser just posted. Gadgets register themselves by name, and
 * handleEvent later routes "name.command" ids to them. Output goes through a GadgetWriter that
 * forwards to the response writer, and errors collect in a list that pages display.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.Parameters;
import com.hp.vse.ui.notifiers.CompoundNotifier;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

public class ContextImpl implements Context {

    /**
     * Same parameter name as the Context constant; the constructor reads the requested version
     * from it.
     */
    protected final static String VERSION_PARAM = "pgVer";
    public final static String FORMCMD_PARAM = "formCommand";

    private int version = 0;
    protected HttpServletRequest request;
    protected HttpServletResponse response;
    protected ServletContext servletCon;
    /**
     * Maps each gadget name to its Gadget. addGadget fills it, and findGadget and handleEvent read
     * it.
     */
    private HashMap gadgets = new HashMap();
    private boolean printEmit;
    private ResourceBundle bundle;
    private String helpBundle = null;
    private String helpApplicationID = ""; 
    private String helpTopicID = "";
    /**
     * Error messages accumulated during the request. ContentPaneG checks whether this list is
     * empty to decide whether to show an errors block.
     */
    private List errors = new ArrayList();
    private String returnParameters;
    private CompoundNotifier selectionChangedNotifier =
        new CompoundNotifier();
    private CompoundNotifier pageLoadNotifier = new CompoundNotifier();
    private CompoundNotifier pageUnloadNotifier = new CompoundNotifier();
    private boolean redirected = false;
    private String action;
    private Parameters parameters;
    private boolean persistentSelection;
    /* default */final static String IGNORE_VALUE = "#IGNORE#";
    private List implicitSelections = new ArrayList();
    private boolean simPresent;

    
    protected GadgetWriter out;
    protected String scriptName;
    protected Locale locale;
    protected String encoding;
    protected boolean isIE;
    protected VersionedNameValueDB db;
    protected NameValueMap data;

    public ContextImpl(PageContext pageContext, VersionedNameValueDB db) {
        this((HttpServletRequest) pageContext.getRequest(),
             (HttpServletResponse) pageContext.getResponse(), db);
    }

    public ContextImpl(final HttpServletRequest request,
                       final HttpServletResponse response,
                       VersionedNameValueDB db) {

        this.request = request;
        this.response = response;
        this.db = db;

        // Determine if SIM is present.
        try {
            // Only whether this class can be loaded is tested; the result is kept in simPresent
            // for isSimPresent.
            Class.forName("com.hp.mx.soap.v5_0.server.MxpiMain");
            simPresent = true;
        }
        catch (ClassNotFoundException except) {
            simPresent = false;
        }

        final PrintWriter printWriter;
        try {
            printWriter = response.getWriter();
        }
        catch (IOException except) {
            // All output depends on this writer, so failing to obtain it aborts construction with
            // an unchecked exception.
            throw new RuntimeException(except);
        }

        // Each call forwards straight to the response's PrintWriter, which does not itself throw
        // IOException.
        out = new GadgetWriter() {
            public void println(String s) throws IOException {
                printWriter.println(s);
            }
            public void print(String s) throws IOException {
                printWriter.print(s);
            }
        };
       
        this.servletCon = request.getSession().getServletContext();  

        // calc scriptName
        scriptName = getContextPath() + request.getServletPath();
        // Example: context path /app, servlet path /page.jsp and path info /x give scriptName
        // /app/page.jsp/x. This is the key under which properties are versioned.
        String pathInfo = request.getPathInfo(); 
        if (pathInfo != null) {
            scriptName = scriptName + pathInfo;
        }
        
        // The client may request a specific version via a "pgVer" request
        // parameter.  If it is present, that version is used.  Otherwise,
        // the most recent version is used.
        String versionStr = request.getParameter(VERSION_PARAM);
        if (versionStr != null) {
            // A non-numeric pgVer makes Integer.parseInt throw NumberFormatException out of the
            // constructor.
            version = Integer.parseInt(versionStr);
        }
        else {
            version = db.getMostRecentVersion(scriptName);
        }

        // Stored values are loaded first and then overwritten by request parameters, so a posted
        // value replaces the stored one for the same name.
        data = db.getNameValues(scriptName, version);

        updateNameValues(data);

        locale = request.getLocale();

        bundle = getBundle("com.hp.vse.ui.glib.GadgetResources");

        encoding = response.getCharacterEncoding();
        String browser = request.getHeader("user-agent");
        // A null user-agent header leaves isIE false.
        if (browser != null && browser.indexOf("MSIE") != -1) {
            isIE = true;
        }

        action = getParameter(PageG.ACTION_FIELD);
        // An empty action field is treated the same as no action.
        if (action != null && action.length() == 0) {
            action = null;
        }
    }

    /**
     * Builds a context with no request or response: a fresh store, a fixed script name, version 0
     * and the default locale. The request, response, writer and servlet context fields stay null.
     */
    public ContextImpl() {
        db = new VersionedNameValueDB();
        scriptName = "scriptName";
        data = db.getNameValues(scriptName, version);
        locale = Locale.getDefault();
        bundle = getBundle("com.hp.vse.ui.glib.GadgetResources");
    }

    public int getVersion() {
        return version;
    }

    public int getNextVersion() {
        return db.getNextVersion(scriptName);
    }

    public void setProperty(String name, String value) {
        data.set(name, value);
    }

    public void setProperties(String name, String[] values) {
        data.set(name, values);
    }

    public String getProperty(String name) {
        return data.get(name);
    }

    public String[] getPropertyValues(String name) {
        return data.getValues(name);
    }

    /**
     * Removes the property named basename and every property whose name continues it with '.' or
     * '_'. For basename t, the names t, t.sort and t_3 are removed but tx stays.
     */
    public void clearPropertiesFor(String basename) {
        String[] names = data.getNames();
        for (int i = 0; i < names.length; ++i) {
            String name = names[i];
            if (name.startsWith(basename + ".")) {
                data.remove(name);
            }
            else if (name.startsWith(basename + "_")) {
                data.remove(name);
            }
            else if (name.equals(basename)) {
                data.remove(name);
            }
        }
    }
    
    public String getParameter(String name) {
        return request.getParameter(name);
    }

    public String[] getParameterValues(String name) {
        return request.getParameterValues(name);
    }

    public Enumeration getParameterNames() {
        return request.getParameterNames();
    }
    
    public String getAction() {
        // Return action, and then clear the action.
        String actionReturn = action;
        // Clearing makes the action one-shot, so only the first caller in a request sees it.
        action = null;
        return actionReturn;
    }
    
    public void setActionParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public Parameters getActionParameters() {
       return parameters;
    }

    public void addImplicitSelection(SelectedObject implicitSelection) {
        // Keeps each selection once, as judged by equals.
        if (!implicitSelections.contains(implicitSelection)) {
            implicitSelections.add(implicitSelection);
        }
    }
    public Collection getImplicitSelections() {
        return Collections.unmodifiableCollection(implicitSelections);
    }

    public boolean isBrowserMSIE() {
        return isIE;
    }

    public String getCharset() {
        // Falls back to ISO-8859-1 when the response reports no encoding.
        return encoding != null ?
            encoding : "iso-8859-1";
    }
                
    public Locale getLocale() {
        return locale;
    }

    public ResourceBundle getBundle(String bundleName) {
        return ResourceBundle.getBundle(bundleName, locale);
    }

    public ResourceBundle getBundle() {
        return bundle;
    }

    public String getResource(String key) {
        // Looks up only in the GadgetResources bundle loaded by the constructor; a missing key
        // throws MissingResourceException.
        return bundle.getString(key);
    }

    public String getScriptName() {
        return scriptName;
    }

    public GadgetWriter getOut() {
        return out;
    }

    /**
     *  Adds the specified error message to the list of errors
     *  that have occurred.
     *
     *@param error  The error message.
     */
    public void addError(String error) {
        errors.add(error);
    }


    /**
     *  Returns the list of errors that have occurred.
     *
     *@return    the list of error messages
     */
    public List getErrors() {
        return errors;
    }


    /**
     *  Sets the return parameters.
     *
     *@param  returnParameters  The return parameters
     */
    public void setReturnParameters(String returnParameters) {
        // With assertions enabled, an empty string fails this check and null throws
        // NullPointerException. With them disabled, any value is stored.
        assert !returnParameters.equals("");
        this.returnParameters = returnParameters;
    }


    /**
     *  Returns the return parameters or <code>null</code>.
     *
     *@return    The return parameters or <code>null</code>
     */
    public String getReturnParameters() {
        return returnParameters;
    }

    public void redirect(String url) throws IOException {
        response.sendRedirect(url);
        // The flag is set only after sendRedirect returns, so a redirect that throws leaves
        // isRedirected false.
        redirected = true;
    }

    public boolean isRedirected() {
        return redirected;
    }   

    public Gadget findGadget(String name) {
        return (Gadget) gadgets.get(name);
    }

    public void addGadget(Gadget g) {
        // A duplicate name is reported as a localised error but does not stop registration: the
        // new gadget replaces the old one in the map.
        if (gadgets.containsKey(g.getName())) {
            ResourceBundle bundle = getBundle();
            String fmt = 
                bundle.getString("Gadget.duplicateGadget.msg");
            String[] args = { g.getName() };
            String msg = MessageFormat.format(fmt, args);
            addError(msg);
        }
        gadgets.put(g.getName(), g);
    }

    public boolean handleEvent(String s) {
	    // Splits at the first dot, so 'grid.sort.up' targets gadget 'grid' with command 'sort.up'.
	    // Ids with no dot, a leading dot or a trailing dot return false without any lookup.
	    int dot = s.indexOf(".");
        if (dot == -1 || dot == 0 || dot == s.length() - 1) {
            return false;
        }
        String name = s.substring(0, dot);
        Gadget victim = findGadget(name);
        if (victim == null) {
            return false;
        }
        String cmd = s.substring(dot + 1);
        return victim.handler(cmd);
    }

    protected boolean getPrintEmit() {
        return printEmit;
    }
    
    protected void setPrintEmit(boolean printEmit) {
        this.printEmit = printEmit;
    }

    public String getRealPath(String path) {
        return servletCon.getRealPath(path);
    }

    public String getContextPath() {
        return request.getContextPath();
    }

    protected void updateNameValues(final NameValueMap map) {

        // Every request parameter is copied into the map with all its values, after the ignore
        // markers are removed.
        Map parameterMap = request.getParameterMap();
        Set entrySet = parameterMap.entrySet();
        Iterator iterator = entrySet.iterator();
        
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            String name = (String) entry.getKey();
            String[] value = (String[]) entry.getValue();

            map.set(name, removeIgnoredValue(value));
        }

        // formCommand carries one extra name=value pair that is applied after the parameters, so
        // it wins over a parameter of the same name. For example, 'mode=edit' sets mode to edit,
        // 'mode=' sets it to the empty string, and '=edit' or text without '=' is ignored.
        String cmd = getParameter(FORMCMD_PARAM);
        if (cmd != null) {
            int equalsIndex = cmd.indexOf("=");
            if (equalsIndex > 0) {
                String name = cmd.substring(0, equalsIndex);
                String value = (equalsIndex + 1 < cmd.length())
                    ? cmd.substring(equalsIndex + 1) : "";
                map.set(name, value); 
            }
        }
    }

    /**
     * Returns the same array if no marker is present, otherwise a shorter copy:
     * ['a','#IGNORE#','b'] becomes ['a','b']. Decrementing i re-checks the element shifted into
     * position i, so consecutive markers are all removed, and an array of only markers becomes
     * empty.
     */
    private String[] removeIgnoredValue(String[] value) {
        for (int i = 0; i < value.length; ++i) {
            if (value[i].equals(IGNORE_VALUE)) {
                String[] newValue = new String[value.length - 1];
                for (int j = 0; j < i; ++j) {
                    newValue[j] = value[j];
                }
                for (int j = i; j < value.length - 1; ++j) {
                    newValue[j] = value[j + 1];
                }
                value = newValue;
                --i;
            }
        }
        return value;
    }

    public String database2Html() {
        // Produces one table row per name for each stored version of this script, with names and
        // values passed through escapeHtml.
        int[] versions = db.getVersions(scriptName);

        StringBuffer b = new StringBuffer();
        b.append("<table" 
                 + " border='0'" 
                 + " cellpadding='0'" 
                 + " cellspacing='0'"
                 + " class='"
                 + DetailTableG.TABLE_CLASS
                 + "'"
                 + ">\n");
        b.append("<caption>Glib Database</caption>\n");
        b.append("<tr class='captionRow'><th>Version</th><th>Name</th><th>Value</th></tr>\n");
        for (int i = 0; i < versions.length; ++i) {
            int ver = versions[i];
            NameValueMap valueMap = db.getNameValues(scriptName, ver);
            String[] names = valueMap.getNames();
            for (int j = 0; j < names.length; ++j) {
                String name = names[j];
                String value = valueMap.get(name);
                b.append("<tr><td>");
                b.append(Integer.toString(ver));
                b.append("</td><td>");
                b.append(escapeHtml(name));
                b.append("</td><td>");
                b.append(escapeHtml(value));
                b.append("</td></tr>\n");
            }
        }
        b.append("</table>\n");
        return b.toString();
    }

    // Escapes HTML markup characters; values may come from request parameters.
    private static String escapeHtml(String s) {
        // Null input returns null, which StringBuffer.append then writes as the text "null".
        if (s == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            switch (c) {
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '&':
                    escaped.append("&amp;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public CompoundNotifier getSelectionChangedNotifier() {
        return selectionChangedNotifier;
    }

    public CompoundNotifier getPageLoadNotifier() {
        return pageLoadNotifier;
    }

    public CompoundNotifier getPageUnloadNotifier() {
        return pageUnloadNotifier;
    }
    
    public boolean isSimPresent() {
        return simPresent;
    }

    public void setHelpApplicationID(String appID) {
        assert appID != null;
        helpApplicationID = appID;
    }

    public void setHelpTopicID(String topicID) {
        assert topicID != null;
        helpTopicID = topicID;
    }

    public void setHelpBundle(String bundleName) {
       helpBundle = bundleName;
    }
    
    public String getHelpApplicationID() {
        return helpApplicationID;
    }
    
    public String getHelpTopicID() {
        return helpTopicID;
    }

    public ResourceBundle getHelpBundle() {
        // With no help bundle name set there is no help bundle. Otherwise the bundle is loaded for
        // the request locale on every call.
        if (helpBundle == null) {
            return null;
        }
        return ResourceBundle.getBundle(helpBundle, locale);
    }

    public void setPersistentSelection(boolean persistentSelection) {
        this.persistentSelection = persistentSelection;
    }
    
    public boolean isPersistentSelection() {
       return persistentSelection;
    }
}
