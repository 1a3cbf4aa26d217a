package com.hp.vse.ui.glib;

/**
 * Fills a gadget lazily, at the time the gadget is emitted.
 */
public interface Populater {

    /**
     * @param gadget the gadget being emitted, to be cast to the type this populater fills.
     */
    void populate(Gadget gadget);
}
