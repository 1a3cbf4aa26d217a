package com.hp.vse.ui.styles;

/**
 * This is bordered.
 */
public class Border extends StyleElement {
	private Insets insets;
	public static final Border ZERO = new Border(Insets.NONE);
	
	private Border(Insets insets) {
		super("border");
		assert insets != null;
		this.insets = insets;
	}
	

	public StyleElement applyDefaults(StyleElement defaults) {
		// Borders are never inherited, so a missing border stays missing rather than being copied
		// from defaults.
		return this; // this style is not inherited
	}
	
	public String toStyleString(StyleElement defaults) {
		Border b = (Border)defaults;
		// Uneven sides give keys such as border-left-width:2px; equal sides give one border-width:2px;
		return insets.toStyleString("border", "width", b!=null? b.insets: null);
	}
	
	/**
	 * Bordered.
	 * @param insets border widths in pixels
	 */
	public static Border make(Insets insets) {
		return new Border(insets); 
	}
	
	
}
