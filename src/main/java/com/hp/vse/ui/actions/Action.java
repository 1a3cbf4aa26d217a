/*
 * Turns actions into compact XML strings with XMLEncoder and rebuilds them with XMLDecoder. encode
 * cuts off the text before the first "<object" and from the last "</java>" onward. It keeps these
 * once in the shared prefix and suffix and records the remaining body in a shared set. decode
 * accepts only bodies from that set and wraps them back in prefix and suffix before parsing. So
 * decode succeeds only for strings an earlier encode in the same class produced.
 */
package com.hp.vse.ui.actions;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibSession;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class Action {
	private static volatile String prefix;
	private static volatile String suffix;
	/**
	 * Every XMLEncoder and XMLDecoder use runs under this lock, which also guards the one-time
	 * setup of prefix and suffix.
	 */
	private static Object encoderLock = new Object();

	// We keep a set of encoded actions that the system believes it created. This
	// prevents the user from submitting an action string unknown to the system.
	private static Set allowedActions = Collections.synchronizedSet(new HashSet());

	public abstract void perform(Context aContext, GlibSession session) throws IOException;

	/**
	 * getConstructor finds only public constructors. A subclass without a public no-argument
	 * constructor therefore fails here, when first built, rather than later when XMLDecoder or
	 * loadAction has to create it.
	 */
	public Action() {
		Class myClass = getClass();
		try {
			myClass.getConstructor();
		} catch (NoSuchMethodException except) {
			throw new RuntimeException("Class '" + myClass.getName() + "' needs a default (no argument) constructor.");
		}
	}

	public String encode() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		synchronized (encoderLock) {
			XMLEncoder encoder = new XMLEncoder(out);
			encoder.writeObject(this);
			encoder.close();
		}
		String result;
		try {
			result = out.toString("UTF-8");
		} catch (UnsupportedEncodingException except) {
			throw new RuntimeException(except);
		}

		// For one output, start is the first element inside the root and end is where the root
		// closes, so the kept slice is exactly the serialized object.
		int start = result.indexOf("<object");
		int end = result.lastIndexOf("</java>");
		if (start == -1 || end == -1) {
			throw new RuntimeException("Unrecognized form of encoded action: '" + result + "'");
		} // if
		if (Action.prefix == null) {
			synchronized (encoderLock) {
				if (Action.prefix == null) {
					// suffix first: a thread that sees prefix set then sees suffix too.
					Action.suffix = result.substring(end);
					Action.prefix = result.substring(0, start);
				}
			}
		}

		result = result.substring(start, end);
		// Each line break, with the spaces around it, is removed so the body is one line; decode
		// must later receive this exact string.
		result = result.replaceAll(" *[\r\n]+ *", "");

		allowedActions.add(result);
		return result;
	}

	public static Action decode(String encodedAction) {
		assert prefix != null && suffix != null;
		if (!allowedActions.contains(encodedAction)) {
			throw new RuntimeException("Attempt to decode disallowed Action.");
		}
		// XMLDecoder needs a whole document, so the stored header and closing text are put back
		// around the body.
		String workAction = prefix + encodedAction + suffix;

		Action result = null;
		synchronized (encoderLock) {
			XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(workAction.getBytes(StandardCharsets.UTF_8)));
			result = (Action)decoder.readObject();
			decoder.close();
		}
		return result;
	}

	/**
	 * newInstance uses the no-argument constructor; each checked failure is rethrown unchecked,
	 * and a class that is not an Action fails the cast.
	 */
	public static Action loadAction(String className) {
		try {
			Class theClass = Class.forName(className);
			return (Action)theClass.newInstance();
		} catch (ClassNotFoundException except) {
			throw new RuntimeException(except);
		} catch (InstantiationException except) {
			throw new RuntimeException(except);
		} catch (IllegalAccessException except) {
			throw new RuntimeException(except);
		}
	}

}
