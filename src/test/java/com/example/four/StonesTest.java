/*
 * Checks the stone layout at start and the cell numbering it relies on. The seven kits each lie on
 * the board with one loose cube apart from a connected rest, and no cube floats or shares a cell.
 * Exact variants of the opening level are checked against the stone shapes. A hand-made
 * arrangement checks the neighbour, contact and support queries.
 */
package com.example.four;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-xhdpi")
public class StonesTest {

    /**
     * Pairs of stone index and index of its loose cube, e.g. {1, 3} means cube C[3] of stone 1
     * lies apart.
     */
    static final int[][] KITS = {{0, 0}, {1, 3}, {9, 2}, {11, 4}, {20, 1}, {27, 4}, {28, 4}};

    @Test
    public void kitsLieOnTheGroundEachWithItsLooseCubeApart() {
        Stones st = new Game().v.ST;
        HashSet<Integer> cells = new HashSet<Integer>();
        for (int[] k : KITS) {
            int[][] rest = new int[4][];
            int r = 0;
            for (int j = 0; j < 5; j++) {
                Cube c = st.S[k[0]].C[j];
                assertTrue(Math.abs(c.x) <= 8 && Math.abs(c.y) <= 8 && c.z >= 0);
                // get_nr gives one number per cell (see cellNumbersDecodeBack), so a failed add
                // means two cubes share a cell.
                assertTrue("two cubes on one cell", cells.add(st.get_nr(c)));
                if (j != k[1]) rest[r++] = new int[]{c.x, c.y, c.z};
            }
            assertTrue("rest of kit " + k[0], Shapes.connected(rest));
            for (Cube c : st.S[k[0]].C)
                if (c != st.S[k[0]].C[k[1]]) assertFalse("loose cube of " + k[0], Stones.adjacent(c, st.S[k[0]].C[k[1]]));
        }
        // Runs after every kit cell is collected: a cube is supported when it is on the ground or
        // directly above a kit cube.
        for (int[] k : KITS)
            for (Cube c : st.S[k[0]].C)
                assertTrue("cube in the air", c.z == 0 || cells.contains(st.get_nr(c.x, c.y, c.z - 1)));
        // stones in storage are neither drawn nor hit
        assertEquals(35, st.board_cubes().size());
    }

    @Test
    public void variantsOfTheOpeningLevelAreExact() {
        Four_View v = new Game().v;
        Stones st = v.ST;
        st.exact_var(2, -1);
        // count must equal the number of stored variant records.
        assertEquals(st.L1.size(), st.count);
        myUtils u = new myUtils();
        HashSet<String> records = new HashSet<String>();
        for (int r = 0; r < st.L1.size(); r++) {
            dat_saving rec = st.L1.get(r);
            assertTrue(rec.istone >= 12 && rec.istone <= 28);
            int[][] cells = new int[5][];
            HashSet<Integer> own = new HashSet<Integer>();
            for (int j = 0; j < 5; j++) {
                Cube c = st.CL[rec.VP[j]];
                cells[j] = new int[]{c.x, c.y, c.z};
                own.add(rec.VP[j]);
            }
            assertEquals(5, own.size());
            // The five cells, moved to the origin, must equal one of the 24 rotations of the
            // stone's shape from myUtils.d.
            assertTrue(Shapes.orientations(u.d[rec.istone]).contains(Shapes.norm(cells)));
            int[] sorted = rec.VP.clone();
            Arrays.sort(sorted);
            // The key is the stone plus its sorted cell list, so the same placement listed in
            // another cube order still counts as a duplicate.
            assertTrue("duplicate record", records.add(rec.istone + ":" + Arrays.toString(sorted)));
        }
        int v0 = st.L1.size() / 2;
        // place_variant returns the record's stone and puts its cube j onto the variant's cell j,
        // as the loop below checks.
        int s = st.place_variant(v0);
        assertEquals(st.L1.get(v0).istone, s);
        for (int j = 0; j < 5; j++) assertEquals(st.get_nr(st.CL[st.L1.get(v0).VP[j]]), st.get_nr(st.S[s].C[j]));
        st.inside(s);
        assertTrue(st.S[s].inside);
    }

    @Test
    public void cellNumbersDecodeBack() {
        Stones st = new Game().v.ST;
        HashSet<Integer> nrs = new HashSet<Integer>();
        // 41 × 41 × 40 = 67240 cells, all with distinct numbers that decode back to the same x, y,
        // z.
        for (int x = -20; x <= 20; x++)
            for (int y = -20; y <= 20; y++)
                for (int z = 0; z < 40; z++) {
                    int nr = st.get_nr(x, y, z);
                    assertTrue(nrs.add(nr));
                    P3Dint p = st.decode_nr(nr);
                    assertTrue(p.x == x && p.y == y && p.z == z);
                }
    }

    /** Stones 0 (I) and 1 (L) side by side, 2 (Y) one row further, 12 on top of 0. */
    @Test
    public void neighboursSupportAndContactsOfAHandMadeArrangement() {
        Stones st = new Game().v.ST;
        st.back();
        st.S[0].origin();                       // x 0..4, y 0
        st.S[1].origin(); st.S[1].move(0, 1, 0); // x 0..3 at y 1, (0,2)
        st.S[2].origin(); st.S[2].move(0, 4, 0);
        st.S[12].origin(); st.S[12].turn_1(3); st.S[12].move(6, 0, 1);
        // Only stone 1 touches stone 0. Stone 2 starts at y 4 and stone 12 lies at x 6 one level
        // up, so neither does.
        assertEquals(Arrays.asList(1), st.get_neighbors_list(0, 0, 0, 0));
        assertEquals(new HashSet<Integer>(Arrays.asList(0)), st.get_neighbors_set(1));
        // Stone 1's four cubes along x 0..3 each share a face with stone 0, giving 4 contacts;
        // stone 2 gives none.
        assertEquals(4, st.get_conn_size(0, 1));
        assertEquals(0, st.get_conn_size(0, 2));
        assertTrue(st.check_support(0, 1));
        assertFalse("stone 12 floats", st.check_support(0, 12));
        st.S[1].move(0, -1, 1);                // now on stone 0 along x 0..3
        assertTrue(st.get_neighbors_list(0, 0, 0, 0).isEmpty());
        assertFalse(st.check_support(0, 1));   // cube (0,1,1) has nothing below
        // Moved onto stone 0, stone 1 still makes four face contacts, now from above, while its
        // cube over y 1 keeps it unsupported.
        assertEquals(4, st.get_conn_size(0, 1));
        ArrayList<Integer> four = st.get_neighbors_set_4(0, new HashSet<Integer>(Arrays.asList(1, 2)));
        assertEquals(Arrays.asList(1), four);
    }
}
