package com.example.four;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The 29 stones and the level cells CL they are played into. A cell is given by its index in CL
 * (variants, neighbour points) or by its number get_nr (stored tasks).
 */
public class Stones {

    Stone[] S = new Stone[29];
    Cube[] CL = new Cube[145];
    int n = -1;
    ArrayList<dat_saving> L1 = new ArrayList<dat_saving>();
    int count = 0;
    int nst = 0;
    int n_in = 0;
    boolean play = false, touched = false;

    static final int[] KITS = {0, 1, 9, 11, 20, 27, 28};
    Stone T;                    // scratch stone for exact_var
    myUtils utils;
    int w, h;
    float dens;
    boolean error = false, tried = false;   // tried: the finger left its first cell
    int last = -1, face = 0, gx0, gy0, mx, my;
    double zt;                  // height of the touched face's plane
    HashSet<Integer> part = new HashSet<Integer>();

    public Stones(Context c, Bitmap[] bitmaps, int typ, int w, int h, float dens) {
        this.w = w;
        this.h = h;
        this.dens = dens;
        utils = new myUtils();
        for (int i = 0; i < 29; i++) S[i] = new Stone(c, i, bitmaps, w, h, dens);
        T = new Stone(c, 0, bitmaps, w, h, dens);
    }

    public void back() {
        for (int i = 0; i < 29; i++) {
            S[i].back();
            S[i].v = -1;
            S[i].conn = false;
            S[i].gew = false;
        }
        for (int j = 0; j <= n; j++) CL[j].stone = false;
        n_in = 0;
    }

    public void getCubes(int n, Cube[] C, int a, int b) {
        CL = C;
        this.n = n;
        for (int j = 0; j <= n; j++) CL[j].stone = false;
    }

    public void getCubes(int n, Cube[] C, int a, int b, Cube[] ground) {
        getCubes(n, C, a, b);
    }

    public int get_nr(Cube c) {
        return get_nr(c.x, c.y, c.z);
    }

    public int get_nr(int x, int y, int z) {
        return (x + 20) + (20 - y) * 41 + z * 41 * 41 + 1;
    }

    public P3Dint decode_nr(int nr) {
        P3Dint P = new P3Dint();
        P.z = Math.floorDiv(nr - 1, 41 * 41);
        int r = Math.floorMod(nr - 1, 41 * 41);
        P.x = r % 41 - 20;
        P.y = 20 - r / 41;
        return P;
    }

    HashMap<Integer, Integer> cell_index() {
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        for (int j = n; j >= 0; j--) map.put(get_nr(CL[j]), j);
        return map;
    }

    /**
     * Every placement of the stones of set typ (0: 0..11, 1: 0..28, 2: 12..28, or only stone when
     * it is >= 0) whose five cubes all fall on level cells.
     */
    public void exact_var(int typ, int stone) {
        L1 = new ArrayList<dat_saving>();
        HashMap<Integer, Integer> cells = cell_index();
        int i0 = typ == 2 ? 12 : 0, i1 = typ == 0 ? 11 : 28;
        if (stone >= 0) { i0 = stone; i1 = stone; }
        for (int i = i0; i <= i1; i++) {
            T.update(i);
            for (int k = 0; k < 24; k++) {
                if (utils.ve[i][k] != 1) continue;
                T.turn_var("", k);
                for (int a = 0; a <= n; a++) {
                    int dx = CL[a].x - T.C[0].x, dy = CL[a].y - T.C[0].y, dz = CL[a].z - T.C[0].z;
                    dat_saving rec = new dat_saving();
                    rec.istone = i;
                    boolean ok = true;
                    for (int j = 0; j < 5 && ok; j++) {
                        Integer c = cells.get(get_nr(T.C[j].x + dx, T.C[j].y + dy, T.C[j].z + dz));
                        if (c == null) ok = false;
                        else rec.VP[j] = c;
                    }
                    if (ok) L1.add(rec);
                }
            }
        }
        count = L1.size();
    }

    public int place_variant(int v) {
        dat_saving rec = L1.get(v);
        Stone s = S[rec.istone];
        for (int j = 0; j < 5; j++) {
            Cube c = CL[rec.VP[j]];
            s.C[j].origin();
            s.C[j].move(c.x, c.y, c.z);
            c.stone = true;
        }
        s.pivot_to_cube();
        s.v = v;
        return rec.istone;
    }

    public void inside(int i) {
        inside(i, cell_index());
    }

    void inside(int i, HashMap<Integer, Integer> cells) {
        boolean all = S[i].on_board();
        for (int j = 0; j < 5; j++) {
            S[i].C[j].inside = S[i].on_board() && cells.containsKey(get_nr(S[i].C[j]));
            all &= S[i].C[j].inside;
        }
        S[i].inside = all;
    }

    public int count_inside_stones() {
        int k = 0;
        for (int i = 0; i < 29; i++) if (S[i].inside) k++;
        return k;
    }

    public void count_placed_stones() {
        n_in = 0;
        HashMap<Integer, Integer> cells = cell_index();
        for (int i = 0; i < 29; i++) {
            inside(i, cells);
            if (S[i].inside && S[i].conn) n_in++;
        }
    }

    public void get_placed_variants() {
        HashMap<Integer, Integer> cells = cell_index();
        for (int i = 0; i < 29; i++) {
            if (!S[i].inside) continue;
            HashSet<Integer> own = new HashSet<Integer>();
            for (int j = 0; j < 5; j++) own.add(cells.get(get_nr(S[i].C[j])));
            S[i].v = -1;
            for (int v = 0; v < L1.size() && S[i].v < 0; v++) {
                dat_saving rec = L1.get(v);
                HashSet<Integer> vs = new HashSet<Integer>();
                for (int j = 0; j < 5; j++) vs.add(rec.VP[j]);
                if (rec.istone == i && vs.equals(own)) S[i].v = v;
            }
        }
    }

    static boolean adjacent(Cube a, Cube b) {
        return Math.abs(a.x - b.x) + Math.abs(a.y - b.y) + Math.abs(a.z - b.z) == 1;
    }

    public HashSet<Integer> get_neighbors_set(int k) {
        return get_neighbors_set(k, null);
    }

    /**
     * The stones on the board touching stone k face to face, only those in only when it is not
     * null.
     */
    public HashSet<Integer> get_neighbors_set(int k, HashSet<Integer> only) {
        HashSet<Integer> set = new HashSet<Integer>();
        for (int i = 0; i < 29; i++) {
            if (i == k || !S[i].on_board() || (only != null && !only.contains(i))) continue;
            if (get_conn_size(k, i) > 0) set.add(i);
        }
        return set;
    }

    public ArrayList<Integer> get_neighbors_set_4(int i, HashSet<Integer> set) {
        ArrayList<Integer> list = new ArrayList<Integer>(get_neighbors_set(i, set));
        Collections.sort(list);
        return list;
    }

    /**
     * Stones 0..11 other than stone that touch it sideways at the same height.
     */
    public ArrayList<Integer> get_neighbors_list(int mode, int jp, int j_in, int stone) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < 12; i++) {
            if (i == stone || !S[i].on_board()) continue;
            boolean touch = false;
            for (Cube a : S[stone].C)
                for (Cube b : S[i].C)
                    if (a.z == b.z && Math.abs(a.x - b.x) + Math.abs(a.y - b.y) == 1) touch = true;
            if (touch) list.add(i);
        }
        return list;
    }

    /**
     * Cell indices face-adjacent to the cells of variant v, without its own cells.
     */
    public HashSet<Integer> get_neighbors_points(int v) {
        HashSet<Integer> set = new HashSet<Integer>();
        HashSet<Integer> own = new HashSet<Integer>();
        for (int j = 0; j < 5; j++) own.add(L1.get(v).VP[j]);
        for (int c = 0; c <= n; c++) {
            if (own.contains(c)) continue;
            for (int p : own) if (adjacent(CL[c], CL[p])) set.add(c);
        }
        return set;
    }

    /**
     * True when every cube of stones i and j above z = 0 has a cube of i or j right below it.
     */
    public boolean check_support(int i, int j) {
        HashSet<Integer> occ = new HashSet<Integer>();
        for (int k = 0; k < 5; k++) {
            occ.add(get_nr(S[i].C[k]));
            occ.add(get_nr(S[j].C[k]));
        }
        for (int k = 0; k < 5; k++) {
            for (Cube c : new Cube[]{S[i].C[k], S[j].C[k]})
                if (c.z > 0 && !occ.contains(get_nr(c.x, c.y, c.z - 1))) return false;
        }
        return true;
    }

    public int get_conn_size(int i, int j) {
        int k = 0;
        for (Cube a : S[i].C)
            for (Cube b : S[j].C)
                if (adjacent(a, b)) k++;
        return k;
    }

    public void turn_inside_stones() {
        P3Dint zero = new P3Dint();
        for (int i = 0; i < 29; i++) {
            if (!S[i].inside) continue;
            for (int j = 0; j < 5; j++) S[i].C[j].turn(zero, 3);
            S[i].pivot_to_cube();
        }
    }

    public void change_display_origin(int ww, int hh) {
        w = ww;
        h = hh;
        for (int i = 0; i < 29; i++)
            for (int j = 0; j < 5; j++) {
                S[i].C[j].change_display_origin(ww, hh);
                S[i].C[j].set_polygons();
            }
    }

    static long depth(Cube c) {
        return (c.z + 100L) * 1000000L + (100L - c.y) * 1000L + (c.x + 100L);
    }

    ArrayList<int[]> board_cubes() {
        ArrayList<int[]> list = new ArrayList<int[]>();
        for (int i = 0; i < 29; i++)
            if (S[i].on_board())
                for (int j = 0; j < 5; j++) list.add(new int[]{i, j});
        Collections.sort(list, (a, b) -> Long.compare(depth(S[a[0]].C[a[1]]), depth(S[b[0]].C[b[1]])));
        return list;
    }

    /**
     * Back to front as Level.draw: z up, y down, x up. Each kit has a colour of its own.
     */
    public void draw(Canvas canvas) {
        for (int i = 0; i < 29; i++) {
            if (!S[i].on_board()) continue;
            int kit = Arrays.binarySearch(KITS, i);
            S[i].set_colour(S[i].col >= 0 ? S[i].col : S[i].inside ? -1 : kit >= 0 ? kit : i % 7);
        }
        for (int[] p : board_cubes()) S[p[0]].C[p[1]].draw(canvas);
    }

    public boolean valid(int i) {
        return i >= 0 && i < 29 && S[i].on_board();
    }

    public boolean get_error() {
        return error;
    }

    /**
     * The cell (x, y) under the screen point in the plane at height z.
     */
    int[] ground_cell(int sx, int sy, double z) {
        double u = sx - w / 2, t = sy - h / 2 + 33 * z * dens;
        double det = (29.0 * -13.0 - 24.0 * 11.0) * dens;
        return new int[]{(int) Math.round((u * -13.0 - 24.0 * t) / det), (int) Math.round((29.0 * t - 11.0 * u) / det)};
    }

    /**
     * The front-most cube of a stone on the board under the finger: (stone, cube, face).
     */
    public P3Dint handleActionDown(int x, int y) {
        P3Dint pick = new P3Dint();
        pick.x = -1; pick.y = -1; pick.z = 0;
        for (int[] p : board_cubes()) {
            P3Dint q = S[p[0]].C[p[1]].handleActionDown(x, y);
            if (q.z != 0) { pick.x = p[0]; pick.y = p[1]; pick.z = q.z; }
        }
        touched = pick.x > -1;
        if (touched) {
            last = pick.x;
            face = pick.z;
            S[last].jcube = pick.y;
            S[last].dragged = false;
            zt = S[last].C[pick.y].z + 0.5;
            int[] g = ground_cell(x, y, zt);
            gx0 = g[0]; gy0 = g[1]; mx = 0; my = 0;
            tried = false;
            part = part_of(last, pick.y);
        }
        return pick;
    }

    /**
     * The whole stone when connected, else the face-connected group of its cubes holding cube j.
     */
    HashSet<Integer> part_of(int i, int j) {
        HashSet<Integer> g = new HashSet<Integer>();
        g.add(j);
        for (int k = 0; k < 5; k++)
            for (int a = 0; a < 5; a++)
                for (int b = 0; b < 5; b++)
                    if (S[i].conn || (g.contains(a) && adjacent(S[i].C[a], S[i].C[b]))) g.add(b);
        return g;
    }

    /**
     * Moves the touched part to the cells q (five rows, null for cubes outside the part), lifted
     * to z >= 0, then lets it down until it rests on the ground or on other cubes. Refused, with
     * error set, when a cube would leave the ground or meet another cube.
     */
    boolean place_part(int i, int[][] q) {
        HashSet<Integer> occ = new HashSet<Integer>();
        for (int s = 0; s < 29; s++)
            if (S[s].on_board())
                for (int j = 0; j < 5; j++) if (s != i || !part.contains(j)) occ.add(get_nr(S[s].C[j]));
        int min_z = 100;
        for (int j : part) min_z = Math.min(min_z, q[j][2]);
        for (int j : part) {
            q[j][2] -= Math.min(min_z, 0);
            if (Math.abs(q[j][0]) > 8 || Math.abs(q[j][1]) > 8 || occ.contains(get_nr(q[j][0], q[j][1], q[j][2]))) {
                error = true;
                return false;
            }
        }
        boolean rests = false;
        while (!rests) {
            for (int j : part) rests |= q[j][2] == 0 || occ.contains(get_nr(q[j][0], q[j][1], q[j][2] - 1));
            if (!rests) for (int j : part) q[j][2]--;
        }
        for (int j : part) {
            S[i].C[j].origin();
            S[i].C[j].move(q[j][0], q[j][1], q[j][2]);
        }
        if (part.contains(S[i].po)) S[i].pivot_to_cube();
        error = false;
        return true;
    }

    /**
     * The touched part follows the finger over the ground, the touched cube staying under it.
     */
    public P3Dint handleActionMove(int i, int jcube, int x, int y) {
        P3Dint r = new P3Dint();
        r.x = i; r.y = jcube; r.z = 0;
        if (!touched || i != last) return r;
        int[] g = ground_cell(x, y, zt);
        int dx = g[0] - gx0 - mx, dy = g[1] - gy0 - my;
        if (dx == 0 && dy == 0) return r;
        tried = true;
        int[][] q = new int[5][];
        for (int j : part) q[j] = new int[]{S[i].C[j].x + dx, S[i].C[j].y + dy, S[i].C[j].z};
        if (place_part(i, q)) {
            mx += dx; my += dy;
            S[i].dragged = true;
        }
        return r;
    }

    /**
     * After a drag: 3 when the task is now solved, 2 when the stone lies inside, 6 when partly
     * inside, 1 otherwise (also when every step was refused). A tap turns the touched part a
     * quarter about the tapped face's axis and answers 1; 4 when the stone is not valid.
     */
    public int handleActionUp(boolean b) {
        int i = last;
        touched = false;
        if (!valid(i)) return 4;
        if (!S[i].dragged && !tried) {
            Cube c = S[i].C[S[i].jcube];
            P3Dint pivot = new P3Dint();
            pivot.x = c.x; pivot.y = c.y; pivot.z = c.z;
            int[][] q = new int[5][];
            for (int j : part) {
                Cube d = S[i].C[j];
                int[] old = {d.x, d.y, d.z};
                d.turn(pivot, face);
                q[j] = new int[]{d.x, d.y, d.z};
                d.origin();
                d.move(old[0], old[1], old[2]);
            }
            place_part(i, q);
            return 1;
        }
        count_placed_stones();
        if (S[i].inside && S[i].conn) return n_in == nst ? 3 : 2;
        for (int j = 0; j < 5; j++) if (S[i].C[j].inside) return 6;
        return 1;
    }

    /**
     * Frees the last touched stone, or connects it when its five cubes form one piece.
     */
    public String swap_conn() {
        if (!valid(last)) return "NO STONE";
        Stone s = S[last];
        if (s.conn) {
            s.conn = false;
            return "FREE " + last;
        }
        if (part_of(last, 0).size() < 5) return "NOT CONNECTED " + last;
        s.conn = true;
        return "CONN " + last;
    }
}
