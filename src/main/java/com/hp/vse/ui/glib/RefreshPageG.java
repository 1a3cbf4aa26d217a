/*
 * Renders a refresh control: only a button when no last-refresh time is set, otherwise a one-row,
 * three-column table laid out by LayoutG with a bold label, the formatted time and the button. The
 * button fires the notifier, which is a form-submit notifier unless setNotifier replaces it. The
 * button text comes from the context's resource bundle when no label was set.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.notifiers.Notifier;
import com.hp.vse.ui.notifiers.SubmitFormNotifier;

import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class RefreshPageG extends LayoutG {
    private Date lastRefresh = null;
    private String buttonLabel = null;
    private Notifier notifier = null;

    public RefreshPageG(Context context, String name) {
        super(context, name, 3, false);
        addTableAttr("cellspacing", "0"); 
        addTableAttr("cellpadding", "0");
        addTableAttr("border", "0");
        notifier = new SubmitFormNotifier();
    }
    
    public void setNotifier(Notifier notifier) {
        assert notifier != null;
        this.notifier = notifier;
    }

    public void setLastRefresh(Date lastRefresh) {
        this.lastRefresh = lastRefresh;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    /**
     * @see com.hp.vse.ui.glib.Gadget#getNodeList(org.w3c.dom.Document)
     */
    public NodeList getNodeList(Document document) {
        Context context = getContext(); 
        int col = 0; 
        
        ResourceBundle bundle = context.getBundle(); 
        
        // The bundle label is stored in the field, so later renders reuse it even if the context's
        // bundle changes.
        if (buttonLabel == null) {
            buttonLabel = bundle.getString("Refresh.button.label"); 
        }
        
        ButtonG refreshButton = new NotifierButtonG(context, getName() + "_Button", 
            buttonLabel, 
            notifier, 
            ButtonG.Size.TERTIARY);

        if (lastRefresh != null) {
            // Date in MEDIUM style and time in LONG style, in the context's locale.
            DateFormat dateFormat = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM,
                DateFormat.LONG,
                context.getLocale());

            StringG label = new StringG(context, getName() + "_lbl", bundle.getString("Refresh.lastUpdate.label")); 
            label.setBold(true); 
            
            // Cells fill columns 0, 1 and 2 of row 0, matching the three columns given to the
            // LayoutG constructor; each render sets the same cells again.
            setCell(0, col, label); 
            addCellAttr(0, col, "nowrap", NO_WRAP); 
            addCellAttr(0, col, "valign", VALIGN_TOP);
            addCellAttr(0, col, "style", "padding: 3px 5px 0px 5px"); 
            col++; 

            setCell(0, col, new StringG(context, getName() + "_updateTime", 
                dateFormat.format(lastRefresh))); 
            addCellAttr(0, col, "nowrap", NO_WRAP);
            addCellAttr(0, col, "valign", VALIGN_TOP);
            addCellAttr(0, col, "style", "padding: 3px 0px 0px 0px"); 
            col++; 

            
            setCell(0, col, refreshButton); 
            addCellAttr(0, col, "nowrap", NO_WRAP);
            addCellAttr(0, col, "style", "padding: 2px 2px 2px 0px");
            col++; 

            // LayoutG renders the cells set above as the table.
            return super.getNodeList(document);  
        } else {
            return refreshButton.getNodeList(document);
        }
    }
}
