/*
 * Callback that receives the filter condition entity when a filter is confirmed.
 */
package com.example.a.petbnb.module.entrust.listener;

import com.example.a.petbnb.entity.FiltraCondtionEntity;

public interface OnCoditionClickListner {
	public void onCondition(FiltraCondtionEntity entity);
}
