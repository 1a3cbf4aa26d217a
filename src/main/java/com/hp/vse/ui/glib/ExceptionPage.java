/*
 * Builds a standalone XHTML error page for one throwable as a DOM tree, with a read-only text area
 * holding a plain-text report of product details, the cause chain and log messages. The
 * constructor first derives an error id from a CRC32 of the exception dump, then builds the whole
 * tree through nested create methods, each of which creates nodes from the shared document field.
 * The report writers read the fields set in the constructor, so the id and the inputs must be in
 * place before createHtml runs. write then emits a strict XHTML doctype followed by the serialized
 * tree.
 */
package com.hp.vse.ui.glib;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Class for rendering the exception page for a particular exception.
 *
 */
public class ExceptionPage {

    /**
     * Node factory for every create method; it is filled once in the constructor and only read
     * afterwards.
     */
    private Document document;
    private Throwable error;
    private HttpServletRequest request;
    private ProductInfo productInfo;
    /**
     * Each element is printed through its toString in writeLogMessages, so the list and its
     * elements must be non-null.
     */
    private List logMessages;
    /**
     * Shown to the user in the Product Information section of the report; it is derived from the
     * exception dump alone.
     */
    private String errorId;

    static final String TITLE = "Internal Error";
    static final String REPORT_AREA_ID = "report";

    /**
     * Construct an exception page.
     * 
     * @param r the current servlet request
     * @param productInfo information about the product for the report
     * @param e root exception to display
     * @param logMessages log messages for the report
     */
    public ExceptionPage(HttpServletRequest r, ProductInfo productInfo,
        Throwable e, List logMessages) {
        this.request = r;
        this.error = e;
        this.productInfo = productInfo;
        this.logMessages = logMessages;
        // Must come before createHtml, because writeProductInfo prints errorId while the tree is
        // built and would print null otherwise. For example, a CRC of 0x1a2b3c4d gives
        // "Z1A2B3C4D". toHexString drops leading zeros, so ids vary in length.
        this.errorId = "Z" + Long.toHexString(calculateChecksum()).toUpperCase();
        this.document = XMLTransform.getInstance().newDocument();
        // The document must exist before createHtml, since every helper calls
        // document.createElement or createTextNode.
        this.document.appendChild(createHtml());
    }

    /**
     * Hashes only the Error Information section, so the same cause chain gives the same id
     * whatever the product info or log messages are. The text is not CRLF-normalized here, unlike
     * the report, and getBytes uses the platform charset, so the id can differ between platforms.
     * A PrintWriter over a Writer adds no buffer of its own, so the text is already in the
     * StringWriter without a flush.
     */
    private long calculateChecksum() {
        StringWriter stringWriter = new StringWriter();
        PrintWriter w = new PrintWriter(stringWriter);
        writeException(w);

        byte[] bytes = stringWriter.toString().getBytes();
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    /**
     * The doctype is written as raw text ahead of the serialized DOM, because the tree holds only
     * the html element.
     */
    public void write(PrintWriter writer) {
        final String DOC_TYPE = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\"\n" +
            "  \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">";
        writer.println(DOC_TYPE);
        writer.println(XMLTransform.getInstance().toString(document));
    }

    /**
     * Create HTML markup for an error page.
     * <html> ... </html>
     *
     * @return DOM node for HTML tag
     */
    private Node createHtml() {
        Element htmlTag = document.createElement("html");
        final String XML_NAMESPACE_VALUE = "http://www.w3.org/1999/xhtml";
        // Sets the XHTML namespace as a plain attribute so that it appears in the serialized
        // output.
        htmlTag.setAttribute("xmlns", XML_NAMESPACE_VALUE);
        htmlTag.appendChild(createHead());
        htmlTag.appendChild(createBody());

        return htmlTag;
    }

    /**
     * Create HTML markup for a head tag.
     * <head> ...</head>
     *
     * @return DOM node for head tag
     */
    private Node createHead() {
        Element headTag = document.createElement("head");
        headTag.appendChild(createMetaTag());
        headTag.appendChild(createTitle());
        headTag.appendChild(createCSS("/css/default.css"));
        headTag.appendChild(createCSS("/css/blue_theme.css"));

        return headTag;
    }

    private Node createTitle() throws DOMException {
        Element titleTag = document.createElement("title");
        Node titleText = document.createTextNode(TITLE);
        titleTag.appendChild(titleText);
        return titleTag;
    }

    /**
     * Create HTML markup for an meta tag.
     * <meta http-equiv="Content-Type" content="text/html; charset=utf-8"></meta>
     *
     * @return DOM node for meta tag
     */
    private Node createMetaTag() throws DOMException {
        Element httpEquivMetaTag = document.createElement("meta");
        httpEquivMetaTag.setAttribute("http-equiv", "Content-Type");
        httpEquivMetaTag.setAttribute("content", "text/html; charset=utf-8");
        return httpEquivMetaTag;
    }

    /**
     * Create a stylesheet link. The context path is prepended to the CSS
     * path so that it does not depend on the current location.
     *
     * @param file URL to css files
     */
    private Node createCSS(String file) {
        Element linkTag = document.createElement("link");
        linkTag.setAttribute("type", "text/css");
        linkTag.setAttribute("rel", "stylesheet");
        // The context path is prefixed so the link resolves from any page depth; with context
        // "/app", "/css/default.css" becomes "/app/css/default.css".
        linkTag.setAttribute("href", request.getContextPath() + file);
        return linkTag;
    }

    /**
     * Create HTML markup for a body tag.
     *
     * @return body tag
     */
    private Node createBody() {
        Element bodyTag = document.createElement("body");
        bodyTag.setAttribute("bgcolor", "white");
        bodyTag.setAttribute("marginheight", "0");
        bodyTag.setAttribute("topmargin", "0");
        bodyTag.setAttribute("marginwidth", "0");
        bodyTag.setAttribute("leftmargin", "0");

        bodyTag.appendChild(createTitleBar());
        bodyTag.appendChild(createContentPane());
        return bodyTag;
    }

    private Node createTitleBar() {
        Element table = document.createElement("table");
        table.setAttribute("width", "100%");
        table.setAttribute("class", "greyPanel pageTitle");

        Element tr = document.createElement("tr");
        tr.setAttribute("valign", "top");
        table.appendChild(tr);

        Element td = document.createElement("td");
        td.setAttribute("align", "left");
        td.setAttribute("valign", "bottom");
        tr.appendChild(td);

        Element h1 = document.createElement("h1");
        h1.setAttribute("class", "pageTitle");
        td.appendChild(h1);

        Text titleText = document.createTextNode(TITLE);
        h1.appendChild(titleText);
        return table;
    }


    private Node createContentPane() {
        Element panelDiv = document.createElement("div");
        panelDiv.setAttribute("class", "greyPanel");
        panelDiv.setAttribute("style", "width:100%; height: 100%;");

        // Gives the class name "sp7" for the spacer spans above and below the padded content.
        final int SPAN_SIZE = 7;

        // Spacers
        Element span = document.createElement("span");
        span.setAttribute("class", "sp" + SPAN_SIZE);
        panelDiv.appendChild(span);
        panelDiv.appendChild(document.createElement("br"));

        // Create inner div as padding for contents
        Element innerDiv = document.createElement("div");
        innerDiv.setAttribute("class", "pad0x10");
        // The content pane wraps the white inner pane, so the report sits inside two padded boxes:
        // a grey panel around a white one.
        innerDiv.appendChild(createInnerContentPane());
        panelDiv.appendChild(innerDiv);

        // Spacers
        Element span1 = document.createElement("span");
        span1.setAttribute("class", "sp" + SPAN_SIZE);
        panelDiv.appendChild(span1);
        panelDiv.appendChild(document.createElement("br"));

        return panelDiv;
    }

    private Node createInnerContentPane() {
        Element panelDiv = document.createElement("div");
        panelDiv.setAttribute("style",
            "background-color: white; width:100%; height: 100%;");

        // Same "sp7" spacer class as the outer pane.
        final int SPAN_SIZE = 7;

        // Spacers
        Element span = document.createElement("span");
        span.setAttribute("class", "sp" + SPAN_SIZE);
        panelDiv.appendChild(span);
        panelDiv.appendChild(document.createElement("br"));

        // Create inner div as padding for contents
        Element innerDiv = document.createElement("div");
        innerDiv.setAttribute("class", "pad0x10");

        // Instructions paragraph and report text area end up nested inside this padded div.
        innerDiv.appendChild(createContents());

        panelDiv.appendChild(innerDiv);

        // Spacers
        Element span1 = document.createElement("span");
        span1.setAttribute("class", "sp" + SPAN_SIZE);
        panelDiv.appendChild(span1);
        panelDiv.appendChild(document.createElement("br"));

        return panelDiv;
    }

    private Node createContents() {
        Element divTag = document.createElement("div");
        divTag.setAttribute("style", "background-color: #FFFFFF;");
        divTag.appendChild(createInstructions());
        divTag.appendChild(createTextArea());
        return divTag;
    }

    /**
     * The instructions tell the user to copy the text area contents, so the report text produced
     * below is what support receives.
     */
    private Node createInstructions() {
        Element messageTag = document.createElement("p");
        final String MESSAGE =
            "An unexpected error has occured. " +
                "Please copy the contents of the window below and e-mail it to " +
                "HP support. " +
                "Then close this browser window.";
        messageTag.appendChild(document.createTextNode(MESSAGE));
        return messageTag;
    }

    private Node createTextArea() {
        Element form = document.createElement("form");
        Element textArea = document.createElement("textarea");
        textArea.setAttribute("name", REPORT_AREA_ID);
        textArea.setAttribute("id", REPORT_AREA_ID);
        // An 80-column, 25-row area; longer reports scroll instead of widening the page.
        textArea.setAttribute("cols", Integer.toString(80));
        textArea.setAttribute("rows", Integer.toString(25));
        textArea.setAttribute("readonly", null);

        textArea.appendChild(createErrorReport());
        form.appendChild(textArea);
        return form;
    }

    /**
     * Sections are written in report order: header, product info, exceptions, log messages,
     * footer. Each println and printStackTrace uses the platform line separator, so CRLF pairs are
     * folded to LF to give the text area the same line breaks on every platform.
     */
    private Node createErrorReport() {
        // Write out textual content
        StringWriter stringWriter = new StringWriter();
        PrintWriter w = new PrintWriter(stringWriter);

        writeReportHeader(w);
        writeProductInfo(w);
        writeException(w);
        writeLogMessages(w);
        writeReportFooter(w);

        // Replace crlf with lf.
        String text = stringWriter.toString();
        text = text.replaceAll("\r\n", "\n");
        return document.createTextNode(text);
    }

    private void writeReportHeader(PrintWriter w) {
        w.println("--- Error Report Begin ---");
        w.println("This error report was automatically generated by HP software.");
        // A null header array adds no lines; an empty one does the same.
        String[] headerLines = productInfo.getHeaderLines();
        if (headerLines != null) {
            for (int i = 0; i < headerLines.length; i++) {
                w.println(headerLines[i]);
            }
        }
    }

    private void writeProductInfo(PrintWriter w) {
        w.println("--- Product Information ---");
        // Each product field is printed only when non-null, so absent fields leave no empty
        // "Name:" lines.
        if (productInfo.getProductName() != null) {
            w.println("Product Name: " + productInfo.getProductName());
        }
        if (productInfo.getProductNumber() != null) {
            w.println("HP Product Number: " + productInfo.getProductNumber());
        }
        if (productInfo.getVersion() != null) {
            w.println("Version: " + productInfo.getVersion());
        }
        if (productInfo.getBuildId() != null) {
            w.println("Build Id: " + productInfo.getBuildId());
        }
        if (productInfo.getOperatingSystem() != null) {
            w.println("Operating System: " + productInfo.getOperatingSystem());
        }
        // Printed even if the product fields are all null, so every report carries the id.
        w.println("Error Id: " + errorId);
    }


    private void writeException(PrintWriter w) {
        w.println("--- Error Information ---");
        // Starts at depth 0 so the top-level exception gets no "Cause Of" marker.
        writeException(w, error, 0);
    }

    /**
     * Recurses into the cause before printing, so the deepest cause is printed first and the
     * top-level error last. For A caused by B: the calls for A (0) and B (1) reach null at depth 2
     * and return, then B's trace is printed followed by the marker, then A's trace without one.
     * Depths 0 to 5 are printed, at most six throwables. printStackTrace also prints each
     * throwable's own "Caused by" frames, so a cause appears both in its own block and inside the
     * block of the throwable it caused.
     */
    private void writeException(PrintWriter w, Throwable e, int depth) {
        final int MAX_DEPTH = 5;
        if (e == null || depth > MAX_DEPTH)
            return;
        writeException(w, e.getCause(), depth + 1);
        e.printStackTrace(w);

        // Display header indicating that this stack is the cause of the
        // exception above it.  Do not do this for the first stack.
        if (depth > 0) {
            w.println("  *** Cause Of ***");
        }
    }


    private void writeLogMessages(PrintWriter w) {
        w.println("--- Log Messages ---");
        // Raw Iterator over an untyped list; entries appear in list order, one per line.
        Iterator i = logMessages.iterator();
        while (i.hasNext()) {
            w.println(i.next().toString());
        }
    }

    private void writeReportFooter(PrintWriter w) {
        // The closing marker lets a reader of the copied text see whether the whole report was
        // captured.
        w.println("--- Error Report End ---");
    }

}
