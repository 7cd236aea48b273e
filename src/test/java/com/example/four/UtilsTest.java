/*
 * Checks two geometry helpers without Android. The first test probes a four-point Polygon just
 * inside and just outside each edge. The second checks the 29 five-cube stones in myUtils: their
 * orientation sets from Shapes must be disjoint, each stone must be connected, and the ve flags
 * must count the orientations. It also drops one cube from a few stones and checks that the
 * four-cube remainders stay connected and differ from each other.
 */
package com.example.four;

import org.junit.Test;

import java.util.HashSet;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    @Test
    public void polygonTellsEachSideOfEveryEdge() {
        Polygon p = new Polygon();
        p.set_point(0, 10, 0);
        p.set_point(1, 40, 10);
        p.set_point(2, 30, 40);
        p.set_point(3, 0, 30);
        assertTrue(p.contains(20, 20, 0, 0));
        assertTrue(p.contains(15, 15, 5, 5));
        // just inside and just outside the middle of each edge
        int[][] mid = {{25, 5, 0, -1}, {35, 25, 1, 0}, {15, 35, 0, 1}, {5, 15, -1, 0}};
        // Each row is an edge midpoint and its outward unit step. For the edge (10,0)-(40,10) the
        // midpoint is (25,5), so (25,8) must be inside and (25,2) outside.
        for (int[] m : mid) {
            assertTrue(p.contains(m[0] - 3 * m[2], m[1] - 3 * m[3], 0, 0));
            assertFalse(p.contains(m[0] + 3 * m[2], m[1] + 3 * m[3], 0, 0));
        }
    }

    @Test
    public void tableHoldsTheTwentyNinePentacubesAndTheirOrientations() {
        myUtils u = new myUtils();
        HashSet<String> seen = new HashSet<String>();
        for (int i = 0; i < 29; i++) {
            HashSet<String> o = Shapes.orientations(u.d[i]);
            // Every orientation string goes into one shared set, so no stone may be a rotation of
            // another.
            for (String s : o) assertTrue("stone " + i + " repeats another", seen.add(s));
            boolean flat = true;
            for (int[] c : u.d[i]) flat &= c[2] == 0;
            // Only the first twelve stones lie wholly in the plane z = 0.
            assertEquals("flatness of " + i, i < 12, flat);
            assertTrue(Shapes.connected(u.d[i]));
            int ones = 0;
            // The 24 entries of ve[i] must add up to the number of distinct orientations found for
            // that stone.
            for (int k = 0; k < 24; k++) ones += u.ve[i][k];
            assertEquals("distinct orientations of " + i, o.size(), ones);
        }
        assertEquals(3, Shapes.orientations(u.d[0]).size());   // I has symmetry: fewer than 24
        // a kit is its stone without one cube, and the rest holds together
        int[][] kits = {{0, 0}, {1, 3}, {9, 2}, {11, 4}, {20, 1}, {27, 4}, {28, 4}};
        HashSet<String> rests = new HashSet<String>();
        for (int[] k : kits) {
            int[][] rest = new int[4][];
            // r advances only for kept cubes, so rest gets the other four cubes in their original
            // order.
            for (int j = 0, r = 0; j < 5; j++) if (j != k[1]) rest[r++] = u.d[k[0]][j];
            assertTrue("kit " + k[0], Shapes.connected(rest));
            // The smallest orientation string is shared by all rotations of a kit, so two kits
            // equal up to rotation would collide in the set.
            assertTrue("kit " + k[0] + " repeats another", rests.add(new TreeSet<String>(Shapes.orientations(rest)).first()));
        }
    }
}
