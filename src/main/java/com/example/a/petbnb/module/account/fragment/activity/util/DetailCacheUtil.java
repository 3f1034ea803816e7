/*
 * Holds, as File paths, a detail directory under PublicConstants.cacheFileDir and a detail.text
 * file inside it.
 */
package com.example.a.petbnb.module.account.fragment.activity.util;

import base.constantans.PublicConstants;

import java.io.File;

public class DetailCacheUtil {
    private String cacheDir = "detail";

    File fileDir = new File(PublicConstants.cacheFileDir + File.separator + cacheDir);
    File file = new File(fileDir,"detail.text");
}
