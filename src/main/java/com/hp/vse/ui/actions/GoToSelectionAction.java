/*
 * Gives GoToAction the properties that SelectionAction declares: the selection types and the
 * multipleSelection and disparateSelection flags. They are plain fields with getters and setters
 * so XMLEncoder and XMLDecoder can carry them. Because this class is a SelectionAction,
 * GoToAction.perform replaces "%f" in its URL with the ids of the current selection.
 */
package com.hp.vse.ui.actions;

/**
 * A GoToAction that acts on the current selection.
 */
public class GoToSelectionAction extends GoToAction implements SelectionAction {
	/**
	 * The no-argument constructor leaves these null and false, and XMLEncoder writes only the
	 * properties that differ from that state.
	 */
	String[] selectionTypes;
	boolean multipleSelection;
	boolean disparateSelection;

	public GoToSelectionAction() {
	}

	/**
	 * The selectionTypes array is stored as given, so later changes to it by the caller show
	 * through.
	 */
	public GoToSelectionAction(String url, String[] selectionTypes, boolean multipleSelection, boolean disparateSelection) {
		super(url);
		setSelectionTypes(selectionTypes);
		this.multipleSelection = multipleSelection;
		this.disparateSelection = disparateSelection;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.ui.actions.SelectionAction#setSelectionTypes(java.lang.String[])
	 */
	public void setSelectionTypes(String[] selectionTypes) {
		this.selectionTypes = selectionTypes;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.ui.actions.SelectionAction#getSelectionTypes()
	 */
	public String[] getSelectionTypes() {
		return selectionTypes;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.ui.actions.SelectionAction#setMultipleSelection(boolean)
	 */
	public void setMultipleSelection(boolean status) {
		this.multipleSelection = status;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.ui.actions.SelectionAction#isMultipleSelection()
	 */
	public boolean isMultipleSelection() {
		return multipleSelection;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.ui.actions.SelectionAction#setDisparateSelection(boolean)
	 */
	public void setDisparateSelection(boolean status) {
		this.disparateSelection = status;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.ui.actions.SelectionAction#isDisparateSelection()
	 */
	public boolean isDisparateSelection() {
		return disparateSelection;
	}

}
