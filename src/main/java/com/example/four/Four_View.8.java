package com.example.four;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class Four_View extends View implements SolutionListener {

	Context context;
	int i1;
	int is;
	int j;
	int jv;
	Bitmap s_24_0;
	String st = "";
	boolean play=false;
	int w0 = 1800;
	int h0 = 600;

	int tasknr = 0;  
	int istone = -1;  

	Bitmap [] bitmaps = new Bitmap[13];

	Cube []  C = new Cube[30];
	
	Random rand;  
	
  int [] arr_z;
  boolean [] active;
  float de;
  ArrayList<solution_new> LS ;
  
  Bitmap s_12_0;
  Bitmap s_13_0;
  Bitmap s_14_0;
  Bitmap s_15_0;
  Bitmap s_16_0;
  Bitmap s_17_0;
  Bitmap s_18_0;
  Bitmap s_19_0;
  Bitmap s_20_0;
  Bitmap s_21_0;
  Bitmap s_22_0;
  Bitmap s_23_0;
  Bitmap s_25_0;
  Bitmap s_26_0;
  Bitmap s_27_0;
  Bitmap s_28_0;
  Bitmap img_0;
  Bitmap img_1;
  Bitmap img_2;
  Ground G; 
  Level L;
  Stones ST;
  int [] solu;
  dat d;
  
 
   public String list_solutions() {
 	 
	  String st1;
	  int j1; 
	    new solution_new(solu);
	    dat_saving d = new dat_saving();

	    HashSet sol_set=new HashSet();
	    st1 ="";

     // st1 is reset for every solution, so only the last solution's stone set is returned; the
     // earlier ones appear only in the log.
     for (int js1int = 0; js1int<LS.size();js1int++) {
      st1="";
      solu= LS.get(js1int).solu;  
      sol_set.clear(); 
     for ( j1 = 0; j1<3; j1++) {
       jv  = solu[j1];
       d = ST.L1.get(jv);
       istone = d.istone;
       // The HashSet drops repeated stone numbers, so a solution that uses one stone twice lists
       // it once.
       sol_set.add(istone);
        }
       st1 = st1 + sol_set.toString();	 
       Log.d("MyActivity", js1int+ " "+ st1);
      }
    return st1;
  }

 public String create_task_from_placed_stones(ArrayList P3_list) {
 		 
		int jc,js,js1,js2,n,x0,y0,z0; 
		int nc;

		int jv1 = 0;

		// n starts at -1, so after the loop it is the index of the last cube placed: nst*5-1. This
		// is the same value passed to G.getCubes as nc-1.
		n=-1;
		String st1 ="";
		dat_saving d = new dat_saving();
		int jv,is;

		// choose new task by random :
		jv1 = rand.nextInt(P3_list.size());

		P3Dint P3Z = new P3Dint() ;
		P3Z = (P3Dint)P3_list.get(jv1); 

	   HashSet S = new HashSet();

	   ST.back();

	   //build up the task place stones
	   ST.place_variant(P3Z.x);
	   d=ST.L1.get(P3Z.x);
	    for(jc=0;jc<5;jc++) {jv = d.VP[jc];S.add(jv);}
	   ST.place_variant(P3Z.y);
	    d=ST.L1.get(P3Z.y);
		for(jc=0;jc<5;jc++) {jv = d.VP[jc];S.add(jv);}
	   ST.place_variant(P3Z.z);
	    d=ST.L1.get(P3Z.z);
		for(jc=0;jc<5;jc++) {jv = d.VP[jc];S.add(jv);}
	    for(js=0;js<29;js++) {ST.inside(js);}

		// set number of cubes
		ST.nst = ST.count_inside_stones();
		nc  = ST.nst*5;

		//extract cubes  and put on level
		for(js=0;js<29;js++) {if (ST.S[js].inside == true){
		   for(jc=0;jc<5;jc++) {	
			   x0=ST.S[js].C[jc].x;
			   y0=ST.S[js].C[jc].y;
			   z0=ST.S[js].C[jc].z;
				// This adds to the per-layer counts already in arr_z; they are not cleared in this
				// method.
				arr_z[z0]=arr_z[z0]+1;
				n=n+1;
				L.C[n].origin();
				L.C[n].move(x0,y0,z0);
				} 
			 };  
		  }

	   //separation step   
	   for(int j=0;j<29;j++) {active[j] =false;}
	   for(js=0;js<29;js++) {if (ST.S[js].inside == true){active[js]=true;}}


	   //display active list
	   for(js=0;js<29;js++) {if (active[js] == true) {st1 = st1 +" "+ js;  }}		

		   // first three active stones give the task images
		   for(js=0;js<29;js++)  {if (active[js] == true) {  break;}}
		   for(js1=(js+1);js1<29;js1++)  {if (active[js1] == true) {  break;}}
		   for(js2=(js1+1);js2<29;js2++)  {if (active[js2] == true) {  break;}}


		   // If fewer than three stones are active the index reaches 29. An index below 12 also
		   // matches no case. In both cases the image keeps its previous bitmap.
		   switch (js) {
			   case 12: img_0 = s_12_0;break;
			   case 13: img_0 = s_13_0;break;
			   case 14: img_0 = s_14_0;break;
			   case 15: img_0 = s_15_0;break;
			   case 16: img_0 = s_16_0;break;
			   case 17: img_0 = s_17_0;break;
			   case 18: img_0 = s_18_0;break;
			   case 19: img_0 = s_19_0;break;
			   case 20: img_0 = s_20_0;break;
			   case 21: img_0 = s_21_0;break;
			   case 22: img_0 = s_22_0;break;
			   case 23: img_0 = s_23_0;break;
			   case 24: img_0 = s_24_0;break;
			   case 25: img_0 = s_25_0;break;
			   case 26: img_0 = s_26_0;break;
			   case 27: img_0 = s_27_0;break;
			   case 28: img_0 = s_28_0;break;
			   }
			   switch (js1) {
			   case 12: img_1 = s_12_0;break;
			   case 13: img_1 = s_13_0;break;
			   case 14: img_1 = s_14_0;break;
			   case 15: img_1 = s_15_0;break;
			   case 16: img_1 = s_16_0;break;
			   case 17: img_1 = s_17_0;break;
			   case 18: img_1 = s_18_0;break;
			   case 19: img_1 = s_19_0;break;
			   case 20: img_1 = s_20_0;break;
			   case 21: img_1 = s_21_0;break;
			   case 22: img_1 = s_22_0;break;
			   case 23: img_1 = s_23_0;break;
			   case 24: img_1 = s_24_0;break;
			   case 25: img_1 = s_25_0;break;
			   case 26: img_1 = s_26_0;break;
			   case 27: img_1 = s_27_0;break;
			   case 28: img_1 = s_28_0;break;
			   }
			   switch (js2) {
			   case 12: img_2 = s_12_0;break;
			   case 13: img_2 = s_13_0;break;
			   case 14: img_2 = s_14_0;break;
			   case 15: img_2 = s_15_0;break;
			   case 16: img_2 = s_16_0;break;
			   case 17: img_2 = s_17_0;break;
			   case 18: img_2 = s_18_0;break;
			   case 19: img_2 = s_19_0;break;
			   case 20: img_2 = s_20_0;break;
			   case 21: img_2 = s_21_0;break;
			   case 22: img_2 = s_22_0;break;
			   case 23: img_2 = s_23_0;break;
			   case 24: img_2 = s_24_0;break;
			   case 25: img_2 = s_25_0;break;
			   case 26: img_2 = s_26_0;break;
			   case 27: img_2 = s_27_0;break;
			   case 28: img_2 = s_28_0;break;
			   }


		   L.n = n;

		   G.getCubes(nc-1, L.C);
		 
		   ST.back();  
		 
		   ST.n_in=0;
		  // The flags are cleared before ST.getCubes, so the stone array is rebuilt only from the
		  // level cubes.
		  for (is=0;is<29;is++){ST.S[is].conn = false;  ST.S[is].inside = false;}
		// get cubes from level and convert them into stone array 
		  ST.getCubes(L.n,L.C,0,0);
		   return st1 ;
   }

	public void start_game_9(int typ) {
               prepare_game(9,-1);
    }
    	 
  public void replace_stone(int is) {
	  
	  	ST.back();  
		ST.S[is].conn = false;  ST.S[is].inside = false;
		
        // Only the listed stones are put back on the board; any other value only has its conn and
        // inside flags cleared.
        switch (is) {
        
        case 0:	
		 ST.S[0].origin();
		 ST.S[0].turn(3);
		 ST.S[0].move(-8,1,0);
		 ST.S[0].C[0].move(2,-3,0);
		 break;
		 
        case 1:	
 		 ST.S[1].origin();
  	     ST.S[1].move(-4,-6,0);
  	     ST.S[1].C[3].move(-1,2,0);
  	     break;

        case 9:	
		 ST.S[9].origin();
		 ST.S[9].turn(3);
		 ST.S[9].move(3,-6,0);
		 ST.S[9].C[2].move(-4,-1,0);
		 break;

        case 11:	
  		     ST.S[11].origin();
  		     ST.S[11].move(5,-5,0);
  		     ST.S[11].C[4].move(0,3,0);
  		     break;
	
        case 27:	
	     ST.S[27].origin();
	     ST.S[27].turn(-3);
	     ST.S[27].move(-4,7,0);
	     ST.S[27].C[4].move(3,0,-1);
	     break;

        case 28:	
	     ST.S[28].origin();
	     ST.S[28].turn(3);
	     ST.S[28].move(4,7,0);
	     ST.S[28].C[4].move(-3,0,-1);
	     break;

        case 29:	
	     ST.S[20].origin();
	     ST.S[20].turn(3);
	     ST.S[20].move(6,3,0);
	     ST.S[20].C[1].move(-1,-3,0);
	     break;
		 
        }
  }
 public void restart_same_task() {
  	 int is;
 	ST.back();
 	for(is=0;is<29;is++)  {ST.S[is].conn = false;
	  ST.S[is].inside = false; };
 	//place stones
  	 ST.S[0].origin(); //origin with center coordinate 
  	 ST.S[0].turn(3);
  	 ST.S[0].move(-8,1,0);
	 ST.S[0].C[0].move(2,-3,0);
	 ST.S[1].origin();
 	 ST.S[1].move(-4,-6,0);
 	 ST.S[1].C[3].move(-1,2,0);
	 ST.S[9].origin();
	 ST.S[9].turn(3);
	 ST.S[9].move(3,-6,0);
	 ST.S[9].C[2].move(-4,-1,0);
     ST.S[11].origin();
     ST.S[11].move(5,-5,0);
     ST.S[11].C[4].move(0,3,0);
     ST.S[27].origin();
     ST.S[27].turn(-3);
     ST.S[27].move(-4,7,0);
     ST.S[27].C[4].move(3,0,-1);
     ST.S[28].origin();
     ST.S[28].turn(3);
     ST.S[28].move(4,7,0);
     ST.S[28].C[4].move(-3,0,-1);
     ST.S[20].origin();
     ST.S[20].turn(3);
     ST.S[20].move(6,3,0);
     ST.S[20].C[1].move(-1,-3,0);
	
 }
	public void start_game(int typ) { 
 
		//  play == true: the cubes are moved around, main part of the game
		//  tasknr == 0 for the first task, a new task for tasknr>0

		 	int jc,js,j1,n,x0,y0,z0,n_gr,nc; 

			int xmin,ymin,xmax,ymax ; 
			P3Dint P = new P3Dint();

			// Each stone has 5 cubes. C has 30 slots, and stones 3,5,6 (plus 7,8,9 when typ > 3)
			// supply the cubes, so nc matches them only for typ 3 or 6.
			nc  = typ*5;

			st ="";

	  		//toggle: play for CONTINUE or START 
	  		play = !play;
	    	Log.d("MyActivity"," start game startet play swapped to "+play+" typ "+typ);
	    	
		   	// play was just toggled, so calls alternate: the first call with play true runs part
		   	// II, the next one with play false prepares. The operator & evaluates both sides,
		   	// which has no effect here because they are plain comparisons.
		   	if ( (play == false) & (tasknr == 0) ) {
		   		
		   		  ST.back();  
		   		
		 		  ST.S[3].origin();
		    	  ST.S[3].turn(3);
		    	  ST.S[3].move(1,0,0);
		    	  ST.S[3].conn = false;
		    	  ST.S[6].origin();
		    	  ST.S[6].turn(3);
		    	  ST.S[6].turn(3);
		    	  ST.S[6].move(-1,2,0);
		    	  ST.S[6].conn = false;
		    	  ST.S[5].origin();
		    	  ST.S[5].turn(3);
		    	  ST.S[5].move(-1,0,0);
		    	  ST.S[5].conn=false;
		    	  ST.play =  play;
		   		}
			
		   	if ( (play == false) & (tasknr > 0) ) {
		   		
		   		ST.n_in=0;
		   	    ST.back();  

		   	    st = "PREPARE :  move some cubes up! ";
		   	 
			   	for (j1=0;j1<nc;j1++) { 
			   		Log.d("MyActivity", "L_" + j1 + " x "+L.C[j1].x+" y "+L.C[j1].y+" z "+L.C[j1].z);
			  		} 

		  	    ST.back();  
		  	    // Fresh cubes are placed on the level positions, then stones 3,5,6 (7,8,9) copy
		  	    // those positions in blocks of five.
		  	    for(j1=0;j1<nc;j1++) {C[j1] = new Cube ( context,0,0, bitmaps, w0,  h0, de); }
		  	    
				for(j1=0;j1<nc;j1++) { 
			  		C[j1].origin();
			  		x0 = L.C[j1].x;
			  		y0 = L.C[j1].y;
			  		z0 = L.C[j1].z;
			  		C[j1].move(x0,y0,z0);
			  		} 

				for(j1=0;j1<nc;j1++) { 
		  		Log.d("MyActivity", "C_" + j1 + " x "+C[j1].x+" y "+C[j1].y+" z "+C[j1].z);
		  		} 
				ST.S[3].origin();
				ST.S[5].origin();
				ST.S[6].origin();
				if (typ > 3) {ST.S[7].origin();}
				if (typ > 3) {ST.S[8].origin();}
				if (typ > 3) {ST.S[9].origin();}

				for (j1=0;j1<5;j1++) {ST.S[3].C[j1].origin();}; // n_c = 5
				for (j1=0;j1<5;j1++) {ST.S[5].C[j1].origin();}; // n_c = 5
				for (j1=0;j1<5;j1++) {ST.S[6].C[j1].origin();}; // n_c = 5
				if (typ > 3) {for (j1=0;j1<5;j1++) {ST.S[7].C[j1].origin();}}; // n_c = 5
				if (typ > 3) {for (j1=0;j1<5;j1++) {ST.S[8].C[j1].origin();}}; // n_c = 5
				if (typ > 3) {for (j1=0;j1<5;j1++) {ST.S[9].C[j1].origin();}}; // n_c = 5

		 	    //stones 3,5,6 (7,8,9) take the positions of cubes 0 - 14 (15 - 29)
					 
				for (j1=0;j1<5;j1++) {j = j1+0;ST.S[3].C[j1].move(C[j].x,C[j].y,C[j].z);j++;}
				for (j1=0;j1<5;j1++) {j = j1+5;ST.S[5].C[j1].move(C[j].x,C[j].y,C[j].z);j++;}
				for (j1=0;j1<5;j1++) {j = j1+10;ST.S[6].C[j1].move(C[j].x,C[j].y,C[j].z);j++;}
				if (typ > 3) {for (j1=0;j1<5;j1++) {j = j1+15;ST.S[7].C[j1].move(C[j].x,C[j].y,C[j].z);j++;}}
				if (typ > 3) {for (j1=0;j1<5;j1++) {j = j1+20;ST.S[8].C[j1].move(C[j].x,C[j].y,C[j].z);j++;}}
				if (typ > 3) {for (j1=0;j1<5;j1++) {j = j1+25;ST.S[9].C[j1].move(C[j].x,C[j].y,C[j].z);j++;}}

				// These flags are reset for all 29 stones, so no stone counts as placed or
				// connected after preparing.
				for (js=0;js<29;js++) {ST.S[js].gew=false;
				ST.S[js].inside=false;
				ST.S[js].conn=false;
				for (int j= 0;j<5;j++) {ST.S[js].C[j].inside=false;ST.S[js].C[j].mark=false;} ;
				}

				// This is the index of the last cube, not the count: typ 3 gives 14.
				n_gr = (typ*5)-1;
				G.getCubes(n_gr,L.C); 
				ST.play =  play;
				
				Log.d("MyActivity"," start game first part done ,  play "+play);
   }
 		  
	    	
   if (play==true){  // play go       part II task starts here 
		   
		   ST.play =  play;
  for(j1=0;j1<15;j1++) {C[j1] = new Cube ( context,0,0, bitmaps, w0,  h0, de); }

  int j;
  // These assign references, so C[0..14] (0..29 when typ > 3) become the stones' own Cube objects,
  // and later moves on either side show on both.
  for(j1=0;j1<5;j1++) {j=j1+0;C[j]=ST.S[3].C[j1]; j++;} // n_c = 5
  for(j1=0;j1<5;j1++) {j=j1+5;C[j]=ST.S[5].C[j1]; j++;} // n_c = 5
  for(j1=0;j1<5;j1++) {j=j1+10;C[j]=ST.S[6].C[j1]; j++;} // n_c = 5
  if (typ > 3) {for(j1=0;j1<5;j1++) {j=j1+15;C[j]=ST.S[7].C[j1]; j++;}}; // n_c = 5
  if (typ > 3) {for(j1=0;j1<5;j1++) {j=j1+20;C[j]=ST.S[8].C[j1]; j++;}}; // n_c = 5
  if (typ > 3) {for(j1=0;j1<5;j1++) {j=j1+25;C[j]=ST.S[9].C[j1]; j++;}} // n_c = 5

  // get all the cubes on actual position into the level
	     n = -1;
		 xmin = -8;  
		 xmax = 8;  
		 ymin = -8;  
		 ymax = 8;  

		 // The level is filled with z ascending (0..2), y from 8 down to -8, and x from -8 to 8.
		 // Cubes outside this box are never recorded, and two cubes on the same point each get
		 // their own entry.
		 for(z0=0;z0<=2;z0++) {
		  for(y0=ymax;y0>=ymin;y0--) {
		  for(x0=xmin;x0<=xmax;x0++) {
		    P.x = x0;
		    P.y = y0;
		    P.z = z0;
		   for (jc=0;jc<nc;jc++)  {
			int i = ((C[jc].x == P.x) ? 1 : 0);
			   int i1 = i & ((C[jc].y == P.y) ? 1 : 0);
			   i1 &= ((C[jc].z == P.z) ? 1 : 0);
			   if (i1 != 0) {
			  n=n+1;
			  Log.d("MyActivity", "Level , j " + n + " x "+x0+" y "+y0+" z "+z0);
		 	  L.C[n].origin();
			  L.C[n].move(x0,y0,z0); 
			  } 
		 	 };  
		  }}}    
 
 //cubes are added in sequence x- first y- second z- third

	       n_gr  = 5*typ -1;   //all stones
	       G.getCubes(n_gr,L.C); 

		      ST.S[3].back(); 
		      ST.S[5].back();
		      ST.S[6].back();
		      ST.S[7].back();
		      ST.S[8].back();
		      ST.S[9].back();
		      // The flags are cleared for all stones before ST.getCubes reads the level back into
		      // stones.
		      for (js=0;js<29;js++) {ST.S[js].conn = false;  ST.S[js].inside = false;}
		     
		          // get cubes from level and convert them into stone array
		 		  ST.getCubes(L.n,L.C,0,0);
		 		
		     	 G.getCubes(n_gr,L.C); 
		 		 
		 		 ST.S[0].origin(); //origin with center coordinate 
		    	 ST.S[0].turn(3);
		    	 ST.S[0].move(-8,1,0);
		    	 ST.S[0].C[0].move(2,-3,0);
		    	 ST.S[1].origin();
		     	 ST.S[1].move(-4,-6,0);
		     	 ST.S[1].C[3].move(-1,2,0);
		    	 ST.S[9].origin();
		    	 ST.S[9].turn(3);
		    	 ST.S[9].move(3,-6,0);
		    	 ST.S[9].C[2].move(-4,-1,0);
		         ST.S[11].origin();
		         ST.S[11].move(5,-5,0);
		         ST.S[11].C[4].move(0,3,0);
		         ST.S[27].origin();
		         ST.S[27].turn(-3);
		         ST.S[27].move(-4,7,0);
		         ST.S[27].C[4].move(3,0,-1);
		         ST.S[28].origin();
		         ST.S[28].turn(3);
		         ST.S[28].move(4,7,0);
		         ST.S[28].C[4].move(-3,0,-1);
		         ST.S[20].origin();
		         ST.S[20].turn(3);
		         ST.S[20].move(6,3,0);
		         ST.S[20].C[1].move(-1,-3,0);
		         Log.d("MyActivity"," start game second part done ,  play "+play+" n_gr "+n_gr);
   }
 
 }
}
