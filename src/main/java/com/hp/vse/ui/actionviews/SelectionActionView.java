/*
 * Abstract command view for actions that work on selected objects. Besides the precondition kept
 * by ActionView, it holds a separate selection notifier built from an enabling Condition, and the
 * container type names as strings. Some constructors take explicit container types and default the
 * enabling condition to SingleObjectSelected over them. Others derive the types and the condition
 * from a SelectionAction. Implicit selection is marked supported only when the action is an
 * ImplicitSelectionAction. The static appliesTo helpers match types by their toString text.
 */
package com.hp.vse.ui.actionviews;

import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.actions.ImplicitSelectionAction;
import com.hp.vse.ui.actions.SelectionAction;
import com.hp.vse.ui.conditions.Condition;
import com.hp.vse.ui.conditions.ObjectsSelected;
import com.hp.vse.ui.conditions.SingleObjectSelected;
import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.notifiers.ConditionalNotifier;
import com.hp.vse.ui.notifiers.Notifier;

public abstract class SelectionActionView extends ActionView {

    /**
     * Wraps only the enabling condition; the precondition is applied separately by getNotifier in
     * ActionView.
     */
    private ConditionalNotifier selectionNotifier;

    /**
     * Empty by default so getContainerTypes never returns null after the no-argument constructor.
     */
    private String[] containerTypes = new String[0];

    private boolean implicitSelectionSupported;

    // *************************************************************************
    // SelectionActionView Public Methods

    public SelectionActionView(Context context, String label,
            String description, Object[] containerTypes,
            String disabledReason, Notifier notifier) {
        // With no enabling condition given, one is built over the same types; it is exclusive,
        // because ObjectsSelected defaults exclusive to true.
        this(context, label, description, containerTypes,
                new SingleObjectSelected(containerTypes), disabledReason, null,
                notifier);

    }

    public SelectionActionView(Context context, String label,
            String description, Object[] containerTypes,
            String disabledReason, Action action) {
        this(context, label, description, containerTypes,
                new SingleObjectSelected(containerTypes), disabledReason, null,
                action);

    }

    public SelectionActionView(Context context, String label,
            String description, Object[] containerTypes,
            String disabledReason, Condition precondition, Action action) {
        this(context, label, description, containerTypes,
                new SingleObjectSelected(containerTypes), disabledReason,
                precondition, action);

    }

    public SelectionActionView(Context context, String label,
            String description, Object[] containerTypes,
            Condition enabledCondition, String disabledReason, Action action) {
        this(context, label, description, containerTypes, enabledCondition,
                disabledReason, null, action);

    }

    public SelectionActionView(Context context, String label,
            String description, Object[] containerTypes,
            Condition enabledCondition, String disabledReason,
            Condition precondition, Action action) {
        super(label, description, action, precondition);
        setDisabledReason(disabledReason);
        // Each element's toString is kept; a null element throws NullPointerException here.
        this.containerTypes = stringify(containerTypes);
        this.selectionNotifier = new ConditionalNotifier(enabledCondition);
    }

    public SelectionActionView(String label, String description,
            String disabledReason, SelectionAction selectionAction) {
        this(label, description, disabledReason, null, selectionAction);
    }

    public SelectionActionView(String label, String description,
            String disabledReason, Condition precondition,
            SelectionAction selectionAction) {
        // The enabling condition is derived from the action: multiple or single selection, and
        // exclusive unless the selection is disparate.
        this(label, description, getEnabledCondition(selectionAction),
                disabledReason, precondition, selectionAction);
    }

    public SelectionActionView(String label, String description,
            Condition enabledCondition, String disabledReason,
            Condition precondition, SelectionAction selectionAction) {
        // The cast is checked at run time: a SelectionAction that is not an Action throws
        // ClassCastException.
        super(label, description, (Action) selectionAction, precondition);
        setDisabledReason(disabledReason);
        // Stored as the action returns them, without going through stringify.
        this.containerTypes = selectionAction.getSelectionTypes();
        this.selectionNotifier = new ConditionalNotifier(enabledCondition);
        if (selectionAction instanceof ImplicitSelectionAction) {
            implicitSelectionSupported = true;
        }
    }

    /**
     * The notifier variant never sets implicitSelectionSupported, so it stays false.
     */
    public SelectionActionView(Context context, String label,
            String description, Object[] containerTypes,
            Condition enabledCondition, String disabledReason,
            Condition precondition, Notifier notifier) {
        super(label, description, notifier, precondition);
        setDisabledReason(disabledReason);
        this.containerTypes = stringify(containerTypes);
        this.selectionNotifier = new ConditionalNotifier(enabledCondition);
    }

    // ACCESS

    protected SelectionActionView() {
    }

    public ConditionalNotifier getSelectionNotifier() {
        return selectionNotifier;
    }

    public String[] getContainerTypes() {
        // Returns the field itself, so a caller that changes the array changes this view's types.
        return containerTypes;
    }

    public boolean isImplicitSelectionSupported() {
        return implicitSelectionSupported;
    }

    // *************************************************************************
    // SelectionActionView Subclasses (Local and External) Callable Methods

    protected static boolean appliesTo(Object[] containerTypes,
            Object[] typesToTest) {
        // True if any tested type matches any container type; an empty typesToTest gives false.
        // Example: containers {"disk","vol"} and tests {"host","vol"} give true on the second
        // test.
        int typesToTestLength = typesToTest.length;

        for (int i = 0; i < typesToTestLength; i++) {
            if (appliesTo(containerTypes, typesToTest[i])) {
                return true;
            }
        }

        return false;
    }

    protected static boolean appliesTo(Object[] containerTypes,
            Object typeToTest) {
        int containerTypesLength = containerTypes.length;

        for (int i = 0; i < containerTypesLength; i++) {
            // Matching by toString lets a String and another object with the same text count as
            // equal; a null element throws.
            if (typeToTest.toString().equals(containerTypes[i].toString())) {
                return true;
            }
        }
        return false;
    }

    // *************************************************************************
    // SelectionActionView Private helper Methods

    private static Condition getEnabledCondition(SelectionAction action) {

        // A disparate selection allows mixed types, so exclusive is its inverse.
        boolean exclusive = !(action.isDisparateSelection());

        // Multiple selection gives ObjectsSelected, whose emitted single flag is false; otherwise
        // SingleObjectSelected emits true.
        if (action.isMultipleSelection()) {
            return new ObjectsSelected(action.getSelectionTypes(), exclusive);
        }
        return new SingleObjectSelected(action.getSelectionTypes(), exclusive);
    }

    private static String[] stringify(Object[] objects) {
        String[] strings = new String[objects.length];
        for (int i = 0; i < objects.length; i++) {
            strings[i] = objects[i].toString();
        }
        return strings;
    }

    // *************************************************************************
    // SelectionActionView Protected and Private Methods

    protected void setEnabledCondition(Condition enabledCondition) {
        // Replaces the selection notifier outright; the old condition is dropped.
        setSelectionNotifier(new ConditionalNotifier(enabledCondition));
    }

    protected void setSelectionAction(SelectionAction selectionAction) {
        // setAction also replaces the notifier; the precondition is left unchanged.
        super.setAction((Action) selectionAction); /* nasty cast */
        // This resets the enabling condition to a plain SingleObjectSelected, unlike the
        // SelectionAction constructors. To use another condition, call setEnabledCondition after
        // this.
        setContainerTypes(selectionAction.getSelectionTypes());
        // Only ever set to true here; an earlier true is never cleared.
        if (selectionAction instanceof ImplicitSelectionAction) {
            implicitSelectionSupported = true;
        }
    }

    protected void setContainerTypes(Object[] containerTypes) {
        this.containerTypes = stringify(containerTypes);
        // Built from the original objects, not the strings, and with exclusive left at its default
        // of true.
        setEnabledCondition(new SingleObjectSelected(containerTypes));
    }

    private void setSelectionNotifier(ConditionalNotifier selectionNotifier) {
        this.selectionNotifier = selectionNotifier;
    }
}
