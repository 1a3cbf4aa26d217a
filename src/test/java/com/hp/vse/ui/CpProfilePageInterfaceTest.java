/*
 * Checks that UrlGenerator builds the /cp/profileEditor URL for a workload or a system, adding a
 * metric parameter only when a metric is passed.
 */
package com.hp.vse.ui;

import static org.junit.Assert.assertEquals;

import com.hp.vse.ui.CpProfilePageInterface.UrlGenerator;

import org.junit.Test;

public class CpProfilePageInterfaceTest {

    @Test
    public void urlGeneratorBuildsTheFourEditorUrls() {
        // Each pair of assertions differs only by the metric argument.
        assertEquals("/cp/profileEditor?workload=w1&metric=cpu", UrlGenerator.genForWorkload("w1", CpProfilePageInterface.CPU));
        assertEquals("/cp/profileEditor?workload=w1", UrlGenerator.genForWorkload("w1"));
        assertEquals("/cp/profileEditor?system=c1&metric=disk", UrlGenerator.genForSystem("c1", CpProfilePageInterface.DISK));
        assertEquals("/cp/profileEditor?system=c1", UrlGenerator.genForSystem("c1"));
    }
}
