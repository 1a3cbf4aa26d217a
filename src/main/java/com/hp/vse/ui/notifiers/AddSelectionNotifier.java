/*
 * Builds a JavaScript call that adds one selection to the client's selection list. The constructor
 * stores the type strings once, and emit writes selectionAdd with id, guid, types and label each
 * run through Javascript.encode, e.g. selectionAdd('root', 'g1', [ 'm', 's' ], 'root');.
 */
package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A notifier that adds a selection to the ourSelectionList array.
 */
public class AddSelectionNotifier implements Notifier {

    String id;
    String guid;
    Collection types;
    String label;

    public AddSelectionNotifier(String id, String guid, Collection types,
            String label) {

        assert types != null;

        this.id = id;
        this.guid = guid;
        // Keeps its own list of each type's toString form, so emit can cast every entry to String
        // and later changes to the caller's collection are not seen.
        this.types = new ArrayList(types.size());

        // Store the string form of every type:
        for (Iterator iter = types.iterator(); iter.hasNext();) {
            Object type = iter.next();
            this.types.add(type.toString());
        }

        this.label = label;
    }

    public AddSelectionNotifier(String id, String guid, Collection types) {
        // Without a label, the id is used as the label.
        this(id, guid, types, id);
    }

    /**
     * @see Notifier#emit()
     */
    public String emit() {

        // selectionAdd('rootObject', 'GUID_moID', [ 'm', 's' ], 'Label')
        StringBuffer buffy = new StringBuffer();
        buffy.append("selectionAdd('");
        buffy.append(Javascript.encode(id));
        buffy.append("', '");
        // A null guid is emitted as an empty quoted argument ''; a null label below is handled the
        // same way.
        if (guid != null) {
            buffy.append(Javascript.encode(guid));
        }
        buffy.append("', [ ");

        for (Iterator iter = types.iterator(); iter.hasNext();) {
            String curName = (String) iter.next();
            buffy.append("'");
            buffy.append(Javascript.encode(curName));
            buffy.append("'");
            // Commas go only between entries; an empty type list gives [  ].
            if (iter.hasNext()) {
                buffy.append(", ");
            }
        }

        buffy.append(" ], '");
        if (label != null)
            buffy.append(Javascript.encode(label));
        buffy.append("');");
        return buffy.toString();
    }

}
