/*
 * Callbacks fired by ZanRequestUtil after a like or an unlike succeeds.
 */
package com.example.a.petbnb.module.entrust.util.listener;

public interface ZanListener {
	/**点赞成功**/
	public void onZanSuccess(int id,int zanType);
	/**取消赞成功**/
	public void onZanCancel(int id,int zanType);
}
