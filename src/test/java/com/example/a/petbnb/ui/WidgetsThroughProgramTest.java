/*
 * Runs the program's widgets inside bare Robolectric activities and checks them through their
 * views: WheelUtil's area wheel dialog under drags, a PagerSlidingTabStrip set up by StriptUtil
 * against a three-page pager, the sliding menu built by SlidingContentUtil, SectionTool's pinyin
 * letters and CommentListAdapter's row recycling. drag sends one down, move and up gesture, texts
 * flattens every TextView in a view tree into one string, and find returns the first view of a
 * given class in depth-first order.
 */
package com.example.a.petbnb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewAbove;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewBehind;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.SlidingContentManager;
import com.example.a.petbnb.ui.springindicator.CustomTabLayout;
import com.example.a.petbnb.ui.wheel.entity.AreaEntity;
import com.example.a.petbnb.ui.wheel.util.WheelUtil;
import com.example.a.petbnb.ui.wheel.view.WheelView;
import com.example.a.petbnb.utils.SectionTool;
import com.example.a.petbnb.utils.SlidingContentUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.example.a.petbnb.module.comment.entity.CommentItem;
import com.example.a.petbnb.module.entrust.Fragment.adapter.CommentListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import base.constantans.PublicConstants;
import framework.util.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The views and widgets as the program's own utilities drive them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetsThroughProgramTest {

    /**
     * Three provinces: the first has one city, the second has two cities (the second city, index 1
     * on the city wheel, has one county), and the third has no regionCityList at all, which covers
     * the case of a province with no cities.
     */
    private static final String AREAS = "{\"result\":["
            + "{\"provName\":\"北京市\",\"regionCityList\":[{\"cityName\":\"北京市\",\"regionCtyList\":[{\"ctyName\":\"东城区\"}]}]},"
            + "{\"provName\":\"广东省\",\"regionCityList\":["
            + "{\"cityName\":\"广州市\",\"regionCtyList\":[{\"ctyName\":\"天河区\"},{\"ctyName\":\"越秀区\"}]},"
            + "{\"cityName\":\"深圳市\",\"regionCtyList\":[{\"ctyName\":\"南山区\"}]}]},"
            + "{\"provName\":\"台湾省\"}]}";

    /**
     * Sends a down, a single move and an up at x 10, 50 ms apart, so the view sees one gesture
     * from fromY to toY with no steps in between.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void areaWheelPicksTheDraggedProvinceAndReloadsItsCities() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AreaEntity[] picked = new AreaEntity[1];
        WheelUtil.showAreaWheell(activity, new Gson().fromJson(AREAS, AreaEntity.class),
                new WheelUtil.OnWheelChooseComleterlistener() {
                    @Override
                    public void onCompleter(AreaEntity areaEntity) {
                        picked[0] = areaEntity;
                    }
                });
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView provinces = (WheelView) dialog.findViewById(R.id.p_wheel);
        WheelView cities = (WheelView) dialog.findViewById(R.id.c_wheel);
        // One row height up moves the province wheel to the next province
        float row = 40 * activity.getResources().getDisplayMetrics().density;
        // Dragging from 3 rows down to 1.9 rows moves the wheel up by 1.1 rows, just over one row,
        // which lands on index 1.
        drag(provinces, 3 * row, 1.9f * row);
        assertEquals(1, provinces.getCurrentItem());
        // Picking the province reloads the city wheel with that province's cities, read here from
        // the wheel's child views.
        assertEquals("广州市", ((TextView) cities.getChildAt(1)).getText().toString());
        // The same 1.1-row drag moves the city wheel to index 1, the second city, whose single
        // county becomes the pick.
        drag(cities, 3 * row, 1.9f * row);
        dialog.findViewById(R.id.tv_affirm).performClick();
        assertEquals("广东省", picked[0].getProvEntity().getProvName());
        assertEquals("深圳市", picked[0].getCityEntity().getCityName());
        assertEquals("南山区", picked[0].getCtyEntity().getCtyName());

        // a province without cities gives no city and no county, not the last province's
        WheelUtil.showAreaWheell(activity, new Gson().fromJson(AREAS, AreaEntity.class), areaEntity -> picked[0] = areaEntity);
        // The test keeps the earlier dialog and wheel references and checks that this dialog is
        // showing again, so the steps below act on the same objects.
        assertTrue(dialog.isShowing());
        // The province wheel is still at index 1 from the first pick, so another 1.1-row drag
        // reaches index 2, the province without cities.
        drag(provinces, 3 * row, 1.9f * row);
        assertEquals(2, provinces.getCurrentItem());
        dialog.findViewById(R.id.tv_affirm).performClick();
        assertEquals("台湾省", picked[0].getProvEntity().getProvName());
        assertNull(picked[0].getCityEntity());
        assertNull(picked[0].getCtyEntity());
    }

    @Test
    public void tabStripFollowsItsPagerBothWays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayoutHolder holder = new RelativeLayoutHolder(activity);
        final ViewPager pager = new ViewPager(activity);
        // Three pages whose titles give the strip its tab labels; each page is a plain empty view.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "页" + position;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        final List<Integer> selected = new ArrayList<>();
        // StriptUtil configures the strip and receives the page-change listener, which records
        // every selected position.
        StriptUtil.setStrip(strip, activity, new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        holder.addView(strip);
        holder.addView(pager);
        activity.setContentView(holder);
        // Called after the strip and pager are in the layout; it builds one tab per page, so the
        // container has 3 children.
        strip.setViewPager(pager);

        LinearLayout tabs = strip.getTabsContainer();
        assertEquals(3, tabs.getChildCount());
        // Tapping tab 2 moves the pager and reaches the listener; moving the pager directly
        // afterwards shows that the tab colours follow the pager too.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, (int) selected.get(selected.size() - 1));
        // The title colour of the current tab.
        int current = activity.getResources().getColor(R.color.fd6062);
        assertEquals(current, ((CustomTabLayout) tabs.getChildAt(2)).getTvTitle().getCurrentTextColor());
        pager.setCurrentItem(0);
        assertEquals(current, ((CustomTabLayout) tabs.getChildAt(0)).getTvTitle().getCurrentTextColor());
        assertTrue(current != ((CustomTabLayout) tabs.getChildAt(2)).getTvTitle().getCurrentTextColor());
    }

    /** StriptUtil gives the strip RelativeLayout params, so it sits in a RelativeLayout. */
    static class RelativeLayoutHolder extends android.widget.RelativeLayout {
        RelativeLayoutHolder(Activity activity) {
            super(activity);
        }
    }

    @Test
    public void slidingContentOpensTheMenuFadesTheCoverAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ContentViewBehind behind = new ContentViewBehind(activity);
        ContentViewAbove above = new ContentViewAbove(activity);
        ImageView cover = new ImageView(activity);
        // An opaque cover over the content, which is hidden once the menu has opened.
        cover.setBackground(new ColorDrawable(0xff000000));
        root.addView(behind);
        root.addView(above);
        root.addView(cover);
        activity.setContentView(root);
        // Draining the looper runs the layout pass, so above has a measured width before it is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        // The sliding code's shared screen width is set to the laid-out width of this window.
        PublicConstants.SCREEN_WIDTH = above.getWidth();
        // Expected behind offset: 2/10 of the width in whole pixels, passed through px to dip and
        // back so the rounding matches; for example, a width of 480 gives 96 before conversion.
        int offset = DisplayUtils.convertDIP2PX(activity, DisplayUtils.convertPX2DIP(activity, above.getWidth() * 2 / 10));

        SlidingContentManager manager = new SlidingContentUtil().initSlidingContent(activity, above, behind, cover);
        // The manager starts with the menu showing.
        assertTrue(manager.isMenuShowing());
        // The menu and content layouts are inflated into the two halves
        assertTrue(behind.findViewById(R.id.fram_slidecontent_menu) != null);
        assertTrue(above.findViewById(R.id.fram_slidecontent_content) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Draws behind into a bitmap once, so work done while drawing runs before the translation
        // and the cover are checked.
        behind.draw(new Canvas(Bitmap.createBitmap(above.getWidth(), 10, Bitmap.Config.ARGB_8888)));
        // Fully open: the content slid aside by the screen less the behind offset, the cover faded out
        assertEquals(above.getWidth() - offset, (int) above.getTranslationX());
        assertEquals(View.GONE, cover.getVisibility());

        // showContent changes isMenuShowing at once, while the slide back to 0 needs another
        // second of main-looper time.
        manager.showContent();
        assertFalse(manager.isMenuShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, (int) above.getTranslationX());
    }

    @Test
    public void sectionToolSortsCitiesByPinyinInitial() {
        List<City> cities = new ArrayList<>();
        // Names starting with S, C, B and G, plus one that starts with a digit.
        for (String name : new String[]{"上海", "重庆", "北京", "广州", "1号"}) {
            City city = new City();
            city.setCityName(name);
            cities.add(city);
        }
        // setLetters sets each City's sort letter and also reorders the list in place, because the
        // letters read back from the same list come out as B, C, G, S, #.
        new SectionTool().setLetters(cities);
        StringBuilder letters = new StringBuilder();
        for (City city : cities) letters.append(city.getSortLetters());
        // 重庆 reads as chongqing; a name not starting with a letter goes to "#" at the end
        assertEquals("BCGS#", letters.toString());
    }

    @Test
    public void commentRowsShowEachCommentAndRebindOnRecycle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the application does at start
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        // Row 0 has rating 4, text and two image urls; row 1 has rating 2 and neither images nor a
        // createTime, so binding it must handle those fields being absent.
        List<CommentItem> items = new Gson().fromJson("["
                + "{\"nickName\":\"小王\",\"evalLevel\":\"4\",\"evalContent\":\"照顾得很好\",\"createTime\":1450000000000,"
                + "\"evaluateImgs\":[{\"url\":\"http://127.0.0.1/a.jpg\"},{\"url\":\"http://127.0.0.1/b.jpg\"}]},"
                + "{\"nickName\":\"小李\",\"evalLevel\":\"2\",\"evalContent\":\"一般\"}]",
                new TypeToken<List<CommentItem>>() { }.getType());
        CommentListAdapter adapter = new CommentListAdapter(items, activity);
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertTrue(texts(row).contains("小王"));
        assertTrue(texts(row).contains("照顾得很好"));
        assertEquals(4f, find(row, RatingBar.class).getRating(), 0f);
        // Passing row as convertView must return that same view, rebound: the old text is gone and
        // the rating has changed from 4 to 2.
        View recycled = adapter.getView(1, row, parent);
        assertTrue(recycled == row);
        assertTrue(texts(row).contains("一般"));
        assertFalse(texts(row).contains("照顾得很好"));
        assertEquals(2f, find(row, RatingBar.class).getRating(), 0f);
    }

    /**
     * Returns each TextView's text followed by '|', depth first, so contains() cannot match text
     * that runs across two views; views that are neither TextView nor ViewGroup add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Checks the view itself before its children, depth first, so it returns the outermost and
     * earliest match, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
