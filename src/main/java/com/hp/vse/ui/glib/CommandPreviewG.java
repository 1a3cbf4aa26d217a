package com.hp.vse.ui.glib;

import java.util.ArrayList;

/**
 * Display a command preview inside a layout with a label.
 * The left column holds a label of some sort, the columns to the
 * right hold the command and its arguments.
 * <p>
 * Gadgets: StringG, ScrollableRegionG
 */
public class CommandPreviewG extends LayoutG
{

	/*----------------------------------------------------------------------
	 *	CONSTANTS
	 *----------------------------------------------------------------------*/
	private static final String INTRO			= "_intro";
	/**
	 * Each suffix is appended to the gadget name so that every child gadget gets a distinct name.
	 */
	private static final String CMD				= "_cmd";
	private static final String ARG				= "_arg";
	private static final String LABEL			= "_label";
	private static final String LAYOUT			= "_preview";
	private static final String BLANK			= "_blank";
	private static final String REGION			= "_region";
	private static final int HEIGHT				= 300;
	private static final String WIDTH			= "640px";
	private static final String NOWRAP			= "nowrap";

	/*----------------------------------------------------------------------
	 *	CONSTRUCTORS
	 *----------------------------------------------------------------------*/

	/**
	 * Create a command preview.
	 * @param context 	The gadget's page context.  Cannot be null.
	 * @param name		The gadget's name prefix.  Cannot be null.
	 * @param introText The text to use for intro,  may be null (no intro).
	 * @param labelText	The text to use for the label,  may be null (no label).
	 * @param commandText	The text to use for the command,  may not be null
	 */
	public CommandPreviewG(Context context, String name,
		String introText, String labelText, String commandText)
	{
		super(context, name, 1, true); // one column, full width
		assert(commandText != null): "Command text must not be null.";
			
		// row starts at -1 so the first ++row gives 0. With an intro the region lands on row 2;
		// without one it lands on row 0.
		int row = -1;

		// 1st row, intro text
		if (introText != null) {
			StringG intro = new StringG(
								context, name + INTRO, introText);
			// The intro is followed by a row holding only a non-breaking space, which keeps that
			// blank line from collapsing.
			setCell(++row, 0, intro);

			// 2nd row, (needed) blank line
			setCell(++row, 0, new StringG(context, name + BLANK, NBSP));
		}

		// now the command, label and command
		StringG cmdText = new StringG(context, name + CMD, commandText);
		Gadget gadget = cmdText;
		
		if (labelText != null) {
			// build the cell layout
			LayoutG layout = new LayoutG(context, name+LAYOUT, 2, false);
			layout.addTableAttr("cellspacing", "0");
			layout.addTableAttr("cellpadding", "0");
			layout.addTableAttr("border", "0");
			
			StringG label = new StringG(context, name+LABEL, 
										 "[" + labelText + "]:" + NBSP + NBSP);
			label.setBold(true);
			layout.setCell(0, 0, label);
			// nowrap keeps the command on one line; the scrollable region handles any overflow.
			layout.addCellAttr(0, 1, NOWRAP, NOWRAP);
			layout.setCell(0, 1, cmdText);
			gadget = layout;
		}
		
		// wrap the command with a scroll bar
		ScrollableRegionG region = new ScrollableRegionG(
						context, name+REGION, gadget, 
						HEIGHT, WIDTH);
		setCell(++row, 0, region);
		}

	/**
	 * Create a command preview.
	 * 
	 * @param context 		The gadget's page context.  Cannot be null.
	 * @param name			The gadget's name prefix.  Cannot be null.
	 * @param introText 	The text to use for intro,  may be null (no intro).
	 * @param labelText		The text to use for the label,  may be null (no label).
	 * @param commandArray	The command stored as a array,  may not be null or empty.
	 *						The first string is taken to be the command.
	 *						If there are additional strings, they are taken to be
	 *						arguments.
	 */
	public CommandPreviewG(Context context, String name,
		String introText, String labelText, ArrayList commandArray)
	{
		super(context, name, 1, true); // one column, full width
		// Element 0 is the command and all later elements are arguments.
		assert(commandArray != null && commandArray.size() > 0): "Command must non-null and non-empty.";
			
		int row = -1;

		// 1st row, intro text
		if (introText != null) {
			
			String introName = name + INTRO;
			StringG intro = new StringG(context, introName, introText);
			setCell(++row, 0, intro);

			// 2nd row, (needed) blank line
			setCell(++row, 0, new StringG(context, name+BLANK, NBSP));
			}

		final int CMD_COL = 0;
		final int ARG_COL = 1;
		
		// Build the label and command		
		LayoutG layout;
		int cmdColumn, argColumn;
		// With a label every column shifts right by one, so the label sits in column 0.
		final int count = commandArray.size();
		String argName = name + ARG;

		if (labelText != null) {
			// label, command and arguments
			layout = new LayoutG(context, name+LAYOUT, 3, false);
			StringG label = new StringG(context, name+LABEL, 
					 "[" + labelText + "]:" + NBSP);
			label.setBold(true);
			layout.setCell(0, 0, label);
			cmdColumn	= CMD_COL+1;
			argColumn	= ARG_COL+1;
			} 
		else {
			// command and arguments.
			layout = new LayoutG(context, name+LAYOUT, 2, false);
			cmdColumn	= CMD_COL;
			argColumn	= ARG_COL;
			}

		layout.addTableAttr("cellspacing", "0");
		layout.addTableAttr("cellpadding", "0");
		layout.addTableAttr("border", "0");
		
		// add the command
		StringG val = new StringG(context, name+CMD,
				NBSP + (String) commandArray.get(0));
		layout.setCell(0, cmdColumn, val);

		// now place the arguments, each on one line.
		
		if (count > 1) {
			// Argument i goes in row i-1, so the first argument shares row 0 with the command.
			// Every argument except the last ends with a backslash. For example,
			// ["cp","-r","a","b"] gives row 0 "cp" and "-r \", row 1 "a \", and row 2 "b".
			final int last = count-1;
			
			// copy each argument on its own line
			for (int i=1; i<last; i++) {
				val = new StringG(context, argName + Integer.toString(i),
						NBSP + (String) commandArray.get(i) + NBSP + "\\");
				layout.addCellAttr(i-1, argColumn, NOWRAP, NOWRAP); 
				layout.setCell(i-1, argColumn, val);
				}

			// last line
			val = new StringG(context, argName+Integer.toString(last), 
					NBSP + (String) commandArray.get(last));
			layout.addCellAttr(last-1, argColumn, NOWRAP, NOWRAP); 
			layout.setCell(last-1, argColumn, val);
			}

		// wrap the command with a scroll bar
		ScrollableRegionG region = new ScrollableRegionG(
						context, name+REGION, layout, 
						HEIGHT, WIDTH);
		// The whole layout sits in a scrollable region of fixed height 300 and width 640px, placed
		// below any intro rows.
		setCell(++row, 0, region);
		} // end constructor with command arguments in one ArrayList
   
}
