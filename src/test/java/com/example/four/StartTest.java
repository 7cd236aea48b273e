/*
 * Checks the opening state of the game and the paging of the how-to dialog. Tapping the image
 * moves one page forward, and tapping the text moves one page back. Going back from the first page
 * closes the dialog, and going forward past the last page closes it too.
 */
package com.example.four;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.first_four_one.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-xhdpi")
public class StartTest {

    @Test
    public void theGameStartsWithTheHowToPages() {
        Four_View v = new Game().v;
        // 960 dp at xhdpi density (2 px per dp) gives 1920 px.
        assertEquals(1920, v.getWidth());
        assertEquals(79, v.L.n);                // the doubled P stack
        assertEquals(16, v.ST.nst);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("START CLICKING TOP / LEFT"));

        Dialog d = v.how_to_dialog;
        assertTrue(d.isShowing());
        TextView text = d.findViewById(R.id.textDialog);
        ImageView image = d.findViewById(R.id.imageDialog);
        assertEquals(v.how_to_de[0], text.getText().toString());
        assertEquals(R.drawable.how_to_0, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Image tap: page 0 → 1, shown by both the text and the drawable resource.
        image.performClick();
        assertEquals(v.how_to_de[1], text.getText().toString());
        assertEquals(R.drawable.how_to_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        text.performClick();
        assertEquals(v.how_to_de[0], text.getText().toString());
        // A text tap on page 0 closes the dialog instead of paging.
        text.performClick();
        assertFalse(d.isShowing());
        d.show();
        // how_to_de.length forward taps always step past the last page, whatever page the reopened
        // dialog shows.
        for (int i = 0; i < v.how_to_de.length; i++) image.performClick();
        assertFalse(d.isShowing());
        assertEquals(0, v.click);
    }
}
