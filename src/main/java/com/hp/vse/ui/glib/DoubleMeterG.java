package com.hp.vse.ui.glib;

import java.io.IOException;
import java.text.NumberFormat;

//      General algorithm to render a double meter
//      (bar meter).
//
//      +-------------+
//      +--XXXX--------+    => Used bar (value)    default color = Blue
//      +-----XXXXXXXX----+ => Used bar (value2)   default color = Green
//      +---------------+
//      +-------------+
//
//      We may draw something like that:
//      +------++-----------------+
//      +---XXX+|XXXXXXXXXXXXXXXX+
//      +------++-----------------+
//      +------+-----------------+
//                value2 > 100
//

public class DoubleMeterG extends MeterG {

  // Optional second value, drawn as a second bar after the first value.

  private float mySecondValue = 0;
  private boolean showPercent;

  public DoubleMeterG(Context context, String name) {
    super(context, name);
  }

  public void setShowPercent(boolean isPercent) {
    showPercent = isPercent;
  }

  /**
  * Set the second value.
  */
  public void setSecondValue(float value) {
    if (!Float.isNaN(value)) {
      mySecondValue = value;
    } else {
      mySecondValue = 0;
    }
  }

  public float getSecondValue() {
    return mySecondValue;
  }

  public void emit(GadgetWriter out) throws IOException {
    String id = getName();

    // XXX: Consider an IllegalArgumentException
    assert (getMaxFloat() >= getMinFloat());

    if (showPercent) {
      setMax(100);
      showValueAsFloat = true;

    }

    float calcValue1 = Math.min(getValue(), getMaxFloat());
    calcValue1 = Math.max(calcValue1, getMinFloat());

    float calcValue2 = Math.min(mySecondValue, getMaxFloat());
    calcValue2 = Math.max(calcValue1, calcValue2);

    // (double) value / (valueMax - valueMin) * 100 = percentage
    // "/ (getMaxFloat() - getMinFloat()) * 100 == % of bar for CSS left or right

    float valuePercent1 = (calcValue1 - getMinFloat()) / (getMaxFloat() - getMinFloat()) * 100;
    float valuePercent2 = (calcValue2 - calcValue1) / (getMaxFloat() - getMinFloat()) * 100;
    
    // realValuePercent2 is used to check if the 2 values are > 100%
    float realValuePercent2 = (mySecondValue - calcValue1) / (getMaxFloat() - getMinFloat()) * 100;

    int leftHalf = (int) valuePercent1;
    int middleHalf = (int) valuePercent2;

    if (leftHalf < 1) leftHalf = 1;
    // What is the image size (pixels) that is displayed for the value of leftHalf
    // This value could be smaller - but this is just to ofset (move it right)
    // and show a SMALL, MINIMUM value to the user.
    int leftHalfPixels = (int)((valuePercent1 * this.getWidth()) / 100);

    if (leftHalfPixels < 0) leftHalfPixels = 0;

    if (leftHalfPixels > this.getWidth()) leftHalfPixels = this.getWidth();

    // to avoid mis aligned bars, force gap to be at least +1
    middleHalf = Math.max(middleHalf, 1);

    // What is the image size (pixels) that is displayed for the value of middleHalf
    int middleHalfPixels = (int)((valuePercent2 * this.getWidth()) / 100);

    // Force Middle Bar to get a minimum width.
    middleHalfPixels = Math.max(1,middleHalfPixels);

    // Upper boundaries checking
    if (middleHalfPixels > this.getWidth()) middleHalfPixels = this.getWidth();

    // By default, TD are left aligned. rightGap will push the cell contents byt rightGap % or pixels.
    int rightHalf = 100 - leftHalf - middleHalf;
    int rightHalfPixels = this.getWidth() - middleHalfPixels - leftHalfPixels;

    if (rightHalfPixels < 1) rightHalfPixels = 1;
    if (rightHalf < 0) rightHalf = 0;

    String barImg = getContext().getContextPath() + "/images/" + "blue.jpg";
    String barImg2 = getContext().getContextPath() + "/images/" + "green.jpg";

    out.println("<table class=\"meter\" cellspacing=\"0\">");
    out.println("<tr>");
    // row label before the meter if provided
    if (getLabel() != null) {
      out.print("  <th>");
      out.print(getLabel());
      out.println("</th>");
    }

    // one left cell between the scale and the bar if we
    // show the min and max below
    if (lowerScale && !showValueBelow) {
      out.println("  <td></td>");
    }

    // left cell with the meter percentage bar
    out.println("  <td>");

    out.println("");
    out.println("    <table class=\"meterCore\" cellspacing=\"0\">");

    out.println("    <tr>");

    out.print("      <td nowrap=\"true\">"
            + "<img border=\"0\" id=\"" + id + "_bar\" width=\"" + leftHalfPixels
            + "\" height=\"" + height + "\" src=\"" + barImg + "\" />");

    // XXX: Consider the case when the bar needs to be "cut".
    // If value 1 > value2 forget about drawing value2
    // otherwise if Value1 + Value2 > 100 (realValue2) space should be 0
    // and the drawn value2 == 100 - Value2

    // check if the second value can be drawn, with the first value.
    // if so, check if width of the domino gap should be trunkated

    out.print("<img border=\"0\" id=\"" + id + "_bar2\" width=\"" + middleHalfPixels
            + "\" height=\"" + height + "\" src=\"" + barImg2 + "\" />");

    if ((valuePercent1 + realValuePercent2) > 100) {
      rightHalfPixels = 12;
      out.println("<img border=\"0\" id=\"" + id + "_space\" width=\"" + rightHalfPixels
            + "\" height=\"" + height + "\" src=\"" + getContext().getContextPath() + "/images/" + "green_broken.jpg\" /></td>  ");
    } else {
      out.println("<img border=\"0\" id=\"" + id + "_space\" width=\"" + rightHalfPixels
            + "\" height=\"" + height + "\" src=\"" + getContext().getContextPath() + "/images/" + "white.jpg\" /></td>  ");
    }

    out.println("    </tr>");
    out.println("    </table>");
    out.println("  </td>");

    // this format the current percentage depending on the meter range
    if (myNumberFormat == null) {
      myNumberFormat = NumberFormat.getInstance(getContext().getLocale());
    }

    // adding a slash to separate ths two numbers
    String displayValue;
    if (showValueAsFloat) {
      displayValue = myNumberFormat.format(getValue()) + "/" + myNumberFormat.format(mySecondValue);
    } else {
      displayValue = myNumberFormat.format((long) getValue()) + "/" + myNumberFormat.format((long) mySecondValue);
    }

    // the current percentage value is show on one TD column unless we
    // Are asked to show the values bellow.
    // One empty td if we show the percentage
    if (lowerScale && !showValueBelow) {
      out.println("  <td></td>");
    } else if (showValue && !showValueBelow) {
      out.println("  <td id=\"" + id + "_valtext\" class=\"meterValue\">" + displayValue + getUnits() + "</td>");
    }
    out.println("</tr>");
    out.println("");

    // The meter value is shown below the bar if
    // we are asked to
    if (showValueBelow) {

      out.println("<tr>");
      if (getLabel() != null) out.println("  <td ></td>");
      out.println("  <td id=\"" + id + "_valtext\" class=\"meterValue\">" + displayValue + getUnits() + "</td>");
      out.println("</tr>");

    } else if (lowerScale) {

      out.println("<tr class=\"meterScale\">");
      if (getLabel() != null) out.println("  <td ></td>");
      out.println("  <td class=\"meterScale\" align=\"right\">" + getMinFloat() + "</td>");
      out.println("  <td class=\"meterScale\">");

      out.println("    <table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
      out.println("    <tr>");

      out.println("      <td id=\"" + id + "_lgap\" width=\"" + leftHalf + "%\"></td>");

      out.println("      <td id=\"" + id + "_valtext\" class=\"meterScaleValue\" align=\"center\">" + displayValue + "</td>");
      out.println("      <td id=\"" + id + "_rgap\" width=\"" + rightHalf + "%\"></td>");
      out.println("    </tr>");
      out.println("    </table>");
      out.println("");
      out.println("  </td>");

      out.println("  <td class=\"meterScale\" align=\"left\">" + getMaxFloat() + "</td>");
      out.println("</tr>");
    }

    out.println("");
    out.println("</table>");

  }
}
