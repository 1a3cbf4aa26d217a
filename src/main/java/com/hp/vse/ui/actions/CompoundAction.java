/*
 * Runs a list of actions in order against one shared context and session. It can stop once the
 * context holds errors.
 */
package com.hp.vse.ui.actions;

import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.glib.GlibSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompoundAction extends Action {

    private boolean stopOnError;
    /**
     * The list is a bean property so XMLEncoder can write it; setActionList keeps the given list
     * itself.
     */
    private List actionList = new ArrayList();

    public CompoundAction() {}

    public CompoundAction(boolean stopOnError) {
        setStopOnError(stopOnError);
    }

    public CompoundAction(Action oneAction, Action twoAction) {
        addAction(oneAction);
        addAction(twoAction);
    }

    public void setStopOnError(boolean status) {
        this.stopOnError = status;
    }

    public boolean isStopOnError() {
        return stopOnError;
    }

    public void addAction(Action action) {
        actionList.add(action);
    }


    public List getActionList() {
        return actionList;
    }

    public void setActionList(List anActionList) {
        this.actionList = anActionList;
    }

    public void perform(Context context, GlibSession session) throws IOException {
        Iterator iter = actionList.iterator();
        while (iter.hasNext()) {
            Action theAction = (Action)iter.next();
            theAction.perform(context, session);
            // The check reads all errors on the context, including any present before this action
            // ran. Example: with stopOnError true and actions [a, b, c], if b adds an error, c is
            // skipped; with it false, all three run.
            if(stopOnError && !context.getErrors().isEmpty()) {
                break;
            } // if
        } // while
    } // perform
}
