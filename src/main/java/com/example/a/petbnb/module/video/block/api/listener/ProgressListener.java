package com.example.a.petbnb.module.video.block.api.listener;

/**
 * 下载上传进度监听
 */
public interface ProgressListener
{
    /**
     * 更新进度时回调
     */
	public void transferred(long pos,long length);
}
