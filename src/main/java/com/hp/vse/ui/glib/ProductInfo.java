package com.hp.vse.ui.glib;

/**
 * Describes the deployed product for the error report. A servlet overrides
 * GlibServlet.getProductInfo to return a subclass that fills in these fields; fields left null
 * are left out of the report.
 */
public class ProductInfo {
    protected String[] headerLines;
    protected String productName;
    protected String productNumber;
    protected String version;
    protected String buildId;
    protected String operatingSystem =
        System.getProperty("os.name") + " " + System.getProperty("os.version");

    public ProductInfo() {
    }

    public String[] getHeaderLines() { return headerLines; }
    public String getProductName() { return productName; }
    public String getProductNumber() { return productNumber; }
    public String getVersion() { return version; }
    public String getBuildId() { return buildId; }
    public String getOperatingSystem() { return operatingSystem; }
}
