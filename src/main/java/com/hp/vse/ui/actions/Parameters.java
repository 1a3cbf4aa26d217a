package com.hp.vse.ui.actions;

/**
 * Marks the parameters that a controller hands to the action it performs.
 */
public interface Parameters {
}
