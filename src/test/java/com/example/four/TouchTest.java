/*
 * Drives the game through real touch events on screen points. A kit is joined, connected, turned
 * and dragged onto a one-stone target. The ground buttons and the ground snap are checked, along
 * with refused moves onto another kit or off the board. The help, SAVE and TURN buttons on the
 * right are checked as well. Moves are checked cell by cell, as Game.drag steps first along x and
 * then along y.
 */
package com.example.four;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-xhdpi")
public class TouchTest {

    /**
     * x of the button column on the right; y 100 is TURN, 500 CONNECT, 700 help and 1000 SAVE.
     */
    static final float RIGHT = 1830;

    static boolean played(android.media.MediaPlayer p) {
        return shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** A shift (dx, dy) that moves stone i over free ground, x steps first, then y. */
    static int[] freeShift(Stones st, int i) {
        HashSet<Integer> occ = new HashSet<Integer>();
        // Stone i's own cubes are left out because they move along with the shift.
        for (int[] p : st.board_cubes()) if (p[0] != i) occ.add(st.get_nr(st.S[p[0]].C[p[1]]));
        for (int dx = -8; dx <= 8; dx++)
            for (int dy = -8; dy <= 8; dy++) {
                if (Math.abs(dx) + Math.abs(dy) < 3) continue;
                boolean ok = true;
                for (int k = 1; k <= Math.abs(dx) + Math.abs(dy); k++) {
                    int sx = k <= Math.abs(dx) ? Integer.signum(dx) * k : dx;
                    int sy = k <= Math.abs(dx) ? 0 : Integer.signum(dy) * (k - Math.abs(dx));
                    for (Cube c : st.S[i].C) {
                        int x = c.x + sx, y = c.y + sy;
                        ok &= Math.abs(x) <= 8 && Math.abs(y) <= 8 && Math.abs(x) + Math.abs(y) < 12
                                && !occ.contains(st.get_nr(x, y, c.z));
                    }
                }
                if (ok) return new int[]{dx, dy};
            }
        throw new AssertionError("no free shift");
    }

    @Test
    public void aKitIsConnectedTurnedAndDraggedIntoItsTarget() {
        Game g = new Game();
        Four_View v = g.v;
        Stones st = v.ST;
        g.tap(Game.cx(v.R0), 100);
        g.tap(Game.cx(v.R4), 100);
        assertEquals(9, v.typ);
        // kit 1: the L tetromino at (-4..-1, -6) and its loose cube at (-2, -4)
        Cube loose = st.S[1].C[3];
        // (-2, -4) moved by (1, -2) ends at (-1, -6), next to the tetromino, but the stone stays
        // unconnected until CONNECT.
        g.drag(loose, 1, -2);
        assertTrue(loose.x == -1 && loose.y == -6 && loose.z == 0);
        assertFalse(st.S[1].conn);
        g.tap(RIGHT, 500);                       // CONNECT
        assertTrue(st.S[1].conn);
        // a tap on the top face turns the stone a quarter about z through the tapped cube
        int[][] before = Shapes.cells(st.S[1].C);
        g.tapCube(st.S[1].C[1]);
        int[][] after = Shapes.cells(st.S[1].C);
        assertNotEquals(Shapes.norm(before), Shapes.norm(after));
        assertTrue(Shapes.orientations(before).contains(Shapes.norm(after)));
        assertEquals(Shapes.norm(new int[][]{before[1]}), Shapes.norm(new int[][]{after[1]}));
        // a one-stone target a few cells away
        int[] s = freeShift(st, 1);
        // A one-stone target: the level becomes the stone's own cells shifted by s, and ground and
        // stones both get these cubes.
        v.L = new Level(null, 0, v.bitmaps, v.w0, v.h0, v.de);
        for (Cube c : st.S[1].C) v.L.add_cube(c.x + s[0], c.y + s[1], c.z, 1);
        v.G.getCubes(v.L.n, v.L.C);
        st.getCubes(v.L.n, v.L.C, 0, 0);
        st.nst = 1;
        g.drag(st.S[1].C[0], s[0], s[1]);
        assertTrue(played(v.player_suc));
        // Success moves on to a three-stone task of 15 cells (n = 14) with no stone inside.
        assertEquals(14, v.L.n);                 // the next three-stone task
        assertEquals(3, st.nst);
        assertEquals(0, st.n_in);
        assertTrue(v.st.startsWith("Task "));
    }

    @Test
    public void groundButtonCellsAnswerAndACubeOnTheGroundIsFound() {
        Game g = new Game();
        Ground gr = g.v.G;
        float[] p = g.top(8, 3, -1);
        // Top points of cells at z −1 below the board hit ground buttons, and the codes are
        // compared as handleActionUp returns them.
        assertEquals(101, gr.handleActionUp((int) p[0], (int) p[1]));
        p = g.top(-1, 2, -1);
        assertEquals(109, gr.handleActionUp((int) p[0], (int) p[1]));
        Cube c = new Cube(null, 0, 0, g.v.bitmaps, g.v.w0, g.v.h0, g.v.de);
        c.origin();
        c.move(8, -8, 0);                        // above the last ground cell
        // on_ground holds for the cube over the last ground cell, which keeps z 0.
        assertTrue(gr.on_ground(c));
        assertEquals(0, c.z);
    }

    @Test
    public void aStepOntoAnotherKitIsRefused() {
        Game g = new Game();
        Stones st = g.v.ST;
        // the loose cube of kit 1 at (-2, -4) towards the loose cube of kit 9 at (-1, -5)
        Cube loose = st.S[1].C[3];
        Cube other = st.S[9].C[2];
        assertTrue(other.x == -1 && other.y == -5);
        // The x step first moves the loose cube to (-1, -4). The y step to (-1, -5) meets kit 9's
        // cube and is refused, so the cube stays after the first step.
        g.drag(loose, 1, -1);
        assertTrue(st.get_error());
        assertTrue(played(g.v.player_err));
        assertTrue(loose.x == -1 && loose.y == -4);
        assertTrue(other.x == -1 && other.y == -5);
    }

    @Test
    public void connectOnlyAWholePieceAndFreeIt() {
        Game g = new Game();
        Stones st = g.v.ST;
        // At (-1, -4) the loose cube still does not touch the rest, so CONNECT leaves the stone
        // unconnected.
        g.drag(st.S[1].C[3], 1, 0);
        g.tap(RIGHT, 500);
        assertFalse("loose cube apart", st.S[1].conn);
        g.drag(st.S[1].C[3], 0, -2);
        g.tap(RIGHT, 500);
        assertTrue(st.S[1].conn);
        // connected, the whole stone follows the finger
        g.drag(st.S[1].C[0], 0, -1);
        // Connected, a one-row drag of cube 0 carries cube 3 from y −6 to −7.
        assertEquals(-7, st.S[1].C[3].y);
        g.tap(RIGHT, 500);
        assertFalse(st.S[1].conn);
        // free again, the touching cubes still move together; off the ground is refused, not a turn
        g.drag(st.S[1].C[0], 0, -1);
        assertEquals(-8, st.S[1].C[3].y);
        // y −9 lies outside |y| ≤ 8, so the move is refused and cubes 0 and 4 keep their rows.
        g.drag(st.S[1].C[0], 0, -1);
        assertTrue(st.get_error());
        assertEquals(-8, st.S[1].C[0].y);
        assertEquals(-7, st.S[1].C[4].y);
    }

    @Test
    public void helpScreenshotAndTurnButtons() throws Exception {
        Game g = new Game();
        Four_View v = g.v;
        v.how_to_dialog.dismiss();
        g.tap(RIGHT, 700);                       // ?
        assertTrue(v.how_to_dialog.isShowing());

        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        // Each SAVE tap writes one JPEG named pic_ plus digits into Download, with the view's
        // size; a second tap adds a second file.
        g.tap(RIGHT, 1000);                      // SAVE
        File[] pics = dir.listFiles();
        assertEquals(1, pics.length);
        assertTrue(pics[0].getName().matches("pic_\\d+\\.jpg"));
        byte[] jpg = Files.readAllBytes(pics[0].toPath());
        Bitmap b = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        assertNotNull(b);
        assertEquals(v.getWidth(), b.getWidth());
        assertEquals(v.getHeight(), b.getHeight());
        g.tap(RIGHT, 1000);
        assertEquals(2, dir.listFiles().length);

        // a stone inside the level turns with it
        Stones st = v.ST;
        // A stone placed on variant 0 is inside the level before the turn.
        st.exact_var(2, -1);
        int s = st.place_variant(0);
        st.inside(s);
        int[][] before = Shapes.cells(st.S[s].C);
        Cube c0 = v.L.C[0];
        int x0 = c0.x, y0 = c0.y;
        g.tap(RIGHT, 100);                       // TURN
        assertEquals(1, v.L.turn_count);
        // A quarter turn about z maps (x, y) to (−y, x), e.g. (2, 1) → (−1, 2).
        assertTrue(c0.x == -y0 && c0.y == x0);
        // After the turn the stone is still inside the level, but on different cells.
        st.inside(s);
        assertTrue(st.S[s].inside);
        assertNotEquals(Shapes.norm(before), Shapes.norm(Shapes.cells(st.S[s].C)));
    }
}
