/*
 * Page, form and gadget glue: posting mainForm, the busy display, help, and HideableG toggling.
 */

/*
 * Set once formSubmit has posted the form; the form's onsubmit (formSubmitGuard) then stops the
 * browser's own submit that follows the onclick of a submit button.
 */
var formSubmitting = false;

/*
 * Posts mainForm once with formCommand set to cmd ("gadget.prop=value", or '' for none).
 */
function formSubmit(cmd) {
    var form = document.getElementById('mainForm');
    if (!form) {
        log('formSubmit: the page has no mainForm');
        return;
    }
    document.getElementById('formCommand').value = cmd;
    displayBusy();
    formSubmitting = true;
    form.submit();
}

function formSubmitGuard() {
    if (formSubmitting) {
        return false;
    }
    displayBusy();
    return true;
}

function displayBusy() {
    document.getElementById('busydiv').style.display = 'block';
}

function doPageRefresh() {
    if (document.getElementById('mainForm')) {
        formSubmit('');
    } else {
        location.reload();
    }
}

function showHelp(url) {
    if (url) {
        window.open(url, 'glibHelp', 'width=800,height=600,resizable=yes,scrollbars=yes');
    }
}

function getHelpUrl(appId, topicId) {
    return (appId || topicId) ? 'help/' + appId + '/' + topicId + '.html' : '';
}

function showOnlineHelp(appId, topicId) {
    showHelp(getHelpUrl(appId, topicId));
}

/*
 * Toggles the HideableG's posted state between its two markers.
 */
function changeHideState(stateId, shown, hidden) {
    var state = document.getElementById(stateId);
    state.value = (state.value == hidden) ? shown : hidden;
}

function makeHideableMatch(hideableId, stateId) {
    document.getElementById(hideableId).className =
        (document.getElementById(stateId).value == 'hidden') ? 'vcm-hide' : 'vcm-show';
}

function makeHideButtonMatch(imgId, stateId, hiddenMarker, shownMarker, hiddenSrc, shownSrc) {
    document.getElementById(imgId).src =
        (document.getElementById(stateId).value == hiddenMarker) ? hiddenSrc : shownSrc;
}
