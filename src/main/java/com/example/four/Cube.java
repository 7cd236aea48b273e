/*
 * Holds one cube's integer grid position (x, y, z) and maps it to screen pixels with a fixed
 * oblique projection, scaled by density and centred on half the view size. set_polygons turns the
 * three visible faces (the +x side, the -y front and the +z top) into screen polygons for
 * hit-testing, plus smaller inset mark quads and paths. draw calls tf to place the cube centre,
 * then layers state bitmaps chosen by the boolean flags. move and turn change the grid position
 * and rebuild the polygons. origin(i, j) and origin_1 only load a position from utils.d, so
 * set_polygons, move or turn must run before handleActionDown or handleActionMove test touches
 * against the new place.
 */
package com.example.four;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.Log;

import java.io.Serializable;

public class Cube implements Serializable {

  	/**
  	 * Log tag used by handleActionMove.
  	 */
  	private static final String TAG = "MyActivity"; 

	/**
	 * Grid coordinates in cube units; set_id packs them into id.
	 */
	public int x,y,z,id;
	public Context context;
	/**
	 * index keeps -2 unless the constructor receives an index; jcube is only assigned when the
	 * constructor gets a negative index, otherwise it stays 0.
	 */
	int index=-2,fieldIndex=0,cubeIndex=-1,blockNumber=-1;
	public int rot=0;
	int part=0;
	boolean drag = false,cubes=false;
	boolean won=false, solved=false, king=false, border=false;
	double tempX,tempY,tempZ;
	int w=0,h=0;
	float dens=0;
	int istone=-1;

	Bitmap c_play,c_inside,c_info,c_level;
	Bitmap c_field, c_action,c_yellow,c_blue,c_red, onIcon,c_off;
	Bitmap bitmap,flat_green, flat_blue, flat_yellow, flat_red;
	Bitmap[] bitmaps = new Bitmap[17]; 
	boolean action=false;
	boolean center=false,lev=false,play=false,field=false,stone=false,inside=false,mark=false;
	boolean yellow=false,blue=false,red=false,shadow=false,cone=false,test=false,clicking=false,escape=false;
	boolean touched = false;

	int rowIndex,jcube;

	Polygon poly_0 = new Polygon();  
	Polygon poly_1 = new Polygon();  
	Polygon poly_2 = new Polygon(); 

	Polygon mark_0 = new Polygon();  
	Polygon mark_1 = new Polygon();  
	Polygon mark_2 = new Polygon(); 

	/**
	 * The constructor fills all four slots, and set_polygons then replaces slots 0 to 2 with the
	 * face polygons, so slot 3 keeps the constructor's Polygon.
	 */
	public Polygon[] p = new Polygon[4];

	Path path_0 = new Path();
	Path path_1 = new Path();
	Path path_2 = new Path();

	Path path_m0 = new Path();
	Path path_m1 = new Path();
	Path path_m2 = new Path();

	P2D screenPos;
	myUtils utils;
	public Seit seite[];
	Pol poly[], p_mark[];
	Paint p_play,p_level,p_info,p_inside,p_field;

	Typeface typeface;
	/**
	 * Projection coefficients written by set_polygons; both tf methods use local copies with the
	 * same values.
	 */
	double projXx,projYx,projXy,projYy,projZx,projZy;

/**
 * bitmaps must hold at least 11 bitmaps (indices 0 to 10). The array is kept as bitmaps, which
 * replaces the 17-slot array allocated above. A negative iindex sets cubes and makes jcube equal
 * to irowIndex; index then takes that negative value.
 */
public Cube(Context context,int iindex,int irowIndex,Bitmap bitmaps[],int iw,int ih,float density) {

	this.context=context;
	this.bitmaps = bitmaps;

	c_play=bitmaps[0]; 
	c_level=bitmaps[1]; 
	c_inside=bitmaps[2];
	c_info=bitmaps[3]; 
	c_field=bitmaps[4]; 
	c_action=bitmaps[5];
	c_yellow=bitmaps[6];
	c_blue=bitmaps[7];
	c_red=bitmaps[8];
	onIcon=bitmaps[9];
	c_off=bitmaps[10];

	screenPos = new P2D();
	// An iindex of -1 also takes the cubes branch, because only values from 0 upward count as a
	// plain index.
	if (iindex > -1) {
	index = iindex;
	} else {
	cubes=true; 
	}
	rowIndex = irowIndex;
	if (cubes) {
	jcube = rowIndex;    //leading index
	index = iindex;
	}

	typeface = Typeface.create("Helvetica",Typeface.BOLD);
	w=iw;
	h=ih;
	dens=density;
	stone=true;
	utils = new myUtils();

	seite = new Seit[4];
	poly = new Pol[4];

	p_mark = new Pol[4];

	for (int j = 0; j <seite.length ; j++) {
	seite[j] = new Seit();
	}
	for (int j = 0; j <poly.length ; j++) {
	poly[j] = new Pol();
	}
	for (int j = 0; j <p_mark.length ; j++) {
	p_mark[j] = new Pol();
	}

	for (int j = 0; j <p.length ; j++) {
	p[j] = new Polygon();
	}

	p_play = new Paint();
	p_play.setColor(Color.GREEN);
	p_play.setStyle(Paint.Style.FILL);

	p_level= new Paint();
	p_level.setColor(Color.DKGRAY);
	p_level.setStyle(Paint.Style.STROKE);      

	p_info = new Paint();
	p_info.setColor(Color.YELLOW);
	p_info.setStyle(Paint.Style.FILL);

	p_inside = new Paint();
	p_inside.setColor(Color.BLUE);
	p_inside.setStyle(Paint.Style.FILL);

	p_field = new Paint();
	p_field.setColor(Color.BLUE);   
	p_field.setStyle(Paint.Style.FILL);

}

public void change_display_origin(int iw,int ih) {

		 w=iw;
		 h=ih;
	}
    public Bitmap getBitmap() {
        return bitmap;
    }
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
	public int getX() {
		return screenPos.x;
	}
	public void setX(int x) {
		this.screenPos.x = x;
	}
	public int getY() {
		return screenPos.y;
	}
	public void setY(int y) {
		this.screenPos.y = y;
	}
	public boolean isTouched() {
		return touched;
	}
	public void setTouched(boolean touched) {
		this.touched = touched;
	}
public void setCone(boolean cone) {
		this.cone = cone;
	}

public void draw(Canvas canvas) {

	// Half of c_inside's height is used as both the x and y offset for every bitmap, so a bitmap
	// is centred on screenPos only if it is square with that size.
	int offx =  c_inside.getHeight()/2;
	// Clearing play here lasts beyond this frame: inside permanently suppresses the play bitmap
	// until something sets play again.
	if (inside) { 
		play = false;  
	}
	// With cone set nothing is drawn, and tf is not called, so screenPos keeps its last value.
	if (!cone) {
	   tf();
	   if (play) canvas.drawBitmap(c_play,screenPos.x - offx,screenPos.y-offx,null);
	   if (field) canvas.drawBitmap(c_field,screenPos.x-offx,screenPos.y-offx,null);
	   if (action) canvas.drawBitmap(c_action,screenPos.x-offx,screenPos.y-offx,null);

	   // Later draws land on top. With mark, inside and drag all set, the final layer is c_inside.
	   // With mark and inside but no drag, c_info is the top layer. With inside but no mark, only
	   // c_inside shows.
	   if (mark) canvas.drawBitmap(c_info,screenPos.x-offx,screenPos.y-offx,null);
	   if (mark) {
		   if (inside) {
			   if (!drag) {
				   canvas.drawBitmap(c_info,screenPos.x-offx,screenPos.y-offx,null);
			   }
			   else if (drag){
				   canvas.drawBitmap(c_inside,screenPos.x-offx,screenPos.y-offx,null);
			 }
		   }
	   } else if (drag || (!mark)) {   
		   if (inside) {
			   canvas.drawBitmap(c_inside, screenPos.x - offx, screenPos.y - offx, null);
		   }
	   }
	   if (mark) canvas.drawBitmap(c_info,screenPos.x-offx,screenPos.y-offx,null);
	   if (mark) {
		   if (inside) {
			   if (drag) {
				   canvas.drawBitmap(c_inside,screenPos.x-offx,screenPos.y-offx,null);
			   }
		   }
	   }

	   // The level bitmap is hidden while the cube is inside.
	   if (lev) {
		   if (!inside) {
			   canvas.drawBitmap(c_level,screenPos.x-offx,screenPos.y-offx,null);
		   }
	   }

	   // Colour overlays are drawn last, so they cover every state bitmap above.
	   if (yellow) canvas.drawBitmap(c_yellow,screenPos.x-offx,screenPos.y-offx,null);
	   if (blue) canvas.drawBitmap(c_blue,screenPos.x-offx,screenPos.y-offx,null);
	   if (red) canvas.drawBitmap(c_red,screenPos.x-offx,screenPos.y-offx,null);
	   }

 }

  public void update() {  
 
 }

/**
 * Tests the right, front and top faces in that order; a later match overwrites rot, so where
 * projected faces overlap the top face wins. rot becomes 1, 2 or 3 and is reported as pick.z with
 * index and rowIndex. On a miss, touched is false and pick is returned as freshly constructed.
 */
public P3Dint handleActionDown(int eventX, int eventY) {
	P3Dint pick = new P3Dint();

	rot = 0;
	setTouched(false);

		if (p[0].contains(eventX, eventY, 0, 0)) {
			rot = 1;
		}
		if (p[1].contains(eventX, eventY, 0, 0)) {
			rot = 2;
		}
		if (p[2].contains(eventX, eventY, 0, 0)) {
			rot = 3;
		}
	if (rot != 0) {
	setTouched(true);
	pick.x = index;
	pick.y = rowIndex;
	pick.z = rot;
	}
	return pick;
 }	

/**
 * Only the top face is tested. Once mark is set it stays true here, so every later call returns
 * jcube even when the finger is off the cube; -1 comes back only while mark is false.
 */
public int handleActionMove(int moveX, int moveY) {  //detect face and set mark true due to action

    int return_value=-1;
    // This local rot shadows the field, so a move never changes the rot that handleActionDown
    // reported.
    int rot = 0;

	if (p[2].contains(moveX, moveY, 0, 0)) {
		rot = 3;
	}

	if (rot == 3) {   //top face
		Log.d(TAG, " CUBE at location " + x + "  " + y + "   jcube : " + jcube);
	}

 	if (rot == 3) {
 		this.mark = true;
	 }
	 if (mark) {
	 	return_value=jcube;
	 }
	return return_value;
 }


/**
 * Unlike the indexed variants, this one also rebuilds the face polygons.
 */
public void origin() {

		x = 0;
		y = 0;
		z = 0;
		set_polygons();
	}

public void origin(int i, int j) {

		x = utils.d[i][j][0];
		// The y value from the table is negated here, while origin_1 uses it unchanged. No
		// polygons are rebuilt.
		y = -utils.d[i][j][1];
		z = utils.d[i][j][2];

	}

public void origin_1(int i, int j) {

		int dz = 0;
		// i from 12 to 23 folds onto rows 0 to 11 at the same height. i of 24 or more keeps its
		// own row but drops z by 20. Example: i=15 reads row 3 with dz 0, and i=30 reads row 30
		// with z lowered by 20.
		if (i > 11 && i < 24) {
			i = i - 12;
		}
		if (i > 23) {
			dz = -20;
		}
		x = utils.d[i][j][0];
		y = utils.d[i][j][1];
		z = utils.d[i][j][2] + dz;
	}

	/**
	 * Returns true when x or y lies beyond 8 cells from the centre; z is ignored. Example: x=9,
	 * y=0 gives true, and x=8, y=-8 gives false.
	 */
	public boolean out() {
		boolean res;
		boolean in_x = false, in_y = false;            
		in_x = Math.abs(x) <= 8;
		in_y = Math.abs(y) <= 8;
		res = in_x & in_y;
		if (!res) {
			return true;
		} else {
			return false;
		}
	}

/**
 * rot is cleared because the old face hit no longer matches the rebuilt polygons.
 */
public void move(int dx, int dy, int dz) {

		x = x + dx;
		y = y + dy;
		z = z + dz;
		rot = 0;
		set_polygons();
		set_id();
	}

	public int set_id() {
		// Packs the position: 11 cells per y row, with y=5 as row 0, and 1000 per z layer.
		// Example: (0,0,0) gives 5+55=60, and (-5,5,1) gives 1000. Ids stay distinct only while x
		// stays within -5..5 and the row part stays below 1000.
		id = x + 5 + (5 - y) * 11 + z * 1000;
		return id;
	}

/**
 * Shifts only the screen position. The next draw without cone recomputes screenPos from x, y, z
 * through tf, which replaces this offset.
 */
public void move_2D(int dx, int dy) {
		drag=true;
		screenPos.x = screenPos.x + dx;
		screenPos.y = screenPos.y + dy;		
	}
	
 /**
  * Quarter turn about a line through O parallel to axis 1 (x), 2 (y) or 3 (z); a negative axis
  * turns the other way. Example: axis 3 with O at the origin moves (1,0,0) to (0,1,0), and axis -3
  * moves it to (0,-1,0).
  */
 public void turn(P3Dint O, int axis) {

		int direction = 1;
		int dx, dy, dz;

		if (axis < 0) {
			direction = -1;
		}
		if (axis < 0) {
			axis = -axis;
		}

		dx = O.x - x;
		dy = O.y - y;
		dz = O.z - z;

		if (axis == 1) {
			y = O.y + direction * dz;
			z = O.z - direction * dy;
		}
		if (axis == 2) {
			x = O.x - direction * dz;
			z = O.z + direction * dx;
		}
		if (axis == 3) {
			x = O.x + direction * dy;
			y = O.y - direction * dx;
		}
		rot = 0;
		set_polygons();
	} 

   public void set_polygons() {  // set the cube faces around the origin

	   // Corners run around each face so the quads close without crossing: face 0 is the x+0.5
	   // side, face 1 the y-0.5 front, face 2 the z+0.5 top.
	   seite[0].e[1].x = x + 0.5;  
	   seite[0].e[1].y = y + 0.5;
	   seite[0].e[1].z = z - 0.5;
	   seite[0].e[2].x = x + 0.5;
	   seite[0].e[2].y = y + 0.5;
	   seite[0].e[2].z = z + 0.5;
	   seite[0].e[3].x = x + 0.5;
	   seite[0].e[3].y = y - 0.5;
	   seite[0].e[3].z = z + 0.5;
	   seite[0].e[0].x = x + 0.5;
	   seite[0].e[0].y = y - 0.5;
	   seite[0].e[0].z = z - 0.5;

	   seite[1].e[1].x = x + 0.5;
	   seite[1].e[1].y = y - 0.5;
	   seite[1].e[1].z = z - 0.5;
	   seite[1].e[0].x = x + 0.5;
	   seite[1].e[0].y = y - 0.5;
	   seite[1].e[0].z = z + 0.5;
	   seite[1].e[3].x = x - 0.5;
	   seite[1].e[3].y = y - 0.5;
	   seite[1].e[3].z = z + 0.5;
	   seite[1].e[2].x = x - 0.5;
	   seite[1].e[2].y = y - 0.5;
	   seite[1].e[2].z = z - 0.5;
	   
	   seite[2].e[0].x = x + 0.5;
	   seite[2].e[0].y = y - 0.5;
	   seite[2].e[0].z = z + 0.5;
	   seite[2].e[1].x = x + 0.5;
	   seite[2].e[1].y = y + 0.5;
	   seite[2].e[1].z = z + 0.5;
	   seite[2].e[2].x = x - 0.5;
	   seite[2].e[2].y = y + 0.5;
	   seite[2].e[2].z = z + 0.5;
	   seite[2].e[3].x = x - 0.5;
	   seite[2].e[3].y = y - 0.5;
	   seite[2].e[3].z = z + 0.5;

//  set the polygon
    projXx=29.0f * dens;         //some zoom
    projXy=11.0f * dens;
    projYx=24.0f * dens;
    projYy=-13.0f * dens;
    projZx=0.0f;
    projZy=-33.0f * dens;

    // Screen x = w/2 + 29d·X + 24d·Y, and screen y = h/2 + 11d·X − 13d·Y − 33d·Z, cast to int.
    // Example with d=1, w=400, h=800 and corner (0.5,0.5,0.5): x=226 and y=382. w/2 and h/2 use
    // integer division.
    for (int k = 0; k <=2; k++) {
       for (int l = 0; l <=3; l++) {
            tempX = seite[k].e[l].x;
            tempY = seite[k].e[l].y;
            tempZ = seite[k].e[l].z;
            poly[k].e[l].x = (int) (w / 2 + tempX * projXx + tempY * projYx + tempZ * projZx);
            poly[k].e[l].y = (int) (h / 2 + tempX * projXy + tempY * projYy + tempZ * projZy);
               if (k==0) poly_0.set_point(l,poly[k].e[l].x,poly[k].e[l].y);
               if (k==1) poly_1.set_point(l,poly[k].e[l].x,poly[k].e[l].y);
               if (k==2) poly_2.set_point(l,poly[k].e[l].x,poly[k].e[l].y);
        }
    }
    p[0] = poly_0;
    p[1] = poly_1;
    p[2] = poly_2;


	path_0.reset();	
	path_1.reset();	
	path_2.reset();	

	path_0.moveTo(poly_0.p[0].x, poly_0.p[0].y);
	path_0.lineTo(poly_0.p[1].x, poly_0.p[1].y);

	path_0.lineTo(poly_0.p[2].x, poly_0.p[2].y);
	path_0.lineTo(poly_0.p[3].x, poly_0.p[3].y);
	path_0.lineTo(poly_0.p[0].x, poly_0.p[0].y);
	path_0.close();

	path_1.moveTo(poly_1.p[0].x, poly_1.p[0].y);
	path_1.lineTo(poly_1.p[1].x, poly_1.p[1].y);
	path_1.lineTo(poly_1.p[2].x, poly_1.p[2].y);
	path_1.lineTo(poly_1.p[3].x, poly_1.p[3].y);
	path_1.lineTo(poly_1.p[0].x, poly_1.p[0].y);
	path_1.close();

	// Corners 0 and 2 of the top path are pushed 1 pixel outward along the diagonal, which widens
	// that quad slightly.
	path_2.moveTo(poly_2.p[0].x-1, poly_2.p[0].y-1);
	path_2.lineTo(poly_2.p[1].x, poly_2.p[1].y);
	path_2.lineTo(poly_2.p[2].x+1, poly_2.p[2].y+1);
	path_2.lineTo(poly_2.p[3].x, poly_2.p[3].y);
	path_2.lineTo(poly_2.p[0].x-1, poly_2.p[0].y-1);
	path_2.close();

// MARK of size 0,8 of cube size 1
	   seite[0].e[1].x = x + 0.5;  
	   seite[0].e[1].y = y + 0.4;
	   seite[0].e[1].z = z - 0.4;
	   seite[0].e[2].x = x + 0.5;
	   seite[0].e[2].y = y + 0.4;
	   seite[0].e[2].z = z + 0.4;
	   seite[0].e[3].x = x + 0.5;
	   seite[0].e[3].y = y - 0.4;
	   seite[0].e[3].z = z + 0.4;
	   seite[0].e[0].x = x + 0.5;
	   seite[0].e[0].y = y - 0.4;
	   seite[0].e[0].z = z - 0.4;

	   seite[1].e[1].x = x + 0.4;
	   seite[1].e[1].y = y - 0.5;
	   seite[1].e[1].z = z - 0.4;
	   seite[1].e[0].x = x + 0.4;
	   seite[1].e[0].y = y - 0.5;
	   seite[1].e[0].z = z + 0.4;
	   seite[1].e[3].x = x - 0.4;
	   seite[1].e[3].y = y - 0.5;
	   seite[1].e[3].z = z + 0.4;
	   seite[1].e[2].x = x - 0.4;
	   seite[1].e[2].y = y - 0.5;
	   seite[1].e[2].z = z - 0.4;
	   
	   seite[2].e[0].x = x + 0.4;
	   seite[2].e[0].y = y - 0.4;
	   seite[2].e[0].z = z + 0.5;
	   seite[2].e[1].x = x + 0.4;
	   seite[2].e[1].y = y + 0.4;
	   seite[2].e[1].z = z + 0.5;
	   seite[2].e[2].x = x - 0.4;
	   seite[2].e[2].y = y + 0.4;
	   seite[2].e[2].z = z + 0.5;
	   seite[2].e[3].x = x - 0.4;
	   seite[2].e[3].y = y - 0.4;
	   seite[2].e[3].z = z + 0.5;

//  set the polygon
    projXx=29.0f * dens;
    projXy=11.0f * dens;
    projYx=24.0f * dens;
    projYy=-13.0f * dens;
    projZx=0.0f;
    projZy=-33.0f * dens;

    for (int k = 0; k <=2; k++) {
       for (int l = 0; l <=3; l++) {
            tempX = seite[k].e[l].x;
            tempY = seite[k].e[l].y;
            tempZ = seite[k].e[l].z;
            p_mark[k].e[l].x = (int) (w / 2 + tempX * projXx + tempY * projYx + tempZ * projZx);
            p_mark[k].e[l].y = (int) (h / 2 + tempX * projXy + tempY * projYy + tempZ * projZy);
               if (k==0) mark_0.set_point(l,p_mark[k].e[l].x,p_mark[k].e[l].y);
               if (k==1) mark_1.set_point(l,p_mark[k].e[l].x,p_mark[k].e[l].y);
               if (k==2) mark_2.set_point(l,p_mark[k].e[l].x,p_mark[k].e[l].y);
        }
    }
 

	path_m0.reset();	
	path_m1.reset();	
	path_m2.reset();	

	path_m0.moveTo(mark_0.p[0].x, mark_0.p[0].y);
	path_m0.lineTo(mark_0.p[1].x, mark_0.p[1].y);

	path_m0.lineTo(mark_0.p[2].x, mark_0.p[2].y);
	path_m0.lineTo(mark_0.p[3].x, mark_0.p[3].y);
	path_m0.lineTo(mark_0.p[0].x, mark_0.p[0].y);
	path_m0.close();

	path_m1.moveTo(mark_1.p[0].x, mark_1.p[0].y);
	path_m1.lineTo(mark_1.p[1].x, mark_1.p[1].y);
	path_m1.lineTo(mark_1.p[2].x, mark_1.p[2].y);
	path_m1.lineTo(mark_1.p[3].x, mark_1.p[3].y);
	path_m1.lineTo(mark_1.p[0].x, mark_1.p[0].y);
	path_m1.close();

	path_m2.moveTo(mark_2.p[0].x-1, mark_2.p[0].y-1);
	path_m2.lineTo(mark_2.p[1].x, mark_2.p[1].y);
	path_m2.lineTo(mark_2.p[2].x+1, mark_2.p[2].y+1);
	path_m2.lineTo(mark_2.p[3].x, mark_2.p[3].y);
	path_m2.lineTo(mark_2.p[0].x-1, mark_2.p[0].y-1);
	path_m2.close();

   }

public P2D tf() {

       double projXx=29.0f * dens;         //some zoom
       double projXy=11.0f * dens;
       double projYx=24.0f * dens;
       double projYy=-13.0f * dens;
       double projZx=0.0f ;
       double projZy=-33.0f * dens;

       // For a non-negative w, w*20/40 gives the same integer as w/2. The cube centre, not a
       // corner, is projected, so it sits at the middle of the drawn faces.
       screenPos.x = (int)(w*20/40 + x*projXx + y*projYx + z*projZx);
       screenPos.y = (int)(h/2 + x*projXy + y*projYy + z*projZy);

	   return screenPos;
}

/**
 * Projects any grid point with the same formula, but writes into this cube's own screenPos, so the
 * cube's drawn position moves too, and the shared object is returned.
 */
public P2D tf(P3Dint V3) {

		double projXx=29.0f * dens;         //some zoom
		double projXy=11.0f * dens;
		double projYx=24.0f * dens;
		double projYy=-13.0f * dens;
		double projZx=0.0;
		double projZy=-33.0f * dens;
		screenPos.x = (int)(w/2 + V3.x*projXx + V3.y*projYx + V3.z*projZx);
		screenPos.y = (int)(h/2 + V3.x*projXy + V3.y*projYy + V3.z*projZy);
		return screenPos;
	}


}
