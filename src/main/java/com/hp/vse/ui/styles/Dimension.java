/*
 * Holds a width and height for the size key, where one side may be null but not both.
 * applyDefaults fills a missing side from a default Dimension. toStyleString writes only the sides
 * that differ from those defaults.
 */
package com.hp.vse.ui.styles;

/**
 * This is dimension.
 */
public class Dimension extends StyleElement {
	private Length width;
	private Length height;
	
	private Dimension(Length w, Length h) {
		super("size");
		assert w!=null || h!=null;
		this.width = w;
		this.height = h;
	}
	

	public StyleElement applyDefaults(StyleElement defaults) {
		Dimension d = (Dimension)defaults;
		if (width!=null & height!=null)
			return this; // size is specified, so default is ignored
		else
			return make(
				width!=null? width: d.width, 
				height!=null? height: d.height
			);
	}
	
	public String toStyleString(StyleElement defaults) {
		StringBuffer result = new StringBuffer();
		Dimension d = (Dimension)defaults;
		// Example: width 50% against a default width of 50% writes nothing; against 30px it writes
		// width:50%;.
		if (width!=null && (d==null || !width.equals(d.width)))
			result.append(width.toStyleString("width"));
		if (height!=null && (d==null || !height.equals(d.height)))
			result.append(height.toStyleString("height"));
		return result.toString();
	}
	
	public static Dimension make(Length w, Length h) {
		return new Dimension(w, h);
	}

	public static Dimension width(Length w) {
		return make(w, null);
	}

	public static Dimension height(Length h) {
		return make(null, h);
	}

}
