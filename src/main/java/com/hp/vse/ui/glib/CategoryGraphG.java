/*
 * Renders category data as a JFreeChart bar chart or multiple-pie chart and turns it into PNG
 * output. getNodeList saves the image under the web context and returns the markup of an image
 * gadget that points at it, while emit writes the PNG straight to a stream. Both paths first let
 * an optional Populater fill the gadget, then call generateJFreeChart. That method picks the chart
 * type from myParameter, and the chosen builder lays out the visible series or categories of
 * myData and colours them in order. Data must be set, by setData or by the populater, before
 * either render method is called; the parameter may be left unset and then defaults.
 */
package com.hp.vse.ui.glib;

import com.hp.vse.ui.glib.datamodel.Category;
import com.hp.vse.ui.glib.datamodel.CategoryData;
import com.hp.vse.ui.glib.datamodel.CategorySeries;
import com.hp.vse.ui.glib.datamodel.FilenameSequence;
import com.hp.vse.ui.glib.datamodel.YAxis;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.util.TableOrder;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class CategoryGraphG extends Gadget {

	private Populater myPopulater;
    private CategoryData myData; // Data used to generate the graph.
    private GraphParameter myParameter; //Parameter to control graph looks.
    
    /**
     * Create an empty graph; its data and parameter are set afterwards.
     * @param context The context of the current page.
     * @param name The name of the graph.
     */
    
	public CategoryGraphG(Context context, String name) {
		super(context, name);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.ui.glib.Gadget#getNodeList(org.w3c.dom.Document)
	 */
	@Override
	public NodeList getNodeList(Document document) {
        // The populater runs on every render, so data it sets replaces whatever setData stored
        // earlier.
        if (myPopulater != null) {
            myPopulater.populate(this);
            }
        // This check runs only when assertions are enabled; otherwise a missing data object
        // surfaces later as a NullPointerException while the dataset is built.
        assert myData != null;

        // The chart must be built before myParameter is read below, because generateJFreeChart
        // substitutes a default GraphParameter when none was set.
        JFreeChart chart = generateJFreeChart();

        ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

        // The sequence is asked for the context root even when the image goes into a subdirectory.
        String theFileName =  FilenameSequence. getNextFileSequence(getContext().getRealPath("."));
        String dir = null;
        String urlDir = null;
        // The disk path and the URL are built from the same directory so the written file and the
        // image link match; for example getDir() "charts" gives the real path of "charts" on disk
        // and contextPath + "/charts/" as the URL prefix.
        if (myParameter.getDir() == null) {
        	dir = getContext().getRealPath(".") + File.separatorChar;
        	urlDir = getContext().getContextPath() + '/';
        } else {
        	dir = getContext().getRealPath(myParameter.getDir()) + File.separatorChar;
        	urlDir = getContext().getContextPath() + '/' + myParameter.getDir() + '/';
        }
        
        try {
        	ChartUtilities.saveChartAsPNG(new File(dir, theFileName), chart, myParameter.getWidth(), myParameter.getHeight(), info);
        } catch (IOException e) {
            // A write failure is only reported to the context; the image gadget below is still
            // built with the same URL.
            getContext().addError("Unable to write the following file: " + e.getLocalizedMessage());
        }
        
        // IconG takes height before width here, the reverse of the order used when the PNG is
        // saved.
        IconG icon = new IconG(getContext(), 
        		this.getName()+"_img",
        		urlDir + theFileName,
        		myParameter.getHeight(),
        		myParameter.getWidth(),
        		myParameter.getTitle());
        return icon.getNodeList(document);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.ui.glib.Gadget#emit(java.io.OutputStream)
	 */
	@Override
	public void emit(OutputStream out) {
        if (myPopulater != null) {
            myPopulater.populate(this);
            }
        assert myData != null;

        JFreeChart chart = generateJFreeChart();

        // With a null stream the chart is still built, but nothing is written.
        if(out != null) {
        try {
			ChartUtilities.writeChartAsPNG(out, chart,
					myParameter.getWidth(), myParameter.getHeight());
		} catch (IOException e) {
			// The IOException is wrapped so emit keeps a signature without checked exceptions.
			throw new RuntimeException(e);
		}
        }

	}

    /**
     * Generate the actual JFreeChart data structure
     */
    private JFreeChart generateJFreeChart() {
    	JFreeChart chart = null;
    	
    	if(myParameter == null)
    		myParameter = new GraphParameter();
    	
    	// graph type 4 is the pie chart
    	if( myParameter.getGraphType() == GraphParameter.PIE)
    	{
	        chart = generatePieChart();
    	} else 
    	{
    		chart = generateBarChart();
    	}
    	// The cast holds because both chart builders ask the factory for a legend.
    	StandardLegend legend = (StandardLegend) chart.getLegend();
    	legend.setBackgroundPaint(myParameter.getPlotBackgroundColor());
    	
        return chart;
	}

    /** 
     * Generate the DataSet for the JFreeChart.
     * 
     * This method reads the myData object and generates the appropriate DataSet for the 
     * JFreeChart object.
     * 
     * @return The DefaultCategoryDataset object for JFreeChart usage.
     */
    private DefaultCategoryDataset generateDataset() {
    
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        // DefaultCategoryDataset.addValue takes (value, rowKey, columnKey). For bars grouped by
        // category, rows are visible series and columns are categories, so each series gets one
        // bar in every category group. The pie branches swap the keys.
        if (myData.isGroupbyCategory()) {
        	for (int i=0; i<myData.getCategoryCount(); i++) {
        		String theCategory = myData.getOneCategory(i).getLabel();
               	for (int j=0; j<myData.getSeriesCount(); j++ ) {
                    CategorySeries s = myData.getOneSeries(j);
                    if (s.isVisible()) {
	                    if(myParameter.getGraphType() == GraphParameter.PIE)
	                    {
	                    	dataset.addValue(s.getValue(i), theCategory, s.getLabel());
	                    } else {
		                    dataset.addValue(s.getValue(i), s.getLabel(), theCategory);
	                    }
                    }
                    }
                }
        } else {
               	// Here only categories are filtered by visibility; every series becomes a row for
               	// bars or a column for pies. If two visible entries share a label, the later
               	// addValue call replaces the earlier value.
               	for (int i=0; i<myData.getSeriesCount(); i++ ) {
               		String theSeries = myData.getOneSeries(i).getLabel();
               	    for (int j=0; j<myData.getCategoryCount(); j++) {
               	    	Category c = myData.getOneCategory(j);
               	    	if (c.isVisible()) {
        	                if(myParameter.getGraphType() == GraphParameter.PIE)
        	                {
        	                	dataset.addValue(myData.getOneSeries(i).getValue(j), theSeries, c.getLabel());                    	
        	                } else {
        	                    dataset.addValue(myData.getOneSeries(i).getValue(j), c.getLabel(), theSeries);
        	                    }
               	    	} 
               	    }
               	}
        }
        return dataset;        
    }

    /**
     * Generate Bar Chart
     * 
     * @return The bar chart.
     */
    private JFreeChart generateBarChart() {
    	JFreeChart chart = null;

       DefaultCategoryDataset dataset = generateDataset();
                       
        //The y axis label comes from the first y axis
        String yAxisLabel = null;
        // With no y axis defined, the range axis has no label.
        if(myData.getYAxisList().size() >= 1) {
        	yAxisLabel = ((YAxis) myData.getYAxisList().get(0)).getLabel();
            }

        chart = ChartFactory.createBarChart(
        		myParameter.getTitle(), // the chart title
                myParameter.getXAxisLabel(), // the x axis label
                yAxisLabel, // the y axis label
                dataset, // the series data
                PlotOrientation.VERTICAL, // plot Orientation
                true, // show legend
                true, // use tooltips?
                false); // configure chart to generate URLs?
        
        // Renderer series indexes follow dataset rows. Those rows are the visible series when
        // grouped by category, and the visible categories otherwise.
        if (myData.isGroupbyCategory()) {
        	CategoryPlot p = chart.getCategoryPlot();
        	CategoryItemRenderer renderer = p.getRenderer();
        	// n advances for each visible series, and it is used as the renderer's row index.
        	// Dataset rows are the visible series in their original order.
        	int n = 0;
        	for( int i=0; i<myData.getSeriesCount(); i++) {
        		CategorySeries series = myData.getOneSeries(i);
        		if (series.isVisible()) {
	        		Color c = series.getColor();
	        		if (c != null) {
	        			renderer.setSeriesPaint(n, c);
	        			}
	        		n++;
        			}
        		// Unlike the colour step, this check also covers hidden series. All series share
        		// the one range axis, so the last series with a positive maximum sets the bounds,
        		// and a maximum of 0 or less leaves auto-ranging in place.
        		if (series.getYAxis().getYAxisMax() > 0) {
        			NumberAxis yAxis = (NumberAxis) p.getRangeAxis();
        			yAxis.setUpperBound(series.getYAxis().getYAxisMax());
        			yAxis.setLowerBound(series.getYAxis().getYAxisMin());
        		}
        			
        	}
        } else {
            CategoryPlot p = chart.getCategoryPlot();
            CategoryItemRenderer renderer = p.getRenderer();
            int n = 0;
            
            // A category with a null colour keeps the renderer's default paint at its index, and n
            // still advances.
            for( int i=0; i<myData.getCategoryCount(); i++)
            {
            	Category category = myData.getOneCategory(i);
            	if( category.isVisible()) {
                	Color c = category.getColor();
                	if( c != null) {
                		renderer.setSeriesPaint(n, c);
                    } 
                	n++;
            	}            	
            }
        }

        return chart;
	}

    /**
     * Generate Pie Chart 
     * 
     * @return The multiple pie chart.
     */
    private JFreeChart generatePieChart() {
    	JFreeChart chart = null;

        // TableOrder.BY_ROW below draws one pie per dataset row. Grouped by category, that means
        // one pie per category, with the visible series as sections. Otherwise it means one pie
        // per series, with the visible categories as sections.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        if (myData.isGroupbyCategory()) {
        	for (int i=0; i<myData.getCategoryCount(); i++) {
        		String theCategory = myData.getOneCategory(i).getLabel();
               	for (int j=0; j<myData.getSeriesCount(); j++ ) {
                    CategorySeries s = myData.getOneSeries(j);
                    if (s.isVisible()) {
	                    dataset.addValue(s.getValue(i), theCategory, s.getLabel());
                    } 
                }
        	}
        } else {
               	for (int i=0; i<myData.getSeriesCount(); i++ ) {
               		String theSeries = myData.getOneSeries(i).getLabel();
               	    for (int j=0; j<myData.getCategoryCount(); j++) {
                    	Category c = myData.getOneCategory(j);
                    	if (c.isVisible()) {
       	                    dataset.addValue(myData.getOneSeries(i).getValue(j), theSeries, c.getLabel());                    	
                    	}
               	    }
               	}
        }

        chart = ChartFactory.createMultiplePieChart(
        		myParameter.getTitle(), 
                dataset, 
                TableOrder.BY_ROW,
                true, 
                true, 
                false);
        
        if (myData.isGroupbyCategory()) {

			MultiplePiePlot plot = (MultiplePiePlot) chart.getPlot();
			// All the small pies are drawn from this single template chart, so section paints set
			// on its plot apply to every pie.
			JFreeChart pieChart = plot.getPieChart();
			PiePlot p = (PiePlot) pieChart.getPlot();

			int n = 0;
			// Section indexes count only visible series. For example, with A visible, B hidden and
			// C visible, A gets index 0 and C gets index 1, matching the order in which their
			// columns were added.
			for (int i = 0; i < myData.getSeriesCount(); i++) {
				CategorySeries series = myData.getOneSeries(i);
				if (series.isVisible()) {
					Color c = series.getColor();
					if (c != null) {
						p.setSectionPaint(n, c);
					}
					n++;
				}
			}
        } else {
			MultiplePiePlot plot = (MultiplePiePlot) chart.getPlot();
			JFreeChart pieChart = plot.getPieChart();
			PiePlot p = (PiePlot) pieChart.getPlot();

			int m = 0;
			// As with series, m counts only visible categories, so the colour indexes stay in step
			// with the pie sections.
			for (int i = 0; i < myData.getCategoryCount(); i++ ) {
            	Category category = myData.getOneCategory(i);
            	if (category.isVisible()) {
					Color c = category.getColor();
					if (c != null) {
						p.setSectionPaint(m, c);
					}
					m++;
            	}
			}
			

        }

    	return chart;
	}

	/**
	 * The data is only stored here. It is read again on every render, so later changes to the same
	 * object show up in the next chart.
	 */
	public void setData(CategoryData data) {
		myData = data;
	}

	public CategoryData getData() {
		return myData;
	}

	/**
     * @param param The parameter controlling the graph looks.
     */
    public void setParameter(GraphParameter param) {
        // Null is allowed; the next render replaces it with a default GraphParameter.
        myParameter = param;
    }
    
/**
     * @return The parameter controlling the graph looks.
     */
    public GraphParameter getParameter() {
        return myParameter;
    }

    public void setPopulate(Populater pop) {
    	// The populater is called at the start of both getNodeList and emit; a null value turns
    	// that step off.
    	myPopulater = pop ;
    	}
}
