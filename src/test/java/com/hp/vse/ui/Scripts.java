/*
 * Evaluates JavaScript with the Rhino engine bundled in HtmlUnit, in a fresh scope of standard
 * objects, and returns the value of the last statement.
 */
package com.hp.vse.ui;

import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.Scriptable;

/**
 * Evaluates JavaScript source, as a browser would read it.
 */
public class Scripts {

    public static Object eval(String source) {
        Context cx = Context.enter();
        try {
            Scriptable scope = cx.initStandardObjects();
            return cx.evaluateString(scope, source, "test", 1, null);
        } finally {
            Context.exit();
        }
    }
}
