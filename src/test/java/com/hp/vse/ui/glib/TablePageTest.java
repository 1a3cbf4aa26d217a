/*
 * Serves a page holding a ColumnTableG with radio buttons and sortable columns, a DetailTableG
 * with a nested DetailTableG, and an empty DetailTableG, then drives it in an HtmlUnit browser.
 * TableController rebuilds the whole page on every request, so the radio selection and sort order
 * seen after a post come from the posted form, not from the controller. open loads the page and
 * names reads the Name column in display order, which the sorting test compares before and after
 * each header click.
 */
package com.hp.vse.ui.glib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.vse.ui.WebAppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlRadioButtonInput;
import org.htmlunit.html.HtmlTable;
import org.junit.Test;

/**
 * A ColumnTableG with radio buttons and sortable columns, and DetailTableGs, on a caller's page.
 */
public class TablePageTest {

    public static class TableController extends GlibController {

        public PageG createPage(Context context, GlibSession session) {
            PageG page = new PageG(context, "tablePage", "Tables");
            page.makeForm();
            ColumnTableG table = new ColumnTableG(context, "hosts", 2);
            table.setRadioButtons(true);
            table.setModifySelection(true);
            table.setTableHeaders(new String[] { "Name", "Size" });
            // Rows are added as beta, alpha, gamma, yet the test expects them shown alphabetically
            // at first. The second argument (b, a, c) is what getSelection reports, and the null
            // argument becomes the empty field in a selection value, as in "c;;host;gamma" for the
            // gamma row.
            table.addRow(new Object[] { "beta", new Integer(30) }, "b", null, Collections.singletonList("host"), "beta");
            table.addRow(new Object[] { "alpha", new Integer(20) }, "a", null, Collections.singletonList("host"), "alpha");
            table.addRow(new Object[] { "gamma", new Integer(10) }, "c", null, Collections.singletonList("host"), "gamma");
            DetailTableG detail = new DetailTableG(context, "detail");
            detail.setCaption("Host alpha");
            detail.addRow("Size", "20");
            DetailTableG disks = new DetailTableG(context, "disks");
            disks.setCaption("Disks");
            disks.addRow("sda", "10 GB");
            detail.add(disks);
            FlowLayoutG contents = new FlowLayoutG(context, "contents");
            contents.addChild(table);
            // getSelection is read while the page is built, so it reflects the selection posted
            // with the request; after the Size header post it prints [c].
            contents.addChild(new StringG(context, "selected", "Selected: " + table.getSelection()));
            contents.addChild(detail);
            // Has no rows, so it renders a single cell holding a non-breaking space.
            contents.addChild(new DetailTableG(context, "empty"));
            page.setContents(contents);
            return page;
        }
    }

    private static HtmlPage open() throws Exception {
        return WebAppServer.browser().getPage(WebAppServer.page(TableController.class, "/t/tables"));
    }

    /**
     * Collects the text of each row's second cell, the host name, in the order the rows appear on
     * the page.
     */
    private static List names(HtmlPage page) {
        List names = new ArrayList();
        for (Iterator i = page.getByXPath("//table[@id='hosts']//tr/td[2]").iterator(); i.hasNext(); ) {
            names.add(((DomNode) i.next()).asNormalizedText());
        }
        return names;
    }

    @Test
    public void aRadioPicksOneRowWhichStaysPickedAsThePostedSortOrderSortsTheRows() throws Exception {
        HtmlPage page = open();
        assertEquals(Arrays.asList("alpha", "beta", "gamma"), names(page));
        // Buttons are numbered in addRow order: beta, alpha, gamma.
        page.getHtmlElementById("hosts.rs.0").click();
        page.getHtmlElementById("hosts.rs.2").click();
        assertEquals("c;;host;gamma", ((HtmlInput) page.getHtmlElementById("selectionField")).getValue());

        HtmlElement size = page.getFirstByXPath("//table[@id='hosts']//th[.='Size']");
        // The header click posts the form; ascending size gives gamma 10, alpha 20, beta 30, and
        // the second click below reverses it to beta, alpha, gamma.
        page = size.click();
        assertEquals(Arrays.asList("gamma", "alpha", "beta"), names(page));
        assertTrue(page.asNormalizedText().contains("Selected: [c]"));
        // Button 2 still belongs to gamma after the sort, because numbering follows addRow order,
        // not display order.
        assertTrue(((HtmlRadioButtonInput) page.getHtmlElementById("hosts.rs.2")).isChecked());

        size = page.getFirstByXPath("//table[@id='hosts']//th[.='Size']");
        page = size.click();
        assertEquals(Arrays.asList("beta", "alpha", "gamma"), names(page));
    }

    @Test
    public void detailTableShowsItsCaptionItsNestedTableAndTheEmptyText() throws Exception {
        // The nested disks table renders as rows of its parent, so the second detailTable match is
        // the empty table.
        List tables = open().getByXPath("//table[@class='detailTable']");
        HtmlTable detail = (HtmlTable) tables.get(0);
        assertEquals("Host alpha", detail.getCaptionText());
        // Row 1 is the blank row before the nested table's heading.
        assertEquals("Disks", detail.getRow(2).asNormalizedText());
        assertEquals("sda\t10 GB", detail.getRow(3).asNormalizedText());
        assertEquals("\u00a0", ((HtmlTable) tables.get(1)).getCellAt(0, 0).getTextContent());
    }
}
