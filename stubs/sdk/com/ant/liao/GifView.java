// Stand-in for com.ant.liao.GifView (a GIF view that no registry serves): the app only names the type, so this is a plain view.
package com.ant.liao;

import android.content.Context;
import android.view.View;

public class GifView extends View {
    public GifView(Context context) {
        super(context);
    }
}
