package com.hp.vse.ui.glib;

import java.io.IOException;
import java.text.NumberFormat;

/**
 * Implements a progress meter.
 */
public class MeterG extends Gadget implements CellValue
{
    /**
     * Threshold names double as image names: the bar image is name + ".jpg".
     */
    public static final String YELLOW_THRESHOLD = "yellow";
    public static final String RED_THRESHOLD = "red";
    public static final String GREEN_THRESHOLD = "green";

    private float min = 0.0f;
    private float max = 100.0f;
    private float value = 0.0f;
    private String units = "%";
    NumberFormat myNumberFormat;
    
    private String label = null;
    /**
     * Bar width in pixels, split between the bar image and the spacer image.
     */
    private int width = 48;
    int height = 10;
    boolean lowerScale = false;
    boolean showValueBelow = false;
    boolean showValue = true;
    boolean showValueAsFloat = false;
    private boolean enabled = true;

    /**
     * Thresholds are the colors and values that will be used, where a
     * threshold value maps to the percentage of completion.
     */
    Threshold[] thresholds;

    private Comparable myCellValue = null;

    /**
     * Without thresholds, an enabled bar always uses blue.jpg unless the value exceeds max.
     */
    public MeterG(Context context, String name) {
        super(context, name);
    }

    public MeterG(Context context, String name, boolean enableThresholds) {
        super(context, name);

        // Thresholds are checked in array order and the first value the percentage reaches wins,
        // so values must stay descending. The last one, at 0, catches any percentage of 0 or more.
        if (enableThresholds) {
            thresholds = new Threshold[3];
            thresholds[0] = new Threshold(GREEN_THRESHOLD, 95f);
            thresholds[1] = new Threshold(YELLOW_THRESHOLD, 75f);
            thresholds[2] = new Threshold(RED_THRESHOLD, 0f);
        }
    }

    public void setNumberFormat(NumberFormat nf) {
        myNumberFormat = nf;
    }
    public NumberFormat getNumberFormat() {
        return myNumberFormat;
    }

    /**
     * Sets the lower bound of the range for the meter.
     */
    public void setMin(int min) {
        // The int overloads store into the same float fields; getMin and getMax truncate toward
        // zero.
        this.min = min;
    }
    public int getMin() {
        return (int)this.min;
    }

    public void setMax(int max) {
        this.max = max;
    }
    public int getMax() {
        return (int)this.max;
    }

    /**
     * Sets the lower bound of the range for the meter.
     */
    public void setMin(float min) {
        this.min = min;
    }
    public float getMinFloat() {
        return min;
    }

    public void setMax(float max) {
        this.max = max;
    }
    public float getMaxFloat() {
        return max;
    }

    public void setValue(float value) {
        this.value = value;
    }
    public float getValue() {
        return this.value;
    }

    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }

    public void setLowerScale(boolean scale) {
        this.lowerScale = scale;
    }

    public void setShowValueBelow(boolean showValueBelow) {
        this.showValueBelow = showValueBelow;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public void setShowValueAsFloat(boolean showValueAsFloat) {
        this.showValueAsFloat = showValueAsFloat;
    }

    /**
     * Sets the threshold value for a particular threshold
     * specified by name, allowing the setting of a threshold value
     * that is dependent on other external state.
     */
    public void setThreshold(String name, float value) {
        assert(thresholds != null);
        for (int t=0; t < thresholds.length; ++t) {
            // Only the first threshold with a matching name is updated.
            if (thresholds[t].name.equals(name)) {
                thresholds[t].value = value;
                return;
            }
        }
        // With assertions off, an unknown name is silently ignored.
        assert(false); // name not found
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getUnits() {
        return this.units;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void emit(GadgetWriter out) throws IOException
    {
        String id = getName();
        Context context = getContext();

        // A max below min is rejected only when assertions are on.
        assert(max >= min);

        String barImg, spacingImg;
        boolean enlarge = false;
        int leftPercent, rightPercent; // Values in the range 0-100
        int leftSpacer, rightSpacer; // pixel size used for each table cell

        // Values below min are clamped, but values above max are not; they produce the capped, red
        // bar below.
        float clampedValue = value < min ? min : value;
        // Example: min 0, max 200, value 50 and width 48 give calcPercent 25, leftSpacer 12,
        // rightSpacer 36, leftPercent 25 and rightPercent 75. If max equals min, the float
        // division yields NaN or infinity instead of throwing.
        float calcPercent = (clampedValue-min)/(max-min) * 100f;
        leftPercent = (int)calcPercent;
        // Kept at 1 or more so the left gap cell in the scale row always has a width.
        if (leftPercent < 1) leftPercent = 1;
        leftSpacer = (int)(calcPercent * width/100);
        if (leftSpacer < 0) {
            leftSpacer = 0;
        }
        // Above max, the bar fills the whole width and is drawn red below, overriding both
        // thresholds and the disabled grey.
        if (leftSpacer > width) {
            leftSpacer = width;
            enlarge = true;
        }
        rightPercent = 100-leftPercent;
        rightSpacer = width-leftSpacer;

        // Formatted value
        String valueStr;
        // Formatted min/max values
        String minStr;
        String maxStr;

        String meterCoreClass, meterValueClass, meterScaleValueClass;
        if (enabled) {
            meterCoreClass = "meterCore";
            meterValueClass = "meterValue";
            meterScaleValueClass = "meterScaleValue";
            spacingImg = IconG.getImagePath(context, "white.jpg");
            barImg = IconG.getImagePath(context, "blue.jpg");

            // The default color is used for the bar when no threshold
            // matches.
            if (this.thresholds != null) {
                for (int t=0; t < thresholds.length; ++t) {
                    // The untruncated percentage is compared, so 74.9 misses a threshold of 75.
                    if (calcPercent >= thresholds[t].value) {
                        barImg = IconG.getImagePath(context, thresholds[t].name + ".jpg");
                        break;
                    }
                }
                // No match for threshold value - use default
            }
        }
        else {
            meterCoreClass = "meterCoreDisabled";
            meterValueClass = "meterValueDisabled";
            meterScaleValueClass = "meterScaleValueDisabled";
            spacingImg = IconG.getImagePath(context, "spacer.gif");
            barImg = IconG.getImagePath(context, "grey.jpg");
        }

        if (enlarge)
            barImg = IconG.getImagePath(context, "red.jpg");

        // Configure the style on the table
        out.println("<table class=\"meter\" cellspacing=\"0\">");
        out.println("<tr>");

        // Display the label, if any
        if (this.label != null) {
            out.print("  <th>");
            out.print(this.label);
            out.println("</th>");
        }

        // Display empty value when the value and lower scale are going to be below a vertical meter
        if (lowerScale && !showValueBelow) {
            out.println("  <td></td>");
        }

        // Start the meter core display body
        out.println("  <td>");
        out.println("");
        out.println("    <table class=\"" + meterCoreClass + "\" cellspacing=\"0\">");
        out.println("    <tr>");

        // Display core
        out.print("      <td nowrap=\"true\"><img border=\"0\" id=\"" + id + "_bar\" width=\"" + (leftSpacer) + "\" height=\""
            + height + "\" src=\"" + barImg + "\" />");

        out.println("<img border=\"0\" id=\"" + id + "_space\" width=\"" + (rightSpacer) + "\" height=\""
            + height + "\" src=\"" + spacingImg + "\" /></td>  ");

        // Close the table for the core display
        out.println("    </tr>");
        out.println("    </table>");

        out.println("  </td>");

        // The format is created from the context locale on the first emit and cached in the field,
        // so later emits reuse it.
        if (myNumberFormat == null)
            myNumberFormat = NumberFormat.getInstance(context.getLocale());

        if (showValueAsFloat) {
            valueStr = myNumberFormat.format(this.value);
            minStr = myNumberFormat.format(this.min);
            maxStr = myNumberFormat.format(this.max);
        }
        else {
            // The cast truncates toward zero, e.g. 99.9 shows as "99".
            valueStr = myNumberFormat.format((long)this.value);
            minStr = myNumberFormat.format((long)this.min);
            maxStr = myNumberFormat.format((long)this.max);
        }

        // Display empty value when the lower scale is going to be below a vertical meter
        if (lowerScale && !showValueBelow) {
            out.println("  <td></td>");
        }
        else if (showValue && !showValueBelow) {
            // Display the value next to the meter core
            out.println("  <td id=\"" + id +"_valtext\" class=\"" + meterValueClass + "\">" + valueStr + units + "</td>");
        }

        out.println("</tr>");
        out.println("");

        // showValueBelow takes precedence over lowerScale; the scale row is written only when
        // showValueBelow is false.
        if (showValueBelow) {
            // Start a row that includes only the value for the vertical meter
            out.println("<tr>");
            // When a label occupies the first column, this empty cell keeps the value under the
            // bar column.
            if (this.label != null) {
                out.println("  <td ></td>");
            }
            out.println("  <td id=\"" + id +"_valtext\" class=\"" + meterValueClass + "\">" + valueStr + units + "</td>");
            out.println("</tr>");
        }
        else if (lowerScale) {
            // Place the value, with min and max scale at a row below the horizontal meter
            out.println("<tr class=\"meterScale\">");
            if (this.label != null) {
                out.println("  <td ></td>");
            }
            // Display the minimum value
            out.println("  <td class=\"meterScale\" align=\"right\">" + minStr + "</td>");
            out.println("  <td class=\"meterScale\">");

            // Divide the area between the min and max scale into three divisions
            // for the white space, value, and white space.
            out.println("    <table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
            out.println("    <tr>");

            // The gap widths follow the bar fill, so the value text sits roughly under the end of
            // the bar.
            out.println("      <td id=\"" + id +"_lgap\" width=\"" + leftPercent + "%\"></td>");
            out.println("      <td id=\"" + id +"_valtext\" class=\"" + meterScaleValueClass +
                "\" align=\"center\">" + valueStr + "</td>");
            out.println("      <td id=\"" + id +"_rgap\" width=\"" + rightPercent + "%\"></td>");
            out.println("    </tr>");
            out.println("    </table>");

            out.println("");
            out.println("  </td>");

            // Display the maximum value
            out.println("  <td class=\"meterScale\" align=\"left\">" + maxStr + "</td>");

            out.println("</tr>");
        }
        out.println("");

        out.println("</table>");
    }

    public void setCellValue(Comparable c) { myCellValue = c; }
    public Comparable getCellValue()       { return myCellValue; }

    class Threshold {
        String name;
        float value;

        public Threshold(String name, float value) {
            this.name = name;
            this.value = value;
        }
    }

}
