/*
 * Checks two data-model behaviours: WeeklyBaselineData placing a value given by weekday onto a
 * fixed reference week, and GraphParameter.clone giving the copy a subtitle list of its own.
 */
package com.hp.vse.ui.glib;

import static org.junit.Assert.assertEquals;

import com.hp.vse.ui.glib.datamodel.WeeklyBaselineData;

import java.util.Arrays;
import java.util.Calendar;

import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.junit.Test;

public class GraphDataTest {

    @Test
    public void weeklyBaselinePutsEachWeekdayOnItsOwnDayOfTheReferenceWeek() {
        WeeklyBaselineData data = new WeeklyBaselineData();
        int line = data.addSeries("load", null);
        // The arguments are minute 30, hour 10 and the weekday, so the value lands at 10:30 on
        // that weekday of the reference week.
        data.addOneValue(line, 30, 10, Calendar.MONDAY, 1.0);
        data.addOneValue(line, 30, 10, Calendar.TUESDAY, 2.0);
        TimeSeries series = data.getOneSeries(line).getSeries();
        // The week starts on Sunday 4 January 2004.
        assertEquals(new Minute(30, 10, 5, 1, 2004), series.getTimePeriod(0));
        // Minute takes minute, hour, day, month and year, so Tuesday falls on 6 January.
        assertEquals(new Minute(30, 10, 6, 1, 2004), series.getTimePeriod(1));

        // A week from Monday 5 January ends with Sunday the 11th.
        data = new WeeklyBaselineData(Calendar.MONDAY);
        // With the week starting on Monday, Sunday is its last day, so 0:00 on Sunday is the 11th
        // and not the 4th.
        line = data.addSeries("load", null);
        data.addOneValue(line, 0, 0, Calendar.SUNDAY, 1.0);
        assertEquals(new Minute(0, 0, 11, 1, 2004), data.getOneSeries(line).getSeries().getTimePeriod(0));
    }

    @Test
    public void graphParameterCloneHasItsOwnSubtitles() {
        GraphParameter original = new GraphParameter();
        original.addSubTitle("cpu");
        // After the clone, only the copy gets 'memory', which shows the two do not share one list.
        GraphParameter copy = (GraphParameter) original.clone();
        copy.addSubTitle("memory");
        assertEquals(Arrays.asList("cpu"), original.getSubTitles());
        assertEquals(Arrays.asList("cpu", "memory"), copy.getSubTitles());
    }
}
