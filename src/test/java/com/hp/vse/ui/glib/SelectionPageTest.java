/*
 * Checks the selection on caller pages in a browser. hosts builds a three-row check box table
 * whose rows, h1 to h3 of type host, change the selection. MenuController puts that table under a
 * menu loaded from testmenu.properties, and OpenHostsView goes to the checked ids.
 * PersistentController posts on each click and ties the table to the session's selection. The
 * tests check the menu item's enabled state and its redirect, and that a posted or set selection
 * comes back on the next load.
 */
package com.hp.vse.ui.glib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.vse.ui.WebAppServer;
import com.hp.vse.ui.actions.GoToSelectionAction;
import com.hp.vse.ui.actionviews.SelectionActionView;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;

import org.htmlunit.HttpMethod;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.util.NameValuePair;
import org.junit.Test;

/**
 * The selection on a caller's page: a table's check boxes drive a menu item and its action, and a
 * PersistentSelection controller keeps the selection from page to page.
 */
public class SelectionPageTest {

    /** The item of testmenu.properties: goes to the checked hosts. */
    public static class OpenHostsView extends SelectionActionView {
        public OpenHostsView(Context context) {
            // The action puts the selected ids in place of %f in 'hosts?ids=%f'; with h3 and h1
            // checked, the redirect ends in 'hosts?ids=h3,h1'.
            super("Open hosts", "Open the checked hosts", "Check a host",
                new GoToSelectionAction("hosts?ids=%f", new String[] { "host" }, true, false));
        }
    }

    /** Three hosts whose check boxes change the selection. */
    static ColumnTableG hosts(Context context) {
        ColumnTableG table = new ColumnTableG(context, "hosts", 1);
        table.setCheckboxes(true);
        table.setModifySelection(true);
        table.setTableHeaders(new String[] { "Host" });
        for (int i = 1; i <= 3; i++) {
            // Row i has id 'h' plus i, no group, type 'host' and label 'Host i', which is encoded
            // as 'h2;;host;Host 2' for i = 2.
            table.addRow(new Object[] { "Host " + i }, "h" + i, null, Collections.singletonList("host"), "Host " + i);
        }
        return table;
    }

    public static class MenuController extends GlibController {

        public PageG createPage(Context context, GlibSession session) {
            PageG page = new PageG(context, "menuPage", "Hosts");
            page.makeForm();
            FlowLayoutG contents = new FlowLayoutG(context, "contents");
            contents.addChild(MenuManager.create(context, "com/hp/vse/ui/glib/testmenu.properties", new String[] { "host" }));
            contents.addChild(hosts(context));
            page.setContents(contents);
            return page;
        }
    }

    /** Posts on each click; the session's selection checks the rows. */
    public static class PersistentController extends GlibController implements PersistentSelection {

        public PageG createPage(Context context, GlibSession session) {
            PageG page = new PageG(context, "persistentPage", "Hosts");
            page.makeForm();
            ColumnTableG table = hosts(context);
            // Each check box click posts the page, so a single click in the test stores the
            // selection.
            table.setOnClick(true);
            table.setPersistentSelection(session);
            page.setContents(table);
            return page;
        }

        public Collection validateSelection(Context context, GlibSession session) {
            return null;
        }
    }

    @Test
    public void checkedRowsEnableTheMenuItemWhoseActionGoesToTheirIds() throws Exception {
        WebClient browser = WebAppServer.browser();
        // Redirects are not followed, so the test can read the 302 response and its Location
        // header.
        browser.getOptions().setRedirectEnabled(false);
        HtmlPage page = browser.getPage(WebAppServer.page(MenuController.class, "/t/menu"));
        HtmlElement item = page.getFirstByXPath("//li[a='Open hosts...']");
        // With nothing checked, the menu item's li has class 'disabled'.
        assertEquals("disabled", item.getAttribute("class"));

        page.getHtmlElementById("hosts.rs.0").click();
        page.getHtmlElementById("hosts.rs.2").click();
        // Sorting (now descending) posts the page; the rows drawn checked are its selection.
        page = ((HtmlElement) page.getFirstByXPath("//th[@sortable='true']")).click();
        item = page.getFirstByXPath("//li[a='Open hosts...']");
        // The rows are drawn in descending order, so h3 comes before h1 in the selection string,
        // and the item's class is now empty.
        assertEquals("h3;;host;Host 3/h1;;host;Host 1", ((HtmlInput) page.getHtmlElementById("selectionField")).getValue());
        assertEquals("", item.getAttribute("class"));
        // The drop-down opens on hover.
        page.getHtmlElementById("menubar00_trigger").mouseOver();
        ((HtmlElement) item.getFirstElementChild()).click();
        // Because redirects are off, the page left by the click holds the action's redirect
        // response itself.
        WebResponse response = browser.getCurrentWindow().getEnclosedPage().getWebResponse();
        assertEquals(302, response.getStatusCode());
        String location = response.getResponseHeaderValue("Location");
        assertTrue(location, location.endsWith("/vse/t/hosts?ids=h3,h1"));
    }

    @Test
    public void thePostedSelectionComesBackOnTheNextPageAndSetSelectionChangesIt() throws Exception {
        String url = WebAppServer.page(PersistentController.class, "/t/persistent");
        WebClient browser = WebAppServer.browser();
        HtmlPage page = browser.getPage(url);
        // The click posts the page and stores h2 in the session's selection.
        page.getHtmlElementById("hosts.rs.1").click();

        // A fresh GET of the same url shows the stored selection.
        page = browser.getPage(url);
        assertEquals("h2;;host;Host 2", ((HtmlInput) page.getHtmlElementById("selectionField")).getValue());

        // Posting to /setselection replaces the session's selection with the given string; on the
        // next load h3 is checked and h2 is not.
        WebRequest post = new WebRequest(new URL(WebAppServer.base() + "/setselection"), HttpMethod.POST);
        post.setRequestParameters(Collections.singletonList(new NameValuePair("selectionField", "h3;;host;Host 3")));
        assertEquals(200, browser.getPage(post).getWebResponse().getStatusCode());
        page = browser.getPage(url);
        assertEquals("h3;;host;Host 3", ((HtmlInput) page.getHtmlElementById("selectionField")).getValue());
        assertFalse(((HtmlCheckBoxInput) page.getHtmlElementById("hosts.rs.1")).isChecked());
        assertTrue(((HtmlCheckBoxInput) page.getHtmlElementById("hosts.rs.2")).isChecked());
    }
}
