package com.hp.vse.ui.glib;

/**
 * A gadget that gives a sort key when placed in a table cell.
 */
public interface CellValue {

    /**
     * @return the value the cell sorts by, or null when it cannot be sorted.
     */
    Comparable getCellValue();
}
