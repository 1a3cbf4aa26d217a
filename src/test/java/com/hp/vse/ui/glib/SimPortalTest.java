package com.hp.vse.ui.glib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

import com.hp.vse.ui.WebAppServer;

/**
 * A caller's page inside the SIM management portal stand-in of stubs/sim. This test runs alone in
 * the sim-test execution of pom.xml, the only one with the stand-in's marker class on the
 * classpath.
 */
public class SimPortalTest {

    /** A page with both banner texts and both help ids; ?controls and ?popup vary it. */
    public static class PortalController extends GlibController {

        public PageG createPage(Context context, GlibSession session) {
            context.setHelpApplicationID("vseApp");
            context.setHelpTopicID("hostsTopic");
            PageG page = new PageG(context, "hosts", "Hosts");
            page.makeForm();
            page.setBanner1("All hosts");
            page.setBanner2("Every host");
            if (context.getParameter("controls") != null) {
                page.setBannerControls(new StringG(context, "controls", "Refresh"));
            }
            page.setPopup(context.getParameter("popup") != null);
            page.setContents(new StringG(context, "body", "Body"));
            return page;
        }
    }

    @Test
    public void bannerGoesToThePortalUnlessControlsOrPopup() throws Exception {
        String url = WebAppServer.page(PortalController.class, "/simpage");
        WebClient client = WebAppServer.browser();

        HtmlPage page = client.getPage(url);
        assertNotNull(page.getFirstByXPath("//script[@src='/mxportal/js/MxPortalApi.js']"));
        assertEquals("All hosts", page.getElementById("mxPortalTitle").getTextContent());
        assertEquals("Every host", page.getElementById("mxPortalSubtitle").getTextContent());
        assertEquals("Help: vseApp / hostsTopic", page.getElementById("mxPortalHelpTopic").getTextContent());
        assertNull(page.getFirstByXPath("//table[@class='greyPanel pageTitle']"));

        // Controls bring back the page's own banner, with the controls only: the texts stay in the portal.
        page = client.getPage(url + "?controls=1");
        HtmlElement banner = page.getFirstByXPath("//table[@class='greyPanel pageTitle']");
        assertEquals("Refresh", banner.asNormalizedText());
        assertEquals("All hosts", page.getElementById("mxPortalTitle").getTextContent());

        // A popup draws its own banner, whose help button calls the portal's online help.
        page = client.getPage(url + "?popup=1");
        assertEquals("All hosts", ((HtmlElement) page.getFirstByXPath("//h1[@class='pageTitle']")).asNormalizedText());
        assertEquals("Every host", ((HtmlElement) page.getFirstByXPath("//h5[@class='pageTitle']")).asNormalizedText());
        assertEquals("showOnlineHelp('vseApp','hostsTopic');",
            page.getElementById("banner_helpbutton").getAttribute("onclick").trim());
        assertEquals("", page.getElementById("mxPortalTitle").getTextContent());
    }
}
