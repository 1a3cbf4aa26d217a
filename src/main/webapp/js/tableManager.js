/*
 * ColumnTableG behaviour: row selectors, sortable headers and toggle-all check boxes. The clicks
 * reach ourTableManager.click through document.onclick, set by reconcileEventHandlers.
 */
var ourTableManager = {
    /*
     * On page load: the objects of the rows as drawn checked join the selection, those of
     * unchecked rows leave it.
     */
    synchronizeSelection: function (table) {
        ourTableManager.updateSelection(table);
    },

    isSelectionEmpty: function (table) {
        var selectors = ourTableManager.rowSelectors(table);
        for (var i = 0; i < selectors.length; i++) {
            if (selectors[i].checked) {
                return false;
            }
        }
        return true;
    },

    /*
     * Unchecks every row selector. The table's selectionNotifier runs only when notify is true,
     * so mutually exclusive tables do not clear each other in turn.
     */
    clearSelection: function (table, notify) {
        var selectors = ourTableManager.rowSelectors(table);
        for (var i = 0; i < selectors.length; i++) {
            selectors[i].checked = false;
        }
        ourTableManager.updateSelection(table);
        if (notify === true) {
            ourTableManager.runNotifier(table);
        }
    },

    rowSelectors: function (table) {
        var inputs = table.getElementsByTagName('input');
        var selectors = [];
        for (var i = 0; i < inputs.length; i++) {
            if (inputs[i].getAttribute('rowselector') == 'yes') {
                selectors.push(inputs[i]);
            }
        }
        return selectors;
    },

    tableOf: function (el) {
        while (el.tagName != 'TABLE') {
            el = el.parentNode;
        }
        return el;
    },

    /*
     * For a modifySelection table, adds the objects of checked rows to the selection and
     * removes those of unchecked rows.
     */
    updateSelection: function (table) {
        var selectors = ourTableManager.rowSelectors(table);
        var changed = false;
        var i, at, types;
        if (table.getAttribute('modifySelection') != 'true') {
            return;
        }
        for (i = 0; i < selectors.length; i++) {
            at = selectionIndex(selectors[i].value);
            if (selectors[i].checked && at < 0) {
                types = selectors[i].getAttribute('selTypes');
                ourSelectionList.push({id: selectors[i].value, guid: selectors[i].getAttribute('guid'),
                                       types: types ? types.split(',') : [],
                                       label: selectors[i].getAttribute('selLabel')});
                changed = true;
            } else if (!selectors[i].checked && at >= 0) {
                ourSelectionList.splice(at, 1);
                changed = true;
            }
        }
        if (changed) {
            selectionChanged(table.id);
        }
    },

    /*
     * Runs the table's selectionNotifier attribute with the variable table bound to it.
     */
    runNotifier: function (table) {
        var code = table.getAttribute('selectionNotifier');
        if (code) {
            new Function('table', code)(table);
        }
    },

    rowsClicked: function (table) {
        ourTableManager.updateSelection(table);
        ourTableManager.runNotifier(table);
        if (table.getAttribute('submitOnClick') == 'true') {
            formSubmit('');
        }
    },

    click: function (event) {
        var target = event.target;
        var table, selectors, i, field, column;
        if (target.getAttribute('rowselector') == 'yes') {
            ourTableManager.rowsClicked(ourTableManager.tableOf(target));
        } else if (target.getAttribute('tableid')) {
            // A toggle-all check box; its own onclick has written its hidden field.
            table = document.getElementById(target.getAttribute('tableid'));
            selectors = ourTableManager.rowSelectors(table);
            for (i = 0; i < selectors.length; i++) {
                if (selectors[i].type == 'checkbox') {
                    selectors[i].checked = target.checked;
                }
            }
            ourTableManager.rowsClicked(table);
        } else {
            while (target.tagName && target.tagName != 'TH') {
                target = target.parentNode;
            }
            if (target.tagName && target.getAttribute('sortable') == 'true') {
                // Same column ascending turns descending; anything else sorts ascending.
                field = document.getElementById(ourTableManager.tableOf(target).id + '.sortOrder');
                column = target.getAttribute('colIndex');
                field.value = (field.value == column + ';A') ? column + ';D' : column + ';A';
                formSubmit('');
            }
        }
    }
};

/*
 * The index, counted from the row after the header, of the row whose row selector is checked, or
 * -1. getAbsoluteTableRowIndex turns it into an index into table.rows.
 */
function findSelectedTableRow(table) {
    var selectors = ourTableManager.rowSelectors(table);
    for (var i = 0; i < selectors.length; i++) {
        if (selectors[i].checked) {
            return selectors[i].parentNode.parentNode.rowIndex - 1;
        }
    }
    return -1;
}

function getAbsoluteTableRowIndex(rowIndex) {
    return rowIndex < 0 ? -1 : rowIndex + 1;
}
