package com.hp.vse.ui.glib;

import java.util.Collection;

/**
 * Marks a controller whose selection is kept between requests, so the client may set it.
 */
public interface PersistentSelection {

    /**
     * @return the Collection of SelectedObjects to keep, or null to leave the session's
     *         selection alone.
     */
    Collection validateSelection(Context context, GlibSession session);
}
