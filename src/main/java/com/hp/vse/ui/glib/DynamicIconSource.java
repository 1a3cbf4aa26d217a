package com.hp.vse.ui.glib;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates dynamic icons.
 */

public interface DynamicIconSource {

	static final Map REGISTRY = new HashMap();

	/**
	 * Creates a dynamic icon image in PNG format. This method is called for
	 * icons with a DynamicIconSource. It creates dynamic images on the fly.
	 * This is usually used to draw graphs. Eg a line graph containing the
	 * latest statistics.
	 * 
	 * @param session
	 *            session context
	 * @param width
	 *            width of image in pixels
	 * @param height
	 *            height of image in pixels
	 * @param parameters
	 *            servlet request parameters
	 * @return PNG format image
	 */

	abstract byte[] create(GlibSession session, int width, int height,
			Map parameters);
}
