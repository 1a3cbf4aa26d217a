package com.hp.vse.ui.notifiers;

/**
 * A notifier that shows the HTML component with the given id.
 * 
 * @see HideNotifier
 */
public class ShowNotifier extends ChangeStyleNotifier {

    public ShowNotifier(String id) {
        this(id, false);
    }

    /**
     * @param inline whether the component is shown inline instead of as a block.
     */
    public ShowNotifier(String id, boolean inline) {
        super(id, "display", inline ? "inline" : "block");
    }
}
