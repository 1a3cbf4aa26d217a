/*
 * Drives one add-on list in 2-button mode and one in 5-button mode through a browser, then checks
 * what the server reads back after a post. The controller builds both lists with list, which puts
 * each list's name and size inputs, buttons and hidden fields on the form, and writes each list's
 * rows through rows into a text line. The test fills the inputs with add, selects rows with pick
 * and clicks the list buttons. It then clicks Save, and the Rows line of the returned page shows
 * the posted table data of both lists.
 */
package com.hp.vse.ui.glib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.vse.ui.WebAppServer;

import java.util.Collection;
import java.util.Iterator;

import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * AddonListGs in 2-button and 5-button mode on a caller's page, edited in the browser and posted.
 */
public class AddonListPageTest {

    public static class AddonListController extends GlibController {

        public PageG createPage(Context context, GlibSession session) {
            PageG page = new PageG(context, "addonPage", "Add-on lists");
            page.makeForm();
            FlowLayoutG contents = new FlowLayoutG(context, "contents");
            AddonListG two = list(context, page, contents, "two", AddonListG.MODE_2_BUTTON);
            AddonListG five = list(context, page, contents, "five", AddonListG.MODE_5_BUTTON);
            contents.addChild(new ButtonG(context, "save", ButtonG.Type.GENERIC, "", "Save"));
            // The separator '| ' plus the space rows puts after each row gives text such as 'Rows:
            // x=1 z=3 | p=1 q=5 ', which contains the string the test expects.
            contents.addChild(new StringG(context, "rows", "Rows: " + rows(two) + "| " + rows(five)));
            page.setContents(contents);
            return page;
        }
    }

    /**
     * Puts a list with name and size inputs, its buttons and its hidden fields on the page.
     */
    static AddonListG list(Context context, PageG page, FlowLayoutG contents, String name, int mode) {
        // The input names are the list name plus 'Name' or 'Size', such as 'twoName', and add
        // looks the inputs up by those ids.
        TextEditG nameInput = new TextEditG(context, name + "Name", "Name", 10, 20);
        TextEditG sizeInput = new TextEditG(context, name + "Size", "Size", 10, 20);
        // The column order makes row[0] the name and row[1] the size, which rows relies on when it
        // formats the table data.
        AddonListG list = new AddonListG(context, name, new AddonListG.Col[] {
            new AddonListG.ColByInput("Name", nameInput), new AddonListG.ColByInput("Size", sizeInput) }, true, mode);
        contents.addChild(nameInput);
        contents.addChild(sizeInput);
        contents.addChild(list);
        contents.addChild(list.getAddButton());
        contents.addChild(list.getRemoveButton());
        // Only 5-button mode gets edit, update and reset buttons; the test clicks five_editBttn
        // and five_updBttn, so they must be on the page.
        if (mode == AddonListG.MODE_5_BUTTON) {
            contents.addChild(list.getEditButton());
            contents.addChild(list.getUpdateButton());
            contents.addChild(list.getResetButton());
        }
        // The list's hidden inputs go onto the page form so that they are posted with it; the raw
        // Iterator needs each element cast to HiddenInputG.
        for (Iterator i = list.getHiddenInputs().iterator(); i.hasNext(); ) {
            page.addHiddenField((HiddenInputG) i.next());
        }
        return list;
    }

    /** "name=size " per row of getTableData. */
    static String rows(AddonListG list) {
        StringBuffer result = new StringBuffer();
        Collection data = list.getTableData();
        // A null collection gives an empty string instead of failing on iterator().
        if (data == null) {
            return "";
        }
        for (Iterator i = data.iterator(); i.hasNext(); ) {
            String[] row = (String[]) i.next();
            // Only the first two cells are read, and each row ends with a space, so rows x and z
            // give 'x=1 z=3 '.
            result.append(row[0] + "=" + row[1] + " ");
        }
        return result.toString();
    }

    /**
     * Fills both inputs of the named list, then clicks its add button, whose id is the list name
     * plus '_addBttn'.
     */
    private static void add(HtmlPage page, String list, String name, String size) throws Exception {
        ((HtmlInput) page.getHtmlElementById(list + "Name")).setValue(name);
        ((HtmlInput) page.getHtmlElementById(list + "Size")).setValue(size);
        page.getHtmlElementById(list + "_addBttn").click();
    }

    /**
     * Clicks the first input in the row of the list's table that has a cell equal to name, which
     * selects that row for remove or edit.
     */
    private static void pick(HtmlPage page, String list, String name) throws Exception {
        ((HtmlElement) page.getFirstByXPath("//table[@id='" + list + "']//tr[td='" + name + "']//input")).click();
    }

    @Test
    public void rowsAddedRemovedAndUpdatedInTheBrowserArePosted() throws Exception {
        // List two gets x, y and z and then loses y; list five gets p and q, and q's size is
        // edited from 2 to 5.
        HtmlPage page = WebAppServer.browser().getPage(WebAppServer.page(AddonListController.class, "/t/addonlist"));
        add(page, "two", "x", "1");
        add(page, "two", "y", "2");
        add(page, "two", "z", "3");
        pick(page, "two", "y");
        page.getHtmlElementById("two_rmBttn").click();

        add(page, "five", "p", "1");
        add(page, "five", "q", "2");
        pick(page, "five", "q");
        // Edit copies the selected row back into the inputs, and the size check confirms this
        // before Update writes the changed size into q's row.
        page.getHtmlElementById("five_editBttn").click();
        HtmlInput size = page.getHtmlElementById("fiveSize");
        assertEquals("2", size.getValue());
        size.setValue("5");
        page.getHtmlElementById("five_updBttn").click();

        // click returns the page the post produced; its normalized text holds the Rows line.
        page = page.getHtmlElementById("save").click();
        String text = page.asNormalizedText();
        assertTrue(text, text.contains("Rows: x=1 z=3 | p=1 q=5"));
    }
}
