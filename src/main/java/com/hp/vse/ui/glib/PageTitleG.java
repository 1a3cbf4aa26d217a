package com.hp.vse.ui.glib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 *  PageTitleG generates a large title as the first item in the page.  This
 *  class adds a constant 'pageTitle' class to the html markup produced.
 *  <p>
 *  In addition to the required title, a helpButton can be contain in the
 *  gadget.
 *
 */
public class PageTitleG extends Gadget {
    private String title;
    private String description;
    private Gadget controls = null;
    private ButtonG helpButton = null;

    /**
     * Initialize a new <code>PageTitleG</code>
     * 
     * @param context
     *            the current Context.
     * @param name
     *            the name of the element.
     * @param title
     *            a title that prints within a html table cell.
     */
    public PageTitleG(Context context, String name, String title) {
        // This form stores the title as given and creates no help button, so no help cell is
        // emitted.
        super(context, name);
        this.title = title;
        this.description = null;
    }

    /**
     * Initialize a new <code>PageTitleG</code> with a desription.
     * @param context          the current Context
     * @param name             the name of the element
     * @param title            The primary title
     * @param desc             A string if there are additional descriptive strings
     */
    public PageTitleG(Context context, String name, String title, String desc) {
       // The help button uses the context's current help topic.
       this(context, name, title, desc, context.getHelpTopicID());
    }
                      
    /**
     * Initialize a new <code>PageTitleG</code> with a description.
     * @param context          the current Context
     * @param name             the name of the element
     * @param title            The primary title
     * @param desc             A string if there are additional descriptive strings
     * @param topicID          An ID of a help topic
     */
    public PageTitleG(Context context, String name, String title,
            String desc, String topicID) {
        
        super(context, name);
        // Title and description go into text nodes as given. A help button is always created.
        this.title = title;
        this.description = desc;
       
        helpButton = new ButtonG(context, name + "_helpbutton",
            ButtonG.Type.MINI_HELP, topicID, null, ButtonG.Size.TERTIARY);
    }

    /**
     * allow the page writer to set arbitrary controls in the banner.  A good
     * example of banner controls is a {@link DivForRightButtonsG}.
     * 
     * @param controls a tab space for banner controls.  The banner controls
     *                 are emitted in a separate row spanning two cells
     */
    public void setControls(Gadget controls){
        this.controls = controls;
    }
    
    /** Generate an html table used for displaying the page's title. */
    public NodeList getNodeList(Document document) {
        /* this gadget generates the following html */
    	/*<table class="greyPanel pageTitle" width="100%">
         <tr valign="top">
         <td align="left" valign="bottom"><h1 class="pageTitle">title</h1></td>
         <td align="right" valign="bottom">helpButton</td>
         </tr>
         <tr valign="top">
         <td width="100%"><h5 class="pageTitle"> description</h5></td>
         </tr>
         <tr><td colspan="2" width="100%">controls</td></tr>
         </table>*/

        GNodeList nodeList = new GNodeList(document);
        
        // The table is always returned, and it is empty when title, description and controls are
        // all null.
        Element table = document.createElement("table");
        table.setAttribute("width", "100%");
        table.setAttribute("class", "greyPanel pageTitle");
        nodeList.add(table);

        if (title != null) {
            // title row
            Element tr = document.createElement("tr");
            tr.setAttribute("valign", VALIGN_TOP);
            table.appendChild(tr);    		

            // title cell
            Element td = document.createElement("td");
            td.setAttribute("align", "left");
            td.setAttribute("valign", "bottom");
            tr.appendChild(td);
            Element h1 = document.createElement("h1");
            h1.setAttribute("class", "pageTitle");
            td.appendChild(h1);
            Text titleText = document.createTextNode(title);
            h1.appendChild(titleText);

            // help button cell
            if (helpButton != null) {
                // The help button sits in the title row's second cell, so it appears only when a
                // title is set.
                Element helpTd = document.createElement("td");
                helpTd.setAttribute("align", "right");
                helpTd.setAttribute("valign", "bottom");
                tr.appendChild(helpTd);
                appendChildren(helpTd, helpButton.getNodeList(document));
            }
        }

        if (description != null) {
            // description row
            Element tr = document.createElement("tr");
            tr.setAttribute("valign", VALIGN_TOP);
            table.appendChild(tr);    		

            // description cell
            Element td = document.createElement("td");
            td.setAttribute("width", "100%");
            tr.appendChild(td);
            Element h5 = document.createElement("h5");
            h5.setAttribute("class", "pageTitle");
            td.appendChild(h5);
            Text descriptionText = document.createTextNode(" " + description);
            h5.appendChild(descriptionText);
        }

        if (controls != null) {
            // controls row
            Element tr = document.createElement("tr");
            table.appendChild(tr);    		

            // controls cell
            Element td = document.createElement("td");
            // This cell spans both columns of the title row.
            td.setAttribute("colspan", "2");
            td.setAttribute("width", "100%");
            tr.appendChild(td);
            appendChildren(td, controls.getNodeList(document));
        }
        
        return nodeList;
    }
}
