package com.hp.vse.ui.glib.datamodel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * TimeSeriesData represents the graph data that are time based in a data model.
 * For example, performance data over the past several hours, days, etc.
 * The class implements a set of functions for a data model. A user can create a
 * <code>TimeSeriesData</code> reference by creating an instance of <code>
 * RegularTimeData</code> or <code>DiscreteTimeData</code>. All the data
 * series have the same X axis (time in this case) but different Y axis.
 * <br><br>
 * Each time data series can be added and associated with a <tt>YAxis</tt>. The values to be
 * plotted in the chart are the data points with the corresponding time and value
 * set to the series. X axis is the time information. The value to be
 * plotted on the Y axis is the value associated with the time for this data set.
 * The time is set to minutes.
 * <br><br>
 * Example with regular time series:
 * <CODE><PRE> RegularTimeData newGraphData = new
 * RegularTimeData(); int mySeriesIndex1=newGraphData.addSeries("Series 1", new
 * YAxis("My Y Axis-1")); newGraphData.addValues(mySeriesIndex1, new
 * GregorianCalendar(2005,10,20), 60, new float[]{6,3,6,5,4,6,3,6});
 * newGraphData.addValues(mySeriesIndex1, new GregorianCalendar(2005,10,20,12,0,0), 60, new
 * float[]{7,6,8,8,8,8,6,7}); </PRE></CODE>
 * 
 * @see RegularTimeData
 * @see DiscreteTimeData
 * @see TimeSeriesLine
 */
public abstract class TimeSeriesData extends GraphData {    
    // Data type for the data series
    /**
     * Time based regular data type
     */
    public static final int TIME_LINEAR = 0;
    /**
     * Time based daily data type. The series has only one day.
     */
    public static final int DAILY = 1;
    /**
     * Time based weekly data type. The series has only one week.
     */
    public static final int WEEKLY = 2;
    /**
     * Time based real time data type. The series can have continuous 
     * data added.
     */
    public static final int REALTIME = 3;
    
    /**
     * Holds TimeSeriesLine entries. A series index is its position here, and no method removes
     * entries, so indexes stay fixed.
     */
    private  List mySeriesData;
    // the type for the data, regular, daily, weekly
    protected int myProfileType = TIME_LINEAR; 

    /**
     * This is a constructor to create an empty <code>Series</code>
     * with the designated <code>profileType</code>
     */
    TimeSeriesData(int profileType) {
        // Stored as given; there is no check that it is one of the type constants above.
        myProfileType = profileType;
        mySeriesData = new Vector();
        
    }

    /**
     * Add a new data series to this time series data and associate it with the
     * YAxis specified. The data series is represented by the
     * <code>TimeSeriesLine</code> class. This method returns the new index of
     * the series after being added into the graph. The new added series is associated
     * with one <code>YAxis</code>. A series can only have ONE <code>
     * YAxis</code>.	
     * @see YAxis
     * @see TimeSeriesData
     * @param label
     *            The label associated with this series
     * @param yaxis
     *            YAxis to associate with this series
     *
     * @return The index of this series, it is 0-based. For example, if this is
     *         added to an empty TimeSeriesData, 0 is returned.
     * @see TimeSeriesLine
     */
    public int addSeries(String label, YAxis yaxis) {        
        // The one-argument constructor gives minute resolution, so every series created here drops
        // the seconds of the times it receives.
        TimeSeriesLine oneSeries = new TimeSeriesLine(label);                
		mySeriesData.add(oneSeries);        
		// The series must be in the list before setSeriesYAxis runs, because that method ignores
		// an index at or past the size.
		setSeriesYAxis(mySeriesData.size()-1, yaxis);		
		return mySeriesData.size() - 1;
    }    

    /**
     * Set line type for a TimeSeriesLine. The index has to be of a
     * <code>TimeSeriesLine</code> that already has been added to this <code>
     * TimeSeriesData</code>. By default, the lineType of
     * <code>TimeSeriesLine</code> is 0.
     * @see TimeSeriesLine
     * @see TimeSeriesData
     * @param index
     *            the index
     * @param lineType
     *            the type of the data.
     *            
     */
    public void setLineType(int index, int lineType) {
        // An index past the last series is ignored silently, here and in the other setters below.
        assert(index >= 0);
        if (index < mySeriesData.size()) {
            TimeSeriesLine series = (TimeSeriesLine) mySeriesData.get(index);
            series.setLineType(lineType);
        }
    }

    /**
     * Gets the <code>TimeSeriesLine</code> in the TimeSeriesData by index.
     * 
     * @param index
     *            the index of a time series 
     * @return an instance of the requested series. if there is no series in the
     *         requested <code>index</code>, null is returned.
     * @see TimeSeriesLine
     */
    public TimeSeriesLine getOneSeries(int index) {
        assert(index >= 0);
        if (index < mySeriesData.size()) {
            return (TimeSeriesLine) mySeriesData.get(index);
        }

        return null; // in case the requested index is not in the
        // series list
    }

    /**
     * To get the number of series in this graph.
     * 
     * @return the number of series in this graph.
     */
    public int getSeriesCount() {
        return mySeriesData.size();
    }

    /**
     * Resets the color for a series.
     * 
     * @param index of a data series
     * @param color color
     * 
     */
    public void setSeriesColor(int index, Color color) {
        assert(index >= 0);
        if (index < mySeriesData.size()) {
            TimeSeriesLine series = (TimeSeriesLine) mySeriesData.get(index);
            series.setColor(color);
        }
    }

    /**
     * Resets the label for a series.
     * 
     * @param index of a data series
     * @param label label
     * 
     */
    
    public void setSeriesLabel(int index, String label) {
        assert(index >= 0);
        if (index < mySeriesData.size()) {
            TimeSeriesLine series = (TimeSeriesLine) mySeriesData.get(index);
            series.setLabel(label);
        }
    }

    /**
     * To set the visibility of the series. This function has to be called after 
     * <code>addSeries()</code> is called.
     * 
     * @param index
     *            series[series_index] will be set.
     * @param isVisible
     *            is or not visible. <code>true</code> means visible.
     *            <code>false</code> means unvisible.
     *           
     */
    public void setSeriesVisible(int index, boolean isVisible) {
        assert(index >= 0);
        if (index < mySeriesData.size()) {
            TimeSeriesLine series = (TimeSeriesLine)mySeriesData.get(index);
            series.setVisible(isVisible);
        }            
    }
    
    /**
     * Set Yaxis for a series. 
     * @param index index of the series
     * @param axis A <tt>YAxis</tt> associated with this series.
     *
     */
    public void setSeriesYAxis(int index, YAxis axis){
        assert(index >= 0);
    	if (index < mySeriesData.size()){
    		// Registers the axis with the graph first. A null axis is not registered but still
    		// replaces the series' axis. The replaced axis stays in getYAxisList, while
    		// getVisibleYAxes reports only axes still held by visible series.
    		addYAxis(axis);
    		TimeSeriesLine series = (TimeSeriesLine)mySeriesData.get(index);
    		series.setYAxis(axis);    		
    	}
    }
    
    /*****************************************************************************
     * Data setting and retrieving *
     *****************************************************************************/

    /**
     * Add a value to the data series associated with the time specified. This
     * method make sense to have the data series in a real time type, but not regular time
     * series.
     * For <code>REALTIME</code> series, data can be added continuously.  
     * Each data series is represented by
     * one <tt>TimeSeriesLine</tt> instance.The data series to set the value to
     * is specified by the <code>index</code> they had been added to this data
     * model.
     * <br>For example, a data point of a time series has time="2002-10-12 12:30" and has
     * value="25". This data point can be added like following:
     * <code>
     *   Calendar time = new GregorianCalendar (2002, 9, 12, 12, 30, 0);
     *   int firstSeriesIndex = 0;
     *   addOneValue(firstSeriesIndex, time, (double)25); 
     * </code> 
     *
     * @param index
     *            the index of the data series
     * @param time
     *            a time that the value is associated with
     * @param value 
     *            the value to add
     * @see TimeSeriesData
     * @see TimeSeriesLine     
     */
    public void addOneValue(int index, Calendar time, double value) {
        assert(index >= 0);
        // Unlike the setters, there is no range check: an index past the last series makes
        // Vector.get throw ArrayIndexOutOfBoundsException.
        TimeSeriesLine series = (TimeSeriesLine) mySeriesData.get(index);
        series.addOneValue(time, value);
    }   

    /**
     * Add a <tt>Number</tt> value to the data series associated with the time specified.
     * This method make sense to have the data series in a real time type, but not regular time
     * series.
     * For <code>REALTIME</code> series, data can be added continuously.  
     * Each data series is represented by
     * one <tt>TimeSeriesLine</tt> instance.The data series to set the value to
     * is specified by the <code>index</code> they had been added to this data
     * model.
     * <br> For example, a data point of a time series has time="2002-10-12 12:30" and has
     * value="25". This data point can be added like following:
     * <code>
     *   Calendar time = new GregorianCalendar (2002, 9, 12, 12, 30, 0);
     *   int firstSeriesIndex = 0;
     *   addOneValue(firstSeriesIndex, time, new Double(25)); 
     * </code>     
     * @param index
     *            the index of the data series
     * @param time
     *            a time that the value is associated with
     * @param value 
     *            the value to add
     * @see TimeSeriesData
     * @see TimeSeriesLine     
     */
    public void addOneValue(int index, Calendar time, Number value) {
        assert(index >= 0);
        // No range check here either, as in the double version.
        TimeSeriesLine series = (TimeSeriesLine) mySeriesData.get(index);        
        series.addOneValue(time, value);
    }    
    
    /**
     * Add values at certain time interval. An array of double is used to 
     * store all the values to add.
     * <br><br>The data series is represented by
     * one <tt>TimeSeriesLine</tt> instance.The data series to set the value to
     * is specified by the <code>index</code> they had been added to this data
     * model.
     * <br><br>For example, a data set of a time series starts from time-"2002-10-12 12:30", 
     * the interval is 1 hour, and the values are {5,35,56,23,76}, this data series
     * can be added like following:          
     * <code>
     *   Calendar startTime = new GregorianCalendar (2002,9,12,12,30,0); // start time
     *   int intervalMinute = 60; // interval is 1 hour
     *   float[] values = {5,35,56,23,76}; // values    
     *   int firstSeriesIndex = 0;
     *   addValues(firstSeriesIndex, startTime, intervalMinute, values);
     * </code>
     *	  
     * @param index
     *            the index of the data series, index is 0-based. 
     * @param begin
     *            the start time of the data series. Always specified by
     *            following the sequence of [Year, Month, Day, Hour, Minute,
     *            Second]. If it is day-based data, it is normally set to
     *            00:00:00.
     * @param intervalMinute
     *            the time interval between two adjacent data points in minutes.
     *            For <code>DAILY</code> typed graph,
     *            normally it is set to 24 hours (1440).
     * @param values
     *            values can be added as an array                   
     * @see TimeSeriesLine                
     */
    public void addValues(int index, Calendar begin, int intervalMinute, 
    		double values[]) {
        assert(index >= 0);
        // getOneSeries returns null for an index past the end, so the next line then throws
        // NullPointerException.
        TimeSeriesLine series = getOneSeries(index);
        // The line expects seconds: 60 minutes becomes 3600, and a minute-resolution line divides
        // it back to 60. An interval above 35,791,394 minutes overflows int here.
        series.addValues(begin, intervalMinute * 60, values);
    }
    
    /**
     * Add values at certain time interval. An array of float is used to 
     * store all the values to add.
     * <br><br>The data series is represented by
     * one <tt>TimeSeriesLine</tt> instance.The data series to set the value to
     * is specified by the <code>index</code> they had been added to this data
     * model.
     * <br><br>For example, a data set of a time series starts from time-"2002-10-12 12:30", 
     * the interval is 1 hour, and the values are {5,35,56,23,76}, this data series
     * can be added like following:          
     * <code>
     *   Calendar startTime = new GregorianCalendar (2002,9,12,12,30,0); // start time
     *   int intervalMinute = 60; // interval is 1 hour
     *   float[] values = {5,35,56,23,76}; // values    
     *   int firstSeriesIndex = 0;
     *   addValues(firstSeriesIndex, startTime, intervalMinute, values);
     * </code>
     *	  
     * @param index
     *            the index of the data series, index is 0-based. 
     * @param begin
     *            the start time of the data series. Always specified by
     *            following the sequence of [Year, Month, Day, Hour, Minute,
     *            Second]. If it is day-based data, it is normally set to
     *            00:00:00.
     * @param intervalMinute
     *            the time interval between two adjacent data points in minutes.
     *            For <code>DAILY</code> typed graph,
     *            normally it is set to 24 hours (1440).
     * @param values
     *            values can be added as an array          
     * @see TimeSeriesLine              
     */    
    public void addValues(int index, Calendar begin, int intervalMinute, 
    		float values[]) {
        assert(index >= 0);
        // Same conversion and null handling as the double version.
        TimeSeriesLine series = getOneSeries(index);
        series.addValues(begin, intervalMinute * 60, values);        
    }

    /**
     * Add values at certain time interval. A list is used to
     * store all the values to add.
     * The data series is represented by
     * one <tt>TimeSeriesLine</tt> instance.The data series to set the value to
     * is specified by the <code>index</code> they had been added to this data
     * model.
     * <br><br>For example, a data set of a time series starts from time-"2002-10-12 12:30", 
     * the interval is 1 hour, and the values are {5,35,56,23,76}, this data series
     * can be added like following:          
     * <code>
     *   Calendar startTime = new GregorianCalendar (2002,9,12,12,30,0); // start time
     *   int intervalMinute = 60; // interval is 1 hour
     *   List values = {5,35,56,23,76}; // values    
     *   int firstSeriesIndex = 0;
     *   addValues(firstSeriesIndex, startTime, intervalMinute, values);
     * </code>
     *
     * @param index
     *            the index of the data series, index is 0-based. 
     * @param begin
     *            the start time of the data series. Always specified by
     *            following the sequence of [Year, Month, Day, Hour, Minute,
     *            Second]. If it is day-based data, it is normally set to
     *            00:00:00.
     * @param intervalMinute
     *            the time interval between two adjacent data points in minutes.
     *            For <code>DAILY</code> typed graph,
     *            normally it is set to 24 hours (1440).
     * @param values
     *            values can be added as Number in a list     
     * @see TimeSeriesLine           
     */
    public void addValues(int index, Calendar begin, int intervalMinute, 
    		List values) {
        assert(index >= 0);
        // Same conversion and null handling as the double version.
        TimeSeriesLine series = getOneSeries(index); 
        series.addValues(begin, intervalMinute * 60, values);
    }

    /*****************************************************************************
     * Query this data series *
     *****************************************************************************/
    /**
     * Get the series index. The returned index can be further used to get the
     * other data series information, for example color. e.g.
     * TimeSeriesData mySeriesData = new RegularTimeData(); int myState1Index =
     * mySeriesData .addSeries("myYAxis testing", new YAxis("min.av-vlt"));
     * mySeriesData.setSeriesColor(myState1Index, Color.red);
     * 
     * @param label
     *            The label of a series
     * @return int the ndex of a graph. Based on the index in which the series
     *         is added. 0 based. -1 is returned if the label is not found.
     */
    public int getSeriesIndex(String label) {
        int returnIndex = -1;

        for (int i = 0; i < mySeriesData.size(); i++) {
            // The stored label is the receiver of equals. A null argument just yields -1, but a
            // series whose own label is null throws NullPointerException. The lowest matching
            // index wins.
            String curLable = getOneSeries(i).getLabel();
            if (curLable.equals(label)) {
                returnIndex = i;
                break;
            }
        }
        return returnIndex;
    }

    /**
     * Get the type of the data series, Regular type, daily type, or weekly
     * type. In general, it is related to the size of the x axis chart, i.e.
     * 24hours, 7 days, etc.
     * 
     * @return the type of the chart data. <code>TIME_LINEAR</code>,<code>DAILY
     *         </code>, <code>WEEKLY</code>.      
     */
    public int getProfileType() {
        return myProfileType;
    }

   
    // Set the visibility of all the series.
    public void setAllSeriesVisible(boolean isOn) {                
        for (int index = 0; index < mySeriesData.size(); index++) {
            TimeSeriesLine oneLine = (TimeSeriesLine) mySeriesData.get(index);
            oneLine.setVisible(isOn);
        }
    }

    // Get all the YAxes that are visible.
    public List getVisibleYAxes() {
        // Axes come in order of the first visible series using each one. The equals-based contains
        // keeps every axis once, and null axes and hidden series add nothing. A new list is built
        // on each call.
        Vector usedYAxis = new Vector();
        for (int index = 0; index < mySeriesData.size(); index++) {
            TimeSeriesLine oneLine = (TimeSeriesLine) mySeriesData.get(index);
            if (oneLine.isVisible()){
                YAxis axis = oneLine.getYAxis();
                if (axis != null && !usedYAxis.contains(axis))
                    usedYAxis.add(axis); 
            }
            
        }
        return usedYAxis;
    }
    
    /**
     * This method will retrieve the starting and ending date
     * of the time profile. In the time profile, multiple TimeSeriesLine 
     * series might be added. Only when a TimeSeriesLine is visible,
     * its starting date and ending date are used to get the time
     * profile interval.
     * The method returns a list containing two
     * Date instances. The first one is the starting date,
     * and the second is the ending date. 
     * @return a list containing the starting date and ending date. 0 is the starting date,
     * 1 is the ending date.
     */
    public List getStartEndDate(){
	    	// The result is either empty or holds exactly two dates.
	    	List startEnd = new ArrayList();
	    	Date dataStartTime = null, dataEndTime = null;
	   
	    	for (int i=0; i< getSeriesCount(); i++){
	    		TimeSeriesLine oneLine = getOneSeries(i);
	    		// Hidden series do not widen the range, even when they hold data.
	    		if(!oneLine.isVisible())
	    			continue; // only when a series is visible, it is used to calculate startEnd
	    		
	    		Date startDate, endDate;	    		
	    		// The two bounds are taken independently, so they can come from different series.
	    		// If A spans 10:00 to 10:05 and B spans 10:03 to 10:20, the range is 10:00 to
	    		// 10:20.
	    		startDate = oneLine.getFirstDate();
	    		endDate   = oneLine.getLastDate();	
	    		
	    		// Strict comparisons keep the earlier series on ties.
	    		if(startDate != null && (dataStartTime == null || dataStartTime.getTime() > startDate.getTime()))
	    			dataStartTime = startDate; // find the earliest start
	    		if (endDate != null && (dataEndTime == null || dataEndTime.getTime() < endDate.getTime()))
	    			dataEndTime = endDate;
	    	}
	    	// A series gives both dates or neither, so this is false only when no visible series
	    	// holds any point.
	    	if (dataStartTime != null && dataEndTime != null){
	    		startEnd.add(dataStartTime);
	    		startEnd.add(dataEndTime);
	    	}
	    	
    	return startEnd;
    }   

}
