/*
 * Drives Four_View through Robolectric in a landscape tablet configuration, each test taking the
 * view from a new Game. The longest test runs the solver and builds tasks from the 600 solutions.
 * It reads files the view wrote under penta in external storage back through readExtern, then
 * exercises block pairs, item optimisation and a timed check. Other tests round-trip the saved
 * status, colour a 10 by 6 solution, build levels, click through dialogs, and run the parsing,
 * stone and timer helpers. onBoard counts which of the 29 stones are valid after each step.
 */
package com.example.four;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.first_four_one.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-xhdpi")
public class ViewCallsTest {

    /**
     * Counts the stones reported valid, over all 29 table entries.
     */
    static int onBoard(Stones st) {
        int k = 0;
        for (int i = 0; i < 29; i++) if (st.valid(i)) k++;
        return k;
    }

    /**
     * Deserialises one object from a file under penta in external storage; try-with-resources
     * closes the stream even if reading fails.
     */
    static Object readExtern(String name) throws Exception {
        File f = new File(new File(Environment.getExternalStorageDirectory(), "penta"), name);
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        }
    }

    @Test
    public void taskDataIsMadeFromTheSolutions() throws Exception {
        Four_View v = new Game().v;
        Stones st = v.ST;
        st.exact_var(2, -1);
        v.search_all();
        assertEquals("Solutions 600", v.st);
        for (solution_new s : v.LS) SolverTest.assertCover(st.L1, s.solu, 16, 79);

        v.create_task(0);
        // create_task(0) must have written a list of the same length as L1 to p_8_stack_vars.
        assertEquals(st.L1.size(), ((ArrayList) readExtern("p_8_stack_vars")).size());
        int kept = onBoard(st);
        assertTrue(kept > 0 && kept <= 6);
        // Every stone left on the board must have its lowest cube at level 0 or 1.
        for (int i = 0; i < 29; i++)
            if (st.valid(i)) assertTrue(Math.min(Math.min(st.S[i].C[0].z, st.S[i].C[1].z), Math.min(st.S[i].C[2].z, Math.min(st.S[i].C[3].z, st.S[i].C[4].z))) <= 1);

        v.load_task();
        assertTrue(onBoard(st) > 0 && onBoard(st) <= 5);
        v.start_next_task_5();
        assertTrue(v.tasknr >= 0 && v.tasknr < v.LS.size());
        v.test_place_stones();
        assertTrue(v.st.startsWith("T " + v.tasknr + " S "));
        int[] solu = v.LS.get(0).solu;
        // place_solution must return the stone numbers of the first three records of solution 0,
        // each followed by a comma.
        String first = st.L1.get(solu[0]).istone + "," + st.L1.get(solu[1]).istone + "," + st.L1.get(solu[2]).istone + ",";
        assertEquals(first, v.place_solution());
        assertTrue(v.list_solutions().matches("\\[\\d+, \\d+, \\d+\\]"));

        int tb = v.T_B.size();
        v.create_T_B_List();
        assertTrue(v.T_B.size() > tb);
        // The two points of each block pair must use four different numbers, so no value repeats
        // across P0 and P1.
        for (Two_Blocks b : v.T_B) {
            HashSet<Integer> four = new HashSet<Integer>(Arrays.asList(b.P0.x, b.P0.y, b.P1.x, b.P1.y));
            assertEquals(4, four.size());
        }
        v.place_blocks_1(0);
        // sol[0] picks a stone pair from NBC_P_list, and placing it must set the first stone's B
        // to the second stone's number.
        P2D pair = v.NBC_P_list.get(v.sol[0]);
        assertEquals(pair.y, st.S[pair.x].B);

        int tasks = v.t_t_t_b.size();
        v.create_tasks_from_T_B_List();
        // One task is appended per block pair, and the whole list must equal what was serialised
        // to t_t_t_b.
        assertEquals(tasks + v.T_B.size(), v.t_t_t_b.size());
        assertEquals(v.t_t_t_b, readExtern("t_t_t_b"));
        assertTrue(v.show_task(tasks).startsWith("task " + tasks + " checked "));
        // n is the last index, so 19 means a 20-cube level, matching the 20 cubes built below.
        assertEquals(19, v.L.n);
        Cube[] q = new Cube[20];                // a spread half, and a compact half one level up
        for (int i = 0; i < 20; i++) {
            q[i] = new Cube(null, 0, 0, v.bitmaps, v.w0, v.h0, v.de);
            q[i].origin();
        }
        for (int i = 0; i < 10; i++) q[i].move(i % 5, 3 * (i / 5), 0);
        // The first ten cubes form two rows of five at y 0 and y 3. The other ten fill a 2 by 3
        // grid, with i 0 to 5 at z 1 and i 6 to 9 at z 2; for example, i = 7 goes to (1, 0, 2).
        for (int i = 0; i < 10; i++) q[10 + i].move(i % 2, (i / 2) % 3, 1 + i / 6);
        // optimize_item must reject this arrangement.
        assertFalse(v.optimize_item(q));

        // the best three block pairs share no stone; only the pair 0, 1 touches
        int[][] pairs = {{2, 3}, {0, 1}, {4, 5}, {6, 7}, {8, 9}};
        v.NBC_P_list.clear();
        // NBC_P_list is cleared first, so only these five pairs are offered. Each pair's second
        // stone is shifted 10 along x from the first, except pair 0, 1, which is shifted only 1
        // along y.
        for (int[] p : pairs) {
            st.S[p[0]].origin();
            st.S[p[1]].origin();
            st.S[p[1]].move(p[0] == 0 ? 0 : 10, p[0] == 0 ? 1 : 0, 0);
            P2D two = new P2D();
            two.x = p[0];
            two.y = p[1];
            v.NBC_P_list.add(two);
        }
        int[] plus = v.search_block_placings_3_stones(0);
        // The three indices returned must all differ.
        assertTrue(plus[0] != plus[1] && plus[1] != plus[2] && plus[0] != plus[2]);

        v.index = 0;
        v.start_timing_task_1();
        // The sleep lets the timer fire before idle runs and the timer is cancelled, so the status
        // must show that task 0 was checked.
        Thread.sleep(300);
        Game.idle();
        v.timing.cancel();
        assertTrue(v.st.startsWith("task 0 checked "));

        v.create_two_blocks_tasks();
        assertTrue(v.st.contains("pento_8_vars " + st.L1.size()));
        dat_saving rec = st.L1.get(100);
        // For record 100, the cell named by VP[j] must be the cell that holds cube j of the
        // record's stone.
        for (int j = 0; j < 5; j++) assertEquals(st.get_nr(st.CL[rec.VP[j]]), st.get_nr(st.S[rec.istone].C[j]));
    }

    @Test
    public void statusRoundTrips() {
        Four_View v = new Game().v;
        v.score = 42;
        v.actual = 7;
        v.s_t_l = "12,3;";
        v.save_status();
        // The fields are cleared between save and read, so the asserts show the values came back
        // through read_status.
        v.score = 0;
        v.actual = 0;
        v.s_t_l = "";
        v.read_status();
        assertEquals(42, v.score);
        assertEquals(7, v.actual);
        assertEquals("12,3;", v.s_t_l);
    }

    @Test
    public void aSolutionOfTheTenBySixIsColouredByHeight() {
        Four_View v = new Game().v;
        Stones st = v.ST;
        v.L = new Level(null, 0, v.bitmaps, v.w0, v.h0, v.de);
        // A 10 by 6 board of one layer gives 60 cells, which become the target cubes for solver
        // variant 0.
        v.L.create_quads(10, 6, 1);
        st.getCubes(v.L.n, v.L.C, 0, 0);
        st.exact_var(0, -1);
        v.search_all();
        v.L = new Level(null, 0, v.bitmaps, v.w0, v.h0, v.de);
        v.start_next_task_4();
        HashSet<Integer> cells = new HashSet<Integer>();
        for (int i = 0; i < 12; i++) {
            assertTrue(st.S[i].v >= 0);
            for (Cube c : st.S[i].C) cells.add(st.get_nr(c));
            assertTrue(st.S[i].col <= 4 && st.S[i].C[0].z == 0);
        }
        for (int j = 0; j <= v.L.n; j++) assertTrue(cells.contains(st.get_nr(v.L.C[j])));
        // The set holds cell numbers, so twelve five-cube stones reaching 60 entries means no two
        // stones share a cell.
        assertEquals(60, cells.size());
        // apart from the four fixed colours, stones side by side differ
        HashSet<Integer> fixed = new HashSet<Integer>(Arrays.asList(0, 1, 9, 11));
        // Stones from get_neighbors_list must differ in colour when neither stone is 0, 1, 9 or 11
        // and stone i has a colour.
        for (int i = 0; i < 12; i++)
            for (int k : st.get_neighbors_list(0, 0, 0, i))
                if (!fixed.contains(i) && !fixed.contains(k) && st.S[i].col >= 0) assertTrue(st.S[i].col != st.S[k].col);
        assertTrue(st.S[9].C[0].play && st.S[1].C[0].yellow);   // colours 0 and 1
    }

    @Test
    public void levelBuildersKeepTheirLastCube() {
        Four_View v = new Game().v;
        Level l = new Level(null, 0, v.bitmaps, v.w0, v.h0, v.de);
        l.init(0);
        assertEquals(77, l.n);
        l.n = -1;
        // With n reset to -1, the next add_cube fills index 0, so the two adds give cubes 0 and 1.
        l.add_cube(0, 0, 0, 0);
        l.add_cube(4, 2, 0, 0);
        // For cubes at (0,0) and (4,2), origin must report (2, 1) and leave cube 1 at x 6.
        P2D o = l.origin();
        assertEquals(2, o.x);
        assertEquals(1, o.y);
        assertEquals(6, l.C[1].x);
        l.move(0, 0);                           // largest x to 0, smallest y to 0
        assertEquals(0, l.C[1].x);
        // Cube 1 goes from 6 to 0 and cube 0 lands at -4, keeping the original spacing of 4.
        assertEquals(-4, l.C[0].x);
        l.n = -1;
        l.create_quads_1(10, 10, 2);            // more than the 145 cubes
        // A 10 by 10 by 2 request would need 200 cubes, so the builder must stop at index 144.
        assertEquals(144, l.n);
    }

    @Test
    public void dialogs() {
        Game g = new Game();
        Four_View v = g.v;
        v.init_instructions_dialog();
        v.instructions_dialog.show();
        TextView text = v.instructions_dialog.findViewById(R.id.instr_text);
        ImageView image = v.instructions_dialog.findViewById(R.id.instr_image);
        assertEquals(v.instr_de[0], text.getText().toString());
        // Each image click advances one instruction page, up to page 3.
        for (int i = 1; i < 4; i++) {
            image.performClick();
            assertEquals(v.instr_de[i], text.getText().toString());
        }
        // A text click goes back one page, from 3 to 2.
        text.performClick();
        assertEquals(v.instr_de[2], text.getText().toString());
        image.performClick();
        // Two more image clicks reach page 3 and then pass the last page, which closes the dialog.
        image.performClick();
        assertFalse(v.instructions_dialog.isShowing());
        v.init_instructions_dialog();            // again: back on page 0
        assertEquals(v.instr_de[0], v.text.getText().toString());

        v.init_options_dialog();
        v.options_dialog.show();
        v.options_dialog.findViewById(R.id.btn_yes).performClick();
        // The yes button must start the rotation sound player.
        assertTrue(TouchTest.played(v.player_rot));
        v.options_dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(v.options_dialog.isShowing());

        v.hint_dialog(0, "shift?", 0);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("shift?", shadowOf(hint).getMessage().toString());
        // The positive button of hint type 0 must turn on playground moving and turn off the
        // button flag; type 1 below does the reverse.
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertTrue(v.move_playground);
        assertFalse(v.button);
        v.hint_dialog(1, "done?", 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertFalse(v.move_playground);
        assertTrue(v.button);

        Four_View.CustomDialogClass custom = v.new CustomDialogClass(g.activity);
        custom.show();
        // No only closes the custom dialog, while yes also finishes the activity.
        custom.no.performClick();
        assertFalse(custom.isShowing());
        assertFalse(g.activity.isFinishing());
        custom.show();
        custom.yes.performClick();
        assertTrue(g.activity.isFinishing());
    }

    @Test
    public void helpers() throws Exception {
        Game g = new Game();
        Four_View v = g.v;
        int[] before = Four_View.pieces.clone();
        // pentris_test must switch the activity to portrait and may reorder pieces, but the sorted
        // copies show it keeps the same values.
        v.pentris_test();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, g.activity.getRequestedOrientation());
        int[] after = Four_View.pieces.clone();
        Arrays.sort(before);
        Arrays.sort(after);
        assertTrue(Arrays.equals(before, after));

        // Slash-separated triples become points with their signs kept, so the second point has y
        // -5.
        ArrayList points = v.convert_text_tasks_to_P3D_List("1,2,3/4,-5,6/7,8,9");
        assertEquals(3, points.size());
        assertEquals(-5, ((P3Dint) points.get(1)).y);
        assertEquals(9, ((P3Dint) points.get(2)).z);
        Level_data ld = v.convert_input_to_level_data(0, points);
        // Three points give n = 2, the index of the last point.
        assertEquals(2, ld.n);
        assertEquals(6, ld.P[1].z);

        ArrayList<P4D> h4 = v.get_sets_h_4(3, new HashSet<Integer>(Arrays.asList(2, 5, 7, 9, 20)));
        assertEquals(4, h4.size());
        ArrayList<P3D_1> pairs = v.get_all_sets(3, new HashSet<Integer>(Arrays.asList(1, 4, 6)));
        assertEquals(3, pairs.size());
        assertEquals(4, pairs.get(2).y);

        P2D head = v.doubled_pento_list.get(0);
        int left = v.doubled_pento_list.size();
        // create_doubled_pentomino removes the head of doubled_pento_list and builds ten cubes per
        // count, so a count of 2 gives n = 19.
        v.create_doubled_pentomino();
        assertEquals(left - 1, v.doubled_pento_list.size());
        assertEquals(10 * head.y - 1, v.L.n);
        assertEquals("STONE " + head.x + " count " + head.y, v.st);

        v.click = 0;
        v.scroll_start_task(6);
        v.show_help();
        // show_help fills L1 with 20 cubes: the first sits two to the left of the level's first
        // cube, while cube 5 keeps its x.
        assertEquals(19, v.L1.n);
        assertEquals(v.L.C[0].x - 2, v.L1.C[0].x);
        assertEquals(v.L.C[5].x, v.L1.C[5].x);

        v.replace_stone(11);
        // Placing stone 11 must leave it as the only valid stone.
        assertEquals(1, onBoard(v.ST));
        assertTrue(v.ST.valid(11));
        v.replace_stone(20);
        assertTrue(v.ST.valid(20));

        v.scroll_start_task(4);                 // the cube variants
        v.start_game_9(9);
        // The 15 cubes (n = 14) are filled by three five-cube stones.
        assertEquals(14, v.L.n);
        assertEquals(3, v.ST.nst);

        v.start_loop = 0;
        v.L.n = 0;
        v.start_timing_task(0);                 // prepares a cube task on its second tick
        // Waits up to ten seconds for two timer ticks, then up to ten more for the 15-cube task to
        // appear.
        for (int t = 0; t < 100 && v.start_loop < 2; t++) Thread.sleep(100);
        for (int t = 0; t < 100 && v.L.n != 14; t++) Thread.sleep(100);
        Game.idle();
        assertEquals(14, v.L.n);
        v.start_loop = 0;
        // Task 3 must still be preparing after 1.2 seconds.
        v.start_timing_task(3);
        Thread.sleep(1200);
        assertEquals("PREPARING 1", v.message);
    }
}
