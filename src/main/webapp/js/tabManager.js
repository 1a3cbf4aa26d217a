/*
 * Tabs need no script of their own: each tab link posts the form through formSubmit (glib.js).
 */
