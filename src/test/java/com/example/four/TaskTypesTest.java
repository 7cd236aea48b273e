/*
 * Starts each task type from the stone chooser or the gallery dialog. It checks the target each
 * one builds and the task that follows a solved one. Solving does not drag: the first nst kits are
 * placed cube by cube on the target cells, and the end of a drag is then simulated through
 * new_up_touch.
 */
package com.example.four;

import android.view.View;

import com.example.first_four_one.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-xhdpi")
public class TaskTypesTest {

    /**
     * The seven kit stones, taken in this order to fill the target.
     */
    static final int[] KITS = {0, 1, 9, 11, 20, 27, 28};

    /** The target: distinct cells on or above the ground, nst stones, the kits out. */
    static void target(Four_View v, int cells, int nst) {
        // L.n is the last cube index, so a 15-cell target has n = 14.
        assertEquals(cells - 1, v.L.n);
        assertEquals(nst, v.ST.nst);
        HashSet<Integer> set = new HashSet<Integer>();
        for (int j = 0; j <= v.L.n; j++) {
            Cube c = v.L.C[j];
            assertTrue(c.z >= 0 && Math.abs(c.x) <= 8 && Math.abs(c.y) <= 8);
            set.add(v.ST.get_nr(c));
        }
        assertEquals(cells, set.size());
        // A new task starts with every kit valid and unconnected and no stone inside the level.
        for (int k : KITS) assertTrue(v.ST.valid(k) && !v.ST.S[k].conn);
        assertEquals(0, v.ST.n_in);
    }

    /** Puts nst kits, connected, on the target cells and lets go of the last as after a drag. */
    static void solve(Four_View v) {
        Stones st = v.ST;
        // Kit k takes target cells 5k..5k+4, e.g. k = 1 (stone 1) takes L.C[5..9]. origin() comes
        // first so that move() lands each cube on the absolute target cell. The task may not need
        // more than seven stones.
        for (int k = 0; k < st.nst; k++) {
            Stone s = st.S[KITS[k]];
            for (int j = 0; j < 5; j++) {
                s.C[j].origin();
                s.C[j].move(v.L.C[5 * k + j].x, v.L.C[5 * k + j].y, v.L.C[5 * k + j].z);
            }
            s.conn = true;
        }
        // The fields a real drag leaves behind are set: the last kit is the touched, dragged one,
        // and new_up_touch then judges the level.
        v.istone = KITS[st.nst - 1];
        st.last = v.istone;
        st.touched = true;
        st.S[v.istone].dragged = true;
        v.new_up_touch(0, 0);
        Game.idle();
    }

    static void chooser(Game g, android.graphics.Rect r) {
        // The chooser opens from a tap at R0's centre, 100 px down. The second tap picks the type
        // from the buttons R1..R5 drawn on the view.
        g.tap(Game.cx(g.v.R0), 100);
        assertTrue(g.v.stone_dialog.isShowing());
        assertTrue(g.v.button);                 // R1..R5 drawn
        g.tap(Game.cx(r), 100);
        assertFalse(g.v.button);
    }

    static void gallery(Game g, int id) {
        g.tap(Game.cx(g.v.R0), 100);
        g.v.stone_dialog.findViewById(id).performClick();
        Game.idle();
        assertFalse(g.v.stone_dialog.isShowing());
    }

    @Test
    public void singleStoneTasks() {
        Game g = new Game();
        Four_View v = g.v;
        chooser(g, v.R1);
        // Copies of one five-cube stone, e.g. n = 19 gives 4 copies and 4 stones.
        int copies = (v.L.n + 1) / 5;
        target(v, 5 * copies, copies);
        assertTrue(v.st.startsWith("Task 0 of "));
        // copies of one non-flat stone in one orientation
        String shape = Shapes.norm(Shapes.cells(Arrays.copyOfRange(v.L.C, 0, 5)));
        // The first copy's cells must match a rotation of stone v.is, which is 12 or higher. Every
        // later copy must match it in the same orientation, since norm compares only up to
        // translation.
        assertTrue(v.is >= 12 && Shapes.orientations(new myUtils().d[v.is]).contains(shape));
        for (int k = 1; k < copies; k++) assertEquals(shape, Shapes.norm(Shapes.cells(Arrays.copyOfRange(v.L.C, 5 * k, 5 * k + 5))));
        solve(v);
        assertTrue(v.st.startsWith("Task 1 of "));
        target(v, v.L.n + 1, (v.L.n + 1) / 5);
    }

    @Test
    public void threeStonesInTheSquareThenBuildYourOwn() {
        Game g = new Game();
        Four_View v = g.v;
        gallery(g, R.id.stone_14);
        assertEquals(3, v.typ);
        target(v, 15, 3);
        solve(v);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NEXT"));
        g.tap(30, 1100);                        // NEXT: prepare, stones 3, 5, 6 take the target
        assertFalse(v.play);
        assertTrue(v.st.startsWith("PREPARE"));
        v.ST.S[3].move(0, -6, 0);               // the player moves a stone away
        g.tap(30, 1100);                        // NEXT: the new task
        assertTrue(v.play);
        target(v, 15, 3);
        solve(v);
        g.tap(30, 1100);
        v.ST.S[5].move(0, 0, 3);                // stacked up high, out of the new task
        g.tap(30, 1100);
        // n = 9: ten cells for the task that follows.
        assertEquals(9, v.L.n);
    }

    @Test
    public void sixStonesInTwoLayers() {
        Game g = new Game();
        Four_View v = g.v;
        chooser(g, v.R3);
        assertEquals(6, v.typ);
        target(v, 30, 6);
        solve(v);
        target(v, 20, 4);                       // the two-block tasks follow
    }

    @Test
    public void stackedStones() {
        Game g = new Game();
        Four_View v = g.v;
        chooser(g, v.R5);
        target(v, 15, 3);
        gallery(g, R.id.stone_17);
        target(v, 20, 4);
        // Cells 5..19 repeat the y values of the first five cells, since j % 5 maps cell 7 to cell
        // 2.
        for (int j = 5; j < 20; j++) assertEquals(v.L.C[j % 5].y, v.L.C[j].y);
        solve(v);
        assertTrue(v.st.startsWith("Task 1 of "));
    }

    @Test
    public void threeStonesCutFromTheCube() {
        Game g = new Game();
        Four_View v = g.v;
        gallery(g, R.id.stone_16);
        assertEquals(9, v.typ);
        target(v, 15, 3);
        for (int j = 0; j <= v.L.n; j++) {
            Cube c = v.L.C[j];
            // Cut from the cube: |x| and |y| at most 2, and with target's z >= 0, z in 0..2.
            assertTrue(Math.abs(c.x) <= 2 && Math.abs(c.y) <= 2 && c.z <= 2);
        }
        assertTrue(v.st.startsWith("Task "));
        int built = v.PL.size();
        solve(v);
        target(v, 15, 3);
        // A solved task adds one entry to PL.
        assertEquals(built + 1, v.PL.size());
    }

    @Test
    public void twoBlockTasks() {
        Game g = new Game();
        Four_View v = g.v;
        v.click = 0;
        gallery(g, R.id.stone_18);
        target(v, 20, 4);
        assertEquals("task 1 of " + v.T_B.size(), v.st);
        // each success takes the next stored task; the last one stays
        for (int i = 1; i < v.t_t_t_b.size() + 2; i++) {
            solve(v);
            target(v, 20, 4);
            assertEquals(Math.min(i + 1, v.t_t_t_b.size() - 1), v.click);
        }
    }
}
