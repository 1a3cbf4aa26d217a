/*
 * Stand-in for the SIM management portal's /mxportal/js/MxPortalApi.js, not the real thing.
 * It defines plainly the four functions glib calls: the title, subtitle and help topic go into a
 * small portal bar at the top of the page, and MxPortalWorkspaceCreate opens the tool's URL.
 * Served at /mxportal by `mvn -Psim jetty:run` and in SimPortalTest.
 */

/** The field of the portal bar with the given id; the bar is added on first use. */
function mxPortalBarField(id) {
    if (document.getElementById('mxPortalBar') == null) {
        var bar = document.createElement('div');
        bar.id = 'mxPortalBar';
        bar.style.cssText = 'background:#336;color:#fff;padding:4px 8px;font-family:sans-serif';
        var ids = ['mxPortalTitle', 'mxPortalSubtitle', 'mxPortalHelpTopic'];
        for (var i = 0; i < ids.length; i++) {
            var field = document.createElement('div');
            field.id = ids[i];
            bar.appendChild(field);
        }
        bar.firstChild.style.cssText = 'font-size:150%;font-weight:bold';
        document.body.insertBefore(bar, document.body.firstChild);
    }
    return document.getElementById(id);
}

function MxPortalWorkspaceSetTitleHtml(html) {
    mxPortalBarField('mxPortalTitle').innerHTML = html;
}

function MxPortalWorkspaceSetSubtitleHtml(html) {
    mxPortalBarField('mxPortalSubtitle').innerHTML = html;
}

function MxPortalWorkspaceSetHelpTopicEx(appId, topicId) {
    mxPortalBarField('mxPortalHelpTopic').textContent = 'Help: ' + appId + ' / ' + topicId;
}

/** The stand-in takes the tool id for the tool's URL. */
function MxPortalWorkspaceCreate(toolId, args) {
    window.open(toolId);
}
