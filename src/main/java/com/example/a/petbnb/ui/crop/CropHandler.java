/*
 * Callbacks for a crop flow: the cropped image Uri, cancel, a failure message, plus the Activity
 * and CropParams the flow needs.
 */
package com.example.a.petbnb.ui.crop;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {

public abstract void onPhotoCropped(Uri uri);

public abstract void onCropCancel();

public abstract void onCropFailed(String message);

public abstract Activity getContext();

public abstract CropParams getCropParams();
}
