/*
 * Converts a string-array resource into a list of condition entities whose code is the item's
 * index.
 */
package com.example.a.petbnb.module.entrust.util;

import android.content.Context;

import com.example.a.petbnb.entity.ConditionEntity;

import java.util.ArrayList;
import java.util.List;

public class GetConditionUtil {
	public static List<ConditionEntity> getCondlist(int StringArrayId,Context context){
		String[] condtLists = context.getResources().getStringArray(StringArrayId);
		List<ConditionEntity> condEntitylist=new ArrayList<ConditionEntity>();
		// An array of three names gives codes 0, 1 and 2 in resource order, and an empty array
		// gives an empty list.
		for (int i = 0, j = condtLists.length; i < j; i++) {
			ConditionEntity entity=new ConditionEntity();
			entity.setCode(i);
			entity.setName(condtLists[i]);
			condEntitylist.add(entity);
		}
		return condEntitylist;
	}
}
