/*
 * Serves three pages from one controller, a caller page linking to a dialog and a wizard, and
 * drives them in an HtmlUnit browser. Each Note action appends its text to the shared notes list
 * when performed, so tests tell which buttons ran and in what order by reading that list. open
 * clears the list, registers WdController for paths under /t/wd, loads the caller and follows a
 * link; assertCaller checks that Cancel led back to the caller.
 */
package com.hp.vse.ui.glib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.vse.ui.WebAppServer;
import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.actions.CallAction;
import com.hp.vse.ui.actionviews.ActionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTextInput;
import org.junit.Test;

/**
 * A dialog and a wizard that a caller's page opens with a CallAction; their Cancel returns to it.
 */
public class WizardDialogPageTest {
    /** The texts of the Note actions performed, in order. */
    static List notes = Collections.synchronizedList(new ArrayList());

    /** An action that notes its text. */
    public static class Note extends Action {
        private String text;

        public Note() {
        }

        public Note(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Called when the action is performed on a request; appending keeps the order in which
         * actions ran, which the tests compare as a whole list.
         */
        public void perform(Context context, GlibSession session) {
            notes.add(text);
        }
    }

    /** /t/wd/caller links to /t/wd/dialog and /t/wd/wizard. */
    public static class WdController extends GlibController {

        public PageG createPage(Context context, GlibSession session) {
            // The page is chosen by how the script name ends; any path other than /dialog or
            // /wizard gets the caller page.
            String script = context.getScriptName();
            if (script.endsWith("/dialog")) {
                // Apply and OK each run their own Note, and the help id gives the dialog its help
                // button.
                DialogG dialog = new DialogG(context, "dlg", "Dialog", new Note("apply"), new Note("ok"), "dlgHelp");
                dialog.setContents(new StringG(context, "question", "Sure?"));
                return dialog;
            }
            if (script.endsWith("/wizard")) {
                WizardG wizard = new WizardG(context, "w", "Host's wizard", "Three steps", new Note("finish"));
                final TextEditG name = new TextEditG(context, "name", "Name", 10, 10);
                // The validator reads the posted name when Next is pressed: empty text returns one
                // error and keeps step 1, any other text returns null and lets the wizard move on.
                wizard.newStep("s1", "Name", name).setValidator(new WizardStepValidator() {
                    public ArrayList getValidationErrors() {
                        return "".equals(name.get()) ? new ArrayList(Arrays.asList(new String[] { "A name is needed" })) : null;
                    }
                });
                wizard.newStep("s2", "Check", new StringG(context, "check", "Checked"));
                wizard.newStep("s3", "Done", new StringG(context, "done", "Ready"));
                return wizard;
            }
            PageG page = new PageG(context, "caller", "Caller");
            page.makeForm();
            LayoutG links = new LayoutG(context, "links", 1);
            // CallAction takes the full path, so the context path is prepended; Cancel on the
            // called page returns here.
            links.setCell(0, 0, new LinkG(context, "toDialog", new ActionView("Dialog", "Open the dialog",
                new CallAction(context.getContextPath() + "/t/wd/dialog"))));
            links.setCell(1, 0, new LinkG(context, "toWizard", new ActionView("Wizard", "Open the wizard",
                new CallAction(context.getContextPath() + "/t/wd/wizard"))));
            page.setContents(links);
            return page;
        }
    }

    private HtmlPage open(String link) throws Exception {
        notes.clear();
        // Only registers the controller for the pattern; the returned URL is not used, since the
        // caller page is loaded by its own path.
        WebAppServer.page(WdController.class, "/t/wd/*");
        HtmlPage caller = WebAppServer.browser().getPage(WebAppServer.base() + "/t/wd/caller");
        return caller.getAnchorByText(link).click();
    }

    private static HtmlPage click(HtmlPage page, String id) throws Exception {
        return page.getHtmlElementById(id).click();
    }

    private static void assertCaller(HtmlPage page) {
        // The full URL is the failure message, so a wrong landing page shows where Cancel went.
        assertTrue(page.getUrl().toString(), page.getUrl().getPath().endsWith("/vse/t/wd/caller"));
    }

    @Test
    public void wizardValidatesTheFirstStepThenFinishesAndCancels() throws Exception {
        HtmlPage page = open("Wizard");
        assertEquals("Host's wizard", page.getFirstByXPath("string(//h1[@class='pageTitle'])"));
        assertTrue(page.asNormalizedText().contains("Step 1 of 3: Name"));
        page = click(page, "w_next");
        assertTrue(page.asNormalizedText().contains("Step 1 of 3: Name"));
        assertEquals("A name is needed", page.getHtmlElementById("pageErrorList").asNormalizedText());

        ((HtmlTextInput) page.getHtmlElementById("name")).type("Bob");
        page = click(page, "w_next");
        assertTrue(page.asNormalizedText().contains("Step 2 of 3: Check"));
        assertNull(page.getElementById("pageErrorList"));
        // Finish runs the Note once and the wizard stays on step 3.
        page = click(click(page, "w_next"), "vse_dialog_finish_button");
        assertTrue(page.asNormalizedText().contains("Step 3 of 3: Done"));
        assertEquals(Arrays.asList(new String[] { "finish" }), notes);
        assertCaller(click(page, "vse_dialog_cancel_button"));
    }

    @Test
    public void dialogShowsItsButtonsAndEachRunsItsAction() throws Exception {
        HtmlPage page = open("Dialog");
        assertTrue(page.asNormalizedText().contains("Sure?"));
        assertNotNull(page.getElementById("vse_dialog_help_button"));
        // Apply posts and the dialog comes back, so OK can be clicked on the returned page; notes
        // then holds apply before ok.
        page = click(click(page, "vse_dialog_apply_button"), "vse_dialog_ok_button");
        assertEquals(Arrays.asList(new String[] { "apply", "ok" }), notes);
        assertCaller(click(page, "vse_dialog_cancel_button"));
    }
}
