/*
 * Keeps a tab container and the context taken from it. The constructor needs a non-null container
 * and then calls init, which has no body.
 */
package com.example.a.petbnb.main;

import android.content.Context;
import android.widget.LinearLayout;

public class HomeTabUtil {

	LinearLayout llTab;
	private final Context context;

	public HomeTabUtil(LinearLayout llTab) {

		this.llTab = llTab;
		this.context = this.llTab.getContext();
		init();
	}

	private void init() {



	}

}
