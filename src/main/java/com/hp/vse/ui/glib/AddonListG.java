/*
 * Builds a table gadget whose rows the user assembles in the browser: column inputs are read,
 * appended as a row, and mirrored into hidden form inputs named "row_i_col_j" so that the server
 * can rebuild the rows on the next request. The constructor creates the buttons first and then
 * attaches notifiers, which are objects that emit JavaScript, so those notifiers can refer to the
 * buttons. A hidden cell count and a hidden column count travel with the rows. The instance and
 * static getTableData read the posted cells back, and setTableData and clearTableData write them.
 * In five-button mode, a hidden edit-mode flag ties the edit, update, reset and selection
 * notifiers into one edit cycle.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.conditions.Equals;
import com.hp.vse.ui.notifiers.CompoundNotifier;
import com.hp.vse.ui.notifiers.ConditionalNotifier;
import com.hp.vse.ui.notifiers.DisableButtonNotifier;
import com.hp.vse.ui.notifiers.EnableButtonNotifier;
import com.hp.vse.ui.notifiers.FocusInputNotifier;
import com.hp.vse.ui.notifiers.GadgetNameNotifier;
import com.hp.vse.ui.notifiers.GetFieldValueNotifier;
import com.hp.vse.ui.notifiers.InvokeJSMethodNotifier;
import com.hp.vse.ui.notifiers.Notifier;
import com.hp.vse.ui.notifiers.SetFieldValueNotifier;
import com.hp.vse.ui.notifiers.SimpleNotifier;
import com.hp.vse.ui.notifiers.StringNotifier;
import com.hp.vse.ui.notifiers.VariableNotifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Table of user-added rows backed by hidden inputs; MODE_2_BUTTON gives add and remove buttons,
 * and MODE_5_BUTTON adds edit, update and reset buttons.
 */
public class AddonListG extends ColumnTableG {

    public static final int MODE_2_BUTTON = 0;
    public static final int MODE_5_BUTTON = 1;

    /**
     * Key suffix of the hidden input that holds the number of mirrored cells, not rows; three
     * columns and two rows give 6.
     */
    private static final String NUM_HIDDEN_INPUTS = "numHiddenDataInputs";

    private static final String NUM_COLUMNS = "numColumns";

    /**
     * One entry per table column; the array order fixes the header order, the value order sent by
     * the add button and the col index in the hidden input names.
     */
    final Col[] cols;
    
    final ButtonG addButton;

    private Context context;
    /**
     * Hidden inputs for the page, in list order: the edit-mode flag, the row cells, then the cell
     * count and the column count.
     */
    private List hiddenInputs = new ArrayList();
    /**
     * Counts cells mirrored so far, not rows; addRow derives each new cell's row number from it.
     */
    private int hiddenInputCounter = 0;
    private HiddenInputG numHiddenInputsGadget;
    /**
     * Holds "EDIT" while a row is copied into the inputs for editing, and "" otherwise; the
     * selection and reset notifiers test it.
     */
    private HiddenInputG editModeGadget;

    final ButtonG removeButton;
    
    public static final String ADD_LABEL = "AddonList.AddButton.Label";
    public static final String RM_LABEL = "AddonList.RmButton.Label";
    public static final String EDIT_LABEL = "AddonList.EditButton.Label";
    public static final String UPDATE_LABEL = "AddonList.UpdateButton.Label";
    public static final String RESET_LABEL = "AddonList.ResetButton.Label";
    /**
     * The edit, update and reset buttons stay null in MODE_2_BUTTON, so their getters assert the
     * five-button mode.
     */
    private ButtonG editButton = null;
    private ButtonG updateButton = null;
    private ButtonG resetButton = null;
    
    /**
     * First form input among the columns, or null; the add, remove, edit and update notifiers
     * focus it when it is present.
     */
    private FormElementG firstInput;
    private int mode;
    
    /**
     * @param context
     * @param name
     * @param cols
     * 
     * Creates a 2 button addonList widget
     */
    public AddonListG(Context context, String name, Col[] cols) {
        this(context, name, cols, true);
    }

    /**
     * @param context
     * @param name
     * @param cols
     * @param reload - whether to restore the rows from the submitted hidden inputs
     * 
     * Creates a 2 button addonList widget
     */
    public AddonListG(Context context, String name, Col[] cols, boolean reload) {
        this(context, name, cols, reload, MODE_2_BUTTON); 
    }
    
    /**
     * @param context
     * @param name
     * @param cols
     * @param reload - whether to restore the rows from the submitted hidden inputs
     * 
     * Creates a 2 or 5 button addonList widget
     */
    public AddonListG(Context context, String name, Col[] cols, boolean reload, int mode) {
        this(context, name, cols, reload, 
             context.getResource(ADD_LABEL),
             context.getResource(RM_LABEL),
             context.getResource(EDIT_LABEL),
             context.getResource(UPDATE_LABEL),
             context.getResource(RESET_LABEL),
             mode); 
    }

    /**
     * @param context
     * @param name
     * @param cols
     * @param reload - whether to restore the rows from the submitted hidden inputs
     * @param addLabel - custom label for the add button - 
     * this will be automatically prefixed by '<< ' in the 5 button case
     * @param removeLabel - custom label for the remove button
     * @param editLabel - custom label for the edit button
     * @param updateLabel - custom label for the update button
     * @param resetLabel - custom label for the reset button
     * @param mode - length of the modifier button group
     * 
     * Creates a 2 or 5 button addonList widget
     */
    public AddonListG(Context context, String name, Col[] cols, boolean reload, 
                      String addLabel, String removeLabel, String editLabel,
                      String updateLabel, String resetLabel,
                      int mode) {
        // The column count goes to the base table here, and the check below runs only after
        // cols.length has already been read.
        super(context, name, cols.length);
        setRadioButtons(true);
        setRadioButtonClone(true);
        setDefaultSortOrder(-1);
        setUserCanChangeSortOrder(false);
        this.mode = mode;

        assert cols.length > 0;
        this.cols = cols;
        this.context = context;
        
        // The reload flag is applied to this count later, when prePopulateTableData runs.
        numHiddenInputsGadget = new HiddenInputG(context, getName()+"."+NUM_HIDDEN_INPUTS, "0");
        if (!reload)
            numHiddenInputsGadget.setValue("0");
        // The flag starts empty, so the table begins outside edit mode.
        editModeGadget = new HiddenInputG(context, getName()+".editMode", "");
        hiddenInputs.add(editModeGadget);

        String[] newHead = new String[cols.length];
        for (int i = 0; i < cols.length; i++) 
            newHead[i] = cols[i].columnHeader;; 
        setTableHeaders(newHead);
        
        // The remaining 97 percent is split evenly with integer division, so three columns get 32%
        // each and 1% is left over.
        int radioColumnWidth = 3;
        int otherColumnWidth = (100 - radioColumnWidth) / cols.length;
        
        for (int i = 0; i < cols.length; i++) {
            setColumnWidth(i, otherColumnWidth+"%");
        }

        // This needs this.cols assigned above, because it scans the column array.
        firstInput = this.getFirstInput();
        
        // The buttons must exist before the notifiers below are built, since the edit, update,
        // reset and selection notifiers capture these button references.
        addButton = new ButtonG(context, getName() + "_addBttn", ButtonG.Type.GENERIC,
                                "", (mode==MODE_5_BUTTON ? "<< " : "") + addLabel, ButtonG.Size.SECONDARY);
        removeButton = new ButtonG(context, getName() + "_rmBttn", ButtonG.Type.GENERIC, 
                                   "", removeLabel, ButtonG.Size.SECONDARY);
        
        if (mode == MODE_5_BUTTON) {
            editButton = new ButtonG(context, getName() + "_editBttn", ButtonG.Type.GENERIC, 
                                     "", editLabel + " >>", ButtonG.Size.SECONDARY);        
            updateButton = new ButtonG(context, getName() + "_updBttn", ButtonG.Type.GENERIC, 
                                       "", updateLabel, ButtonG.Size.SECONDARY);        
            resetButton = new ButtonG(context, getName() + "_resetBttn", ButtonG.Type.GENERIC, 
                                      "", resetLabel, ButtonG.Size.SECONDARY);        
        }
        
        // Remove starts disabled, and in five-button mode edit and update do too; the selection
        // notifier enables remove and edit only once a row is selected.
        addButton.appendClickNotifier(getAddNotifier());
        removeButton.appendClickNotifier(getRmNotifier());
        removeButton.setDisabled(true);
        if (mode == MODE_5_BUTTON) {
            editButton.appendClickNotifier(getEditNotifier());
            updateButton.appendClickNotifier(getUpdateNotifier());
            resetButton.appendClickNotifier(getResetNotifier());
            editButton.setDisabled(true);
            updateButton.setDisabled(true);
        }
                    
        // This runs after the buttons exist and before the selection hooks, so rows restored from
        // the request are already in the table.
        prePopulateTableData(reload);
        
        // The same button-state logic runs on each selection change and on page load, so buttons
        // match a row that is selected by default or restored.
        addSelectionNotifier(getSelectionChangeNotifier());
        context.getPageLoadNotifier().addNotifier(getSelectionChangeNotifier());
        
        setDefaultSelectionToFirstRow(true);
    }

    public int getNumCols() {
        return cols.length;
    }

    public ButtonG getAddButton() {
        return addButton;
    }

    public ButtonG getRemoveButton() {
        return removeButton;
    }

    /**
     * This returns null in MODE_2_BUTTON when assertions are disabled.
     */
    public ButtonG getEditButton() {
        assert mode==MODE_5_BUTTON;
        return editButton;
    }

    public ButtonG getUpdateButton() {
        assert mode==MODE_5_BUTTON;
        return updateButton;
    }

    public ButtonG getResetButton() {
        assert mode==MODE_5_BUTTON;
        return resetButton;   
    }
    
    /**
     * Emits script that appends a row built from the current column values, using the cloneable
     * radio button as the row selector, and then resets every updatable column.
     */
    public Notifier getAddNotifier() {
        CompoundNotifier result = new CompoundNotifier(new Notifier[] {
            new InvokeJSMethodNotifier("addonListGAddRowByValue", new Notifier[] {
                new GadgetNameNotifier(this), 
                new GadgetNameNotifier(getCloneableButton()),
                new GetColumnValuesNotifier()}, false),
            new ResetAllFieldsNotifier()});
        if (firstInput != null)
            result.addNotifier(new FocusInputNotifier(firstInput));
        return result;
    }

    /**
     * Emits script that removes the selected row, given the column count, and then clears the row
     * selector value.
     */
    public Notifier getRmNotifier() {
        CompoundNotifier result = new CompoundNotifier(new Notifier[] { 
            new InvokeJSMethodNotifier("addOnlistGRmRow", new Notifier[] {
                new GadgetNameNotifier(this),
                new SimpleNotifier(""+cols.length)}, false),
            new SetFieldValueNotifier(getRowSelectorInput(), "")}); 
        if (firstInput != null)
            result.addNotifier(new FocusInputNotifier(firstInput));
        return result;
        
    }

    /**
     * Starts an edit: copies the selected row's cells into the updatable inputs and sets the flag
     * to "EDIT". Add, remove and edit are disabled so that only update or reset can end the edit.
     */
    private Notifier getEditNotifier() {
        CompoundNotifier result = new CompoundNotifier(new Notifier[] {
            new UpdateFieldsNotifier(),
            new SetFieldValueNotifier(editModeGadget, "EDIT"),
            new DisableButtonNotifier(addButton),
            new DisableButtonNotifier(removeButton),
            new DisableButtonNotifier(editButton),
            new EnableButtonNotifier(updateButton)});
        if (firstInput != null)
            result.addNotifier(new FocusInputNotifier(firstInput));
        return result;
    }

    /**
     * Ends an edit by writing the current column values into the selected row, then clears the
     * inputs and the flag and restores the normal button states.
     */
    private Notifier getUpdateNotifier() {
        CompoundNotifier result = new CompoundNotifier(new Notifier[] {
            new InvokeJSMethodNotifier("addonListGUpdateRowByValue", new Notifier[] {
                new GadgetNameNotifier(this), 
                new GetColumnValuesNotifier()}, false),
            new ResetAllFieldsNotifier(),
            new SetFieldValueNotifier(editModeGadget, ""),
            new EnableButtonNotifier(addButton),
            new EnableButtonNotifier(removeButton),
            new EnableButtonNotifier(editButton),
            new DisableButtonNotifier(updateButton)});
        if (firstInput != null)
            result.addNotifier(new FocusInputNotifier(firstInput));
        return result;

    }
    
    /**
     * Cancels an edit without changing the row, then enables edit and remove only when the row
     * selector holds a value.
     */
    private Notifier getResetNotifier() {
        return new  CompoundNotifier(new Notifier[] {
            new ResetAllFieldsNotifier(),
            new SetFieldValueNotifier(editModeGadget, ""),
            new EnableButtonNotifier(addButton),
            new ConditionalNotifier(new Equals(new GetFieldValueNotifier(getRowSelectorInput()), ""),
                                    new CompoundNotifier(new Notifier[] {
                                        new DisableButtonNotifier(editButton),
                                        new DisableButtonNotifier(removeButton)}),
                                    new CompoundNotifier(new Notifier[] {
                                        new EnableButtonNotifier(editButton),
                                        new EnableButtonNotifier(removeButton)})),
            new DisableButtonNotifier(updateButton)});

    }

        
    /**
     * Two steps run in order. In five-button mode, moving off a row during an edit cancels the
     * edit just as reset does. Then edit and remove are enabled only when some row is selected.
     * NoopNotifier takes the place of the edit-button steps in two-button mode, where editButton
     * is null.
     */
    private Notifier getSelectionChangeNotifier() {
        return new CompoundNotifier(new Notifier[] {
            (mode == MODE_5_BUTTON ? 
             (Notifier)new ConditionalNotifier(new Equals(new GetFieldValueNotifier(editModeGadget), "EDIT"),
                                               new CompoundNotifier(new Notifier[] {
                                                   new ResetAllFieldsNotifier(),
                                                   new SetFieldValueNotifier(editModeGadget, ""),
                                                   new EnableButtonNotifier(addButton),
                                                   new DisableButtonNotifier(updateButton)})) :
             (Notifier)new NoopNotifier()),
            new ConditionalNotifier(new Equals(new GetFieldValueNotifier(getRowSelectorInput()), ""),
                                    new CompoundNotifier(new Notifier[] {
                                        (mode == MODE_5_BUTTON ? (Notifier) new DisableButtonNotifier(editButton) : new NoopNotifier()),
                                        new DisableButtonNotifier(removeButton)}),
                                    new CompoundNotifier(new Notifier[] {
                                        (mode == MODE_5_BUTTON ? (Notifier) new EnableButtonNotifier(editButton) : new NoopNotifier()),
                                        new EnableButtonNotifier(removeButton)}))});           
    }

    /**
     * Reads back the cells posted by this gadget's hidden inputs and uses this instance's column
     * count; get is given the same suffixes the hidden inputs carry after the gadget name.
     */
    public Collection getTableData() {
        String numHiddenInputs = get(NUM_HIDDEN_INPUTS);
        // A missing count gives null rather than an empty collection, and the zero-column check
        // keeps the division below from failing.
        if (null == numHiddenInputs || cols.length==0) return null;
        int numInputFields = 0;
        try {
            numInputFields = Integer.parseInt(numHiddenInputs);
        } catch (NumberFormatException e) {
            // A count that is not a number gives no rows.
        }
        // Rows are numbered from 1. A count that is not a multiple of the column count drops the
        // partial row, so 7 cells in 3 columns give 2 rows. Rows whose cells are all empty are
        // skipped, and the rows end at the first one with no posted cell.
        int numRows = numInputFields / cols.length;
        Collection tableData = new ArrayList();
        for (int i = 1; i <= numRows; i++) {
            String[] row = new String[cols.length];
            boolean haveData = false;
            boolean posted = false;
            for (int j = 0; j < cols.length; j ++) {
                row[j] = get(inputName(i, j));
                if (null != row[j])
                    posted = true;
                if (null != row[j] && 0 < row[j].length())
                    haveData = true;
            }
            if (!posted)
                break;
            if (haveData)
                tableData.add(row);
        }
        return tableData;
    }
    
    /**
     * Row numbers start at 1 and column numbers at 0, so row 2, col 0 gives "row_2_col_0".
     */
    private static String inputName(int row, int col) {
        return "row_"+row+"_col_"+col;
    }
    
    /**
     * Rebuilds the table and its hidden inputs from the request, so the rows survive a round trip.
     * With reload false, or with no posted count, the table starts empty and the count is 0.
     */
    private void prePopulateTableData(boolean reload) {
        hiddenInputCounter = 0;
        // The collection from getTableData cannot be null here: the posted count was just checked,
        // and the columns are asserted non-empty.
        if (reload && null != get(NUM_HIDDEN_INPUTS)) {
            Collection data = getTableData();
            int i = 0; 
            for (Iterator iter = data.iterator(); iter.hasNext();) {
                String row[] = (String[]) iter.next();
                // The base addRow is called instead of this class's addRow because the hidden
                // inputs are built right here.
                super.addRow(row);
                for (int j = 0; j< cols.length; j++) {
                    hiddenInputCounter++;
                    // Restored rows are renumbered from 1 in order, so skipped empty rows close
                    // up; posted rows 1 (all empty) and 2 (filled) come back as row_1 alone.
                    HiddenInputG tmpHidden = new HiddenInputG(context, getName()+"."+inputName(i + 1, j), row[j]);
                    tmpHidden.setValue(row[j]);
                    hiddenInputs.add(tmpHidden);
                }
                i++;
            }
        }
        // The count gadget and the column-count input are appended after every row cell.
        numHiddenInputsGadget.setValue(Integer.toString(reload ? hiddenInputCounter : 0));
        hiddenInputs.add(numHiddenInputsGadget);
        // The column count is posted so that the static getTableData and clearTableData can split
        // cells into rows without a Col array.
        HiddenInputG tmpHidden = new HiddenInputG(context, getName()+"."+NUM_COLUMNS, Integer.toString(cols.length));
        tmpHidden.setValue(Integer.toString(cols.length));
        hiddenInputs.add(tmpHidden);
    }

    
    /**
     * Adds a row on the server side and mirrors its cells into new hidden inputs that continue the
     * numbering after any existing rows.
     */
    public void addRow(String[] row) {
        assert row.length == cols.length;
        super.addRow(row);
        for (int i = 0; i < cols.length; i++) {
            // The counter is read before it is incremented, so with 3 columns and a counter of 3
            // the cells get 1+3/3, 1+4/3 and 1+5/3, which all give row 2, and the counter ends at
            // 6.
            int inputCount = 1+hiddenInputCounter++/cols.length;
            HiddenInputG tmpHidden = new HiddenInputG(context, getName()+"."+inputName(inputCount, i), row[i]);
            tmpHidden.setValue(row[i]);
            hiddenInputs.add(tmpHidden);
        }
        // move the hidden input count to the end of the list
        for(Iterator iter = hiddenInputs.iterator(); iter.hasNext();){
        	HiddenInputG input = (HiddenInputG) iter.next();
        	if(input.getName().equals((getName()+"."+NUM_HIDDEN_INPUTS))){
        		iter.remove();
        		break;
        	}
        }
        // The count gadget is re-added at the end of the list after being removed by name above,
        // so it follows the new cells and holds the new total.
        numHiddenInputsGadget.setValue(Integer.toString(hiddenInputCounter));
        hiddenInputs.add(numHiddenInputsGadget);
    }
    
    /**
     * Returns the list itself, so anything added to it becomes part of the gadget's hidden inputs.
     */
    public Collection getHiddenInputs() {
        return hiddenInputs;
    }
    

    /**
     * Reads the rows of a named list from the context without an instance, using the posted column
     * count. Rows with every cell empty or missing are skipped, and reading does not stop at the
     * first missing row.
     */
    public static Collection getTableData(Context context, String name) {
        String numHiddenInputs = get(context, name, NUM_HIDDEN_INPUTS);
        String numColumnsString = get(context, name, NUM_COLUMNS);
        if (null == numHiddenInputs || null == numColumnsString) return null;
        // A count that is not a number throws NumberFormatException here, unlike in the instance
        // method.
        int numInputFields = Integer.parseInt(numHiddenInputs);
        int numColumns = Integer.parseInt(numColumnsString);
        int numRows;
        // A column count of 0 gives null; after clearTableData both counts read back as "0", so
        // 0/0 takes this path.
        try {
            numRows = numInputFields / numColumns;
        } catch (ArithmeticException ex) {
            // Div by 0
            return null;
        }
        Collection tableData = new ArrayList();
        for (int i = 0; i < numRows; i++) {
            String[] row = new String[numColumns];
            boolean haveData = false;
            for (int j = 0; j < numColumns; j ++) {
                row[j] = get(context, name, inputName(i + 1, j));
                if (null != row[j] && 0 < row[j].length())
                    haveData = true;
            }
            if (haveData)
                tableData.add(row);
        }
        return tableData;
    }
    
    /**
     * Blanks every cell that the posted counts cover and then sets both counts to "0", so later
     * reads of this list find no rows.
     */
    public static void clearTableData(Context context, String name) {
        String numHiddenInputs = get(context, name, NUM_HIDDEN_INPUTS);
        String numColumnsString = get(context, name, NUM_COLUMNS);
        if (null == numHiddenInputs || null == numColumnsString) return;
        int numInputFields = Integer.parseInt(numHiddenInputs);
        int numColumns = Integer.parseInt(numColumnsString);
        int numRows;
        try {
            numRows = numInputFields / numColumns;
        } catch (ArithmeticException ex) {
            // Div by 0
            return;
        }
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numColumns; j ++) {
                set(context, name+"."+inputName(i + 1, j), "");
            }
        }
        set(context, name, NUM_HIDDEN_INPUTS, "0");
        set(context, name, NUM_COLUMNS, "0");
    }
    
    /**
     * Writes a table into the context in the same layout the gadget posts, so a later reload shows
     * these rows.
     */
    public static void setTableData(Context context, String name, String[][] tableData) {
        assert tableData != null;
        int numRows = tableData.length;
        // The first row sets the column count, so an empty array throws
        // ArrayIndexOutOfBoundsException here, and a shorter later row throws in the loop below.
        int numColumns = tableData[0].length;
        // Counts cells, not rows: 2 rows of 3 give 6.
        int numInputFields = numRows * numColumns;
        
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numColumns; j ++) {
                set(context, name+"."+inputName(i + 1, j), tableData[i][j]);
            }
        }
        set(context, name, NUM_HIDDEN_INPUTS, Integer.toString(numInputFields));
        set(context, name, NUM_COLUMNS, Integer.toString(numColumns));
    }

    /**
     * Returns the first ColByInput whose gadget is a form element, or null when there is none;
     * ColByTableSelection qualifies only if its row selector is a FormElementG.
     */
    private FormElementG getFirstInput() {
        for (int i = 0; i < cols.length; i++) {
            if (cols[i] instanceof ColByInput &&
                ((ColByInput) cols[i]).input instanceof FormElementG) {
                return (FormElementG)((ColByInput)cols[i]).input;
            }
        }
        return null;
    }

    /**
     * Only false is accepted; when assertions are disabled, any argument is ignored.
     */
    public void setModifySelection(boolean modifySelection) {
        assert !modifySelection : "method not supported";
    }
    
    /**
     * Joins all cells of all rows with a single delimiter and no row marker, so the reader must
     * already know the column count to split rows again.
     */
    public static String encodeTableData(String[][] data, String delim) {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < data.length; i++) {
            String[] row = data[i];
            for (int j = 0; j < row.length; j++) {
                if (i > 0 || j > 0)
                    result.append(delim);
                // The delimiter is used as a regular expression and its matches are removed from
                // each cell, so with ";" the row ["a","b;x"] encodes as "a;bx"; a null cell throws
                // NullPointerException.
                String s = row[j].replaceAll(delim, "");
                result.append(s);
            }
        }
        return result.toString();
    }

    /**
     * Reverses encodeTableData given the column count; cells left over after the last full row are
     * dropped.
     */
    public static String[][] decodeTableData(String encoded, int numCols, String delim) {
        List result = new ArrayList();
        // String.split treats delim as a regex and drops trailing empty strings, so "a;b;c;" with
        // 2 columns splits to three values and gives one row ["a","b"].
        String[] splitValues = encoded.split(delim);
        int rowCount = splitValues.length / numCols;
        int idx = 0;
        for (int i = 0; i < rowCount && splitValues.length >= idx+numCols; i++) {
            List rowValues = new ArrayList();
            for (int j = 0; j < numCols; j++)
                rowValues.add(splitValues[idx++]);
            result.add(rowValues.toArray(new String[rowValues.size()]));
        }
        return (String[][])result.toArray(new String[result.size()][]);
    }
    
    /**
     * Emits a JavaScript array literal of the column values in column order, such as "[v0,v1]",
     * for the add and update scripts.
     */
    private class GetColumnValuesNotifier implements Notifier {

        public String emit() {
            StringBuffer inputs = new StringBuffer("[");
            for (int i = 0; i < getNumColumns(); i++) {
                if (i > 0) inputs.append(",");
                inputs.append(cols[i].getNotifier().emit());
            }
            inputs.append("]");
            return inputs.toString();
        }
    }
    
    /**
     * Concatenates the reset script of each UpdatableCol; ColByName and ColByNotifier columns are
     * left unchanged.
     */
    private class ResetAllFieldsNotifier implements Notifier {

        public String emit() {
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < getNumColumns(); i++) {
                if (cols[i] instanceof UpdatableCol) {
                    UpdatableCol col = (UpdatableCol)cols[i];
                    result.append(col.getResetNotifier().emit());
                }
            }
            return result.toString();
        }
    }
   
    /**
     * Emits one script block that finds the selected row of this table in the page and hands the
     * text of each updatable cell to its column's update notifier.
     */
    private class UpdateFieldsNotifier implements Notifier {

        public String emit() {
            StringBuffer result = new StringBuffer();

            result.append("{"); 
            result.append("var table =  document.getElementById('"+getName()+"');");
            result.append("var rowIndex = findSelectedTableRow(table);");
            result.append("var selRow = getAbsoluteTableRowIndex(rowIndex);");
            // With no selected row, the block does nothing.
            result.append("if(selRow >= 0) {");
            result.append("var cell; var text; var value;");
            for (int i = 0; i < cols.length; i++) {
                if (cols[i] instanceof UpdatableCol) {
                    UpdatableCol col = (UpdatableCol)cols[i];
                    // Cell i+1 holds column i, because each row has one leading cell before the
                    // data cells.
                    result.append("cell = table.rows[selRow].cells["+(i+1)+"];");
                    // The cell's first child node supplies the text, and the JavaScript variable
                    // value that each update notifier below reads is assigned from it.
                    result.append("text = cell.childNodes[0];");
                    result.append("value = text.data;");
                    result.append(col.getUpdateNotifier().emit());
                    result.append(";");
                }
            }
            result.append("}};");
            return result.toString();
        }
    }

    /**
     * Emits an empty string; it fills notifier slots that do nothing in MODE_2_BUTTON.
     */
    private static class NoopNotifier extends SimpleNotifier {

        public NoopNotifier() {
            super("");
        }
        
    }
    
    /**
     * Defines one column by its header text and a notifier that emits script evaluating to the
     * column's current value.
     */
    public static abstract class Col {
        public final String columnHeader;

        public abstract Notifier getNotifier();

        public Col (String columnHeader) {
            assert columnHeader!=null;
            this.columnHeader = columnHeader;
        }
    }

    /**
     * A column whose source can be refilled from a selected row's text and reset, as the edit,
     * update and reset steps require.
     */
    public static abstract class UpdatableCol extends Col {

        public UpdatableCol (String columnHeader) {
            super(columnHeader);
        }
        
        public abstract Notifier getUpdateNotifier();
        
        public abstract Notifier getResetNotifier();
        
    }
    
    /**
     * Column whose value is read in the page by element name and is not refilled or reset.
     */
    public static class ColByName extends Col {
        public final String name;

        public ColByName(String columnHeader, String name) {
            super(columnHeader);
            assert name != null;
            this.name = name;
        }

        public Notifier getNotifier() {
            return new Notifier() {
                public String emit() {
                    // The name is placed between single quotes without escaping.
                    return "getValue('"+name+"')";
                }
            };
        }
    }

    /**
     * Column that reads its value from an input gadget, writes the edited cell text back into it,
     * and resets it to a fixed value, which is "" by default.
     */
    public static class ColByInput extends UpdatableCol {
        public final Gadget input;
        /**
         * Notifier that supplies the value written into the input on reset.
         */
        private Notifier resetValue;
        
        public ColByInput(String columnHeader, Gadget input) {
            this(columnHeader, input, "");
        }
        
        public ColByInput(String columnHeader, Gadget input, Notifier resetValue) {
            super(columnHeader);
            assert input != null;
            this.input = input;
            assert resetValue != null;
            this.resetValue = resetValue;
        }

		/**
		 * A string reset value is wrapped in a StringNotifier.
		 */
		public ColByInput(String columnHeader, Gadget input, String resetValue) {
		    this(columnHeader, input, new StringNotifier(resetValue));
		}

		public Notifier getNotifier() {
            return new GetFieldValueNotifier(input);
        }

        /**
         * Reads the JavaScript variable value that UpdateFieldsNotifier sets for this column's
         * cell.
         */
        public Notifier getUpdateNotifier() {
            return new SetFieldValueNotifier(input, new VariableNotifier("value"));
        }
         
        public Notifier getResetNotifier() {
            return new SetFieldValueNotifier(input, resetValue);
        }
    }

    /**
     * Column whose value is the row selected in another table, obtained through that table's row
     * selector input.
     */
    public static class ColByTableSelection extends ColByInput {

        public ColByTableSelection(String columnHeader, ColumnTableG table) {
            this(columnHeader, table, "");
        }
        
        public ColByTableSelection(String columnHeader, ColumnTableG table,
                                   String resetValue) {
            super(columnHeader, table.getRowSelectorInput(), resetValue);
            // Only a single-choice radio group is accepted as the other table's row selector.
            assert table.getRowSelectorInput() instanceof RadioButtonGroupG : "Multiple selection not supported";
        }
    }

    /**
     * Convenience object for Col objects that use notifiers
     * to provide their values.
     */
    public static class ColByNotifier extends Col {
        /**
         * Notifier whose emitted script supplies the value; these columns are not refilled on edit
         * or reset.
         */
        public final Notifier valueNotifier;
        
        public ColByNotifier(String columnHeader, Notifier valueNotifier) {
            super(columnHeader);
            assert valueNotifier != null;
            this.valueNotifier = valueNotifier;
        }

        public Notifier getNotifier() {
            return valueNotifier;
        }
    }

    /**
     * Column whose value is a whole nested AddonListG, carried as one delimited string in the
     * encodeTableData layout.
     */
    public static class ColByAddonList extends UpdatableCol {

        private AddonListG src;
        private String delimiter;
        
        public ColByAddonList(String columnHeader, AddonListG src, String delimiter) {
            super(columnHeader);
            this.src = src;
            this.delimiter = delimiter;
        }

        /**
         * Encodes the nested list's rows with its column count and the delimiter.
         */
        public Notifier getNotifier() {
            return new InvokeJSMethodNotifier("addOnlistGEncode", new Notifier[] {
                new GadgetNameNotifier(src),
                new SimpleNotifier(src.cols.length+""),
                new StringNotifier(delimiter)}, true);
        }
        
        /**
         * Rebuilds the nested list from the edited cell text in the variable value.
         */
        public Notifier getUpdateNotifier() {
            return new InvokeJSMethodNotifier("addOnlistPopulate", new Notifier[] {
                new GadgetNameNotifier(src),
                new SimpleNotifier(src.cols.length+""),
                new StringNotifier(delimiter),
                new VariableNotifier("value")}, false);
        }

        /**
         * Clears every row of the nested list when this list's fields are reset.
         */
        public Notifier getResetNotifier() {
            return new InvokeJSMethodNotifier("addOnlistGClear", new Notifier[] {
                new GadgetNameNotifier(src),
                new SimpleNotifier(src.cols.length+"")}, false);
        }
    }
}
