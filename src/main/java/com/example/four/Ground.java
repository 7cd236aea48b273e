/*
 * Holds a 17 by 17 floor grid of cubes at height z = -1 and a selection cube, hit-tests touches
 * against the grid, and turns taps into turn, move or fixed-cell codes. The constructor builds 600
 * cubes but places only the first 289. n keeps the last placed index, and every loop runs j <= n.
 * The touch handlers find the first grid cube whose p[2] polygon contains the point and move the
 * selection cube CC onto that cell at z = 0. getCubes marks the grid cells lying under a level's
 * cubes, and draw paints the grid only for drawing type 6.
 */
package com.example.four;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class   Ground {
    private static final String TAG = "MyActivity";

    public boolean touched;   // for recognizing getting selected/touched
    Bitmap c_off, c_on, t_cube, cu_x, cu_y, cu_z, c_inside, c_field, c_level, c_action, c_info, c_play;

    public Context context;
    Cube[] C = new Cube[600];    // drawable cubes
    Cube[] CL = new Cube[145];  // cubes of one level
    Cube CC;                        // selected cube
    Paint p_level;
    Bitmap [] bitmaps = new Bitmap [12];

    myUtils  utils;
    P2D P0;    // reference point

    /**
     * n is the last used index into C, not a count; jcube holds the last hit index or -1, and x1,
     * y1 hold its cell, or -20 when nothing was hit.
     */
    int jcube, x1, y1, x0, y0, xmin, xmax, ymin, ymax, typ, level_n, n, ng, w, h;
    int dx, dy;
    float dens = 0;
    double dxx, dxy, dyx, dyy, dzx, dzy;


    int i0 = 0;
    boolean edit = false, button = false;
    boolean pos_x = false, pos_y = false, neg_x = false, neg_y = false;
    boolean how_to = false;
    public Ground (Context context, int num, Bitmap [] colors, int w, int h, float dens){

        // n starts at -1 so that the first n++ in the grid loop fills C[0].
        n = -1; ng = 0; jcube = 0; level_n = 0; typ = 0;

        this.context = context;
        this.bitmaps = colors;
        this.w = w;
        this.h = h;
        this.i0 = num;
        this.dens = dens;

        utils = new myUtils();

        // Drawing the field of cubes in the background

        for(int j = 0; j < C.length; j++) { C[j] = new Cube(context, -1, j, bitmaps, w, h, dens); }
        for(int j = 0; j < C.length; j++) { C[j].set_polygons(); }
        // Only the first 60 of CL's slots get placeholder cubes; getCubes later replaces the whole
        // array with the caller's.
        for(int j = 0; j < 60; j++)  { CL[j] = new Cube(context, -1, 0, bitmaps, w, h, dens); }

        CC = new Cube(context, 0,0, bitmaps, w, h, dens);
        CC.field = true; CC.rot = 3;   // selection cube of the ground

        P0 = new P2D( );   dxx =29*dens;  dxy = 11*dens; dyx = 24*dens;  dyy = -13*dens;;  dzx = 0;  dzy= -33*dens;

        xmin= -8; xmax =8;  ymin =  -8; ymax= 8;

        // Rows run from y = 8 down to -8 and x from -8 to 8, so cell (x, y) lands at index (8 - y)
        // * 17 + (x + 8) and n ends at 288; for example, (0, 0) is 144.
        for( y0 = ymax; y0 >= ymin; y0--) {
            for( x0 = xmin; x0 <= xmax; x0++) {
                n++; C[n].move(x0, y0, -1);
            }
        }

        p_level = new Paint();
        p_level.setColor(Color.DKGRAY);
        p_level.setStyle(Paint.Style.FILL);
        p_level.setStyle(Paint.Style.STROKE);
    }   //  Ground

    public void change_display_origin (int w, int h, int eX, int eY) {

        this.w = w; this.h = h;

        jcube = -1; x1 = -20; y1 = -20;
        // Both terms reduce to eY != 0, so a touch with eY of 0 finds no cube and leaves every
        // cube's origin unchanged.
        boolean select =  ((eY == 0) ? false : true ) &  ((eY != 0) ? true : false);

        if (select) {  for (int j = 0; j <= n; j++) { if (C[j].p[2].contains(eX, eY, 0,0)) {
            jcube = j; break;}}}

        // Origins and polygons are recomputed only when the touch hit a grid cube, and then for
        // every placed cube.
        if(jcube> -1){
            for (int j = 0; j <= n; j++) { C[j].change_display_origin(w, h);
                C[j].set_polygons(); }
        }
    }

    // set edit mode
    public void set_Status (boolean status)     { edit = status; }
    /**
     * Both setters write the same edit flag.
     */
    public void set_edit_modus (boolean status) { edit = status; }

    /**
     * Scans every grid cube without stopping early and returns true if any sits exactly one step
     * below C1 at the same x and y.
     */
    public boolean on_ground(Cube C1){
        boolean on_ground = false;
        P3D P = new P3D(); P.x = C1.x; P.y = C1.y; P.z = C1.z-1;   // the place below C1
        for (int jc =0; jc <=n; jc++){
          if(identical(P, C[jc])) on_ground = true;
        }
        return  on_ground;
    }

    // set counter level of drawing / Cubs of one level
    public void getCubes (int n_level, Cube [] C00) {
        // CL is replaced by the caller's array, not copied, and level_n is treated as its last
        // valid index.
        CL = C00; level_n = n_level;
        P3D P  = new P3D();
        // field: no cubes -> on place of the cubes of the level
        for ( int jg = 0; jg <= n; jg++) {C[jg].field = true; C[jg].lev = false;}
        // Each level cube marks the grid cube one step below it; since grid cubes sit at z = -1,
        // only level cubes at z = 0 can match.
        for (int jl = 0; jl <= level_n; jl++) { for ( int jg = 0; jg <= n; jg++) {
            P.x = CL[jl].x; P.y = CL[jl].y;  P.z=  CL[jl].z-1; // level is above the places
            if(identical(P, C[jg])){ C[jg].lev = true; C[jg].field = false;} }
        }
    }

    // is true for the identical position
    public boolean identical( P3D P0, Cube C1 )	{
        return(
                (P0.x == C1.x)  &&
                        (P0.y == C1.y)  &&
                        (P0.z == C1.z) );
    }

    /**
     * Unlike the P3D overload, this one ignores z and matches any two cubes in the same column.
     */
    public boolean identical( Cube C0, Cube C1 )	{
        return(
                (C0.x == C1.x)  &&
                        (C0.y == C1.y) );
    }

    public int handleActionDown (int eX, int eY) {

        dx = 0; dy = 0;
        jcube = -1; x1 = -20; y1 = -20;

        for (int j = 0; j <= n; j++) {
            // The first hit in index order wins, so where polygons overlap, the cube with the
            // lower index, that is the higher y row, is chosen.
            if (C[j].p[2].contains(eX, eY, 0,0)) {  jcube = j; break;}}

        if(jcube> -1){ x1= C[jcube].x;   y1= C[jcube].y;
            // CC is reset with origin() and then placed on the hit cell one level up, at z = 0.
            CC.origin(); CC.move( x1, y1, 0 ); touched = true; }

        return jcube;

    }

    /**
     * Returns one of four fixed indices, else 1 to 3 for a turn, ±10 for east/west, ±100 for
     * south/north, or 0 when nothing applies.
     */
    public int handleActionUp (int eX, int eY) {

        int result =0, rot = 0, d = 0; dx = 0; dy = 0;
        boolean turn = false, move = false;

        jcube = -1; x1 = -20; y1 = -20;
        for (int j = 0; j <= n; j++) {
            if (C[j].p[2].contains(eX, eY, 0,0)) {
                if(jcube< C.length) {  jcube = j; break;}}}

        if(jcube> -1){ x1= C[jcube].x;   y1= C[jcube].y;
            CC.origin(); CC.move( x1, y1, 0 ); touched = true; }

        //  choice
        if (jcube > -1) {
            rot = 0;
            // Grid y only spans -8 to 8, so turn 2 applies just to row y = -8 with x below 8, turn
            // 1 to column x = 8 with y above -7, and turn 3 to the block x -1..5, y -5..1.
            if (Math.abs(CC.x-2) < 4  &&  Math.abs(CC.y+2) < 4 )   rot = 3;
            if (rot != 3                   &&  CC.x> 7  &&  CC.y > -7)                 rot = 1;
            if (rot != 3  && rot != 1   &&  CC.x< 8  &&  CC.y < -7 && CC.y > -13)   rot = 2;
            if (rot > 0) turn = true;

            if( !turn) {
                dx = 0; dy = 0; d=0;

                // Move cells border the turn-3 block: y = -6 for north, y >= 2 for south, x = 6
                // for east and x <= -2 for west; for example, a tap on (6, 0) gives dx = 1 and d =
                // 10.
                if (Math.abs(CC.x -2) < 4  &&  CC.y+2 == -4 )  dy = -1;       // north
                if (Math.abs(CC.x -2) < 4  &&  CC.y+2 >= 4)  dy =  1;          // south
                if (CC.x -2 == 4  &&  Math.abs(CC.y+2)  < 4)  dx =  1;          // east
                if (CC.x -2 <= -4  &&  Math.abs(CC.y+2)  < 4)  dx = -1;         // west
                // dy is checked last, so it would win over dx, but the regions never overlap, so
                // at most one of them is set.
                if (dx != 0) d= dx*10; if (dy != 0) d= dy*100;
                if (d !=  0)  touched = true;
                if (d != 0)  move = true; else  move = false;           }
        }


        // With no hit, or a hit outside every region, result stays 0.
        if (turn)       result = rot;
        if ( !turn && move)   result = d;
        // These grid indices are reported before any turn or move that their cells lie in, for
        // example 101 = (8 - 3) * 17 + (8 + 8), the cell x = 8, y = 3.
        if (jcube == 101 || jcube == 109 || jcube == 261 || jcube == 269) result = jcube;

        return result;
    }


    // drawing type 6: field
    public void set_drawing_type (int input) {
        this.typ = input;
    }

    /**
     * Draws all placed grid cubes only when typ is 6; any other type draws nothing.
     */
    @SuppressLint("SuspiciousIndentation")
    public void draw(Canvas canvas) {

        //Field definition ground z = -1
        if( typ ==6) for (int j = 0; j <= n; j++) {C[j].draw(canvas);
        }

    }
}
