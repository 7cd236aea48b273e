package com.example.four;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.first_four_one.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

/**
 * Game view that decodes every image and reads every data list synchronously in its constructor,
 * then opens the help dialogs.
 */
public class Four_View extends View implements SolutionListener{

	Bitmap btn_turn_1; int j; Bitmap s_24_0;
	String st="", st_task="", st_score="", st_last="", st_name="Max Muster";
	boolean draw_level=false, button=false, play=false;
	int w0=1800, h0=600, tasknr=0, click=0, actual=123, score=456, typ=1, hardness=5;
	Bitmap[] bitmaps=new Bitmap[13]; Cube[] C=new Cube[30];
	String filename="";
	ArrayList<task_2> tasks_2=new ArrayList<>();
	SharedPreferences settings; SharedPreferences.Editor editor;

	Polygon edges; P2D center;

	Dialog  instructions_dialog, options_dialog; AlertDialog.Builder alertDialog;
	Dialog stone_dialog;

	Handler handler_1;
	ArrayList<String>t_t_t_b,t_t_t_b_1; ArrayList<Two_Blocks>T_B;
	task_2 T_2;
	myUtils utils;
	ArrayList<P2D>single_task_list,doubled_pento_list;
	ArrayList<int[]>PL; ArrayList<P3Dint> P3_List; ArrayList<P2D> NBC_P_list;
	ArrayList<dat_saving>P_vars,C_vars;
	ArrayList<Cube[]> tasks_3;
	MediaPlayer player_rot,player_err,player_suc;

	Dialog how_to_dialog,result_dialog; Handler handler;
	Random rand; ArrayList<Integer>vars;
	P2D P_v; ArrayList<P2D>P_list;
	P3Dint P3_v; ArrayList<P3Dint>P3_list; int[]arr_z; boolean[]active;

	float de; Typeface tf; Paint mess; DisplayMetrics metrics;
	int width, height; Bitmap screenshot;
	Rect R0, R1, R2, R3, R4, R5, R11, R12, R13, R14;
	Paint back_gr, border;
	double dxx, dxy, dyx, dyy, dzx, dzy;
	P2D M_0, M_1, how_to;
	ArrayList<solution_new> LS, LS_C, LS_P;
	Bitmap c_play, c_level, c_inside, c_info, c_field, c_action, c_yellow, c_red;
	Bitmap s_12_0, s_13_0, s_14_0, s_15_0, s_16_0, s_17_0, s_18_0, s_19_0, s_20_0, s_21_0, s_22_0, s_23_0,
			s_25_0, s_26_0, s_27_0, s_28_0;
	Bitmap img_0, img_1, img_2;
	Bitmap btn_0, btn_1, btn_2, btn_3, btn_4, btn_5, btn_conn, btn_free, btn_next, btn_restart, btn_show,
			btn_turn, btn_start, btn_help;
	Bitmap cone_x; Rect Co_x; Bitmap cone_y, cone_z;
	HashSet I_group, L_group, T_group, Z_group;
	Ground G; Level L, L1, L2; P2D Origin; Level_data LD;
	Stones ST, ST_0, ST_1;
	int[] solu; ArrayList<Integer> L0; HashSet sol_set; int[] sol; HashSet stone_set;
	ArrayList<P3D_1> temp; ArrayList<P4D> temp_4; ArrayList<P3D_1> tasks; ArrayList<P4D> tasks_4;
	P3Dint P; P3D_1 P0; dat d;
	ArrayList<Level_data> new_tasks; ArrayList<P3Dint> Input;
	TextView result; SharedPreferences sharedPreferences;

	public Four_View(Context context)  {

		super(context); setSystemUiVisibility(4); // hide the status bar
		tasknr=1234; st_task=""+tasknr;
		score=345; st_score=""+score;
		actual=678; st_last=""+actual;
		st_name="Max_Mus";

		// commit() writes synchronously on this thread and its boolean result is ignored.
		settings=context.getSharedPreferences("test_user_26", Context.MODE_PRIVATE);
		editor=settings.edit(); editor.putString("name", st_name); editor.putString("st_task", st_task); editor.commit(); 

		edges = new Polygon(); center = new P2D();; 

		instructions_dialog = new Dialog(context);
		options_dialog = new Dialog(context); alertDialog = new AlertDialog.Builder(context);
		stone_dialog = new Dialog(context); 


		handler_1 = new Handler(); t_t_t_b = new ArrayList<String>(); t_t_t_b_1 = new ArrayList<String>();
		T_B = new ArrayList<Two_Blocks>(); T_2 = new task_2();; tasks_2 = new ArrayList<task_2>();
		utils = new myUtils(); single_task_list = new ArrayList<P2D>(); doubled_pento_list= new ArrayList<P2D>();
		PL = new ArrayList<int[]>(); P3_List = new ArrayList<P3Dint>(); NBC_P_list = new ArrayList<P2D>();
		P_vars = new ArrayList<dat_saving>(); C_vars = new ArrayList<dat_saving>(); tasks_3 = new ArrayList<Cube[]>();
		// MediaPlayer.create returns null when a resource cannot be prepared, so these fields may
		// be null.
		player_rot=MediaPlayer.create(context, R.raw.rotate); player_err=MediaPlayer.create(context, R.raw.error);
		player_suc=MediaPlayer.create(context, R.raw.success);

		how_to_dialog =new Dialog(context); result_dialog=new Dialog(context);

		handler =new Handler(); rand=new Random(); vars=new ArrayList<Integer>(); P_v=new P2D(); P_list=new ArrayList<P2D>();
		// Both arrays are sized 29, like solu and sol below.
		P3_v=new P3Dint(); P3_list=new ArrayList<P3Dint>(); arr_z=new int[4]; for(int jz=0;jz<4;jz++)arr_z[jz]=0; active=new boolean[29];
		for(int i=0;i<29;i++)active[i]=false; de=getResources().getDisplayMetrics().density;

		tf = Typeface.create("Helvetica",Typeface.BOLD);
		mess = new Paint(); mess.setTypeface(tf); mess.setColor(Color.rgb(0, 112, 192));
		// Text size 40 is in raw pixels, so unlike the 2*de strokes it does not scale with
		// density.
		mess.setStyle(Paint.Style.FILL); mess.setTextSize(40); metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels; height = metrics.heightPixels;
		// A full-screen ARGB_8888 bitmap takes 4 bytes per pixel, so 1080x1920 costs about 8.3 MB.
		screenshot = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		// The top row is split into seven equal columns, width/7 wide and width/9 high.
		// Multiplying before dividing keeps each edge to one rounding. For example, width 1260
		// gives R0 1..180 and R1 180..360, each 140 high. The seventh column has no rect.
		R0 = new Rect(); R0.left=1; R0.right=width/7;
		R0.top=1; R0.bottom=width/9;
		R1 = new Rect(); R1.left=width/7; R1.right=2*width/7;
		R1.top=1; R1.bottom=width/9;
		R2 = new Rect(); R2.left=2*width/7; R2.right=3*width/7;
		R2.top=1; R2.bottom=width/9;
		R3 = new Rect(); R3.left=3*width/7; R3.right=4*width/7;
		R3.top=1; R3.bottom=width/9;
		R4 = new Rect(); R4.left=4*width/7; R4.right=5*width/7;
		R4.top=1; R4.bottom=width/9;
		R5 = new Rect(); R5.left=5*width/7; R5.right=6*width/7;
		R5.top=1; R5.bottom=width/9;
		// These four rects stack down a strip on the right that starts at 58/64 of the width.
		// Their bands are 0 to 1/3, 1/3 to 1/2, 1/2 to 2/3, and 2/3 to the bottom. For example,
		// height 600 gives 1..200, 200..300, 300..400 and 400..599.
		R11 = new Rect(); R11.left=58*width/64; R11.right=width-1;
		R11.top=1; R11.bottom=20*height/60;
		R12 = new Rect(); R12.left=58*width/64; R12.right=width-1;
		R12.top=20*height/60; R12.bottom=30*height/60;
		R13 = new Rect(); R13.left=58*width/64; R13.right=width-1;
		R13.top=30*height/60; R13.bottom=40*height/60;
		R14 = new Rect(); R14.left=58*width/64; R14.right=width-1;
		R14.top=40*height/60; R14.bottom=height-1;

		// Stroke width is 2 dp, for example 6 pixels at density 3.
		back_gr = new Paint(); back_gr.setColor(Color.WHITE); back_gr.setStrokeWidth(2*de);
		back_gr.setStyle(Paint.Style.FILL);
		border = new Paint(); border.setColor(Color.BLACK); border.setStrokeWidth(2*de);
		border.setStyle(Paint.Style.STROKE);

		// Pixel offsets for one step along each axis, scaled by density. z has no x part and moves
		// upward on screen. With de 2, one x step is (58, 22) pixels.
		dxx = 29 *de; dxy = 11 *de; dyx = 24 *de; dyy =-13 * de;
		dzx= 0.0 ; dzy = -33 * de;  
		// Replaces the 1800x600 defaults with the real screen size before these values are passed
		// to the objects built below.
		w0 = width; h0 = height;

		M_0 = new P2D(); M_1 = new P2D(); how_to = new P2D();
		bitmaps[0]=c_play;bitmaps[1]=c_level;bitmaps[2]=c_inside;bitmaps[3]=c_info;
		bitmaps[4]=c_field;bitmaps[5]=c_action;
		LS = new ArrayList<solution_new>(); LS_C = new ArrayList<solution_new>();
		LS_P = new ArrayList<solution_new>();
		c_play=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_play_new);
		c_level=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_lev_new); 
		c_inside=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_inside_new); 
		c_info=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_info_new); 
		c_field=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_field);
		c_action=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_action_new);
		c_yellow=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_yellow);
		c_red=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_red);
		// Fills slots 0 to 7 only after the decodes above, because the array holds references. It
		// must stay before the constructors that receive the array below. Slots 8 to 12 are left
		// empty.
		bitmaps[0]=c_play;bitmaps[1]=c_level;bitmaps[2]=c_inside;bitmaps[3]=c_info;bitmaps[4]=c_field;
		bitmaps[5]=c_action; bitmaps[6]=c_yellow; bitmaps[7]=c_red;
		s_12_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_12_0); 
		s_13_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_13_0); 
		s_14_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_14_0); 
		s_15_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_15_0); 
		s_16_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_16_0); 
		s_17_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_17_0); 
		s_18_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_18_0); 
		s_19_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_19_0); 
		s_20_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_20_0); 
		s_21_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_21_0); 
		s_22_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_22_0);  
		s_23_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_23_0); 
		s_14_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_24_0); 
		s_25_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_25_0); 
		s_26_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_26_0); 
		s_27_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_27_0); 
		s_28_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_28_0);
		img_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_26_0); 
		img_1=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_27_0);
		img_2=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_28_0);
		btn_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.rot_all);
		btn_1=BitmapFactory.decodeResource(context.getResources(), R.drawable.tasks_1); 
		btn_2=BitmapFactory.decodeResource(context.getResources(), R.drawable.three_flat); 
		btn_3=BitmapFactory.decodeResource(context.getResources(), R.drawable.six_flat); 
		btn_4=BitmapFactory.decodeResource(context.getResources(), R.drawable.three_3d);
		btn_5=BitmapFactory.decodeResource(context.getResources(), R.drawable.pento);
		btn_conn=BitmapFactory.decodeResource(context.getResources(), R.drawable.conn_btn);
		btn_free=BitmapFactory.decodeResource(context.getResources(), R.drawable.free_btn);
		btn_next=BitmapFactory.decodeResource(context.getResources(), R.drawable.next);
		btn_restart=BitmapFactory.decodeResource(context.getResources(), R.drawable.restart);
		btn_show=BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_show);
		btn_turn=BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_turn_1);
		btn_start=BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_start);
		btn_help=BitmapFactory.decodeResource(context.getResources(), R.drawable.question_60);


		cone_x=BitmapFactory.decodeResource(context.getResources(), R.drawable.cu_x); 
		// Sized from the cone_x bitmap, so it must follow that decode. It sits at x = width/7 and
		// one third of the height down.
		Co_x = new Rect(); Co_x.left=width/7; Co_x.right=width/7+cone_x.getWidth();
		Co_x.top=20*height/60; Co_x.bottom=20*height/60+cone_x.getHeight();
		cone_y=BitmapFactory.decodeResource(context.getResources(), R.drawable.cu_y);
		cone_z=BitmapFactory.decodeResource(context.getResources(), R.drawable.cu_z);

		// Index groups may overlap: 5 and 8 are in three groups, and 3 is in both L_group and
		// Z_group.
		I_group=new HashSet<Integer>(); L_group=new HashSet<Integer>(); T_group=new HashSet<Integer>();
		Z_group=new HashSet<Integer>();
		I_group.add(0);I_group.add(1);I_group.add(2);

		L_group.add(3);L_group.add(4);L_group.add(5);L_group.add(6);L_group.add(7);L_group.add(8);L_group.add(9);

		T_group.add(5);T_group.add(8);T_group.add(9);T_group.add(10);
		Z_group.add(3); Z_group.add(5); Z_group.add(8);Z_group.add(11);

		G = new Ground(context, -1, bitmaps, w0, h0, de);
		G.set_drawing_type(6);
		L = new Level(context, 0, bitmaps, w0, h0, de);
		L1 = new Level(context, 0, bitmaps, w0, h0, de);
		L2 = new Level(context, 0, bitmaps, w0, h0, de);

		Origin = new P2D(); LD = new Level_data();

		if(hardness==3) L.create_start_level(1);
		ST = new Stones(context, bitmaps, 0, w0, h0, de);
		ST_0 = new Stones(context, bitmaps, 0, w0, h0, de);
		ST_1 = new Stones(context, bitmaps, 0, w0, h0, de);
		ST.back(); ST.S[25].back();

		solu=new int[29]; L0=new ArrayList<Integer>(); sol_set= new HashSet<Integer>();
		sol = new int[29]; stone_set = new HashSet<Integer>();
		temp=new ArrayList<P3D_1>();
		temp_4=new ArrayList<P4D>();
		tasks=new ArrayList<P3D_1>();
		tasks_4=new ArrayList<P4D>();
		P=new P3Dint();
		P0=new P3D_1(0,0,0);

		d=new dat(); new_tasks=new ArrayList<Level_data>(); Input=new  ArrayList<P3Dint>();
		// Each read replaces the empty list created earlier. The cast is unchecked, so a file with
		// the wrong element type fails only later, when an element is used. filename is reused and
		// holds only the last name read.
		filename="cube_5_5_5_1_sols"; LS_C=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="cube_5_vars"; C_vars=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="pento_8_sols"; LS_P=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="single_task_list"; single_task_list=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="doubled_pento_list"; doubled_pento_list=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="t_b_list"; T_B=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="tasks_2"; tasks_2=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="t_t_t_b_1"; t_t_t_b=(ArrayList)Level.read_ser_data_from_raw(context, filename);

		draw_level=false; button=false; play=false; invalidate(); 
		File down_dir = new File(Environment.getExternalStorageDirectory(),"penta");

		// The lookup comes after init_result_dialog(), so the view is searched in whatever that
		// call installed.
		init_result_dialog(); result=(TextView)result_dialog.findViewById(R.id.textDialog); 
		filename="pento_8_vars";  P_vars=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);

		Toast.makeText(
				getContext(), " START CLICKING TOP / LEFT   "
				,Toast.LENGTH_SHORT).show();

		L.create_doubled_pentomino_stack(8,4); G.getCubes(L.n,L.C);
		place_stones_to_start() ;

		init_how_to_dialog();

		how_to_dialog.show();
		init_stone_dialog();
		how_to_dialog.show();
		Log.d("MyActivity", " FOUR CONSTRUCTOR DONE, cube_5_vars "+ST.L1.size()+" shared "
				+(sharedPreferences!=null));
	}
	
	
	/**
	 * Starts the task type chosen by index 1 to 6; any other index does nothing. Every branch sets
	 * typ before building the task and hides stone_dialog, so the task is drawn on the next
	 * invalidate().
	 */
	public void scroll_start_task(int index){
		if(index==1){
			typ=1; click=0; create_single_stone_task();
			button=false; stone_dialog.hide(); invalidate(); 
		}
		
		if(index==2){
			play_sound("rotate");
			button=false; play=true; typ=3; prepare_game(typ,-1); stone_dialog.hide(); stone_dialog.hide(); invalidate();
		}
		if(index==3){
			button=false; play=true; typ=1; prepare_game(typ,3); stone_dialog.hide(); stone_dialog.hide(); invalidate();
		}
		if(index==4){
			button=false; play=true; typ=9; create_three_stones_tasks_1(); stone_dialog.hide(); invalidate();
		}
		if(index==5){
			typ=1; prepare_game(typ,4); button=false; play=true; stone_dialog.hide(); invalidate();
		}
		if(index==6){
			typ=6; button=false; play=true; 
			 // With an empty list no game is prepared, yet typ is still 6, play is still true and
			 // the dialog still closes. The message counts tasks from T_B, not from t_t_t_b.
			 if(t_t_t_b.size()>0){ 
				  prepare_game(2,-1); st="task "+click+" of "+T_B.size();
			  }
			  stone_dialog.hide(); invalidate();
		}
	}

}
