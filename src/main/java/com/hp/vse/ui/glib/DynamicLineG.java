package com.hp.vse.ui.glib;

import com.hp.vse.ui.glib.datamodel.FilenameSequence;
import com.hp.vse.ui.glib.datamodel.TimeSeriesLine;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * This class generates a line graph using JFreeChart
 * 
 */

public class DynamicLineG extends TimeLineGraphG {
	// the default time length of the Line Graph
	private int myTimeLength = 60;

	/**
	 * Creates a dynamic line graph gadget.
	 */
	public DynamicLineG(Context context, String name) {
		super(context, name);
	}

	/**
	 * This method writes this graph as a PNG image to the given stream
	 * 
	 * @param out stream to write to; nothing is written if null
	 */
	public void emit(OutputStream out) {

		// if populater is set, call populate() to prepare the data
		if (myPopulater != null) {
			myPopulater.populate(this);
		}
		assert (myData != null);

		// Now, we know the graph parameters, start to populate those
		JFreeChart chart = generateJFreeChart();

		if (out == null) return;
		
		try {
			ChartUtilities.writeChartAsPNG(out,chart,myParameter.getWidth(),myParameter.getHeight()); 
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}

	
	
	/**
	 * This method generate a nodeList that creates PNG for this graph
	 * 
	 * @return a node list of this graph, which is an image
	 */
	public NodeList getNodeList(Document document) {

		// if populater is set, call populate() to prepare the data
		if (myPopulater != null) {
			myPopulater.populate(this);
		}
		assert (myData != null);

		// Now, we know the graph parameters, start to populate those
		JFreeChart chart = generateJFreeChart();
		ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
        String theFileName = FilenameSequence.getNextFileSequence(getContext().getRealPath("."));
		// create the PNG file in the directory of the image file.
		String dir = null;
		String displayDir = null;
		if (myParameter.getDir() == null) {
			dir = getContext().getRealPath(".") + File.separatorChar;
			displayDir = getContext().getContextPath() + '/';
		} else {
			dir = getContext().getRealPath(myParameter.getDir()) + File.separatorChar;
			displayDir = getContext().getContextPath() + '/' +
			             myParameter.getDir() + '/';
		}
		try {
			ChartUtilities.saveChartAsPNG(new File(dir,theFileName),chart,myParameter.getWidth(),myParameter.getHeight(),info);
		} catch (IOException exception) {
			getContext().addError("Unable to write the following file: " + exception.getLocalizedMessage());
		}

		// based on the fileName to create the Icon
		IconG icon = new IconG(getContext(), getName() + "_img", displayDir + theFileName, myParameter.getHeight(), myParameter.getWidth(),
		    myParameter.getTitle());

		return icon.getNodeList(document);
	}

	private JFreeChart generateJFreeChart() {
		JFreeChart chart = null;
		XYPlot plot = null;

		if (myParameter == null) {
			myParameter = new GraphParameter();
		}

		String yName = null;
		double yMin = Double.NaN;
		double yMax = Double.NaN;
		TimeSeriesLine oneLine;
		// put all visible time series data into a collection
		TimeSeriesCollection showCollections = new TimeSeriesCollection();
		for (int i = 0; i < myData.getSeriesCount(); i++) {
			oneLine = myData.getOneSeries(i);
			TimeSeries series = oneLine.getSeries();
			if (oneLine.isVisible()) {
					showCollections.addSeries(series);
				if (yName == null && oneLine.getYAxis() != null) {
					yName = oneLine.getYAxis().getLabel();
					yMax = oneLine.getYAxis().getYAxisMax();
					yMin = oneLine.getYAxis().getYAxisMin();
				}
			}
		}

		// create the chart with the values
		chart = ChartFactory.createTimeSeriesChart(myParameter.getTitle(), myParameter.getXAxisLabel(), yName,
		    showCollections, true, true, false);

		plot = chart.getXYPlot();

		// set the x-axis range to automatically adjustable, with so much time
		// length
		// this is reflected in JFreeChart by setFixedAutoRange()
		int timeLength = getTimeLength() * 1000; // milliseconds
		ValueAxis axis = plot.getDomainAxis();
		axis.setAutoRange(true);
		axis.setFixedAutoRange(timeLength);
		// by default, the y-axis starts from 0, this is not the choice
		// I can set it to the minimum value
		setYAxisMinMax((NumberAxis) plot.getRangeAxis(), yMin, yMax);

		// set each visible series' line type and color
		StandardXYItemRenderer renderer;
		int chartIndex = 0;
		renderer = (StandardXYItemRenderer) plot.getRenderer();
		for (int i = 0; i < myData.getSeriesCount(); i++) {
			oneLine = myData.getOneSeries(i);
			if (oneLine.isVisible()) {

				setLineTypeColor(renderer, chartIndex, oneLine.getLineType(),oneLine.getColor());
				chartIndex ++;
			}
		}

		// set up the legend for all line types
		// draw shapes and/or lines at each data point
		setLineShapeAndLegend(chart);

		return chart;
	}

	/**
	 * Get the time line's time length (seconds)
	 * 
	 * @return the time length
	 */
	public int getTimeLength() {
		return myTimeLength;
	}

	/**
	 * Set the time line's time length (seconds)
	 * 
	 * @param timeLength
	 */
	public void setTimeLength(int timeLength) {
		myTimeLength = timeLength;
	}

}
