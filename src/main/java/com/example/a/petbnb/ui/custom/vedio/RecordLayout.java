/*
 * Holds one public, non-final static path: the external storage root followed by petbnb and vedio
 * folders, with a trailing separator. It is computed once, when the class loads.
 */
package com.example.a.petbnb.ui.custom.vedio;

import android.os.Environment;

import java.io.File;

/**
 * 视频录制相关：录制和下载的视频存放的目录。
 */
public class RecordLayout {

    public static String vedioSavePath = Environment.getExternalStorageDirectory() + File.separator + "petbnb"
            + File.separator + "vedio" + File.separator;
}
