/*
 * The client's selection: a list of {id, guid, types, label}. Every change rewrites the posted
 * selectionField in SelectedObject's format and, outside bulk updates, calls the page's
 * selectionChangedNotifiers(hint).
 */
var ourSelectionList = [];
var selectionChangedHint = null;
var selectionBulkUpdates = 0;
var selectionPersistent = false;

function selectionIndex(id) {
    for (var i = 0; i < ourSelectionList.length; i++) {
        if (ourSelectionList[i].id == id) {
            return i;
        }
    }
    return -1;
}

/*
 * One record "id;guid;type1,type2;label" (types sorted, '/' and ';' in the label turned into
 * spaces) per object with an id and types, joined with '/'.
 */
function selectionEncode(list) {
    var records = [];
    for (var i = 0; i < list.length; i++) {
        var o = list[i];
        if (o.id && o.types.length > 0) {
            records.push(o.id + ';' + (o.guid || '') + ';' + o.types.slice(0).sort().join(',') + ';'
                         + (o.label || '').replace(/[\/;]/g, ' '));
        }
    }
    return records.join('/');
}

/*
 * The objects of an encoded selection string.
 */
function selectionDecode(encoded) {
    var records = encoded ? encoded.split('/') : [];
    var list = [];
    for (var i = 0; i < records.length; i++) {
        var fields = records[i].split(';');
        list.push({id: fields[0], guid: fields[1], types: fields[2].split(','), label: fields[3] || ''});
    }
    return list;
}

/*
 * Rewrites selectionField (pages without a form have none) and notifies outside bulk updates.
 */
function selectionChanged(hint) {
    var field = document.getElementById('selectionField');
    if (field) {
        field.value = selectionEncode(ourSelectionList);
    }
    if (selectionBulkUpdates == 0 && typeof selectionChangedNotifiers == 'function') {
        selectionChangedNotifiers(hint);
    }
}

function selectionClear() {
    ourSelectionList.length = 0;
    selectionChanged(null);
}

function selectionAdd(id, guid, types, label) {
    if (selectionIndex(id) < 0) {
        ourSelectionList.push({id: id, guid: guid, types: types, label: label});
        selectionChanged(null);
    }
}

/*
 * Removes the object named by the hidden field: its value is an id or a whole record.
 */
function selectionRemoveIndirect(hiddenId) {
    var at = selectionIndex(document.getElementById(hiddenId).value.split(';')[0]);
    if (at >= 0) {
        ourSelectionList.splice(at, 1);
        selectionChanged(hiddenId);
    }
}

var selectionHighlightCheckbox = null;
var selectionHighlightBackground = null;

/*
 * Makes the encoded object the whole selection, moving the check mark and the 'highlighted'
 * class from the previous one.
 */
function updateSelectionHighlight(encoded, checkboxId, backgroundId) {
    var el;
    if (selectionHighlightCheckbox && (el = document.getElementById(selectionHighlightCheckbox))) {
        el.checked = false;
    }
    if (selectionHighlightBackground && (el = document.getElementById(selectionHighlightBackground))) {
        el.className = el.className.replace(/(^| )highlighted\b/g, '');
    }
    selectionHighlightCheckbox = checkboxId;
    selectionHighlightBackground = backgroundId;
    if (checkboxId) {
        document.getElementById(checkboxId).checked = true;
    }
    if (backgroundId) {
        document.getElementById(backgroundId).className += ' highlighted';
    }
    ourSelectionList.length = 0;
    ourSelectionList.push(selectionDecode(encoded)[0]);
    selectionChanged(checkboxId || backgroundId);
}

/*
 * The objects of list that have any of types.
 */
function selectionOfType(list, types) {
    var matching = [];
    for (var i = 0; i < list.length; i++) {
        for (var j = 0; j < types.length; j++) {
            if (list[i].types.indexOf(types[j]) >= 0) {
                matching.push(list[i]);
                break;
            }
        }
    }
    return matching;
}

/*
 * Whether some selected objects have any of types; with exclusive, all of them must; with
 * single, exactly one may.
 */
function isSelectionOfType(types, single, exclusive) {
    var matching = selectionOfType(ourSelectionList, types);
    return matching.length > 0
        && (!exclusive || matching.length == ourSelectionList.length)
        && (!single || matching.length == 1);
}

/*
 * The labels of the selected objects that have any of types, joined with ', '. With implicit,
 * the implicit selections of those types are used when there are any.
 */
function getSelections(types, implicit) {
    var matching = [];
    var labels = [];
    var field = document.getElementById('implicitSelectionField');
    if (implicit && field) {
        matching = selectionOfType(selectionDecode(field.value), types);
    }
    if (matching.length == 0) {
        matching = selectionOfType(ourSelectionList, types);
    }
    for (var i = 0; i < matching.length; i++) {
        labels.push(matching[i].label);
    }
    return labels.join(', ');
}

function selectionBeginBulkUpdates() {
    selectionBulkUpdates++;
}

/*
 * Does not notify: the page calls selectionChangedNotifiers(null) just before.
 */
function selectionEndBulkUpdates() {
    selectionBulkUpdates--;
}

function setPersistentSelection(flag) {
    selectionPersistent = flag;
}
