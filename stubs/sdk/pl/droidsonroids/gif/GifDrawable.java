// Stand-in for pl.droidsonroids.gif.GifDrawable (the served library needs its Android-only native part): shows the image resource's first frame through BitmapFactory, keeps the running state and speed, and throws IOException when the resource doesn't decode.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private boolean running;
    private float speed = 1;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        InputStream in = res.openRawResource(id);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("cannot decode resource " + id);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void recycle() {
        running = false;
        getBitmap().recycle();
    }
}
