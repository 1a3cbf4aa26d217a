/*
 * Produces the text of a JavaScript confirm(...) call, used as a Condition. The message is encoded
 * for a single-quoted literal. When arguments are given, only the arguments are encoded, and
 * MessageFormat fills them into the unencoded pattern. The selection constructors then replace the
 * first %S with a concatenation that calls getSelections over the view's container types and the
 * implicit flag.
 */
package com.hp.vse.ui.conditions;

import com.hp.vse.ui.actionviews.SelectionActionView;
import com.hp.vse.ui.glib.Javascript;

import java.text.MessageFormat;

public class Confirmation implements Condition {

    /**
     * Holds already encoded text, which emit places between single quotes.
     */
    String message;

    public static final String SELECTION = "%S";

    public Confirmation(String message) {
        // Only double quotes are checked here. The message is encoded for the quoted literal.
        assert message.indexOf("\"") == -1 : "Double quotes (\") not allowed in Confirmation message";
        this.message = Javascript.encode(message);
    }

    public Confirmation(String message, Object[] arguments) {
        super();
        // With null arguments the whole message is encoded instead.
        if (arguments != null) {
            String[] encodedArguments = new String[arguments.length];
            for (int i = 0; i < arguments.length; i++)
                encodedArguments[i] = Javascript.encode(arguments[i].toString());
            this.message = MessageFormat.format(message, encodedArguments);
        } else
            this.message = Javascript.encode(message);
    }

    public Confirmation(String message, SelectionActionView action,
            boolean implicit) {
        this(message, null, action, implicit);
    }

    public Confirmation(String message, Object[] arguments,
            SelectionActionView action, boolean implicit) {
        this(message, arguments);

        StringBuffer types = new StringBuffer();
        String[] containerTypes = action.getContainerTypes();
        for (int i = 0; i < containerTypes.length; i++) {
            if (types.length() > 0)
                types.append(",");
            // Types {"disk","vol"} build 'disk','vol'.
            types.append("'" + containerTypes[i] + "'");
        }

        // Only the first %S is replaced. Example: "Delete %S?" with type disk and implicit false
        // becomes "Delete '+getSelections(['disk'],false)+'?", which closes and reopens the quotes
        // around the call inside emit.
        this.message = this.message.replaceFirst(SELECTION, "'+getSelections(["
                + types.toString() + "]," + Boolean.toString(implicit) + ")+'");
    }

    public String emit() {
        return "confirm('" + message + "')";
    }
}
