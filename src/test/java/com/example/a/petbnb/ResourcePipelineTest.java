/*
 * Runs the app's own dialog and tab-building code under Robolectric and checks that the resources
 * it reads resolve to the expected texts. One test shows a LoadingDialog on a bare activity and
 * compares its message view. The other adds a Host fragment whose view creation builds a
 * FragmentTabHost through TabHostUtil.
 */
package com.example.a.petbnb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.ui.LoadingDialog;

import framework.util.TabHostUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The linked resources answer to the ids of the committed R.java, through the program's own code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcePipelineTest {

    @Test
    public void loadingDialogShowsTheWaitingString() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoadingDialog(activity).show();
        Dialog shown = ShadowDialog.getLatestDialog();
        TextView message = (TextView) shown.findViewById(android.R.id.message);
        // The message is checked against the string resource and also as a literal, so either a
        // wrong resource id or wrong text fails.
        assertEquals(activity.getString(R.string.wating), message.getText().toString());
        assertEquals("请稍候…", message.getText().toString());
    }

    /**
     * Empty fragment used as the content of every tab.
     */
    public static class Page extends Fragment {
    }

    public static class Host extends Fragment {
        FragmentTabHost tabHost;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return inflater.inflate(R.layout.main_tab_fragment, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle state) {
            // Classes and icons are parallel arrays of three, matching the three tabs asserted
            // below.
            String[] names = getResources().getStringArray(R.array.tab_names);
            tabHost = new TabHostUtil(this, new Class[]{Page.class, Page.class, Page.class},
                    new int[]{R.drawable.tab_index, R.drawable.ent, R.drawable.tab_massage}, names, getActivity())
                    .initTabHost(view);
        }
    }

    @Test
    public void tabHostUtilBuildsOneTabPerNameFromTheTabLayout() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        // commitNow runs the transaction synchronously, so onViewCreated has set tabHost before
        // the asserts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        assertNotNull(host.tabHost);
        assertEquals(3, host.tabHost.getTabWidget().getTabCount());
        // Index 1 is the second tab, and its label comes from the tab_names array.
        TextView label = (TextView) host.tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_text);
        assertEquals("寄养家庭", label.getText().toString());
    }
}
