package com.hp.vse.ui.styles;

public class Display extends StyleElement {
	private String value; // CSS style:  inline, block, none, etc
	
	public static final Display INLINE = new Display("inline");
	public static final Display BLOCK = new Display("block");
	
	private Display(String value) {
		super("display");
		this.value = value;
	}
	

	public StyleElement applyDefaults(StyleElement defaults) {
		return this; // this style is not inherited
	}
	
	/**
	 * Identity is enough here because the private constructor leaves only the shared constants.
	 */
	public String toStyleString(StyleElement defaults) {
		return
			defaults==this? "":
			"display:"+value+";";
	}
	
}
