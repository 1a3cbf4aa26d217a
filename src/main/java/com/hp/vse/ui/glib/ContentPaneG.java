/*
 * Lays out a page body as a one-column grid: a grey bordered panel holding an optional menu bar
 * and the main content, followed by a grey button strip. Callers set the contents, menu bar and
 * button group beforehand, because getNodeList reads those fields only when it builds the tree.
 * When the contents are a TabG, the tab strip and its selected pane go in separate rows so the
 * pane can sit inside the padded white panel. Errors already recorded in the Context when the tree
 * is built are shown above the content.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.styles.Insets;
import com.hp.vse.ui.styles.Length;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ContentPaneG extends Gadget {

   private Gadget contents;
   private MenuBarG menuBar;
   private ButtonGroupG buttonGroup;

   public ContentPaneG(Context context, String name) {
      super(context, name);
   }

   public void setContents(Gadget contents) {
      this.contents = contents;
   }

   public NodeList getNodeList(Document document) {
      LayoutG container = new LayoutG(getContext(), getName() + ".container", 1, true);
      int row = 0;

      // Row order is fixed: the content panel always comes before the button panel, and row starts
      // at 0, so they fill rows 0 and 1.
      container.setCell(row++, 0, createPanel());
      container.setCell(row++, 0, createButtonPanel());

      return container.getNodeList(document);

   }

   private PanelG createPanel() {
      PanelG panel = new PanelG(getContext(), getName() + ".panel");
      panel.setBorder(Insets.insets(5, 1, 5, 10));
      panel.setPadding(Insets.NONE);
      panel.setGrey(true);
      panel.setContents(createCenterRegion());
      return panel;
   }

    private Gadget createCenterRegion() {
        int row = 0;
        LayoutG result = new LayoutG(getContext(), getName() + ".tabLayout", 1);

        if (menuBar != null) {
            result.setCell(row++, 0, menuBar);
        }

        // The TabG is told not to emit its own pane, and its selected pane is wrapped and placed
        // in the next row instead. This gives two or three rows: the menu bar if set, then the
        // tabs, then the pane.
        if (contents instanceof TabG) {
            TabG tabs = (TabG)contents;
            tabs.setEmitTabPane(false);
            Gadget centerGadget = tabs.getSelectedTabPane();
            result.setCell(row++, 0, tabs);
            result.setCell(row++, 0, wrapCenterGadget(centerGadget));
        }
        else {
            result.setCell(row++, 0, wrapCenterGadget(contents));
        }
        return result;
    }

    private Gadget wrapCenterGadget(Gadget center) {
        PanelG whitePanel = new PanelG(getContext(), getName() + ".centerPanel");
        whitePanel.setPadding(Insets.even(10));
        // The error list is read at build time, so errors added to the Context afterward are not
        // displayed by this pane.
        if (getContext().getErrors().size() == 0) {
            whitePanel.setContents(center);
        }
        else {
            LayoutG layout = new LayoutG(getContext(), getName() + ".centerLayout", 1);
            layout.setCell(0, 0,
                           new DisplayErrorsG(getContext(), getName() + ".errors"));
            layout.setCell(1, 0,
                           createVerticalSeparator(10, getName() + ".errorsSep"));
            layout.setCell(2, 0, center);
            whitePanel.setContents(layout);
        }
        return whitePanel;
    }

   private Gadget createVerticalSeparator(int size, String name) {
      return new SpacerG(getContext(), name, size, 1);
   }

   private PanelG createButtonPanel() {
      PanelG buttonPanel = new PanelG(getContext(), getName() + ".bp");
      buttonPanel.setWidth(Length.AUTO);
      buttonPanel.setBorder(Insets.insets(10, 0, 10, 0));
      buttonPanel.setPadding(Insets.NONE);
      buttonPanel.setGrey(true);
      // Without a button group the grey panel is returned empty. With one, the group is
      // right-aligned in the second of two columns.
      if (buttonGroup != null) {
         LayoutG buttonPanelLayout = new LayoutG(getContext(), getName() 
                                 + ".bg", 2, true);
         buttonGroup.setAlign(Gadget.Alignment.RIGHT);
         buttonPanelLayout.setCell(0, 1, buttonGroup);
         buttonPanel.setContents(buttonPanelLayout);
      }

      return buttonPanel;
   }

   public void setButtonGroup(ButtonGroupG bg) {
      buttonGroup = bg;
   }

   public void setMenuBar(MenuBarG menuBar) {
      this.menuBar = menuBar;
   }

}
