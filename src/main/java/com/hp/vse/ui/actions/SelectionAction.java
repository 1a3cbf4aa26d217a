package com.hp.vse.ui.actions;

/**
 * An action that works on the current selection. The setters make the properties bean
 * properties that Action.encode() writes and decode() restores.
 */
public interface SelectionAction {

    /**
     * @return the types of selected objects the action works on.
     */
    String[] getSelectionTypes();

    void setSelectionTypes(String[] types);

    /**
     * @return whether the action works on more than one selected object.
     */
    boolean isMultipleSelection();

    void setMultipleSelection(boolean status);

    /**
     * @return whether objects of other types may be selected too.
     */
    boolean isDisparateSelection();

    void setDisparateSelection(boolean status);
}
