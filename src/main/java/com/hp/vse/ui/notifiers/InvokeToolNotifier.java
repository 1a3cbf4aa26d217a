/*
 * Emits a call that opens the remote tool, e.g. MxPortalWorkspaceCreate('t1', null); for tool id
 * t1.
 */
package com.hp.vse.ui.notifiers;

import com.hp.vse.ui.glib.Javascript;

/**
 * A notifier that calls the specified remote tool.
 */
public class InvokeToolNotifier implements Notifier {
    private String toolID;

    public InvokeToolNotifier(String toolID) {
        this.toolID = toolID;
    }

    public String emit() {
        StringBuffer buffy = new StringBuffer();
        buffy.append("MxPortalWorkspaceCreate").append("('");
        buffy.append(Javascript.encode(toolID)).append("', ");
        // The second argument is always the literal null.
        buffy.append("null").append(");");
        return buffy.toString();
    }
}
