package com.hp.vse.ui.glib;

/**
 * A gadget that displays a status icon. (critical, major, minor, warning, info,
 * disabled, unknown, normal)
 */
public class StatusIconG extends IconG {

	/**
	 * Used both as the icon's width and height and as the size suffix in the image file name.
	 */
	private static final int DEFAULTICONSIZE = 13;

	/**
	 * Fixed set of status types. The private constructor limits instances to the eight constants
	 * below. toString gives the image base name used to build the file path.
	 */
	public static class StatusType {
		private final String altTextKey;
		private final String image;
		private StatusType(String sType, String altKey) {
			image = sType;
			altTextKey = altKey;
		}
		public String toString() {
			return image;
		}
		private String getAltTextKey() {
			return altTextKey;
		}

		/**
		 * A critical message.
		 */
		public static final StatusType CRITICAL = new StatusType(
				"status_critical", "Status.Critical.text");
		/**
		 * A disabled status.
		 */
		public static final StatusType DISABLED = new StatusType(
				"status_disabled", "Status.Disabled.text");
		/**
		 * An info message.
		 */
		public static final StatusType INFO = new StatusType("status_info",
				"Status.Info.text");
		/**
		 * A major message.
		 */
		public static final StatusType MAJOR = new StatusType("status_major",
				"Status.Major.text");

		/**
		 * A minor message.
		 */
		public static final StatusType MINOR = new StatusType("status_minor",
				"Status.Minor.text");
		/**
		 * A normal message.
		 */
		public static final StatusType NORMAL = new StatusType("status_normal",
				"Status.Normal.text");
		/**
		 * An unknown status.
		 */
		public static final StatusType UNKNOWN = new StatusType(
				"status_unknown", "Status.Unknown.text");
		/**
		 * A warning message.
		 */
		public static final StatusType WARNING = new StatusType(
				"status_warning", "Status.Warning.text");
	}

	/**
	 * Creates a icon with the default size (DEFAULTICONSIZE).
	 * 
	 * @param context
	 * @param name
	 *            The name of the image.
	 * @param st
	 *            The type of status message to display.
	 */
	public StatusIconG(Context context, String name, StatusType st) {
		// The alt text is looked up from the context by the type's resource key. The context is
		// used before the superclass constructor runs, so it must not be null.
		this(context, name, st, DEFAULTICONSIZE, context.getResource(st
				.getAltTextKey()));
	}

	/**
	 * Creates a icon with the default size (DEFAULTICONSIZE) and an override
	 * for the alternate text string.
	 * 
	 * @param context
	 * @param name
	 *            The name of the image.
	 * @param st
	 *            The type of status message to display.
	 * @param altText
	 *            The alternate test.
	 */
	public StatusIconG(Context context, String name, StatusType st,
			String altText) {
		this(context, name, st, DEFAULTICONSIZE, altText);
	}

	/**
	 * Private constructor which takes the icon size and the other parameters.
	 * 
	 * @param context
	 * @param name
	 * @param st
	 * @param size
	 * @param altText
	 */
	private StatusIconG(Context context, String name, StatusType st, int size,
			String altText) {
		// The path is the image path, then "/", then the type name, then "_", then the size, then
		// ".gif". For example, CRITICAL at the default size gives status_critical_13.gif.
		super(context, name, getImagePath(context) + "/" + st.toString() + "_"
				+ size + ".gif", size, size, altText);
		setAlignText(Alignment.CENTER);
	}
}
