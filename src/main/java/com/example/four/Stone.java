package com.example.four;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashSet;

/**
 * One pentacube of five cubes. O is the pivot for turns; it moves with the stone and starts on
 * the cube whose base position is (0,0,0). A stone put away by back() lies off the board.
 */
public class Stone {

    Cube[] C = new Cube[5];
    P3Dint O = new P3Dint();
    int type;
    int v = -1, col = -1, ks = 0, jcube = -1, B = -1, BL = -1;
    boolean conn = false, inside = false, gew = false, dragged = false;
    HashSet<Integer> N1 = new HashSet<Integer>();
    int po = 0;                 // pivot cube, the one O starts on
    myUtils utils;

    public Stone(Context c, int type, Bitmap[] bitmaps, int w, int h, float dens) {
        utils = new myUtils();
        for (int j = 0; j < 5; j++) C[j] = new Cube(c, type, j, bitmaps, w, h, dens);
        update(type);
    }

    public void update(int type) {
        this.type = type;
        po = 0;
        for (int j = 0; j < 5; j++) {
            int[] p = utils.d[type][j];
            if (p[0] == 0 && p[1] == 0 && p[2] == 0) po = j;
        }
        origin();
    }

    public void origin() {
        O.x = 0; O.y = 0; O.z = 0;
        for (int j = 0; j < 5; j++) {
            C[j].origin();
            C[j].move(utils.d[type][j][0], utils.d[type][j][1], utils.d[type][j][2]);
        }
    }

    public void move(int dx, int dy, int dz) {
        O.x += dx; O.y += dy; O.z += dz;
        for (int j = 0; j < 5; j++) C[j].move(dx, dy, dz);
    }

    public void turn(int axis) {
        for (int j = 0; j < 5; j++) C[j].turn(O, axis);
    }

    public void sturn(int axis) {
        turn(axis);
    }

    /**
     * Turns, then moves the stone up or down so its lowest cube stands at z = 0.
     */
    public void turn_1(int axis) {
        turn(axis);
        int min_z = C[0].z;
        for (int j = 1; j < 5; j++) if (C[j].z < min_z) min_z = C[j].z;
        move(0, 0, -min_z);
    }

    /**
     * Orientation k of 24 from the base shape: k / 4 picks where the top points (none, x, x twice,
     * -x, y, -y), k % 4 adds quarter turns about z. myUtils.ve numbers them the same way.
     */
    public void turn_var(String s, int k) {
        origin();
        int b = k / 4;
        if (b == 1 || b == 2) turn(1);
        if (b == 2) turn(1);
        if (b == 3) turn(-1);
        if (b == 4) turn(2);
        if (b == 5) turn(-2);
        for (int r = 0; r < k % 4; r++) turn(3);
    }

    /**
     * Upside down about the world's y axis: x -> -x, z -> -z.
     */
    public void new_turn() {
        O.x = -O.x; O.z = -O.z;
        for (int j = 0; j < 5; j++) C[j].move(-2 * C[j].x, 0, -2 * C[j].z);
    }

    /**
     * Off the board: never drawn, never hit. v is kept.
     */
    public void back() {
        origin();
        move(-30, 0, -30);
        inside = false;
        dragged = false;
        for (int j = 0; j < 5; j++) C[j].inside = false;
    }

    /**
     * O back onto the pivot cube, after its cubes were set one by one.
     */
    void pivot_to_cube() {
        O.x = C[po].x; O.y = C[po].y; O.z = C[po].z;
    }

    boolean on_board() {
        return O.z > -20;
    }

    public void get_cols() {
        set_colour(col);
    }

    /**
     * Colour c: 0 green, 1 yellow, 2 purple, 3 red, 4 orange, 5 and 6 grey (the sprites Four_View
     * loads); -1 none. Cubes lying on level cells keep no colour, so they show as inside.
     */
    void set_colour(int c) {
        for (int j = 0; j < 5; j++) {
            Cube q = C[j];
            boolean f = !q.inside;
            q.play = f && c == 0;
            q.yellow = f && c == 1;
            q.action = f && c == 2;
            q.blue = f && c == 3;
            q.mark = f && c == 4;
            q.lev = f && c > 4;
        }
    }

    public void unmark() {
        for (int j = 0; j < 5; j++) C[j].mark = false;
    }
}
