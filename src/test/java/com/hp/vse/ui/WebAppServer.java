package com.hp.vse.ui;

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
 * Jetty at /vse on a free loopback port. Tests add the servlets of a caller's pages with
 * {@link #url(Class, String)}.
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
    public static synchronized String url(Class servletClass, String path) throws Exception {
        String url = base() + path;
        if (webApp.getServletHandler().getServlet(servletClass.getName()) == null) {
            ServletHolder holder = new ServletHolder(servletClass.getName(), servletClass);
            webApp.getServletHandler().addServletWithMapping(holder, path);
        }
        return url;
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
