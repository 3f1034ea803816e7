/*
 * ImageView that clips its own drawing to an oval or rounded rectangle before the normal ImageView
 * drawing runs. The shape is rebuilt on every draw from the current view size, so it follows
 * resizes. The Path and RectF are reused so drawing allocates nothing.
 */
package framework.ui.roundedimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.a.petbnb.R;

/**
 * 圆角图片：按 riv_corner_radius 裁出圆角，riv_oval 为 true 时裁成椭圆（头像）。
 */
public class RoundedImageView extends ImageView {

    private float cornerRadius;
    private boolean oval;
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        // TypedArray instances are pooled and must be returned after reading.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // oval takes precedence over the radius; with neither set, drawing is unclipped.
        if (oval || cornerRadius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            clip.reset();
            if (oval) {
                clip.addOval(rect, Path.Direction.CW);
            } else {
                clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
