/*
 * Callback that receives a tab position and returns a boolean to the caller.
 */
package com.example.a.petbnb.ui.springindicator;

public interface TabClickListener {

    public boolean onTabClick(int position);

}
