/*
 * Serves a page with a tray, a popup and a refresh button, and checks in an HtmlUnit browser that
 * the tray's collapsed state survives a post, that the popup tip follows the mouse, and that the
 * timed refresh posts the page. The timer is switched on only by the refresh parameter; its
 * one-second delay is set either way.
 */
package com.hp.vse.ui.glib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.vse.ui.WebAppServer;

import org.htmlunit.HttpMethod;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * A caller's page with a tray, a popup and a refresh button; ?refresh=1 also refreshes it after a
 * second.
 */
public class TrayPopupRefreshPageTest {

    public static class TrayController extends GlibController {

        public PageG createPage(Context context, GlibSession session) {
            PageG page = new PageG(context, "trays", "Trays");
            page.makeForm();
            LayoutG layout = new LayoutG(context, "layout", 1);
            layout.setCell(0, 0, new TrayContainerG(context, "tray", "Tools", new StringG(context, "tools", "Some tools")));
            layout.setCell(1, 0, new PopupContentG(context, "pop",
                new StringG(context, "hover", "Hover here"), new StringG(context, "tip", "A tip")));
            layout.setCell(2, 0, new RefreshPageG(context, "refresh"));
            page.setContents(layout);
            page.setPageRefresh(context.getParameter("refresh") != null);
            page.setPageRefreshSeconds(1);
            return page;
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test asks WebAppServer for its own
     * browser.
     */
    private WebClient browser = WebAppServer.browser();

    @Test
    public void collapsedTrayStaysCollapsedAfterTheRefreshButtonPostsAndPopupFollowsTheMouse() throws Exception {
        HtmlPage page = browser.getPage(WebAppServer.page(TrayController.class, "/t/tray"));
        assertTrue(page.getHtmlElementById("tray.panel").isDisplayed());
        // tray.b toggles tray.panel, which starts shown.
        page.getHtmlElementById("tray.b").click();
        assertFalse(page.getHtmlElementById("tray.panel").isDisplayed());

        // The refresh button posts rather than reloading, carrying the collapsed state so the
        // rebuilt page keeps the tray closed.
        page = page.getHtmlElementById("refresh_Button").click();
        assertEquals(HttpMethod.POST, page.getWebResponse().getWebRequest().getHttpMethod());
        assertFalse(page.getHtmlElementById("tray.panel").isDisplayed());
        page.getHtmlElementById("tray.b").click();
        assertTrue(page.getHtmlElementById("tray.panel").isDisplayed());

        HtmlElement hover = page.getHtmlElementById("pop");
        // pop is the hover target and pop.hidden the tip, which stays hidden until the mouse is
        // over pop.
        HtmlElement tip = page.getHtmlElementById("pop.hidden");
        assertFalse(tip.isDisplayed());
        hover.mouseOver();
        assertTrue(tip.isDisplayed());
        hover.mouseOut();
        assertFalse(tip.isDisplayed());
    }

    @Test
    public void pageRefreshPostsThePageWhenItsTimeComes() throws Exception {
        HtmlPage page = browser.getPage(WebAppServer.page(TrayController.class, "/t/tray") + "?refresh=1");
        assertEquals(HttpMethod.GET, page.getWebResponse().getWebRequest().getHttpMethod());
        // Waits up to 5000 ms, well past the one-second refresh, for the timer's post to replace
        // the page in the current window.
        browser.waitForBackgroundJavaScript(5000);
        page = (HtmlPage) browser.getCurrentWindow().getEnclosedPage();
        assertEquals(HttpMethod.POST, page.getWebResponse().getWebRequest().getHttpMethod());
    }
}
