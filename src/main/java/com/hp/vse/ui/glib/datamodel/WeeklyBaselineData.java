package com.hp.vse.ui.glib.datamodel;

import java.util.Calendar;
import java.util.List;

/**
 * A graph for weekly baseline data, handles all the complicated date
 * computations for you.
 * The user must supply (minute, hour of the day, day of the week). 
 * The graph assumes that SUNDAY is day=1 (based on GregorianCalendar)
 * <p>
 * You must not output data points that are not aligned to
 * one minute. Especially the seconds will @b break the internal date computation. 
 * When you send in the data points for a DAY, the user supplies the
 * day of the week, and the only significant field for the user's
 * arguments is <code>dayInWeek</code>.
 * <p>
 * If you define the start of a week to be <em>January 1st 2004</em>, then the
 * following applies:
 * - Sunday is January, 4th 2004
 * - Monday is January, 5th
 * - and so on. Adjustments in the code aren't made to up the correct
 * day for your setup. You will have to do that yourself, if you
 * want your start day of the week to be different from the assumed
 * <em>Thursday, January 1st, 2004</em>
 */
public class WeeklyBaselineData extends TimeSeriesData {
    private Calendar myCalendarDay;
    private int myFirstDayInWeek;
    private int myFirstDayInMonth;

    public WeeklyBaselineData() {
        this(Calendar.SUNDAY);
    }

    /**
     * For the ctor, you have to supply what day
     * in a week foo starts with. 
     * The rest of the week is computed from that day.
     * You should only use values from 1 Sunday to
     * Saturday (7).
     * @param firstDayInWeek
     */
    public WeeklyBaselineData(int firstDayInWeek) {
        // The constructor always anchors data to one fixed January 2004 week, so every weekday
        // maps to a single reference date.
        super(WEEKLY);
        myCalendarDay = Calendar.getInstance();
        // Runs before the switch below; its asserts admit only Sunday, Monday or Saturday (1, 2,
        // 7), the three starts the switch places in January 2004.
        setStartDayOfTheWeek(firstDayInWeek);
        myCalendarDay.set(Calendar.YEAR, 2004);
        // Using the fixed date of January 2004.
        myCalendarDay.set(Calendar.MONTH, Calendar.JANUARY);
        myCalendarDay.set(Calendar.HOUR_OF_DAY, 0);
        myCalendarDay.set(Calendar.MINUTE, 0);
        myCalendarDay.set(Calendar.SECOND, 0);
        myCalendarDay.set(Calendar.MILLISECOND, 0);
        // January 1st 2004 is a Thursday, so the 3rd is Saturday, the 4th Sunday and the 5th
        // Monday. Sunday falls to the default.
        switch (firstDayInWeek) {
        case Calendar.MONDAY:
            myFirstDayInMonth = 5;
            break;
        case Calendar.SATURDAY:
            myFirstDayInMonth = 3;
            break;
        default:
            myFirstDayInMonth = 4;
            break;
        }
        myCalendarDay.set(Calendar.DAY_OF_MONTH, myFirstDayInMonth);
    }

    /**
     * All add overloads overwrite the one shared myCalendarDay, then pass it on. So setCalendarDay
     * must run right before each delegation.
     */
    public void addValues(int index, final int minute, final int hourInDay,
            final int dayInWeek, int intervalMinute, final double[] listOfValues) {
        setCalendarDay(minute, hourInDay, dayInWeek);
        addValues(index, myCalendarDay, intervalMinute, listOfValues);
    }

    public void addValues(int index, final int minute, final int hourInDay,
            final int dayInWeek, int intervalMinute, final float[] listOfValues) {
        setCalendarDay(minute, hourInDay, dayInWeek);
        addValues(index, myCalendarDay, intervalMinute, listOfValues);
    }

    public void addValues(int index, final int minute, final int hourInDay,
            final int dayInWeek, int intervalMinute, final List listOfValues) {
        setCalendarDay(minute, hourInDay, dayInWeek);
        addValues(index, myCalendarDay, intervalMinute, listOfValues);
    }

    public void addOneValue(int index, int minute, int hourInDay,
            int dayInWeek, double value) {
        setCalendarDay(minute, hourInDay, dayInWeek);
        addOneValue(index, myCalendarDay, value);
    }

    public void addOneValue(int index, int minute, int hourInDay,
            int dayInWeek, Number value) {
        setCalendarDay(minute, hourInDay, dayInWeek);
        addOneValue(index, myCalendarDay, value);
    }

    /**
     * Sets the day of the week that will be used as
     * the start day. If you are going to use the dates
     * in the table for your left hand side, this will
     * make it display the proper week days. You need
     * to call this prior to sending over the data points,
     * not later. Otherwise it will swap days around and
     * smash your left hand side legend.
     */
    public void setStartDayOfTheWeek(int startDay) {
        // These asserts are checked only when the JVM runs with assertions enabled; otherwise any
        // int is stored.
        assert startDay >= Calendar.SUNDAY;
        assert startDay <= Calendar.SATURDAY;
        // Excludes Tuesday through Friday, leaving exactly the values the constructor's switch
        // knows.
        assert ((startDay < Calendar.TUESDAY) || (startDay > Calendar.FRIDAY));
        // Only the start weekday changes here; the reference day of month picked in the
        // constructor stays as it was.
        myFirstDayInWeek = startDay;
    }

    public int getStartDayOfTheWeek() {
        return myFirstDayInWeek;
    }

    private void setCalendarDay(final int minute, final int hourInDay,
            final int dayInWeek) {
        // Maps the given weekday and time onto the fixed reference week.
        int theDayOfWeek = (dayInWeek - myFirstDayInWeek + 7) % 7;
        myCalendarDay
                .set(Calendar.DAY_OF_MONTH, theDayOfWeek + myFirstDayInMonth);
        myCalendarDay.set(Calendar.HOUR_OF_DAY, hourInDay);
        myCalendarDay.set(Calendar.MINUTE, minute);
    }
}
