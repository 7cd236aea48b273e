package com.example.four;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.first_four_one.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class Four_View extends View implements SolutionListener {

	Context context;
	String st = "";

	int is;
	int w0 = 1800;
	int h0 = 600;
	int j;

	int index = 0;
	int count = 0;
	int click = 0;
	int spot_loop = 0;

	/**
	 * This cast throws unless the view is created with an Activity as its context.
	 */
	Activity activity = (Activity) getContext();

	float de;
	int width;

	Ground G;
	Level L;
	Stones ST;
	P3Dint P;

	Dialog stone_dialog;
	Dialog options_dialog;

	Timer timing;
	TimerTask timing_task;
	Handler handler_1;


	myUtils utils;

	ArrayList<P2D> single_task_list;

	ArrayList<P2D> doubled_pento_list;
	dat d;


	Polygon edges;
	P2D center;

	SharedPreferences settings;
	SharedPreferences.Editor editor;

	boolean play = false;
	boolean spot = false;

	String st_task = "";
	String st_score = "";
	String st_last = "";
	String st_name = "Alex Sample";
	String s_t_l = "";								// saved single task list

	int actual = 123;
	int score = 456;

	Bitmap[] bitmaps = new Bitmap[13];

	ArrayList<String> t_t_t_b;

	public void init_stone_dialog() {

		// Window features must be requested before setContentView, or the call throws.
		stone_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		stone_dialog.setCanceledOnTouchOutside(true);

		stone_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

		Bitmap mImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		stone_dialog.setContentView(R.layout.stone_dialog);

		LinearLayout temp = (LinearLayout) findViewById(R.id.stone_gallery);
		final ImageView image_0 = (ImageView) stone_dialog.findViewById(R.id.stone_12);
		image_0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(0);
			}
		});

		final ImageView image_1 = (ImageView) stone_dialog.findViewById(R.id.stone_13);
		image_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(1);
			}
		});

		final ImageView image_2 = (ImageView) stone_dialog.findViewById(R.id.stone_14);
		image_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(2);
			}
		});

		final ImageView image_3 = (ImageView) stone_dialog.findViewById(R.id.stone_15);
		image_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(3);
			}
		});

		final ImageView image_4 = (ImageView) stone_dialog.findViewById(R.id.stone_16);
		image_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(4);
			}
		});

		final ImageView image_5 = (ImageView) stone_dialog.findViewById(R.id.stone_17);
		image_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(5);
			}
		});

		final ImageView image_6 = (ImageView) stone_dialog.findViewById(R.id.stone_18);
		image_6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(6);
			}
		});

		final ImageView image_7 = (ImageView) stone_dialog.findViewById(R.id.stone_19);
		image_7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(7);
			}
		});

		final ImageView image_8 = (ImageView) stone_dialog.findViewById(R.id.stone_20);
		image_8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(8);
			}
		});

		final ImageView image_9 = (ImageView) stone_dialog.findViewById(R.id.stone_21);
		image_9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(9);
			}
		});

		final ImageView image_10 = (ImageView) stone_dialog.findViewById(R.id.stone_22);
		image_10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(10);
			}
		});

		final ImageView image_11 = (ImageView) stone_dialog.findViewById(R.id.stone_23);
		image_11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(11);
			}
		});

		final ImageView image_12 = (ImageView) stone_dialog.findViewById(R.id.stone_24);
		image_12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(12);
			}
		});

		final ImageView image_13 = (ImageView) stone_dialog.findViewById(R.id.stone_25);
		image_13.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(13);
			}
		});

		// Views 14 to 16 start tasks 15 to 17, so task 14 cannot be started from this dialog.
		final ImageView image_14 = (ImageView) stone_dialog.findViewById(R.id.stone_26);
		image_14.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(15);				// del nr 14 !
			}
		});

		final ImageView image_15 = (ImageView) stone_dialog.findViewById(R.id.stone_27);
		image_15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(16);				// del nr 14 !
			}
		});

		final ImageView image_16 = (ImageView) stone_dialog.findViewById(R.id.stone_28);
		image_16.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scroll_start_task(17);				// del nr 14 !
			}
		});


		String variableValue;
		for (int j = 0; j < 16; j++) {

			// For j 0..6 the image is tasks_j. From j 7 on it is s_(j+6)_0, so j 7 gives s_13_0
			// and j 15 gives s_21_0.
			variableValue = "tasks_" + j;
			if (j > 6)
				variableValue = "s_" + (j + 6) + "_0";


			switch (j) {
				case 0:
					image_0.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 1:
					image_1.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 2:
					image_2.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 3:
					image_3.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 4:
					image_4.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 5:
					image_5.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 6:
					image_6.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 7:
					image_7.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 8:
					image_8.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 9:
					image_9.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 10:
					image_10.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 11:
					image_11.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 12:
					image_12.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 13:
					image_13.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 14:
					image_14.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				case 15:
					image_15.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				default:
					break;
			}
		}


		Window window = stone_dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the view behind it.
		window.setFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		// This is a fixed width of w0 (1800) px, anchored to the top left corner.
		wlp.width = w0;
		wlp.gravity = Gravity.TOP | Gravity.LEFT;

		// Clearing the dim keeps the game fully visible under the dialog.
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);
	}

	View eText;
	View options_close_btn;

	public void init_options_dialog() {

		options_dialog.setContentView(R.layout.options_dialog);
		eText = options_dialog.findViewById(R.id.txt_dia);

		options_close_btn = options_dialog.findViewById(R.id.btn_no);
		options_close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("MyActivity", "SCORE : " + st_score);

				options_dialog.dismiss();
			}
		});

		View yes_btn = options_dialog.findViewById(R.id.btn_yes);
		yes_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play_sound("rotate");
				Log.d("MyActivity", "EXIT BUTTON PRESSED");
			}
		});
	}

	public void start_timing_task_1() {

		// A cancelled Timer cannot take new tasks, so each start builds a new one.
		timing = new Timer();
		init_timing_1();
		// Runs at once and then every 2000 ms. init_timing_1 must run first because schedule needs
		// a fresh TimerTask, and a TimerTask cannot be scheduled twice.
		timing.schedule(timing_task, 0, 2000);
	}

	public void init_timing_1() {

		timing_task = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the Timer's own thread, so the work is posted to
				// handler_1, which must be set before the first tick.
				handler_1.post(new Runnable() {
					P3Dint p3d;

					@Override
					public void run() {

						p3d = new P3Dint();
						// spot flips on every tick, false on even ticks and true on odd ones, so
						// it changes every 2000 ms.
						if (spot_loop % 2 == 0) {
							spot = false;
						}
						if (spot_loop % 2 == 1) {
							spot = true;
						}
						spot_loop++;

						st = show_task(index);
						index++;
						// index is raised before this test, so the task stops after show_task has
						// received index size-2. The entry at size-1 is never shown from here.
						if (index == t_t_t_b.size() - 1) {
							timing.cancel();
						}
						postInvalidate();
					}
				});

			}
		};
	}

	public void save_status() {

		Log.d("MyActivity", " GAME save status startet");
		st_last = "" + actual;
		st_score = "" + score;

		// Every value is stored as a String. read_status reads back only score, last and s_t_l.
		editor.putString("task_nr", st_task);								// last task
		editor.putString("score", st_score);
		editor.putString("name", st_name);
		editor.putString("last", st_last);
		editor.putString("s_t_l", s_t_l);
		int status = 9;
		editor.putString("main_status", ""+status);

		// commit writes synchronously and blocks until the data is stored.
		editor.commit();

		Log.d("MyActivity", "GAME save status done , task " + st_task + " score : " + score);

	}

	public void read_status() {

		Log.d("MyActivity", "GAME read status startet");
		// With no settings, score, actual and s_t_l keep their current values.
		if (settings != null) {
			if (settings.getString("score", null) != null) {
				st_score = settings.getString("score", null);
				score = tryParse(st_score);
				Log.d("MyActivity", "read status : score : " + score);
			} else {
				score = 0;
				st_score = ""+score;
				Log.d("MyActivity", "GAME  settings false read status : score : " + score);
			}
			if (settings.getString("last", null) != null) {
				st_last = settings.getString("last", null);
				actual = tryParse(st_last);
				Log.d("MyActivity", "read status : actual task : " + actual);
			} else {
				actual = 0;
				st_last = ""+actual;
				Log.d("MyActivity", "GAME  settings false read status : last task type : " + actual);
			}

			if (settings.getString("s_t_l", null) != null) {
				s_t_l = settings.getString("s_t_l", null);
				Log.d("MyActivity", "read status : single_task_list : " + s_t_l);
			} else {
				Log.d("MyActivity", "GAME  settings false read status : s_t_l ");
			}
		} else {
			Log.d("MyActivity", "GAME  read status settings NULL ");
		}
		Log.d("MyActivity", " GAME read status done");
	}

	public void place_stones_to_start() {

		// ST.S must hold at least 29 stones. conn and inside are cleared before the fixed start
		// layout below.
		for(int is=0; is<29; is++){
			ST.S[is].conn = false;
			ST.S[is].inside = false;
		}


		ST.getCubes(L.n, L.C, 0, 0);

		// Integer division, so for example n 59 or n 60 both give 12 stones.
		ST.nst = (L.n +1)/5;					// set number of Stones
		// Each listed stone is reset, turned and moved to its start spot, and then one of its
		// cubes is shifted on its own.
		ST.S[0].origin();
		ST.S[0].turn(3);
		ST.S[0].move(-6,1,0);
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
		play = true;
		// ST keeps its own copy of play, so both must be set together.
		ST.play = play;

	}

	public void create_doubled_pentomino(){

		P2D P, PP;
		P = new P2D();
		PP = new P2D();

		// This takes and removes the head of the list, so the list must not be empty. x is the
		// stone index and y is the copy count.
		P = doubled_pento_list.get(0);
		doubled_pento_list.remove(0);
		is = P.x;
		int count = P.y;
		st = "STONE " + is + " count " + count;
		ST.back();
		ST.S[is].origin();
		ST.S[is].conn = true;
		// A new Level drops every cube of the previous task before the new ones are added.
		L = new Level(context, 0, bitmaps, w0, h0, de);

		// One copy plus the same five cubes one layer higher gives 10 cubes. With count 2 there
		// are 20 cubes, and with count 3 there are 30.
		if (count == 1) {				// upper stone
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x, ST.S[is].C[jc].y, ST.S[is].C[jc].z, 1);
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x, ST.S[is].C[jc].y, ST.S[is].C[jc].z + 1, 1);
		}

		if (count == 2) {				// two stones side by side
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x + 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z, 1);

			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x - 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z, 1);

			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x + 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z + 1, 1);
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x - 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z + 1, 1);
		}

		if (count == 3) {
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x + 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z, 1);
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x - 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z, 1);
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x, ST.S[is].C[jc].y + 3, ST.S[is].C[jc].z, 1);
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x + 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z + 1, 1);
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x - 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z + 1, 1);
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x, ST.S[is].C[jc].y + 3, ST.S[is].C[jc].z + 1, 1);
		}

		ST.back();
		G.set_drawing_type(6);
		G.getCubes(L.n, L.C);
	}

	public void create_single_stone_task() {

		P2D P, PP;

		int ks = 0;
		play_sound("rotate");
		int min_z = 10;
		ST.back();
		// One entry per stone, 29 in all, matching ST.S. It sets how many copies of the chosen
		// stone build the target, and it must be read with the same stone index.
		int count[] = { 1, 2, 2, 2, 1, 3, 1, 1, 3, 2, 1, 1, 2, 2, 2, 1, 1, 3, 3, 3, 2, 2, 2, 3, 3, 3, 2, 1, 1 };

		P = new P2D();
		if (click == 0) {
			for (int is = 12; is < 29; is++) {
				for (int k1 = 8; k1 < 24; k1++) {
					// Only k1 values 10, 18 and 22 both fall in the 8..23 range and pass this
					// test, so each stone 12..28 adds at most three entries.
					boolean flip = (k1 == 22) | (k1 == 2) | (k1 == 6) | (k1 == 10) | (k1==146) | (k1 == 18);
					if (flip && utils.ve[is][k1] == 1) {
						PP = new P2D();
						PP.x = is;
						PP.y = k1;
						single_task_list.add(PP);
					}
				}
			}
			Collections.shuffle(single_task_list);
		}

		P = new P2D();
		// click indexes the shuffled list, so it must stay below single_task_list.size().
		P = single_task_list.get(click);
		is = P.x;
		ks = P.y;
		ST.S[is].origin();
		ST.S[is].ks = ks;
		ST.S[is].origin();
		ST.S[is].turn_var("", ks);

		// The lowest cube of the turned stone is found so the move below sets it to z 0. For
		// example, cube z values of 2..4 are moved by -2 to 0..2.
		for (int jc = 0; jc < 5; jc++)
			if (ST.S[is].C[jc].z < min_z)
				min_z = ST.S[is].C[jc].z;

		ST.S[is].move(0, 0, -min_z);

		L = new Level(context, 0, bitmaps, w0, h0, de);
		if (count[is] == 1) {
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x, ST.S[is].C[jc].y, ST.S[is].C[jc].z, 1);
		}
		if (count[is] == 2) {
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x + 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z, 1);
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x - 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z, 1);
		}
		if (count[is] == 3) {
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x + 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z, 1);
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x - 3, ST.S[is].C[jc].y, ST.S[is].C[jc].z, 1);
			for (int jc = 0; jc < 5; jc++)
				L.add_cube(ST.S[is].C[jc].x, ST.S[is].C[jc].y + 3, ST.S[is].C[jc].z, 1);
		}

		// The midpoint of the first two polygon points of stone 0, cube 0. For example, (10,4) and
		// (6,8) give (8,6). It is taken before place_stones_to_start moves stone 0.
		edges = ST.S[0].C[0].poly_0;
		center.x = edges.p[0].x - (edges.p[0].x - edges.p[1].x) / 2;
		center.y = edges.p[0].y - (edges.p[0].y - edges.p[1].y) / 2;

		ST.back();
		G.set_drawing_type(6);
		G.getCubes(L.n, L.C);

		place_stones_to_start();
		// click is zero-based, so the first task reads "Task 0 of N".
		st = "Task " + click + " of " + single_task_list.size();

	}

}
