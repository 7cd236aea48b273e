/*
 * Checks the exact-cover search and the loaded solution files. Each solution is accepted only if
 * its rows use distinct stones and cover every cell of the level once. A brute-force count of
 * disjoint triples must equal the number of solutions the view finds. A hand-built Solver with a
 * listener shows that returning true stops the search.
 */
package com.example.four;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-xhdpi")
public class SolverTest {

    /** Checks that rows cover cells 0..n exactly once with no stone twice. */
    static void assertCover(ArrayList<dat_saving> vars, int[] solu, int rows, int n) {
        // HashSet.add returns false on a repeat, so a second row of the same stone or a second use
        // of a cell fails the assertion at once.
        HashSet<Integer> cells = new HashSet<Integer>(), stones = new HashSet<Integer>();
        for (int r = 0; r < rows; r++) {
            dat_saving d = vars.get(solu[r]);
            assertTrue("stone twice", stones.add(d.istone));
            for (int c : d.VP) assertTrue("cell twice", c >= 0 && c <= n && cells.add(c));
        }
        // Every cell lies in 0..n and none repeats, so n + 1 cells means all are covered. With n =
        // 14, three rows of five cells give exactly 15.
        assertEquals(n + 1, cells.size());
    }

    @Test
    public void searchAllFindsEveryCoverOfTheFourByFourLevel() {
        Four_View v = new Game().v;
        v.L = new Level(null, 0, v.bitmaps, v.w0, v.h0, v.de);
        v.L.create_start_level(3);
        v.ST.getCubes(v.L.n, v.L.C, 0, 0);
        v.ST.exact_var(1, -1);
        v.search_all();
        ArrayList<dat_saving> vars = v.ST.L1;
        for (solution_new s : v.LS) assertCover(vars, s.solu, 3, 14);
        // count the covers by hand: three disjoint variants of three different stones
        int count = 0;
        // a < b < c counts each unordered triple once, so the total matches LS only if the search
        // reports each cover once.
        for (int a = 0; a < vars.size(); a++)
            for (int b = a + 1; b < vars.size(); b++)
                for (int c = b + 1; c < vars.size(); c++) {
                    HashSet<Integer> cells = new HashSet<Integer>(), stones = new HashSet<Integer>();
                    for (int r : new int[]{a, b, c}) {
                        stones.add(vars.get(r).istone);
                        for (int x : vars.get(r).VP) cells.add(x);
                    }
                    // Fifteen distinct cells from three five-cell rows means no overlap, and three
                    // distinct stones means no stone repeats.
                    if (cells.size() == 15 && stones.size() == 3) count++;
                }
        assertTrue(count > 0);
        assertEquals(count, v.LS.size());
        assertEquals("Solutions " + count, v.st);

        // the search stops at the listener's answer
        final int[] calls = {0};
        Solver solver = new Solver(v.ST.count, v.ST.n, v.ST, false);
        solver.addSolutionListener(new SolutionListener() {
            public boolean solutionFound(int loop, List nodes) {
                assertEquals(3, nodes.size());
                // The fifth call returns true; any later call would raise calls[0] above 5 and
                // fail the assertion after solve.
                return ++calls[0] == 5;
            }
        });
        solver.solve(0, v.L.n, v.ST.count, 0);
        assertEquals(5, calls[0]);
    }

    @Test
    public void dataFilesAreConsistent() {
        Four_View v = new Game().v;
        // Pento solutions have 16 rows over cells 0..79 (80 = 16 × 5). Cube solutions have 25 rows
        // over cells 0..124 (125 = 25 × 5).
        assertTrue(v.LS_P.size() >= 135);
        for (solution_new s : v.LS_P) assertCover(v.P_vars, s.solu, 16, 79);
        assertTrue(v.LS_C.size() >= 2);
        for (solution_new s : v.LS_C) assertCover(v.C_vars, s.solu, 25, 124);
        assertTrue(v.T_B.size() > 0);
        for (Two_Blocks b : v.T_B) assertTrue(b.P0.x >= 12 && b.P1.y <= 28);
        assertTrue(v.t_t_t_b.size() > 0);
        for (String t : v.t_t_t_b) {
            HashSet<String> cells = new HashSet<String>();
            // Each task string ends in one separator character. The rest is split on commas into
            // cell numbers that decode_nr turns back into coordinates, and each task needs 20
            // distinct cells on or above the ground.
            for (String nr : t.substring(0, t.length() - 1).split(",")) {
                P3Dint p = v.ST.decode_nr(Integer.parseInt(nr));
                assertTrue(p.z >= 0);
                cells.add(p.x + "," + p.y + "," + p.z);
            }
            assertEquals(20, cells.size());
        }
        assertTrue(v.single_task_list.size() > 0);
        assertTrue(v.doubled_pento_list.size() > 0);
    }
}
