package com.hp.vse.ui.styles;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * A set of style elements, at most one of each key, and CSS class names. apply writes them onto
 * an HTML element.
 */
public class Style {
	/**
	 * The defaults of a panel: what a plain div shows. apply writes only the differences from
	 * these.
	 */
	public static final Style PANEL = make(new StyleElement[] {
		Dimension.make(Length.AUTO, Length.AUTO),
		Border.ZERO,
		Padding.ZERO,
		Display.BLOCK,
		WhiteSpace.NORMAL
	});
	/** The grey panel. */
	public static final Style GREY = new Style(new StyleElement[0], "greyPanel");

	private Map elements = new LinkedHashMap(); // key -> StyleElement
	private Set classNames = new LinkedHashSet();

	private Style(StyleElement[] elements, String className) {
		for (int i = 0; i < elements.length; i++)
			this.elements.put(elements[i].getKey(), elements[i]);
		if (className != null)
			classNames.add(className);
	}

	public static Style make(StyleElement[] elements) {
		return new Style(elements, null);
	}

	/**
	 * Returns a new style: each element of this style with the defaults of the matching element
	 * of the given styles applied, in list order, and the elements and class names of the given
	 * styles that this style lacks.
	 * @param styles a List of Style
	 */
	public Style combine(List styles) {
		Style result = new Style(new StyleElement[0], null);
		result.elements.putAll(elements);
		result.classNames.addAll(classNames);
		for (Iterator iter = styles.iterator(); iter.hasNext();) {
			Style defaults = (Style) iter.next();
			for (Iterator els = defaults.elements.values().iterator(); els.hasNext();) {
				StyleElement d = (StyleElement) els.next();
				StyleElement e = (StyleElement) result.elements.get(d.getKey());
				result.elements.put(d.getKey(), e != null ? e.applyDefaults(d) : d);
			}
			result.classNames.addAll(defaults.classNames);
		}
		return result;
	}

	/**
	 * Writes the elements that differ from the panel defaults as the style attribute, and the
	 * class names as the class attribute.
	 */
	public void apply(Element element) {
		StringBuffer style = new StringBuffer();
		for (Iterator iter = elements.values().iterator(); iter.hasNext();) {
			StyleElement e = (StyleElement) iter.next();
			style.append(e.toStyleString((StyleElement) PANEL.elements.get(e.getKey())));
		}
		if (style.length() > 0)
			element.setAttribute("style", style.toString());
		StringBuffer classes = new StringBuffer();
		for (Iterator iter = classNames.iterator(); iter.hasNext();)
			classes.append(classes.length() > 0 ? " " : "").append(iter.next());
		if (classes.length() > 0)
			element.setAttribute("class", classes.toString());
	}
}
