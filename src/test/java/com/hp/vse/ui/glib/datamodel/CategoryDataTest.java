package com.hp.vse.ui.glib.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class CategoryDataTest {

    @Test
    public void seriesHoldOneValuePerCategory() {
        CategoryData data = new CategoryData();
        for (int i = 0; i < 4; i++) {
            data.addCategory("c" + i);
        }
        int s0 = data.addSeries("s0", new YAxis());
        int s1 = data.addSeries("s1", new YAxis());

        // A value set past the end grows the series; the categories between have no value.
        data.setOneValue(s0, 3, 30.0);
        CategorySeries series0 = data.getOneSeries(s0);
        assertNull(series0.getValue(1));
        assertNull(series0.getValue(7));
        assertEquals(30.0, series0.getValue(3).doubleValue(), 0);

        // addValues maps values[i] to category i; a list and a start category shift them.
        data.addSeriesValues(s1, new float[] { 1, 2 });
        data.setSeriesValues(s1, 2, Arrays.asList(new Number[] { new Integer(5), new Double(6.5) }));
        data.addOneValue(s1, 7.0);
        CategorySeries series1 = data.getOneSeries(s1);
        for (int i = 0; i < 5; i++) {
            assertEquals(new double[] { 1, 2, 5, 6.5, 7 }[i], series1.getValue(i).doubleValue(), 0);
        }

        // Hiding a series groups by category, hiding a category groups by series.
        data.setSeriesVisible(s1, false);
        assertTrue(data.isGroupbyCategory());
        assertFalse(series1.isVisible());
        data.setCategoryVisible(2, false);
        assertFalse(data.isGroupbyCategory());
        assertFalse(data.getOneCategory(2).isVisible());
        assertTrue(data.getOneCategory(1).isVisible());
        data.setCategoryVisible(9, true);
        assertFalse(data.getOneCategory(2).isVisible());
    }
}
