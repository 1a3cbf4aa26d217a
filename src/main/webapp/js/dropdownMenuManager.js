/*
 * Drop-down menu item state. A menu item's onclick runs only while its li's className is not
 * exactly 'disabled'. Menus open on hover through glib.css.
 */
function disableMenuItem(id, reason) {
    var item = document.getElementById(id);
    item.className = 'disabled';
    item.title = reason;
}

function enableMenuItem(id) {
    var item = document.getElementById(id);
    item.className = '';
    item.title = '';
}
