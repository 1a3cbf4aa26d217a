package com.hp.vse.ui.glib.datamodel;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;

/**
 * <tt>TimeSeriesLine</tt> represents one time series in a time
 *  series graph chart. It represents one line in the graph.
 *  <br> The class is able to hold time based series.
 * A series has only
 * one time resolution. By default is <code>Minute</code>. The interval can also be
 * <code>Second</code>. Any other time scale has to be manipulated by the user.
 * For example, if a time based data set is measured for a day with an interval of
 * 1 hour, it has to be represented with either interval of second or interval of minute. 
 * <br><br>
 * This class is normally maintained by a <code>TimeSeriesData</code> instance.
 * It provides the set of routines to hold the data points for a data set and
 * other routines to manipulate the data within a series. In the class, a <code>TimeSeries</code>
 * instance is used to hold the data set.
 * 
 * @see TimeSeriesData
 */
public class TimeSeriesLine{
    
    /**
     * Only MINUTES is tested explicitly. The constructor and addOneValue treat every other value,
     * not just SECONDS, as second resolution.
     */
    static final int SECONDS = 0; // interval in seconds
    static final int MINUTES = 1; // interval in minutes
    
    /**
     * Created with the constructor's label. getSeries hands out this same object, so changes made
     * through it show up here.
     */
    private TimeSeries mySeriesData; // the data of the serie
    private String myLabel = null;
    private Color myColor = null; // color of the serie line
    private int myLineType; // line type of the serie, line, or curve or ...
    private boolean myIsVisible = true; // series visibility
    private YAxis myYAxis = null; // YAxis this series is associated with
    /**
     * Fixed at construction. It decides the period class of the TimeSeries and how addOneValue and
     * getTimeList build periods, so these three must stay in step.
     */
    private int myTimeResolution; // SECONDS or MINUTES, 

    /**
     * To create an empty <code>Series</code> with its time resolution set to
     * minutes.
     * 
     * @param sLabel
     *            The label associated with this series
     */
    TimeSeriesLine(String sLabel) {
        this(sLabel, MINUTES);        
    }

    /**
     * To create an empty <code>Series</code> with the specified resolution
     * type
     * 
     * @param sLabel
     *            The label associated with this series
     * @param timeResolution
     *            The specified resolution type has values from MINUTES or
     *            SECONDS
     */
    TimeSeriesLine(String sLabel, int timeResolution) {
        myTimeResolution = timeResolution;
        myLabel = sLabel;
        switch (timeResolution) {
        case MINUTES:
            mySeriesData = new TimeSeries(sLabel, Minute.class);            
            break;
        default:
            mySeriesData = new TimeSeries(sLabel, Second.class);
            break;
        }
        myLineType = 0;
    }

    /**
     * Add a value to the series with the current time interval. 
     * 
     * @param time
     *            a time that the value is associated with
     * @param value 
     *            the value to add
     * @see TimeSeriesData
     */
    void addOneValue(Calendar time, double value) {
        RegularTimePeriod o;
        if (myTimeResolution == MINUTES){
            // Calendar.MONTH is 0-based while the period classes take months 1 to 12, hence the
            // +1. Seconds and milliseconds are dropped, so two times within the same minute map to
            // one period.
            o = new Minute(time.get(Calendar.MINUTE), time.get(Calendar.HOUR_OF_DAY), 
                    time.get(Calendar.DAY_OF_MONTH),time.get(Calendar.MONTH)+1,time.get(Calendar.YEAR));
        }
        else{
            o = new Second(time.get(Calendar.SECOND), time.get(Calendar.MINUTE), 
                    time.get(Calendar.HOUR_OF_DAY),time.get(Calendar.DAY_OF_MONTH),time.get(Calendar.MONTH)+ 1,time.get(Calendar.YEAR));
        }                
        
        // addOrUpdate replaces the value of an existing period instead of adding a second point,
        // so the later of two same-minute values wins.
        mySeriesData.addOrUpdate(o, value);
    }    

    /**
     * Add a <tt>Number</tt> value to the series with the current time interval
     * type, for example, SECONDS. Any other time scale has to be handled by the
     * user. For example, if a time based data set is measured for a day with an
     * interval of 1 hour, it has to be added with either an interval of second or
     * minute.
     * 
     * @param time
     *            a time that the value is associated with
     * @param value 
     *            the value to add
     * @see TimeSeriesData
     */
    void addOneValue(Calendar time, Number value) {
        RegularTimePeriod o;
        if (myTimeResolution == MINUTES){
            o = new Minute(time.get(Calendar.MINUTE), time.get(Calendar.HOUR_OF_DAY), 
                    time.get(Calendar.DAY_OF_MONTH),time.get(Calendar.MONTH)+ 1,time.get(Calendar.YEAR));
        }
        else{
            o = new Second(time.get(Calendar.SECOND), time.get(Calendar.MINUTE), 
                    time.get(Calendar.HOUR_OF_DAY),time.get(Calendar.DAY_OF_MONTH),time.get(Calendar.MONTH)+ 1,time.get(Calendar.YEAR));
        }                
        // Same period building and replace-on-duplicate rule as the double version.
        mySeriesData.addOrUpdate(o, value);
    }   

    /**
     * Add a group of time based values with a time interval that is the same for
     * each value;
     * An array of double is used store these values to add.
     * 
     * @param begin
     *            the start time of the series. Always specified by following the
     *            sequence of [Year, Month, Day, Hour, Minute, Second]. If it is
     *            day-based data, it is normally set to 00:00:00.
     * @param intervalSec
     *            the time interval between two adjacent data points in seconds.
     *            In order to have different time scales, users have to convert
     *            the <code>interval</code> from different units to seconds.
     *            For example, if the interval is 1 week, intervalSec will be 3600*
     *            24*7. If time intervals vary, users are suggested to add one
     *            value at a time.
     * @param values
     *            values to add
     */
    void addValues(Calendar begin, int intervalSec, double[] values) {
        List timeList = getTimeList(begin, intervalSec, values.length);
        assert(timeList.size() == values.length);

        // NaN never equals anything, so the first value always differs from previousValue and is
        // always stored.
        double previousValue = Double.NaN;
        for (int i = 0; i < timeList.size(); i++) {
            // Interior points of a run of equal values are skipped; only the first and last of
            // each run are written. For {1,2,2,2,3}, positions 0, 1, 3 and 4 are written and
            // position 2 is not. A skipped period keeps whatever value the series already had
            // there. NaN values are always written, since NaN never equals itself. values[i+1] is
            // read only when i is not last, because the first test short-circuits.
            if ( i==timeList.size()-1 || values[i] != previousValue || values[i] != values[i+1] ) {
                RegularTimePeriod aTime = (RegularTimePeriod) timeList.get(i);
                mySeriesData.addOrUpdate(aTime, values[i]);
            }
            previousValue = values[i];            
        }                
    }

    /**
     * Add a group of time based values with a time interval that is the same for
     * each value;
     * An array of float is used store these values to add.
     * 
     * @param begin
     *            the start time of the series. Always specified by following the
     *            sequence of [Year, Month, Day, Hour, Minute, Second]. If it is
     *            day-based data, it is normally set to 00:00:00.
     * @param intervalSec
     *            the time interval between two adjacent data points in seconds.
     *            In order to have different time scales, users have to convert
     *            the <code>interval</code> from different units to seconds.
     *            For example, if the interval is 1 week, intervalSec will be 3600*
     *            24*7. If time intervals vary, users are recommended to add one
     *            value at a time.
     * @param values
     *            values to add
     */
    void addValues(Calendar begin, int intervalSec, float[] values) {
        List timeList = getTimeList(begin, intervalSec, values.length);
        assert(timeList.size() == values.length);
        
        float previousValue = Float.NaN;
        for (int i = 0; i < timeList.size(); i++) {
            // Same run-skipping rule as the double version.
            if ( i==timeList.size()-1 || values[i] != previousValue || values[i] != values[i+1] ) {
                RegularTimePeriod aTime = (RegularTimePeriod) timeList.get(i);
                mySeriesData.addOrUpdate(aTime, values[i]);
            }
            previousValue = values[i];            
        }        
    }
    
    /**
     * Add a group of time based values with a time interval that is the same for
     * each value. A list is used to store all the values to be added.
     * 
     * @param begin
     *            the start time of the series. Always specified by following the
     *            sequence of [Year, Month, Day, Hour, Minute, Second]. If it is
     *            day-based data, it is normally set to 00:00:00.
     * @param intervalSec
     *            the time interval between two adjacent data points in seconds.
     *            In order to have different time scales, users have to convert
     *            the <code>interval</code> from different units to seconds.
     *            For example, if the interval is 1 week, intervalSec will be 3600*
     *            24*7. If time intervals vary, users are recommended to add one
     *            value at a time.
     * @param values
     *            values to add            
     */
    void addValues(Calendar begin, int intervalSec, List values) {
        List timeList = getTimeList(begin, intervalSec, values.size());
        assert(timeList.size() == values.size());

        // Repeated values are not skipped here. Every element is written and must be a Number, or
        // the cast throws ClassCastException.
        for (int i = 0; i < timeList.size(); i++) {
            RegularTimePeriod aTime = (RegularTimePeriod) timeList.get(i);
            mySeriesData.addOrUpdate(aTime, (Number)values.get(i));
            
        }        
    }    

    /**
     * Private function to create a list of time.
     * 
     * @param begin the start time
     * @param intervalSec
     *            the time interval between two adjacent data points in seconds.
     * @param valueSize
     * 
     * @return a vector of time, either minute or second
     */
    private List getTimeList(Calendar begin, int intervalSec, int valueSize) {
        List timeList = new Vector();
        // Stays 0 at second resolution, where intervalSec is used instead.
        int intervalMinute = 0;

        int startSecond = begin.get(Calendar.SECOND);
        int startMin = begin.get(Calendar.MINUTE);
        int startHour = begin.get(Calendar.HOUR_OF_DAY);
        Day startDay = new Day(begin.get(Calendar.DAY_OF_MONTH), begin.get(Calendar.MONTH)+1,begin.get(Calendar.YEAR));

        // if the time resolution is set to minute, the interval second is
        // converted to minute
        if (myTimeResolution == MINUTES) {
            // Integer division: 90 seconds gives 1 minute. Anything under 60 gives 0, which puts
            // every point in the same minute, so only the last value written survives addOrUpdate.
            intervalMinute = intervalSec / 60;
            intervalSec = 0;
        }

        for (int i = 0; i < valueSize; i++) {           
            // Periods are rebuilt on each pass from the running day, hour, minute and second
            // counters. At minute resolution the seconds of begin are ignored.
            Hour theHour = new Hour(startHour, startDay);
            Minute theMin = new Minute (startMin, theHour);

            // After we have the current calendar, we need to add the time to the
            // next value as well.
            if (myTimeResolution == MINUTES) {
                timeList.add(theMin);
                startMin += intervalMinute;
            } else {

                Second theSec = new Second(startSecond, theMin);                
                timeList.add(theSec);
                startSecond += intervalSec;
                // Carries whole minutes out of the seconds counter; a large interval just loops
                // more times.
                while (startSecond >= 60) {
                    startSecond -= 60;
                    startMin++;
                }
            }            

            // carry overflowing minutes into hours and days
            while (startMin >= 60) {
                startMin -= 60;
                startHour++;
                while (startHour >= 24) {
                    startHour -= 24;
                    startDay = (Day)startDay.next();
                }
            }

        }
        return timeList;
    }

    /**
     * Method to get the number of data values in the series.
     * 
     * @return the number of data values in the series.
     * 
     */
    public int getNumOfValues() {
        return mySeriesData.getItemCount();
    }

    /**
     * Sets the type for the series, LINE, SPLINE_CURVE, STEPAREA, STEPJUMP, etc
     * 
     * @param lineType
     *            the type of the data.
     */
    void setLineType(int lineType) {
        myLineType = lineType;
    }

    /**
     * Retrieves the type for the series, LINE, SPLINE_CURVE, STEPAREA, STEPJUMP, etc
     * 
     * @return the type of this series.
     */
    public int getLineType() {
        return myLineType;
    }    

    /**
     * To set the visibility of this series.
     * 
     * @param isVisible
     *            is or not visible. <code>true</code> means visible.
     *            <code>false</code> means unvisible.
     *            
     */
    void setVisible(boolean isVisible) {
          myIsVisible = isVisible;
    }

    /**
     * To get the visibility of this series.
     * @return Whether this series is visible.            
     */
    public boolean isVisible() {
        return myIsVisible;
    }

    /**
     * Retrieves the label for a series
     * @return the label of this series.
     */
    public String getLabel() {
        return myLabel;
    }
    /**
     * Sets the label for a series
     * @param label the new label of this series.
     */
    void setLabel(String label) {
        // Only this field changes; the TimeSeries keeps the name it got in the constructor.
        myLabel =label;
    }    

    /**
     * Set the color for this series
     * @param color the new color
     */
    void setColor(Color color) {
        myColor = color;
    }
    
    /**
     * @return the series' color
     */
    public Color getColor() {
        return myColor;
    }
    
    /**
     * The method that returns the concrete represetation of the series.
     * @return JFreechart Series
     */
    public TimeSeries getSeries(){
        // The live object, not a copy, so changes made to it change this series.
        return mySeriesData;
    }
    /**
     * Resets the YAxis for this series;
     * @param axis the new YAxis
     */
    void setYAxis(YAxis axis){
        myYAxis = axis;
    }
    /**
     * Return the YAxis for this series
     * @return the YAxis for this series
     */
    public YAxis getYAxis(){
        return myYAxis;
    }
    
    /**
     * Get the first time for the series being set.
     * @return the first time for the series being set.
     * If the series is empty, null is returned.
     */
    public Date getFirstDate(){
    	// TimeSeries keeps its items sorted by period, so item 0 is the earliest. Its start is
    	// used, so a minute point at 10:10 gives 10:10:00.000.
    	if(mySeriesData.getItemCount() > 0)
    		return mySeriesData.getTimePeriod(0).getStart();
    	return null;
    }
    
    /**
     * Get the last time for the series being set.
     * @return the last time for the series being set.
     * If the series is empty, null is returned.
     */
    public Date getLastDate(){
    	// The end of the last period is used, not its start, so a last minute point at 10:10 gives
    	// 10:10:59.999.
    	if(mySeriesData.getItemCount() > 0)
    		return mySeriesData.getTimePeriod(mySeriesData.getItemCount() - 1).getEnd();
    	return null;
    }
 }
