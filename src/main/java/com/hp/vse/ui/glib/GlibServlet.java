package com.hp.vse.ui.glib;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** 
 * GlibServlet.
 */
public abstract class GlibServlet extends HttpServlet implements SingleThreadModel {
    /** Attribute name used when storing session in HTTP session. */
    public static final String SESSION_ATTRIBUTE = "VsSession";
    
    
    public GlibServlet() {
    }

    /**
     * Recent-request trace kept in the HTTP session and shown on the exception page.
     */
    protected class TraceLog {

        private List<String> messages = new LinkedList<String>();
        private static final int MAX_SIZE = 10;
        
        private TraceLog() {
            
        }
        
        /**
         * Keeps at most MAX_SIZE messages. The 11th log call drops the oldest, so only the last
         * ten requests remain.
         */
        public synchronized void log(String message) {
            while (messages.size() >= MAX_SIZE) {
                messages.remove(0);
            }
            messages.add(message);
        }

        /**
         * Returns a copy, so later log calls do not change what the caller sees.
         */
        public synchronized List<String> getMessages() {
            return new ArrayList<String>(messages);
        }
    }

    /**
     * Created lazily and stored in the session, so the trace covers all requests of one HTTP
     * session.
     */
    private TraceLog getTraceLog(HttpServletRequest request) {
        final String TRACE_LOG_ATTRIBUTE = "traceLog";
        TraceLog log = (TraceLog) request.getSession().getAttribute(TRACE_LOG_ATTRIBUTE);
        if (log == null) {
            log = new TraceLog();
            request.getSession().setAttribute(TRACE_LOG_ATTRIBUTE, log);
        }
        return log;
    }

    static {
        // Set java.awt.headless so that Java2D headless processing will be used.
        String osName = System.getProperty("os.name");
        // Forces headless mode only when the OS name matches this prefix; on other systems the JVM
        // default is kept.
        if (osName != null && osName.startsWith("HP-UX")) {
            System.setProperty("java.awt.headless", "true"); 
        }
    }
    
    /** Process a GET request. */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        processRequest(request, response);
    }
    
    /** Process a POST request. */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        processRequest(request, response);
    }

    /** Process a request... GET or POST */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        try {
            // Must come before any parameter is read, including by logRequest below, or parameters
            // may be decoded with the wrong charset.
            request.setCharacterEncoding("utf-8");
            response.setHeader("content-type", "text/html; charset=utf-8");

            // Logged before authentication and dispatch, so the failing request itself appears in
            // the trace on the exception page.
            logRequest(request);
            
            // Assertions are caught below and shown as an error page, not sent to the container.
            assert request.getServletPath().startsWith(getServletPath()) : 
                request.getServletPath();

            GlibSessionImpl session = getAuthenticatedSession(request, response);
            // A null session ends the request without writing a page body.
            if (session != null) {
                session.update(request);                
                // Headers set here are only sent if nothing has been written to the response yet.
                response.setHeader("cache-control", "no-store");
                Context context = session.createContext(request, response);

                // Pass the servlet session id to the page through a context property.
        	    HttpSession httpSession = request.getSession ();
                context.setProperty(Context.HTTP_SESSION_ID, httpSession.getId());

                // Resolves the controller from the path info; the default ignores it.
                Class controllerClass = getControllerClass(request.getPathInfo());
                GlibController controller = getController(httpSession, controllerClass);

                // Tells the context before process runs, so gadgets built during the request can
                // see it.
                if (controller instanceof PersistentSelection) {
                    context.setPersistentSelection(true);
                }
                controller.process(context, session);  
            }            
        } catch (java.io.IOException ioex) {
            // Catch it and rethrow so that it isn't caught by the generic Exception catch.
            // Otherwise if we get an IOException while writing out the exception display, we
            // can be caught in a never-ending sequence of IOExceptions being thrown, which
            // leads to stack overflows.  When can we get IOExceptions?  Well, if a user
            // clicks to a different page before a page finishes loading, the connection
            // is terminated.  Servlet containers will normally respond with an IOException in this case
            throw ioex;
        } catch (Exception ex) {
            // Internal server error.

            // Display an error page and log the error to System.out.
            displayExceptionPage(request, response, ex);
        } catch (AssertionError aerr) {
            // AssertionError is an Error, not an Exception, so it needs its own catch to reach the
            // error page.
            displayExceptionPage(request, response, aerr);
       
        }
        
    }

    /**
     * Records the method, the URI and all parameters as one trace line, for example "GET
     * /x;a=[1];b=[2, 3];".
     */
    private void logRequest(HttpServletRequest request) {
        StringBuffer sb = new StringBuffer();
        sb.append(request.getMethod());
        sb.append(" ");
        sb.append(request.getRequestURI());
        sb.append(";");
        logRequestParameters(request, sb);
        getTraceLog(request).log(sb.toString());
    }

    private void logRequestParameters(HttpServletRequest request, StringBuffer sb) {
        List<String> paramNames = new ArrayList<String>();
        Enumeration e = request.getParameterNames();
        while (e.hasMoreElements()) {
            String paramName = (String) e.nextElement();
            paramNames.add(paramName);
        }
        // Sorted by name, so the same request always gives the same trace line.
        Collections.sort(paramNames);
        Iterator<String> i = paramNames.iterator();
        while (i.hasNext()) {
            String paramName = i.next();
            logRequestParameter(request, sb, paramName);
        }
    }

    private void logRequestParameter(HttpServletRequest request, StringBuffer sb, String paramName) {
        String[] values = request.getParameterValues(paramName);
        sb.append(paramName);
        sb.append("=");
        // Writes "null" when no value array is returned for this name.
        if (values == null) {
            sb.append("null");
        } else {
            sb.append(Arrays.asList(values).toString());
        }
        sb.append(";");
    }

    /**
     * Writes an exception page for the throwable, including the recent request
     * trace, to the response.
     * @param request the request triggering the error
     * @param response the servlet reponse where the exception should be reported
     * @param ex the throwable containing error data to be displayed on the
     *        exception page.
     */
    protected void displayExceptionPage(HttpServletRequest request, HttpServletResponse response, Throwable ex) throws IOException {

        // Passes the same live trace list held in the session.
        ExceptionPage ep = new ExceptionPage(request, getProductInfo(), ex, getTraceLog(request).getMessages());
        ep.write(response.getWriter());
        // print stack trace to System.out:
        ex.printStackTrace();
    }

    /**
     * Returns the product info object representing the current deployment
     * of the product resulting in rendering glib pages.
     *
     * @return A ProductInfo instance
     */
    protected ProductInfo getProductInfo() {
        return new ProductInfo();
    }

    private void displayPlainExceptionPage(HttpServletRequest request, HttpServletResponse response, Throwable ex) throws IOException {
        
        final String DOC_TYPE =
          "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\"\n" +
          "  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">";

        PrintWriter out = response.getWriter();
        out.println( "<?xml version=\"1.0\"?>" );
        out.println( DOC_TYPE );
        out.println( "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">" );
   
        out.println("<head><title>Servlet Internal Error Stack Trace</title></head>");
        out.println("<body bgcolor=\"#ffffff\" >");
        out.println("<h4>Internal error in " + escapeHtml(request.getRequestURI()) + "</h4>");
        out.println("<font size='3'>");

        Throwable t = ex;
        for (;;) {
            out.println("<pre>");
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            out.print(escapeHtml(trace.toString()));
            out.println("</pre>");

            t = t.getCause();
            if (t == null)
                break;

            out.println("<h5>Caused by:</h5>");
        }
    
        out.println("</font></body></html>");
        
        // print stack trace to System.out:
        ex.printStackTrace();
    }

    /**
     * Null becomes an empty string. The five HTML-special characters become entities; everything
     * else is copied unchanged.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** 
     * Returns class of controller.  Note that the default implementation will ignore
     * pathInfo, and just calls getControllerClass() used by derived classes
     * that wish to override the controller class default.
     * @param pathInfo the special servlet path info that identifies the type of controller
     * @return the controller class
     */
    protected Class getControllerClass (String pathInfo) {
    	// Default ignores pathInfo. Subclasses that serve several controllers from one servlet
    	// override this form.
    	return getControllerClass ();
    }
    
    protected Class getControllerClass () {
        // Reached only if neither getControllerClass form is overridden, so every request fails
        // here.
        throw new RuntimeException ("Must override one form of getControllerClass()");
    }

    /** Returns the servlet path this servlet is expected to be mapped to. */
    protected abstract String getServletPath();
    
    /**
     * Returns the session object stored in the HTTP session, creating and
     * storing a new one if none exists yet.
     *
     * @param request The HTTPServletRequest associated with the call
     * @param response The HTTPServletResponse associated with the call
     */
    
    protected GlibSessionImpl getAuthenticatedSession(HttpServletRequest request, HttpServletResponse response) {
        
        // If there is no session yet then we'll create a new GlibSession and save it in the HTTP session
        // so that subsequent calls can use the same object.

        HttpSession httpSession = request.getSession();
        // The session lives in the HTTP session under SESSION_ATTRIBUTE, so it lasts across
        // requests.
        GlibSessionImpl session = (GlibSessionImpl) httpSession.getAttribute(SESSION_ATTRIBUTE);

        if (session == null) {
            session = createSession(request, response);
            if (session != null) {
                // Stored only when createSession returns non-null. Otherwise creation is tried
                // again on every request.
                httpSession.setAttribute(SESSION_ATTRIBUTE, session);
                session.setAttribute("HttpSession", httpSession);
            }
        }
        
        return session;
    }
    
    /**
     * Uses the browser's preferred locale. Subclasses may return null to refuse a session.
     */
    protected GlibSessionImpl createSession(HttpServletRequest request, HttpServletResponse response) {
        return new GlibSessionImpl(request.getLocale());
    }

    public GlibController getController(HttpSession httpSession, Class controllerClass) {
    
        // Controllers are cached in the HTTP session under their class name.

        String className = controllerClass.getName();
        // Cached under the class name, so each HTTP session has at most one controller per class.
        GlibController controller = (GlibController) httpSession.getAttribute(className);

        if (controller == null) {
            // The controller class needs an accessible no-argument constructor; otherwise the
            // failure is rethrown as a RuntimeException.
            try {
                controller = (GlibController)controllerClass.newInstance();
            } catch (InstantiationException except) {
                throw new RuntimeException(except);
            } catch (IllegalAccessException except) {
                throw new RuntimeException(except);
            }
            httpSession.setAttribute(className, controller);
        }

        return controller;
    }

}
