/*
 * Builds and draws a puzzle board from a fixed pool of 145 Cube objects, where slots 0 through n
 * are the active cubes. Level builders reset n and fill the pool from the front, either writing
 * coordinates into the next slots directly or through add_cube and add_stone. origin, move and
 * center then shift the active cubes as one block, and turn rotates them. draw walks a fixed 21 by
 * 21 by 21 grid and paints each active cube whose coordinates match a grid point. Serialized
 * objects are saved to and read from a folder under external storage, and raw resources are read
 * as objects or as text.
 */
package com.example.four;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashSet;
import java.util.Set;

public class Level {
    /**
     * Static, so all instances share it; save_data_extern and read_data_extern each point it at
     * the last file they opened.
     */
    static File myFile;
    private static final String DNAME = "penta";
    private static final String TAG = "MyActivity";
    Canvas canv;
    int levelnr;
    String st_level;
    int xmax, ymax, zmax, xmin, ymin;
    /**
     * Index of the last active cube in C; -1 means no cube is active. Builders increment it before
     * writing a slot, so after k cubes it equals k - 1.
     */
    public int n = -1;
    /**
     * Index of the top cube in the leftmost column, set by move(int, int).
     */
    int start = 0;
    /**
     * Counts calls of turn() modulo 4, so it returns to 0 after four turns.
     */
    int turn_count = 0;

    public int mnr = 0;
    public int snr = 3;
    public int smax = 4;
    public int lnr = 1;

    int typ = -1;
    String filename = "";
    /**
     * Fixed pool that nothing here grows; a builder without a bound check throws
     * ArrayIndexOutOfBoundsException when asked for a 146th cube.
     */
    public Cube C[] = new Cube[145];
    P3D originPoint = new P3D();
    /**
     * Pivot handed to every active cube by turn().
     */
    P3Dint Origin = new P3Dint();

    Bitmap bitmaps[] = new Bitmap[5];
    public Context context;
    Bitmap c_play;
    Bitmap c_level;
    Bitmap c_inside;
    Bitmap c_info;
    Bitmap c_field;
    int w;
    int h;
    float dens;
    Stone currentStone;
    Stone stoneTemplate;
    int stoneType;
    myUtils utils;

    /**
     * Expects cc to hold at least five bitmaps, taken in the order play, level, inside, info,
     * field. Every pool cube is created up front and moved by (2, 0, 0) before any level is built.
     * stoneType is still 0 when the two stones are created, since no value has been assigned to it
     * yet.
     */
    public Level(Context parent, int ty, Bitmap cc[], int ww, int hh, float den) {
        context = parent;

        bitmaps = cc;
        c_play = bitmaps[0];
        c_level = bitmaps[1];
        c_inside = bitmaps[2];
        c_info = bitmaps[3];
        c_field = bitmaps[4];

        w = ww;
        h = hh;
        dens = den;

        for (int j = 0; j < C.length; j++) {
            C[j] = new Cube(context, 0, 0, bitmaps, w, h, dens);
            C[j].move(2, 0, 0);
        }
        currentStone = new Stone(context, stoneType, bitmaps, w, h, dens);
        stoneTemplate = new Stone(context, stoneType, bitmaps, w, h, dens);
        originPoint.x = 0.0;
        originPoint.y = 0.0;
        originPoint.z = 0.0;

        utils = new myUtils();
    }

    /**
     * Pushes the new view size to every cube in the pool, active or not, and rebuilds its polygons
     * so later draws use that size.
     */
    public void change_display_origin(int ww, int hh) {
        w = ww;
        h = hh;
        for (int j = 0; j < C.length; j++) {
            C[j].change_display_origin(ww, hh);
            C[j].set_polygons();
        }
    }

    /**
     * Places pmax copies of pentomino type: the template is reshaped, oriented by a type-specific
     * sequence of turn or turn_1 calls, added once, then shifted one step along x (types 1, 2, 4,
     * 5, 6, 9) or along z (types 3, 7, 8, 10, 11) before each further copy. For type 3 and pmax 3
     * this adds 15 cubes and n rises by 15. A type outside 1 to 11 adds nothing, while a pmax
     * below 1 still adds the first copy.
     */
    public void multiply_pentomino(int type, int pmax) {
        stoneTemplate.update(type);
        int jp;
        switch (type) {
            case 2:
                stoneTemplate.move(0, 0, 0);
                stoneTemplate.turn(-1);
                stoneTemplate.turn(3);
                add_stone(stoneTemplate, type);
                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(1, 0, 0);
                    add_stone(stoneTemplate, type);
                }
                break;
            case 3:
                stoneTemplate.move(0, 0, 0);
                stoneTemplate.turn(-3);
                add_stone(stoneTemplate, type);
                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(0, 0, 1);
                    add_stone(stoneTemplate, type);
                }
                break;
            case 4:
                stoneTemplate.move(0, 0, 0);
                stoneTemplate.turn_1(1);
                stoneTemplate.turn_1(3);
                add_stone(stoneTemplate, type);
                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(1, 0, 0);
                    add_stone(stoneTemplate, type);
                }
                break;
            case 5:
                stoneTemplate.move(0, 0, 0);
                stoneTemplate.turn_1(1);
                stoneTemplate.turn_1(-3);
                add_stone(stoneTemplate, type);
                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(1, 0, 0);
                    add_stone(stoneTemplate, type);
                }
                break;
            case 6:
                stoneTemplate.move(0, 0, 0);
                stoneTemplate.turn_1(1);
                stoneTemplate.turn_1(-3);
                add_stone(stoneTemplate, type);
                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(1, 0, 0);
                    add_stone(stoneTemplate, type);
                }
                break;
            case 7:
                stoneTemplate.move(0, 0, 0);
                stoneTemplate.turn_1(-3);
                add_stone(stoneTemplate, type);
                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(0, 0, 1);
                    add_stone(stoneTemplate, type);
                }
                break;
            case 8:
                stoneTemplate.move(0, 0, 0);
                stoneTemplate.turn_1(-3);
                add_stone(stoneTemplate, type);
                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(0, 0, 1);
                    add_stone(stoneTemplate, type);
                }
                break;
            case 9:
                stoneTemplate.move(0, 0, 0);
                stoneTemplate.turn_1(-2);
                add_stone(stoneTemplate, type);
                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(1, 0, 0);
                    add_stone(stoneTemplate, type);
                }
                break;
            case 10:
                stoneTemplate.move(0, 0, 0);
                add_stone(stoneTemplate, type);
                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(0, 0, 1);
                    add_stone(stoneTemplate, type);
                }
                break;
            case 11:
                stoneTemplate.move(0, 0, 0);
                add_stone(stoneTemplate, type);
                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(0, 0, 1);
                    add_stone(stoneTemplate, type);
                }
                break;
            case 1:
                stoneTemplate.move(0, 0, 0);
                stoneTemplate.turn(1);
                stoneTemplate.turn(-3);
                add_stone(stoneTemplate, type);

                for (jp = 0; jp < pmax - 1; jp++) {
                    stoneTemplate.move(1, 0, 0);
                    add_stone(stoneTemplate, type);
                }
        }
    }

    /**
     * Appends the five cubes of S to the next five pool slots as active, unmarked cubes.
     * Coordinate values are copied, which lets multiply_pentomino move the same template and add
     * it again. S is also kept as currentStone.
     */
    public void add_stone(Stone S, int type) {
        currentStone = S;
        stoneType = type;
        for (int j = 0; j < 5; j++) {
            n++;
            C[n].x = S.C[j].x;
            C[n].y = S.C[j].y;
            C[n].z = S.C[j].z;
            C[n].lev = true;
            C[n].mark = false;
        }
    }


    public void set_drawing_type(int type) {
        typ = type;
    }


    /**
     * Resets every pool cube and shifts it by (0, 0, -2); n is left unchanged.
     */
    public void new_init() {
        for (int j = 0; j < C.length; j++) {
            C[j].origin();
            C[j].move(0, 0, -2);
        }
    }


    /**
     * Resets and then replaces every pool cube with a fresh one, so earlier flags and positions
     * are dropped. It then builds the standard 78-cube game board.
     */
    public void init(int type) {
        for (int j = 0; j < C.length; j++) {
            C[j].origin();
        }

        // init all cubes
        for (int j = 0; j < C.length; j++) {
            C[j] = new Cube(context, 0, 0, bitmaps, w, h, dens);
            C[j].move(2, 0, 0);
        }

        create_game_level();
    }

    /**
     * Maps a point on a 41 by 41 grid, with x and y in -20..20, to a 1-based number. It counts x
     * first, then y from top to bottom, then z in layers of 1681. (0, 0, 0) gives 20 + 20*41 + 1 =
     * 841, and (-20, 20, 0) gives 1.
     */
    public int get_nr(int x, int y, int z) {
        return ((x + 20) + (20 - y) * 41 + z * 41 * 41) + 1;
    }


    /**
     * Scans only the first 78 slots, the size of the create_game_level board, and returns the
     * highest index whose x and y match, ignoring z; it returns -1 when none match.
     */
    public int get_nr1(int x, int y) {
        int nnr = -1;
        for (int jc = 0; jc < 78; jc++) {
            boolean b1 = C[jc].x == x;
            boolean b2 = C[jc].y == y;
            if (b1 & b2) nnr = jc;
        }
        return nnr;
    }


    /**
     * Paints in grid order: z from -10 up, then y from 10 down, then x from -10 up, so cubes later
     * in that order are drawn over earlier ones. Each of the 21^3 = 9261 grid points scans all
     * active cubes, and a cube outside -10..10 on any axis is never painted.
     */
    public void draw(Canvas c) {

        P3D P0 = new P3D();

        canv = c;

        for (int z0 = -10; z0 <= 10; z0++) {
            for (int y0 = 10; y0 >= -10; y0--) {
                for (int x0 = -10; x0 <= 10; x0++) {
                    for (int j = 0; j <= n; j++) {
                        // The flags of every active cube are cleared at each grid point, so lev is
                        // true only while its cube matches the current point.
                        C[j].lev = false;
                        C[j].inside = false;
                        C[j].mark = false;
                        P0.x = x0;
                        P0.y = y0;
                        P0.z = z0;
                        boolean bk = identical(P0, C[j]);
                        if (bk) {
                            C[j].lev = true;
                            C[j].draw(c);
                        }
                    }
                }
            }
        }
    }

    /**
     * Exact comparison; the grid point is built from whole numbers, so no rounding is involved.
     */
    public boolean identical(P3D P, Cube C) {
        return (P.x == C.x) && (P.y == C.y) && (P.z == C.z);
    }


    /**
     * Empties the board by setting n to -1 and resetting every pool cube.
     */
    public void init() {
        n = -1;
        for (int j = 0; j < C.length; j++) {
            C[j].origin();
        }
    }

    /**
     * Rebuilds the board from the first hard*5 entries of task, placing each at its x and y on
     * layer 0; the z of task is ignored. Active cubes are first passed through move(0, 0, 0), and
     * the bounding box is only logged. With hard 2, ten cubes are placed and n ends at 9; with
     * hard 0, n ends at -1.
     */
    public void create_task(Cube task[], int hard) {
        int xmin = 20;
        int xmax = -20;
        int ymin = 20;
        int ymax = -20;

        int x0, y0;

        for (int j = 0; j <= n; j++) {
            C[j].move(0, 0, 0);
        }
        n = 0;
        for (int j = 0; j < hard * 5; j++) {
            x0 = task[j].x;
            y0 = task[j].y;
            if (x0 < xmin) xmin = x0;
            if (x0 > xmax) xmax = x0;
            if (y0 < ymin) ymin = y0;
            if (y0 > ymax) ymax = y0;

            // The slot is reset before placing, so task coordinates start from the cube's reset
            // state.
            C[n].origin();
            C[n].move(x0, y0, 0);
            C[n].lev = true;
            n++;
        }
        int b = xmax - xmin + 1;
        int l = ymax - ymin + 1;

        Log.d(TAG, "Level X " + b + " Y " + l + " max_x, " + xmax + " max_y " + ymax);

        n--;
    }

    /**
     * Appends an l by b by h box after the current cubes: x runs from -4 up for l columns, y from
     * 4 down for b rows, one layer per z. For b 2, l 3, h 1 it adds the six cubes with x -4..-2
     * and y 4, 3. Once the pool is full, the overflowing increment is undone and all three loops
     * stop.
     */
    public void create_quads_1(int b, int l, int h) {

        int y0, y1, x0, x1, z;
        boolean bk = false;

        x0 = -4;
        x1 = x0 + l;
        y0 = +4;
        y1 = y0 - b;

        for (z = 0; z < h; z++) {
            for (int x = x0; x < x1; x++) {
                for (int y = y0; y > y1; y--) {
                    n++;
                    if (n < C.length) {
                        C[n].move(x, y, z);
                    } else { n--; bk = true; }
                    if (bk) break;
                }
                if (bk) break;
            }
            if (bk) break;
        }


    }

    /**
     * Appends a b by l by h box with no pool bound check. x starts at 4 - b/2 in integer division
     * (b 4 gives 2, b 7 gives 1), y starts at -(l/2) - 2, and each cube is placed 3 higher than
     * its loop y. For a 7 by 7 by 3 request, the loop point x 0, y 0 is kept only on layer 1. The
     * center flag goes to the most recently placed cube when the loop reaches x, y and z all 0.
     */
    public void create_quads(int b, int l, int h) {

        boolean bk = false;
        boolean test = false;

        int x0, y0, z;


        x0 = -Math.round(b / 2 - 4);
        y0 = -Math.round(l / 2) - 2;

        if ((b == 7) & (l == 7) & (h == 3)) test = true;

        for (z = 0; z < h; z++) {
            for (int x = x0; x < x0 + b; x++) {
                for (int y = y0; y > y0 - l; y--) {
                    bk = false;
                    if (test & (x == 0) & (y == 0) & (z != 1)) bk = true;
                    if (!bk) {
                        n++;
                        C[n].move(x, y + 3, z);
                        C[n].lev = true;
                    }
                    if ((x == 0) & (y == 0) & (z == 0)) C[n].center = true;

                }
            }
        }
    }


    /**
     * Takes the bounding box of the first ten slots only, active or not, and passes the negated
     * minimum minus half the span to move(int, int). With x from -2 to 2 this gives dx = 2 - 2 =
     * 0.
     */
    public void center() {
        int xmin = 100;
        int ymin = 100;
        int xmax = -100;
        int ymax = -100;
        int j;
        for (j = 0; j < 10; j++) {
            if (C[j].x < xmin) xmin = C[j].x;

            if (C[j].y < ymin) ymin = C[j].y;

            if (C[j].x > xmax) xmax = C[j].x;

            if (C[j].y > ymax) ymax = C[j].y;

        }


        int dx = -xmin - Math.round((xmax - xmin) / 2);
        int dy = -ymin - Math.round((ymax - ymin) / 2);


        move(dx, dy);
    }


    /**
     * Appends one active cube at P, resetting the slot first so a reused slot carries no earlier
     * position.
     */
    public void add_cube(P3Dint P) {

        n++;
        C[n].origin();
        C[n].move(P.x, P.y, P.z);
        C[n].lev = true;

    }

    /**
     * Same as add_cube(P3Dint), but with the coordinates given separately.
     */
    public void add_cube(int x, int y, int z, int typ) {
        n++;
        C[n].origin();
        C[n].move(x, y, z);
        C[n].lev = true;

    }


    /**
     * Builds h layers of pentomino is from the cell table in utils, at double size. Each of the
     * five cells becomes a 2 by 2 block, giving 20 cubes per layer and 20*h in all, so h up to 7
     * fits the pool. A cell at (cx, cy) fills x 2cx - 1..2cx and y 2cy + 1..2cy + 2. Setting n to
     * -1 first drops any earlier board.
     */
    public void create_doubled_pentomino_stack(int is, int h) {

        int jc, x0, y0, dx0, dy0;
        int cstep = 2;

        P2D[] P = new P2D[5];

        int z0 = 0;
        int dx, dy;
        dx0 = -4;
        dy0 = 3;

        n = -1;
        for (jc = 0; jc < 5; jc++) P[jc] = new P2D();

        // loop for stack with height h
        for (z0 = 0; z0 < h; z0++) {

            for (jc = 0; jc < 5; jc++) {
                P[jc].x = utils.d[is][jc][0] * cstep;
                P[jc].y = utils.d[is][jc][1] * cstep;

                for (dx = 0; dx < 2; dx++) {
                    for (dy = 0; dy < 2; dy++) {
                        x0 = P[jc].x + dx + dx0;   // hier wird verdoppelt
                        y0 = P[jc].y + dy + dy0;

                        add_cube(x0 + 3, y0 - 2, z0, 0);
                    }
                }
            }
        }

        for (jc = 0; jc < 5; jc++) {
            P[jc].x = utils.d[is][jc][0];
            P[jc].y = utils.d[is][jc][1];
        }
    }

    /**
     * Builds one of four doubled pentominoes with one cell left out; nr selects the pentomino, the
     * omitted cell and an x offset. Each layer has four cells of 2 by 2 cubes, 16 cubes, over six
     * layers. Cubes are added only while n is below 29, so the board stops at 30 cubes: 16 on
     * layer 0 and 14 on layer 1. An nr outside 0..3 leaves is at -1, and the table lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public void create_tetra_level(int nr) {

        Log.d(TAG, "LEVEL create_tetra_level  startet ");

        int jc, x0, y0, dx0, dy0;
        int cstep = 2;

        P2D[] P = new P2D[5];

        int z0 = 0;
        int dx, dy;
        int h = 6;

        int is = -1;    // pentomino number
        jc = -1;       // hole number
        dx0 = 0;
        dy0 = 0;

        switch (nr) {
            case 0:
                is = 0;
                jc = 0;
                dx0 = -2;
                break;
            case 1:
                is = 1;
                jc = 3;
                dx0 = 0;
                break;
            case 2:
                is = 9;
                jc = 2;
                dx0 = 1;
                break;
            case 3:
                is = 11;
                jc = 4;
                break;
        }

        n = -1;
        for (int j = 0; j < 5; j++) P[j] = new P2D();

        // loop for stack with height h
        for (z0 = 0; z0 < h; z0++) {

            for (int j = 0; j < 5; j++) {
                if (j != jc) {
                    P[j].x = utils.d[is][j][0] * cstep;
                    P[j].y = utils.d[is][j][1] * cstep;

                    for (dx = 0; dx < 2; dx++) {
                        for (dy = 0; dy < 2; dy++) {
                            x0 = P[j].x + dx + dx0;   // hier wird verdoppelt
                            y0 = P[j].y + dy + dy0;
                            if (n < 29)
                                add_cube(x0, y0, z0, 0);
                            Log.d(TAG, " " + n + " x " + x0 + " y " + y0 + " z " + z0);

                        }
                    }
                }
            }
        }


        Log.d(TAG, "LEVEL create_tetra_level  done ");
    }

    /**
     * Fills a 4 by 4 grid (x -2..1, y 2 down to -1) layer by layer until ns*5 cubes are placed. ns
     * 3 gives 15 cubes on layer 0; ns 6 gives 16 on layer 0 and 14 on layer 1. Any other ns places
     * nothing and leaves n at -1. The grid bounds are kept in the xmin..ymax fields.
     */
    public void create_start_level(int ns) {

        Log.d(TAG, "LEVEL : create_start_level startet");

        int zmax = 0;
        int jc_max = 0;

        if (ns == 3) {
            zmax = 1;
            jc_max = ns * 5 - 1;
        }
        if (ns == 6) {
            zmax = 2;
            jc_max = ns * 5 - 1;
        }

        n = -1;
        xmin = -2;
        xmax = 1;
        ymin = -1;
        ymax = 2;
        for (int z = 0; z < zmax; z++) {
            for (int y = ymax; y >= ymin; y--) {
                for (int x = xmin; x <= xmax; x++) {
                    if (n < jc_max) {
                        n++;
                        C[n].x = x;
                        C[n].y = y;
                        C[n].z = z;
                        C[n].lev = true;
                    }
                }
            }
        }
    }

    /**
     * Lays out the fixed game board on layer 0 as three rectangles: x -4..-2 by y -1..-4 (12
     * cubes), x -1..6 by y 3..-4 (64) and x 7 by y 3..2 (2). That makes 78 cubes, with n ending at
     * 77. Rows are written from the top, left to right, which fixes the slot indexes that get_nr1
     * can return.
     */
    public void create_game_level() {

        Set s0 = new HashSet();
        String st = "";

        n = -1;


        xmin = -4;
        xmax = -2;
        ymin = -4;
        ymax = -1;


        for (int y0 = ymax; y0 >= ymin; y0--) {
            for (int x0 = xmin; x0 <= xmax; x0++) {
                n++;
                C[n].x = x0;
                C[n].y = y0;
                C[n].z = 0;
                C[n].lev = true;
                s0.add(C[n].set_id());
            }

        }


        xmin = -1;
        xmax = 6;
        ymin = -4;
        ymax = 3;

        for (int y0 = ymax; y0 >= ymin; y0--) {
            for (int x0 = xmin; x0 <= xmax; x0++) {
                n++;
                C[n].x = x0;
                C[n].y = y0;
                C[n].z = 0;
                C[n].lev = true;
                s0.add(C[n].set_id());
            }

        }


        xmin = 7;
        xmax = 7;
        ymin = 2;
        ymax = 3;

        for (int y0 = ymax; y0 >= ymin; y0--) {
            for (int x0 = xmin; x0 <= xmax; x0++) {
                n++;
                C[n].x = x0;
                C[n].y = y0;
                C[n].z = 0;
                C[n].lev = true;
                s0.add(C[n].set_id());
            }

        }

        for (int jc = 0; jc <= n; jc++) {
            st = st + " * " + jc + "," + C[jc].x + "," + C[jc].y;
        }

    }


    /**
     * Stores the bounding box of the active cubes in the xmin..ymax fields and shifts every active
     * cube by half the width and half the height, in integer division. For x from -4 to 6 and y
     * from -4 to 3, the shift is (5, 3), which is also returned. With no active cubes, nothing
     * moves and (-20, -20) is returned.
     */
    public P2D origin() {

        int j;
        P2D P0 = new P2D();

        xmin = 20;
        ymin = 20;
        xmax = -20;
        ymax = -20;

        for (j = 0; j <= n; j++) {
            if (C[j].x < xmin) xmin = C[j].x;
            if (C[j].x > xmax) xmax = C[j].x;
            if (C[j].y < ymin) ymin = C[j].y;
            if (C[j].y > ymax) ymax = C[j].y;
        }

        P0.x = (xmax - xmin) / 2;
        P0.y = (ymax - ymin) / 2;

        for (j = 0; j <= n; j++) {
            C[j].move(P0.x, P0.y, 0);
        }
        return P0;
    }

    /**
     * Shifts every active cube by the constant (-4, 4) and returns that offset. The scan updates
     * only xmax and ymin, so xmin and ymax keep their start values.
     */
    public P2D move() {

        int j;
        P2D P0 = new P2D();

        xmin = 20;
        ymin = 20;
        xmax = -20;
        ymax = -20;

        for (j = 0; j <= n; j++) {
            if (C[j].x > xmax) xmax = C[j].x;
            if (C[j].y < ymin) ymin = C[j].y;

        }

        P0.x = -4;
        P0.y = 4;

        for (j = 0; j <= n; j++) {
            C[j].move(P0.x, P0.y, 0);
        }
        return P0;
    }

    /**
     * Shifts every active cube by (dx, dy) without touching the bound fields or start.
     */
    public void move_1(int dx, int dy) {

        for (int j = 0; j <= n; j++) {
            C[j].move(dx, dy, 0);
        }
    }

    /**
     * Shifts the active cubes by (dx - xmax, -dy - ymin), taken from their current extremes; with
     * xmax 6, ymin -4 and dx, dy both 0, the shift is (-6, 4). It then finds, among the cubes with
     * the smallest x, the one with the largest y and stores its index in start. Ties keep the
     * lowest index.
     */
    public P2D move(int dx, int dy) {

        int j, k;
        P2D P0 = new P2D();

        xmin = 20;
        ymin = 20;
        xmax = -20;
        ymax = -20;

        for (j = 0; j <= n; j++) {
            if (C[j].x > xmax) xmax = C[j].x;
            if (C[j].y < ymin) ymin = C[j].y;

        }

        P0.x = dx - xmax;
        P0.y = -dy - ymin;

        for (j = 0; j <= n; j++) {
            C[j].move(P0.x, P0.y, 0);

        }

        xmin = 20;
        ymin = 20;
        xmax = -20;
        ymax = -20;

        for (k = 0; k <= n; k++) {
            if (C[k].x < xmin) xmin = C[k].x;
        }

        for (k = 0; k <= n; k++) {
            if (C[k].x == xmin) {
                if (C[k].y > ymax) {
                    ymax = C[k].y;
                    start = k;
                }
            }
        }


        return P0;
    }


    /**
     * Rotates each active cube about Origin with step 3 and advances turn_count modulo 4. The
     * returned P2D is new and is not filled here.
     */
    public P2D turn() {

        P2D P = new P2D();

        for (int j = 0; j <= n; j++) {
            C[j].turn(Origin, 3);
        }

        turn_count++;
        if (turn_count == 4) turn_count = 0;

        return P;
    }

    // daten speichern und laden  (Intern oder extern)
    public void savePublicly() {

    }

    /**
     * Serializes obj into the file named filename in the penta folder of external storage,
     * replacing earlier contents, and returns a status message. The folder is not created here; if
     * it is missing, createNewFile throws IOException and the failure message is returned.
     */
    public String save_data_extern(Context context, String filename, Object obj) {

        Log.d(TAG, " save data extern startet : " + filename);
        boolean flag = false;

        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard, DNAME);

        String st1 = "";
        myFile = new File(dir, filename);
        FileOutputStream fos = null;

        try {
            myFile.createNewFile();
            fos = new FileOutputStream(myFile);
            ObjectOutputStream os = new ObjectOutputStream(fos);

            os.writeObject(obj);

            Log.d(TAG, " Data  extern saved : " + filename);
            st1 = " Data  extern saved : " + filename;

            os.close();
            fos.close();
            flag = true;

        } catch (IOException e) {
            Log.e("AARSS", "Problem saving file.", e);
            st1 = "Problem saving file.";
        } finally {
            // This runs on every path, including when writing threw; closing an already closed
            // FileOutputStream has no effect.
            try { if (fos != null) fos.close(); } catch (IOException e) { }
        }

        if (flag) myFile.getAbsoluteFile();

        return st1;
    }


    /**
     * Reads one serialized object back from penta/filename on external storage. createNewFile
     * first makes an absent file as an empty file, and the ObjectInputStream constructor throws
     * EOFException on an empty file, so a missing file gives null. Every IOException, including a
     * refused class, is logged and gives null; ClassNotFoundException reaches the caller.
     */
    public Object read_data_extern(Context context, String filename) throws ClassNotFoundException {

        Object result = null;
        Log.d(TAG, " read data extern startet : " + filename);

        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard, DNAME);

        myFile = new File(dir, filename);
        boolean flag = false;
        FileInputStream fos = null;

        try {
            myFile.createNewFile();
            fos = new FileInputStream(myFile);
            ObjectInputStream os = new ObjectInputStream(fos) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // Each class named in the stream is checked before it is loaded.
                    // InvalidClassException is an IOException, so a refusal ends in the catch
                    // below.
                    if (!isStoredType(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in level data");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces)
                        throws IOException, ClassNotFoundException {
                    // Dynamic proxy classes are always refused.
                    throw new InvalidClassException("proxy", "unexpected class in level data");
                }
            };

            result = os.readObject();

            Log.d(TAG, " Data  readed done : " + filename);

            os.close();
            fos.close();
            flag = true;

        } catch (IOException e) {
            Log.e("AARSS", "Problem reading file.", e);
        } finally {
            try { if (fos != null) fos.close(); } catch (IOException e) { }
        }

        if (flag) myFile.getAbsoluteFile();

        return result;
    }


    /**
     * Decides from a JVM class name whether read_data_extern may load it. Leading '[' array marks
     * are removed, a single remaining letter counts as a primitive type, and an 'L...;' wrapper is
     * stripped. What is left must start with this class's package plus a dot, or with java.lang.
     * For example, '[[I' passes as a primitive array, and '[Lcom.example.four.P3Dint;' reduces to
     * com.example.four.P3Dint and passes.
     */
    private static boolean isStoredType(String name) {
        String n = name;
        while (n.startsWith("[")) n = n.substring(1);
        if (n.length() == 1) return true;
        if (n.startsWith("L") && n.endsWith(";")) n = n.substring(1, n.length() - 1);
        String own = Level.class.getName();
        String pkg = own.substring(0, own.lastIndexOf('.') + 1);
        return n.startsWith(pkg) || n.startsWith("java.lang.");
    }

    /**
     * Reads one serialized object from the raw resource named filename, returning null when
     * reading or class lookup fails. A name with no matching resource makes getIdentifier return
     * 0, and openRawResource then throws Resources.NotFoundException, which this method does not
     * catch.
     */
    public static Object read_ser_data_from_raw(Context context, String filename) {

        Log.d(TAG, filename + " readed startet ");
        Object result = null;

        InputStream is = context.getResources().openRawResource(
                context.getResources().getIdentifier(filename,
                        "raw", context.getPackageName()));
        try {
            ObjectInputStream os = new ObjectInputStream(is);

            result = os.readObject();
            os.close();
            is.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "FileNotFoundException " + e);

        } catch (IOException e) {
            Log.d(TAG, "Problem loading the file. Does it exists? " + e);

        } catch (ClassNotFoundException e) {
            Log.d(TAG, "Problem converting data from file. " + e);
        } finally {
            try { is.close(); } catch (IOException e) { }
        }

        Log.d(TAG, filename + " readed finished");

        return result;
    }


    /**
     * Reads a raw resource as text, line by line in the default charset, ending every line with a
     * newline, including the last. If a read fails, the text read so far is returned.
     */
    public String read_from_raw(String filename) {
        String line;
    /* Reference to a new StringBuffer for the input result which is returned as String at the end. */
        StringBuffer buf = new StringBuffer();
        Log.d(TAG, " TRY to read from raw");
                    /* Open the file of our interest and create a BufferedReader to read the information. */
        InputStream is = context.getResources().openRawResource(
                context.getResources().getIdentifier(filename,
                        "raw", context.getPackageName()));

        BufferedReader reader = new            BufferedReader(new InputStreamReader(is));


        if (is != null) {
            try {
                while ((line = reader.readLine()) != null) {
                    buf.append(line + "\n");
                }
            } catch (IOException e) {

                Log.d(TAG, " file not found");

                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch ( Throwable t ) {}
            }
        }
        Log.d(TAG, " read from raw done: " + filename);
        return buf.toString();
    }

}
