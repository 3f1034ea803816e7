// Stand-in for github.chenupt multiplemodel's PagerModelManager (no registry serves it): the pages' fragments and their titles, in order.
package github.chenupt.multiplemodel.viewpager;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PagerModelManager {
    final List<Fragment> fragments = new ArrayList<Fragment>();
    final List<String> titles = new ArrayList<String>();

    public PagerModelManager addCommonFragment(List<Fragment> fragments, List<String> titles) {
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
        return this;
    }
}
