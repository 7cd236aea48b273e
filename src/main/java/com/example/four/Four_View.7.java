package com.example.four;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class Four_View extends View implements SolutionListener{
	Context context;
	int i0,i1;
	int is;
	int j;
	int jv;
	String st="",st_check="C";
	boolean check=false;
	boolean create_all=true;
	boolean found=false;
	boolean draw_level=false;
	boolean button=false;
	boolean drag=false;
	boolean flag=false;
	boolean play=false;
	boolean help=false;
	boolean spot=false;
	boolean move_playground=false;

	int w0=1800;
	int h0=600;
	int click=0;
	int istone=-1;
	int typ=1;

	Bitmap bitmaps[]=new Bitmap[13];
	Dialog stone_dialog;
	ArrayList<String> t_t_t_b;
	Random rand;
	ArrayList<Integer> vars;

	P2D P_v;
	ArrayList<P2D> P_list;
	P3Dint P3_v;
	ArrayList<P3Dint> P3_list;
	int arr_z[];

	float de;
	Paint mess;
	int width,height;
	Rect R0,R11,R12,R13,R14;
	Paint back_gr;

	ArrayList<solution_new> LS;

	Bitmap btn_0;
	Bitmap btn_1,btn_2,btn_3,btn_4,btn_5;
	Bitmap btn_conn,btn_free,btn_next,btn_restart,btn_show,btn_turn,btn_start,btn_help;

	Ground G;
	Level L;
	Stones ST;
	int solu[];
	P3Dint P;
	dat d;

	public void search_all() {
		Log.d("MyActivity","Search_all startet L.n "+ L.n);
		// Assumes ST.S holds at least 29 stones. All gew flags are cleared before the solver
		// reports into LS.
		for (int j=0;j<29;j++) {ST.S[j].gew=false;}	
		
		
		long t0;
		t0 = System.currentTimeMillis();
		check=false;
		create_all = true;		
		found=false;
		// LS is emptied first, so the count shown afterwards covers only this search.
		LS.clear();
		Solver solver = new Solver(ST.count, ST.n,ST,false);
		solver.addSolutionListener(this);
		solver.solve(0,L.n,ST.count,t0);
		solver.finalize();
		Log.d("MyActivity","Solutions "+LS.size());
		st="Solutions "+LS.size();
	}

	@Override
	protected void onDraw(Canvas C) {
		super.onDraw(C);
		C.drawColor(Color.WHITE);
		G.draw(C);
		if(!help)ST.draw(C);
		if(draw_level|help) {L.draw(C);}
		

		if(!play&typ==3) C.drawBitmap(btn_start, width*1/64, height*50/60,null);
		// Next and restart share the start button's position. Next shows when all needed stones
		// are inside, restart otherwise.
		if (ST.n_in == ST.nst) C.drawBitmap(btn_next, width*1/64, height*50/60,null);
		if (ST.n_in <  ST.nst) C.drawBitmap(btn_restart, width*1/64, height*50/60,null);
		C.drawRect(R11,back_gr);
		C.drawRect(R12,back_gr);
		C.drawRect(R13,back_gr);
		C.drawRect(R14,back_gr);

		if (istone >-1) {
			if (!ST.S[istone].conn & play) C.drawBitmap(btn_conn, width*58/64,height*21/60,null);
			if (play & ST.S[istone].conn) C.drawBitmap(btn_free, width*58/64,height*21/60,null);
		}

		C.drawBitmap(btn_0,width/64, width/64, null);
		if (button & !move_playground) {
			C.drawBitmap(btn_1,width*1/7+width/64, width/64, null);
			C.drawBitmap(btn_2,width*2/7, width/64, null);
			C.drawBitmap(btn_3,width*3/7, width/128, null);
			C.drawBitmap(btn_4,width*4/7, width/96, null);
			C.drawBitmap(btn_5,width*5/7+width/96, 1, null);
		}

		C.drawBitmap(btn_turn,width*117/128, 20, null);
		C.drawBitmap(btn_help,width*59/64, height*31/60,null);
		C.drawBitmap(btn_show, width*117/128, height*42/60,null);

		C.drawText(st, width/64, height*11/14, mess);	
		if (spot) {C.drawCircle(width*4/64, height*16/60,8*de, mess);}
		if(button) {stone_dialog.show();}
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		int density_i=(int)de;		

		int x=(int)me.getX();		
		int y=(int)me.getY();		

		// Inside R0 only ACTION_DOWN is handled. Moves and releases there do not reset drag.
		if (R0.contains(x, y)) {if(me.getAction()==MotionEvent.ACTION_DOWN) startTouch(x,y);}

		if (!R0.contains(x, y)) {			
			if(me.getAction()==MotionEvent.ACTION_DOWN) startTouch(x,y);
			if(me.getAction()==MotionEvent.ACTION_MOVE) moveTouch(x,y);
			if(me.getAction()==MotionEvent.ACTION_UP) {
				drag=false;
				if (!ST.touched)upTouch(x,y);		
				else new_up_touch(x,y);	
			}
		}

		// Returning true keeps this view receiving the rest of the gesture. Every event triggers a
		// redraw.
		invalidate();
		return true;	
	}

	public void prepare_game(int play_typ,int option ) {
		Log.d("MyActivity"," prepare game startet typ "+play_typ+" vars "+ST.L1.size());

		int stone,j;
		int var_dex,var_dex_1,var_dex_2;
		int free_size;
		int placedCount=0;
		boolean check_flag=true;
		
		HashSet<Integer> L_1=new HashSet<Integer>();
		HashSet<Integer> L_2=new HashSet<Integer>();
		HashSet<Integer> SS_1=new HashSet<Integer>();
		HashSet<Integer> VS_2=new HashSet<Integer>();
		HashSet<Integer> M1;

		dat_saving d_1=new dat_saving();

		P2D point=new P2D();

		if (play_typ==1) {
			// level erzeugen
			L=new Level(context,0,bitmaps,w0,h0,de);
			j= rand.nextInt(12);// 0 to 11
			j=4;

			stone=j;
			ST.S[stone].conn=true;

			if(stone==1){ST.S[stone].origin();ST.S[stone].turn(1);ST.S[stone].turn(-3);}
			if(stone==2){ST.S[stone].origin();ST.S[stone].turn(-1);ST.S[stone].turn(3);}
			if(stone==3){ST.S[stone].origin();ST.S[stone].turn(-3);}
			if(stone==4){ST.S[stone].origin();ST.S[stone].turn_1(1);ST.S[stone].turn_1(3);}
			if(stone==5){ST.S[stone].origin();ST.S[stone].turn_1(1);ST.S[stone].turn_1(-3);}
			if(stone==6){ST.S[stone].origin();ST.S[stone].turn_1(1);ST.S[stone].turn_1(-3);}
			if(stone==7){ST.S[stone].origin();ST.S[stone].turn_1(-3);}
			if(stone==8){ST.S[stone].origin();ST.S[stone].turn_1(-3);}
			if(stone==9){ST.S[stone].origin();ST.S[stone].turn_1(-2);}

			// For stones 3, 7, 8, 10 and 11 the copies are stacked along z. All other stones are
			// laid side by side along x.
			if (stone!=11 & stone!=3 & stone!=7 & stone != 8 & stone!=10) {
				for(j=0;j<5;j++) L.add_cube(ST.S[stone].C[j].x-1, ST.S[stone].C[j].y, ST.S[stone].C[j].z,0);
				for(j=0;j<5;j++) L.add_cube(ST.S[stone].C[j].x, ST.S[stone].C[j].y, ST.S[stone].C[j].z,0);
				for(j=0;j<5;j++) L.add_cube(ST.S[stone].C[j].x+1, ST.S[stone].C[j].y, ST.S[stone].C[j].z,0);
				if (option>3) {
					for(j=0;j<5;j++) L.add_cube(ST.S[stone].C[j].x+2, ST.S[stone].C[j].y, ST.S[stone].C[j].z,0);
				}



			}
			else {
				for(j=0;j<5;j++) L.add_cube(ST.S[stone].C[j].x, ST.S[stone].C[j].y, ST.S[stone].C[j].z,0);
				for(j=0;j<5;j++) L.add_cube(ST.S[stone].C[j].x, ST.S[stone].C[j].y, ST.S[stone].C[j].z+1,0);
				for(j=0;j<5;j++) L.add_cube(ST.S[stone].C[j].x, ST.S[stone].C[j].y, ST.S[stone].C[j].z+2,0);

				if (option>3) {
					for(j=0;j<5;j++) L.add_cube(ST.S[stone].C[j].x, ST.S[stone].C[j].y, ST.S[stone].C[j].z+3,0);
				}
			}
			G.getCubes(L.n,L.C);

			ST.back();		
			ST.n_in=0;
			// After ST.back every stone starts unconnected and outside the level.
			for (j=0;j<29;j++) {ST.S[j].conn=false;ST.S[j].inside=false;}
			

			ST.getCubes(L.n,L.C,0,0);
			// L.n is the last used cube index, so L.n+1 cubes make (L.n+1)/5 stones. Three copies
			// give 15 cubes, L.n=14 and nst=3. With option>3 there are 20 cubes and nst=4.
			ST.nst=(L.n+1)/5;

			place_stones_to_start();

			play=true;
			ST.play=play;
			st=" prepare game startet typ "+play_typ+" Level_cubes "+L.n;
		}

		if (play_typ==2) {
			// level erzeugen
			st=t_t_t_b.get(click);
			// The last character of the entry is dropped before splitting. Every remaining
			// comma-separated field must parse as an int, or parseInt throws.
			st=st.substring(0, st.length() - 1);
				
			Log.d("MyActivity"," "+click);
			P3Dint S1[]= new P3Dint[20];
			for (j=0;j<20;j++) {S1[j]=new P3Dint();}
			String[] items = st.split(",");
			int[] results = new int[items.length];
			for (j = 0; j < items.length; j++) {
				results[j] = Integer.parseInt(items[j]);
			}

			
			
			// Setting L.n to -1 makes add_cube refill the level from index 0.
			L.n=-1;
			for(j=0;j<results.length;j++) {
				L.add_cube(ST.decode_nr(results[j]));
				}				

			// Only cubes from index 10 on are shifted 2 down in y. Entries with 10 or fewer values
			// are not shifted.
			for(j=10;j<results.length;j++) {
				L.C[j].move(0, -2, 0);
			}

			ST.back();			
			G.getCubes(L.n,L.C);
			ST.getCubes(L.n,L.C,1,0);

			place_stones_to_start();

			// click stops at the last entry, so further calls replay that entry.
			if(click<t_t_t_b.size()-1)click++;
			st="";
		}
		
		if (play_typ==3) {
			// level erzeugen
			L=new Level(context,0,bitmaps,w0,h0,de);
			st_check="";
			L.create_start_level(3);
			G.getCubes(14,L.C);
			ST.back();
		
			ST.n_in=0;
			for (j=0;j<29;j++) {ST.S[j].conn=false;ST.S[j].inside=false;}
					

			ST.getCubes(L.n,L.C,0,0);
			ST.nst=3;	

			ST.S[0].origin();ST.S[0].turn(+3);ST.S[0].move(-8,1,0);ST.S[0].C[0].move(+4,-3,0);
			ST.S[1].origin();ST.S[1].move(-4,-6,0);ST.S[1].C[3].move(-1, 2, 0);
			ST.S[9].origin();ST.S[9].turn(+3);ST.S[9].move(+3,-6,0);ST.S[9].C[2].move(-4,-1,0);
			ST.S[11].origin();ST.S[11].move(5,-5,0);ST.S[11].C[4].move(0,3,0);
			
			ST.S[27].origin();ST.S[27].turn(-3);ST.S[27].move(-4,7,0);ST.S[27].C[4].move(+3, 0, -1);
			ST.S[28].origin();ST.S[28].turn(+3);ST.S[28].move(+4,7,0);ST.S[28].C[4].move(-3, 0, -1);
			ST.S[20].origin();ST.S[20].turn(+3);ST.S[20].move(6,3,0);ST.S[20].C[1].move(-1, -3, 0);

			play=true;	
			ST.play=play;
		}
		
		if (play_typ==6) {
			// level erzeugen
			L=new Level(context,0,bitmaps,w0,h0,de);			
			L.create_start_level(6);			
			G.getCubes(L.n,L.C);
			ST.getCubes(L.n,L.C,1,0);
			ST.back();
		
			ST.n_in=0;
			for (j=0;j<29;j++) {ST.S[j].conn=false;ST.S[j].inside=false;}
					

			ST.getCubes(L.n,L.C,0,0);
			ST.nst=6;
					
			ST.S[0].origin();ST.S[0].turn(+3);ST.S[0].move(-8,1,0);ST.S[0].C[0].move(+4,-3,0);
			ST.S[1].origin();ST.S[1].move(-4,-6,0);ST.S[1].C[3].move(-1, 2, 0);
			ST.S[9].origin();ST.S[9].turn(+3);ST.S[9].move(+3,-6,0);ST.S[9].C[2].move(-4,-1,0);
			ST.S[11].origin();ST.S[11].move(5,-5,0);ST.S[11].C[4].move(0,3,0);
			
			ST.S[27].origin();ST.S[27].turn(-3);ST.S[27].move(-4,7,0);ST.S[27].C[4].move(+3, 0, -1);
			ST.S[28].origin();ST.S[28].turn(+3);ST.S[28].move(+4,7,0);ST.S[28].C[4].move(-3, 0, -1);
			ST.S[20].origin();ST.S[20].turn(+3);ST.S[20].move(6,3,0);ST.S[20].C[1].move(-1, -3, 0);
	

			play=true;	
			ST.play=play;
		}
		if (play_typ==9) {
			int dd;
			// Only the first four entries of arr_z are reset.
			for (dd=0;dd<4;dd++) {arr_z[dd]=0;}
			ST.back();
			L=new Level(context,0,bitmaps,w0,h0,de);	
			L.create_quads(5, 5, 5);
			L.move_1(-4, 3);
			G.getCubes(L.n,L.C);
			ST.getCubes(L.n,L.C,1,0);
			ST.back();
			ST.n_in=0;

			// collect the variants of stones above 11 that cover points 12 and 13
			for (j=0;j<ST.L1.size();j++) {
				var_dex=j;
				flag=false;
				L_1.clear();
				d_1=ST.L1.get(var_dex);

				istone=d_1.istone;
				ST.place_variant(var_dex);

				for (int i=0;i<5;i++) {L_1.add(d_1.VP[i]);}
				if (L_1.contains(12) & L_1.contains(13)&istone>11 ) {
					flag=true;
				}
				if (!flag)ST.S[istone].back();
				if (flag) {
					vars.add(var_dex);
					ST.S[istone].back();
				}
			}
			int jj,j1;
			int inmark1,inmark2;

			Log.d("MyActivity"," vars in jc = 12 : "+vars.size());

			// Twenty random draws, so the same first variant can be picked again and P_list can
			// hold repeated pairs. nextInt throws if vars is empty.
			for (jj=0;jj<20;jj++) {
				inmark1=0;
				this.j= rand.nextInt(vars.size());
				st="A "+this.j;
				var_dex_1=vars.get(this.j);
				ST.place_variant(var_dex_1);
				d_1=ST.L1.get(var_dex_1);

				istone=d_1.istone;
				for (j=0;j<5;j++) {if (ST.S[istone].C[j].z==0) {inmark1++;}}

				SS_1.clear();
				for (int i=0;i<5;i++) {SS_1.add(d_1.VP[i]);}
				M1=ST.get_neighbors_points(var_dex_1);// die Nachbarlände

				for (j1=0;j1<ST.L1.size();j1++) {
					var_dex_2=j1;
					d_1=ST.L1.get(var_dex_2);
					inmark2=0;
					for (j=0;j<5;j++) {
						stone=d_1.VP[j];
						if(ST.CL[stone].z==0) {inmark2++;}
					}
					// A pair is considered only when more than 5 of its 10 cubes lie at z=0.
					free_size=inmark1+inmark2;
					if(free_size>5) {
						VS_2.clear();
						for (int j2=0;j2<5;j2++) {VS_2.add(d_1.VP[j2]);}
						check_flag=false;
						// Two variants of the same stone are never paired.
						if (d_1.istone==istone) {check_flag=false;} 	// gleiche stones									
						else {check_flag=check_stone_set(j1,SS_1,VS_2);}
						if(check_flag) {check_flag=check_var_set(d_1.istone,M1,VS_2,L_1);}	
						if (check_flag) {
							point =new P2D();
							point.x=var_dex_1;
							point.y=var_dex_2;
							P_list.add(point);
						}
					}
				}
			}
			ST.back();
			// P_list must not be empty here, or nextInt throws.
			this.j= rand.nextInt(P_list.size());
			P_v=P_list.get(this.j);
			SS_1.clear();
			ST.place_variant(P_v.x);
			d_1=ST.L1.get(P_v.x);
			i0=d_1.istone;
			for (int i=0;i<5;i++) {SS_1.add(d_1.VP[i]);}
			M1=ST.get_neighbors_points(P_v.x);

			ST.place_variant(P_v.y);
			d_1=ST.L1.get(P_v.y);
			i1=d_1.istone;
			for (int i=0;i<5;i++) {SS_1.add(d_1.VP[i]);}
			M1.addAll(ST.get_neighbors_points(P_v.y));
			// M1 ends up as the neighbour points of both placed variants, minus the points they
			// occupy.
			M1.removeAll(SS_1);

			for (j1=0;j1<ST.L1.size();j1++) {
				var_dex_2=j1;
				d_1=ST.L1.get(var_dex_2);

				VS_2.clear();
				for (int j2=0;j2<5;j2++) {VS_2.add(d_1.VP[j2]);}
				check_flag=false;
				// The third variant must belong to a stone different from both placed ones.
				if(d_1.istone!=i0&d_1.istone!=i1) {check_flag=check_stone_set(j1,SS_1,VS_2);}
				if(check_flag) {check_flag=check_var_set(d_1.istone,M1,VS_2,L_1);}	

				if (check_flag) {
					placedCount++;
					P3_v=new P3Dint();
					P3_v.x=P_v.x;P3_v.y=P_v.y;P3_v.z=var_dex_2;
					P3_list.add(P3_v);
				}
			}

			create_task_from_placed_stones(P3_list);
			
			// Fixed start positions for stones 0, 1, 9, 11, 27, 28 and 20, the same as in types 3
			// and 6.
			ST.S[0].origin();ST.S[0].turn(+3);ST.S[0].move(-8,1,0);ST.S[0].C[0].move(+4,-3,0);
			ST.S[1].origin();ST.S[1].move(-4,-6,0);ST.S[1].C[3].move(-1, 2, 0);
			ST.S[9].origin();ST.S[9].turn(+3);ST.S[9].move(+3,-6,0);ST.S[9].C[2].move(-4,-1,0);
			ST.S[11].origin();ST.S[11].move(5,-5,0);ST.S[11].C[4].move(0,3,0);
			
			ST.S[27].origin();ST.S[27].turn(-3);ST.S[27].move(-4,7,0);ST.S[27].C[4].move(+3, 0, -1);
			ST.S[28].origin();ST.S[28].turn(+3);ST.S[28].move(+4,7,0);ST.S[28].C[4].move(-3, 0, -1);
			ST.S[20].origin();ST.S[20].turn(+3);ST.S[20].move(6,3,0);ST.S[20].C[1].move(-1, -3, 0);

			play=true;	
			ST.play=play;
		}

		
		Log.d("MyActivity"," prepare game done typ "+play_typ);
	}

	

	/**
	 * True only when the variant shares no point with the given set and the two together cover at
	 * least 10 distinct points. Two disjoint five-point sets give exactly 10.
	 */
	public boolean check_stone_set (int dex1,HashSet<Integer>L_1,HashSet<Integer>VS) {
		boolean check=true;	
		HashSet<Integer> M_1=new HashSet<Integer>();		
		HashSet<Integer> M_2=new HashSet<Integer>();

		M_1.clear();
		M_1.addAll(VS);
		M_1.retainAll(L_1);
		if (M_1.size()!=0) check=false;

		M_2.clear();
		M_2.addAll(L_1);
		M_2.addAll(VS);
		if (M_2.size()<10) check=false;

		return check;		
	}

	/**
	 * The fourth argument is cleared and refilled with the variant's points that lie in M_1, so
	 * the caller's set loses its old contents. The result is true only when more than 3 such
	 * points exist and the stone index is 12 or higher.
	 */
	public boolean check_var_set (int s_dex,HashSet<Integer>M_1,HashSet<Integer>VS,HashSet<Integer>M_2) {
		boolean check=false;

		M_2.clear();
		M_2.addAll(VS);
		M_2.retainAll(M_1);

		if (M_2.size()>3)
		{check=true;}
		if(s_dex<12) check= false;

		return check;		
	}
	

	public String place_solution() {
		String result="";
		dat_saving d_1=new dat_saving();
		// Only the first solution is used. LS must be non-empty and solu must hold at least 3
		// variant indices.
		solu = LS.get(0).solu;
		for (int z=0;z<3;z++)
		{
			jv=solu[z];
			d_1=ST.L1.get(jv);
			istone=d_1.istone;
			result=result+istone+",";

			ST.place_variant(jv);
			// Each placed stone is shifted apart. The first goes 3 in y, the second -3 in x, the
			// third +3 in x. The result lists the stone indices, as in "12,14,20,".
			if (z==0)ST.S[istone].move(0, 3, 0);
			if (z==1)ST.S[istone].move(-3, 0, 0);
			if (z==2)ST.S[istone].move(3, 0, 0);
		}
		return result;	
	}
}
