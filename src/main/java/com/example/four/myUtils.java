package com.example.four;

import java.util.Arrays;

/**
 * The table of the 29 pentacubes and their distinct orientations. The table is shared by all
 * instances and must not be written to.
 */
public class myUtils {

    // d[i][j] = {x, y, z} of cube j of stone i in its base position; (0,0,0) is always a cube.
    // 0..11 the flat pentominoes, 12..28 the non-flat pentacubes (mirror images apart).
    private static final int[][][] D = {
            {{4, 0, 0}, {0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {3, 0, 0}},   //  0 I (without cube 0: I4)
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {3, 0, 0}, {0, 1, 0}},   //  1 L (without cube 3: L4)
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {3, 0, 0}, {1, 1, 0}},   //  2 Y
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {2, 1, 0}, {3, 1, 0}},   //  3 N
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {0, 1, 0}, {2, 1, 0}},   //  4 U
            {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {2, 1, 0}, {1, 2, 0}},   //  5 F
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {0, 1, 0}, {0, 2, 0}},   //  6 V
            {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {1, 2, 0}, {2, 2, 0}},   //  7 Z
            {{0, 0, 0}, {1, 0, 0}, {0, 1, 0}, {1, 1, 0}, {0, 2, 0}},   //  8 P
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {0, 1, 0}, {0, -1, 0}},  //  9 T (without cube 2: T4)
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {1, 1, 0}, {1, -1, 0}},  // 10 X
            {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 2, 0}, {2, 2, 0}},   // 11 W (without cube 4: S4)
            {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {2, 1, 0}, {0, 1, 1}},   // 12
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {1, 1, 0}, {1, 1, 1}},   // 13
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {1, 1, 0}, {1, 0, 1}},   // 14
            {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {0, 0, 1}, {1, 1, 1}},   // 15
            {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {2, 1, 0}, {0, 0, 1}},   // 16, mirror of 17
            {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 2, 0}, {0, 0, 1}},   // 17
            {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {2, 1, 0}, {1, 0, 1}},   // 18, mirror of 19
            {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 2, 0}, {0, 1, 1}},   // 19
            {{0, 0, 0}, {0, 1, 0}, {1, 0, 0}, {1, 0, 1}, {1, 1, 0}},   // 20 (without cube 1: branch)
            {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {2, 1, 0}, {1, 1, 1}},   // 21, mirror of 22
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {0, 1, 0}, {1, 0, 1}},   // 22
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {0, 1, 0}, {2, 0, 1}},   // 23, mirror of 24
            {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {2, 1, 0}, {2, 1, 1}},   // 24
            {{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {0, 1, 0}, {0, 1, 1}},   // 25, mirror of 26
            {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {2, 1, 0}, {0, 0, 1}},   // 26
            {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {1, 1, 1}, {2, 1, 1}},   // 27 (without cube 4: screw)
            {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 1, 1}, {1, 2, 1}},   // 28 (without cube 4: the other screw)
    };
    // base turns of orientation k / 4; then k % 4 quarter turns about z (Stone.turn_var)
    private static final int[][] BASE = {{}, {1}, {1, 1}, {-1}, {2}, {-2}};
    private static int[][] VE;

    int[][][] d;
    int[][] ve;

    public myUtils() {
        d = D;
        if (VE == null) VE = variants();
        ve = VE;
    }

    public boolean identical(Cube a, Cube b) {
        return a.x == b.x && a.y == b.y && a.z == b.z;
    }

    // ve[i][k] = 1 when orientation k of stone i differs from every lower k (up to translation)
    private static int[][] variants() {
        int[][] v = new int[29][24];
        for (int i = 0; i < 29; i++) {
            int[][] shape = new int[24][];
            for (int k = 0; k < 24; k++) {
                shape[k] = orientation(D[i], k);
                v[i][k] = 1;
                for (int k1 = 0; k1 < k; k1++) {
                    if (Arrays.equals(shape[k], shape[k1])) {
                        v[i][k] = 0;
                        break;
                    }
                }
            }
        }
        return v;
    }

    // the five cubes turned into orientation k, moved to min x, y, z = 0, as sorted codes
    private static int[] orientation(int[][] s, int k) {
        int[][] p = new int[5][];
        for (int j = 0; j < 5; j++) p[j] = s[j].clone();
        for (int a : BASE[k / 4]) turn(p, a);
        for (int r = 0; r < k % 4; r++) turn(p, 3);
        int[] min = {99, 99, 99};
        for (int j = 0; j < 5; j++)
            for (int c = 0; c < 3; c++) min[c] = Math.min(min[c], p[j][c]);
        int[] code = new int[5];
        for (int j = 0; j < 5; j++)
            code[j] = ((p[j][0] - min[0]) * 8 + p[j][1] - min[1]) * 8 + p[j][2] - min[2];
        Arrays.sort(code);
        return code;
    }

    // a quarter turn about the origin, as Cube.turn(O, axis) with O = (0,0,0)
    private static void turn(int[][] p, int axis) {
        int direction = 1;
        if (axis < 0) {
            direction = -1;
            axis = -axis;
        }
        for (int[] c : p) {
            int dx = -c[0], dy = -c[1], dz = -c[2];
            if (axis == 1) {
                c[1] = direction * dz;
                c[2] = -direction * dy;
            }
            if (axis == 2) {
                c[0] = -direction * dz;
                c[2] = direction * dx;
            }
            if (axis == 3) {
                c[0] = direction * dy;
                c[1] = -direction * dx;
            }
        }
    }
}
