package com.hp.vse.ui.glib;

import com.hp.vse.ui.glib.datamodel.FilenameSequence;
import com.hp.vse.ui.glib.datamodel.LineType;
import com.hp.vse.ui.glib.datamodel.TimeSeriesData;
import com.hp.vse.ui.glib.datamodel.TimeSeriesLine;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Time line graph. This gadget wraps around JFreeChart library.
 */
public class TimeLineGraphG extends Gadget {
    protected TimeSeriesData myData;
    protected Populater myPopulater;
    protected GraphParameter myParameter;
    
    /* Time control fields */
    protected GraphControlG myControl;
    protected int myMaxPoints = 0;
    
    /**
     * Create a time line graph with default parameters.
     * @param context page/session context.
     * @param name gadget name.
     */
    public TimeLineGraphG(Context context, String name) {
        super(context, name);
        myControl = new GraphControlG(getContext(), getName() + "_ctrl");
    }
    
    /**
     * Set data to be plotted in the graph.
     * @param data Data to be plotted.
     */
    public void setData(TimeSeriesData data) {
        myData = data;
    }
    
    /**
     *  Get the data to be ploted in the graph.
     * @return TimeSeriesData
     */
    public TimeSeriesData getData() {
        return myData;
    }

    /**
     *  Set graph specific parameters.
     * @param param Properties to control the graph.
     */
    public void setParameter(GraphParameter param) {
        myParameter = param;
    }

    /**
     *  Get parameters controlling the graph.
     * @return GraphParameter
     */
    public GraphParameter getParameter() {
        return myParameter;
    }

    /**
     *  This method is called when generating the page. The method in turn calls
     * JFreeChart library methods to write down the PNG file.
     * @param document Document used to create the nodes.
     * @return NodeList
     */
    public NodeList getNodeList(Document document) {
        String theFileName = null;
        // The populater runs on every render, before myData is checked.
        if (myPopulater != null)
            myPopulater.populate(this);

        assert(myData!= null);
        // generateJFreeChart installs a default GraphParameter when none is set, so myParameter is
        // non-null from here on.
        JFreeChart chart = generateJFreeChart();

        /* Save the chart as PNG file */
        ChartRenderingInfo info = new ChartRenderingInfo( new StandardEntityCollection() );

        String dir = null;
        String displayDir = null;
        Calendar currentTime = Calendar.getInstance();
        // A generated file name gets the current milliseconds as a query string, giving each
        // render a distinct URL. A configured file name gets none.
        String urlParam = "?" + currentTime.getTimeInMillis();
        if (myParameter.getFilename() == null) {
            theFileName = FilenameSequence.getNextFileSequence(getContext().getRealPath("."));
        } else {
            theFileName = myParameter.getFilename();
            urlParam = "";
        }

        // dir is the file-system path the PNG is written to. displayDir is the path the page uses
        // to fetch the same file.
        if (myParameter.getDir() == null) {
            dir = getContext().getRealPath(".") + File.separatorChar;
            displayDir = getContext().getContextPath() + '/';
        } else {
            dir = getContext().getRealPath(myParameter.getDir()) + File.separatorChar;
            displayDir = getContext().getContextPath() + '/' +
                         myParameter.getDir() + '/';
        }
        
        try {
            ChartUtilities.saveChartAsPNG(new File(dir, theFileName), chart,
                                          myParameter.getWidth(), myParameter.getHeight(), info);
        } catch (IOException e) {
            getContext().addError("Unable to write the following file: " + e.getLocalizedMessage());
        }

        /* Display the chart using an icon */
        IconG icon = new IconG(getContext(), getName() + "_img",
                               displayDir + theFileName + urlParam,
                               myParameter.getHeight(), myParameter.getWidth(), myParameter.getTitle());

        /* Now place the gadgets together */
        return icon.getNodeList(document);
    }

    /**
     * Set object which will be used to populate the gadget with data.
     * @param pop Populater object.
     */
    public void setPopulate(Populater pop) {
        myPopulater = pop;
    }

    /**
     * Write out the plot in the PNG format. Use this method for streaming.
     * @param out output stream to write the graph out.
     */
    public void emit(OutputStream out) {
        if (myPopulater != null)
            myPopulater.populate(this);

        assert(myData!= null);
        JFreeChart chart = generateJFreeChart();
        if (out != null)
            try {
                ChartUtilities.writeChartAsPNG(out, chart, myParameter.getWidth(), myParameter.getHeight());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
    }
    /**
     * Create a in memory chart using JFreeChart API calls.
     * @return JFreeChart graph object.
     */
    private JFreeChart generateJFreeChart() {
        JFreeChart chart = null;
        XYPlot plot = null;
        // generateMultipleYAxes removes entries from this list as it places axes.
        List visibleYAxes = myData.getVisibleYAxes();

        // use default parameters if none were set.
        if (myParameter == null)  myParameter = new GraphParameter();

        // More than one visible Y axis needs a dataset per line with its own range axis.
        // Otherwise, all lines share one dataset and one axis.
        if (visibleYAxes.size() > 1) {
            chart = generateMultipleYAxes(visibleYAxes);
        } else {
            chart = generateSingleYAxis();
        }

        /* Set some common stuff */
        plot = chart.getXYPlot();
        setLineShapeAndLegend(chart);

        // set the time axis range (profile type 0: plain time series)
        if (myData.getProfileType() == TimeSeriesData.TIME_LINEAR)
            setTimeRange(plot);

        // Display sub titles
        List subTitles = myParameter.getSubTitles();
        for (int i = 0; i < subTitles.size(); i++) {
          TextTitle subTitle = new TextTitle((String) subTitles.get(i));
          chart.addSubtitle(subTitle);
        }

        // profile type 1: hour of the day, profile type 2: day of the week
        if (myData.getProfileType() == TimeSeriesData.DAILY) {
            // The domain stays a DateAxis and only the tick labels change. "HH" shows the hour of
            // day and "EEE" the abbreviated weekday.
            DateAxis axis = (DateAxis) plot.getDomainAxis();
            axis.setDateFormatOverride(new SimpleDateFormat("HH"));
        } else if (myData.getProfileType() == TimeSeriesData.WEEKLY) {
            DateAxis axis = (DateAxis) plot.getDomainAxis();
            axis.setDateFormatOverride(new SimpleDateFormat("EEE"));
        }
        return chart;
    }

    /**
     * Chart with multiple Y axis.
     */
    private JFreeChart generateMultipleYAxes(List visibleYAxes) {
        // The first visible line creates the chart, with its dataset, renderer and range axis at
        // index 0. Each later line gets the next dataset index, plus a new range axis only if its
        // Y axis is still in visibleYAxes.
        JFreeChart chart = null;
        XYPlot plot = null;
        List markedYAxis = new ArrayList();
        // dataSetID is the next free dataset and renderer index.
        int dataSetID = 0, axisID = 0;

        // For each series (or line), plot data.
        for (int i = 0; i < myData.getSeriesCount(); i++) {
            TimeSeriesLine oneLine = myData.getOneSeries(i);
            TimeSeries series = oneLine.getSeries();

            // don't show the line if the general setting is set to invisible.
            if (!oneLine.isVisible()) continue;
            double yMin = Double.NaN;
            double yMax = Double.NaN;
            String yAxisLabel = null;

            // Keep track of the maximum number of points in a line.
            if (series.getItemCount() > myMaxPoints) myMaxPoints = series.getItemCount();

            /* Add the line to the list of series to be shown. */
            TimeSeriesCollection oneSeries = new TimeSeriesCollection();
            if (oneLine.getYAxis() != null) {
                yAxisLabel = oneLine.getYAxis().getLabel();
                yMax = oneLine.getYAxis().getYAxisMax();
                yMin = oneLine.getYAxis().getYAxisMin();
                // The suffix shows which axis a series belongs to. For example, "CPU" with short
                // label "pct" is drawn as "CPU--(pct)"; a copy carries it, so the caller's series
                // keeps its name.
                TimeSeries named = new TimeSeries(series.getName() + "--("
                    + oneLine.getYAxis().getShortLabel() + ")", series.getTimePeriodClass());
                named.addAndOrUpdate(series);
                series = named;
            }
            oneSeries.addSeries(series);

            if (chart == null) {
                dataSetID++;

                chart = ChartFactory.createTimeSeriesChart(myParameter.getTitle(), myParameter.getXAxisLabel(),
                                                           yAxisLabel, oneSeries, true, true, false);
                plot = chart.getXYPlot();
                StandardXYItemRenderer renderer = (StandardXYItemRenderer) plot.getRenderer();
                // A single value draws no line segment, so filled shapes keep the lone point
                // visible.
                if (oneLine.getNumOfValues() == 1) {
                    renderer.setPlotShapes(true);
                    renderer.setShapesFilled(true);
                }
                setLineTypeColor(renderer, 0, oneLine.getLineType(), oneLine.getColor());
                setYAxisMinMax((NumberAxis) plot.getRangeAxis(), yMin, yMax);
                markedYAxis.add(oneLine.getYAxis());
                // Removing the placed axis sends later lines on the same axis to the lookup
                // branch, so no duplicate axis is created.
                visibleYAxes.remove(oneLine.getYAxis());
                axisID++;
            } else {
                StandardXYItemRenderer renderer2 = new StandardXYItemRenderer();
                // Only renderer 0 gets shapes from setLineShapeAndLegend later, so added renderers
                // must apply isLinePointVisible here.
                if (myParameter.isLinePointVisible() || oneLine.getNumOfValues() == 1) {
                    renderer2.setPlotShapes(true);
                    renderer2.setShapesFilled(true);
                }
                // Index 0 is the series position inside this renderer's one-series dataset, not
                // the line number.
                setLineTypeColor(renderer2, 0, oneLine.getLineType(), oneLine.getColor());

                plot.setDataset(dataSetID, oneSeries);
                if (visibleYAxes.contains(oneLine.getYAxis())) {
                    NumberAxis rangeAxis = new NumberAxis(yAxisLabel);
                    setYAxisMinMax(rangeAxis, yMin, yMax);
                    plot.setRangeAxis(axisID, rangeAxis);
                    if (!oneLine.getYAxis().isLeft()) {
                        plot.setRangeAxisLocation(axisID, AxisLocation.BOTTOM_OR_RIGHT);
                    }
                    markedYAxis.add(oneLine.getYAxis());
                    visibleYAxes.remove(oneLine.getYAxis());
                    plot.mapDatasetToRangeAxis(dataSetID, axisID);
                    axisID++;
                } else {
                    // A line whose axis was already placed looks up that axis's position, which is
                    // also its range axis index. An axis never placed gives -1, and the mapping is
                    // left alone.
                    int usedYIndex = markedYAxis.indexOf(oneLine.getYAxis());
                    if (usedYIndex >= 0)
                        plot.mapDatasetToRangeAxis(dataSetID, usedYIndex);
                }
                // Each dataset gets its own renderer at the same index, so stroke and colour apply
                // to that line only.
                plot.setRenderer(dataSetID, renderer2);
                dataSetID++;
            }
        }
        // Explicitly set the time axis for the domain
        setTimeRange(plot);
        return chart;
    }

    /**
     * Only one Y axis required for all lines.
     * @return chart
     */
    private JFreeChart generateSingleYAxis() {
        // All visible lines share one range axis. Its label and bounds come from the first visible
        // line that has a Y axis.
        JFreeChart chart = null;
        XYPlot plot = null;
        String yLabel = null;
        double yMin = Double.NaN;
        double yMax = Double.NaN;
        long totalPoints = 0;

        TimeSeriesCollection showCollections = new TimeSeriesCollection();
        for (int i = 0; i < myData.getSeriesCount(); i++) {
            TimeSeriesLine oneLine = myData.getOneSeries(i);
            TimeSeries series = oneLine.getSeries();            

            // don't show the line if the general setting is set to invisible.
            if (!oneLine.isVisible()) continue;
            totalPoints += oneLine.getNumOfValues();

            showCollections.addSeries(series);
            if (series.getItemCount() > myMaxPoints) myMaxPoints = series.getItemCount();

            // Label and range are only expected to be set once
            if (yLabel == null && oneLine.getYAxis() != null) {
                yLabel = oneLine.getYAxis().getLabel();
                yMax = oneLine.getYAxis().getYAxisMax();
                yMin = oneLine.getYAxis().getYAxisMin();
            }
        }
        // if no point is added, at least set the vertical range between 0 to 1.
        if (totalPoints == 0 &&  Double.isNaN(yMax)) yMax = 1;

        // graph type 0: time series line chart, otherwise area chart
        if (myParameter.getGraphType() == GraphParameter.LINE) {
            chart = ChartFactory.createTimeSeriesChart(myParameter.getTitle(), myParameter.getXAxisLabel(),
                                                       yLabel, showCollections, true, true, false);
            plot = chart.getXYPlot();
            setYAxisMinMax((NumberAxis) plot.getRangeAxis(), yMin, yMax);
        } else {
            chart = ChartFactory.createXYAreaChart(myParameter.getTitle(), myParameter.getXAxisLabel(),
                                                       yLabel, showCollections, PlotOrientation.VERTICAL,
                                                       true, true, false);
            plot = chart.getXYPlot();
            // The area chart gets its domain replaced by a DateAxis so the X values display as
            // times.
            ValueAxis domainAxis =  new DateAxis("Time");
            plot.setDomainAxis(domainAxis);
            setYAxisMinMax((NumberAxis) plot.getRangeAxis(), yMin, yMax);
            // Partial transparency keeps overlapping areas visible.
            plot.setForegroundAlpha(0.65f);
        }

        /* Set the appropriate line types */
        int chartIndex = 0;
        XYItemRenderer renderer = plot.getRenderer();
        for (int i = 0; i < myData.getSeriesCount(); i++) {
            TimeSeriesLine oneLine = myData.getOneSeries(i);

            if (!oneLine.isVisible()) continue;
            setLineTypeColor(renderer, chartIndex, oneLine.getLineType(), oneLine.getColor());
            chartIndex++;
        }
        return chart;
    }

    /**
     * Set whether the line should have points on them, and set up the legend and
     * background colors. Only time series line charts support adding dots.
     * @param chart JFreeChart
     */
    protected void setLineShapeAndLegend(JFreeChart chart) {
        // Only renderer 0 is changed here. In the multiple-axis chart, the other renderers set
        // their shapes when created.
        XYPlot plot = chart.getXYPlot();
        
        if (myParameter.getGraphType() == GraphParameter.LINE) {
            StandardXYItemRenderer renderer = (StandardXYItemRenderer) plot.getRenderer();
            if (myParameter.isLinePointVisible()) {
                renderer.setPlotShapes(true);
                renderer.setShapesFilled(true);
            }
        }
        // Both builders ask the factory for a legend, so one is present to cast.
        StandardLegend legend = (StandardLegend) chart.getLegend();
        legend.setDisplaySeriesLines(true);
        if (myParameter.isLinePointVisible()) {
            legend.setDisplaySeriesShapes(true);
        }
        legend.setBackgroundPaint(myParameter.getPlotBackgroundColor());
        chart.setBackgroundPaint(myParameter.getBackgroundColor());
        plot.setBackgroundPaint(myParameter.getPlotBackgroundColor());
    }

    /**
     * Set appropriate line type and line color for the chart.
     * @param renderer interface which supports stroke and paint method.
     * @param renderIndex index into the arrays to set line types and colors.
     * @param lineType Desired line type.
     * @param color color (paint) for the line.
     */
    protected void setLineTypeColor(XYItemRenderer renderer, int renderIndex, int lineType, Color color) {
        /* Figure out the Line Type: 1 short, 2 medium, 3 long dashes */
        switch (lineType) {
            case 1: renderer.setSeriesStroke(renderIndex, LineType.SHORT_DASH);
                 break;
            case 2: renderer.setSeriesStroke(renderIndex, LineType.MEDIUM_DASH);
                 break;
            case 3: renderer.setSeriesStroke(renderIndex, LineType.LONG_DASH);
                 break;
            default: //assume solid
                 break;
        }
        // A null colour keeps the renderer's default paint for that series.
        if (color != null)
            renderer.setSeriesPaint(renderIndex, color);
    }

    /**
     * Set min max values for the Y axis.
     */
    protected void setYAxisMinMax(NumberAxis axis, double yMin, double yMax) {
        // NaN means the bound was not configured, and that bound is left untouched.
        if (!Double.isNaN(yMax)) axis.setUpperBound(yMax);
        if (!Double.isNaN(yMin)) axis.setLowerBound(yMin);
    }

    /**
     * Set the horizontal time axis range to the view start and end times.
     */
    private void setTimeRange(XYPlot plot) {
        // The profile check is repeated here because generateMultipleYAxes calls this without
        // checking.
        if (myData.getProfileType() == TimeSeriesData.TIME_LINEAR) {
            // set the time axis range
            DateAxis axis = (DateAxis) plot.getDomainAxis();
            Date viewStart = myControl.getViewStart();
            Date viewEnd = myControl.getViewEnd();
            // The range applies only when both ends are set and the end is strictly after the
            // start; otherwise the axis keeps its current range.
            if (viewStart != null && viewEnd != null && viewEnd.after(viewStart))
                axis.setRange(viewStart,viewEnd);
        }
    }

    /**
     * Set time range for showing the graph when it opens.
     * @param startTime Time at the left.
     * @param endTime  Time at the right.
     */
    public void setViewTime(Date startTime, Date endTime) {
        // With assertions disabled, nulls are stored; setTimeRange then ignores them.
        assert(startTime != null);
        assert(endTime != null);
        myControl.setViewStart(startTime);
        myControl.setViewEnd(endTime);
    }

    /**
     *  Get time at the left end of the graph.
     * @return Date
     */
    public Date getViewStartTime() {
        return myControl.getViewStart();
    }

    /**
     *  Get time at the right end of the graph.
     * @return Date
     */
    public Date getViewEndTime() {
        return myControl.getViewEnd();
    }
}
