package com.hp.vse.ui.glib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A selected object or group (we don't need to make the distinction
 * If list ends up encoding selected objects and groups of objects, and
 * we point both cases GUIDs, and labels, but both also have the types
 * of objects that are considered part of the selection.  There should
 * be no objects of conflicting types, and we may have to enforce
 * that someday.
 **/
public class SelectedObject {
    private static final String RS = "/";   // Record Separator
    private static final String ES = ";";   // Element Separator
    private static final String IS = ",";   // Item Separator

    private final String id;
    private final String guid;
    private final String[] types;
    private final String label;

    /**
     * Construct a selected object.
     * @param id The Providence id of the object
     * @param guid The Hermes guid of the object (may be null)
     * @param types The ontology types of the object (must not be empty)
     * @param label The label to show to users
     */
    public SelectedObject(String id, String guid, String[] types, String label) {
        assert id != null && id.length() > 0;
        assert guid == null || guid.length() > 0;
        assert types.length > 0 && types[0].length() > 0;
        
        this.id = id;
        this.guid = guid;
        this.types = types;
        this.label = label;

        Arrays.sort(this.types);
    }
    
    
    /**
     * Constructs a selected object which will be labeled by its
     * Providence ID.
     * @param id The Providence id of the object
     * @param guid The Hermes guid of the object (may be null)
     * @param types The ontology types of the object (must not be empty)
     */
    public SelectedObject(String id, String guid, String[] types) {
        this(id, guid, types, id);
    }

    public SelectedObject(String id, String guid, Object[] types) {
	this(id, guid, stringify(types));
    }

    public SelectedObject(String id, String guid, Object[] types,
			  String label) {
	this(id, guid, stringify(types), label);
    }

    /**
     * toArray yields Object[], which goes through stringify to the String[] constructor.
     */
    public SelectedObject(String id, String guid, Collection types) {
	this(id, guid, types.toArray());
    }

    public SelectedObject(String id, String guid, Collection types,
			  String label) {
	this(id, guid, types.toArray(), label);
    }

    
    public String getId() { return id; }
    public String getGuid() { return guid; }
    public String[] getTypes() { return types; }
    public String getLabel() { return label; }
    
    
    /**
     * Only the id is hashed. This stays consistent with equals, because equal objects always share
     * an id.
     */
    public int hashCode() {
        return id.hashCode();
    }
    
    public boolean equals(Object object) {
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        
        SelectedObject other = (SelectedObject) object;
        if (!other.id.equals(id)) {
            return false;
        }
        
        if (other.guid == null) {
            if (guid != null) {
                return false;
            }
        } else if (!other.guid.equals(guid)) {
            return false;
        }
        
        // Types are compared position by position. This relies on the constructor having sorted
        // them.
        if (other.types.length != types.length) {
            return false;
        }
        
        for (int i = 0; i < types.length; i++) {
            if (!other.types[i].equals(types[i])) {
                return false;
            }
        }
        
        return true;
    }

    
    /**
     * True if this object type is one of the specified types
     **/
    public boolean isOfType(String[] otherTypes) {
        for (int i = 0; i < types.length; i++) {
            for (int j = 0; j < otherTypes.length; j++) {
                if (types[i].equals(otherTypes[j])) {
                    return true;
                }
            }
        }
	return false;
    }
    
    /**
     * Encodes this selected object into a string.
     * The <code>decode</code> method converts this string back
     * into a <code>com.hp.vse.ui.glib.SelectedObject</code>.
     */
    public String encode() {
        StringBuffer buffer = new StringBuffer();

	buffer.append(Javascript.encode(id));
        buffer.append(ES);

        if (guid != null) {
            buffer.append(guid);
        }
	buffer.append(ES);

	// Sort a copy of the types
	String[] sortedTypes= new String[types.length];
	System.arraycopy(types, 0, sortedTypes, 0, types.length);
	Arrays.sort(sortedTypes);
	for (int i = 0; i < sortedTypes.length; i++) {
	    if (i != 0) {
		buffer.append(IS);
	    }
	    buffer.append(sortedTypes[i]);
	}

        buffer.append(ES);
        buffer.append(Javascript.encode(label));

        return buffer.toString();
    }

    
    /**
     * Encodes a collection of selected objects.
     */
    public static String encode(Collection selectedObjects) {
	StringBuffer buffer= new StringBuffer();

	for (Iterator iterator= selectedObjects.iterator();
	     iterator.hasNext(); ) {
	    SelectedObject selectedObject=
		(SelectedObject)iterator.next();
	    if (buffer.length() != 0) {
		buffer.append(RS);
	    }
	    buffer.append(selectedObject.encode());
	}

	return buffer.toString();
    }

    
    /**
     * Decodes a string into an array of selected objects.
     * This method reverses the encoding done by the <code>encode</code>
     * method.
     * Records without a label get an empty label.
     *
     * @see SelectedObject.encode
     */
    public static SelectedObject[] decode(String selection) {
	// An empty string yields one empty row, which is skipped, so the result is an empty array.
	String[] rows= selection.split(RS);

	List selectedObjects= new ArrayList(rows.length);
	for (int i= 0; i < rows.length; i++) {
            String[] elements= rows[i].split(ES);
            // String.split drops trailing empty fields, so a record with an empty label arrives
            // with three elements.
            if (elements.length < 3) {  // Skip invalid records
                continue;
            }

            String id= elements[0];
	    String guid;
            // An empty guid field decodes back to null, matching how encode writes a null guid.
            if (elements[1].length() > 0) {
                guid= elements[1];
            } else {
                guid= null;
            }

            String[] types= elements[2].split(IS);
            
            String label;
            if (elements.length < 4) {
                label= "";
            } else {
                label= elements[3];
            }
            
            SelectedObject selectedObject=
                new SelectedObject(id, guid, types, label);
	    selectedObjects.add(selectedObject);
	}

	SelectedObject[] results= new SelectedObject[selectedObjects.size()];
	results= (SelectedObject[])selectedObjects.toArray(results);

	return results;
    }

    /**
     * Convert these objects' tostring to another array 
     */
    private static String[] stringify(Object[] objects) {
	String[] strings = new String[objects.length];
	
	for (int i=0; i < objects.length; i++) {
	    strings[i] = objects[i].toString();
	}

	return strings;
    }
}
