package com.example.a.petbnb.module.video.block.api.listener;

/**
 * 下载完成监听器
 * 
 *
 */
public interface LoadingCompleteListener {
	/**
	 * 完成时回调
	 */
	public void result(boolean result, String obj, String msg);
}
