package com.hp.vse.ui.styles;

/**
 * This is padding.
 */
public class Padding extends StyleElement {
	private Insets insets;
	public static final Padding ZERO = new Padding(Insets.NONE);
	
	private Padding(Insets insets) {
		super("padding");
		assert insets != null;
		this.insets = insets;
	}
	

	public StyleElement applyDefaults(StyleElement defaults) {
		return this; // this style is not inherited
	}
	
	public String toStyleString(StyleElement defaults) {
		Padding p = (Padding)defaults;
		// A null postfix gives keys such as padding-left:4px; defaults must be a Padding or null.
		return insets.toStyleString("padding", null, p!=null? p.insets: null);
	}
	
	/**
	 * Padding.
	 * @param insets padding for each side in pixels
	 */
	public static Padding make(Insets insets) {
		return new Padding(insets); 
	}
	
	
}
