package com.example.four;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game: MainActivity launched under Robolectric (the host's stand-in for an Android
 * device) on a landscape tablet screen. Writes the screen to target/screen.png and prints the
 * view's status. Run with: mvn -B -ntp test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-xhdpi")
public class StartGame {

    @Test
    public void start() throws Exception {
        // The device's media framework: lets MediaPlayer.create play res/raw sounds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // The device's Download folder on external storage.
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Four_View view = (Four_View) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        File out = new File("target/screen.png");
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("screen: " + out.getAbsolutePath() + " (" + bmp.getWidth() + " x " + bmp.getHeight() + ")");
        System.out.println("status: " + view.st);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("dialog showing: " + (dialog != null && dialog.isShowing()));
        System.out.println("data: cube_5_5_5_1_sols " + view.LS_C.size() + ", cube_5_vars " + view.C_vars.size()
                + ", pento_8_sols " + view.LS_P.size() + ", pento_8_vars " + view.P_vars.size() + ", t_b_list " + view.T_B.size()
                + ", t_t_t_b_1 " + view.t_t_t_b.size() + ", single_task_list " + view.single_task_list.size()
                + ", doubled_pento_list " + view.doubled_pento_list.size() + ", tasks_2 " + view.tasks_2.size());
    }
}
