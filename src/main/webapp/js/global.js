/*
 * Generic helpers used by the JavaScript that the gadgets emit: trace, field values, windows and
 * the page's event handlers. Loaded first; the other scripts use these.
 */

function log(msg) {
    if (window.console) {
        console.log(msg);
    }
}

/*
 * The input, select or textarea whose id is ref, or null (a group of radio or check boxes has no
 * element with its own name as id).
 */
function getField(ref) {
    var el = document.getElementById(ref);
    return (el && /^(INPUT|SELECT|TEXTAREA)$/.test(el.tagName)) ? el : null;
}

/*
 * Whether value is one of the ','-separated values in list.
 */
function isListed(list, value) {
    return (',' + list + ',').indexOf(',' + value + ',') >= 0;
}

/*
 * The value of the field with id ref, or the checked values of the group named ref joined with
 * ','; '' when nothing is checked, selected or found.
 */
function getValue(ref) {
    var el = getField(ref);
    var values = [];
    var i;
    if (el && (el.type == 'checkbox' || el.type == 'radio')) {
        return el.checked ? el.value : '';
    }
    if (el && el.tagName == 'SELECT') {
        for (i = 0; i < el.options.length; i++) {
            if (el.options[i].selected) {
                values.push(el.options[i].value);
            }
        }
        return values.join(',');
    }
    if (el) {
        return el.value;
    }
    // The group's hidden "#IGNORE#" input is never checked.
    el = document.getElementsByName(ref);
    for (i = 0; i < el.length; i++) {
        if (el[i].checked) {
            values.push(el[i].value);
        }
    }
    return values.join(',');
}

/*
 * The inverse of getValue: sets the field's value, selects the listed options, or checks the
 * listed buttons of the group. Fires no events.
 */
function setValue(ref, value) {
    var el = getField(ref);
    var i;
    if (el && (el.type == 'checkbox' || el.type == 'radio')) {
        el.checked = (value != '' && value == el.value);
    } else if (el && el.tagName == 'SELECT') {
        for (i = 0; i < el.options.length; i++) {
            el.options[i].selected = isListed(value, el.options[i].value);
        }
    } else if (el) {
        el.value = value;
    } else {
        el = document.getElementsByName(ref);
        for (i = 0; i < el.length; i++) {
            if (el[i].type == 'checkbox' || el[i].type == 'radio') {
                el[i].checked = (value != '' && isListed(value, el[i].value));
            }
        }
    }
}

/*
 * Opens url, with placeholder replaced by the current selection string.
 */
function createWindow(url, winName, features, placeholder) {
    return window.open(url.replace(placeholder, encodeURIComponent(getValue('selectionField'))),
                       winName, features);
}

/*
 * Runs once the body is parsed: table clicks, the guard against a second post of mainForm, the
 * hidden busy display, and a text node in every empty cell of row selector tables (addonList.js
 * reads cell.childNodes[0]). Safe to run again.
 */
function reconcileEventHandlers() {
    var form = document.getElementById('mainForm');
    var busy = document.getElementById('busydiv');
    var inputs = document.getElementsByTagName('input');
    var i, cells, j;
    document.onclick = ourTableManager.click;
    if (form) {
        form.onsubmit = formSubmitGuard;
    }
    if (busy) {
        busy.style.display = 'none';
    }
    for (i = 0; i < inputs.length; i++) {
        if (inputs[i].getAttribute('rowselector') == 'yes') {
            cells = inputs[i].parentNode.parentNode.cells;
            for (j = 1; j < cells.length; j++) {
                if (!cells[j].firstChild) {
                    cells[j].appendChild(document.createTextNode(''));
                }
            }
        }
    }
}

/*
 * Undoes reconcileEventHandlers; safe to call twice.
 */
function releaseEventHandlers() {
    var form = document.getElementById('mainForm');
    document.onclick = null;
    if (form) {
        form.onsubmit = null;
    }
}
