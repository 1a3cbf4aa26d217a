/*
 * AddonListG: adds, removes and updates the rows of its table on the client and keeps the hidden
 * <list>.row_R_col_C inputs and <list>.numHiddenDataInputs (cells, not rows) in step with them.
 * Data rows are the rows with a row selector; a data cell's first child is a text node.
 */

/*
 * Renumbers the data rows as the server builds them (row id <list>.row<k>, selector value k and
 * id <list>.rs.<k+1>) and rewrites the hidden inputs, when the page has them.
 */
function addonListSync(tableId, numCols) {
    var selectors = ourTableManager.rowSelectors(document.getElementById(tableId));
    var count = document.getElementById(tableId + '.numHiddenDataInputs');
    var r, c, row, name, field;
    for (r = 0; r < selectors.length; r++) {
        row = selectors[r].parentNode.parentNode;
        row.id = tableId + '.row' + r;
        row.className = (r % 2 == 0) ? 'altRowColor' : '';
        selectors[r].value = '' + r;
        selectors[r].id = tableId + '.rs.' + (r + 1);
    }
    if (!count) {
        return;
    }
    // Inputs past the last row are blanked.
    for (r = 1; r <= selectors.length || document.getElementById(tableId + '.row_' + r + '_col_0'); r++) {
        for (c = 0; c < numCols; c++) {
            name = tableId + '.row_' + r + '_col_' + c;
            field = document.getElementById(name);
            if (!field) {
                field = document.createElement('input');
                field.type = 'hidden';
                field.id = name;
                field.name = name;
                count.parentNode.appendChild(field);
            }
            field.value = (r <= selectors.length) ? selectors[r - 1].parentNode.parentNode.cells[c + 1].textContent : '';
        }
    }
    count.value = '' + selectors.length * numCols;
}

function addonListSetText(cell, text) {
    while (cell.firstChild) {
        cell.removeChild(cell.firstChild);
    }
    cell.appendChild(document.createTextNode(text));
}

/*
 * Appends a row holding values, with a visible copy of the hidden clone radio as its selector;
 * the empty-table row goes.
 */
function addonListGAddRowByValue(tableId, cloneRadioId, values) {
    var table = document.getElementById(tableId);
    var row, radio, i;
    for (i = table.rows.length - 1; i > 0; i--) {
        row = table.rows[i];
        if (row.className != 'dummyRow' && ourTableManager.rowSelectors(row).length == 0) {
            table.deleteRow(i);
        }
    }
    row = table.insertRow(-1);
    radio = document.getElementById(cloneRadioId).cloneNode(false);
    radio.removeAttribute('style');
    radio.checked = false;
    radio.setAttribute('rowselector', 'yes');
    row.insertCell(-1).appendChild(radio);
    row.cells[0].className = 'checkboxCell';
    for (i = 0; i < values.length; i++) {
        addonListSetText(row.insertCell(-1), values[i]);
    }
    addonListSync(tableId, values.length);
}

/*
 * Deletes the selected row, then runs the table's selectionNotifier so that the buttons which
 * need a selected row are disabled.
 */
function addOnlistGRmRow(tableId, numCols) {
    var table = document.getElementById(tableId);
    var selRow = getAbsoluteTableRowIndex(findSelectedTableRow(table));
    if (selRow >= 0) {
        table.deleteRow(selRow);
    }
    addonListSync(tableId, numCols);
    ourTableManager.runNotifier(table);
}

function addonListGUpdateRowByValue(tableId, values) {
    var table = document.getElementById(tableId);
    var selRow = getAbsoluteTableRowIndex(findSelectedTableRow(table));
    if (selRow >= 0) {
        for (var i = 0; i < values.length; i++) {
            addonListSetText(table.rows[selRow].cells[i + 1], values[i]);
        }
    }
    addonListSync(tableId, values.length);
}

/*
 * All cell texts in row order, each without delim, joined with delim (as
 * AddonListG.encodeTableData).
 */
function addOnlistGEncode(tableId, numCols, delim) {
    var selectors = ourTableManager.rowSelectors(document.getElementById(tableId));
    var texts = [];
    for (var r = 0; r < selectors.length; r++) {
        for (var c = 1; c <= numCols; c++) {
            texts.push(selectors[r].parentNode.parentNode.cells[c].textContent.split(delim).join(''));
        }
    }
    return texts.join(delim);
}

/*
 * Replaces the rows with value split on delim, numCols values a row; like Java's split, trailing
 * empty values and a partial last row are dropped.
 */
function addOnlistPopulate(tableId, numCols, delim, value) {
    var values = value.split(delim);
    while (values.length > 0 && values[values.length - 1] == '') {
        values.pop();
    }
    addOnlistGClear(tableId, numCols);
    for (var i = 0; i + numCols <= values.length; i += numCols) {
        addonListGAddRowByValue(tableId, tableId + '.rs.0', values.slice(i, i + numCols));
    }
}

function addOnlistGClear(tableId, numCols) {
    var selectors = ourTableManager.rowSelectors(document.getElementById(tableId));
    for (var i = 0; i < selectors.length; i++) {
        var row = selectors[i].parentNode.parentNode;
        row.parentNode.removeChild(row);
    }
    addonListSync(tableId, numCols);
}
