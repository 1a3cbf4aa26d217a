/*
 * Loads the Gadget SDK from the running web app in an HtmlUnit browser: each tab renders without a
 * page error list, the Example Application's submit button runs its action with the parameters its
 * controller built, and a bad pgVer parameter leads to the exception page with an error report.
 * The server runs in the test's JVM, so its standard output can be captured while a request is
 * handled.
 */
package com.hp.vse.ui.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.vse.ui.WebAppServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * The Gadget SDK served by the web app, as a browser uses it.
 */
public class SdkPageTest {
    /**
     * JUnit makes a new instance for each test, so each test asks WebAppServer for its own
     * browser.
     */
    private WebClient browser = WebAppServer.browser();

    private HtmlPage app() throws Exception {
        HtmlPage page = browser.getPage(WebAppServer.base() + "/sdk");
        return page.getAnchorByText("Example Application").click();
    }

    @Test
    public void sdkAndEachTabRender() throws Exception {
        HtmlPage start = browser.getPage(WebAppServer.base() + "/sdk");
        assertEquals("Gadget SDK", start.getTitleText());
        HtmlPage form = start.getAnchorByText("Form Elements").click();
        assertEquals("Form Elements", form.querySelector("div.tabOn").asNormalizedText());
        assertNotNull(form.querySelector("select.select"));

        HtmlPage app = form.getAnchorByText("Example Application").click();
        assertNotNull(app.getElementById("menubar"));
        assertNotNull(app.getElementById("sdk_application0_table"));
        assertNotNull(app.getElementById("sdk_application1_table"));
        assertNotNull(app.getAnchorByText("GLIB class owners"));

        HtmlPage intro = app.getAnchorByText("Introduction").click();
        assertTrue(intro.asNormalizedText().contains("Introduction to Gadgets."));
        assertNotNull(intro.getElementById("anIcon"));
        for (HtmlPage page : new HtmlPage[] { start, form, app, intro }) {
            assertNull(page.getElementById("pageErrorList"));
        }
    }

    @Test
    public void actionNotifierSubmitRunsTheActionWithTheControllersParameters() throws Exception {
        HtmlPage app = app();
        // System.out is swapped only for the click and restored in finally, so a failing click
        // still leaves output going to the console.
        PrintStream out = System.out;
        ByteArrayOutputStream server = new ByteArrayOutputStream();
        System.setOut(new PrintStream(server, true));
        HtmlPage after;
        try {
            after = app.getElementById("sdk_application_submitButton").click();
        } finally {
            System.setOut(out);
        }
        // Only the controller's getParameters creates TableSizingParameters, which says so.
        assertTrue(server.toString(), server.toString().contains("nameToRead = TableBufferID"));
        // No report element means the request did not end on the exception page.
        assertNull(after.getElementById("report"));
        assertNotNull(after.getElementById("sdk_application0_table"));
    }

    @Test
    public void aFailingRequestShowsTheExceptionPage() throws Exception {
        // A non-number pgVer makes the request fail with NumberFormatException; the report also
        // shows the method, path and parameters of the request.
        HtmlPage page = browser.getPage(WebAppServer.base() + "/sdk?pgVer=abc");
        String report = page.getElementById("report").asNormalizedText();
        assertTrue(report, report.contains("--- Error Report Begin ---"));
        assertTrue(report, report.contains("NumberFormatException"));
        assertTrue(report, report.contains("GET /vse/sdk;pgVer=[abc];"));
    }
}
