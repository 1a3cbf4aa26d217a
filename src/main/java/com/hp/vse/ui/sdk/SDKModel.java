/*
 * Holds left and right row counts; both start at zero and nothing here changes them.
 */
package com.hp.vse.ui.sdk;

public class SDKModel
{

	private int leftNumRows=0;
	private int rightNumRows=0;

	public SDKModel()
	{
	}

	public int getLeftRows()
	{
		return leftNumRows;
	}
	public int getRightRows()
	{
		return rightNumRows;
	}


}
