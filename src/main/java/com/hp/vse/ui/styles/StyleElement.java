package com.hp.vse.ui.styles;

public abstract class StyleElement {
	private String key;
	

	/**
	 * Each subclass passes its own fixed, non-null key.
	 */
	protected StyleElement(String key) { 
		assert key!=null;
		this.key = key; 
	}
	
	public String getKey() { return key; }
	/**
	 * Elements of one kind share a hash, whatever their values.
	 */
	public int hashCode() { return key.hashCode(); }
	
	/**
	 * Apply default style.
	 * @return this if not modified, new style element if modified
	 */
	public abstract StyleElement applyDefaults(StyleElement defaults);

	/**
	 * Get text representation of the style.
	 * CSS style fragment that can be embedded in e.g. style attribute of HTML.
	 * Only differences from defaults are returned.
	 */
	public abstract String toStyleString(StyleElement defaults);
}
