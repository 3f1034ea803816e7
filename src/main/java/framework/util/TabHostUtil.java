/*
 * Builds the tabs of a FragmentTabHost found inside a fragment's view, one tab per fragment class,
 * each with an inflated indicator showing an icon. The constructors only store their arguments;
 * initTabHost does the work and keeps the host in a field, so getTabHost returns null until it has
 * run. Names, icon ids and fragment classes are matched by index, so the name and icon arrays need
 * at least as many entries as there are fragment classes.
 */
package framework.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.aa.android.framework.R;

public class TabHostUtil {
	private TabHost.TabSpec tabSpec;
	private Context context;
	private Fragment fragment;
	private Bundle bundle;
	private FragmentTabHost tabHost;
	
	private Class[] fragments;
	private String[] fragmentNames;
	private int[] tabImageIds;
    /**
     * Background resource for the tab bar; 0, as left by the first constructor, falls back to
     * plain white.
     */
    private int bgDrawable;

	public FragmentTabHost getTabHost() {
		return this.tabHost;
	}
	
	public TabHostUtil(Fragment fragment, Class[] fragments,
			int[] tabImageIds, String[] fragmentNames, Context context) {
		this.fragment = fragment;
		this.fragments = fragments;
		this.tabImageIds = tabImageIds;
		this.fragmentNames = fragmentNames;
		this.context = context;
	}


    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public TabHostUtil(Fragment fragment,
                       Class[] fragments, String[] fragmentNames, int[] tabIconResId,
                       Context context,int bgDrawable) {
        this.fragment = fragment;
        this.fragments = fragments;
        this.fragmentNames = fragmentNames;
        this.tabImageIds = tabIconResId;
        this.context = context;
        this.bgDrawable = bgDrawable;
    }

	@TargetApi(Build.VERSION_CODES.DONUT)
	public FragmentTabHost initTabHost(View view) {

		tabHost = (FragmentTabHost) view.findViewById(R.id.fragment_tab_host);
		// Without the host in the given view, initTabHost adds no tabs and returns null.
		if (tabHost == null) {
			new TabHostNotFoundException("fragmentTabHost not found!");
			return null;
		}
		// Tab fragments are managed by the host fragment's child fragment manager and shown in the
		// container with id realtabcontent.
		tabHost.setup(context.getApplicationContext(),
				fragment.getChildFragmentManager(), R.id.realtabcontent);

		LoggerUtils.infoN("msg", "  //" + fragments.length + "   //"
				+ tabImageIds.length);
		for (int i = 0, len = fragments.length; i < len; i++) {

			tabSpec = tabHost
					.newTabSpec(fragmentNames[i])
					.setIndicator(getBgImage(i));
			tabSpec.setContent(new MainContentFactory(context
					.getApplicationContext()));

			// The bundle field is set only on the first pass and never cleared, so every tab
			// receives the host fragment's arguments.
			if (i == 0) {
				bundle = fragment.getArguments();
			}
			tabHost.addTab(tabSpec, fragments[i], bundle);
		}
        // Dividers are configured only above API level 10; the value 0 turns them all off.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            tabHost.getTabWidget().setShowDividers(0);
        }
		if(bgDrawable > 0){
			tabHost.getTabWidget().setBackgroundResource(bgDrawable);
		} else {
            tabHost.getTabWidget().setBackgroundColor(view.getContext().getResources().getColor(R.color.white));
        }
		
		return tabHost;
	}

	private View getBgImage(int i) {
		// Inflated with a null root, so the layout's root layout params are not applied; the name
		// is set on the text view but it stays hidden, leaving only the icon visible.
		View view = LayoutInflater.from(context).inflate(
		        R.layout.fragment_tabhost_tab,null);
				
		ImageView iv = (ImageView) view.findViewById(R.id.tab_iv);
		iv.setBackgroundResource(tabImageIds[i]);
		TextView tabText = (TextView) view.findViewById(R.id.tab_text);
		
		tabText.setVisibility(View.GONE);
		
		tabText.setText(fragmentNames[i]);
		return view;
	}
	
	/** @see TabHost.TabContentFactory */
	class MainContentFactory implements TabHost.TabContentFactory {
		private Context context;

		public MainContentFactory(Context context) {
			this.context = context;
		}

		/**
		 * @see TabHost.TabContentFactory#createTabContent(String)
		 */
		public View createTabContent(String paramString) {
			// Returns a new empty View for every tab tag, so the spec carries no content of its
			// own.
			return new View(this.context);
		}
	}
	
	class TabHostNotFoundException extends Exception {

		TabHostNotFoundException(String detailMessage) {
			super(detailMessage);
		}
	}
}
