package com.hp.vse.ui.glib;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * LayoutG implements a simple table.
 */
public class LayoutG extends Gadget {

    /**
     * Fixed at construction. Every row is created with exactly this many cells, and column indexes
     * must stay below it.
     */
    protected int numCols;
    /**
     * Cell contents.  Each element is a arraylist of row entries
     */
    private ArrayList cellContents = new ArrayList();
    /**
     * Attributes for each column
     */
    private AttributeMap[] colAttr;
    /**
     * Row attributes.
     */
    private ArrayList rowAttr;
    /**
     * Attributes for the main <table> tag.
     */
    private final AttributeMap tableAttr = new AttributeMap();
    /**
     * If true, then we really want to make a fieldset.
     */
    private boolean useFieldSet;
    /**
     * If making a fieldset, this is its label.
     */
    private String fieldSetLabel;
    /**
     * Should I wrap the node I return in a div named by getDivName()?
     */
    private boolean useDiv;
    /**
     * Only relevant if useDiv is true.  Should the div be
     * hidden initially?
     */
    private boolean makeHidden;


    /**
     * @param  context    The context
     * @param name   The HTML name id this is targeted on.
     * @param  nCols   The number of columns in the table
     */
    public LayoutG(Context context, String name,int nCols) {
        // Applies the default table attributes: full width, no border, no cell spacing or padding.
        this(context, name, nCols, true);
    }

    /**
     * @param  context    The context
     * @param name   The name for this gadget.
     * @param  nCols   The number of columns in the table
     * @param defaultAttrs If true, will set default attrs for the table
     *                     (eg, 0 border, include width, etc).
     */
    public LayoutG(Context context, String name,int nCols, boolean defaultAttrs) {
        super(context, name);
        assert context != null;
        assert name != null;
        // Zero columns would leave every row empty and make every column index invalid.
        assert nCols > 0;
        this.numCols = nCols;
        this.colAttr = new AttributeMap[nCols];
        for (int i = 0; i < nCols; ++i) {
            this.colAttr[i] = new AttributeMap();
        }
        this.rowAttr = new ArrayList(5);
        if (defaultAttrs) {
            //assign some default table attributes
            this.tableAttr.put("width", "100%");
            this.tableAttr.put("cellspacing", "0");
            this.tableAttr.put("cellpadding", "0");
            this.tableAttr.put("border", "0");
        }
    }

    public NodeList getNodeList(Document document) {
        /**
         * This just creates the normal table/fieldset/div thingy.
         * If we want special hooks for the rowAttr or colAttr,
         * we'll have to do it in a subclass, and provide
         * a hook.
         */


        Element possibleDiv = null;
        Element possibleFieldset = null;
        Element topNode = null;

        Element table = document.createElement("table");
        table.setAttribute("id",this.getName());
        tableAttr.apply(table);
        // The row count comes from cellContents. findOrCreateCell grows rowAttr alongside it, so
        // every row read here has an attribute map.
        int maxRow = cellContents.size();
        for (int row = 0; row < maxRow; ++row) {
            Element trTag = document.createElement("tr");
            ((AttributeMap) rowAttr.get(row)).apply(trTag);
            ArrayList aRow = (ArrayList) cellContents.get(row);
            int maxCol = aRow.size();
            for (int col = 0; col < maxCol; ++col) {
                CellAttr data = (CellAttr) aRow.get(col);
                // Content with its own cell wrappers goes straight into the tr, with no td and no
                // column attributes.
                boolean hasCellWrappers = data.content == null ? false : data.content.hasCellWrappers();
                Element dataWrapperTag=trTag;
                if (!hasCellWrappers) {
                    dataWrapperTag = document.createElement("td");
                    trTag.appendChild(dataWrapperTag);
                    this.colAttr[col].apply(dataWrapperTag);
                }
                if (data.content!=null) {
                    NodeList dataNodes = data.content.getNodeList(document);
                    appendChildren(dataWrapperTag,dataNodes);
                }
                // Cell attributes go on the td, or on the tr itself when the content brings its
                // own wrappers.
                data.attrs.apply(dataWrapperTag);
                // Wrapped content also uses up the next column slot, and that cell is not
                // rendered. With 3 columns and wrappers in column 0, column 1 is skipped and
                // column 2 renders normally.
                if (hasCellWrappers) {
                    ++col;
                }
                
            }
            table.appendChild(trTag);
        }
        // Nesting order is table inside fieldset inside div, and each wrapper takes the previous
        // top node.
        topNode = table;

        if (this.useFieldSet) {
            possibleFieldset = document.createElement("fieldset");
            if (this.fieldSetLabel != null) {
                Element possibleLegend = document.createElement("legend");
                Node fieldSetText = document.createTextNode(this.fieldSetLabel);
                possibleLegend.appendChild(fieldSetText);
                possibleFieldset.appendChild(possibleLegend);
            }
            possibleFieldset.appendChild(topNode);
            topNode = possibleFieldset;
        }
        assert this.useFieldSet || this.fieldSetLabel==null;

        if (this.useDiv) {
            possibleDiv = document.createElement("div");
            possibleDiv.setAttribute("id",this.getDivName());
            // The div shows inline or is hidden with display:none, and script can find it by the
            // id from getDivName.
            possibleDiv.setAttribute("style", "display:" + (this.makeHidden ? "none" : "inline"));
            possibleDiv.appendChild(topNode);
            topNode = possibleDiv;
        }
        /*
         * Creates a node to return
         */
        GNodeList nodes = new GNodeList(document);
        nodes.add(topNode);
        return nodes;
    }

    /**
     * Sets the gadget for a particular column & row
     * @param contents Contents of the cell, a gadget which will be incorporated.
     */
    public void setCell(int row,int col, Gadget contents) {
        CellAttr cell = this.findOrCreateCell(row, col);
        cell.content = contents;
    }

    /**
     * Grows the table until the row exists, filling each new row with numCols empty cells. A col
     * at or beyond numCols, or a negative row or col, throws from ArrayList.get.
     */
    private CellAttr findOrCreateCell(int row,int col) {
        while (row >= cellContents.size()) {
            ArrayList newRow = new ArrayList(this.numCols);
            for (int i = 0; i < this.numCols; ++i) {
                newRow.add(new CellAttr());
            }
            cellContents.add(newRow);
            // Keeps one attribute map per row so rendering can look it up by index.
            while (row >= this.rowAttr.size()) {
                this.rowAttr.add(new AttributeMap());
            }
        }
        ArrayList cellList = (ArrayList) cellContents.get(row);
        CellAttr cell = (CellAttr) cellList.get(col);
        if (null == cell) {
            cell = new CellAttr();
            cellList.set(col, cell);
        }
        return cell;
    }

    /**
     * Sets all of the gadgets in a row.
     */
    public void setRow(int row,Gadget[] rowData) {
        // A rowData longer than numCols throws. A shorter one leaves the remaining cells as they
        // were.
        for (int col=0; col < rowData.length; col++) {
            this.setCell(row, col, rowData[col]);
        }
    }

    /**
     * Adds an attribute to the &lt;table&gt; tag for this instance
     * of the gadget.
     */
    public void addTableAttr(String key,String value) {
        this.tableAttr.put(key,value);
    }

    /**
     * Adds an attribute to every instance of the &lt;td&gt; tag for this instance
     * of the gadget in the column
     * 
     */
    public void addColAttr(int colNum, String attName, String attValue) {
        // colNum must be in 0..numCols-1, or the array access throws.
        colAttr[colNum].put(attName, attValue);
    }


    /**
     * Adds an attribute to the &lt;tr&gt; tag for this instance
     * of the gadget.
     */
    public void addRowAttr(int rowNum, String attName, String attValue) {
        // Creating cell 0 makes sure the row and its attribute map exist. The row is then rendered
        // even if it holds no content.
        this.findOrCreateCell(rowNum, 0);
        assert this.rowAttr.size() > rowNum;
        AttributeMap attributes = (AttributeMap) this.rowAttr.get(rowNum);
        attributes.put(attName, attValue);
    }

    /**
     * Adds an attribute to the &lt;td&gt; tag for this instance
     * of the gadget.
     */
    public void addCellAttr(int row, int col, String key, String value) {
        CellAttr data = this.findOrCreateCell(row, col);
        data.attrs.put(key, value);
    }

    /**
     * Should this gadget wrap its contents in a &lt;fieldset&gt;
     * tag of this label?  Possible to call it without a label (eg, pass null).
     */
    public void makeFieldSet(String label) {
        this.fieldSetLabel = label;
        this.useFieldSet = true;
    }

    /**
     * Should I add a &lt;div&gt; tag around the table?  If so,
     * should it be hidden?
     */
    public void addDiv(boolean setHidden) {
        this.useDiv = true;
        this.makeHidden = setHidden;
    }

    /**
     * Only valid if you called addDiv; returns the name of the div;
     */
    public String getDivName() {
        // For the name "search" this gives "search_div".
        return this.getName() + "_div";
    }

    class CellAttr {
        public Gadget content;
        public AttributeMap attrs = new AttributeMap();
    }

}
