package com.hp.vse.ui.glib.datamodel;

/**
 * A class that encapsulates the Y axis description.
 * <p>
 * A Y axis has a Label and can be to the left or right side of the container.
 * You can also set a min/max value for them, should that be required.
 */
public class YAxis {
    private String myLabel = "";
    private String myShortLabel;
    private double myMinValue;
    private double myMaxValue;
    private boolean myIsLeft;

    public YAxis() {
        myLabel = "";
        myShortLabel = null;
        myMinValue = 0;
        // The min starts at 0 but the max starts as NaN. NaN is unequal to every value, itself
        // included, so test it with Double.isNaN.
        myMaxValue = Double.NaN;
        myIsLeft = true;
    }

    public void setLabel(String label) {
        myLabel = label;
    }

    public String getLabel() {
        return myLabel;
    }

    public void setShortLabel(String label) {
        myShortLabel = label;
    }

    public String getShortLabel() {
        // With no short label set, the full label stands in.
        if (myShortLabel == null) {
            return myLabel;
        }
        return myShortLabel;
    }

    /**
     * Sets the maximum value for the Y axis. If the chart
     * displays values that are greater than the maximum value,
     * it is adjusted accordingly.
     * 
     * @param max the maximum value
     */
    public void setYAxisMax(double max) {
        myMaxValue = max;
    }

    public double getYAxisMax() {
        return myMaxValue;
    }

    /**
     * Sets the minimum value for the Y axis. If the chart
     * displays values that are less than the minimum value,
     * it is adjusted accordingly.
     * 
     * @param min the minimum value
     */
    public void setYAxisMin(double min) {
        myMinValue = min;
    }

    public double getYAxisMin() {
        return myMinValue;
    }

    /**
     * should the Y axis be on the left side (true) or on the right
     * side (false) of the displayed graph.
     * 
     * @param isLeft Y axis on the left side.
     */
    public void setLeft(boolean isLeft) {
        myIsLeft = isLeft;
    }

    public boolean isLeft() {
        return myIsLeft;
    }

    /**
     * checks if the given object is equal to this object.
     *
     * @param obj The object to be compared.
     * @return <code>true</code> if the specified object is equal to this
     * object; <code>false</code> otherwise.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        boolean result = false;
        // The getClass test means a subclass instance is never equal to a plain YAxis. Min, max
        // and side are ignored.
        if (obj != null && getClass() == obj.getClass()) {
            YAxis specifiedObject = (YAxis) obj;
            String thisString = getLabel();
            String thatString = specifiedObject.getLabel();
            if (thisString.equals(thatString)) {
                // Short labels are compared after the fallback, so an unset short label equals one
                // set explicitly to the same label.
                thisString = getShortLabel();
                thatString = specifiedObject.getShortLabel();
                result = thisString.equals(thatString);
            }
        }
        return result;
    }

    /**
     * Equal axes have equal labels and short labels, so they hash alike.
     */
    public int hashCode() {
        return getLabel().hashCode() * 31 + getShortLabel().hashCode();
    }
}
