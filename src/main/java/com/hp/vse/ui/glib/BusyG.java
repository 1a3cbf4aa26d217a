/*
 * Builds a hidden busy indicator: a div styled display:none that holds a table filling its whole
 * width and height. The table has one centred cell showing an image taken from the application's
 * context path. Only the outer div goes into the returned node list; the table, row, cell and
 * image are nested beneath it. The ids of the div and the image are public constants.
 */
package com.hp.vse.ui.glib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BusyG extends Gadget {
    public static final String DIV_ID   = "busydiv";
    public static final String IMAGE_ID = "busyimage";

    public BusyG(Context context) {
        super(context, "busypane");
    }

    public NodeList getNodeList(Document document) {
        GNodeList nodeList = new GNodeList(document);
        
        Element busyDiv = document.createElement("div");
        busyDiv.setAttribute("id", DIV_ID);
        // Nothing in this class clears this style, so the pane stays hidden unless it is changed
        // elsewhere.
        busyDiv.setAttribute("style", "display:none;");
        nodeList.add(busyDiv);
        
        Element tableElement = document.createElement("table");
        tableElement.setAttribute("id", "busytable");
        tableElement.setAttribute("border", "0");
        tableElement.setAttribute("cellspacing", "0");
        tableElement.setAttribute("cellpadding", "0");
        tableElement.setAttribute("width", "100%");
        tableElement.setAttribute("height", "100%");
        busyDiv.appendChild(tableElement);

        Element trElement = document.createElement("tr");
        trElement.setAttribute("height", "100%");
        tableElement.appendChild(trElement);

        Element tdElement = document.createElement("td");
        tdElement.setAttribute("id", "busytd");
        tdElement.setAttribute("align", "center");
        tdElement.setAttribute("vAlign", "middle");
        tdElement.setAttribute("style", "font-size:24pt;");
        tdElement.setAttribute("height","100%");
        trElement.appendChild(tdElement);

        Element busyImage = document.createElement("img");
        busyImage.setAttribute("id", IMAGE_ID);
        // Prefixing the context path lets the image resolve when the application is not deployed
        // at the server root.
        busyImage.setAttribute("src", getContext().getContextPath() +
                                      "/images/busy.gif"); 
        tdElement.appendChild(busyImage);
        
        return nodeList;
    }
}
