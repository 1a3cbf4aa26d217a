/*
 * Builds query URLs for the profile editor servlet. The constants hold the servlet path, the query
 * keys and the metric values. Each key already ends in "=", so a value is appended straight after
 * it. UrlGenerator joins these pieces so callers need not build query strings by hand.
 */
package com.hp.vse.ui;

public interface CpProfilePageInterface {
    public static final String SERVLET_PATH = "/cp/profileEditor";
    public static final String PROFILE_KEY = "workload=";
    public static final String SYSTEM_KEY = "system=";
    public static final String SCENARIO_KEY = "scenario=";
    public static final String METRIC_KEY = "metric=";
    public static final String CPU = "cpu";
    public static final String MEMORY = "memory";
    public static final String NETWORK = "network";
    public static final String DISK = "disk";
    /**
     * These values equal CPU, MEMORY, NETWORK and DISK and are the strings placed after
     * METRIC_KEY.
     */
    public static final String METRIC_CPU_VALUE = "cpu";
    public static final String METRIC_MEM_VALUE = "memory";
    public static final String METRIC_NET_VALUE = "network";
    public static final String METRIC_DSK_VALUE = "disk";
    public static final String WIDTH_KEY = "width=";
    public static final String HEIGHT_KEY = "height=";
    public static final String EDIT_KEY = "edit=";
    public static final String INTERVAL_KEY = "interval=";
    public static final String TIME_KEY = "time=";

    public static class UrlGenerator {
        /**
         * Example: genForWorkload("w1", "cpu") returns "/cp/profileEditor?workload=w1&metric=cpu".
         * The arguments are inserted as given, and the null checks are asserts, so they run only
         * when assertions are enabled.
         */
        public static String genForWorkload(String workload, String metric) {
            assert workload != null && metric != null;
            return SERVLET_PATH + "?" + PROFILE_KEY + workload + "&" + METRIC_KEY + metric;
        }


        /**
         * Without a metric the URL carries only the workload key, e.g.
         * "/cp/profileEditor?workload=w1".
         */
        public static String genForWorkload(String workloadName) {
            assert workloadName != null;
            return SERVLET_PATH + "?" + PROFILE_KEY + workloadName;
        }

        /**
         * Same shape as genForWorkload but keyed by SYSTEM_KEY, e.g. ("c1", "memory") gives
         * "/cp/profileEditor?system=c1&metric=memory".
         */
        public static String genForSystem(String clusterCompositionName, String metric) {
            assert clusterCompositionName != null && metric != null;
            return SERVLET_PATH + "?" + SYSTEM_KEY + clusterCompositionName + "&" + METRIC_KEY + metric;
        }

        public static String genForSystem(String clusterCompositionName) {
            assert clusterCompositionName != null;
            return SERVLET_PATH + "?" + SYSTEM_KEY + clusterCompositionName;
        }
    }
}
