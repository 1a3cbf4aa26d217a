package com.hp.vse.ui.notifiers;

/**
 * A notifier that hides the HTML component with the given id.
 * 
 * @see ShowNotifier
 */
public class HideNotifier extends ChangeStyleNotifier {

    public HideNotifier(String id) {
        super(id, "display", "none");
    }
}
