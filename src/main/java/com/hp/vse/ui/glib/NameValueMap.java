package com.hp.vse.ui.glib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Implements a string name/value map with requirements
 * similar to those required to support HttpRequest.getParameter(key).
 * Null names and values are allowed.
 */
public class NameValueMap implements Cloneable {

    /**
     * Each value is a String, a String[] or null; get and getValues hide which form was stored.
     */
    private HashMap map;

    public NameValueMap() {
        map = new HashMap();
    }

    /**
     * Copy constructor.
     */
    public NameValueMap(NameValueMap otherMap) {
        if (otherMap != null) {
            // The copy is shallow, so stored arrays are shared with the other map.
            this.map = new HashMap(otherMap.map);
        }
        else {
            map = new HashMap();
        }
    }

    /**
     * A null "value" may be specified, in which case this
     * name/value is "set" but has no value. Some APIs,
     * such as the HttpRequest object, do not allow this scenario.
     */
    public synchronized void set(String name, String val) {
        map.put(name, val);
    }

    /**
     * A null array of values may be specified, in which case this
     * name/value is "set" but has no value. Some APIs,
     * such as the HttpRequest object, do not allow this scenario.
     */
    public synchronized void set(String name, String [] vals) {
        map.put(name, vals);
    }

    /**
     * Returns the value associated with the name. If more than one
     * value is associated with the name, only the first (index 0)
     * is returned.
     */
    public synchronized String get(String name) {
        Object val = map.get(name);
        // A name set to null reads the same as an absent name here, though getNames still lists
        // it.
        if (val == null) return null;
        if (val instanceof String[]) {
            // An empty array reads as null.
            return ((String[])val).length > 0 ? ((String[])val)[0] : null;
        }
        else {
            return (String)val;
        }
    }

    /**
     * Returns the value associated with the name. If one
     * value is associated with the name, it is returned as an
     * array of length 1. Otherwise, the multiple values
     * (0..n) are returned.
     */
    public synchronized String[] getValues(String name) {
        Object val = map.get(name);
        if (val == null) return null;
        if (val instanceof String) {
            return new String[] { (String) val};
        }
        else {
            // The stored array itself is returned, so writes to it change the map.
            return (String[]) val;
        }
    }

    /**
     * Removes the name and returns the associated value,
     * or null if no name is found.
     */
    public synchronized Object remove(String name) {
        return map.remove(name);
    }

    public synchronized String toString() {
        StringBuffer b = new StringBuffer();
        Set entries = map.entrySet();
        Iterator iter = entries.iterator();
        while(iter.hasNext()) {
            Map.Entry nameValue = (Map.Entry) iter.next();
            b.append(String.valueOf(nameValue.getKey()));
            b.append("=");
            b.append(String.valueOf(nameValue.getValue()));
            // Every pair, including the last, is followed by ", ".
            b.append(", ");
        }
        return b.toString();
    }

    public synchronized String[] getNames() {
        String[] keys = new String[map.size()];
        keys = (String[]) map.keySet().toArray(keys);
        return keys;
    }
}
