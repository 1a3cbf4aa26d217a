/*
 * Holds a graph's visible time window and its full available window as four dates, and builds the
 * controls for them: a button group with pan-left, pan-right, zoom-in and zoom-out buttons, plus a
 * four-cell layout of start and end text fields. The can* predicates compare the view against the
 * available bounds and return false until all four dates are non-null. The constructor reads those
 * predicates once to set each button's disabled state. The layout only gets its cells in
 * setZoomButtons, so that call must come before emit, which writes the button group and then the
 * layout.
 */
package com.hp.vse.ui.glib;

import java.io.IOException;
import java.util.Date;

/**
 * Graph pane and zoom button set
 * <p/>
 * Simple graph can set X axis scroll and zoom control
 */
class GraphControlG extends Gadget {

    /**
     * The visible window; setZoomButtons replaces these when its text fields hold numbers.
     */
    private Date myViewStart;
    private Date myViewEnd;
    /**
     * Outer bounds that the can* predicates compare the view against.
     */
    private Date myAvailableStart;
    private Date myAvailableEnd;

    /**
     * The field initializer runs after super(context, name) and before the constructor body.
     */
    private LayoutG myLayout = new LayoutG(getContext(), getName() + "_layout", 4,
                                           false);

    private ButtonGroupG myPaneZoom;


    GraphControlG(Context context, String name) {
        super(context, name);
        myPaneZoom = new ButtonGroupG(context, name + "_buttonGroup");
        ButtonG leftButton = new ButtonG(context, name + "_leftB",
                                         ButtonG.Type.SUBMIT, "", "<< ");
        // No dates are set yet at this point, so every predicate returns false and all four
        // buttons start disabled.
        if (canPaneLeft()) {
            leftButton.setDisabled(false);
        } else {
            leftButton.setDisabled(true);
        }
        ButtonG rightButton = new ButtonG(context, name + "_rightB",
                                          ButtonG.Type.SUBMIT, "", " >>");
        if (canPaneRight()) {
            rightButton.setDisabled(false);
        } else {
            rightButton.setDisabled(true);
        }
        ButtonG zoomInButton = new ButtonG(context, name + "_zoomInB",
                                           ButtonG.Type.SUBMIT, "", "++");
        if (canXZoomIn()) {
            zoomInButton.setDisabled(false);
        } else {
            zoomInButton.setDisabled(true);
        }
        ButtonG zoomOutButton = new ButtonG(context, name + "_zoomOutB",
                                            ButtonG.Type.SUBMIT, "", "--");
        if (canXZoomOut()) {
            zoomOutButton.setDisabled(false);
        } else {
            zoomOutButton.setDisabled(true);
        }
        myPaneZoom.addButton(rightButton);
        myPaneZoom.addButton(zoomInButton);
        myPaneZoom.addButton(zoomOutButton);
        myPaneZoom.addButton(leftButton);
        myPaneZoom.setAlign(Alignment.LEFT);

    }

    /**
     * Builds the view start and view end fields. A non-empty field is parsed as milliseconds since
     * the epoch and replaces the stored date: "1000" gives one second past the epoch. Non-numeric
     * text marks the field invalid and keeps the stored date.
     */
    void setZoomButtons() {

        StringG startStr =
                new StringG(getContext(), getName() + "_viewS", "ViewStart");
        TextEditG startViewG =
                new TextEditG(getContext(), getName() + "_viewS", NBSP, 6, 6);

        String startText = startViewG.getValue();
        if ((startText != null) && (startText.length() != 0)) {
            try {
                long startMillis = new Long(startText).longValue();
                myViewStart = new Date(startMillis);
            } catch (NumberFormatException e) {
                startViewG.setInvalid(true);
            }
        }
        // Writes the stored time back in milliseconds, so a rejected entry is shown as the last
        // good value; myViewStart must already be non-null when the field is empty.
        startViewG.setValue("" + myViewStart.getTime());


        StringG endStr =
                new StringG(getContext(), getName() + "_xStr", "X_Center");
        TextEditG endViewG =
                new TextEditG(getContext(), getName() + "_pane", NBSP, 6, 6);

        String endText = endViewG.getValue();
        if ((endText != null) && (endText.length() != 0)) {
            try {
                long endMillis = new Long(endText).longValue();
                myViewEnd = new Date(endMillis);
            } catch (NumberFormatException e) {
                endViewG.setInvalid(true);
            }
        }
        endViewG.setValue("" + myViewEnd.getTime());


        // Row 0 holds label, field, label, field in columns 0 to 3.
        myLayout.setCell(0, 0, startStr);
        myLayout.setCell(0, 1, startViewG);

        myLayout.setCell(0, 2, endStr);
        myLayout.setCell(0, 3, endViewG);

    }

    public void emit(GadgetWriter out) throws IOException {

        myPaneZoom.emit(out);
        myLayout.emit(out);

    }


    /**
     * True when the view lies strictly inside the available range on at least one side. Example:
     * with available 0 to 100, view 10 to 100 gives 10 > 0, so true; view 0 to 100 gives false.
     */
    boolean canXZoomIn() {

        if (isViewSetForControl()) {
            if ((myViewStart.getTime() > myAvailableStart.getTime()) ||
                (myViewEnd.getTime() < myAvailableEnd.getTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The reverse of canXZoomIn: true when the view reaches beyond the available range on either
     * side, e.g. view -5 to 100 against available 0 to 100.
     */
    boolean canXZoomOut() {

        if (isViewSetForControl()) {

            if ((myViewStart.getTime() < myAvailableStart.getTime()) ||
                (myViewEnd.getTime() > myAvailableEnd.getTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Panning left is allowed while the view starts after the available start; the end is not
     * checked.
     */
    boolean canPaneLeft() {
        if (isViewSetForControl()) {
            if (myViewStart.getTime() > myAvailableStart.getTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Panning right is allowed while the view ends before the available end; the start is not
     * checked.
     */
    boolean canPaneRight() {
        if (isViewSetForControl()) {
            if (myViewEnd.getTime() < myAvailableEnd.getTime()) {
                return true;
            }
        }
        return false;
    }

    private void setXZoom(double xZoom) {

    }

    void zoomXIn() {

    }

    void zoomXOut() {

    }

    void moveXRight() {

    }

    void moveXLeft() {

    }


    public Date getViewStart() {
        return myViewStart;
    }

    public Date getViewEnd() {
        return myViewEnd;
    }


    public void setViewStart(Date start) {
        myViewStart = start;
    }

    public void setViewEnd(Date end) {
        myViewEnd = end;
    }


    /**
     * Guard for every can* predicate, so they return false instead of calling getTime on a null
     * date.
     */
    private boolean isViewSetForControl() {

        if (myViewStart != null && myViewEnd != null &&
            myAvailableStart != null && myAvailableEnd != null) {
            return true;
        }
        return false;
    }


}
