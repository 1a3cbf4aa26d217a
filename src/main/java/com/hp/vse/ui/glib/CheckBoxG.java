package com.hp.vse.ui.glib;

import com.hp.vse.ui.notifiers.ChangeAttributeNotifier;
import com.hp.vse.ui.notifiers.CompoundNotifier;
import com.hp.vse.ui.notifiers.Notifier;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A simple HTML checkbox with a hidden input.
 * <p>
 * Gadgets: HiddenInputG, FormElementG, ChangeAttributeNotifier, CompoundNotifier
 * <p>
 * Usage Notes:
 * <ul>
 * <li>You can pass in a label of "" to get a label-less CheckBoxG.
 *     This might be done if you wanted to reuse selectNotifier and 
 *     deselectNotifier for several checkboxes.</li>
 * <li>CheckBoxG does not care what it's HiddenInputG's name is; it uses the
 *     convention of "getName()_hiddenField".  Don't change it's value, use
 *     setSelected.</li>
 * </ul>
 */ 
public class CheckBoxG extends FormElementG
{

	/*----------------------------------------------------------------------
	 *	ATTRIBUTES
	 *----------------------------------------------------------------------*/

    /**
     * When selected fire these notifiers.
     */
	private CompoundNotifier mySelectNotifier = new CompoundNotifier();

    /**
     * When deselected fire these notifiers.
     */
	private CompoundNotifier myDeselectNotifier = new CompoundNotifier();

	/**
	 * The value of the checkbox,
	 * is set and read from the hidden element.
	 */
	private HiddenInputG myHiddenField;

	/*----------------------------------------------------------------------
	 *	CONSTANTS
	 *----------------------------------------------------------------------*/

	/**
	 * When poseted this is the hidden's attributes value when checkbox is selected.
	 */
	private static final String CHECKBOX_ON = "on";

	/**
	 * When poseted this is the hidden's attributes value when checkbox is reset.
	 */
	private static final String CHECKBOX_RESET = "reset";
	
	/*----------------------------------------------------------------------
	 *	CONSTRUCTORS
	 *----------------------------------------------------------------------*/

	/**
	 * Creates a new checkbox assuming that the checkbox default state is unset.
	 * 
	 * @param context	The context of the current page.
	 * @param name		The name of the checkbox.  CheckBox's name technically needs to be unique
	 *					on the page.
	 * @param label		The label displayed next to the checkbox.  If left blank (i.e. "") 
	 *					and left display is enabled a label-less checkbox will be generated.
	 */
	public CheckBoxG( Context context, String name, String label )
	{
		this( context, name, label, false);
	}

	/**
	 * Creates a new checkbox and defines its default state.
	 * 
	 * @param context	The context of the current page.
	 * @param name		The name of the checkbox.  CheckBox's name technically needs to be unique
	 *					on the page.
	 * @param label		The label displayed next to the checkbox.  If left blank (i.e. "") 
	 *					and left display is enabled a label-less checkbox will be generated.
	 * @param defaultState	The default value of the checkbox, no input is needed if leave the
	 * 						boolean to  default value.
     */
	public CheckBoxG( Context context, String name, String label, boolean defaultState )
	{
		this( context, name, label, defaultState, false );
	}

	/**
	 * Creates a new checkbox.
	 * 
	 * @param context	The context of the current page.
	 * @param name		The name of the checkbox.  CheckBox's name technically needs to be unique
	 *					on the page.
	 * @param label		The label displayed next to the checkbox.  If left blank (i.e. "") 
	 *					and left display is enabled a label-less checkbox will be generated.
	 * @param defaultState	The default value of the checkbox, no input is needed if leave the
	 * 						boolean to  default value.
	 * @param leftDisplay	True, if the label should be displayed to the left of the check box.
	 * 						False, if the label should be displayed after the checkbox inside the
	 *						label.  Default is false.
	 */
	public CheckBoxG( Context context, String name, String label, boolean defaultState, boolean leftDisplay)
	{
		// label could be ""
		super(context, name, (leftDisplay? label : "" ));
		// The checkbox state lives in a hidden input named after the checkbox plus "_hiddenField".
		// The visible checkbox is only a control for it.
		String hiddenInputName = getHiddenInputName( getName() );
		// The hidden value is always CHECKBOX_ON or CHECKBOX_RESET, starting from defaultState.
		myHiddenField = new HiddenInputG( getContext(), hiddenInputName, defaultState? CHECKBOX_ON : CHECKBOX_RESET );
		
		// if the label is inline with the check box it is shown as the hint instead, so it must not
		// be empty; an empty label is meant for a label-less checkbox with left display
		assert(leftDisplay || !"".equals(label));
		// With leftDisplay the label goes to the superclass as the left label. Otherwise the
		// superclass gets "" and the label is shown as the hint beside the box. A null label gives
		// no hint.
		if (!leftDisplay && label != null) {
			setHint ( label, false);
		}
		
		//Create the select notifier
		Notifier onSelect = new ChangeAttributeNotifier( hiddenInputName, "value", CHECKBOX_ON );
		// These notifiers rewrite the hidden input's value in the browser when the box is clicked,
		// so the posted value tracks the box.
		addSelectNotifier( onSelect );

		//Create the deselect notifier
		Notifier onDeselect = new ChangeAttributeNotifier( hiddenInputName, "value", CHECKBOX_RESET );
		addDeselectNotifier( onDeselect );
	}

	private static String getHiddenInputName( String name )
	{
		return name + "_hiddenField";
	}

	/**
	 * The posted value is looked up by the derived hidden name. A missing value counts as not
	 * selected, and only "on" counts as selected.
	 */
	private static boolean getHiddenValue( Context context, String name  )
	{
		String hiddenName = getHiddenInputName( name );
		String hiddenPost = get( context, hiddenName );
		if (hiddenPost == null)
			return false;
		assert(CHECKBOX_ON.equals(hiddenPost) || CHECKBOX_RESET.equals(hiddenPost)) : "CheckBox's hidden input " + hiddenName + " has the invalid value " + hiddenPost;

		return CHECKBOX_ON.equals(hiddenPost);
	}

	
	/*----------------------------------------------------------------------
	 *	METHODS
	 *----------------------------------------------------------------------*/

	/**
	 * Accessor to set if the checkbox should be selected.
	 * 
	 * @param isSelected	true if the checkbox should be selected,
	 *						false if it should be reset.
	 */
	public void setSelected( boolean isSelected ) 
	{
		String value = isSelected ? CHECKBOX_ON : CHECKBOX_RESET;
		// Only the hidden value changes; the checked attribute is derived from it at render time.
		myHiddenField.setValue( value );
		}

	/**
	 * Static utilities obtain of if checkbox is selected.
	 * This may be invoked before the check box is actually created.
	 * 
	 * @param context	The context of the current page.
	 * @param lookupName	The name of the checkbox to access.
	 * @return true if selected, false if reset.
	 */
	public static final boolean isSelected( Context context, String lookupName )
	{
		// This reads by name from the context, so it works before or without a CheckBoxG instance.
		return getHiddenValue(context, lookupName);
	}

	/*----------------------------------------------------------------------
	 *	OVERRIDES
	 *----------------------------------------------------------------------*/
	/**
	 *	Do nothing.  Overridden to suppress the FormElementG's functionality.
      *
	 */
	protected void addFormChangeEvents( ) 
	{
	}
	
	/*----------------------------------------------------------------------
	 *	PUBLIC METHODS
	 *----------------------------------------------------------------------*/

	/**
     * Adds another notification to the list of notifications executed when editor is selected.
     * 
     * @param selectNotifier	Another notifier to append.
     */
    public void addSelectNotifier(Notifier selectNotifier) 
	{
        mySelectNotifier.addNotifier(selectNotifier);
    }
    
    /**
     * Adds another notification to the list of notifications executed when editor is deselected.
     * 
     * @param deselectNotifier	Another notifier to append.
     */
    public void addDeselectNotifier(Notifier deselectNotifier) 
	{
        myDeselectNotifier.addNotifier(deselectNotifier);
    }
    
    /**
     * Return the current state of the checkbox.
     * @return  True for checked. False for unchecked.
     */
	public boolean getSelected() 
	{ 
		// Any value other than exactly "on", including null, reads as unchecked.
		return CHECKBOX_ON.equals(this.myHiddenField.getValue()); 
	}

	/*----------------------------------------------------------------------
	 *	GET NODE LISTS
	 *----------------------------------------------------------------------*/
	/**
	 * Generate the <input type=checkbox... > tag and its contents.
	 * 
     * @see com.hp.vse.ui.glib.FormElementG#getInputObjectNodeList(org.w3c.dom.Document)
	 */
	public NodeList getInputObjectNodeList( Document document )
	{
		// create the node list
		GNodeList returnList = new GNodeList( document );		

		// create the input tag
		Element inputTag = document.createElement( "input" );
		inputTag.setAttribute( "type", "checkbox" );
		inputTag.setAttribute( "name", getName() );
		applyCommonInputAttr( inputTag );
		
		// The notifier script below replaces onclick outright. This assert keeps an onclick set
		// earlier from being lost silently.
		assert (newAttributes.get("onclick") == null) : this.getClass().getName() + "s onclick was set and will be overwritten by notifier.";

		// add select notifiers
		// TODO: Fix this kludge which emits JavaScript code
		assert( mySelectNotifier != null && myDeselectNotifier != null);

		// The script finds the box by the id getName(), so the rendered element must carry that
		// id. The select branch runs when the box is checked after the click.
		inputTag.setAttribute( "onclick", 
						"{ if ( document.getElementById('" + getName() + "').checked ) "
							+ "  { " + mySelectNotifier.emit() + " } "
							+ "  else { " + myDeselectNotifier.emit() + "  } }" );

		// The checked attribute is written only when selected; leaving it out is what renders an
		// unchecked box.
		boolean selected = getSelected();

		//If CHECKBOX_ON then add the checked attribute
		if ( selected ) 
			inputTag.setAttribute( "checked", CHECKBOX_ON );

		// Add tag.
		returnList.add( inputTag );
		
		// Add markers, for computing
		Comment comment = document.createComment("End: " + getName());
		// The trailing comment marks where this gadget's markup ends.
		returnList.add( comment );
		
		return returnList;
		}

	/**
	 * Generates the entire gadget like a "div" in HTML.
     * @see com.hp.vse.ui.glib.FormElementG#getNodeList(org.w3c.dom.Document)
	 */
	public NodeList getNodeList( Document document )
	{
		GNodeList nodeList = new GNodeList( document );
		
		// hidden input
		NodeList hiddenList = myHiddenField.getNodeList( document );
		// The hidden input goes into the same node list as the checkbox so that it is posted along
		// with the form.
		nodeList.add( hiddenList );
		
		// Paint, includes text and input object ala FormElementG
		NodeList superPaint = super.getNodeList( document );
		nodeList.add(superPaint);
		
		return nodeList;
		}
    
	/*----------------------------------------------------------------------
	 *	STATIC METHODS
	 *----------------------------------------------------------------------*/

	/**
	 * Static utilities to set whether a checkbox is selected.
	 * 
	 * @param context	The context of the current page.
	 * @param name		The name of the checkbox to access.
	 * @param isSelected	The value to the checkbox is selected.
	 */
	public static void setSelected( Context context, String name, boolean isSelected ) 
	{
		// The static form writes the hidden value under the derived name, for a checkbox that may
		// not have been built yet.
		String hiddenInputName = getHiddenInputName( name );
		String hiddenValue = isSelected ? CHECKBOX_ON : CHECKBOX_RESET;
		set( context, hiddenInputName, hiddenValue);
	}
	
	/*----------------------------------------------------------------------
	 *	CONVERSION METHODS
	 *----------------------------------------------------------------------*/

	/**
	 * Sets the current state of the check box to default.
	 * The user has to overwrite it if not.
	 */
	public void setDefault() {
		// A box is selected only when the hidden input has no value at all. An existing "reset" is
		// left as it is.
		String hiddenValue = myHiddenField.get();
		if(hiddenValue == null)
			setSelected(true);
		}
	
	/**
	 * Same as addSelectNotifier.
	 * @param selectNotifier At attach onSelect nodifier.
	 */
	public void setSelectNotifier(Notifier selectNotifier)
		{
		addSelectNotifier(selectNotifier);
		}

	/**
	 * Same as addDeselectNotifier.
	 * @param deselectNotifier At attach onDeselect nodifier.
	 */
	public void setDeselectNotifier(Notifier deselectNotifier)
		{
		addDeselectNotifier(deselectNotifier);
		}
}
