/*
 * Serves PNG images built by a DynamicIconSource named in the request. The source is found by
 * class name in the shared DynamicIconSource.REGISTRY, which the DynamicIconG constructor fills
 * before it builds the URL this servlet receives. Width, height and the session's GlibSession,
 * stored under "VsSession", are passed to the source.
 */
package com.hp.vse.ui.glib;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet that dynamically generates icon images given a DynamicIconSource.
 */

public class DynamicIconServlet extends HttpServlet {

	// run headless on HP-UX
	static {
		// The static initializer runs once, when the class loads, so the headless setting is made
		// before this servlet draws any images.
		String os = System.getProperty("os.name");
		if (os != null && os.startsWith("HP-UX")) {
			System.setProperty("java.awt.headless", "true");
		}
	}
	/**
	 * Servlet path.
	 */

	public static final String PATH = "/dynicon";

	/**
	 * Request parameter names.
	 */

	public static final String NAME = "name";

	/**
	 * These names match the query string that DynamicIconG builds.
	 */
	public static final String SOURCE = "source";

	public static final String WIDTH = "width";

	public static final String HEIGHT = "height";

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest
	 * , javax.servlet.http.HttpServletResponse)
	 */

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		assert PATH.startsWith(request.getServletPath());

		HttpSession httpSession = request.getSession();

		GlibSession session = (GlibSession) httpSession
				.getAttribute("VsSession");
		String widthString = request.getParameter(WIDTH);
		// A missing or non-numeric width or height makes parseInt throw a NumberFormatException.
		int width = Integer.parseInt(widthString);
		String heightString = request.getParameter(HEIGHT);
		int height = Integer.parseInt(heightString);
		String sourceClassName = request.getParameter(SOURCE);
		DynamicIconSource source = (DynamicIconSource) DynamicIconSource.REGISTRY
				.get(sourceClassName);
		// The full parameter map is passed on, including any extra name=value pairs appended by
		// DynamicIconG.
		byte[] pngImage = source.create(session, width, height, request
				.getParameterMap());
		response.setContentType("image/png");
		// no-store makes the browser request a freshly generated image each time.
		response.setHeader("cache-control","no-store");
		OutputStream outputStream = response.getOutputStream();
		try {
			outputStream.write(pngImage);
		} catch (IIOException except) {
			// image write failures are ignored
		}
		outputStream.close();
	}
}
