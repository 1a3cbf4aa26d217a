package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;
import com.hp.vse.ui.glib.SelectedObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Highlights the given selection table line, and
 * unhighlights all others. Use an AddSelectionNotifier
 * to just select without highlighting.
 */
public class SelectHighlightNotifier implements Notifier {
    /**
     * Selection data is kept as separate fields and only combined into a SelectedObject at emit
     * time.
     */
    private String containerId;
    private String guid;
    private Collection types;
    private String label;
    private String backgroundId;
    private String checkboxId;

    /**
     * Sets up a Notifier that calls the selection highlight
     * methods. The container id is used as the label.
     * Pass null for the checkbox or background id if there
     * is none.
     *
     * @param containerId
     * @param guid
     * @param types
     * @param checkboxId
     * @param backgroundId
     */
    public SelectHighlightNotifier(final String containerId, final String guid,
            final Collection types, final String checkboxId, final String backgroundId) {
        // The container id doubles as the label.
        this(containerId, guid, types, containerId, checkboxId, backgroundId);
    }

    /**
     * Sets up a Notifier that calls the selection highlight
     * methods. Pass null for the checkbox or background id
     * if there is none.
     *
     * @param containerId
     * @param guid
     * @param types
     * @param label
     * @param checkboxId
     * @param backgroundId
     */
    public SelectHighlightNotifier(final String containerId, final String guid,
            final Collection types, final String label,
            final String checkboxId, final String backgroundId) {

        // Checked only with assertions enabled. A null types collection throws a
        // NullPointerException below in any case.
        assert containerId != null;
        this.containerId = containerId;
        this.guid = guid;
        this.label = label;
        this.backgroundId = backgroundId;
        this.checkboxId = checkboxId;

        // The types are copied as strings, so later changes to the caller's collection do not
        // reach emit.
        this.types = new ArrayList(types.size());

        // Store the string form of every type:
        for (Iterator iter = types.iterator(); iter.hasNext();) {
            Object type = iter.next();
            this.types.add(type.toString());
        }
    }

    /**
     * @see Notifier#emit()
     */
    public String emit() {
        // updateSelectionHighlight('encodedSelection', 'checkbox_id', 'background_id');
        StringBuffer buffy = new StringBuffer();
        buffy.append("updateSelectionHighlight").append("('");
        
        // The selection data is sent as one encoded value.
        SelectedObject selectedObject = new SelectedObject(this.containerId,
                this.guid, this.types, this.label);
        // A new SelectedObject is built and encoded on every emit, then encoded again for the JS
        // literal.
        String strValue = selectedObject.encode();
        
        buffy.append(Javascript.encode(strValue)).append("', ");
        // A missing checkbox or background id is emitted as a JS null, not an empty string.
        if (checkboxId != null) {
            buffy.append("'").append(Javascript.encode(checkboxId)).append("'");
        } else {
            buffy.append("null");
        }
        // The argument order is checkbox then background, matching the constructor's parameter
        // order.
        buffy.append(", ");
        if (backgroundId != null) {
            buffy.append("'").append(Javascript.encode(backgroundId)).append("'");
        } else {
            buffy.append("null");
        }
        buffy.append(");");
        return buffy.toString();
    }
}
