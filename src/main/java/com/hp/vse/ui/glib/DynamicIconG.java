package com.hp.vse.ui.glib;

/**
 * Abstract superclass for gadgets that generate an image each time they are
 * rendered.
 */

public abstract class DynamicIconG extends IconG {

	/**
	 * Create a DynamicIconG given its name, tooltip, source, width and height.
	 * 
	 * @param context
	 *            session context
	 * @param name
	 *            gadget name
	 * @param tooltip
	 *            tooltip text
	 * @param sourceClass
	 *            DynamicIconSource implementation that creates the icon image
	 * @param width
	 *            width of image in pixels
	 * @param height
	 *            height of image in pixels
	 * @param parameters
	 *            optional parameters to the DynamicIconSource in
	 *            "name=value[&name=value...]" form
	 */

	protected DynamicIconG(Context context, String name, String tooltip,
			Class sourceClass, int width, int height, String parameters) {
		super(context, name, context.getContextPath() + DynamicIconServlet.PATH
				+ "?" + DynamicIconServlet.NAME + "=" + name + "&"
				+ DynamicIconServlet.SOURCE + "="
				+ sourceClass.getName() + "&" + DynamicIconServlet.WIDTH + "="
				+ width + "&" + DynamicIconServlet.HEIGHT + "=" + height
				+ (parameters != null ? ("&" + parameters) : ""), height, width,
				tooltip);
		assert DynamicIconSource.class.isAssignableFrom(sourceClass);
		if (!DynamicIconSource.REGISTRY.containsKey(sourceClass.getName())) {
			try {
				DynamicIconSource.REGISTRY.put(sourceClass.getName(), sourceClass.newInstance());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
