/*
 * Enables and disables buttons by id (the input's id is the ButtonG name). A button the page did
 * not render is left alone.
 */
var ourButtonManager = {
    enableButtonById: function (id) {
        var button = document.getElementById(id);
        if (button) {
            button.disabled = false;
        }
    },

    disableButtonById: function (id) {
        var button = document.getElementById(id);
        if (button) {
            button.disabled = true;
        }
    }
};
