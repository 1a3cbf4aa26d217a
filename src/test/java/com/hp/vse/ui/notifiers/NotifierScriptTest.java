/*
 * Checks the JavaScript text that notifiers and conditions emit, and that Javascript.encode output
 * placed in a single-quoted literal evaluates back to the original text through Scripts.eval.
 */
package com.hp.vse.ui.notifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.vse.ui.Scripts;
import com.hp.vse.ui.conditions.And;
import com.hp.vse.ui.conditions.Confirmation;
import com.hp.vse.ui.conditions.False;
import com.hp.vse.ui.glib.Javascript;

import org.junit.Test;

public class NotifierScriptTest {

    @Test
    public void notifiersAndConditionsEmitScript() {
        // The condition fills the if, the second notifier its body and the third the else branch.
        Notifier conditional = new ConditionalNotifier(new And(new Confirmation("Sure?"), new False()),
            new SimpleNotifier("a();"), new SubmitFormNotifier());
        assertEquals("if (  ( confirm('Sure?') )  &&  ( false )  ) {\na();\n}\n"
            + "else {\ndisplayBusy();document.mainForm.submit();\n}", conditional.emit());

        Notifier call = new InvokeJSMethodNotifier("f", new Notifier[] {
            new StringNotifier("it's"), new SimpleNotifier("1+2"), new VariableNotifier("value") }, false);
        // StringNotifier quotes its text and escapes the quote inside; the other notifiers are
        // passed through as written.
        assertEquals("f('it\\'s', 1+2, value);", call.emit());
        assertEquals("f();", new InvokeJSMethodNotifier("f").emit());
        // Swapping confirm for String makes the emitted call evaluate to its argument, which shows
        // the quote in Host's is escaped.
        assertEquals("Host's", Scripts.eval(new Confirmation("Host's").emit().replace("confirm", "String")));

        // Disabled is set as a boolean, so the Enable notifier really enables.
        assertEquals("document.getElementById('in').disabled=true;", new DisableInputNotifier("in").emit());
        assertEquals("document.getElementById('in').disabled=false;", new EnableInputNotifier("in").emit());
        assertEquals("document.getElementById('c_hiddenField').value='on';",
            new ChangeAttributeNotifier("c_hiddenField", "value", "on").emit());
        assertEquals("document.getElementById('p').style.display='inline';", new ShowNotifier("p", true).emit());
        assertEquals("document.getElementById('p').style.display='none';", new HideNotifier("p").emit());
    }

    @Test
    public void encodeGivesBackTheTextInsideAQuotedLiteral() {
        assertNull(Javascript.encode(null));
        assertEquals("id;guid;a,b;label/x", Javascript.encode("id;guid;a,b;label/x"));
        String text = "O'Neil \\ \"quoted\"\nline\r\ttab</script>\u2028";
        // The text covers quotes, a backslash, line breaks, a tab, a closing script tag and
        // U+2028.
        assertEquals(text, Scripts.eval("'" + Javascript.encode(text) + "'"));
    }
}
