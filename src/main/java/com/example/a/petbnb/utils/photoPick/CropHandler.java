/*
 * Callback contract for image cropping: the implementer supplies crop settings and an Activity,
 * then receives the cropped Uri, a cancellation or a failure message.
 */
package com.example.a.petbnb.utils.photoPick;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler
{

    public abstract CropParams getCropParams();
    Activity getContext();
    public abstract void onPhotoCropped(Uri uri);

    public abstract void onCropCancel();

    public abstract void onCropFailed(String message);
}
