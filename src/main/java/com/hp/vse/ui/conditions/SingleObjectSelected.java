/*
 * Same condition as ObjectsSelected, but the single-selection flag is true, so types {"disk"} emit
 * "isSelectionOfType( ['disk'], true, true )".
 */
package com.hp.vse.ui.conditions;

public class SingleObjectSelected extends ObjectsSelected {

    public SingleObjectSelected(Object[] objectTypes) {
        super(objectTypes);
    }

    public SingleObjectSelected(Object objectType) {
        super(objectType);
    }

    public SingleObjectSelected(Object[] objectTypes, boolean exclusive) {
        super(objectTypes, exclusive);
    }

    public SingleObjectSelected(Object objectType, boolean exclusive) {
        super(objectType, exclusive);
    }

    protected boolean isSingleSelection() {
        return true;
    }
}
