/*
 * Drives the SDK's pages in an HtmlUnit browser so that their scripts run: form posts, hiding a
 * table, copying a row count into the tables, sorting, and the menu bar. Each test instance takes
 * a browser, closed after the test, whose confirm handler records each message and answers with
 * confirmAnswer, false unless a test sets it. app opens the Example Application tab, copy types a
 * row count and presses Copy, and dataRows counts a table's data rows.
 */
package com.hp.vse.ui.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.vse.ui.WebAppServer;

import java.util.ArrayList;
import java.util.List;

import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTable;
import org.junit.After;
import org.junit.Test;

/**
 * The SDK's client side: the js/ and css/ files running in a browser against the served SDK.
 * The browser fails a test on any script error.
 */
public class SdkClientTest {
    private WebClient browser = WebAppServer.browser();
    private List confirms = new ArrayList();
    private boolean confirmAnswer;

    public SdkClientTest() {
        // Returning false cancels the action that asked, as the declined copy of 51 rows shows
        // below.
        browser.setConfirmHandler((page, message) -> {
            confirms.add(message);
            return confirmAnswer;
        });
    }

    @After
    public void close() {
        browser.close();
    }

    private HtmlPage app() throws Exception {
        HtmlPage page = browser.getPage(WebAppServer.base() + "/sdk");
        return page.getAnchorByText("Example Application").click();
    }

    private String value(HtmlPage page, String id) {
        return ((HtmlInput) page.getElementById(id)).getValue();
    }

    private HtmlPage click(HtmlPage page, String id) throws Exception {
        return page.getElementById(id).click();
    }

    /**
     * Copy works within the page: the tests read TableBufferID from the same page afterwards even
     * when the returned page is ignored.
     */
    private HtmlPage copy(HtmlPage page, String rows) throws Exception {
        HtmlInput source = (HtmlInput) page.getElementById("sdk_application_sourceTE");
        source.setValue(rows);
        return click(page, "sdk_application_copyButton");
    }

    private int dataRows(HtmlPage page, int table) {
        // Counts only rows that carry an id attribute, the data rows.
        return page.querySelectorAll("#sdk_application" + table + "_table tr[id]").size();
    }

    @Test
    public void formElementButtonsPostAndTheInputsKeepTheirValues() throws Exception {
        HtmlPage page = browser.getPage(WebAppServer.base() + "/sdk");
        page = page.getAnchorByText("Form Elements").click();
        String[] buttons = { "sdk_formElement_bigName", "sdk_formElement_midName", "sdk_formElement_smallName" };
        // Each round posts through a different button: the checkbox is clicked every round, so it
        // is checked after rounds 0 and 2 and not after round 1; the radio alternates and the
        // drop-down takes option i.
        for (int i = 0; i < buttons.length; i++) {
            String version = value(page, "pgVer");
            click(page, "sdk_formElement_checkSecond");
            ((HtmlInput) page.getElementById("sdk_formElement_textEdit")).setValue("text" + i);
            click(page, "sdk_formElement_radioTogether." + (i % 2));
            ((HtmlSelect) page.getElementById("sdk_formElement_dropSelect")).getOption(i).setSelected(true);
            page = click(page, buttons[i]);
            // A changed pgVer shows the button really posted and a new page came back.
            assertFalse(version.equals(value(page, "pgVer")));
            assertEquals(i % 2 == 0, ((HtmlInput) page.getElementById("sdk_formElement_checkSecond")).isChecked());
            assertEquals("text" + i, value(page, "sdk_formElement_textEdit"));
            assertTrue(((HtmlInput) page.getElementById("sdk_formElement_radioTogether." + (i % 2))).isChecked());
            assertEquals(i, ((HtmlSelect) page.getElementById("sdk_formElement_dropSelect")).getSelectedIndex());
        }
    }

    @Test
    public void hideButtonHidesAndShowsTheDetailTable() throws Exception {
        HtmlPage page = browser.getPage(WebAppServer.base() + "/sdk");
        DomElement table = page.getElementById("sdk_intro_hideable").getFirstElementChild();
        assertTrue(table.isDisplayed());
        click(page, "sdk_intro_hidebutton");
        assertFalse(table.isDisplayed());
        // The hidden field records the state, and the icon switches to tree_open while the table
        // is hidden.
        assertEquals("hidden", value(page, "sdk_intro_hideable_h1"));
        assertTrue(page.getElementById("sdk_intro_hidebutton_innerImg").getAttribute("src").endsWith("tree_open.gif"));
        click(page, "sdk_intro_hidebutton");
        assertTrue(table.isDisplayed());
        assertTrue(page.getElementById("sdk_intro_hidebutton_innerImg").getAttribute("src").endsWith("tree_close.gif"));
    }

    @Test
    public void copyAsksAboveFiftyAndCopiesOnlyWhenConfirmed() throws Exception {
        // Fifty rows copy without asking; 51 asks, is declined and keeps 50, then copies once
        // accepted.
        HtmlPage page = copy(app(), "50");
        assertEquals("50", value(page, "TableBufferID"));
        assertTrue(confirms.isEmpty());
        copy(page, "51");
        assertEquals(1, confirms.size());
        assertEquals("50", value(page, "TableBufferID"));
        confirmAnswer = true;
        copy(page, "51");
        assertEquals("51", value(page, "TableBufferID"));
    }

    @Test
    public void applyChangesSizesCheckedTablesAndTheOtherKeepsItsSize() throws Exception {
        HtmlPage page = copy(app(), "3");
        // Only table 0 is checked, so only it takes the three rows.
        click(page, "TABLE_CONTROL_CHECK0");
        page = click(page, "sdk_application_submit");
        assertEquals(3, dataRows(page, 0));
        assertEquals(0, dataRows(page, 1));

        page = copy(page, "2");
        // CHECK0 is still checked from the last post, so this click clears it and only table 1
        // takes the two rows, while table 0 keeps three.
        click(page, "TABLE_CONTROL_CHECK0");
        click(page, "TABLE_CONTROL_CHECK1");
        page = click(page, "sdk_application_submit");
        page = click(page, "sdk_application_submit");
        assertEquals(3, dataRows(page, 0));
        assertEquals(2, dataRows(page, 1));
    }

    @Test
    public void aNonNumberMarksTableBufferInvalid() throws Exception {
        HtmlPage page = copy(app(), "abc");
        page = click(page, "sdk_application_submit");
        // A non-number in TableBufferID fails on submit, and the field's label is marked with
        // invalid-field.
        assertEquals("invalid-field", page.getElementById("TableBufferID_l1").getAttribute("class"));
    }

    @Test
    public void headerClickSortsAndASecondClickReverses() throws Exception {
        HtmlPage page = copy(app(), "3");
        click(page, "TABLE_CONTROL_CHECK0");
        page = click(page, "sdk_application_submit");
        // The sort order field goes from 1;A to 1;D as the same header is clicked twice, and the
        // top value in column 1 moves from 1 to 5.
        String[] orders = { "1;A", "1;D" };
        for (int i = 0; i < orders.length; i++) {
            HtmlTable table = (HtmlTable) page.getElementById("sdk_application0_table");
            // The header click posts, so the table is looked up again on the returned page before
            // the next round.
            page = table.getRow(0).getCell(1).click();
            table = (HtmlTable) page.getElementById("sdk_application0_table");
            assertEquals(orders[i], value(page, "sdk_application0_table.sortOrder"));
            assertEquals(i == 0 ? "1" : "5", table.getRow(1).getCell(1).asNormalizedText());
        }
    }

    @Test
    public void helpMenuItemAndLinksRedirect() throws Exception {
        // Redirects are off so the 302 and its Location header can be read.
        browser.getOptions().setRedirectEnabled(false);
        String[][] targets = { { "menubar0100_aTag", "http://www.store.example" },
                               { "sdk_application_owners", "http://wiki.example/udcwiki/index.php/GadgetDashboard" } };
        for (int i = 0; i < targets.length; i++) {
            // A new session: the last one still shows the Example Application tab.
            browser.getCookieManager().clearCookies();
            HtmlPage page = app();
            // Opens the Help menu, whose item is hidden until then.
            ((HtmlElement) page.getElementById("menubar01_trigger")).mouseOver();
            Page response = page.getElementById(targets[i][0]).click();
            assertEquals(302, response.getWebResponse().getStatusCode());
            assertEquals(targets[i][1], response.getWebResponse().getResponseHeaderValue("Location"));
        }
    }

    @Test
    public void tbaMenuItemAsksAndDoesNothing() throws Exception {
        // Even with the confirm accepted the item stays on the same page and leaves actionField
        // empty, so nothing is submitted.
        confirmAnswer = true;
        HtmlPage page = app();
        ((HtmlElement) page.getElementById("menubar00_trigger")).mouseOver();
        assertTrue(page.getElementById("menubar0000_aTag").isDisplayed());
        assertTrue(page.getElementById("menubar0000_aTag").click() == page);
        assertEquals("[Not implemented yet.]", confirms.toString());
        assertEquals("", value(page, "actionField"));
    }
}
