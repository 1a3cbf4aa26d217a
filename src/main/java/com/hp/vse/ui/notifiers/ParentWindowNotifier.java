package com.hp.vse.ui.notifiers;

/**
 * A notifier that acts on the parent window.
 * The wrapped notifier's code is run inside a
 * <code>with(window.opener)</code> block.
 */
public class ParentWindowNotifier implements Notifier {
    private Notifier notifier;

    public ParentWindowNotifier(Notifier n) {
        this.notifier = n;
    }

    /**
     * @see Notifier#emit()
     */
    public String emit() {
        StringBuffer buffy = new StringBuffer();
        // Runs the wrapped code with window.opener in scope, so the page must have been opened by
        // another window.
        buffy.append("with(window.opener) {");
        buffy.append(notifier.emit());
        buffy.append("} ");
        return buffy.toString();
    }

}
