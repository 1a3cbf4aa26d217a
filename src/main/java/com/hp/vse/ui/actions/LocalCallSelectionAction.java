/*
 * Gives LocalCallAction the same selection properties as GoToSelectionAction. Its perform first
 * prefixes the context path, then adds the return field, and then GoToAction.perform fills in "%f"
 * with the selected ids.
 */
package com.hp.vse.ui.actions;

/**
 * A LocalCallAction that acts on the current selection.
 */
public class LocalCallSelectionAction extends LocalCallAction implements SelectionAction {
	String[] selectionTypes;
	boolean multipleSelection;
	boolean disparateSelection;

	public LocalCallSelectionAction() {
	}

	/**
	 * The array is kept by reference and the flags are set directly.
	 */
	public LocalCallSelectionAction(String url, String[] selectionTypes, boolean multipleSelection, boolean disparateSelection) {
		super(url);
		setSelectionTypes(selectionTypes);
		this.multipleSelection = multipleSelection;
		this.disparateSelection = disparateSelection;
	}

	public void setSelectionTypes(String[] selectionTypes) {
		this.selectionTypes = selectionTypes;
	}

	public String[] getSelectionTypes() {
		return selectionTypes;
	}

	public void setMultipleSelection(boolean status) {
		this.multipleSelection = status;
	}

	public boolean isMultipleSelection() {
		return multipleSelection;
	}

	public void setDisparateSelection(boolean status) {
		this.disparateSelection = status;
	}

	public boolean isDisparateSelection() {
		return disparateSelection;
	}
}
