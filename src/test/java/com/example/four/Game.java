package com.example.four;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the app as the launcher does and touches its view.
 */
class Game {

    MainActivity activity;
    Four_View v;

    Game() {
        // the device's media framework and Download folder
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        v = (Four_View) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
        frame();
    }

    /** The frame a device draws after invalidate(). */
    void frame() {
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Screen point of the top face of the cell (x, y, z). */
    float[] top(int x, int y, int z) {
        float d = v.de;
        return new float[]{v.w0 / 2 + (29 * x + 24 * y) * d, v.h0 / 2 + (11 * x - 13 * y - 33 * z - 16.5f) * d};
    }

    /** Touches cube c and drags it by (dx, dy) cells, one cell a move. */
    void drag(Cube c, int dx, int dy) {
        float[] p = top(c.x, c.y, c.z);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        int sx = Integer.signum(dx), sy = Integer.signum(dy);
        int ix = 0, iy = 0;
        while (ix != dx || iy != dy) {
            if (ix != dx) ix += sx; else iy += sy;
            touch(MotionEvent.ACTION_MOVE, p[0] + (29 * ix + 24 * iy) * v.de, p[1] + (11 * ix - 13 * iy) * v.de);
        }
        touch(MotionEvent.ACTION_UP, p[0] + (29 * dx + 24 * dy) * v.de, p[1] + (11 * dx - 13 * dy) * v.de);
    }

    void tapCube(Cube c) {
        float[] p = top(c.x, c.y, c.z);
        tap(p[0], p[1]);
    }

    static float cx(android.graphics.Rect r) { return r.exactCenterX(); }
    static float cy(android.graphics.Rect r) { return r.exactCenterY(); }
}
