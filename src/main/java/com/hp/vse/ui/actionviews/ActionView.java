/*
 * Describes a user command: its label, its description, the notifier that fires it, and whether it
 * is enabled, with a reason for when it is not. The constructors fill fields through the protected
 * setters. Either an Action is given and wrapped in an ActionNotifier, or a Notifier is given
 * directly and the action stays null. A precondition is not applied when stored: getNotifier wraps
 * the notifier with it on each call. loadActionView builds subclasses by class name through a
 * public constructor that takes a Context.
 */
package com.hp.vse.ui.actionviews;

import com.hp.vse.ui.actions.Action;
import com.hp.vse.ui.actions.GoToAction;
import com.hp.vse.ui.actions.ReturnAction;
import com.hp.vse.ui.conditions.Condition;
import com.hp.vse.ui.glib.Context;
import com.hp.vse.ui.notifiers.ActionNotifier;
import com.hp.vse.ui.notifiers.ConditionalNotifier;
import com.hp.vse.ui.notifiers.Notifier;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ActionView {

    private String label;

    private String description;

    /**
     * Null when the view was built from a Notifier, which makes getLabelEllipsis return the plain
     * label.
     */
    private Action action;

    /**
     * Set from the action by setAction or given by setNotifier; whichever setter runs last decides
     * it.
     */
    private Notifier notifier;

    private Condition precondition;

    /**
     * Starts true; nothing in this class links it to disabledReason.
     */
    private boolean enabled = true;

    private String disabledReason;

    // *************************************************************************
    // ActionView Public Methods

    public ActionView(String label, String description, Action action,
            Condition precondition) {
        this();
        setLabel(label);
        setDescription(description);
        setAction(action);
        // A null precondition means getNotifier returns the stored notifier unwrapped.
        setPrecondition(precondition);
    }

    public ActionView(String label, String description, Notifier notifier,
            Condition precondition) {
        this();
        setLabel(label);
        setDescription(description);
        setNotifier(notifier);
        setPrecondition(precondition);
    }

    public ActionView(String label, String description, Action action) {
        this(label, description, action, null);
    }

    /**
     * For subclasses that call the setters themselves; until then label, description and notifier
     * are null.
     */
    protected ActionView() {
    }

    // ACCESS

    public String getLabel() {
        return label;
    }

    public String getLabelEllipsis() {
        // Only a GoToAction that is not a ReturnAction gets the dots: a label "Edit" becomes
        // "Edit..." for a GoToAction and stays "Edit" for a ReturnAction or a null action.
        boolean needEllipsis = action instanceof GoToAction
                && !(action instanceof ReturnAction);
        if (needEllipsis) {
            return label + "...";
        } else {
            return label;
        }
    }

    public void setPrecondition(Condition precondition) {
        this.precondition = precondition;
    }

    public String getDescription() {
        return description;
    }

    public Notifier getNotifier() {
        Notifier result = notifier;
        if (precondition != null) {
            // A new wrapper is built on every call, so two calls return different objects.
            result = new ConditionalNotifier(precondition, result);
        }
        return result;
    }

    public static ActionView loadActionView(Context context, String className) {
        try {
            Class actionViewClass = Class.forName(className);
            // getConstructor finds only a public constructor whose single parameter is exactly
            // Context.
            Constructor constructor = actionViewClass.getConstructor(new Class[] { Context.class });
            return (ActionView) constructor
                    .newInstance(new Object[] { context });
        } catch (ClassNotFoundException except) {
            // Every reflective failure is rethrown unchecked with the cause kept;
            // InvocationTargetException carries whatever the constructor itself threw.
            throw new RuntimeException(except);
        } catch (NoSuchMethodException except) {
            throw new RuntimeException(except);
        } catch (InstantiationException except) {
            throw new RuntimeException(except);
        } catch (IllegalAccessException except) {
            throw new RuntimeException(except);
        } catch (InvocationTargetException except) {
            throw new RuntimeException(except);
        }
    }

    // *************************************************************************
    // ActionView Protected and Private Methods

    // MUTATION

    protected void setLabel(String label) {
        // Asserts run only with -ea; otherwise a null label is stored as is.
        assert label != null;
        this.label = label;
    }

    protected void setDescription(String description) {
        assert description != null;
        this.description = description;
    }

    protected void setAction(Action action) {
        assert action != null;
        this.action = action;
        notifier = new ActionNotifier(action);
    }

    protected void setNotifier(Notifier notifier) {
        assert notifier != null;
        // Clearing the action keeps getLabelEllipsis from reading an action that no longer drives
        // the notifier.
        this.action = null;
        this.notifier = notifier;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDisabledReason() {
        return disabledReason;
    }

    public void setDisabledReason(String disabledReason) {
        this.disabledReason = disabledReason;
    }
}
