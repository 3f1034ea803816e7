/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.example.a.petbnb.module.video.util;

public class RecordUtil
{
	public RecordUtil()
	{
		
	}
}
