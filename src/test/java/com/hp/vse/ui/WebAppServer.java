package com.hp.vse.ui;

import com.hp.vse.ui.glib.GlibServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.htmlunit.BrowserVersion;
import org.htmlunit.WebClient;

/**
 * The web app of src/main/webapp, with its web.xml, served once per test run by an in-process
 * Jetty at /vse on a free loopback port. Tests add the controllers of a caller's pages with
 * {@link #page(Class, String)} and other servlets with {@link #url(Class, String)}.
 */
public class WebAppServer {
    private static Server server;
    private static WebAppContext webApp;
    private static String base;

    /**
     * @return the URL of the context, for example http://127.0.0.1:40123/vse
     */
    public static synchronized String base() throws Exception {
        if (server == null) {
            server = new Server();
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("127.0.0.1");
            connector.setPort(0);
            server.addConnector(connector);
            webApp = new WebAppContext("src/main/webapp", "/vse");
            webApp.setParentLoaderPriority(true);
            ContextHandlerCollection contexts = new ContextHandlerCollection(webApp);
            // The SIM portal stand-in's script, only in the test run that has its marker class.
            if (WebAppServer.class.getResource("/com/hp/mx/soap/v5_0/server/MxpiMain.class") != null) {
                ContextHandler portal = new ContextHandler(contexts, "/mxportal");
                portal.setResourceBase("stubs/sim/mxportal");
                portal.setHandler(new ResourceHandler());
            }
            server.setHandler(contexts);
            server.start();
            base = "http://127.0.0.1:" + connector.getLocalPort() + "/vse";
        }
        return base;
    }

    /**
     * Maps the servlet class at the path, once, and returns its URL.
     */
    public static String url(Class servletClass, String path) throws Exception {
        return map(new ServletHolder(servletClass.getName(), servletClass), path);
    }

    /**
     * Maps a caller's page, a {@link PageServlet} running the controller class, at the path, once,
     * and returns its URL. A path ending in /* serves every page below it.
     */
    public static String page(Class controllerClass, String path) throws Exception {
        ServletHolder holder = new ServletHolder(path, PageServlet.class);
        holder.setInitParameter("servletPath", path.replace("/*", ""));
        holder.setInitParameter("controllerClass", controllerClass.getName());
        return map(holder, path);
    }

    private static synchronized String map(ServletHolder holder, String path) throws Exception {
        String url = base() + path;
        if (webApp.getServletHandler().getServlet(holder.getName()) == null) {
            webApp.getServletHandler().addServletWithMapping(holder, path);
        }
        return url;
    }

    /**
     * The servlet of a caller's page: its servlet path and its controller class are the init
     * parameters that {@link #page(Class, String)} sets.
     */
    public static class PageServlet extends GlibServlet {
        protected String getServletPath() {
            return getInitParameter("servletPath");
        }

        protected Class getControllerClass() {
            try {
                return Class.forName(getInitParameter("controllerClass"));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A browser that runs the page's JavaScript and fails on a script error.
     */
    public static WebClient browser() {
        WebClient client = new WebClient(BrowserVersion.FIREFOX);
        client.getOptions().setCssEnabled(true);
        client.getOptions().setThrowExceptionOnScriptError(true);
        client.getOptions().setThrowExceptionOnFailingStatusCode(false);
        return client;
    }
}
