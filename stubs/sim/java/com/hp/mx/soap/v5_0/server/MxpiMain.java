package com.hp.mx.soap.v5_0.server;

/**
 * Stand-in for the SIM management portal, not the real thing. glib's ContextImpl takes the page
 * to run inside the portal when this class loads, so it only has to exist. It is on the classpath
 * only with `mvn -Psim jetty:run` and in SimPortalTest's own test run, never in the web app.
 */
public class MxpiMain {
}
