package com.hp.vse.ui.actions;

/**
 * Marks a selection action that may run on an implicit selection of a matching type.
 */
public interface ImplicitSelectionAction extends SelectionAction {
}
