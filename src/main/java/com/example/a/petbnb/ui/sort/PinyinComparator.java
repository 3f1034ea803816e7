/*
 * Orders SectionEntity items by sort letter, with "@" placed before other letters and "#" after
 * them.
 */
package com.example.a.petbnb.ui.sort;

import com.example.a.petbnb.main.Area.entity.SectionEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SectionEntity> {

	public int compare(SectionEntity cMember1, SectionEntity cMember2) {
		// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (cMember1.getSortLetters().equals("@")
				|| cMember2.getSortLetters().equals("#")) {
			return -1;
		} else if (cMember1.getSortLetters().equals("#")
				|| cMember2.getSortLetters().equals("@")) {
			return 1;
		} else {
			// Plain String.compareTo, so letters order by character code, for example "A" before
			// "B" and any uppercase letter before lowercase.
			return cMember1.getSortLetters().compareTo(cMember2.getSortLetters());
		}
	}
}
