package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.notifiers.ActionNotifier;

/**
 * This class represents a standardized Finish button.
 * 
 */
public class FinishButtonG extends ButtonG {

	/** Action linked to the button */
	Action action;

	/**
	 * Class constructor.
	 * 
	 * @param context object
	 * @param action action linked to the button
	 */
	public FinishButtonG (Context context, Action action)
	{
		super(context, "vse_dialog_finish_button", ButtonG.Type.GENERIC,
				null, context.getResource("ButtonFinishLabel"),
				ButtonG.Size.PRIMARY);
		this.action = action;

		// Registered at construction, so clicking runs the action with no further setup.
		appendClickNotifier(new ActionNotifier(action));

	}
}
