/*
 * Renders a data table as DOM nodes, with an optional radio-button or checkbox selector column,
 * column sorting, a caption and a scrolling wrapper. Callers size the columns in the constructor,
 * choose the selector mode and headers, then add rows; getNodeList then calls prepare, which picks
 * the sort order from a posted hidden field or the default, sorts the rows and works out which row
 * values are selected. The prepared flag caches that work until a row, selection or default-sort
 * setter clears it. Selection values live in a group named after the table plus ".rs", which the
 * static helpers also read and write through a Context. Client behaviour is emitted as JavaScript
 * strings that call ourTableManager.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.notifiers.CompoundNotifier;
import com.hp.vse.ui.notifiers.GadgetNameNotifier;
import com.hp.vse.ui.notifiers.Notifier;
import com.hp.vse.ui.notifiers.SimpleNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ColumnTableG extends Gadget {

	/**
	 * Suffix for the hidden sort-order field, so a table named "hosts" posts its sort order as
	 * "hosts.sortOrder".
	 */
	private static final String SORT_ORDER_FIELD = ".sortOrder";

	private String caption;
	/**
	 * Kept in insertion order until prepare sorts it in place; positions in this list drive row
	 * ids and shading in emitTableRow.
	 */
	private ArrayList rows = new ArrayList(); 	// List of TableRow
	private String emptyStr = NBSP;
	/**
	 * Set by setRadioButtons or setCheckboxes; when true, tableRBG is non-null and every row built
	 * afterwards owns a button in it.
	 */
	private boolean rowSelector = false;
	/**
	 * True for checkboxes, false for radio buttons; only checkboxes get the toggle-all box in the
	 * header.
	 */
	private boolean multipleSelection = false;
	private boolean includeOnClick = false;
	/**
	 * When true, each row must carry at least one type (asserted in TableRow), and row buttons and
	 * the table tag get extra attributes for selection editing.
	 */
	private boolean modifySelection = false;
	private boolean scrollable = false;
	private String scrollHeight;
	private boolean liquidWidth = true;
	private boolean printable = false;
	/**
	 * RadioButtonGroupG or CheckBoxGroupG that creates the row buttons and holds selected values;
	 * null until a selector mode is switched on.
	 */
	private OptionGroupG tableRBG = null;
	private CompoundNotifier selectionNotifier = new CompoundNotifier();
	/**
	 * Used whenever no sort value was posted or users may not change the order; column 0 ascending
	 * unless setDefaultSortOrder says otherwise.
	 */
	private SortOrder defaultSortOrder = new SortOrder(0, false);
	/**
	 * Null until the first prepare, so the emit methods that read it must run after prepare.
	 */
	private SortOrder sortOrder = null;
	private boolean userCanChangeSortOrder = true;
	private boolean defaultSelectionToFirstRow = false;
	private OptionGroupG.RButtonG cloneableButton = null;
	/**
	 * prepared guards prepare's work; preparedSelection holds selected row values in sorted row
	 * order and stays null without a row selector.
	 */
	private boolean prepared = false;
	private List preparedSelection = null;
	/* Private class - TableColumn
	 * 
	 * width - width is emitted as the "width" attribute of the column cells
	 * 
	 * */
	private class TableColumn {
		/**
		 * Set by setTableHeaders; the header emitters dereference it, so every column needs a
		 * header before rendering.
		 */
		CellData header;
		String width;
	}

	/**
	 * Length fixed by the constructor's numColumns; row data arrays must match it.
	 */
	private TableColumn columns[] = null;
	
	/**
	 * Pairs what a cell shows with what it sorts by: a gadget renders itself, otherwise o is shown
	 * via toString, and a null o gives an empty cell. c is o only when o is Comparable; one null c
	 * in a column makes that column unsortable.
	 */
	private class CellData {
		private Gadget g;
		private Object o;
		private Comparable c;
		
		public CellData(Gadget g, Object o) {
			this.g = g;
			this.o = o;
			this. c = o instanceof Comparable ? (Comparable)o : null;
		}
		public CellData(Gadget g) {
			this(g, null);
		}
		public CellData(Object o) {
			this(null, o);
		}
		public NodeList getNodeList(Document document) {
			if (g != null)
				return g.getNodeList(document);
			GNodeList result = new GNodeList(document);
			if (o != null) {
				Text currentColumnText = document.createTextNode(o.toString());
				result.add(currentColumnText);
			}
			return result;
		}
		
		public Object getData() {
			return o;
		}
		public Comparable getComparable() {
			return c;
		}
	}
	
	/**
	 * Sort column and direction, also used as the Comparator over TableRow objects; a column of -1
	 * means rows are left unsorted.
	 */
	private class SortOrder implements Comparator {
		
		private int column;
		private boolean descending;
		
		SortOrder(int column, boolean descending) {
			this.column = column;
			this.descending = descending;
		}
		
		/**
		 * Parses the posted "column;direction" value: "2;D" gives column 2 descending, "2;A" or
		 * any other second part gives ascending, while "x;D" or "2" alone gives column -1, and
		 * descending then stays false.
		 */
		SortOrder(String fieldValue) {
			String[] parts = fieldValue.split(";");
			if (parts.length != 2)
				column = -1;
			else {
				try {
					column = Integer.parseInt(parts[0]);
				} catch (NumberFormatException ex) {
					column = -1;
				}
				descending = parts[1].equals("D");
			}
		}

		public String encode() {
			// Inverse of the parsing constructor, so column 3 ascending round-trips as "3;A".
			return "" + column + ";" + (descending ? "D" : "A");
		}
		
		// Implementation of Comparator interface

		public int compare(Object a, Object b) {
			assert column >= 0;
			TableRow tr1 = (TableRow)a;
			TableRow tr2 = (TableRow)b;
			CellData cd1 = tr1.cellData[column];
			CellData cd2 = tr2.cellData[column];
			Comparable c1 = cd1.getComparable();
			Comparable c2 = cd2.getComparable();
			
			int n;
			// Null sort values go first in ascending order ("abc" against null gives 1), strings
			// compare ignoring case so "apple" sorts before "Banana", and descending flips the
			// sign of the result.
			if (c1 == null || c2 == null)
				n = (c1 == c2 ? 0 : (c1 == null ? -1 : 1));
			else if (c1 instanceof String && c2 instanceof String)
				n = ((String)c1).compareToIgnoreCase((String)c2);
			else
				n = c1.compareTo(c2);
			return descending ? -n : n;
		}
	}
	
	/**
	 * One table row: its cells plus the selection identity posted back and matched later (value,
	 * guid, types, label).
	 */
	private class TableRow {
		CellData[] cellData;
		String guid;
		Collection types;
		String value;
		String label;
		OptionGroupG.RButtonG button;
		
		public TableRow(Object[] data, String value, String guid, Collection types, String label) {
			// data must have one entry per column. Gadgets that also implement CellValue sort by
			// their cell value; other gadgets have no sort value; plain objects are both shown and
			// sorted. When a selector is on, the row's button is created here with the row value,
			// which is why selector setters must come before addRow.
			this.cellData = new CellData[data.length];
			assert(data.length == columns.length);
			assert(!modifySelection || types.size() > 0);
			for (int i = 0; i < data.length; i++) {
				Object o = data[i];
				if (o instanceof Gadget) {
					if (o instanceof CellValue) {
						cellData[i] = new CellData((Gadget)o, ((CellValue)o).getCellValue());
					}
					else {
						cellData[i] = new CellData((Gadget)o);
					}
				}
				else {
					cellData[i] = new CellData(o);
				}
			}
			this.value = value;
			this.guid = guid;
			// Types are kept as their toString forms so setPersistentSelection can hand them over
			// as a String array.
			this.types = new ArrayList();
			for (Iterator i = types.iterator(); i.hasNext(); )
				this.types.add(i.next().toString());
			this.label = label;
			if (rowSelector) {
				button = tableRBG.newButton("", value, "");
				button.addAttribute("rowselector", "yes");
				if (modifySelection) {
					// A null guid is written as an empty attribute rather than left out.
					button.addAttribute("guid", (guid != null ? guid : ""));
					String typeString = listToString(types, ",");
					button.addAttribute("selTypes", typeString);
					button.addAttribute("selLabel", label);
				}
			}
		}

		/**
		 * Only valid after prepare; rows that share a value are selected or cleared together
		 * because membership is checked by value.
		 */
		public boolean isSelected() {
			assert(prepared);
			return preparedSelection.contains(value);
		}

		public SelectedObject getSelectedObject() {
			return new SelectedObject(value, guid, types);
		}
	}
	
	/*
	 * The standard contructor
	 */
	public ColumnTableG(Context context, String name, int numColumns) {
		super(context, name);
		// Each column starts with no header and no width.
		assert numColumns > 0;
		columns = new TableColumn[numColumns];
		for (int i = 0; i < numColumns; i++) {
			columns[i] = new TableColumn();			
		}
	}
	
	/*
	 * Setting on click Java script
	 */
	public void setOnclickJS(String js) {
		// Wraps raw JavaScript as a notifier; repeated calls add snippets rather than replace
		// earlier ones.
		addSelectionNotifier(new SimpleNotifier(js));
	}
	
	FormElementG getRowSelectorInput() {
		return tableRBG;
	}
	/*
	 * Using DOM, create and return the nodes of the whole table.
	 */
	@Override
	public NodeList getNodeList(Document document) {
		// prepare must come first because sortOrder and preparedSelection are set there. The
		// prepared selection, including any first-row default, is pushed back into the group so
		// the buttons render checked, and a page-load script is registered to sync the client;
		// each call registers another one.
		prepare();
		if (rowSelector) {
			tableRBG.setValues(preparedSelection);
			getContext().getPageLoadNotifier().addNotifier(new UpdateTableSelectionNotifier());
		}
		GNodeList returnList = new GNodeList(document);
		// Round-trips the current sort order so the next request's prepare can read it back.
		final NodeList hidden = HiddenInputG.getNodeList(document, getSortOrderFieldName(), sortOrder.encode());
		returnList.add(hidden);
		final Element columnTableTag = emitTableTag(document);
		if (scrollable) {
			final Element scrollingTableDiv = emitScrollingTableDiv(document);
			scrollingTableDiv.appendChild(columnTableTag);
			returnList.add(scrollingTableDiv);
		}
		else {
			returnList.add(columnTableTag);
		}
		
		// The caption is appended before the header row so it is the table's first child.
		if (caption != null) {
			final Element tableCaptionTag = emitCaption(document);
			
			columnTableTag.appendChild(tableCaptionTag);
		}
		
		final Element headerRowTrElement = emitHeader(document);
		
		columnTableTag.appendChild(headerRowTrElement);
	
		final NodeList rowElements = emitTableBody(document);
		appendChildren(columnTableTag, rowElements);
		final Comment comment = document.createComment("End: " + getName());
		returnList.add(comment);
		return returnList;
	}
	
	/*
	 * Emit TABLE element tag
	 */
	private Element emitTableTag(Document document) throws DOMException {
		// Builds the table element whose id is the gadget name; the toggle-all checkbox refers to
		// that id through its tableid attribute.
		final Element columnTableTag = document.createElement("table");
		columnTableTag.setAttribute("id", getName());
		String tableClass;
		if (printable) {
			tableClass = "printableDataTable";
		}
		else {
			tableClass = "dataTable";
		}
		columnTableTag.setAttribute("class", tableClass);
		columnTableTag.setAttribute("border", "0");
		columnTableTag.setAttribute("cellpadding", "0");
		columnTableTag.setAttribute("cellspacing", "0");
		// The attribute is left off entirely while no notifier was added.
		if (!selectionNotifier.isEmpty()) {
			columnTableTag.setAttribute("selectionNotifier", selectionNotifier.emit());
		}
		if (includeOnClick) {
			columnTableTag.setAttribute("submitOnClick", "true");
		}
		if (modifySelection) {
			columnTableTag.setAttribute("modifySelection", "true");
		}
		return columnTableTag;
	}
	
	private String getSortOrderFieldName() {
		return getName() + SORT_ORDER_FIELD;
	}

	/**
	 * Runs once until a setter clears prepared. A posted sort value is honoured only if users may
	 * change the order. A column past the end, or with any cell lacking a sort value, becomes -1:
	 * with 3 columns a posted "5;A" leaves rows unsorted, while "1;D" sorts by column 1 descending
	 * when every cell there is Comparable. Collections.sort is stable, so equal keys keep
	 * insertion order.
	 */
	private void prepare() {
		if (prepared)
			return;
		
		// Sorting
		final String fieldValue = HiddenInputG.get(getContext(), getSortOrderFieldName());
		if (fieldValue == null || !userCanChangeSortOrder)
			sortOrder = defaultSortOrder;
		else {
			sortOrder = new SortOrder(fieldValue);
		}

		// isColumnSortable returns true when there are no rows, so an empty table keeps any
		// in-range column.
		if (sortOrder.column >= 0 && (sortOrder.column >= columns.length || !isColumnSortable(sortOrder.column))) {
			sortOrder.column = -1;
		}
		if (sortOrder.column >= 0)
			Collections.sort(rows, sortOrder);
		
		// Selection
		if (rowSelector) {
			// Selection is collected after sorting, so values appear in displayed order.
			preparedSelection = new ArrayList();
			for (Iterator i = rows.iterator(); i.hasNext(); ) {
				TableRow row = (TableRow)i.next();
				if (tableRBG.isSelected(row.value)) {
					preparedSelection.add(row.value);
				}
			}
			// The fallback picks the first row after sorting, matching what the user sees on top.
			if (defaultSelectionToFirstRow && preparedSelection.isEmpty() && !rows.isEmpty()) {
				preparedSelection.add(((TableRow)rows.get(0)).value);
			}
		}
		prepared = true;
	}
	
	/*
	 * Emit caption
	 */
	private Element emitCaption(Document document) throws DOMException {
		final Element tableCaptionTag = document.createElement("caption");
		tableCaptionTag.setAttribute("class", "checkboxCell");
		final Text captionText = document.createTextNode(caption);
		tableCaptionTag.appendChild(captionText);
		return tableCaptionTag;
	}

	/*
	 * Emit header for scrollable tables
	 */
	private Element emitScrollableHeader(Document document) throws DOMException {
		// Builds the header as nested divs: an outer div with id name plus "_headerDiv", an inner
		// div, and one visualColumnHeader per column, preceded by a selector header when
		// rowSelector is on; headers must already be set.
		final Element outsideColumnLabels = document.createElement("div");
		outsideColumnLabels.setAttribute("class", "headerDivOuter");
		outsideColumnLabels.setAttribute("id", getName() + "_headerDiv");
		
		final Element outsideColumnLabels2 = document.createElement("div");
		outsideColumnLabels2.setAttribute("class", "headerDivInner");
		
		if (rowSelector) {
			final Element colHeader = document.createElement("div");
			colHeader.setAttribute("class", "visualColumnHeader");
			if (columns[0].width != null) {
				colHeader.setAttribute("width", "10px");
			}
			
			final Element colHeader2 = document.createElement("div");
			colHeader2.setAttribute("class", "pad0x5");
			if (rowSelector && multipleSelection) {
				appendChildren(colHeader2, createToggleAllCheckBox().getNodeList(document));
			}
			else {
				final Text columnHeaderText = document.createTextNode(" ");
				colHeader2.appendChild(columnHeaderText);
			}
			colHeader.appendChild(colHeader2);
			outsideColumnLabels2.appendChild(colHeader);
		}

		for (int currentColumn = 0; currentColumn < columns.length; currentColumn++) {
			final Element colHeader = document.createElement("div");
			colHeader.setAttribute("class", "visualColumnHeader");
			if (columns[currentColumn].width != null) {
				colHeader.setAttribute("width", columns[currentColumn].width);
			}
			
			final Element colHeader2 = document.createElement("div");
			colHeader2.setAttribute("class", "pad0x5");
			final CellData currentHeader = columns[currentColumn].header;
			appendChildren(colHeader2, currentHeader.getNodeList(document));
			colHeader.appendChild(colHeader2);
			outsideColumnLabels2.appendChild(colHeader);
		}
		outsideColumnLabels.appendChild(outsideColumnLabels2);
		return outsideColumnLabels;
	}
	
	/*
	 * Emit scrollable table DIV tag
	 */
	private Element emitScrollingTableDiv(Document document) throws DOMException {
		final Element scrollingTableDiv = document.createElement("div");
		scrollingTableDiv.setAttribute("class", "scrollingTableDiv");
		scrollingTableDiv.setAttribute("id", getName() + "_scrollingTableDiv");
		// scrollHeight comes from setScrolling as a pixel count, so 200 gives "height:200px;".
		scrollingTableDiv.setAttribute("style", "height:" + scrollHeight + "px;");
		return scrollingTableDiv;
	}
	
	/*
	 * Emit header for the table. It is the same for all type of tables
	 */
	private Element emitHeader(Document document) throws DOMException {
		// The selector header holds the toggle-all box for checkboxes, the group's hidden option
		// and any cloneable button. Each column header carries colIndex and a class built from
		// parts: a sortable column sorted descending gets "sortable sorted sortedDescending",
		// while a sorted column that users may not re-sort gets " sorted sortedAscending" with a
		// leading space.
		final Element headerRowTrElement = document.createElement("tr");
		headerRowTrElement.setAttribute("class", "captionRow");
		if (rowSelector) {
			final Element checkboxThElement = document.createElement("th");
			checkboxThElement.setAttribute("class", "checkboxCell");
			if (multipleSelection) {
				appendChildren(checkboxThElement, createToggleAllCheckBox().getNodeList(document));				
			}
			appendChildren(checkboxThElement, this.tableRBG.getHiddenOption().getNodeList(document));
			if (cloneableButton != null)
				appendChildren(checkboxThElement, cloneableButton.getNodeList(document));
			headerRowTrElement.appendChild(checkboxThElement);
		}
		for (int currentColumn = 0; currentColumn < columns.length; currentColumn++) {
			final Element currentColumnThElement = document.createElement("th");
			String className = "";
			currentColumnThElement.setAttribute("colIndex", Integer.toString(currentColumn));
			if (userCanChangeSortOrder && isColumnSortable(currentColumn)) {
				currentColumnThElement.setAttribute("sortable", Boolean.TRUE.toString());
				className = className + "sortable";
			}
			if (columns[currentColumn].width != null) {
				currentColumnThElement.setAttribute("width", columns[currentColumn].width);
			}
			final CellData currentHeader = columns[currentColumn].header;
			appendChildren(currentColumnThElement, currentHeader.getNodeList(document));
			// A sort column of -1 matches no header, so no column is marked sorted.
			if (currentColumn == sortOrder.column) {
				className = className + " sorted";
				className = className + (sortOrder.descending ? " sortedDescending" :
					" sortedAscending");
			}
			if (className.length() > 0) {
				currentColumnThElement.setAttribute("class", className);
			}
			headerRowTrElement.appendChild(currentColumnThElement);
		}
		return headerRowTrElement;
	}
	/*
	 * Emit dummy row for scrollable table
	 */
	private Element emitDummyRow(Document document) throws DOMException {
		// Builds an unshaded row of empty divs, one per column plus one for the selector, carrying
		// the column widths; it becomes the first body row of a scrollable table.
		final Element headerRowdummyElement = document.createElement("tr");
		headerRowdummyElement.setAttribute("class", "dummyRow");
		headerRowdummyElement.setAttribute("id", getName() + "_dummyRow");
		if (rowSelector) {
			final Element currentColumndummyElement = document.createElement("td");
			currentColumndummyElement.setAttribute("class", "checkboxCell");
			headerRowdummyElement.appendChild(currentColumndummyElement);
			final Element currentEmptyDiv = document.createElement("div");
			if (columns[0].width != null) {
				currentEmptyDiv.setAttribute("width", "10px");
			}
			currentColumndummyElement.appendChild(currentEmptyDiv);
		}
		
		for (int currentColumn = 0; currentColumn < columns.length; currentColumn++) {
			final Element currentColumndummyElement = document.createElement("td");
			if (columns[currentColumn].width != null) {
				currentColumndummyElement.setAttribute("width", columns[currentColumn].width);
			}
			final Element currentEmptyDiv = document.createElement("div");
			currentColumndummyElement.appendChild(currentEmptyDiv);
			headerRowdummyElement.appendChild(currentColumndummyElement);
		}
		return headerRowdummyElement;
	}
	
	/*
	 * Emit TABLE body - rows. Row contents depend on type of the table
	 */
	private NodeList emitTableBody(Document document) {
		final GNodeList rowNodes = new GNodeList(document);
		
		if (scrollable) {
			final Element headerRowdummyElement = emitDummyRow(document);
			
			rowNodes.add(headerRowdummyElement);
		}
	
		// An empty table shows emptyStr in one cell spanning every column, plus the selector: 3
		// columns with a selector gives colspan 4.
		if (isTableEmpty()) {
			int colspanWidth = columns.length;
			
			if (rowSelector) {
				colspanWidth++;
			}
			final Element emptyRowTrElement = document.createElement("tr");
			final Element emptyRowTdElement = document.createElement("td");
			emptyRowTrElement.setAttribute("class", "altRowColor");
			final Text emptyStringText = document.createTextNode(emptyStr);
	
			emptyRowTdElement.appendChild(emptyStringText);
			emptyRowTdElement.setAttribute("colspan", Integer.toString(colspanWidth));
			emptyRowTrElement.appendChild(emptyRowTdElement);
			rowNodes.add(emptyRowTrElement);
		}
		else {
			final int rowCount = rows.size();
			// Rows are emitted in their current, possibly sorted order, so the row index is the
			// displayed position.
			for (int currentRow = 0; currentRow < rowCount; currentRow++) {
				final Element currentRowTrElement = emitTableRow(document, currentRow);
				rowNodes.add(currentRowTrElement);
			}
			
		}
		return rowNodes;
	}
	
	/*
	 * Emit empty row 
	 */
	private Element emitEmptyRow(Document document) throws DOMException {
		// Builds the same single spanning row as the empty-table branch of emitTableBody.
		int colspanWidth = columns.length;
		
		if (rowSelector) {
			colspanWidth++;
		}
		final Element emptyRowTrElement = document.createElement("tr");
		final Element emptyRowTdElement = document.createElement("td");
		emptyRowTrElement.setAttribute("class", "altRowColor");
		final Text emptyStringText = document.createTextNode(emptyStr);
	
		emptyRowTdElement.appendChild(emptyStringText);
		emptyRowTdElement.setAttribute("colspan", Integer.toString(colspanWidth));
		emptyRowTrElement.appendChild(emptyRowTdElement);
		return emptyRowTrElement;
	}

	private CheckBoxG createToggleAllCheckBox() {
		// A new checkbox is built on each call; its tableid attribute names the table element it
		// toggles.
		CheckBoxG headerButton = new CheckBoxG(getContext(), getName() + "_headerButton", null);
		headerButton.addAttribute("tableid", getName());
		return headerButton;
	}
	
	/*
	 * Emit one row of the table conatining one underlying object
	 */
	private Element emitTableRow(Document document, int currentRow) {
		// Row ids use the displayed index (name plus ".row" plus index), and even indices 0, 2, 4
		// get altRowColor, so the first row is shaded. The selector cell renders the button made
		// when the row was added, and cells in the sort column get class "sorted".
		final TableRow row = (TableRow)rows.get(currentRow);
		
		final Element currentRowTrElement = document.createElement("tr");
		String currentRowName = getName() + ".row" + currentRow;
		currentRowTrElement.setAttribute("id", currentRowName);
		if (currentRow % 2 == 0) {
			currentRowTrElement.setAttribute("class", "altRowColor");
		}
		if (rowSelector) {
			Element rowSelectorColumnTdElement = document.createElement("td");
			rowSelectorColumnTdElement.setAttribute("class", "checkboxCell");
			String currentButtonValue = row.value;
	
			if (currentButtonValue == null) {
				currentButtonValue = Integer.toString(currentRow);
			}
			appendChildren(rowSelectorColumnTdElement, row.button.getNodeList(document));

			currentRowTrElement.appendChild(rowSelectorColumnTdElement);
		}
		final CellData[] currentRowData = row.cellData;
		for (int currentColumn = 0; currentColumn < columns.length; currentColumn++) {
			
			final Element currentColumnTdElement = document.createElement("td");
			
			if (currentColumn == sortOrder.column) {
				currentColumnTdElement.setAttribute("class", "sorted");
			}
			final CellData currentItem = currentRowData[currentColumn];
			appendChildren(currentColumnTdElement, currentItem.getNodeList(document));
			currentRowTrElement.appendChild(currentColumnTdElement);
		}
		
		return currentRowTrElement;
	}

	private static String listToString(Collection l, String delim) {
		// Joins elements by toString with the delimiter only between them: [a, b] with "," gives
		// "a,b", and an empty collection gives "".
		final StringBuffer result = new StringBuffer();
		for (Iterator i = l.iterator(); i.hasNext(); ) {
			if (result.length() > 0)
				result.append(delim);
			result.append(i.next());
		}
		return result.toString();
	}

	public void setTableHeaders(String[] headers) {
		// Header count must match the column count; string headers are shown as text.
		assert(headers.length == columns.length);
		for (int i = 0; i < headers.length; i++) {
			columns[i].header = new CellData(headers[i]);
		}
	}

	public void setTableHeaders(Object[] headers) {
		assert(headers.length == columns.length);
		for (int i = 0; i < headers.length; i++) {
			// Gadget headers render themselves; anything else is shown through toString, and a
			// null gives an empty header.
			if (headers[i] instanceof Gadget)
				columns[i].header = new CellData((Gadget)headers[i]);
			else
				columns[i].header = new CellData(headers[i]);
		}
	}
	/* 
	 * Table caption
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}
	/*
	 * Setting width of the column
	 * value format: n% or mpx
	 */
	public void setColumnWidth(int columnNumber, String columnWidth) {
		// Width is written as given into header, dummy-row and header-div width attributes;
		// columnNumber must lie within the column array.
		columns[columnNumber].width = columnWidth;
	}
	/*
	 * Setting string for empty table
	 */
	public void setEmptyStr(String str) {
		this.emptyStr = str;
	}
	/*
	 * Is table empty - no rows
	 * Returns true if table is empty, false otherwise
	 */
	public boolean isTableEmpty() {
		return rows.size() == 0;
	}
	/*
	 * Return the number of rows in table
	 */
	public int getTableSize() {
		return rows.size();
	}

	public void setRadioButtons(boolean radioButtonsValue) {
		// Must precede addRow because rows create their buttons in tableRBG when built. true
		// replaces any earlier group with a new radio group named name plus ".rs"; false only
		// turns the selector column off.
		assert rows.isEmpty() : "This method must be called before addRow()";
		rowSelector = radioButtonsValue;
		if (rowSelector) {
			multipleSelection = false;
			final String rsName =  getRowSelectorName(getName());
			tableRBG = new RadioButtonGroupG(getContext(), rsName);
		}
	}

	public void setOnClick(boolean isOnClick) {
		includeOnClick = isOnClick;
	}
	
	protected void setRadioButtonClone(boolean insert) {
		// Adds one hidden button with an empty value to the group; emitHeader places it in the
		// selector header cell.
		assert rows.isEmpty() : "This method must be called before addRow()";
		if (insert) {
			assert rowSelector : "Table must have selection enabled";
			assert cloneableButton == null;
			cloneableButton = tableRBG.newButton("", "", "");
			cloneableButton.addAttribute("style", "display:none");
		}
	}

	protected OptionGroupG.RButtonG getCloneableButton() {
		return cloneableButton;
	}

	public void setCheckboxes(boolean checkboxValue) {
		// Same contract as setRadioButtons but with a checkbox group, which also enables the
		// toggle-all header box.
		assert rows.isEmpty() : "This method must be called before addRow()";
		rowSelector = checkboxValue;
		if (rowSelector) {
			multipleSelection = true;
			final String rsName =  getRowSelectorName(getName());
			tableRBG = new CheckBoxGroupG(getContext(), rsName);
		}
	}


	public void setModifySelection(boolean modifySelection) {
		this.modifySelection = modifySelection;
	}
	
	public void addRow(Object[] data) {
		// The default value is the row count at insertion ("0", "1", ...); it stays with the row
		// after sorting, so it is not the displayed index.
		addRow(data, "" + rows.size());
	}
	
	public void addRow(Object[] data, String value) {
		// Supplies an empty type list, which fails TableRow's assertion when modifySelection is
		// on; use an overload with types then.
		addRow(data, value, null, Collections.EMPTY_LIST);
	}

	public void addRow(Object[] data, String value, Collection types) {
		addRow(data, value, null, types);
	}

	public void addRow(Object[] data, String value, String guid, Collection types) {
		addRow(data, value, guid, types, "");
	}

	public void addRow(Object[] data, String value, String guid, Collection types, String label) {
		final TableRow tr = new TableRow(data, value, guid, types, label);
		rows.add(tr);
		// Clearing prepared makes the next render re-sort and recompute the selection with the new
		// row.
		prepared = false;
	}

	/**
	 * Results follow the prepared row order, one SelectedObject per selected row.
	 */
	public Collection getSelectedObjects() {
		assert(rowSelector) : "Table must have selection enabled";
		prepare();
		final List result = new ArrayList();
		for (Iterator i = rows.iterator(); i.hasNext(); ) {
			final TableRow row = (TableRow)i.next();
			if (row.isSelected())
				result.add(row.getSelectedObject());
		}
		return result;
	}
	
	public Collection getSelection() {
		// Returns the prepared list itself, in row order; without a row selector it stays null.
		prepare();
		return preparedSelection;
	}

	public static Collection getSelection(Context context, String name) {
		// Reads the posted values under the same name the group uses, giving an empty list when
		// none were posted.
		final String[] selection = context.getPropertyValues(getRowSelectorName(name));
		return selection == null ? Collections.EMPTY_LIST : Arrays.asList(selection);
	}

	/*
	 * Setting if table must be in printable version
	 */
	
	public void setPrintableTable(boolean printable) {
		this.printable = printable;
	}

	/*
	 * Setting if table must be scrollable
	 * sHeight is the height of the scrolling area in px
	 */
	public void setScrolling(boolean scrollingValue, int sHeight) {
		setScrolling(scrollingValue, sHeight, true);
	}

	public void setScrolling(boolean scrollingValue, int sHeight, boolean in100Table) {
		scrollable = scrollingValue;
		// The height is stored as text because it is only written into the scrolling div's style
		// attribute.
		scrollHeight = Integer.toString(sHeight);
		liquidWidth = in100Table;
	}

	protected int getNumColumns() {
		return columns.length;
	}

	public String getTableRBGName() {
		return rowSelector ? getRowSelectorName(getName()) : null;
	}
	
	public static void setCheckBoxSelection(Context context, String name, Collection selection) {
		// Writes the selection straight into the context under the selector name, for tables not
		// yet built.
		context.setProperties(getRowSelectorName(name), 
			(String[])selection.toArray(new String[selection.size()]));
	}
	
	public void setRadioButtonSelection(String selection) {
		// Wraps the single value in a one-element list for setSelection.
		setSelection(Arrays.asList(new String[] { selection }));
	}
	
	public void setSelection(String[] selection) {
		setSelection(Arrays.asList(selection));
	}
	
	public void setSelection(Collection selection) {
		assert(rowSelector) : "Table must have selection enabled";
		// Stored in the group and only turned into preparedSelection at the next prepare.
		tableRBG.setValues(selection);
		prepared = false;
	}
	
	public void setDefaultSelection(Collection selection) {
		assert(rowSelector) : "Table must have selection enabled";
		tableRBG.setDefaultValues(selection);
		prepared = false;
	}
	
	public void setDefaultSelectionToFirstRow(boolean value) {
		// prepared is cleared only on a real change, so setting the same value keeps cached work.
		if (defaultSelectionToFirstRow != value) {
			defaultSelectionToFirstRow = value;
			prepared = false;
		}
	}
	
	/**
	 * Both a selector and modifySelection are required. Each session object is matched to the row
	 * whose value equals its id and kept only if it is of one of that row's types; the matching
	 * values go to the group as persistent values.
	 */
	public void setPersistentSelection(GlibSession session) {
		assert(rowSelector) : "Table must have selection enabled";
		assert(modifySelection) : "Table must have modifySelection = true";
		final List values = new ArrayList();
		for (Iterator i = session.getTypedSelection().iterator(); i.hasNext(); ) {
			final SelectedObject so = (SelectedObject)i.next();
			final TableRow row = findRow(so.getId());
			if (row != null && so.isOfType((String[])row.types.toArray(new String[row.types.size()])))
				values.add(row.value);
		}
		tableRBG.setPersistentValues(values);
		prepared = false;
	}

	private TableRow findRow(String id) {
		// Linear scan returning the first row whose value equals id, or null when none does.
		for (Iterator i = rows.iterator(); i.hasNext(); ) {
			final TableRow tr = (TableRow)i.next();
			if (tr.value.equals(id))
				return tr;
		}
		return null;
	}

	public static void setRadioButtonSelection(
			Context context, String name, String selection) {
		context.setProperty(getRowSelectorName(name), selection);
	}	

	protected static String getRowSelectorName(String tableName) {
		// Shared naming rule for the selector group and the static context helpers: "hosts" gives
		// "hosts.rs".
		return tableName + ".rs";
	}

	public void addSelectionNotifier(Notifier n) {
		selectionNotifier.addNotifier(n);
	}
	
	public static void makeSelectionMutuallyExclusive(ColumnTableG[] tables) {
		// Each table gets a notifier that clears all the others, so with tables A, B and C,
		// selecting in A clears B and C.
		for (int i = 0; i < tables.length; i++) {
			tables[i].addSelectionNotifier(new MutuallyExclusiveSelectionNotifier(tables, tables[i]));
		}
	}
	
	public void setDefaultSortOrder(int column) {
		setDefaultSortOrder(column, false);
	}
	
	public void setDefaultSortOrder(int column, boolean descending) {
		defaultSortOrder = new SortOrder(column, descending);
		prepared = false;
	}

	public void setUserCanChangeSortOrder(boolean canChange) {
		userCanChangeSortOrder = canChange;
	}

	/**
	 * True only if every row's cell in the column has a sort value; one non-Comparable cell rules
	 * the column out, and no rows means true.
	 */
	private boolean isColumnSortable(int column) {
		for (Iterator i = rows.iterator(); i.hasNext(); ) {
			TableRow tr = (TableRow)i.next();
			CellData cd = tr.cellData[column];
			if (cd.getComparable() == null)
				return false;
		}
		return true;
	}
	
	/**
	 * Notifier implementation that synchronizes this table's selection on the client.
	 */

	private class UpdateTableSelectionNotifier implements Notifier {

		public String emit() {
			// Emits a call that syncs this table's client-side selection, locating the table
			// element through GadgetNameNotifier.
			return "ourTableManager.synchronizeSelection(document.getElementById(" + new GadgetNameNotifier(ColumnTableG.this).emit() + "));";
		}

	}
	
	/**
	 * Notifier implementation that clears all tables' selection but the specified one.
	 */
	
	private static class MutuallyExclusiveSelectionNotifier implements Notifier {

		private ColumnTableG[] tables;
		private ColumnTableG thisTable;
		
		MutuallyExclusiveSelectionNotifier(ColumnTableG[] tables, ColumnTableG thisTable) {
			this.tables = tables;
			this.thisTable = thisTable;
		}
		
		/**
		 * The script refers to a client-side variable named table and, when its selection is not
		 * empty, clears each other table; tables are told apart by identity, so the owning table
		 * is skipped.
		 */
		public String emit() {
			StringBuffer result = new StringBuffer();
			result.append("if(!ourTableManager.isSelectionEmpty(table)) {");
			for (int i = 0; i < tables.length; i++) {
				if (tables[i] != thisTable) {
					result.append("ourTableManager.clearSelection(document.getElementById(");
					result.append(new GadgetNameNotifier(tables[i]).emit());
					result.append("), false);");
				}
			}
			result.append("}");
			return result.toString();
		}
	}
}
