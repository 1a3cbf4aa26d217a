package com.hp.vse.ui.sdk;

import com.hp.vse.ui.actions.Parameters;
import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibController;
import com.hp.vse.ui.glib.GlibServlet;
import com.hp.vse.ui.glib.GlibSession;
import com.hp.vse.ui.glib.PageG;

/**
 * Serves the Gadget SDK. It is also the example of how an application starts glib: a
 * GlibServlet names its path and its controller, and the controller builds the page.
 */
public class SDKServlet extends GlibServlet {

    /**
     * Builds the SDK page for every request.
     */
    public static class SDKController extends GlibController {

        public PageG createPage(Context context, GlibSession session) {
            PageG page = new PageG(context, "sdkPage", "Gadget SDK");
            // Tabs, buttons and actions post the form.
            page.makeForm();
            page.setContents(new GadgetSDKContents(context, "sdk"));
            return page;
        }

        /**
         * The parameters that the Example Application's TableSizingParameterAction reads.
         */
        public Parameters getParameters(Context context) {
            return ExampleApplication.getExampleParameters(context, ExampleApplication.TABLE_BUFFER_NAME);
        }
    }

    public String getServletPath() {
        return "/sdk";
    }

    public Class getControllerClass() {
        return SDKController.class;
    }
}
