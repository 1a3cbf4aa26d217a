package com.hp.vse.ui.glib;

import com.hp.vse.ui.actions.Action;

public class DialogG extends PageG {

  protected static final String OK_BUTTON_NAME = "vse_dialog_ok_button";
  protected static final String HELP_BUTTON_NAME = "vse_dialog_help_button";

  protected ButtonG applyButton = null;
  protected ButtonG okButton = null;
  protected ButtonG cancelButton = null;
  protected ButtonG helpButton = null;

  protected LayoutG buttonLayout = null;

  /**
  * This constructor puts in a standard layout for 3 buttons: Help, OK and Cancel.
  */

  public DialogG(Context context, String dialogName, String pageTitleBarText, Action action, String helpTag) {
    super(context, dialogName, pageTitleBarText);
    makeForm();
    addStyleSheet(context.getContextPath() + "/css/" + "vcmNew.css");

    helpButton = new HelpButtonG(context, helpTag);
    okButton = new OKButtonG(context, action);
    cancelButton = new CancelButtonG(context);

    buttonLayout = new LayoutG(context,
                               dialogName + "_button_layout",
                               3,
                               false);

    //XXX: This formatting should be part of the style sheet
    buttonLayout.addTableAttr("border", "0");
    buttonLayout.addTableAttr("cellspacing", "2");
    buttonLayout.addTableAttr("cellpadding", "2");
    buttonLayout.addTableAttr("align", "right");

    buttonLayout.setCell(0, 0, helpButton);
    buttonLayout.setCell(0, 1, okButton);
    buttonLayout.setCell(0, 2, cancelButton);

  }

  /**
  * This constructor puts in a standard layout for 4 buttons: Help, Apply, OK and Cancel.
  */

  public DialogG(Context context, String dialogName, String pageTitleBarText, Action applyAction, Action action, String helpTag) {
    super(context, dialogName, pageTitleBarText);
    makeForm();
    addStyleSheet(context.getContextPath() + "/css/" + "vcmNew.css");

    helpButton = new HelpButtonG(context, helpTag);
    applyButton = new ApplyButtonG(context, applyAction);
    okButton = new OKButtonG(context, action);
    cancelButton = new CancelButtonG(context);

    buttonLayout = new LayoutG(context,
                               dialogName + "_button_layout",
			       4,
			       false);

    //XXX: This formatting should be part of the style sheet
    buttonLayout.addTableAttr("border", "0");
    buttonLayout.addTableAttr("cellspacing", "2");
    buttonLayout.addTableAttr("cellpadding", "2");
    buttonLayout.addTableAttr("align", "right");

    buttonLayout.setCell(0, 0, helpButton);
    buttonLayout.setCell(0, 1, okButton);
    buttonLayout.setCell(0, 2, cancelButton);
    buttonLayout.setCell(0, 3, applyButton);
  }

  /**
  * Lays out the dialog contents with the buttons below them.
  */
  protected Gadget getContents()
    {
    LayoutG layout = new LayoutG(getContext(), getName() + "_dialoglayout", 1);
    layout.setCell(0, 0, super.getContents());
    layout.setCell(1, 0, buttonLayout);
    return layout;
    }

}
