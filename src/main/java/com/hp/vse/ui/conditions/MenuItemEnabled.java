/*
 * Is true in the page when the element with the given id has a className other than exactly
 * 'disabled'.
 */
package com.hp.vse.ui.conditions;

import com.hp.vse.ui.glib.Javascript;

public class MenuItemEnabled implements Condition {

    String id;

    public MenuItemEnabled(String id) {
        this.id = id;
    }

    public String emit() {
        return "document.getElementById('" + Javascript.encode(id)
                + "').className != 'disabled'";
    }
}
