package com.example.four;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Test helper: cell sets of cubes compared up to translation and the 24 rotations.
 */
class Shapes {

    /** The 24 rotation matrices, as the closure of the quarter turns about x and z. */
    static final ArrayList<int[][]> ROT = new ArrayList<int[][]>();

    static {
        int[][] rx = {{1, 0, 0}, {0, 0, -1}, {0, 1, 0}}, rz = {{0, -1, 0}, {1, 0, 0}, {0, 0, 1}};
        ROT.add(new int[][]{{1, 0, 0}, {0, 1, 0}, {0, 0, 1}});
        for (int i = 0; i < ROT.size(); i++)
            for (int[][] g : new int[][][]{rx, rz}) {
                int[][] m = mul(g, ROT.get(i));
                boolean known = false;
                for (int[][] r : ROT) known |= Arrays.deepEquals(r, m);
                if (!known) ROT.add(m);
            }
    }

    static int[][] mul(int[][] a, int[][] b) {
        int[][] m = new int[3][3];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                for (int k = 0; k < 3; k++) m[i][j] += a[i][k] * b[k][j];
        return m;
    }

    /** Cells moved so their smallest x, y, z are 0, sorted, as a string. */
    static String norm(int[][] cells) {
        int[] min = {99, 99, 99};
        for (int[] c : cells) for (int k = 0; k < 3; k++) min[k] = Math.min(min[k], c[k]);
        String[] s = new String[cells.length];
        for (int i = 0; i < cells.length; i++) s[i] = (cells[i][0] - min[0]) + "," + (cells[i][1] - min[1]) + "," + (cells[i][2] - min[2]);
        Arrays.sort(s);
        return String.join(";", s);
    }

    /** The orientations of a shape, one string each. */
    static HashSet<String> orientations(int[][] cells) {
        HashSet<String> set = new HashSet<String>();
        for (int[][] r : ROT) {
            int[][] t = new int[cells.length][3];
            for (int i = 0; i < cells.length; i++)
                for (int j = 0; j < 3; j++)
                    for (int k = 0; k < 3; k++) t[i][j] += r[j][k] * cells[i][k];
            set.add(norm(t));
        }
        return set;
    }

    static int[][] cells(Cube[] cubes) {
        int[][] c = new int[cubes.length][];
        for (int i = 0; i < cubes.length; i++) c[i] = new int[]{cubes[i].x, cubes[i].y, cubes[i].z};
        return c;
    }

    /** True when the cells form one face-connected piece. */
    static boolean connected(int[][] cells) {
        HashSet<Integer> seen = new HashSet<Integer>();
        seen.add(0);
        for (int round = 0; round < cells.length; round++)
            for (int a = 0; a < cells.length; a++)
                for (int b : new HashSet<Integer>(seen))
                    if (Math.abs(cells[a][0] - cells[b][0]) + Math.abs(cells[a][1] - cells[b][1]) + Math.abs(cells[a][2] - cells[b][2]) == 1) seen.add(a);
        return seen.size() == cells.length;
    }
}
