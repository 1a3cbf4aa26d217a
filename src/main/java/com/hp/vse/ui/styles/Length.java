/*
 * Represents a non-negative length in pixels, in percent, or as auto. parse reads it from CSS-like
 * text, and toString and toStyleString write it back.
 */
package com.hp.vse.ui.styles;

import java.util.Locale;

/**
 * This is length for style attributes.
 * Length is either in pixels or in percent or auto.
 */
public class Length {
	public static final Length MAX = new Length(100, true, false);
	public static final Length ZERO = new Length(0, false, false);
	public static final Length AUTO = new Length(0, false, true);
	
	private int value;
	private boolean percent; // otherwise: pixels
	private boolean auto;
	
	
	private Length(int value, boolean percent, boolean auto) {
		assert value >= 0;
		this.value = value;
		this.percent = percent;
		this.auto = auto;
	}
	
	public boolean equals(Object other) {
		if (!(other instanceof Length))
			return false;
		Length o = (Length)other;
		return value==o.value && percent==o.percent && auto==o.auto;
	}
	
	public int hashCode() {
		// Uses only value, which stays consistent with equals because equal lengths always share
		// their value.
		return value%16;
	}
	
	
	public boolean isPixels() { return !auto && !percent; }
	public boolean isPercent() { return percent; }
	public boolean isAuto() { return auto; }

	public int getValue() { return value; }
	
	public String toString() {
		if (auto) return "auto";
		return percent? value+"%": value+"px";
	}
	
	
	public static Length pixels(int n) { 
		return new Length(n, false, false); 
	}
	public static Length percent(int n) { 
		return new Length(n, true, false); 
	}

	/**
	 * Suffixes are checked in order: auto, then %, then px, then a plain number read as pixels.
	 * For example "40%" gives percent(40), and "12PX" lowercases to pixels(12). A non-numeric rest
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	public static Length parse(String s) {
		String lower = s.toLowerCase(Locale.ENGLISH);
		if (lower.endsWith("auto"))
			return AUTO;
		else if (lower.endsWith("%"))
			return percent(Integer.parseInt(lower.substring(0, lower.length()-1)));
		else if (lower.endsWith("px"))
			return pixels(Integer.parseInt(lower.substring(0, lower.length()-2)));
		else
			return pixels(Integer.parseInt(lower));
	}
	
	/**
	 * Example: pixels(5).toStyleString("width") gives width:5px;.
	 */
	public String toStyleString(String attr) {
		return attr+":"+toString()+";";
	}

}
