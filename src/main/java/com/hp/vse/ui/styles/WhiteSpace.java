/*
 * Offers three fixed white-space values, written as white-space:value; unless the defaults are
 * this same one.
 */
package com.hp.vse.ui.styles;

public class WhiteSpace extends StyleElement {
	private String value; // CSS style:  normal, nowrap, pre
	
	public static final WhiteSpace NORMAL = new WhiteSpace("normal");
	public static final WhiteSpace NOWRAP = new WhiteSpace("nowrap");
	public static final WhiteSpace PRESERVED = new WhiteSpace("pre");
	
	private WhiteSpace(String value) {
		super("white-space");
		this.value = value;
	}
	

	public StyleElement applyDefaults(StyleElement defaults) {
		return this; // this style is not inherited
	}
	
	public String toStyleString(StyleElement defaults) {
		// An identity check works because the private constructor allows only the three constants.
		return
			defaults==this? "":
			"white-space:"+value+";";
	}
	
}
