/*
 * Checks that panels and tray containers write their width, border, padding and grey setting into
 * the style and class attributes of the div they render. Each component renders into one shared
 * DOM document, and the first node it returns is inspected. The tray's inner panel is found by
 * XPath once the tray div is attached to that document.
 */
package com.hp.vse.ui.styles;

import static org.junit.Assert.assertEquals;

import com.hp.vse.ui.FakeRequests;
import com.hp.vse.ui.glib.ContextImpl;
import com.hp.vse.ui.glib.PanelG;
import com.hp.vse.ui.glib.StringG;
import com.hp.vse.ui.glib.TrayContainerG;
import com.hp.vse.ui.glib.XMLTransform;

import java.util.ArrayList;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StyleTest {

    @Test
    public void panelAndTrayGetTheirStyle() throws Exception {
        ContextImpl context = FakeRequests.context(new String[0], new ArrayList());
        Document document = XMLTransform.getInstance().newDocument();

        PanelG panel = new PanelG(context, "panel", new StringG(context, "text", "Hello"));
        panel.setWidth("50%");
        panel.setBorder(Insets.even(2));
        panel.setPadding(Insets.insets(4, 0, 4, 0));
        panel.setGrey(true);
        Element div = (Element) panel.getNodeList(document).item(0);
        // Zero padding sides are left out, so only left and right appear, and border width is
        // written before padding.
        assertEquals("width:50%;border-width:2px;padding-left:4px;padding-right:4px;", div.getAttribute("style"));
        assertEquals("greyPanel", div.getAttribute("class"));
        // The element wrapping the text gets full width, independent of the panel's own width.
        assertEquals("width:100%;", ((Element) div.getFirstChild()).getAttribute("style"));

        // A panel with the defaults only writes no style.
        Element plain = (Element) new PanelG(context, "plain").getNodeList(document).item(0);
        // Concatenating both attributes checks them together, since DOM getAttribute returns an
        // empty string when an attribute is absent.
        assertEquals("", plain.getAttribute("style") + plain.getAttribute("class"));

        TrayContainerG tray = new TrayContainerG(context, "tray", "Tray", new StringG(context, "inTray", "x"));
        tray.setWidth("300px");
        Element trayDiv = (Element) tray.getNodeList(document).item(0);
        assertEquals("width:300px;", trayDiv.getAttribute("style"));
        // Making the tray div the document root lets the XPath search below, which starts from the
        // document, reach the nested panel.
        document.appendChild(trayDiv);
        Element trayPanel = (Element) XPathFactory.newInstance().newXPath()
            .evaluate("//div[@id='tray.panel']", document, XPathConstants.NODE);
        // The inner panel gets padding and the grey class here without any setter being called on
        // it.
        assertEquals("padding:10px;", trayPanel.getAttribute("style"));
        assertEquals("greyPanel", trayPanel.getAttribute("class"));
    }
}
