/*
 * Renders a table of label/value rows into a DOM table element, with the first column as a header
 * cell. Each row is either an array of cell values or a nested DetailTableG whose rows are
 * flattened into the same table under a heading row taken from its caption. An optional Populater
 * runs at the start of each render so it can add rows just before output. A table with no rows
 * shows a single spanning row holding the empty string. Each column's attribute map is applied to
 * every cell in that column.
 */
package com.hp.vse.ui.glib;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DetailTableG extends Gadget
{

  /**
   * Fixed column count. Every row array and every sub-table must match it, which addRow and add
   * assert.
   */
  private final int ncols;
  private ArrayList data = new ArrayList();
  /**
   * Text shown in the spanning row of an empty table; it defaults to a non-breaking space.
   */
  private String emptystr = NBSP;
  private AttributeMap[] colattr;
  private String caption;
  private Populater populater;
  public static final String
     TABLE_CLASS = "detailTable";

   public DetailTableG(Context context, String name)
   {
      this(context, name, 2);
   }

   public DetailTableG(Context context, String name, int numcols)
   {
      super(context, name);
      assert numcols > 0;
      ncols = numcols;
      colattr = new AttributeMap[numcols];
      for (int i = 0; i < numcols; ++i) {
	    colattr[i] = new AttributeMap();
      }
   }


   public void setCaption(String caption) {
       this.caption = caption;
   }


   public NodeList getNodeList(Document document)
   {
      Element table = document.createElement("table");
      table.setAttribute("class", TABLE_CLASS);
      render(document, table, false, true);

      GNodeList nodes = new GNodeList(document);
      nodes.add(table);
      return nodes;
   }


   private void render(Document document, Element table, boolean subtable,
      boolean firstRow)
   {
      assert (emptystr != null);
      
      // Population runs before the empty check, so rows it adds count toward whether the table is
      // empty.
      if (populater != null)
         populater.populate(this);
      
      if (caption != null) {
         // A nested table becomes rows of its parent rather than a separate element. Its caption
         // is a full-width th heading row, preceded by a blank spacer row unless the sub-table is
         // the parent's first entry.
         if (subtable) {
            if (! firstRow) {
               Element emptyTr = document.createElement("tr");
               Element emptyTd = document.createElement("td");
               emptyTd.setAttribute("colspan", Integer.toString(ncols));
               emptyTd.appendChild(document.createTextNode(NBSP));
               emptyTr.appendChild(emptyTd);
               table.appendChild(emptyTr);
            }
            Element captionTr = document.createElement("tr");
            captionTr.setAttribute("class", "detailTableSubHeading");
            Element captionTd = document.createElement("th");
            captionTd.setAttribute("colspan", 
               Integer.toString(ncols));
            captionTd.appendChild(document.createTextNode(caption));
            captionTr.appendChild(captionTd);
            table.appendChild(captionTr);
         }
         else {
            // Top-level captions use the HTML caption element instead.
            Element captionElement = document.createElement("caption");
            captionElement.appendChild(document.createTextNode(caption));
            table.appendChild(captionElement);
         }
      }
    
      if (data.size() == 0) {
         Element emptyTr = document.createElement("tr");
         Element emptyTd = document.createElement("td");
         emptyTd.setAttribute("colspan", Integer.toString(ncols));         
		 Node text = document.createTextNode(emptystr);
         emptyTd.appendChild(text);
         emptyTr.appendChild(emptyTd);
		 table.appendChild(emptyTr);
      }
      else {
         for (int nextRow = 0; nextRow < data.size(); ++nextRow) {
            Object aRow = data.get(nextRow);
            if (aRow instanceof DetailTableG) {
               ((DetailTableG)aRow).render(document, table, true, 
                  nextRow==0);
            }
            else {
               renderRow(document, table, (Object[])aRow);
            }
         }
      }
   }


   private void renderRow(Document document, Element table, Object[] rowValues) 
   {
      Element rowTr = document.createElement("tr");
      for (int eachCol = 0; eachCol < ncols; ++eachCol) {
	        // The first column is always a header cell, so in a two-column table the name is th
	        // and the value is td.
	        String cellTag = eachCol==0 ? "th" : "td";
            Element cell = document.createElement(cellTag);
            colattr[eachCol].apply(cell);
            Object value = rowValues[eachCol];
            // Gadget values contribute their own nodes. Other non-null values become text, with an
            // empty string shown as a non-breaking space, and null leaves the cell empty.
            if (value instanceof Gadget) {
                NodeList contained = ((Gadget)value).
                   getNodeList(document);
                appendChildren(cell, contained);
		    }
            else if (value != null) {
                String valueStr = value.toString();
                Node text = document.createTextNode
                   (valueStr.length() > 0 ? valueStr : NBSP);
                cell.appendChild(text);
            }
            rowTr.appendChild(cell);
          }
      table.appendChild(rowTr);
    }
   
   public void setEmptyStr(String str)
   {
      emptystr = str;
   }


   public void addRow(Object[] rowData)
   {
      assert rowData.length == ncols;
      data.add(rowData);
   }
   
   
   public void addRow(Object nameObj, Object valueObj)
   {
      // Only valid for two-column tables.
      assert ncols == 2;
      addRow(new Object[] { nameObj, valueObj });
   }


   public void add(DetailTableG subTable)
   {
      assert subTable.ncols == ncols;
      data.add(subTable);
   }


   public void addColAttr(int colNum, String attName, String attValue)
   {
      colattr[colNum].put(attName, attValue);
   }


   public void setPopulate(Populater func)
   {
      assert populater == null: "Assigning populator more than once";
      populater = func;
   }
   
}
