package com.hp.vse.ui.glib.datamodel;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

/**
 * <tt>CategorySeries</tt> represents one data series in a category graph
 * chart. It holds one value per category, indexed like the categories of
 * its <code>CategoryData</code>, which normally maintains it.
 * 
 * @see CategoryData
 */
public class CategorySeries {

    private String myLabel;
    private Color myColor = null; // null means the renderer's default paint
    private boolean myIsVisible = true; // series visibility
    private YAxis myYAxis = null; // YAxis this series is associated with
    /**
     * One Number per category index; null where a category has no value.
     */
    private List myValues = new Vector();

    CategorySeries(String label) {
        myLabel = label;
    }

    public String getLabel() {
        return myLabel;
    }

    void setVisible(boolean isVisible) {
        myIsVisible = isVisible;
    }

    public boolean isVisible() {
        return myIsVisible;
    }

    void setColor(Color color) {
        myColor = color;
    }

    public Color getColor() {
        return myColor;
    }

    void setYAxis(YAxis axis) {
        myYAxis = axis;
    }

    public YAxis getYAxis() {
        return myYAxis;
    }

    /**
     * @return the value of the category, or null when the category has none.
     */
    public Number getValue(int categoryIndex) {
        if (categoryIndex < 0 || categoryIndex >= myValues.size())
            return null;
        return (Number) myValues.get(categoryIndex);
    }

    /**
     * Sets the value of a category. An index past the end grows the series, leaving the
     * categories in between without a value.
     */
    void setValue(int categoryIndex, Number value) {
        while (myValues.size() <= categoryIndex)
            myValues.add(null);
        myValues.set(categoryIndex, value);
    }

    void setValue(int categoryIndex, double value) {
        setValue(categoryIndex, new Double(value));
    }

    /**
     * Appends a value for the category after the last one that has a value.
     */
    void addValue(Number value) {
        myValues.add(value);
    }

    void addValue(double value) {
        addValue(new Double(value));
    }

    void addValues(double[] values) {
        setValues(myValues.size(), values);
    }

    void addValues(float[] values) {
        setValues(myValues.size(), values);
    }

    void addValues(List values) {
        setValues(myValues.size(), values);
    }

    /**
     * values[i] is set to category startCategory + i.
     */
    void setValues(int startCategory, double[] values) {
        for (int i = 0; i < values.length; i++)
            setValue(startCategory + i, values[i]);
    }

    void setValues(int startCategory, float[] values) {
        for (int i = 0; i < values.length; i++)
            setValue(startCategory + i, values[i]);
    }

    /**
     * @param values each element has to be an instance of the Number class.
     */
    void setValues(int startCategory, List values) {
        for (int i = 0; i < values.size(); i++)
            setValue(startCategory + i, (Number) values.get(i));
    }
}
