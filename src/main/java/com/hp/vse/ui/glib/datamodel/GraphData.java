package com.hp.vse.ui.glib.datamodel;

import java.util.List;
import java.util.Vector;

/**
 * This is the class that represents a chart in the graph library. A chart is represented
 * by a data model. It provides a generic set of routines to manipulate a data model in a 
 * chart. This class is not for the user to directly create instances. The class is for
 * inheritance by other graph classes.
 */
abstract public class GraphData {

    private  boolean myIsControlOn = false; // By default, it is better not on
    /**
     * Shared by all series. getYAxisList returns this same list, so changes made through it change
     * the model.
     */
    private  List myYAxes; //List of YAxis for this graph
    
    /**
     * constrcutor
     *
     */
    GraphData() {        
		// Package-private, so only classes in this package can create subclasses.
		myYAxes = new Vector();		
    } 
    
    /**
	 * To set the visibility of all data series. This is a pure virtual function. 
	 */ 
     public  abstract void setAllSeriesVisible(boolean isOn);
    
    /**
     * Sets the flag for adding a simple control panel for this chart. 
     * The control panel is an extended function for user interaction
     * with the chart. The control panel provides buttons to manipulate
     * the view of the chart, for example zoom in, zoom out, auto fit, etc.
     * @param isOn whether to have a control panel created for this chart.
     * <code>true</code> - create a control panel.
     * <code>false</code> - does not create a control panel.  
     */
    public void setControl(boolean isOn){
    	myIsControlOn = isOn;
    }
    
    /**
     * Get the flag for adding a simple control panel for this chart.
     * @return whether a control panel will be created for this chart.
     * <code>true</code> - a control panel. will be created.
     * <code>false</code> - a control panel. will not be created.
     */
    public boolean isControlOn(){
    	return myIsControlOn;
    }        
    
    /** 
     * Get the list of <code>YAxis</code> that are used by this data model. The <code>YAxis</code>
     * could be in the type of <code>NumberAxis</code> of <code>DateAxis</code>
     * @return a list of <code>YAxis</code>
     * @see YAxis
     */
	public List getYAxisList(){
	    return myYAxes;
	}
    
	/**
	 * Check if a YAxis is in the list of YAxes used by this graph.
	 * The check is based on <code>equals</code>.
	 * 
	 * @param axis the YAxis to be checked
	 * @return true if it is in the list, i.e. it is already created for this graph,
	 * false if it is not in the list. 
	 */
	public boolean isYAxisIn(YAxis axis){
		YAxis oneY = null;
		for (int i=0; i< myYAxes.size(); i++){
			oneY  = (YAxis)myYAxes.get(i);
			// Matching uses equals, not identity, so two distinct but equal axes count as one.
			if(oneY.equals(axis))
				return true;
		}
		return false;
	}
	
	/**
	 * Add the YAxis to the list if it 
	 * 1. not already added to the list
	 * 2. it is not null
	 * Called by subclass. Because YAxis may be associated
	 * with a series, so this method is called by add series.
	 * @param axis
	 */
	public void addYAxis(YAxis axis){
		// Null and equal duplicates are skipped, so each axis appears once, in order of first
		// registration. Nothing removes entries, so an axis stays listed after no series uses it.
		if(axis != null && !isYAxisIn(axis)){
			myYAxes.add(axis);
		}		
	}
}
