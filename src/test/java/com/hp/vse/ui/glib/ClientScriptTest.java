/*
 * Loads a caller page in a browser and calls its client scripts through executeJavaScript.
 * CallerController builds one form that holds hidden fields, one gadget of each input kind and a
 * check box table. It also registers a selection-changed notifier that copies hint into a hidden
 * field. The first test round-trips getValue and setValue on each input. The others post the form
 * with formSubmit and check that a multi-select and the selectionField string come back unchanged,
 * and they exercise isSelectionOfType, getSelections, selectionAdd and selectionClear.
 */
package com.hp.vse.ui.glib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.hp.vse.ui.WebAppServer;
import com.hp.vse.ui.notifiers.SimpleNotifier;

import java.util.Arrays;
import java.util.Collection;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Test;

/**
 * The client scripts on a caller's page: getValue/setValue on each kind of input, and the
 * selection string that selection.js posts in selectionField.
 */
public class ClientScriptTest {
    /**
     * JUnit 4 creates a new instance for each test, so each test gets its own client, and close
     * shuts it afterwards.
     */
    private WebClient browser = WebAppServer.browser();

    /**
     * A caller's page: one input of each kind, and a check box table whose rows change the
     * selection. Its selection persists, so the server sends the posted selection back.
     */
    public static class CallerController extends GlibController implements PersistentSelection {
        public Collection validateSelection(Context context, GlibSession session) {
            return null;
        }

        public PageG createPage(Context context, GlibSession session) {
            PageG page = new PageG(context, "callerPage", "Caller");
            page.makeForm();
            page.addHiddenField("hidden", "");
            page.addHiddenField("hint", "");
            page.addHiddenField("notified", "");
            // The notifier's script sets the hidden 'hint' field from a variable named hint; after
            // a row click the test finds 't' there.
            context.getSelectionChangedNotifier().addNotifier(new SimpleNotifier("setValue('hint', hint);"));
            SelectG select = new SelectG(context, "select", "Select", 1);
            select.addOption("One", "1");
            select.addOption("Two", "2");
            // The multi select shows three rows and is read and set as comma-separated values such
            // as 'a,c'.
            SelectG multi = new SelectG(context, "multi", "Multi", 3, true);
            RadioButtonGroupG radios = new RadioButtonGroupG(context, "radios", "Radios", false);
            CheckBoxGroupG boxes = new CheckBoxGroupG(context, "boxes", "Boxes", false);
            String[] values = { "a", "b", "c" };
            for (int i = 0; i < values.length; i++) {
                multi.addOption(values[i], values[i]);
                // The tests address the buttons as the group name, a dot and their index, so b is
                // 'radios.1' and a and c are 'boxes.0' and 'boxes.2'.
                radios.newButton(values[i], values[i], "");
                boxes.newButton(values[i], values[i], "");
            }
            ColumnTableG table = new ColumnTableG(context, "t", 1);
            table.setCheckboxes(true);
            table.setModifySelection(true);
            // The script runs on a table click with table bound to the table element, so
            // 'notified' ends up holding 't'.
            table.setOnclickJS("setValue('notified', table.id);");
            table.setTableHeaders(new String[] { "Name" });
            // Row r0 lists its types as z then a and has a label containing '/' and ';'; in
            // selectionField these come out as 'a,z' and 'L 0 '.
            table.addRow(new Object[] { "x" }, "r0", "g0", Arrays.asList(new String[] { "z", "a" }), "L/0;");
            // A null group is posted as an empty field, which gives 'r1;;a;L1'.
            table.addRow(new Object[] { "y" }, "r1", null, Arrays.asList(new String[] { "a" }), "L1");
            LayoutG layout = new LayoutG(context, "layout", 1);
            Gadget[] gadgets = { new TextEditG(context, "text", "Text", 5, 5),
                                 new TextAreaG(context, "area", "Area", 20, 3), select, multi,
                                 new CheckBoxG(context, "check", "Check"), radios, boxes, table,
                                 new CheckBoxG(context, "bare", "", false, true) };
            // Each gadget gets its own row, in column 0.
            for (int i = 0; i < gadgets.length; i++) {
                layout.setCell(i, 0, gadgets[i]);
            }
            page.setContents(layout);
            return page;
        }
    }

    @After
    public void close() {
        browser.close();
    }

    /**
     * Returns the script result as a Java value, so the assertions compare against String and
     * Boolean objects.
     */
    private static Object js(HtmlPage page, String script) {
        return page.executeJavaScript(script).getJavaScriptResult();
    }

    @Test
    public void getValueAndSetValueOnEachInputKind() throws Exception {
        HtmlPage page = browser.getPage(WebAppServer.page(CallerController.class, "/caller"));
        // ref, the value set and read back, and a script showing it in the DOM. A one-line select
        // always has an option selected, so it reads "1" where the others read "".
        String[][] cases = {
            { "text", "abc", "document.getElementById('text').value == 'abc'" },
            { "area", "a b", "document.getElementById('area').value == 'a b'" },
            { "hidden", "h", "document.getElementById('hidden').value == 'h'" },
            { "select", "2", "document.getElementById('select').options[1].selected" },
            { "multi", "a,c", "document.getElementById('multi').options[2].selected" },
            { "check", "on", "document.getElementById('check').checked" },
            { "radios", "b", "document.getElementById('radios.1').checked" },
            { "boxes", "a,c", "document.getElementById('boxes.0').checked && document.getElementById('boxes.2').checked" },
        };
        // Each input is read empty, set, read back, checked in the DOM, cleared and then read
        // empty again.
        for (int i = 0; i < cases.length; i++) {
            String ref = cases[i][0];
            String empty = ref.equals("select") ? "1" : "";
            assertEquals(ref, empty, js(page, "getValue('" + ref + "')"));
            js(page, "setValue('" + ref + "', '" + cases[i][1] + "')");
            assertEquals(ref, cases[i][1], js(page, "getValue('" + ref + "')"));
            assertEquals(ref, Boolean.TRUE, js(page, cases[i][2]));
            js(page, "setValue('" + ref + "', '')");
            assertEquals(ref, empty, js(page, "getValue('" + ref + "')"));
        }
        // setValue on a ref with no element must not fail, and getValue on it returns an empty
        // string.
        js(page, "setValue('missing', 'x')");
        assertEquals("", js(page, "getValue('missing')"));
    }

    @Test
    public void aPostedMultiSelectKeepsEachChosenOption() throws Exception {
        HtmlPage page = browser.getPage(WebAppServer.page(CallerController.class, "/caller"));
        js(page, "setValue('multi', 'a,c')");
        // formSubmit posts the form, so the new page is taken from the current window rather than
        // from the script result.
        js(page, "formSubmit('')");
        page = (HtmlPage) browser.getCurrentWindow().getEnclosedPage();
        assertEquals("a,c", js(page, "getValue('multi')"));
    }

    @Test
    public void selectionFieldHoldsTheSelectionInSelectedObjectFormat() throws Exception {
        HtmlPage page = browser.getPage(WebAppServer.page(CallerController.class, "/caller"));
        // 't.rs.0' is the check box of row r0, and clicking it adds r0 to the selection.
        page.getElementById("t.rs.0").click();
        // Types sorted, '/' and ';' of the label turned into spaces.
        assertEquals("r0;g0;a,z;L 0 ", js(page, "getValue('selectionField')"));
        assertEquals("t", js(page, "getValue('hint')"));
        assertEquals("t", js(page, "getValue('notified')"));
        // With only r0 selected, a check for type z succeeds and a check for type b fails.
        assertEquals(Boolean.TRUE, js(page, "isSelectionOfType(['z'], true, false)"));
        assertEquals(Boolean.FALSE, js(page, "isSelectionOfType(['b'], false, false)"));

        // The header button checks every row, so the string holds both rows joined by '/'.
        page.getElementById("t_headerButton").click();
        String both = "r0;g0;a,z;L 0 /r1;;a;L1";
        assertEquals(both, js(page, "getValue('selectionField')"));
        assertEquals(Boolean.FALSE, js(page, "isSelectionOfType(['z'], false, true)"));
        // getSelections returns the labels of the rows with type 'a', joined by ', ', and r0's
        // label keeps its '/' and ';' here.
        assertEquals("L/0;, L1", js(page, "getSelections(['a'], false)"));

        // The server decodes the posted string and sends the same selection back.
        js(page, "formSubmit('')");
        // assertNotSame shows that the submit loaded a new page before the old reference is
        // replaced.
        assertNotSame(page, browser.getCurrentWindow().getEnclosedPage());
        page = (HtmlPage) browser.getCurrentWindow().getEnclosedPage();
        assertEquals(both, js(page, "getValue('selectionField')"));

        // Unchecking r1 leaves only r0; selectionAdd then appends an entry with an empty group,
        // type m and label N.
        page.getElementById("t.rs.1").click();
        js(page, "selectionAdd('n', '', ['m'], 'N')");
        assertEquals("r0;g0;a,z;L 0 /n;;m;N", js(page, "getValue('selectionField')"));
        js(page, "selectionClear()");
        assertEquals("", js(page, "getValue('selectionField')"));
    }
}
