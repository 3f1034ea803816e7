package com.example.a.petbnb.ui.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for an activity hosting a SlidingMenu; the behind view can be given by layout id or as
 * a view, optionally with layout params.
 */
public abstract interface SlidingActivityBase {

	public abstract void setBehindContentView(int id);

	public abstract void setBehindContentView(View v);

	public abstract void setBehindContentView(View v, ViewGroup.LayoutParams params);

	public abstract SlidingMenu getSlidingMenu();

	public abstract void setSlidingActionBarEnabled(boolean enabled);

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	public abstract void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public abstract void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	public abstract void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary menu view.
	 */
	public abstract void showSecondaryMenu();

}
