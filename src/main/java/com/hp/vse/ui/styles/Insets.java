package com.hp.vse.ui.styles;

import java.util.Arrays;

/**
 * This is Swing Insets equivalent.
 * WARNING The order of the sides differs from Swing insets!
 */
public class Insets {
	public static final int LEFT = 0;
	public static final int TOP = 1;
	public static final int RIGHT = 2;
	public static final int BOTTOM = 3;
	/**
	 * Indexed by the LEFT, TOP, RIGHT and BOTTOM constants; sideNames must keep the same order.
	 */
	private int[] insets;	// [left, top, right, bottom]
	
	private static final String[] sideNames = {"left", "top", "right", "bottom"};
	
	public static final Insets NONE = even(0);
	public static final Insets INHERITED = new Insets(new int[4], true);
	
	
	private Insets(int[] insets, boolean inherited) {
		assert insets.length==4;
		this.insets = insets;
	}
	
	
	public int getLeft() { return insets[LEFT]; }
	public int getRight() { return insets[RIGHT]; }
	public int getTop() { return insets[TOP]; }
	public int getBottom() { return insets[BOTTOM]; }
	
	
	public boolean equals(Object other) {
		Insets o = (Insets)other;
		return Arrays.equals(insets, o.insets);
	}
	
	public int hashCode() {
		// Equal arrays always give equal sums, so hashing on left and top alone stays consistent
		// with equals.
		return (insets[LEFT]+insets[TOP])%16;
	}
	
	
	/**
	 * Returns a copy, so callers cannot change this instance.
	 */
	public int[] toArray() { return insets.clone(); }
	
	public boolean isEqualSides() {
		for (int i=1;i<4;i++)
			if (insets[i]!=insets[0])
				return false;
		return true;
	}
	
	public String toStyleString(String prefix, String postfix, Insets defaults) {
		if (defaults!=null && equals(defaults))
			return "";
		// Equal sides collapse to one property, e.g. even(3) with prefix padding gives padding:3px;
		// and with postfix width border-width:3px; otherwise only sides differing from defaults
		// are listed.
		String suffix = postfix!=null? "-"+postfix: "";
		if (isEqualSides())
			return prefix+suffix+":"+getLeft()+"px;";
		else {
			StringBuffer result = new StringBuffer();
			for (int i=0;i<4;i++) {
				if (defaults==null || insets[i]!=defaults.insets[i])
					result.append(prefix+"-"+sideNames[i]+suffix+
							":"+insets[i]+"px;");
			}
			return result.toString();
		}
	}
	
	
	public static final Insets insets(int left, int top, int right, int bottom) {
		return new Insets(new int[]{left, top, right, bottom}, false);
	}

	public static final Insets even(int a) {
		return insets(a, a, a, a);
	}

}
