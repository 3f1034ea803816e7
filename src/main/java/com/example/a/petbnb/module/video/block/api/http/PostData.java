/*
 * Plain holder for an upload: raw bytes, a file name and string parameters.
 */
package com.example.a.petbnb.module.video.block.api.http;

import java.util.Map;

/**
 *  *数据内容
 *   
 *
 */
public class PostData {
	public byte[] data;
	public String fileName;
	public Map<String, String> params;
}
