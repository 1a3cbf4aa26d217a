/*
 * Defines the per-request services that gadgets use while building a page: a versioned name/value
 * property store, raw request parameters, the pending action, an error list, a registry of gadgets
 * by name with event dispatch, locale and resource bundles, help settings and page notifiers.
 * ContextImpl is the implementation shown alongside it.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.Parameters;
import com.hp.vse.ui.notifiers.CompoundNotifier;

import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public interface Context {
   
   /**
    * Request parameter that selects which stored property version to load. The formCommand
    * parameter carries a single name=value pair that ContextImpl writes into the properties.
    */
   public static final String VERSION_PARAM = "pgVer";
   public static final String FORMCMD_PARAM = "formCommand";
   public static final String HTTP_SESSION_ID =  "HTTP_SESSION_ID_FOR_PAGEG";
   
   public int getVersion();
   
   /**
    * Unlike getVersion, which reports the version loaded for this request, this asks the store for
    * the following version number.
    */
   public int getNextVersion();

   public void setProperty(String name, String value);
   
   public void setProperties(String name, String[] values);

   public String getProperty(String name);
   
   public String[] getPropertyValues(String name);
   
   public void clearPropertiesFor(String basename);
   
   public String getParameter(String name);
   
   public String[] getParameterValues(String name);   

   public Enumeration getParameterNames();
   
   /**
    * In ContextImpl the action is handed out once: the first call returns it and later calls
    * return null.
    */
   public String getAction();

   public void setActionParameters(Parameters parameters);

   public Parameters getActionParameters();
   
   public void addImplicitSelection(SelectedObject selectedObject);

   public boolean isBrowserMSIE();
   
   public String getCharset();
   
   public Locale getLocale();

   public ResourceBundle getBundle(String bundle);

   public ResourceBundle getBundle();
   
   public String getResource(String key);
   
   public String getScriptName();

   public GadgetWriter getOut();

   public void addError(String error);

   public List getErrors();

   public void setReturnParameters(String returnParameters);

   public String getReturnParameters();

   public void redirect(String url) throws IOException;
   
   public boolean isRedirected();         
   
   public Gadget findGadget(String name);
   
   public void addGadget(Gadget gadget);
   
   /**
    * Takes an id of the form gadgetName.command. ContextImpl returns false when the id is
    * malformed or names no registered gadget.
    */
   public boolean handleEvent(String uniqueId);
    
   public String getRealPath(String virtualPath);
   
   public String getContextPath();
   
   public String database2Html();

   public CompoundNotifier getSelectionChangedNotifier();
    
   public CompoundNotifier getPageLoadNotifier();

   public CompoundNotifier getPageUnloadNotifier();

   public boolean isSimPresent();
   
   public void setHelpApplicationID(String appID);

   public void setHelpTopicID(String topicID);
   
   public void setHelpBundle(String bundle);
   
   public String getHelpApplicationID();
   
   public String getHelpTopicID();

   public ResourceBundle getHelpBundle();
   
   public void setPersistentSelection(boolean persistentSelection); 
   public boolean isPersistentSelection();
}
