package com.hp.vse.ui.glib.datamodel;

/**
 * This class represent the time based data set in a data
 * model. In the class, <tt>TimeSeries</tt> of data is created and
 * maintained for a time resolution.
 * <br><br>
 * Each time data series can be added and associated with a <tt>YAxis</tt>.
 * The values to be plotted in the chart are added for different time
 * series.
 * <br> For details, see <code>TimeSeriesData</code>. 
 * 
 * @see TimeSeriesLine
 * @see DiscreteTimeData
 */
public class RegularTimeData extends TimeSeriesData {
    /**
     * This is a constructor to create an empty <code>RegularTimeData</code>.
     * 
     */
    public RegularTimeData() {    
        // Fixes the profile type to TIME_LINEAR. Series added later still get minute resolution
        // through TimeSeriesData.addSeries.
        super(TIME_LINEAR);
    }      
}
