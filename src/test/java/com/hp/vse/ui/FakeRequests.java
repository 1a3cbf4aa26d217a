/*
 * Builds a real ContextImpl over JDK dynamic proxies of the servlet request, session and response,
 * so tests can run actions without a container. The request answers parameter lookups from a map
 * filled from name and value pairs, and reports context path /vse and servlet path /page. The
 * response hands out a writer and records the URL of each sendRedirect in the caller's list.
 */
package com.hp.vse.ui;

import com.hp.vse.ui.glib.ContextImpl;
import com.hp.vse.ui.glib.VersionedNameValueDB;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A real ContextImpl over a request to /vse/page with the given parameters; the response records
 * redirects.
 */
public class FakeRequests {

    /**
     * @param params name, value, name, value...
     * @param redirects receives every URL the response is redirected to
     */
    public static ContextImpl context(String[] params, final List redirects) {
        final Map parameters = new HashMap();
        // params must have an even length, since an odd count makes params[i + 1] run past the
        // end; each name maps to a one-element array, the form getParameterValues returns.
        for (int i = 0; i < params.length; i += 2) {
            parameters.put(params[i], new String[] { params[i + 1] });
        }
        // The session proxy answers each call with null.
        final Object session = proxy(HttpSession.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return null;
            }
        });
        HttpServletRequest request = (HttpServletRequest) proxy(HttpServletRequest.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                String n = m.getName();
                if (n.equals("getParameterValues")) return parameters.get(a[0]);
                // Returns the first value of the name, or null when the name is absent.
                if (n.equals("getParameter")) return parameters.containsKey(a[0]) ? ((String[]) parameters.get(a[0]))[0] : null;
                if (n.equals("getParameterMap")) return parameters;
                if (n.equals("getParameterNames")) return Collections.enumeration(parameters.keySet());
                if (n.equals("getSession")) return session;
                if (n.equals("getContextPath")) return "/vse";
                if (n.equals("getServletPath")) return "/page";
                if (n.equals("getLocale")) return Locale.ENGLISH;
                return null;
            }
        });
        // Output written through the response goes into a StringWriter that nothing reads back.
        final PrintWriter writer = new PrintWriter(new StringWriter());
        HttpServletResponse response = (HttpServletResponse) proxy(HttpServletResponse.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                if (m.getName().equals("getWriter")) return writer;
                // The URL is only recorded; the call returns null and nothing is sent.
                if (m.getName().equals("sendRedirect")) redirects.add(a[0]);
                return null;
            }
        });
        return new ContextImpl(request, response, new VersionedNameValueDB());
    }

    /**
     * Each proxy implements only the one interface and routes every call to the handler.
     */
    private static Object proxy(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(FakeRequests.class.getClassLoader(), new Class[] { type }, handler);
    }
}
