package com.hp.vse.ui.actions;

/**
 * Base for actions that read the parameters the controller stored in the context
 * (Context.getActionParameters) before perform.
 */
public abstract class ParameterAction extends Action {

	public ParameterAction() {
	}
}
