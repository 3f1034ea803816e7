package com.example.a.petbnb.module.video.block.api.listener;

/**
 * 下载回调
 * 
 */
public interface LoadingProgressListener
{
	/**
	 * 更新进度
	 * @param percent 百分比
	 * @param totalLoading 总共下载byte数
	 */
	public void onProgress(int percent,int totalLoading);
}
