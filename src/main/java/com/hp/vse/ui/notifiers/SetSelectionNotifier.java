package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.SelectedObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A notifier that replaces the selection in the client by the given SelectedObjects.
 */
public class SetSelectionNotifier implements Notifier {
    private Collection selection;

    /**
     * @param selection a Collection of SelectedObjects; null means an empty selection.
     */
    public SetSelectionNotifier(Collection selection) {
        this.selection = selection;
    }

    public String emit() {
        StringBuffer buffy = new StringBuffer(new ClearSelectionNotifier().emit());
        if (selection != null) {
            for (Iterator iter = selection.iterator(); iter.hasNext();) {
                SelectedObject object = (SelectedObject) iter.next();
                buffy.append(new AddSelectionNotifier(object.getId(), object.getGuid(),
                    Arrays.asList(object.getTypes()), object.getLabel()).emit());
            }
        }
        return buffy.toString();
    }
}
