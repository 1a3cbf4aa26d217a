/*
 * Emits a call to isSelectionOfType with the type names, a single-selection flag and an exclusive
 * flag. Subclasses override isSingleSelection to change the middle flag.
 */
package com.hp.vse.ui.conditions;

public class ObjectsSelected implements Condition {

    private Object[] objectTypes;

    /**
     * Defaults to true when a constructor does not pass it.
     */
    private boolean exclusive = true;

    public ObjectsSelected(Object[] objectTypes) {
        this.objectTypes = objectTypes;
    }

    public ObjectsSelected(Object[] objectTypes, boolean exclusive) {
        this.objectTypes = objectTypes;
        this.exclusive = exclusive;
    }

    public ObjectsSelected(Object objectType) {
        this(new Object[] { objectType });
    }

    public ObjectsSelected(Object objectType, boolean exclusive) {
        this(new Object[] { objectType }, exclusive);
    }

    protected boolean isSingleSelection() {
        return false;
    }

    public String emit() {
        StringBuffer buffer = new StringBuffer();

        // Types {"disk","vol"} with exclusive true give "isSelectionOfType( ['disk', 'vol'],
        // false, true )".
        buffer.append("isSelectionOfType( [");
        for (int i = 0; i < objectTypes.length; i++) {
            if (i > 0)
                buffer.append(", ");
            buffer.append("'");
            buffer.append(objectTypes[i]);
            buffer.append("'");
        }
        buffer.append("], ");
        buffer.append(isSingleSelection() ? "true" : "false");
        buffer.append(", ");
        buffer.append(exclusive ? "true" : "false");
        buffer.append(" )");

        return buffer.toString();
    }
}
