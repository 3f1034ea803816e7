/*
 * Thin wrappers around Universal Image Loader's shared ImageLoader. They pick one of the
 * DisplayImageOptions held on the PetbnbApplication instance and form the URI from a URL, an
 * absolute path or a resource id. Two further helpers build an image-size query suffix and decode
 * a downsampled local bitmap.
 */
package com.example.a.petbnb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.example.a.petbnb.base.PetbnbApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtils {
    /**
     * This method loads image by url
     * @param url   image url
     * @param image
     */
    public static void loadImage(String url, ImageView image) {
        // Only this loader skips a null url. The other URL loaders pass it straight to
        // displayImage.
        if(url != null){
            ImageLoader.getInstance().displayImage(url, image, PetbnbApplication.getInstance().options);
        }
    }

    public static void loadImageNoPic(String url, ImageView image) {
        ImageLoader.getInstance().displayImage(url, image, PetbnbApplication.getInstance().noPicOptions);
    }

    public static void loadFcousImage(String url, ImageView image) {
        ImageLoader.getInstance().displayImage(url, image, PetbnbApplication.getInstance().focusPtions);
    }

    public static void loadAvatarImage(String url, ImageView image) {
        ImageLoader.getInstance().displayImage(url, image, PetbnbApplication.getInstance().avatarOptions);
    }

    public static void loadPetImage(String url, ImageView image) {
        ImageLoader.getInstance().displayImage(url, image, PetbnbApplication.getInstance().petImgOptions);
    }

    /**
     * This method loads image by absolute path
     * @param path  absolute path
     * @param image
     */
    public static void loadLocalImage(String path, ImageView image) {
        ImageLoader.getInstance().displayImage("file://" + path, image, PetbnbApplication.getInstance().options);
    }
    /**
     * This method loads image by absolute path
     * @param path  absolute path
     * @param image
     */
    public static void loadLocalImageNoPic(String path, ImageView image) {
        ImageLoader.getInstance().displayImage("file://" + path, image, PetbnbApplication.getInstance().defaultOptions);
    }

    public static void loadBigLocalImage(String path, ImageView image) {
        ImageLoader.getInstance().displayImage("file://" + path, image, PetbnbApplication.getInstance().bigOptions);
    }

    public static void loadBigPicImage(String url, ImageView image){
        ImageLoader.getInstance().displayImage(url, image, PetbnbApplication.getInstance().bigOptions);
    }

    public static void loadPhotoPicImage(String url, ImageView image){
        ImageLoader.getInstance().displayImage(url, image, PetbnbApplication.getInstance().photoPicOptions);
    }

    /**
     * This method loading image by resourceId
     * @param resourceId
     * @param image
     */
    public static void loadResourceImage(int resourceId, ImageView image) {
        ImageLoader.getInstance().displayImage("drawable://" + resourceId,
                image,PetbnbApplication.getInstance().defaultOptions);
    }
    /**
     * 根据宽高去获取图片
     * @param width
     * @param height
     * @return
     */
    public static String getImageSuffix(int width, int height){
        // For width 200 and height 100, this produces "?imageview/3/w/200/h/100/q/100".
        StringBuilder sb = new StringBuilder();
        sb.append("?imageview/3/w/")
                .append(width).append("/") //宽
                .append("h/")
                .append(height).append("/") //高
                .append("q/100");
        return sb.toString();
    }

    public static Bitmap loadByMaxWidth(String photoPath,int maxWidth){
        BitmapFactory.Options options=new BitmapFactory.Options();
        // The first decode reads only the bounds into options, without allocating pixels.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(photoPath, options);
        options.inSampleSize=1;
        // The longer side is compared against maxWidth, so tall images are limited by their
        // height.
        int size = Math.max(options.outHeight, options.outWidth);
        // Doubles inSampleSize while halving size until size is at most maxWidth. For a long side
        // of 4000 and maxWidth 1000, the loop runs twice and gives 4.
        while(maxWidth < size){
            options.inSampleSize<<=1;
            size>>=1;
        }
        options.inJustDecodeBounds=false;
        options.inPurgeable= true;
        options.inInputShareable=true;
        // RGB_565 uses two bytes per pixel and carries no alpha channel.
        options.inPreferredConfig= Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(photoPath, options);
    }
}
