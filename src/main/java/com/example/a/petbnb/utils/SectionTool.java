/*
 * Gives each entry an uppercase index letter from the pinyin spelling of its name, using "#" when
 * that first character is not A–Z, then sorts the list in place with PinyinComparator. It does
 * this for lists of SectionEntity, City and BrandTypeEntity. getScrollLiener builds a list scroll
 * listener that keeps a floating section header in step with the first visible row. It uses a
 * SectionIndexer over the same list and a caller-held callback that stores the previous first
 * visible position. The header text comes from getSortLetters, so the letters must be set before
 * scrolling starts.
 */
package com.example.a.petbnb.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.main.Area.entity.SectionEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.BrandTypeEntity;
import com.example.a.petbnb.ui.sort.CharacterParser;
import com.example.a.petbnb.ui.sort.PinyinComparator;

import java.util.Collections;
import java.util.List;

public class SectionTool {
    /**
     * Per-instance helpers reused by the three letter-setting methods.
     */
    private CharacterParser characterParser = new CharacterParser();
    private PinyinComparator pinyinComparator = new PinyinComparator();

    public void setLettersE(List<SectionEntity> sectionEntities) {
        for (SectionEntity areaInf : sectionEntities) {
            String selling = characterParser.getSelling(areaInf.getName());
            // Only the exact spelling "zhongqing" is rewritten, which moves its entry from letter
            // Z to letter C.
            if (selling.equals("zhongqing")) {
                selling = "chongqing";
            }
            // Example: spelling "beijing" gives "B", which matches [A-Z]; a spelling starting with
            // a digit or symbol gets "#".
            String substring = selling.substring(0, 1).toUpperCase();
            if (substring.matches("[A-Z]")) {
                areaInf.setSortLetters(substring.toUpperCase());
            } else {
                areaInf.setSortLetters("#");
            }
        }
        // Sorting runs after every entry has its letter and reorders the caller's own list.
        Collections.sort(sectionEntities, pinyinComparator);
    }

    /**
     * The elements are read as SectionEntity, so each City is handled through that type. Unlike
     * setLettersE, any spelling that starts with "zhongqing" is replaced whole; only its first
     * letter matters, so the entry gets "C".
     */
    public void setLetters(List<City> sectionEntities) {
        for (SectionEntity areaInf : sectionEntities) {
            String selling = characterParser.getSelling(areaInf.getName());
            if (selling.startsWith("zhongqing")) {
                selling = "chongqing";
            }
            String substring = selling.substring(0, 1).toUpperCase();
            if (substring.matches("[A-Z]")) {
                areaInf.setSortLetters(substring.toUpperCase());
            } else {
                areaInf.setSortLetters("#");
            }
        }
        Collections.sort(sectionEntities, pinyinComparator);
    }

    public void setBrandTypeLetters(List<BrandTypeEntity> sectionEntities) {
        for (BrandTypeEntity areaInf : sectionEntities) {
            String selling = characterParser.getSelling(areaInf.getName());
            if (selling.equals("zhongqing")) {
                selling = "chongqing";
            }
            // Entries whose spelling is empty are skipped and keep whatever sort letter they
            // already had, but they are still sorted.
            if (selling.length()>0) {
                String substring = selling.substring(0, 1).toUpperCase();
                if (substring.matches("[A-Z]")) {
                    areaInf.setSortLetters(substring.toUpperCase());
                } else {
                    areaInf.setSortLetters("#");
                }
            }
        }
        Collections.sort(sectionEntities, pinyinComparator);
    }
    /**
     * The returned listener does nothing in onScrollStateChanged; all work happens in onScroll.
     */
    public AbsListView.OnScrollListener getScrollLiener(final List<SectionEntity> sectionEntities, final TextView tvLetters, final View sectionView,final SectionIndexer sectionIndexer,final SetLastVisbleCallback callback){
        AbsListView.OnScrollListener onScrollLine = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A null or empty list makes every scroll event a no-op, including the update of
                // the stored last position.
                if (sectionEntities != null && sectionEntities.size() > 0) {

                    // nextSecPosition is the first row of the section that the row after the top
                    // row belongs to. When it equals firstVisibleItem + 1, that next row starts a
                    // new section. Example: top row 4, and row 5 opens a section at position 5.
                    int section = sectionIndexer.getSectionForPosition(firstVisibleItem);
                    int nextSection = sectionIndexer.getSectionForPosition(firstVisibleItem + 1);
                    int nextSecPosition = sectionIndexer.getPositionForSection(+nextSection);

                    // Only when the top row changes is the header moved back to margin 0 and given
                    // the letter of the first entry in the current section. This relies on the
                    // callback still holding the previous top row.
                    if (firstVisibleItem != callback.getLastVisble()) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sectionView
                                .getLayoutParams();
                        layoutParams.topMargin = 0;
                        sectionView.setLayoutParams(layoutParams);

                        tvLetters.setText(sectionEntities.get(
                                sectionIndexer.getPositionForSection(section)).getSortLetters());

                    }

                    // Push effect: with header height 60 and the top row's bottom at 40, topMargin
                    // becomes -20, so the header slides up as the next section's header arrives.
                    // Once the bottom reaches the header height, the margin goes back to 0, and
                    // the layout is only reset if it was not already 0.
                    if (nextSecPosition == firstVisibleItem + 1) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = sectionView.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sectionView.getLayoutParams();
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                layoutParams.topMargin = (int) pushedDistance;
                              sectionView.setLayoutParams(layoutParams);
                            } else {
                                if (layoutParams.topMargin != 0) {
                                    layoutParams.topMargin = 0;
                                  sectionView.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    }

                    // Saved so the next scroll event can tell whether the top row changed.
                    callback.setLastVisble(firstVisibleItem);
                }
            }
        };
        return onScrollLine;
    }

    /**
     * Holds the last first visible position outside the listener, so the caller owns and can reset
     * that value.
     */
    public interface SetLastVisbleCallback{
        void  setLastVisble(int lastVisble);
        int getLastVisble();
    }

}
