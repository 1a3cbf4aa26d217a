package com.hp.vse.ui.actions;

/**
 * A selection action that also needs one implicit secondary selection.
 */
public interface DoubleSelectionExplicitAction extends SelectionAction {

    /**
     * @return the types of the implicit secondary selection.
     */
    String[] getSecondarySelectionTypes();
}
