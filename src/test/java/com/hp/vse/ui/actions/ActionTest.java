/*
 * Tests actions end to end. An action encoded into a link's onclick is read back the way a browser
 * would, decoded and performed, and the selection, call and return actions redirect to the URLs
 * they build. Redirects from every fake context are collected in one list, and one session carries
 * the selection across calls.
 */
package com.hp.vse.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.vse.ui.FakeRequests;
import com.hp.vse.ui.Scripts;
import com.hp.vse.ui.actionviews.ActionView;
import com.hp.vse.ui.glib.ContextImpl;
import com.hp.vse.ui.glib.GlibSessionImpl;
import com.hp.vse.ui.glib.LinkG;
import com.hp.vse.ui.glib.SelectedObject;
import com.hp.vse.ui.glib.XMLTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.w3c.dom.Element;

public class ActionTest {
    private List redirects = new ArrayList();
    private GlibSessionImpl session = new GlibSessionImpl(Locale.ENGLISH);

    @Test
    public void actionPutOnAPageComesBack() throws Exception {
        ContextImpl context = FakeRequests.context(new String[0], redirects);
        // The URL holds a non-ASCII letter, quotes, an ampersand and angle brackets, so the
        // encoded action has to survive JavaScript escaping.
        GoToAction action = new GoToAction("/vse/caf\u00e9?n='1'&m=<2>");
        LinkG link = new LinkG(context, "link", new ActionView("Go", "Go there", action));
        Element a = (Element) link.getNodeList(XMLTransform.getInstance().newDocument()).item(0);
        String onclick = a.getAttribute("onclick");
        // Captures the single-quoted string literal passed to setValue, allowing backslash escapes
        // inside it.
        Matcher m = Pattern.compile("setValue\\('actionField', ('(?:[^'\\\\]|\\\\.)*')\\);").matcher(onclick);
        assertTrue(onclick, m.find());
        assertTrue(onclick, onclick.endsWith("displayBusy();document.mainForm.submit();"));

        // Evaluating the literal undoes the JavaScript escaping and gives back the exact string
        // the server encoded.
        Action back = Action.decode((String) Scripts.eval(m.group(1)));
        back.perform(context, session);
        assertEquals(Arrays.asList(new String[] { action.getUrl() }), redirects);
        try {
            // An encoding written by hand must be refused with a RuntimeException.
            Action.decode("<object class=\"com.hp.vse.ui.actions.GoToAction\"/>");
            fail("an action the server did not encode was decoded");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void goToFillsInTheSelectionAndReturnGoesBackToTheCaller() throws Exception {
        session.setSelection(Arrays.asList(new SelectedObject[] {
            new SelectedObject("3", null, new String[] { "vm" }, "Three"),
            new SelectedObject("h1", null, new String[] { "host" }, "Host"),
            new SelectedObject("7", "g7", new String[] { "vm" }, "Seven") }));
        // The expected URL shows %f replaced by the ids of the two vm objects, joined as 3,7, with
        // the host left out.
        new GoToSelectionAction("/vse/show?ids=%f", new String[] { "vm" }, true, false)
            .perform(FakeRequests.context(new String[0], redirects), session);
        // The caller's URL, /vse/page from the fake request, is appended URL-encoded as
        // returnUrlField.
        new CallAction("/vse/dialog").perform(FakeRequests.context(new String[0], redirects), session);
        // The called page is requested with the container's decoded returnUrlField.
        new ReturnAction().perform(FakeRequests.context(new String[] { "returnUrlField", "/vse/page" }, redirects), session);
        assertEquals(Arrays.asList(new String[] {
            "/vse/show?ids=3,7", "/vse/dialog?returnUrlField=%2Fvse%2Fpage", "/vse/page" }), redirects);

        try {
            // A protocol-relative URL leaves the context path, so ReturnAction must throw instead
            // of redirecting.
            new ReturnAction().perform(FakeRequests.context(new String[] { "returnUrlField", "//elsewhere.example/vse" }, redirects), session);
            fail("returned off the context path");
        } catch (IllegalStateException expected) {
            assertEquals("The return URL is not a path of this application.", expected.getMessage());
        }
    }
}
