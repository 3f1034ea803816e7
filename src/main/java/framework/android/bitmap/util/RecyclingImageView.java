/*
 * ImageView subclass that adds no behavior of its own; both constructors pass straight to
 * ImageView for creation in code and from XML.
 */
package framework.android.bitmap.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表中复用的图片控件，图片由图片加载器异步设置。
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
