package com.hp.vse.ui.glib;

import java.io.IOException;

/**
 * The character sink that gadgets emit their markup to.
 */
public interface GadgetWriter {

    void print(String s) throws IOException;

    /**
     * Writes the string followed by a line break.
     */
    void println(String s) throws IOException;
}
