package com.hp.vse.ui.glib.datamodel;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

/**
 * This class represent the category data for bar chart and pie chart in a data
 * model. In the class, several categories can be defined in a category series.
 * A category series has one to n category values. A user creates a <code>CategoryData</code>
 * instance, and then adds a category series to it via <code>addSeries()</code>.
 * The user can also specify the values via <code>setOneValue()</code> or
 * <code>addOneValue()</code> after <code>addSeries()</code> gets called.
 * <CODE><PRE>
 *   CategoryData cateData = new CategoryData();
 *   cateData.addCategory("Jan");
 *   cateData.addCategory("Feb");
 *	 cateData.addCategory("March");
 *
 *   cateData.addSeries("Revenue", new YAxis("revenue (million $)"));
 *
 *   // add the values for the 3 categories in the first series with index = 0.
 *   cateData.setOneValue(0, 0, new Double(50));
 *   cateData.setOneValue(0, 1, new Long(45));	 		 
 *	 cateData.setOneValue(0, 2, 65);	 		 
 *
 *   cateData.addSeries("Cost", new YAxis("cost (million $)"));
 *
 *   // add the values for the 3 categories in the second series with index = 1.
 *   cateData.addOneValue(1, 40);
 *   cateData.addOneValue(1, 25);	 		 
 *	 cateData.addOneValue(1, 45);	 		 	  
 * </PRE></CODE>
 * @see CategorySeries
 */
public class CategoryData extends GraphData {
	/**
	 * Series positions are the indexes callers use. Nothing in this class removes or reorders
	 * entries, so an index returned by addSeries stays valid for the life of this object.
	 */
	private List myCategorySeries; // List of CategorySeries in this graph
	/**
	 * Categories keep insertion order and their positions are the category indexes. The number of
	 * categories is never checked against the number of values held by any series.
	 */
	private List myCategoryItems; // List of Category in this graph
	/**
	 * Starts true. setCategoryVisible sets it to false and setSeriesVisible sets it back to true,
	 * so whichever of them last found an existing item decides the grouping.
	 */
	private boolean myIsGroupByCategory = true;

	/**
	 * The constructor
	 */
	public CategoryData() {
		myCategorySeries = new Vector();
		myCategoryItems = new Vector();
	}

	/**
	 * To set the visibility of all data series.
	 */
	public void setAllSeriesVisible(boolean isOn) {
		// Unlike setSeriesVisible, this loop leaves the group-by flag as it is.
		for (int i = 0; i < myCategorySeries.size(); i++) {
			CategorySeries item = (CategorySeries) myCategorySeries.get(i);
			item.setVisible(isOn);
		}
	}

	/**
	 * To set the visibility of all Category.
	 */
	public void setAllCategoryVisible(boolean isOn) {
		// Unlike setCategoryVisible, this loop leaves the group-by flag as it is.
		for (int i = 0; i < myCategoryItems.size(); i++) {
			Category item = (Category) myCategoryItems.get(i);
			item.setVisible(isOn);
		}
	}

	/**
	 * Add a category to the graph. The <code>index</code> of the category in
	 * the graph is returned.
	 * 
	 * @param label
	 *            The label for this category
	 * @return The index of this category, it is 0-based. For example, if one
	 *         category is added, the index is 0. If another category is added,
	 *         the index is 1.
	 */
	public int addCategory(String label) {
		// The size taken before the add is the new index, so the first category gets 0 and the
		// third gets 2. Labels are not checked, so a repeated label adds a second category that
		// getCategoryIndex never returns.
		int indexVal = myCategoryItems.size();

		Category item = new Category(label);
		myCategoryItems.add(item);
		return indexVal;
	}

	/**
	 * Add a new data series to this category data. The data series is represented by the
	 * <code>CategorySeries</code> class. This method returns the new index of the series
	 * after being added into the graph. The new added series is 
	 * associated with one <code>YAxis</code>. A data series can have multiple categories.
	 *	 
	 * @param seriesLabel
	 *            The label associated with this series
	 *
	 * @param yAxis
	 *            the YAxis that this series is associated with.
	 * 
	 * @return The index of this series, it is 0-based. For example, if this is added
	 *         to an empty CategoryData, 0 is returned.
	 * @see CategorySeries
	 */
	public int addSeries(String seriesLabel, YAxis yAxis) {
		// Same rule as addCategory: the list size before the add becomes the new series index.
		int indexVal = myCategorySeries.size();

		CategorySeries item = new CategorySeries(seriesLabel);
		// The axis is registered with the graph before the series holds it. A null axis, or one
		// equal to an axis already registered, is not added again, but the series still keeps the
		// reference passed in.
		addYAxis(yAxis);
		item.setYAxis(yAxis);
		
		myCategorySeries.add(item);
		return indexVal;
	}

	/*****************************************************************************
	 * Query this data series *
	 *****************************************************************************/

	/**
	 * Get the index of a category in this graph	 
	 * @param label
	 *            The label associated with this category
	 * @return
	 *      	the index of this category, -1 if not found
	 */
	public int getCategoryIndex(String label) {
		// A null label returns -1 at once, so a category created with a null label can never be
		// found by label.
		int indexVal = -1;
		if (label == null)
			return indexVal;
		for (int i = 0; i < myCategoryItems.size(); i++) {
			Category cateItem = (Category) myCategoryItems.get(i);
			// The scan stops at the first equal label, so with duplicate labels the lowest index
			// wins.
			if (label.equals(cateItem.getLabel())){
				indexVal = i;
				break;
			}
		}

		return indexVal;
	}


	/*****************************************************************************
	 * Data setting and retrieving *
	 *****************************************************************************/

	/**
	 * Set a double value for a category.
	 * The data series that needs to set the value is specified
	 * by the <code>Index</code> they had been added to this data model. 
	 * The category the value is added to is specified by its <code>index</code>.	 
	 * @param seriesIndex
	 *            the index of a data series, 0-based value=series(index)
	 * @param categoryIndex
	 *            the index of a category.
	 * @param value
	 *            the value to add 
	 */
	public void setOneValue(int seriesIndex, int categoryIndex, double value) {
		// For an index past the last series, getOneSeries returns null and the value is dropped
		// without any error. The category index is passed on to CategorySeries unchecked.
		CategorySeries item = getOneSeries(seriesIndex);
		if (item != null)
			item.setValue(categoryIndex, value);

	}

	/**
	 * Set a <code>Number</code> value for a category.
	 * The data series that needs to set the value is specified
	 * by the <code>Index</code> they had been added to this data model. 
	 * Value has to be an instance of the <code>Number</code> class.
	 * The category the value is added to is specified by its <code>index</code>.	 
	 * @param seriesIndex
	 *            the index of a data series, 0-based value=series(index)
	 * @param categoryIndex
	 *            the index of a category.
	 * @param value
	 *            the value to add    
	 */
	public void setOneValue(int seriesIndex, int categoryIndex, Number value) {
		CategorySeries item = getOneSeries(seriesIndex);
		if (item != null)
			item.setValue(categoryIndex, value);
	}

	/**
	 * Add a value for a category to the current series. The data series that
	 * needs to set the value is specified by the <code>Index</code> they had
	 * been added to this data model. The added value will be added to the
	 * current <code>Series</code>.
	 * @param seriesIndex
	 *            the index of a data series, 0-based value=series(index)
	 * @param value
	 *            the value to add 
	 */
	public void addOneValue(int seriesIndex, double value) {
		// No category index is given here; where the value lands is decided by
		// CategorySeries.addValue.
		CategorySeries item = getOneSeries(seriesIndex);
		if (item != null)
			item.addValue(value);
	}

	/**
	 * Add a value for a category to the current series. The data series that
	 * needs to set the value is specified by the <code>Index</code> they had
	 * been added to this data model. The added value will be added to the
	 * current <code>Series</code>.
	 * @param seriesIndex
	 *            the index of a data series, 0-based value=series(index)
	 * @param value
	 *            the value to add Value has to be an instance of the
	 *            <code>Number</code> class. 
	 */
	public void addOneValue(int seriesIndex, Number value) {
		CategorySeries item = getOneSeries(seriesIndex);		
		if (item != null)
			item.addValue(value);
	}

	/**
	 * To set a Category visible / unvisible. Only when a category is visible, it will
	 * be drawn on the chart. By default an added category is visible.  
	 * 
	 * @param categoryIndex
	 *            Category[categoryIndex] will be set.
	 * @param isOn
	 *            is or not visible. <code>true</code> means visible. <code>
	 *            false</code> means unvisible. 
	 */
	public void setCategoryVisible(int categoryIndex, boolean isOn) {
		Category item = getOneCategory(categoryIndex);
		if (item != null) {
			// Grouping switches to series mode only when the index hits an existing category. An
			// out-of-range index leaves both the flag and every category unchanged.
			setGroupbyCategory(false);
			item.setVisible(isOn);
		}
	}

	/**
	 * To set the color for a <code>CategorySeries</code>. Only when a CategorySeries item
	 * is visible, it will be drawn on the chart. By default an added category series is visible.
	 * @param index  the index of a dataseries, 0-based value=series(index)
	 * @param color the color
	 */
	public void setSeriesColor(int index, Color color) {
		CategorySeries item = getOneSeries(index);
		if (item != null) {
			item.setColor(color);
		}
	}

	/**
	 * To set the color for a category. Only when a category is visible, it will be drawn on
	 * the chart. By default an added data series is visible.
	 * @param categoryIndex Category[categoryIndex] will be set.
	 * @param color the color
	 */
	public void setCategoryColor(int categoryIndex, Color color) {
		Category item = getOneCategory(categoryIndex);
		if (item != null) {
			item.setColor(color);
		}
	}

	/**
	 * To set a dataseries
	 * visible / unvisible. Only when a series is visible, it will be drawn
	 * on the chart. By default an added data series is visible.
	 * @param seriesIndex Series[seriesIndex] will be set.
	 * @param isOn  is or not visible. <code>true</code> means
	 *            visible. <code>false</code> means unvisible.
	 */
	public void setSeriesVisible(int seriesIndex, boolean isOn) {
		CategorySeries item = getOneSeries(seriesIndex);
		if (item != null) {
			// Mirror of setCategoryVisible: a found series switches grouping back to category mode
			// before its visibility changes.
			setGroupbyCategory(true);
			item.setVisible(isOn);
		}
	}

	/**
	 * Add all the values for a data series by using an array of double. The data series that
	 * needs to set the value is specified by the <code>Index</code> they had
	 * been added to this data model. Each value in the array is mapped to a category.
	 * For example, values[0] is set to the first catergory, values[1] is set to 
	 * the second category, etc.
	 * 
	 * @param seriesIndex
	 *            the index of a data series, 0-based value=series(index) is used.
	 * @param values
	 *            values to add
	 */
	public void addSeriesValues(int seriesIndex, double[] values) {
		// Checked only when assertions are enabled; see getOneSeries for what a negative index
		// does without them.
		assert (seriesIndex >= 0);
		CategorySeries item = getOneSeries(seriesIndex);
		if (item != null)
			item.addValues(values);
	}

	/**
	 * Add all the values for a data series by using an array of float. The data series that
	 * needs to set the value is specified by the <code>Index</code> they had
	 * been added to this data model. Each value in the array is mapped to a category.
	 * For example, values[0] is set to the first catergory, values[1] is set to 
	 * the second category, etc.
	 * 
	 * @param seriesIndex
	 *            the index of a data series, 0-based value=series(index) is used.
	 * @param values
	 *            values to add
	 */	
	public void addSeriesValues(int seriesIndex, float[] values) {
		assert (seriesIndex >= 0);
		CategorySeries item = getOneSeries(seriesIndex);
		if (item != null)
			item.addValues(values);
	}

	/**
	 * Set the values for a data series starting from an arbitrary category. An array of double
	 * is used to hold the values that will be set. The data series that
	 * needs to set the value is specified by the <code>Index</code> they had
	 * been added to this data model. Each value in the array is mapped to a category.
	 * 
	 * @param seriesIndex
	 *            the index of a data series, 0-based value=series(index) is used.
	 * @param startCategory the index of the category to add the first value of this <code>values</code>
	 * @param values
	 *            values to add
	 */	
	public void setSeriesValues(int seriesIndex, int startCategory, double[] values) {
		assert (seriesIndex >= 0);
		CategorySeries item = getOneSeries(seriesIndex);
		if (item != null)
			item.setValues(startCategory, values);
	}

	/**
	 * Set the values for a data series starting from an arbitrary category. An array of float
	 * is used to hold the values that will be set. The data series that
	 * needs to set the value is specified by the <code>Index</code> they had
	 * been added to this data model. Each value in the array is mapped to a category.
	 * 
	 * @param seriesIndex
	 *            the index of a data series, 0-based value=series(index) is used.
	 * @param startCategory the index of the category to add the first value of this <code>values</code>
	 * @param values
	 *            values to add
	 */		
	public void setSeriesValues(int seriesIndex, int startCategory, float[] values) {
		assert (seriesIndex >= 0);
		CategorySeries item = getOneSeries(seriesIndex);
		if (item != null)
			item.setValues(startCategory, values);
	}

	/**
	 * Set the values for a data series starting from an arbitrary category. A list
	 * containing the values to set is used to be passed into this function.
	 * The data series that
	 * needs to set the value is specified by the <code>Index</code> they had
	 * been added to this data model. Each value in the list is mapped to a category.
	 * 
	 * @param seriesIndex
	 *            the index of a data series, 0-based value=series(index) is used.
	 * @param startCategory the index of the category to add the first value of this <code>values</code>
	 * @param values
	 *            values to add Each value has to be an instance of the
	 *            <code>Number</code> class.
	 */		
	public void setSeriesValues(int seriesIndex, int startCategory, List values) {
		assert (seriesIndex >= 0);
		CategorySeries item = getOneSeries(seriesIndex);
		if (item != null)
			item.setValues(startCategory, values);
	}

	/**
	 * Add all the values for a data series by using a list containing values. The data series that
	 * needs to set the value is specified by the <code>Index</code> they had
	 * been added to this data model. Each value in the list is mapped to a category.
	 * 
	 * @param seriesIndex
	 *            the index of a data series, 0-based value=series(index) is used.
	 * @param values
	 *            values to add.
	 */		
	public void addSeriesValues(int seriesIndex, List values) {
		assert (seriesIndex >= 0);
		CategorySeries item = getOneSeries(seriesIndex);		
		if (item != null)
			item.addValues(values);
	}

	/**
	 * To get the index of a data series.
	 * @param label The label associated with this series
	 * @return the index of this series, 0 based. If no such series in the graph, -1 is returned.
	 */
	public int getSeriesIndex(String label) {
		int returnVal = -1;

		// Null returns -1 without scanning; otherwise the first series with an equal label wins.
		if (label == null)
			return returnVal;

		for (int i = 0; i < myCategorySeries.size(); i++) {
			CategorySeries sItem = (CategorySeries) myCategorySeries.get(i);
			if (label.equals(sItem.getLabel())) {
				returnVal = i;
				break;
			}
		}
		return returnVal;
	}

	/**
	 * Set it to be true/false to display the data group by Category or Series.
	 * <code>setCategoryVisible</code> sets it to false and
	 * <code>setSeriesVisible</code> sets it to true. This method affects the graph drawing.
	 * @param isTrue
	 *            To set it to be true/false to display the data group by
	 *            Category or Series. By default, it was set to group by
	 *            Category.
	 */
	public void setGroupbyCategory(boolean isTrue) {
		// Only the flag changes; the visibility of categories and series stays as it is.
		myIsGroupByCategory = isTrue;
	}

	/**
	 * @return If it is group by Category in the graph.
	 */
	public boolean isGroupbyCategory() {
		return myIsGroupByCategory;
	}

	/*****************************************************************************
	 * Internal class manipulation *
	 *****************************************************************************/

	/**
	 * Get the number of categories in this graph.
	 * 
	 * @return The total number of categories
	 */
	public int getCategoryCount() {
		return myCategoryItems.size();
	}

	/**
	 * Get the Category at an index.
	 * 
	 * @param index
	 *            Index of the Category
	 * @return The indexed <code>Category</code> in this graph, null if the index is out of range
	 */
	public Category getOneCategory(int index) {
		// An index at or past the size returns null. A negative index fails the assertion when
		// assertions are enabled, and returns null without them.
		assert (index >= 0);
		if (index >= 0 && index < myCategoryItems.size())
			return (Category) myCategoryItems.get(index);

		return null;
	}

	/**
	 * Retrieves the total number of data series in this model.
	 * @return the total number of series.
	 * 
	 */
	public int getSeriesCount() {
		return myCategorySeries.size();
	}

	/**
	 * Get the CategorySeries[index].
	 * 
	 * @param index
	 *            Index of the Series
	 * @return The indexed Series in this graph, null if the index is out of range
	 */
	public CategorySeries getOneSeries(int index) {
		// Every setter in this class relies on this null to ignore an unknown series. A negative
		// index behaves as in getOneCategory.
		assert (index >= 0);
		if (index >= 0 && index < myCategorySeries.size()) {
			return (CategorySeries) myCategorySeries.get(index);
		}
		return null;
	}

}
