package com.hp.vse.ui.glib;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Title: Gadget</p> 
 * 
 * <p>Description: Component of a Glib page that emits HTML on demand.</p>
 */
public abstract class Gadget {
    
    // List of constants ///////////////////////////////////////////////////
    protected static final String VALIGN_TOP =       "top";
    protected static final String NO_WRAP =          "nowrap";      
    protected static final String DISABLED_COLOR =   "color:#999999";    
    protected static final String DISABLED =         "disabled";      
    protected static final String TYPE_HELP =        "help";
    protected static final String CLASS_HINT =       "hint-text";
    protected static final String CLASS_REQUIRED =   "required-text";
    protected static final String NBSP =             "\u00a0";
            
    // Data section ///////////////////////////////////////////////////////
    private String name;
    private Context context;
    
    /**
     * Constructor used for creating Gadget.
     * @param context        the context
     * @param name           name
     */
    public Gadget(Context context, String name)
    {
        // Registration with the context happens while this constructor runs, so the context sees
        // the gadget before any subclass constructor body has run.
        assert context != null : "Creating Gadget w/ null context";
        assert name != null : "Creating Gadget w/ null name";
        this.context = context;
        this.name = name;
        context.addGadget(this);
    }

    public Context getContext() {
        return this.context;
    }
    
    /**
     * Appends all children currently in <code>src</code> to <code>dest</code>.
     * Empties <code>src</code> of all children in process.
     *
     * @param dest Node to add children to
     * @param src NodeList that we'll be taking children from
     */
    protected static void appendChildren(Node dest, NodeList src) {
        // src must be a live list: appending its first node moves it out of src, so item(0) is
        // always the next node. A list whose length stayed the same would loop forever.
        while (src.getLength() > 0) {
            dest.appendChild(src.item(0));
        }
    }

    /**
     * A subclass must override this or getNodeList. The default versions call each other and would
     * recurse without end.
     */
    public void emit(GadgetWriter out) throws IOException {
        // Each call builds a fresh document, so nodes from earlier emits are never reused.
        Document document = XMLTransform.getInstance().newDocument();
        NodeList nodeList = getNodeList(document);
        appendChildren(document, nodeList);
        out.println(XMLTransform.getInstance().toString(document));
    }

    /**
     * Writes the gadget's markup to the stream as UTF-8. Gadgets that render an image, such as
     * the graphs, override this to write it instead.
     */
    public void emit(java.io.OutputStream out) throws IOException {
        StringGadgetWriter writer = new StringGadgetWriter();
        emit(writer);
        out.write(writer.toString().getBytes("UTF-8"));
    }

    /**
     * @param document the document this nodelist will be eventually 
     *          emitted against.
     * @return an nodelist representing this
     */
    public NodeList getNodeList(Document document) { 
        // The emitted text is parsed back into nodes owned by the given document, so they can be
        // appended to it directly.
        try {
            StringGadgetWriter writer = new StringGadgetWriter();
            this.emit(writer);
            String xml = writer.toString();
            return XMLTransform.getInstance().toNodeList(document, xml);
        } catch (IOException except) {
            // IOException is wrapped so callers of getNodeList need not declare it.
            throw new RuntimeException(except);
        }
    }


    /** 
     * the gadget doesn't directly implement this, but, if it contains
     * gadgets that do, then this allows 'event bubbling' to happen.
     */
    public boolean handler(String command) {
        // Returning false means the command was not handled here. Container gadgets can override
        // this to pass the command on to their children.
        return false;
    }

    /** 
     * return the name of the gadget 
     */
    public String getName() {
	    return this.name;
    }

    /**
     * for all those gadgets that a) have getNodeList and b) want to
     * sperate their children with gadget cell wrappers.
     */
    public boolean hasCellWrappers() { return false; }
    
    /** 
     * returns the property associated with this gadget.
     */
    protected String get() {
        // The property key is just the gadget name, so two gadgets sharing a name share this
        // value.
        return this.context.getProperty(this.name);
    }   
    /** 
     * sets the property associated with this gadget.
     */
    protected void set(String value) {
        this.context.setProperty(this.name, value);
    }   
    
    /** 
     * returns a property associated with this gadget.
     * @param property     the 'suffix' of the name of the property to be gotten
     */
    protected String get(String property) {
        // The key is name + '.' + property. For name "s1" and property "3" the key is "s1.3".
        return this.context.getProperty(this.name + '.' + property);
    }   
    /**
     * global get... should REALLY NOT be used.
     */
    public static String get(Context context, String fullName) {
        return context.getProperty(fullName);
    }
    /**
     * returns a property that's not global.
     * @param parentName   the parent prefix of the property
     * @param property     the 'suffix' of the name of the property to be gotten
     */
    public static String get(Context context, String parentName, String property) {
        // The key has the same form as the instance getter, but uses a caller-given prefix instead
        // of this gadget's name.
        return context.getProperty(parentName + '.' + property);
    }   
    /** 
     * sets a property associated with this gadget.
     * @param property     the 'suffix' of the name of the property to be set
     * @param value        the value.
     */
    protected void set(String property, String value) {
        // Writes under name + '.' + property, the same key that get(property) reads.
        this.context.setProperty(this.name + '.' + property, value);
    }   
    /** 
     * global set... should REALLY NOT be used.
     */
    public static void set(Context context, String fullName, String value) {
        context.setProperty(fullName, value);
    }
    /** 
     * set a property associated that's not global
     * @param context           The context
     * @param parentName        The parent prefix property, e.g. for 's1.3', it'd be 's1'.
     * @param property          the 'suffix'
     * @param value             the value
     */
    public static void set(Context context, String parentName, String property, String value) {
        context.setProperty(parentName + '.' + property, value);
    }   
    
    //-- Common html methods ---------------------------------------------------
    protected static String createKeyValuePair(String keyAndVal) {
        // Used for valueless HTML attributes in their XHTML form. For example, "nowrap" gives
        // nowrap="nowrap".
        return createKeyValuePair(keyAndVal, keyAndVal);    
    }    

    /**
     * The key must be all lowercase; the assertion only checks this when assertions are enabled.
     * The value is inserted as given. For example, ("align", "left") gives ' align="left"' with a
     * leading space.
     */
    protected static String createKeyValuePair(String key, String value) {
        assert key.equals(key.toLowerCase()) : "Key (" + key + ")" +
            "wasn't all lowercase!";
        return " " + key + "=\"" + value + "\"";
    }

    /**
     * data holds key/value pairs in order, so its length must be even. For example,
     * {"valign","top","class","hint-text"} gives two attributes.
     */
    protected static String createKeyValuePairs(String[] data) {
        assert 0 == (data.length % 2);

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i+=2) {
            buf.append(createKeyValuePair(data[i], data[i+1]));
        }

        return buf.toString();
    }
    
    /**
     * Typesafe set of alignments. The constructor is private, so only these five instances exist
     * and identity comparison works. toString gives the HTML attribute value.
     */
    public static final class Alignment {
        private final String name;
        private Alignment(String inName) { name = inName; }
        public String toString() { return name; }
        
        public static final Alignment LEFT = new Alignment("left");
        public static final Alignment RIGHT = new Alignment("right");
        public static final Alignment TOP = new Alignment("top");
        public static final Alignment BOTTOM = new Alignment("bottom");
        public static final Alignment CENTER = new Alignment("center");
    }
    
    /**
     * Returns a string evaluating to the relevant URL for the action on this page.
     * @param action
     * @return base URL + locale + / + relevant page for the action, or a call to
     * getHelpUrl when no help bundle is available.
     */
    protected String getHelpURL(String action) {
        // The result is a JavaScript expression string. With no bundle it is a call to
        // getHelpUrl(appId, action); otherwise it is a quoted literal of base + locale + "/" + the
        // page for the action.
        ResourceBundle helpBundle = this.context.getHelpBundle();
        if (helpBundle == null) {
            return "getHelpUrl('"+this.context.getHelpApplicationID()+"','"+action+"')";
        } else {
            return "'" + helpBundle.getString("base") + this.context.getLocale() + "/" + 
               helpBundle.getString(action) + "'";
        }
    }

    /** The wrapping case for truncation. */
    public static String getTruncatedString(String s, int length, String replace) {
        // length must be at least replace.length(), or substring gets a negative end and throws.
        // For example, ("abcdefghij", 6, "...") gives "abc...", which is 6 chars. Strings already
        // short enough are returned unchanged.
        return ( s.length()<=length 
                 ? s 
                 : s.substring(0,(length-replace.length()))+replace);
    }

    private static final String DEFAULT_TRUNCATION_MARKER = "...";
  
    /** The normal case for truncation. */
    public static String getTruncatedString(String s, int length) {
       // Cuts to length characters in total, marker included. For example, length 5 keeps 2 chars
       // plus "...".
       return getTruncatedString(s, length, DEFAULT_TRUNCATION_MARKER);
    }

    /** called on the gadget, when the state of the parent
     * form should be cleared. */
    public static void clearStateFor(Context context, String parentName) {
        // Clears every property stored under parentName, which are the keys set via the
        // parentName-based setters.
        context.clearPropertiesFor(parentName);
    }

    /**
     * A special HashMap with an apply method.
     */
    protected static class AttributeMap extends HashMap
    {
        public AttributeMap() {
        }

        /**
         * Assumes every value put in is a String; any other type fails the cast here.
         */
        public String get (String key) {
            return (String) super.get (key);
        }

        /**
         * Applies the attributes in this map to the passed element.
         */
        public void apply (Element elem) {
            // HashMap iteration order is unspecified, so attributes are set in no fixed order. Any
            // existing attribute with the same name is overwritten.
            Collection set = entrySet ();
            Iterator iter = set.iterator ();

            while (iter.hasNext ()) {
                Map.Entry thisPair = (Map.Entry) iter.next ();
                elem.setAttribute ((String) thisPair.getKey (), 
                                   (String) thisPair.getValue ());
            }
        }

        /** 
         * Carefully applies a single key to a single element.
         */
        public void applyKey (Element elem, String key) {
            // With assertions disabled, a missing key is skipped silently instead of failing.
            assert (containsKey (key));
            
            if (containsKey (key)) {
                elem.setAttribute (key, get (key));
            }
        }
    }
    
    /**
     * An in-memory writer that collects output so getNodeList can parse it. println adds a "\n"
     * after each string.
     */
    protected class StringGadgetWriter implements GadgetWriter {
        StringBuffer buffer;
        public StringGadgetWriter() { buffer = new StringBuffer(); }
        public void print(String s) throws IOException {
            buffer.append(s);
        }
        public void println(String s) throws IOException {
            buffer.append(s); buffer.append("\n");
        }
        public String toString() { return buffer.toString(); }
    }

    /**
     * Holds nodes as children of a DocumentFragment. All nodes added must belong to the document
     * passed to the constructor.
     */
    public static class GNodeList implements NodeList {

        private DocumentFragment parent;

        public GNodeList(Document document) {
            parent = document.createDocumentFragment();
        }

        public void add(Node node) {
            parent.appendChild(node);
        }

        /**
         * Moves the nodes, so the source list is emptied. See appendChildren for the live-list
         * requirement.
         */
        public void add(NodeList nodeList) {
            Gadget.appendChildren(parent, nodeList);
        }

        /**
         * Reads the fragment's live child list, so the length drops if these nodes are appended
         * elsewhere.
         */
        public int getLength() {
            return parent.getChildNodes().getLength();
        }

        public Node item(int i) {
            return parent.getChildNodes().item(i);
        }
    }
    
}
