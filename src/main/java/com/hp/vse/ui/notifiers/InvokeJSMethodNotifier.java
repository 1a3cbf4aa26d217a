package com.hp.vse.ui.notifiers;

/**
 * A notifier that calls the specified JS method.
 */
public class InvokeJSMethodNotifier implements Notifier {

    private String call;

    /**
     * Creates a notifier for a method name with no parameters. 
     * 
     * @param methodName the name of the method.
     * 
     * @see InvokeJSMethodNotifier#InvokeJSMethodNotifier(String, Notifier[], boolean)
     * 
     */
    public InvokeJSMethodNotifier(String methodName) {
        // A plain name is called with no arguments, e.g. "foo" becomes "foo();". A name that
        // carries its own parentheses gets only the ";", e.g. "foo(1)" becomes "foo(1);".
        this.call = methodName + (methodName.indexOf('(') < 0 ? "();" : ";");
    }

    /**
     * Creates a notifier for a method name with notifiers as its parameters.
     * The parameter array should contain notifiers that return the parameter
     * values.
     * 
     * It will create a method call like this:
     * <p><code>foo(par1, par2, ...);</code></p>
     * 
     * @param methodName the javascript method name.
     * 
     * @param paramValues an array of notifiers that return the value of the parameters.
     * @param isFunction whether the call is used as an expression (no trailing semicolon).
     */
    public InvokeJSMethodNotifier(String methodName, Notifier[] paramValues, boolean isFunction) {
        // The call is built once here, and the parameter notifiers are emitted now, not at emit
        // time.
        StringBuffer s = new StringBuffer();
        
        s.append(methodName);
        s.append("(");
        
        // Example: name "f", parameters emitting "1" and "x", isFunction false give f(1, x); a
        // null array gives f();
        if (paramValues != null) {
            for (int i = 0; i < paramValues.length; i++) {
                if (i > 0) s.append(", ");
                s.append(paramValues[i].emit());
            }
        }
        
        s.append(")");

        if (!isFunction) {
            s.append(";");
        }
        
        this.call = s.toString();
    }

    /**
     * @see Notifier#emit()
     */
    public String emit() {
        return call;
    }

}
