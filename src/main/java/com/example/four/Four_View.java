/*
 * Runs a cube-stacking puzzle as a fullscreen Android view. The constructor decodes bitmaps,
 * creates sound players, reads serialized task, variant and solution lists from raw resources,
 * builds G, L, ST and the dialogs, and then lays out a first task. Touches flow from onTouchEvent
 * to startTouch, moveTouch, upTouch and new_up_touch, which flip shared flags such as play,
 * button, typ and click and call task builders like create_single_stone_task, prepare_game and
 * create_three_stones_tasks_1. Many builders follow the same order: reset ST with back(), fill L
 * with cubes, pass L's cubes to G.getCubes and place the start stones, while st holds the status
 * line that onDraw prints. Other methods build task lists offline from solution lists
 * (create_T_B_List, create_tasks_from_T_B_List) and collect results from Solver through
 * solutionFound. All these methods share one set of mutable fields, so their call order decides
 * which level, stone and counter values the next step sees.
 */
package com.example.four;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.first_four_one.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements SolutionListener so that search_all can register this view with Solver and receive
 * each solution in solutionFound.
 */
public class Four_View extends View implements  SolutionListener{

    private final static String TAG = "MyActivity";
    /**
     * Name of the directory the constructor creates below the external storage root.
     */
    private static final String DNAME = "penta";
    /**
     * Status text that onDraw prints at the lower left. Many builders and touch handlers overwrite
     * it, so the last one to write it decides what the player sees.
     */
    String st = "";
    String st_data = "";
    String st_result = "";
    /**
     * Short text set by the touch handlers and by ST.swap_conn. onDraw does not draw it.
     */
    String st_check = "C";
    String st_task = "";
    String st_index = "";
    String st_score = "";
    String st_last = "";
    String message = "";
    String st_name = "Jane Doe";
    String st_age = "53";
    /**
     * Saved under the preference key "s_t_l" by save_status and read back by read_status; it stays
     * empty when the key is missing.
     */
    String s_t_l = "";
    String d_p_l = "";
    boolean ready = false;
    /**
     * check and create_all select which branch of solutionFound records a solution; search_all
     * sets check to false and create_all to true.
     */
    boolean check = false;
    boolean create_all = true;
    /**
     * Value that solutionFound returns to the solver.
     */
    boolean found = false;
    /**
     * When true, onDraw also paints L over ST. upTouch resets it from test, and the R11 turn
     * button sets it.
     */
    boolean draw_level = false;
    /**
     * When true, onDraw paints the top-row task buttons and shows stone_dialog, and startTouch
     * stops forwarding touches to G and ST.
     */
    boolean button = false;
    /**
     * Set in moveTouch once the touched stone reports that it is dragged, and cleared on every
     * ACTION_UP.
     */
    boolean drag = false;
    boolean flag = false;
    /**
     * Copied into draw_level and help by upTouch; while it is false, both are cleared after each
     * release.
     */
    boolean test = false;
    /**
     * Tells whether a task is in play. The builders copy it into ST.play, the R0 button and
     * start_game toggle it, and onDraw needs it before drawing the conn/free button.
     */
    boolean play = false;
    /**
     * When true, onDraw skips ST and draws L in its place.
     */
    boolean help = false;
    boolean done = false;
    boolean pentris = false;
    boolean finished = false;
    boolean task_finished = false;
    boolean timer_run = false;
    boolean start = false;
    /**
     * Flipped on each tick of the timing_1 task; while it is true, onDraw draws a small dot near
     * the upper left.
     */
    boolean spot = false;
    /**
     * When true, moveTouch shifts the display origin of ST, G and L before any stone handling.
     * hint_dialog switches it on and off.
     */
    boolean move_playground = false;
    float loc = 0;
    /**
     * Display origin passed to G, L, ST and every Cube. The constructor replaces these start
     * values with the screen size before any of those objects is built.
     */
    int w0 = 1800;
    int h0 = 600;
    /**
     * Solution index into LS. The random builders set it just before use, and create_T_B_List
     * steps it in strides of 135.
     */
    int tasknr = 0;
    int count = 0;
    /**
     * Shared page and task counter. The how-to dialog pages with it and resets it to 0 when it
     * closes, create_single_stone_task reads single_task_list at this index, and prepare_game(2)
     * reads t_t_t_b here. Paging the dialog therefore also moves the task position.
     */
    int click = 0;
    int spot_loop = 0;
    int instr = 0;
    int la = 0;
    /**
     * 37 piece numbers: 0, then 1..11 followed by 0 twice, then 1..11 once more. The array is
     * static, so shuffleArray permutes the single copy shared by all instances.
     */
    static int[] pieces= new int[]{0,1,2,3,4,5,6,7,8,9,10,11,0,
            1,2,3,4,5,6,7,8,9,10,11,0,
            1,2,3,4,5,6,7,8,9,10,11};
    double img_scale = 0;
    /**
     * Stone index from the last ST.handleActionDown, -1 before any touch. moveTouch only drags for
     * values 0..28, and onDraw uses it for the conn/free button.
     */
    int istone = -1;
    int dist = 0;
    int delta = 0;
    int age = 0;
    /**
     * actual and score are turned into text and stored by save_status, and parsed back by
     * read_status.
     */
    int actual = 123;
    int score = 456;
    int jcube = -1;
    /**
     * Result code of ST.handleActionUp. new_up_touch switches on it, and code 3 leads to the
     * task-complete branch.
     */
    int s_typ = 0;
    int task_index = 0;
    int action = -1;
    int n1 = 0;
    /**
     * Game mode. It decides what a finished task and the NEXT button do: 1 gives single-stone
     * tasks, 2 and 6 load tasks from t_t_t_b, 3 uses the start level, and 9 builds three-stone
     * tasks. NEXT sends modes 3 to 8 through start_game.
     */
    int typ = 1;
    /**
     * Compared with 3 only in the constructor, where 3 would build start level 1.
     */
    int hardness = 5;
    int j_lev = -1;
    int start_loop = 0;
    int loop = 0;
    int pento_nr = 8 ;
    /**
     * Thirteen slots, of which the constructor fills 0..7. The same array object is passed to G,
     * L, ST and every Cube.
     */
    Bitmap[] bitmaps = new Bitmap[13];
    /**
     * Scratch cubes for start_game. It fills typ*5 of these 30 slots, so typ must not exceed 6.
     */
    Cube [] C = new Cube[30];
    String filename = "";
    int n_i = 0;
    int n_l = 0;
    int n_t = 0;
    int n_z = 0;
    int test_click = 0;
    int index = 0;
    int i_old=0;
    int kc = 0;
    int jv1 = 0;
    /**
     * Replaced in the constructor by the list read from the raw resource "tasks_2".
     */
    ArrayList <task_2> tasks_2 = new ArrayList<>();
    /**
     * Four instruction pages per language. The instructions dialog shows page instr of instr_en or
     * instr_de next to instr_img[instr], so the three arrays need equal lengths.
     */
    public String[] instr_en = {
            "Clicking the VARIANTS-Button, all possible stones are shown step by step. In the shown situation, no stone is marked and the variants of the next starting point will be shown.",
            "Use the arrows to search a variant. Coose this variant clicking the button between the arros",
            "If a stone is marked, you will get all variants of this stone. If you want to unmark all stones, place one stone temporary inside and remove it. ",
            "Go up and down in the variants list like before. These actions must be finalized choosing a vaiant."
    };
    public String[] instr_de = {
            "Beim Klick auf den VARIANTS-Button werden alle m\u00f6glichen Steine Schritt f\u00fcr Schritt angezeigt. In der gezeigten Situation ist kein Stein markiert. Es werden alle M\u00f6glichkeiten aller Steine f\u00fcr den n\u00e4chsten Startpunkt angezeigt. Mit Klick aufs Bild geht es weiter.",
            "Mit den Pfeilen kannst Du alle Varianten durchgehen. Zum Schluss muss eine Variante gew\u00e4hlt werden. Klicke dazu auf den Button in der Mitte.",
            "Wenn ein Stein markiert ist, werden alle Stellen angezeigt, an denen dieser Stein liegen kann. Wenn Du keinen Stein markiert haben willst, lege einen beliebigen Stein vorl\u00e4ufig im Ziel ab und lege ihn dann zur\u00fcck. ",
            "Oben links werden Infos zu den Varianten angegeben. Aktuell die Variante 2 von 2. Falls der gew\u00e4hlte Stein doch nicht zum Ziel f\u00fchrt, kann er ganz normal zur\u00fcckgelegt werden."
    };
    /**
     * how_to_de, how_to_en and how_to_img all use the same click index. The dialog stops paging at
     * how_to_de.length - 1, so the length of how_to_de sets the number of pages, and the other two
     * arrays need at least that many entries.
     */
    public String[]  how_to_de={
            "Es gibt 12 flache Pentominos und 17 r\u00e4umliche Pentakuben. Alle 29 Steine k\u00f6nnen aus sieben Vierern, sogenannten Tetrominos, zusammengelegt werden, indem ein W\u00fcrfel dazugelegt wird. Es gibt vier flache und drei r\u00e4umliche Tetrominos. Mit Click auf das Bild geht es weiter.",
            "Die Tetrominos werden mit einem W\u00fcrfel gleicher Farbe erg\u00e4nzt, der am Besten mit dem Stift gef\u00fchrt wird. Danach klickst Du auf den links gezeighten Button. Rechts ist der Butten zum L\u00f6sen der beiden Teile. ",
            "Der W\u00fcrfel kann zun\u00e4chst nur auf dem Boden liegend verbunden werden. Das Tetromino kann aber aufgestellt werden und danach erst mit dem W\u00fcrfel verbunden werden. Danach kann der W\u00fcrfel wieder gel\u00f6st und anders angeordnet werden. ",
            "Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 Text 3 ",
            "Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 Text 4 ",
            "Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 Text 5 "
    };

    public String[]  how_to_en={
            "\t                                  Free the king!                                                           The king is locked up at the top right and the exit is at the bottom left. There is also room for two stones. Choose the second stone and then click on the arrow until it is in the right place. Please click on the picture and you will get to the next page.",
            "The best stones are the ones next to the king. Place them as shown on this page. To try it out, click outside the dialogue and come back by clicking on the coloured button. Later you can restart the task by clicking on the right above the command bar.",
            "Take a look at the way to the exit: You can leave the cross and you have to place almost all the stones below it. The stones are numbered from 0 to 11 in the sliding field and the next stone is stone 7. Place it so that one of the next stones fits well. First, place the king in such a way that the next stone can lie well. Then please take stone 3 after stone 7. It fits to stone 7 without creating a hole.",
            "Here you can see how the first two stones fit together without a hole. That is important. More than four holes are bad and you have to exchange stones and need one more move. Can stone 1 stay in place or not?",
            "If stone 1 can stay in place, you see that it can. Place the next piece behind the king so that the last piece still fits. Please don't go to the exit yet, so that you can try out more here",
            "Here you see the buttons with the special properties. At the end of the sliding field with the stones is a yellow arrow pointing to the left, so you can go back with it. The red open cube and the button with the coloured rings have different tasks for each level of difficulty. Now, when you click on the open cube, help is displayed (only for the next tasks). The coloured button also remains active.",
            "In this task, there are two pieces next to the king that fit together in the storage field. But this will not always be the case. You can test this here. Place the stone 2 as shown in the picture and see if the stones next to the king still fit into the tray.",
            "There is also a representation of the stones in the grid, where you can sometimes see better whether there is room for a stone. To do this, swipe your finger on the left side. But this only works from the next task onwards. The right side is only active later. "
    };
    public Integer[] how_to_img = {R.drawable.how_to_0,R.drawable.how_to_1,R.drawable.how_to_2,R.drawable.how_to_3,
            R.drawable.how_to_4,R.drawable.how_to_5,R.drawable.how_to_6,R.drawable.how_to_7};
    public Integer[] instr_img = {R.drawable.medium_0,R.drawable.medium_1,R.drawable.medium_2,R.drawable.medium_3};

    /**
     * Field initializers run right after super(context), so getContext() already returns the
     * constructor argument here. The cast throws ClassCastException unless the view is created
     * with an Activity.
     */
    Activity activity = (Activity) this.getContext();
    Context context;
    /**
     * settings is the private preference file opened in the constructor; editor is made once from
     * it and reused by save_status.
     */
    SharedPreferences settings, settings2;
    SharedPreferences.Editor editor;
    Polygon edges;
    P2D center;
    Dialog instructions_dialog, options_dialog;
    AlertDialog.Builder alertDialog;
    /**
     * Strip of stone pictures at the top. onDraw shows it whenever button is true, and the task
     * starters hide it.
     */
    Dialog stone_dialog;
    Handler handler_1;
    /**
     * Task strings of comma-separated cube numbers, each ending in a comma. The list is loaded
     * from the raw resource "t_t_t_b_1", and create_Task_from_T_B_List appends to it.
     */
    ArrayList <String> t_t_t_b, t_t_t_b_1;
    /**
     * Pairs of two-stone blocks together with their solution. Loaded from raw "t_b_list" and
     * appended to by test_place_stones_1.
     */
    ArrayList <Two_Blocks> T_B;
    Two_Blocks TB;
    task_2 T_2;
    myUtils utils;
    /**
     * single_task_list holds (stone, variant) pairs, with the stone index in x and the variant
     * number in y. doubled_pento_list holds (stone, copy count) pairs that are taken from the
     * front.
     */
    ArrayList<P2D> single_task_list, doubled_pento_list;
    /**
     * One 15-number array per three-stone task built by create_three_stones_tasks_1, five cube
     * numbers per stone.
     */
    ArrayList <int [] > PL;
    ArrayList<P3Dint> P3_List;
    /**
     * Pairs (i, j) of neighbouring stones from one part of the level, rebuilt by
     * create_level_part_NBC. The block searches return indices into this list.
     */
    ArrayList<P2D> NBC_P_list;
    /**
     * Variant lists read from raw resources: P_vars is copied into ST.L1 for the stacked-pentomino
     * tasks and C_vars for the 5x5x5 block tasks.
     */
    ArrayList<dat_saving> P_vars, C_vars;
    ArrayList<Cube[]> tasks_3;
    MediaPlayer player_rot, player_err, player_suc;

    Dialog how_to_dialog, result_dialog;
    /**
     * handler and handler_1 are created in the constructor on the thread that builds the view; the
     * timer tasks post their redraws through them.
     */
    Handler handler;
    Random rand;
    /**
     * Qualifying variant indices collected by prepare_game(9). That code appends to this field.
     */
    ArrayList<Integer> vars;
    P2D P_v;
    ArrayList<P2D> P_list;
    P3Dint P3_v;
    ArrayList<P3Dint> P3_list;
    /**
     * Per-height cube counters for z 0..3, filled by create_task_from_placed_stones and cleared by
     * prepare_game(9).
     */
    int[] arr_z;
    /**
     * One flag per stone index 0..28, set for the stones inside the task built by
     * create_task_from_placed_stones.
     */
    boolean[] active;
    /**
     * Display density. Stroke widths, projection steps and the dot radius are multiplied by it.
     */
    float de;
    Typeface tf;
    /**
     * mess paints the 40 px status text and the blinking dot in the same blue.
     */
    Paint mess;
    DisplayMetrics metrics;
    int width;
    int height;
    Bitmap screenshot;
    /**
     * R0..R5 split the top strip into six slots, each width/7 wide and width/9 high. R0 toggles
     * the task buttons and R1..R5 pick task types. With a width of 1080, each slot is 154 px wide
     * and 120 px high.
     */
    Rect R0;
    Rect R1;
    Rect R2;
    Rect R3;
    Rect R4;
    Rect R5;
    Rect R6;
    Rect R7;
    /**
     * R11..R14 form the right column, from 58/64 of the width to the edge: turn, swap connection,
     * how-to dialog and screenshot. On a 1080x1920 screen the column starts at x 978 and the bands
     * split at y 640, 960 and 1280.
     */
    Rect R11;
    Rect R12;
    Rect R13;
    Rect R14;
    Paint back_gr;
    Paint border;
    double dxx;
    double dxy;
    double dyx;
    double dyy;
    double dzx;
    double dzy;
    P2D M_0;
    P2D M_1;
    P2D how_to;
    /**
     * LS is the working solution list. Builders refill it from LS_C or LS_P, and search_all fills
     * it through solutionFound.
     */
    ArrayList<solution_new> LS, LS_C, LS_P;
    Bitmap c_play;
    Bitmap c_level;
    Bitmap c_inside;
    Bitmap c_info;
    Bitmap c_field;
    Bitmap c_action;
    Bitmap c_yellow;
    Bitmap c_red;
    Bitmap s_12_0, s_13_0, s_14_0, s_15_0, s_16_0, s_17_0, s_18_0, s_19_0, s_20_0, s_21_0,
            s_22_0, s_23_0, s_25_0, s_26_0, s_27_0, s_28_0, img_0, img_1, img_2;
    Bitmap btn_0, btn_1, btn_2, btn_6, btn_7, btn_3, btn_4, btn_5, btn_conn, btn_free, btn_next, btn_restart, btn_show, btn_turn, btn_turn_1, btn_start, btn_help;
    Bitmap c_lev, picture, s_24_0;
    Bitmap cone_x ;
    Rect Co_x;
    Bitmap cone_y;
    Rect Co_y;
    Bitmap cone_z;
    Rect Co_z;
    HashSet  I_group, L_group, T_group, Z_group, group;
    Ground G;
    Level L, L1, L2;
    P2D Origin;
    Level_data LD;
    Stones ST, ST_0, ST_1;
    /**
     * Shared 29-slot array. solutionFound writes each solution's node data into it before wrapping
     * it in solution_new, and several builders point it at an LS entry.
     */
    int [] solu ;
    ArrayList<Integer> L0;
    HashSet sol_set;
    int [] sol;
    HashSet stone_set;
    ArrayList<P3D_1> temp;
    ArrayList<P4D> temp_4;
    ArrayList<P3D_1> tasks;
    ArrayList<P4D> tasks_4;
    P4D P4;
    P3Dint P;
    P3D_1 P0;
    dat d;
    ArrayList<Level_data> new_tasks;
    ArrayList<P3Dint> Input;
    ImageView image, itemImage;
    TextView result, title, text;
    View eText, options_close_btn;
    SharedPreferences sharedPreferences;
    ImageView image_0;
    int i0, i1, i2;
    int is;
    int j, jv;
    int pic;
    Timer timer, timing;
    TimerTask timerTask, timing_task;


	/**
	 * Builds the whole game once. Order matters: bitmaps are decoded before G, L and ST receive
	 * the bitmaps array, and the raw lists are read before the first task is laid out at the end.
	 */
	public Four_View(Context context)  {

		// Hides the status bar for as long as this view is shown.
		super(context); setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN); // hide the status bar
		// Start values for task number, score and last task. Only the name and the task number are
		// written to preferences right away, and commit writes them synchronously.
		tasknr=1234; st_task=""+tasknr;
		score=345; st_score=""+score;
		actual=678; st_last=""+actual;
		st_name="Max_Mus";

		// Opens the private preference file that save_status and read_status later use through
		// editor and settings.
		settings=context.getSharedPreferences("test_user_26", Context.MODE_PRIVATE);
		editor=settings.edit(); editor.putString("name", st_name); editor.putString("st_task", st_task); editor.commit(); 

		edges = new Polygon(); center = new P2D();; 

		instructions_dialog = new Dialog(context); instructions_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		options_dialog = new Dialog(context); alertDialog = new AlertDialog.Builder(context);
		stone_dialog = new Dialog(context); 


		handler_1 = new Handler(); t_t_t_b = new ArrayList<String>(); t_t_t_b_1 = new ArrayList<String>();
		T_B = new ArrayList<Two_Blocks>(); T_2 = new task_2();; tasks_2 = new ArrayList<task_2>();
		utils = new myUtils(); single_task_list = new ArrayList<P2D>(); doubled_pento_list= new ArrayList<P2D>();
		PL = new ArrayList<int[]>(); P3_List = new ArrayList<P3Dint>(); NBC_P_list = new ArrayList<P2D>();
		P_vars = new ArrayList<dat_saving>(); C_vars = new ArrayList<dat_saving>(); tasks_3 = new ArrayList<Cube[]>();
		// One MediaPlayer per sound; play_sound starts them by key.
		player_rot=MediaPlayer.create(context, R.raw.rotate); player_err=MediaPlayer.create(context, R.raw.error);
		player_suc=MediaPlayer.create(context, R.raw.success);

		how_to_dialog =new Dialog(context); result_dialog=new Dialog(context);

		handler =new Handler(); rand=new Random(); vars=new ArrayList<Integer>(); P_v=new P2D(); P_list=new ArrayList<P2D>();
		// arr_z and active start out cleared; active holds one flag per stone index 0..28.
		P3_v=new P3Dint(); P3_list=new ArrayList<P3Dint>(); arr_z=new int[4]; for(int jz=0;jz<4;jz++)arr_z[jz]=0; active=new boolean[29];
		for(int i=0;i<29;i++)active[i]=false; de=getResources().getDisplayMetrics().density;

		tf = Typeface.create("Helvetica",Typeface.BOLD);
		mess = new Paint(); mess.setTypeface(tf); mess.setColor(Color.rgb(0, 112, 192));
		mess.setStyle(Paint.Style.FILL); mess.setTextSize(40); metrics = context.getResources().getDisplayMetrics();
		// Every layout rectangle below is a fraction of these pixel sizes.
		width = metrics.widthPixels; height = metrics.heightPixels;
		screenshot = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		// Each slot's right edge equals the next slot's left edge, for example R1.right = R2.left
		// = 2*width/7. Rect.contains excludes the right and bottom edges, so a point on a shared
		// edge falls into the right-hand slot only.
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
		// The right-column bands share edges the same way, and R14 ends one pixel above the bottom
		// of the screen.
		R11 = new Rect(); R11.left=58*width/64; R11.right=width-1;
		R11.top=1; R11.bottom=20*height/60;
		R12 = new Rect(); R12.left=58*width/64; R12.right=width-1;
		R12.top=20*height/60; R12.bottom=30*height/60;
		R13 = new Rect(); R13.left=58*width/64; R13.right=width-1;
		R13.top=30*height/60; R13.bottom=40*height/60;
		R14 = new Rect(); R14.left=58*width/64; R14.right=width-1;
		R14.top=40*height/60; R14.bottom=height-1;

		// back_gr fills the four right-column bands white in onDraw; border is an outline paint of
		// the same width.
		back_gr = new Paint(); back_gr.setColor(Color.WHITE); back_gr.setStrokeWidth(2*de);
		back_gr.setStyle(Paint.Style.FILL);
		border = new Paint(); border.setColor(Color.BLACK); border.setStrokeWidth(2*de);
		border.setStyle(Paint.Style.STROKE);

		// Screen steps per grid axis, scaled by density. Right after this, w0 and h0 become the
		// screen size.
		dxx = 29 *de; dxy = 11 *de; dyx = 24 *de; dyy =-13 * de;
		dzx= 0.0 ; dzy = -33 * de;  
		w0 = width; h0 = height;

		M_0 = new P2D(); M_1 = new P2D(); how_to = new P2D();
		// These six slots get null here because the button bitmaps are decoded only further down.
		// The assignments made after decoding are the ones that hold.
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
		s_24_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_24_0); 
		s_25_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_25_0); 
		s_26_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_26_0); 
		s_27_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_27_0); 
		s_28_0=BitmapFactory.decodeResource(context.getResources(), R.drawable.s_28_0);
		// img_0..img_2 start as the images of stones 26..28; create_task_from_placed_stones
		// replaces them with the images of the task's stones.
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
		// Co_x sits at x = width/7 and y = 20/60 of the height, sized to the decoded cone_x
		// bitmap.
		Co_x = new Rect(); Co_x.left=width/7; Co_x.right=width/7+cone_x.getWidth();
		Co_x.top=20*height/60; Co_x.bottom=20*height/60+cone_x.getHeight();
		cone_y=BitmapFactory.decodeResource(context.getResources(), R.drawable.cu_y);
		cone_z=BitmapFactory.decodeResource(context.getResources(), R.drawable.cu_z);

		// Stone index groups. L_group holds 3..9, T_group holds 5, 8, 9, 10 and Z_group holds 3,
		// 5, 8, 11, so stones 5 and 8 belong to three groups each.
		I_group=new HashSet<Integer>(); L_group=new HashSet<Integer>(); T_group=new HashSet<Integer>();
		Z_group=new HashSet<Integer>();
		I_group.add(0);I_group.add(1);I_group.add(2);

		L_group.add(3);L_group.add(4);L_group.add(5);L_group.add(6);L_group.add(7);L_group.add(8);L_group.add(9);

		T_group.add(5);T_group.add(8);T_group.add(9);T_group.add(10);
		Z_group.add(3); Z_group.add(5); Z_group.add(8);Z_group.add(11);

		// G draws with type 6, and the builders set that type again before calling G.getCubes. G,
		// L, L1 and L2 all receive the same bitmaps, origin and density.
		G = new Ground(context, -1, bitmaps, w0, h0, de);
		G.set_drawing_type(6);
		L = new Level(context, 0, bitmaps, w0, h0, de);
		L1 = new Level(context, 0, bitmaps, w0, h0, de);
		L2 = new Level(context, 0, bitmaps, w0, h0, de);

		Origin = new P2D(); LD = new Level_data();

		// With hardness 5 this branch does not run.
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
		// Each read is cast to a raw ArrayList and assigned. If the stored element type does not
		// match the field, the ClassCastException appears only when an element is read. t_t_t_b is
		// filled from the resource "t_t_t_b_1", while create_tasks_from_T_B_List writes its output
		// under the name "t_t_t_b".
		filename="cube_5_5_5_1_sols"; LS_C=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="cube_5_vars"; C_vars=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="pento_8_sols"; LS_P=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="single_task_list"; single_task_list=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="doubled_pento_list"; doubled_pento_list=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="t_b_list"; T_B=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="tasks_2"; tasks_2=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		filename="t_t_t_b_1"; t_t_t_b=(ArrayList)Level.read_ser_data_from_raw(context, filename);

		draw_level=false; button=false; play=false; invalidate(); 
		// Creates the directory. mkdirs also returns false when the directory already exists, and
		// its result is not checked.
		File down_dir = new File(Environment.getExternalStorageDirectory(),DNAME); down_dir.mkdirs();

		// init_result_dialog binds the shared field text to the result dialog. init_how_to_dialog
		// rebinds it below, so after the constructor, text refers to the how-to dialog.
		init_result_dialog(); result=(TextView)result_dialog.findViewById(R.id.textDialog); 
		filename="pento_8_vars";  P_vars=(ArrayList)Level.read_ser_data_from_raw(context, filename);
		sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);

		Toast.makeText(
				getContext(), " START CLICKING TOP / LEFT   "
				,Toast.LENGTH_SHORT).show();

		// First layout: a doubled pentomino stack with arguments 8 and 4 is passed to G, then
		// place_stones_to_start builds ST from L.
		L.create_doubled_pentomino_stack(8,4); G.getCubes(L.n,L.C);
		place_stones_to_start() ;

		// The how-to dialog is set up before its first show, and stone_dialog is set up after it.
		init_how_to_dialog();

		how_to_dialog.show();
		init_stone_dialog();
		how_to_dialog.show();
		Log.d("MyActivity", " FOUR CONSTRUCTOR DONE, cube_5_vars "+ST.L1.size()+" shared "
				+(sharedPreferences!=null));
	}

	
	
	/**
	 * Maps a picture tap in stone_dialog to a task type. Only indices 1..6 match a branch, so the
	 * other indices the listeners pass change nothing. Every matching branch hides stone_dialog
	 * and redraws.
	 */
	public void scroll_start_task(int index){
		// Index 1 resets click to 0, so create_single_stone_task first extends and shuffles
		// single_task_list and then builds its first entry.
		if(index==1){
			typ=1; click=0; create_single_stone_task();
			button=false; stone_dialog.hide(); invalidate(); 
		}
		
		// Index 2 builds the start level of prepare_game mode 3 and plays the rotate sound.
		if(index==2){
			play_sound("rotate");
			button=false; play=true; typ=3; prepare_game(typ,-1); stone_dialog.hide(); stone_dialog.hide(); invalidate();
		}
		// Indices 3 and 5 both use mode 1, with stone 4 copied three times (option 3) or four
		// times (option 4).
		if(index==3){
			button=false; play=true; typ=1; prepare_game(typ,3); stone_dialog.hide(); stone_dialog.hide(); invalidate();
		}
		// Index 4 builds a random three-stone task on the 5x5x5 block.
		if(index==4){
			button=false; play=true; typ=9; create_three_stones_tasks_1(); stone_dialog.hide(); invalidate();
		}
		if(index==5){
			typ=1; prepare_game(typ,4); button=false; play=true; stone_dialog.hide(); invalidate();
		}
		// Index 6 loads the t_t_t_b task at click through prepare_game(2), and only when that list
		// has entries. Setting typ to 6 makes new_up_touch load the next one after a success.
		if(index==6){
			typ=6; button=false; play=true; 
			 if(t_t_t_b.size()>0){ 
				  prepare_game(2,-1); st="task "+click+" of "+T_B.size();
			  }
			  stone_dialog.hide(); invalidate();
		}
	}


	/**
	 * Binds the 17 pictures of stone_dialog to scroll_start_task with indices 0..13 and 15..17,
	 * sets their images from drawable names, and then makes the dialog a top strip that leaves the
	 * game usable.
	 */
	public void init_stone_dialog() {

		stone_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		stone_dialog.setCanceledOnTouchOutside(true);

		stone_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		stone_dialog.setContentView(R.layout.stone_dialog);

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
		for (int j = 0; j < 17; j++) {

			// For j 0..6 the image is tasks_j. From j 7 on it is s_(j+6)_0, so j 7 gives s_13_0
			// and j 16 gives s_22_0.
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
				case 16:
					image_16.setImageResource(getResources().getIdentifier(variableValue, "drawable", activity.getPackageName()));
					break;
				default:
					break;
			}
		}


		// FLAG_NOT_TOUCH_MODAL sends touches outside the dialog window to the windows behind it,
		// so this view keeps receiving them. Clearing FLAG_DIM_BEHIND keeps the game visible, and
		// width w0 with top-left gravity makes the strip span the screen width.
		Window window = stone_dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		window.setFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		wlp.width = w0;
		wlp.gravity = Gravity.TOP | Gravity.LEFT;

		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);
	}


	/**
	 * Binds the options dialog buttons: "no" logs the score and dismisses the dialog, while "yes"
	 * only plays the rotate sound and logs.
	 */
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


	/**
	 * Creates a new Timer and schedules timing_task at once and then every 2000 ms. init_timing_1
	 * must run first so that timing_task exists.
	 */
	public void start_timing_task_1() {

		timing = new Timer();
		init_timing_1();
		timing.schedule(timing_task, 0, 2000);
	}


	public void init_timing_1() {

		// The timer thread only posts to handler_1, so the body below runs on the looper thread
		// that handler_1 was created on in the constructor.
		timing_task = new TimerTask() {
			@Override
			public void run() {
				handler_1.post(new Runnable() {

					@Override
					public void run() {

						// spot is false on even ticks and true on odd ones. At 2000 ms per tick,
						// the dot blinks with a 4-second period.
						if (spot_loop % 2 == 0) {
							spot = false;
						}
						if (spot_loop % 2 == 1) {
							spot = true;
						}
						spot_loop++;

						// Shows the t_t_t_b task at index and cancels once index reaches size - 1,
						// so starting from 0, entries 0 through size - 2 are shown.
						// create_three_stones_tasks_1 also writes index.
						st = show_task(index);
						index++;
						if (index == t_t_t_b.size() - 1) {
							timing.cancel();
						}
						postInvalidate();
					}
				});

			}
		};
	}


	/**
	 * Writes the current task, score, name, last task, s_t_l and a fixed main_status of 9, then
	 * commits synchronously. The task goes under key task_nr, while the constructor stored it
	 * under st_task.
	 */
	public void save_status() {

		Log.d("MyActivity", " GAME save status startet");
		st_last = "" + actual;
		st_score = "" + score;

		editor.putString("task_nr", st_task);								// last task
		editor.putString("score", st_score);
		editor.putString("name", st_name);
		editor.putString("last", st_last);
		editor.putString("s_t_l", s_t_l);
		int status = 9;
		editor.putString("main_status", ""+status);

		editor.commit();

		Log.d("MyActivity", "GAME save status done , task " + st_task + " score : " + score);

	}


	/**
	 * Reads score, last task and s_t_l. A missing key sets score or actual to 0, and text that is
	 * not an integer also gives 0 through tryParse.
	 */
	public void read_status() {

		Log.d("MyActivity", "GAME read status startet");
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


	/**
	 * Clears conn and inside on all 29 stones, rebuilds ST from L, and puts stones 0, 1, 9, 11,
	 * 20, 27 and 28 at fixed start poses, each with one cube moved on its own.
	 */
	public void place_stones_to_start() {

		for(int is=0; is<29; is++){
			ST.S[is].conn = false;
			ST.S[is].inside = false;
		}


		ST.getCubes(L.n, L.C, 0, 0);

		// L.n is the last cube index, so 20 cubes give L.n = 19 and (19 + 1) / 5 = 4 stones to
		// place.
		ST.nst = (L.n +1)/5;					// set number of Stones
		// Here S[0] is moved to x -6, while restart_same_task, replace_stone and the prepare_game
		// modes use x -8.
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
		// play is set here as well, so every caller of this method leaves the game in play mode.
		play = true;
		ST.play = play;

	}


	/**
	 * Takes the first (stone, count) pair from doubled_pento_list and builds L from two layers of
	 * that stone. Count 1 gives one column, count 2 gives copies at x -3 and +3, and count 3 adds
	 * a copy at y +3. An empty list throws at get(0).
	 */
	public void create_doubled_pentomino(){

		P2D P;

		P = doubled_pento_list.get(0);
		doubled_pento_list.remove(0);
		is = P.x;
		int count = P.y;
		st = "STONE " + is + " count " + count;
		ST.back();
		ST.S[is].origin();
		ST.S[is].conn = true;
		L = new Level(context, 0, bitmaps, w0, h0, de);

		// Each copy gets a second layer one unit higher, so count 1 gives 10 cubes, count 2 gives
		// 20 and count 3 gives 30.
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


	/**
	 * Builds the single-stone task at position click of single_task_list. The chosen stone, turned
	 * to the chosen variant and set on the floor, is copied one to three times into L as the
	 * target shape, and then the start stones are laid out.
	 */
	public void create_single_stone_task() {

		P2D P, PP;

		int ks = 0;
		play_sound("rotate");
		int min_z = 10;
		ST.back();
		// Number of copies for each of the 29 stone indices, read as count[is].
		int count[] = { 1, 2, 2, 2, 1, 3, 1, 1, 3, 2, 1, 1, 2, 2, 2, 1, 1, 3, 3, 3, 2, 2, 2, 3, 3, 3, 2, 1, 1 };

		// The candidate list is extended and shuffled only when click is 0. Later clicks walk
		// through the shuffled order, which starts with any entries loaded in the constructor.
		if (click == 0) {
			for (int is = 12; is < 29; is++) {
				for (int k1 = 8; k1 < 24; k1++) {
					// Within k1 8..23, only 10, 18 and 22 pass this test. Each stone 12..28
					// therefore adds at most three pairs, and only where utils.ve holds 1.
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

		// click must stay below the list size, or get throws IndexOutOfBoundsException.
		P = single_task_list.get(click);
		is = P.x;
		ks = P.y;
		ST.S[is].origin();
		ST.S[is].ks = ks;
		ST.S[is].origin();
		ST.S[is].turn_var("", ks);

		// Finds the lowest cube height of the turned stone, and the move below puts that cube on
		// the floor. For heights 1..2, min_z is 1 and the shift is -1.
		for (int jc = 0; jc < 5; jc++)
			if (ST.S[is].C[jc].z < min_z)
				min_z = ST.S[is].C[jc].z;

		ST.S[is].move(0, 0, -min_z);

		L = new Level(context, 0, bitmaps, w0, h0, de);
		// Copies go at x -3 and x +3 and, for three copies, also at y +3. For example, a stone
		// whose count is 3 gives a 15-cube target.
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

		// Midpoint of the first two polygon points of cube 0 of stone 0: points (100,40) and
		// (60,80) give a center of (80,60).
		edges = ST.S[0].C[0].poly_0;
		center.x = edges.p[0].x - (edges.p[0].x - edges.p[1].x) / 2;
		center.y = edges.p[0].y - (edges.p[0].y - edges.p[1].y) / 2;

		// ST is reset after its stone served as the template, so the target exists only in L.
		ST.back();
		G.set_drawing_type(6);
		G.getCubes(L.n, L.C);

		// Also recomputes ST.nst from L.n, so the number of stones to place matches the copies in
		// L.
		place_stones_to_start();
		st = "Task " + click + " of " + single_task_list.size();

	}


    /**
     * Rebuilds the doubled pentomino stack as L, loads ST from it together with G's cubes, runs
     * ST.exact_var(2,-1) and places variant 100. The status line reports the ST counts and list
     * sizes.
     */
    public void create_two_blocks_tasks() {
        i1 = 0;
        i2 = 0;

        L = new Level(context, 0, bitmaps, w0, h0, de);
        L.n = -1;
        L.create_doubled_pentomino_stack(8, 4);
        G.set_drawing_type(6);
        G.getCubes(L.n, L.C);
        ST.getCubes(L.n, L.C, 0, 10, G.C);
        ST.back();
        ST.exact_var(2, -1);

        Log.d("MyActivity", "create_two_blocks_tasks ST.n " + ST.n + " count " + ST.count + " pento_8_vars " + ST.L1.size());
        ST.place_variant(100);

        st = " create_two_blocks_tasks ST.n " + ST.n + " count " + ST.count + " pento_8_vars " + ST.L1.size() + " solutions " + LS.size();

    }


    /**
     * Builds a random three-stone task on a 5x5x5 block. It draws a solution from LS_C, lets
     * place_stones_in_two_parts list candidate variant triples, places one triple, sinks each of
     * its stones by 4, and turns their 15 cube positions into the new target L.
     */
    public void create_three_stones_tasks_1() {
        boolean created = false;

        if (!created) {
            st = "";
            // Logs the current L cubes before L is replaced.
            for (int j = 0; j <= L.n; j++) {
                st += " j " + j + " : " + L.C[j].x + "," + L.C[j].y + "," + L.C[j].z + "\n";
            }
            Log.d("MyActivity", st);

            LS.clear();
            LS.addAll(LS_C);

            L = new Level(context, 0, bitmaps, w0, h0, de);
            L.n = -1;
            L.create_quads(5, 5, 5);
            L.move_1(-6, 3);
            G.set_drawing_type(6);
            G.getCubes(L.n, L.C);
            ST.getCubes(L.n, L.C, 0, 10, G.C);
            // ST is reloaded from L after back(), and ST.L1 gets a fresh copy of C_vars, so the
            // variant indices used below refer to that list.
            ST.back();
            ST.getCubes(L.n, L.C, 0, 10, G.C);
            ST.L1 = new ArrayList<dat_saving>();
            ST.L1.addAll(C_vars);
            // nextInt(size - 1) returns 0..size - 2, so the last solution is never drawn and LS
            // needs at least two entries.
            tasknr = rand.nextInt(LS.size() - 1);
            P3_List = place_stones_in_two_parts(tasknr);
            play = true;
            index = 0;
            // index picks one triple, and the loop below runs exactly once, for jp = index.
            if (P3_List.size() > 0) index = rand.nextInt(P3_List.size());
            st = "";
            if (P3_List.size() > 0 && index < P3_List.size()) {
                for (int jp = index; jp < index + 1; jp++) {
                    ST.back();
                    P3Dint P = P3_List.get(jp);
                    int idx1 = P.x;
                    int idx2 = P.y;
                    int idx3 = P.z;
                    // The triple holds indices into ST.L1, and each record names its stone in
                    // istone.
                    dat_saving rec1 = ST.L1.get(idx1);
                    dat_saving rec2 = ST.L1.get(idx2);
                    dat_saving rec3 = ST.L1.get(idx3);
                    int ind1 = rec1.istone;
                    int ind2 = rec2.istone;
                    int ind3 = rec3.istone;
                    ST.place_variant(idx1);
                    ST.S[ind1].move(0, 0, -4);
                    ST.S[ind1].new_turn();

                    ST.place_variant(idx2);
                    ST.S[ind2].move(0, 0, -4);
                    ST.S[ind2].new_turn();

                    ST.place_variant(idx3);
                    ST.S[ind3].move(0, 0, -4);
                    ST.S[ind3].new_turn();

                    // Slots 0..4 hold the first stone's cube numbers, 5..9 the second's and 10..14
                    // the third's, as returned by ST.get_nr.
                    int[] placement = new int[15];
                    for (int jc=0;jc<5;jc++) {
                        int k = jc + 0;
                        placement[k] = ST.get_nr(ST.S[ind1].C[jc]);
                    }
                    for (int jc=0;jc<5;jc++) {
                        int k = jc + 5;
                        placement[k] = ST.get_nr(ST.S[ind2].C[jc]);
                    }
                    for (int jc=0;jc<5;jc++) {
                        int k = jc + 10;
                        placement[k] = ST.get_nr(ST.S[ind3].C[jc]);
                    }
                    PL.add(placement);
                    L = new Level(context, 0, bitmaps, w0, h0, de);

                    // decode_nr turns each number back into a coordinate with x and y in -2..2 and
                    // z in 0..2, so L holds the 15-cube target.
                    for (int jc = 0; jc < 15; jc++) {
                        int nr = placement[jc];
                        P3Dint P3 = decode_nr(nr);
                        L.add_cube(P3.x, P3.y, P3.z, 1);
                    }

                    ST.back();
                    place_stones_to_start();
                    G.getCubes(L.n, L.C);
                }
            }
            // index is also the position the timing_1 task starts from, so both share this
            // counter.
            index++;
        }
        if (created) {
            st = "";
            for (int jp = 0; jp < PL.size(); jp++) {
                int[] placement = PL.get(jp);
                for (int jc = 0; jc < 15; jc++) {
                    st += placement[jc] + ",";
                }
                st += "\n";
            }
        }

        if (created) {
            L = new Level(context, 0, bitmaps, w0, h0, de);
            int[] placement = PL.get(index);
            for (int jc = 0; jc < 15; jc++) {
                int nr = placement[jc];
                P3Dint P3 = decode_nr(nr);
                st += jc + " " + nr + " : " + P3.x + " , " + P3.y + " , " + P3.z + " , " + "\n";

                L.add_cube(P3.x, P3.y, P3.z, 1);
            }
            for (int jc = 0; jc < 15; jc++) {
                P3Dint P3 = ST.decode_nr(placement[jc]);
                L.add_cube(P3.x, P3.y, P3.z, 1);
            }
            st = "";
            L1 = new Level(context, 0, bitmaps, w0, h0, de);
            for (int jc1 = 0; jc1 < 15; jc1++) {
                int jc0 = placement[jc1];
                int x0 = L.C[jc0].x;
                int y0 = L.C[jc0].y;
                int z0 = L.C[jc0].z;
                st += jc0 + "," + x0 + " , " + y0 + " , " + z0 + " , " + "\n";
                L1.add_cube(x0, y0, z0, 1);
            }
            place_stones_to_start();
            G.getCubes(L.n, L.C);
        }
        // The final status line shows only the drawn task number.
        st = "Task " + tasknr;
    }


    /**
     * Finds the grid cell whose ST.get_nr equals nr by scanning x and y from -2 to 2 and z from 0
     * to 2, and copies its coordinates into a new P3Dint. Numbers of cells outside that box are
     * not found, and the returned object then keeps the values set by its constructor.
     */
    public P3Dint decode_nr(int nr) {
        P3Dint C = new P3Dint();
        boolean flag = false;
        for (int x = -2; x < 3; x++) {
            for (int y = -2; y < 3; y++) {
                for (int z = 0; z < 3; z++) {
                    int nr0 = ST.get_nr(x, y, z);
                    if (nr == nr0) {
                        C.x = x;
                        C.y = y;
                        C.z = z;
                        flag = true;
                        break;
                    }
                    if (flag) break;
                }
            }
        }
        return C;
    }

    /**
     * Acts only on a 20-cube L (L.n 19): it copies L into L1 and spreads the copy, moving cubes
     * 0..4 by (-2,2) and cubes 10..14 by (2,-2). For any other size, L1 stays empty and only st
     * changes.
     */
    public void show_help(){
        st = " test ";
        L1 = new Level(context, 0, bitmaps, w0, h0, de);
        L1.n = -1;

        if (L.n == 19) {
            for (int jc = 0; jc <=L.n; jc++) {
                L1.add_cube(L.C[jc].x,L.C[jc].y,L.C[jc].z,1);
            }
            for (int j = 0; j < 5; j++) {
                L1.C[j].move(-2, 2, 0);
            }
            for (int j = 10; j < 15; j++) {
                L1.C[j].move(2, -2, 0);
            }

            return;
        }

    }

    /**
     * Sets up the how-to dialog at page click. Tapping the image goes forward and closes after the
     * last page; tapping the text goes back and closes at page 0. Closing either way resets click
     * to 0.
     */
    public void init_how_to_dialog(){
        Log.d("MyActivity", "How_to Dialog init startet, click " + click);
        how_to_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        how_to_dialog.setContentView(R.layout.how_to_dialog);
        text = (TextView) how_to_dialog.findViewById(R.id.textDialog);
        // la is set to 0 here, so the German texts are shown.
        la = 0;
        if(la == 0) text.setText(how_to_de[click]);
        else text.setText(how_to_en[click]);
        image_0 = (ImageView) how_to_dialog.findViewById(R.id.imageDialog);
        image_0.setImageResource(how_to_img[click]);
        image_0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MyActivity", "How_to clicked up : " + click + " of "+how_to_img.length);
                // The bound is how_to_de.length, so with six German texts, pages 0..5 can be
                // reached.
                if (click < how_to_de.length - 1) {
                    click++;
                    image_0.setImageResource(how_to_img[click]);
                    if(la == 0) text.setText(how_to_de[click]);
                    else text.setText(how_to_en[click]);
                } else {
                    Log.d("MyActivity", "How_to Dialog done, click : " + click);
                    click = 0;
                    how_to_dialog.cancel();
                }
            }
        });
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click > 0) {
                    click--;
                    Log.d("MyActivity", "How_to clicked down : " + click + " of "+how_to_de.length);
                    image_0.setImageResource(how_to_img[click]);
                    if(la == 0) text.setText(how_to_de[click]);
                    else text.setText(how_to_en[click]);
                } else {
                    click = 0;
                    how_to_dialog.cancel();
                }
            }
        });
    }


    /**
     * Binds the shared text field to the result dialog's text view and closes the dialog on a tap.
     */
    public void init_result_dialog(){
        Log.d("MyActivity", "How_to Dialog init startet, click " + click);
        result_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        result_dialog.setContentView(R.layout.result_dialog);
        text=(TextView) result_dialog.findViewById(R.id.textDialog);
        text.setText("Results");
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                result_dialog.cancel();
            }
        });
    }

    /**
     * True when the cube lies within x and y from -8 to 8; z is not checked. (8,-8,5) gives true
     * and (9,0,0) gives false.
     */
    public boolean on_ground(Cube C){
        boolean res = false;
        boolean flag = (Math.abs(C.x)<=8);
        flag &= (Math.abs(C.y)<=8);
        if(flag) res = true;
        return res;
    }

    /**
     * Starts one of three sounds by key. Matching uses reference equality, which holds for the
     * literal keys the callers pass because equal string literals are the same interned object. An
     * IllegalStateException from a player is printed and then ignored.
     */
    public void play_sound(String action){
        if (action =="rotate"){
            try {
                player_rot.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (action =="error"){
            try {
                player_err.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (action =="success"){
            try {
                player_suc.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to Download/pic_<pic>.jpg on external storage and
     * returns a status text. Any exception is caught and reported in that text.
     */
    public String save_pic(Bitmap bitmap){
        String st_saved;
        String filePath = Environment.getExternalStorageDirectory()+"/Download/pic_"+pic+".jpg";
        File fileScreenshot = new File(filePath);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileScreenshot);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            st_saved = "  save_task_picture done ";
            Log.d("MyActivity", st_saved);
        } catch (Exception e) {
            st_saved = "  save_task_picture Exception ";
            Log.d("MyActivity", st_saved);
            e.printStackTrace();
        }
        return st_saved;
    }


    /**
     * Renders the view into a new screen-sized bitmap through draw, which calls onDraw, saves it,
     * and then increments pic so the next shot gets the next number. The placement methods also
     * set pic to 1 or 2.
     */
    public String save_screen(){
        String st_save;
        Log.d("MyActivity", "  save_task_picture startet ");
        screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        draw(c);
        st_save = save_pic(screenshot);
        pic++;
        return st_save;
    }

    /**
     * Locks the activity to portrait, sets pentris and shuffles pieces.
     */
    public void pentris_test(){
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pentris = true;
        shuffleArray();
    }

    static void shuffleArray()
    {
        // Fisher-Yates style shuffle of pieces; drawing the current slot itself is retried
        int[] ar = pieces;
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            // i++ cancels the loop's i--, so the same slot draws again until index is below i.
            // Every swap therefore uses a lower slot, which leaves no slot holding its original
            // entry.
            if (i == index)  i++;
            else {
                int temp = ar[index];
                ar[index] = ar[i];
                ar[i] = temp;
            }
        }
    }


    /**
     * Builds a 7x29 table of stone memberships from the seven index lists. Only typ 0 goes
     * further: it saves ST's exact variants externally as "p_8_stack_vars" and keeps up to six
     * stones of the first solution that reach down to z 1 or lower.
     */
    public void create_task(int typ){

        int[] S_0 = {0,1,2};
        int[] S_1 = {1,3,4,5,6,7,8,9,12,14,15,16,17,18};
        int[] S_2 = {2,5,8,9,10,17,18,19,20};
        int[] S_3 = {3,5,8,11,21,22,23,24};
        int[] S_4 = {12,20,23,24,25};
        int[] S_5 = {13,18,19,22,23,25,26,27};
        int[] S_6 = {14,17,19,21,24,25,26,28};

        int[][] S0 = new int[7][29];
        for(int j1=0;j1<S_0.length;j1++){
            int ind = S_0[j1];
            S0[0][ind] = 1;
        }
        for(int j1=0;j1<S_1.length;j1++){
            int ind = S_1[j1];
            S0[1][ind] = 1;
        }
        for(int j1=0;j1<S_2.length;j1++){
            int ind = S_2[j1];
            S0[2][ind] = 1;
        }
        for(int j1=0;j1<S_3.length;j1++){
            int ind = S_3[j1];
            S0[3][ind] = 1;
        }
        for(int j1=0;j1<S_4.length;j1++){
            int ind = S_4[j1];
            S0[4][ind] = 1;
        }
        for(int j1=0;j1<S_5.length;j1++){
            int ind = S_5[j1];
            S0[5][ind] = 1;
        }
        for(int j1=0;j1<S_6.length;j1++){
            int ind = S_6[j1];
            S0[6][ind] = 1;
        }
        // st is reset for each row, so only the text of row 6 remains.
        for(int j1=0;j1<7;j1++){
            int j2;
            st = "";
            for (j2=0;j2<29;j2++){
                st += S0[j1][j2]+",";
            }
        }
        int[] sol = new int[29];
        if (typ ==0){
            ST.exact_var(2,-1);
            String filename = "p_8_stack_vars";
            L.save_data_extern(context, filename,ST.L1);
            ST.back();
            solu = LS.get(0).solu;
            int n1 = 0;

            // For each of 16 variants, flag ends up true when no cube is at z <= 1 or when six
            // stones are already kept. Such a stone goes back; otherwise n1 counts it, so n1 stops
            // at 6.
            for(int j1=0;j1<16;j1++){
                boolean flag = false;
                jv = solu[j1];
                istone = ST.place_variant(jv);
                ST.inside(istone);
                for(int jc=0;jc<5;jc++){
                    if (ST.S[istone].C[jc].z<=1){
                        flag = true;
                    }
                }
                flag = !flag;
                flag |= n1>5;
                if (flag) {
                    ST.S[istone].back();
                }
                else n1++;
            }
            for(int j1=0;j1<29;j1++){
                ST.inside(j1);
            }
            for(int j1=0;j1<29;j1++){
                ST.S[j1].conn = true;
            }

            st = "";
            // Stones with O.z above -20 count as placed and are marked in the local sol.
            for (int j1=0;j1<29;j1++){
                if (ST.S[j1].O.z>-20) {
                    st += j1+",";
                    sol[j1] = 1;
                }
            }
            String st1 = "";
            for (int j1=0;j1<29;j1++){
                st1 += sol[j1]+",";
            }
            Log.d("MyActivity", " SOLUTION " +st+" ind " + st1);
        }


        invalidate();
    }



    /**
     * Places the first 16 variants of a random solution, keeps at most five stones that touch z 0
     * and sends the rest back, then marks all 29 stones as connected.
     */
    public void load_task(){
        int sol = rand.nextInt(LS.size());
        ST.back();
        solu = LS.get(sol).solu;

        int n1 = 0;
        for(int j1=0;j1<16;j1++){
            boolean flag = false;
            jv = solu[j1];
            istone = ST.place_variant(jv);
            for(int jc=0;jc<5;jc++){
                if (ST.S[istone].C[jc].z==0){
                    flag = true;
                }
            }
            flag = !flag;
            // n1 > 4 rejects the sixth and every later floor stone, so n1 ends at 5 or less.
            flag |= n1>4;

            if (flag) {
                ST.S[istone].back();
            }
            else n1++;
        }

        for(int j1=0;j1<29;j1++){
            ST.S[j1].conn = true;
        }
        invalidate();
    }


    /**
     * Returns the parsed integer or 0. null also gives 0, because Integer.parseInt(null) throws
     * NumberFormatException. "-7" gives -7 and "12a" gives 0.
     */
    public static Integer tryParse(String text) {
        Integer result = 0;
        try {
            result = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result;
    }


    /**
     * Parses "x,y,z/x,y,z/..." into P3Dint points; "1,2,0/3,-1,2" gives two points. split drops
     * trailing empty strings, so a final "/" adds no point.
     */
    public ArrayList convert_text_tasks_to_P3D_List(String data){
        P3Dint P = new P3Dint();
        ArrayList<P3Dint> points = new ArrayList<P3Dint>();
        String[] st_P3D = data.split("/");
        Log.d("MyActivity", "st_P3D  " + st_P3D.length);
        for (int j = 0; j < st_P3D.length; j++) {
            Log.d("MyActivity", "P3D " + j +" : " + st_P3D[j]);
        }
        // Each segment needs three integers, or the exception propagates.
        for (int j = 0;j<st_P3D.length; j++) {
            String[] st_arr = st_P3D[j].split(",");
            P = new P3Dint();
            P.x = Integer.parseInt(st_arr[0]);
            P.y = Integer.parseInt(st_arr[1]);
            P.z = Integer.parseInt(st_arr[2]);
            points.add(P);
        }
        Log.d("MyActivity", "P_list  " + points.size());
        return  points;
    }


    /**
     * Copies the loop-th block of ten points into a new Level_data; loop 2 reads items 20..29.
     * Items past the end are skipped, so the last block may be short or empty.
     */
    public Level_data convert_input_to_level_data(int loop, ArrayList input){
        P3Dint P = new P3Dint();
        Level_data LD = new Level_data();
        int j0 = loop * 10;
        int j1 = j0 + 10;
        for (int j = j0;j<j1; j++) {
            if (j < input.size()) {
                P = (P3Dint) input.get(j);
                LD.add(P.x, P.y, P.z);
            }
        }
        return LD;
    }


    /**
     * True only when neither stone has a cube at z 0, that is, when both lie completely off the
     * floor.
     */
    public boolean above(int jc1, int jc2){
        boolean res = true;
        for (int jc=0;jc<5;jc++){
            if (ST.S[jc1].C[jc].z==0){
                res = false;
            }
        }
        for (int jc=0;jc<5;jc++){
            if (ST.S[jc2].C[jc].z==0){
                res = false;
            }
        }
        return res;
    }


    /**
     * Shifts two stone pairs as units. The pair in P is moved so its smallest x is -4 and smallest
     * y is -2; the pair in P0 so its smallest x is 0 and smallest y is 2. Each pair keeps its
     * shape. Note that min_jj tracks x and min_ii tracks y.
     */
    public void place_both_blocks_optimal(P2D P, P2D P0) {
        int ii = P.x, jj=P.y;
        int dist_x;
        int dist_y;
        int min_jj, min_ii;
        min_jj = 20;
        min_ii = 20;

        for (int j = 0; j < 5; j++) {
            if (ST.S[ii].C[j].x < min_jj) {
                min_jj = ST.S[ii].C[j].x;
            }
        }
        for (int j = 0; j < 5; j++) {
            if (ST.S[jj].C[j].x < min_jj) {
                min_jj = ST.S[jj].C[j].x;
            }
        }
        for (int j = 0; j < 5; j++) {
            if (ST.S[ii].C[j].y < min_ii) {
                min_ii = ST.S[ii].C[j].y;
            }
        }
        for (int j = 0; j < 5; j++) {
            if (ST.S[jj].C[j].y < min_ii) {
                min_ii = ST.S[jj].C[j].y;
            }
        }

        // Example: a smallest x of 3 and a smallest y of -1 give a move of (-7,-1), which brings
        // them to -4 and -2.
        dist_x = -(min_jj + 4);
        dist_y = -(min_ii + 2);
        ST.S[ii].move(dist_x, dist_y, 0);
        ST.S[jj].move(dist_x, dist_y, 0);

        int ii2 = P0.x, jj2=P0.y;
        min_jj = 20;
        min_ii = 20;

        for (int j = 0; j < 5; j++) {
            if (ST.S[ii2].C[j].x < min_jj) {
                min_jj = ST.S[ii2].C[j].x;
            }
        }
        for (int j = 0; j < 5; j++) {
            if (ST.S[jj2].C[j].x < min_jj) {
                min_jj = ST.S[jj2].C[j].x;
            }
        }
        for (int j = 0; j < 5; j++) {
            if (ST.S[ii2].C[j].y < min_ii) {
                min_ii = ST.S[ii2].C[j].y;
            }
        }
        for (int j = 0; j < 5; j++) {
            if (ST.S[jj2].C[j].y < min_ii) {
                min_ii = ST.S[jj2].C[j].y;
            }
        }

        dist_x = -(min_jj + 0);
        dist_y = -(min_ii - 2);
        ST.S[ii2].move(dist_x, dist_y, 0);
        ST.S[jj2].move(dist_x, dist_y, 0);
    }


	/**
	 * Reads cubes 0..19 and measures the bounding boxes of cubes 0..9 and 10..19. It returns false
	 * when either box's volume is 12 or less, so each ten-cube half must be spread out.
	 */
	public boolean optimize_item(Cube[] Q_cubes) {
        boolean check_ok= true;
        int b1, b2, l1 ,l2, h1, h2;
        P3Dint[] Q_p3ds = new P3Dint[10];
        for (int i=0; i<10; i++) {
            Q_p3ds[i] = new P3Dint();
        }
        P3Dint[] Q_p3ds0 = new P3Dint[10];
        for (int i=0; i<10; i++) {
            Q_p3ds0[i] = new P3Dint();
        }

        int min_x = 8, min_y = 8, min_z = 8;
        int max_x = -8, max_y = -8, max_z = 0;
        b1=0; h1=0; l1=0;
        b2=0; h2=0; l2=0;

        for (int i=0; i < 10; i++) {
            Q_p3ds[i].x = Q_cubes[i].x;
            Q_p3ds[i].y = Q_cubes[i].y;
            Q_p3ds[i].z = Q_cubes[i].z;
        }

        for (int i=0; i < 10; i++) {
            Q_p3ds0[i].x = Q_cubes[i+10].x;
            Q_p3ds0[i].y = Q_cubes[i+10].y;
            Q_p3ds0[i].z = Q_cubes[i+10].z;
        }
        for (int k=0; k < 10; k++){
            if (Q_p3ds[k].x < min_x) min_x = Q_p3ds[k].x;
            if (Q_p3ds[k].x > max_x) max_x = Q_p3ds[k].x;
            b1 = max_x - min_x+1;
            if (Q_p3ds[k].y < min_y) min_y = Q_p3ds[k].y;
            if (Q_p3ds[k].y > max_y) max_y = Q_p3ds[k].y;
            l1 = max_y - min_y +1;
            if (Q_p3ds[k].z < min_z) min_z = Q_p3ds[k].z;
            if (Q_p3ds[k].z > max_z) max_z = Q_p3ds[k].z;
            h1 = max_z - min_z +1;
        }
        // A 5x2x1 box gives 10 and fails; a 3x3x2 box gives 18 and passes.
        if (b1*l1*h1 <= 12) check_ok=false;
        min_x = 8; min_y = 8; min_z = 8;
        max_x = -8; max_y = -8; max_z = 0;
        for (int k=0; k < 10; k++){
            if (Q_p3ds0[k].x < min_x) min_x = Q_p3ds0[k].x;
            if (Q_p3ds0[k].x > max_x) max_x = Q_p3ds0[k].x;
            b2 = max_x - min_x+1;
            if (Q_p3ds0[k].y < min_y) min_y = Q_p3ds0[k].y;
            if (Q_p3ds0[k].y > max_y) max_y = Q_p3ds0[k].y;
            l2 = max_y - min_y +1;
            if (Q_p3ds0[k].z < min_z) min_z = Q_p3ds0[k].z;
            if (Q_p3ds0[k].z > max_z) max_z = Q_p3ds0[k].z;
            h2 = max_z - min_z +1;
        }
        if (b2*l2*h2 <= 12) check_ok=false;
        return check_ok;
    }


    /**
     * Generates T_B entries offline: it switches LS to LS_P and ST.L1 to P_vars, then runs
     * test_place_stones_1 on every 135th solution. T_B is not cleared, so new pairs are added
     * after the loaded ones.
     */
    public void create_T_B_List() {

        LS.clear();
        LS.addAll(LS_P);

        L.create_doubled_pentomino_stack(8, 4);
        G.getCubes(L.n, L.C);
        ST.getCubes(L.n, L.C, 1, 0);
        ST.L1 = new ArrayList<dat_saving>();
        ST.L1.clear();
        ST.L1.addAll(P_vars);
        int intervall = 135;
        // LS_P.size()/intervall is integer division done before Math.round. For example, 1000
        // solutions give 7 rounds, at task numbers 0, 135, ..., 810.
        int runden = Math.round(LS_P.size()/intervall);
        for (int i = 0; i < runden; i++) {
            this.tasknr = i * intervall;
            test_place_stones_1(i);
        }
        st = "t_b_list " + T_B.size();
    }


		/**
		 * For each T_B entry, rebuilds the stack and the variant list and appends one task string
		 * to t_t_t_b. It then saves t_t_t_b externally as "t_t_t_b" and returns the result of the
		 * save.
		 */
		public String create_tasks_from_T_B_List() {
            for (int i=0; i < T_B.size(); i++) {
                Log.d("MyActivity",""+i);
                L.create_doubled_pentomino_stack(8, 4);
                G.getCubes(L.n, L.C);
                ST.getCubes(L.n, L.C, 1,0);
                ST.L1 = new ArrayList<dat_saving>();
                ST.L1.clear();
                ST.L1.addAll(P_vars);
                create_Task_from_T_B_List(i);
                Log.d("MyActivity",st);
            }
            filename = "t_t_t_b";
            String result = L.save_data_extern(context, filename, t_t_t_b);
            return result;
        }


    /**
     * Turns T_B entry ii into a 20-cube task string. It places the solution variants of both
     * pairs' stones, flips a pair that lies fully off the floor, arranges both pairs with
     * place_both_blocks_optimal, copies their cubes into L, and records ST.get_nr for each cube as
     * "n,n,...,n,".
     */
    public void create_Task_from_T_B_List(int ii) {
        dat_saving dat_var;
        P2D P0 = new P2D();
        P2D P1 = new P2D();

        Two_Blocks temp;

        temp = T_B.get(ii);
        solu = temp.solu;
        ST.back();
        // Marks stones 12 through 27 as connected before any variant is placed.
        for (int k = 12; k< 28; k++) {
            ST.S[k].conn=true;
        }

            P0.x = temp.P0.x;
            P0.y = temp.P0.y;
            int ii1 = P0.x;
            int jj1 = P0.y;

            int index;
            // Each loop scans the 16 solution variants for the one belonging to the wanted stone,
            // so a stone absent from the solution is not placed.
            for (int i = 0; i < 16; i++) {
                index = solu[i];
                dat_var = ST.L1.get(index);
                if (dat_var.istone == ii1) {
                    ST.place_variant(index);
                }
            }
            for (int i = 0; i < 16; i++) {
                index = solu[i];
                dat_var = ST.L1.get(index);
                if (dat_var.istone == jj1) {
                    ST.place_variant(index);
                }
            }
            if (above(ii1, jj1)) {
                // Two sturn(2) calls and a move flip the stone. With O.x 3 and O.z 2, the move is
                // (-4, 0, -1).
                int dist_x = ST.S[ii1].O.x * -2;
                int dist_y = 0;
                int dist_z = (ST.S[ii1].O.z -1) * -2 +1;
                ST.S[ii1].sturn(2);
                ST.S[ii1].sturn(2);
                ST.S[ii1].move(dist_x + 2, dist_y, dist_z);

                dist_x = ST.S[jj1].O.x * -2;
                dist_y = 0;
                dist_z = (ST.S[jj1].O.z -1) * -2 +1;
                ST.S[jj1].sturn(2);
                ST.S[jj1].sturn(2);
                ST.S[jj1].move(dist_x + 2, dist_y, dist_z);
            }


            P1.x = temp.P1.x;
            P1.y = temp.P1.y;
            ii1 = P1.x;
            jj1 = P1.y;
            for (int i = 0; i < 16; i++) {
                index = solu[i];
                dat_var = ST.L1.get(index);
                if (dat_var.istone == ii1) {
                    ST.place_variant(index);
                }
            }
            for (int i = 0; i < 16; i++) {
                index = solu[i];
                dat_var = ST.L1.get(index);
                if (dat_var.istone == jj1) {
                    ST.place_variant(index);
                }
            }
            if (above(ii1, jj1)) {
                int dist_x = ST.S[ii1].O.x * -2;
                int dist_y = 0;
                int dist_z = (ST.S[ii1].O.z -1) * -2 +1;
                ST.S[ii1].sturn(2);
                ST.S[ii1].sturn(2);
                ST.S[ii1].move(dist_x + 2, dist_y, dist_z);

                dist_x = ST.S[jj1].O.x * -2;
                dist_y = 0;
                dist_z = (ST.S[jj1].O.z -1) * -2 +1;
                ST.S[jj1].sturn(2);
                ST.S[jj1].sturn(2);
                ST.S[jj1].move(dist_x + 2, dist_y, dist_z);
            }

            place_both_blocks_optimal(P0, P1);

        L.n = -1;
        int ii2 = P0.x;
        int jj2= P0.y;
        L.add_stone(ST.S[ii2],ii2);
        L.add_stone(ST.S[jj2],jj2);
        ii2 = P1.x;
        jj2= P1.y;
        L.add_stone(ST.S[ii2],ii2);
        L.add_stone(ST.S[jj2],jj2);
        st="";
        // The trailing comma is expected by show_task and prepare_game(2), which drop the last
        // character before splitting.
        for (int i = 0; i < 20; i++) {
            st = st + ST.get_nr(L.C[i].x,L.C[i].y,L.C[i].z)+",";
        }
        t_t_t_b.add(st);
    }



    /**
     * Rebuilds L from t_t_t_b entry ii0 and rates it with optimize_item; "3,17,40," becomes the
     * numbers 3, 17 and 40.
     */
    public String show_task(int ii0) {
        String task_text = t_t_t_b.get(ii0);
        task_text = task_text.substring(0, task_text.length()-1);
        Log.d("MyActivity"," "+this.click);
        String[] nrs_0 = task_text.split(",");
        int[] nrs = new int[nrs_0.length];
        for(int i = 0; i < nrs_0.length; i++) nrs[i] = Integer.parseInt(nrs_0[i]);
                L.n = -1;
                for (int i = 0; i < nrs.length; i++) {
                    L.add_cube(ST.decode_nr(nrs[i]));
                }
            // optimize_item reads L.C[0..19], so the entry needs 20 numbers for the rating to
            // cover only this task.
            check = optimize_item(L.C);
        return "task " + ii0 + " checked " + check;
    }


	/**
	 * Works on solution tasknr. It places the solution's 16 variants, splits the stones into a
	 * left part and a right part, flips the right part, picks up to four disjoint neighbour pairs
	 * per part, and adds one Two_Blocks to T_B for every two accepted pairs. When tasknr is
	 * outside LS, only st is set.
	 */
	public void test_place_stones_1(int loop) {
		int jsol=0, not_used = -1;
		P2D[] P_s = new P2D[8] ;
		ArrayList<P2D> P_sol = new ArrayList<P2D>();
		for (int i=0; i < 8; i++){P_s[i] = new P2D(); P_s[i].x=-1; P_s[i].y=-1;}
        dat_saving dat_var;
        HashSet<Integer> set_a = new HashSet<Integer>();
        HashSet<Integer> set_used = new HashSet<Integer>();
        int index;
        // Stones 12..28 start with v = -1, and the checks below treat v > -1 as placed.
        for (int k = 12; k < 29; k++) {
			ST.S[k].v=-1;
		}
        ST.back();
		if (this.tasknr < LS.size()) {
			int[] solu = LS.get(this.tasknr).solu;
			for (int k1 = 0; k1 < 16; k1++) {
				index = solu[k1];
				dat_var = ST.L1.get(index);
				this.is = ST.place_variant(index);
                set_a.add(this.is);
                String st1 = "";
                for (int i = 0; i < 5; i++) {
                    st1 = st1 + ST.L1.get(index).VP[i]+",";
                }
				Log.d("MyActivity", " TASK " + tasknr+ " S" +dat_var.istone +"  " + st1);
            }
			// not_used ends up as the highest index in 12..28 that the solution leaves out, or -1
			// if the solution uses all of them.
			for (int k = 12; k < 29; k++) {
				if (!set_a.contains(k)) not_used = k;
			}

            for (int k=12; k< 29; k++)
                if (ST.S[k].v > -1) {
                    ST.inside(k);
                    ST.S[k].gew=false;
                }
            // stones reaching z == 3 move right and down, the others move left
			for (int k=12; k< 29; k++)
				if (ST.S[k].v > -1) {
					flag = false;
					for (int kk=0; kk <5; kk++)
					{
						if (ST.S[k].C[kk].z == 3) {flag = true; break;}
					}
					if (flag) {
						ST.S[k].move(8,0,-1);
						ST.S[k].N1 = ST.get_neighbors_set(k, null);
					}
					if (!flag) {
						ST.S[k].move(-4,0,0);
						ST.S[k].N1 = ST.get_neighbors_set(k, null);
					}
				}
            // Stones right of x 0 are flipped by two sturn(2) calls and moved by -2·O.x + 12 in x
            // and -2·(O.z - 1) in z. With O.x 4 and O.z 1, the move is (4, 0, 0).
            for (int i=12; i< 29;i++) {
                if (ST.S[i].v > -1) {
                    if (ST.S[i].O.x > 0) {
                        int dist_x = ST.S[i].O.x * -2;
                        int dist_y = 0;
                        int dist_z = (ST.S[i].O.z-1) * -2;
                        ST.S[i].sturn(2);
                        ST.S[i].sturn(2);
                        ST.S[i].move(dist_x + 12, dist_y, dist_z);
                    }
                }
            }

            for (int k=12; k< 29; k++) {
                ST.inside(k);
                ST.S[k].gew=false;
            }

            // set_used collects stone indices. A pair is accepted only when neither of its stones
            // is already in the set, and both stones are added whether or not the pair is
            // accepted. A pair index returned more than once by the search is therefore accepted
            // at most once.
            set_used.add(0);

            int part_nr = 0;
            int anz = create_level_part_NBC(not_used, part_nr);
            int[] plus = search_block_placings(0, anz);
            for (int i = 0; i < 4; i++) {  // 0 .. 3
                int ii0 = plus[i];
                P2D temp = NBC_P_list.get(ii0);
                int min_abst = 0;
                if (set_used.contains(temp.x)) {min_abst = min_abst | 1;}
                if (set_used.contains(temp.y)) {min_abst = min_abst | 1;}
                if (min_abst == 0) {
                    P_s[jsol].x = temp.x;
                    P_s[jsol].y = temp.y;
                    // jsol advances for every slot, so a rejected slot keeps x and y at -1, and
                    // P_sol receives only accepted pairs.
                    if (temp.x > -1) P_sol.add(P_s[jsol]);
                }
                set_used.add(temp.x);
                set_used.add(temp.y);
                jsol += 1;
            }

            part_nr = 1;
            anz = create_level_part_NBC(not_used, part_nr);
            plus = search_block_placings(0, anz);
            for (int i = 0; i < 4; i++) {  // 0 .. 3
                int ii0 = plus[i];
                P2D temp = NBC_P_list.get(ii0);
                int min_abst = 0;
                if (set_used.contains(temp.x)) {min_abst = min_abst | 1;}
                if (set_used.contains(temp.y)) {min_abst = min_abst | 1;}
                if (min_abst == 0) {
                    P_s[jsol].x = temp.x;
                    P_s[jsol].y = temp.y;
                    if (temp.x > -1) P_sol.add(P_s[jsol]);
                }
                set_used.add(temp.x);
                set_used.add(temp.y);
                jsol += 1;
            }
            for (int i = 0 ;i < P_sol.size(); i++) {
                st = st + " "+i+" : "+P_sol.get(i).x+"/"+P_sol.get(i).y+"\n";
            }


            st = "";
            // Every two accepted pairs form one Two_Blocks together with the solution; four
            // accepted pairs give six entries.
            for (int i =0; i < P_sol.size()-1; i++) {
                for (int k = i+1; k < P_sol.size(); k++) {
                        st = st + T_B.size() + " : " + P_sol.get(i).x + "/" + P_sol.get(i).y + " X " +
                                P_sol.get(k).x + "/" + P_sol.get(k).y + "\n";
                        T_B.add(new Two_Blocks(P_sol.get(i), P_sol.get(k), solu));

                }
            }
		}
			st = " T " + tasknr + " L " + T_B.size();
	}


    /**
     * Collects the stones of one part and copies their cubes into L1. Part 0 holds stones left of
     * x 0 at z 0 or above, except not_used; part 1 holds stones right of x 0. NBC_P_list then
     * receives neighbouring pairs, keeping only neighbours with a higher index so each pair is
     * listed once. Returns the number of stones in the part.
     */
    public int create_level_part_NBC(int not_used, int part) {
        ArrayList<Integer> nbc_neifs = new ArrayList<Integer>();
        HashSet<Integer> set_actual = new HashSet<Integer>();
        P2D temp;
        NBC_P_list.clear() ;
        if (part == 0) {
            for (int i=12; i < 29; i++) {
                // Stones with O.x exactly 0 belong to neither part.
                if ((i != not_used) & (ST.S[i].O.x < 0) & (ST.S[i].O.z > -1)){
                    set_actual.add(i);
                }
            }
        }
        if (part == 1) {
            for (int i=12; i < 29; i++) {
                if (ST.S[i].O.x > 0){
                    set_actual.add(i);
                }
            }
        }

        L1.n=-1;
        for (int i=12; i < 29; i++) {
            if (set_actual.contains(i)) {
                for (int k = 0; k < 5; k++) {
                    L1.add_cube(ST.S[i].C[k].x, ST.S[i].C[k].y, ST.S[i].C[k].z, 0);
                }
            }
        }

        for (int i = 12; i < 29; i++) {
            if (set_actual.contains(i)) {
                nbc_neifs = ST.get_neighbors_set_4(i, set_actual);
                for (int j = 0; j < nbc_neifs.size(); j++ ) {
                    int temp_pos = nbc_neifs.get(j);
                        if (temp_pos > i) {
                            temp = new P2D();
                            temp.x = i;
                            temp.y = temp_pos;
                            NBC_P_list.add(temp);
                        }
                }
            }
        }
        if (part == 0) st = st+"not used "+not_used +"\n";
        st = st+"S P : " +part +" : "+ set_actual +"\n";
        return set_actual.size();
    }


    /**
     * Eight or more stones allow four disjoint pairs; with fewer, the three-pair search is used.
     */
    public int[] search_block_placings(int part, int anz) {
        int[] plus = new int[4];
        if (anz >= 8 ) {
            plus = search_block_placings_4_stones(part);
        }
        if (anz < 8 ) {
            plus = search_block_placings_3_stones(part);
        }
        return plus;
    }


    /**
     * Scores each triple of pairs that share no stone by the summed connection size and returns
     * the best triple's indices; plus[3] stays 0. A triple needs a total above 1. If none
     * qualifies, or the list has fewer than three entries, all indices stay 0. Callers then read
     * NBC_P_list entry 0, which throws on an empty list.
     */
    public int[] search_block_placings_3_stones(int part) {
        P2D temp1, temp2, temp3;
        int[] plus;
        plus = new int[4];
        int max_sum = 1;
        // j and k start at fixed 1 and 2 rather than after i, so each triple is tried in several
        // orders. The disjointness test rejects any combination that repeats a pair.
        for (int i=0; i < NBC_P_list.size() - 2; i++) {
            temp1 = NBC_P_list.get(i);
            for (int j=1; j < NBC_P_list.size()-1; j++) {
                temp2 = NBC_P_list.get(j);
                for (int k=2; k < NBC_P_list.size(); k++) {
                    temp3 = NBC_P_list.get(k);
                    // pairs that share a stone are no triple
                    if ((temp1.x == temp2.x) |
                            (temp1.y == temp2.x) |
                            (temp1.x == temp3.x) |
                            (temp1.y == temp3.x) |
                            (temp1.x == temp2.y) |
                            (temp1.y == temp2.y) |
                            (temp1.x == temp3.y) |
                            (temp1.y == temp3.y) |

                            (temp2.x == temp1.x) |
                            (temp2.y == temp1.x) |
                            (temp2.x == temp3.x) |
                            (temp2.y == temp3.x) |
                            (temp2.x == temp1.y) |
                            (temp2.y == temp1.y) |
                            (temp2.x == temp3.y) |
                            (temp2.y == temp3.y) |

                            (temp3.x == temp1.x) |
                            (temp3.y == temp1.x) |
                            (temp3.x == temp2.x) |
                            (temp3.y == temp2.x) |
                            (temp3.x == temp1.y) |
                            (temp3.y == temp1.y) |
                            (temp3.x == temp2.y) |
                            (temp3.y == temp2.y)

                    ) continue;
                    // The first pair's size is taken even when the pair lacks support, but check
                    // then stays false and the triple is not scored.
                    int ii = temp1.x, jj=temp1.y;
                    boolean check = true;
                    check = ST.check_support(ii, jj);
                    int su = ST.get_conn_size(ii, jj);
                    if (check) {
                        ii = temp2.x;
                        jj = temp2.y;
                        check = ST.check_support(ii, jj);
                        int temp = ST.get_conn_size(ii, jj);
                        su += temp;
                    }
                    if (check) {
                        ii = temp3.x;
                        jj = temp3.y;
                        check = ST.check_support(ii, jj);
                        int temp = ST.get_conn_size(ii, jj);
                        su += temp;
                    }
                    // Example: supported pairs of sizes 3, 4 and 2 sum to 9, which replaces any
                    // best total below 9.
                    if (check) {
                        if (su > max_sum) {
                            max_sum = su;  // größte verbindungen
                            plus[0] = i;
                            plus[1] = j;
                            plus[2] = k;
                        }
                    }
                }
            }
        }

        return plus;
    }


    /////////////////////////////////  BLOCKS   ////////////////////////

    // picks four disjoint stone pairs of NBC_P_list whose stones are all supported
    // and which together have the largest connection size; returns their list indices
    public int[] search_block_placings_4_stones(int part){

        P2D P2_0; P2D  P2_1; P2D  P2_2; P2D  P2_3;

        int[] plus = new int[4];
        // sco starts at 1, so a set needs a total above 1. If no set qualifies, plus stays four
        // zeros.
        int sco = 1;
        int cn = 0;

        for (int j0 = 0; j0 < NBC_P_list.size() -3; j0++) {
            P2_0 = NBC_P_list.get(j0);
            for (int j1 = 1; j1 < NBC_P_list.size() -2 ; j1++) {
                P2_1 = NBC_P_list.get(j1);
                for (int j2 = 2; j2 < NBC_P_list.size() -1 ; j2++) {
                    P2_2 = NBC_P_list.get(j2);
                    for (int j3 = 3; j3 < NBC_P_list.size() ; j3++) {
                        P2_3 = NBC_P_list.get(j3);

                        // The chain of inequalities requires all eight stone numbers of the four
                        // pairs to differ.
                        if((P2_0.x != P2_1.x) &(P2_0.y != P2_1.x) &(P2_0.x != P2_2.x) &(P2_0.y != P2_2.x) &(P2_0.x != P2_3.x) &(P2_0.y != P2_3.x) &
                                (P2_0.x != P2_1.y) &(P2_0.y != P2_1.y) &(P2_0.x != P2_2.y) &(P2_0.y != P2_2.y) &(P2_0.x != P2_3.y) &(P2_0.y != P2_3.y) &
                                (P2_1.x != P2_0.x) &(P2_1.y != P2_0.x) &(P2_1.x != P2_2.x) &(P2_1.y != P2_2.x) &(P2_1.x != P2_3.x) &(P2_1.y != P2_3.x) &
                                (P2_1.x != P2_0.y) &(P2_1.y != P2_0.y) &(P2_1.x != P2_2.y) &(P2_1.y != P2_2.y) &(P2_1.x != P2_3.y) &(P2_1.y != P2_3.y) &

                                (P2_2.x != P2_0.x) &(P2_2.y != P2_0.x) &(P2_2.x != P2_1.x) &(P2_2.y != P2_1.x) &(P2_2.x != P2_3.x) &(P2_2.y != P2_3.x) &
                                (P2_2.x != P2_0.y) &(P2_2.y != P2_0.y) &(P2_2.x != P2_1.y) &(P2_2.y != P2_1.y) &(P2_2.x != P2_3.y) &(P2_2.y != P2_3.y) &

                                (P2_3.x != P2_0.x) &(P2_3.y != P2_0.x) &(P2_3.x != P2_1.x) &(P2_3.y != P2_1.x) &(P2_3.x != P2_2.x) &(P2_3.y != P2_2.x) &
                                (P2_3.x != P2_0.y) &(P2_3.y != P2_0.y) &(P2_3.x != P2_1.y) &(P2_3.y != P2_1.y) &(P2_3.x != P2_2.y) &(P2_3.y != P2_2.y))
                        {

                            boolean stsup = true;
                            int field_pos  ;
                            int partner_pos;
                            int n_connected;
                            field_pos = P2_0.x; partner_pos = P2_0.y;
                            stsup =  ST.check_support(field_pos,partner_pos);
                            n_connected = ST.get_conn_size(field_pos,partner_pos);
                            if(stsup) {
                                field_pos = P2_1.x; partner_pos = P2_1.y; stsup =  ST.check_support(field_pos,partner_pos);
                                cn = ST.get_conn_size(field_pos,partner_pos);
                                n_connected += cn;

                            }
                            if(stsup) {field_pos = P2_2.x; partner_pos = P2_2.y; stsup =  ST.check_support(field_pos,partner_pos);
                                cn = ST.get_conn_size(field_pos,partner_pos);
                                n_connected += cn;

                            }
                            if(stsup) {
                                field_pos = P2_3.x; partner_pos = P2_3.y; stsup =  ST.check_support(field_pos,partner_pos);
                                cn = ST.get_conn_size(field_pos,partner_pos);
                                n_connected += cn;

                            }

                            // & evaluates both sides. A set wins only when all four pairs have
                            // support and its total beats the best so far.
                            if(stsup & n_connected > sco) { sco = n_connected;
                                plus[0] = j0; plus[1] = j1; plus[2] = j2; plus[3] = j3;

                            }
                        }
                    }
                }
            }
        }

        return plus;
    }


    /**
     * Uses the field sol as four indices into NBC_P_list. It links each pair's stones to each
     * other through B and BL, moves pair jp into its own quadrant at ±3, and sends every stone
     * 12..28 outside the pairs back. It then refreshes G and ST from L.
     */
    public void place_blocks_1(int part){

        Log.d("MyActivity", "place blocks startet , part " +part);

        int js, jp;
        int jL,jR;
        HashSet<Integer> placed_stones = new HashSet<Integer>();
        P2D P2;
        int  distX,distY;
        int  dx,dy;

        for( jp = 0; jp < 4; jp++) {
            P2 = NBC_P_list.get(sol[jp]);
            jL = P2.x;
            jR = P2.y;

            placed_stones.add(jL);
            placed_stones.add(jR);

            ST.S[jL].B = jR;
            ST.S[jR].B = jL;

            ST.S[jL].BL  = jp   ;
            ST.S[jR].BL  = jp ;

            // offset of the second stone relative to the first
            distX = ST.S[jL].O.x - ST.S[jR].O.x;
            distY = ST.S[jL].O.y - ST.S[jR].O.y;

            // move both stones to the origin
            dx = ST.S[jL].O.x; dy = ST.S[jL].O.y;
            // Example: jL at (2,1) and jR at (3,1) give distX = -1. In case 0, jL ends at (-3,-3)
            // and jR at (-2,-3), still one step to the right of jL.
            ST.S[jL].move(-dx, -dy, 0);
            dx = ST.S[jR].O.x; dy = ST.S[jR].O.y;
            ST.S[jR].move(-dx, -dy, 0);

            // one block per quadrant
            switch (jp) {
                case 0:
                    ST.S[jL].move(-3, -3, 0);
                    ST.S[jR].move(-3 - distX, -3 - distY, 0);
                    break;

                case 1:
                    ST.S[jL].move(-3, 3, 0);
                    ST.S[jR].move(-3 - distX, 3 - distY, 0);
                    break;

                case 2:
                    ST.S[jL].move(3, -3, 0);
                    ST.S[jR].move(3 - distX, -3 - distY, 0);
                    break;

                case 3:
                    ST.S[jL].move(3, 3, 0);
                    ST.S[jR].move(3 - distX, 3 - distY, 0);
                    break;

                default:
                    break;
            }
        }

        // remove unplaced stones
        for( js= 12   ; js < 29; js++) {
            if (!placed_stones.contains(js)) {
                ST.S[js].back();
            }
        }

        // G and ST are refreshed from L, so the displayed field matches the current level.
        G.getCubes(L.n, L.C );
        ST.getCubes(L.n, L.C, 1,0);

        Log.d("MyActivity", "place blocks DONE , part " +part);

    }





    /**
     * Places the first 16 variants of solution tasknr, moves stones that reach z 3 right and down,
     * and shifts stones that touch the floor to the left. Stones with all cubes above z 0 go back.
     * The right part is then flipped and the stone covering cell (6,4) is selected.
     */
    public void test_place_stones(){
        Log.d("MyActivity", "test place stones");
        int js, jc, varInd;
        i1 = 0; i2 = 0;
        HashSet<Integer> set = new HashSet<Integer>();
        int[]             sol;

        sol = LS.get(tasknr).solu;

        st = "";
        for (js = 0; js < 16; js++) {
            varInd = sol[js];
            this.is = ST.place_variant(varInd);
        }

        for (js = 0; js < 29; js++) {
            if (ST.S[js].v > -1){
                flag = false;
                for( jc = 0  ; jc < 5; jc++){
                    if(ST.S[js].C[jc].z == 3) {
                        flag = true;
                        break;
                    }
                }
                if(flag){
                    ST.S[js].move(6,  0, -1);
                }
                if(!flag) {
                    set.clear();
                    for( jc = 0  ; jc < 5; jc++){
                        if(ST.S[js].C[jc].z > 0) set.add(jc);
                    }
                    // set holds the cubes above z 0; fewer than five means the stone touches the
                    // floor, so it stays and moves 3 to the left.
                    if(set.size() < 5) {
                        ST.S[js].move(-3, 0,  0);
                    }
                    else {
                        ST.S[js].back();
                    }
                }
            }
        }


        pic = 1;
        for (js = 0; js < 29; js++) {
            // Flip of the right part: with O.x 3 and O.z 2, the move is (5, 0, -2).
            if(ST.S[js].O.x > 0){
            int dx = ST.S[js].O.x;
            int dxs = -2 * dx;
            int dz = -2 * (ST.S[js].O.z - 1);
            ST.S[js].sturn(2); ST.S[js].sturn(2);
            ST.S[js].move(dxs + 11, 0, dz);

            }
        }

        for (jc = 0; jc < 29; jc++){
            if(ST.S[jc].v > -1 & ST.S[jc].O.x > 0) {
                ST.S[jc].N1   =  ST.get_neighbors_set(jc);
                ST.S[jc].conn = true;
            }
        }

        // find the stone covering cell (6,4)
        for (js = 0; js < 29; js++) {
            // break leaves only the cube loop, so the last stone in index order that covers (6,4)
            // wins. If no stone covers it, istone keeps its earlier value.
            for (jc = 0; jc < 5; jc++) {
                if ((ST.S[js].C[jc].x == 6) & (ST.S[js].C[jc].y == 4)) {
                    istone = js;
                    dist = ST.S[istone].O.x;
                    break;
                }
            }
        }

        st   = "T "+ tasknr + " S " + istone;
        play = true;
        ST.play = true;

        Log.d("MyActivity", "GAMES  test place_stones DONE " );
        return;

    }




    /**
     * Works like test_place_stones but with 25 variants and a z 4 threshold. It then takes the
     * stone covering (5,0), keeps only that stone and its neighbours, and returns one P3Dint per
     * (stone, neighbour, third stone touching either). Each P3Dint holds the three stones' variant
     * numbers v, which create_three_stones_tasks_1 uses as ST.L1 indices.
     */
    public ArrayList place_stones_in_two_parts(int tasknr){
        Log.d("MyActivity", "GAMES  place_stones_in_two_parts startet, tasknr " +tasknr);
        int js, jc, jo, varInd;
        int stone, ind, nn, v, vn, vnn;
        i1 = 0; i2 = 0;
        HashSet<Integer> neigh = new HashSet<Integer>();
        HashSet<Integer> set = new HashSet<Integer>();
        P2D P2;
        P3Dint P3, P3V;
        ArrayList<P2D> P2_list = new ArrayList<P2D>();
        ArrayList<P3Dint> P3_List = new ArrayList<P3Dint>();
        int[]             sol;
        dat_saving sdat = new dat_saving();

        sol = LS.get(tasknr).solu;

        st = "";
        String str_test = "";
        for (js = 0; js < 25; js++) {
            varInd = sol[js];
            this.is = ST.place_variant(varInd);
            str_test+= "  ,  " + varInd;
        }
        Log.d("MyActivity", " TASK " + tasknr + " S" +sdat.istone +"  " + str_test   );

        for( jo = 0; jo < 29; jo++){
            if (ST.S[jo].v > -1) {
                ST.inside(jo);
                ST.S[jo].gew = false;
            }
        }



        for (js = 0; js < 29; js++) {
            if (ST.S[js].v > -1){
                flag = false;
                for( jc = 0  ; jc < 5; jc++){
                    if(ST.S[js].C[jc].z == 4) {
                        flag = true;
                        break;
                    }
                }
                if(flag){
                    ST.S[js].move(6,  0, -1);
                }
                if(!flag) {
                    set.clear();
                    for( jc = 0  ; jc < 5; jc++){
                        if(ST.S[js].C[jc].z > 0) set.add(jc);
                    }
                    if(set.size() < 5) {
                        ST.S[js].move(-5, 0,  0);
                    }
                    else {
                        ST.S[js].back();
                    }
                }
            }
        }


        pic = 1;
        for (js = 0; js < 29; js++) {
            if(ST.S[js].O.x > 0){
            int dx = ST.S[js].O.x;
            int dxs = -2 * dx;
            int dz = -2 * (ST.S[js].O.z - 1);
            ST.S[js].sturn(2); ST.S[js].sturn(2);
            // Here the flipped stones get one extra unit in z compared with test_place_stones.
            ST.S[js].move(dxs + 11, 0, dz + 1 );

            }
        }

        for (jc = 0; jc < 29; jc++){
            if(ST.S[jc].v > -1 & ST.S[jc].O.x > 0) {
                ST.S[jc].N1   =  ST.get_neighbors_set(jc);
                ST.S[jc].conn = true;
            }
        }

        // find the stone covering cell (5,0)
        for (js = 0; js < 29; js++) {
            for (jc = 0   ; jc < 5; jc++) {
                if ((ST.S[js].C[jc].x == 5) & (ST.S[js].C[jc].y == 0)) {
                    istone = js;
                    dist  = ST.S[istone].O.x;
                    break;
                }
            }
        }
        Log.d("MyActivity",  "T " + tasknr + " S " + istone);

        st  = "T "+ tasknr + " S " + istone;

        pic = 2;

        int cn = 0;

        int ind_0 = 0;
        st = "";
        // Counts istone's neighbours first so that NA can be sized exactly, then fills NA in index
        // order.
        for (stone = 0; stone < 29; stone++) {
            if (ST.S[istone].N1.contains(stone))
                cn++;
        }

        int[] NA = new int[cn];
        for (stone = 0; stone < 29; stone++) {
            if (ST.S[istone].N1.contains(stone)) {
                NA[ind_0] = stone;
                st = st + NA[ind_0] + ",";
                ind_0++;
            }
        }

        st = "T "+tasknr+" :  S " + istone+" N "+st+" c " +ST.S[istone].N1.size() ;
        for (ind = 0; ind < (cn); ind++) {
            i1 = NA[ind];
            P2             = new P2D();
            P2.x           = istone;
            P2.y           = i1;
            P2_list.add(P2);
        }
        for (int k = 0; k < 29; k++) {
            // Every stone other than istone and its neighbours is sent back.
            if ((ST.S[istone].N1.contains(k) == false) & (k != istone)) ST.S[k].back();
        }

        play = true;

        // for each pair (istone, neighbour) collect the variants of every stone touching either of them
        for (ind = 0; ind < P2_list.size(); ind++) {
            P2 = P2_list.get(ind);
            stone = P2.x;  i1 = P2.y;
            neigh.clear();  neigh.addAll(ST.S[stone].N1);  neigh.addAll(ST.S[i1].N1);
            for (nn = 0; nn < 29; nn++) {
                // A third stone may neighbour either stone of the pair, so the same third stone
                // can appear for several pairs.
                if (((neigh.contains(nn) & (nn != stone)) & (nn != i1))){
                    P3 = new P3Dint(); P3V = new P3Dint();
                    P3.x = stone; P3.y = i1; P3.z = nn;
                    v = ST.S[stone].v; vn = ST.S[i1].v; vnn = ST.S[nn].v;
                    P3V.x = v; P3V.y = vn; P3V.z = vnn;
                    P3_List.add(P3V);
                }
            }
        }
        Log.d("MyActivity", "GAMES  place_stones_in_two_parts DONE " );
        Log.d("MyActivity", "GAMES  place_stones_in_two_parts done T "+tasknr+" S "+istone);

        return P3_List;

    }



    /**
     * Picks a random solution index in 0..LS.size() - 1; nextInt throws IllegalArgumentException
     * when LS is empty.
     */
    public void start_next_task_5()   {
                tasknr = rand.nextInt(LS.size());
    }




    /**
     * Lays out a 10x6x1 block and picks a random solution. It clears the 145 cell marks and the
     * count, places the solution's first 12 variants, and colours them with update_colors.
     */
    public void start_next_task_4() {
        int j;


        Log.d("MyActivity", " start_next_task LS " + LS.size() +" vars "+ST.L1.size() );
            L.create_quads(10,  6, 1);

            G.getCubes(L.n, L.C);
            G.set_drawing_type  (6);

            ST.getCubes(L.n, L.C, 1, 0);

            tasknr = rand.nextInt(LS.size());

            Log.d("MyActivity", " FOUR , vars " + ST.L1.size() +" solutions " + LS.size()+ " tasknr " + tasknr  );

            ST.back();
            ST.S[25].back();

            sol = LS.get(tasknr).solu;
            Log.d("MyActivity", " sol[0] "+ sol[0] + " vars " + ST.L1.size()   );

            for (j = 0; j < 145; j++) ST.CL[j].stone = false;
            ST.count = 0;

            for(j = 0; j < 12; j++) {
                ST.place_variant(sol[j]);
            }
            // get_placed_variants runs only after all 12 variants are placed.
            ST.get_placed_variants();

            update_colors();

    }


    /**
     * Lists every choice of three indices below 12 from set, in ascending order, with stone in
     * front: {1,4,7,9} gives (s,1,4,7), (s,1,4,9), (s,1,7,9) and (s,4,7,9). Indices of 12 and
     * above are ignored.
     */
    public ArrayList  get_sets_h_4(int stone, HashSet<Integer> set){
        ArrayList<P4D> P4L = new ArrayList<P4D>();
        P4D P4;

        int NN = 12;
        int ind = 0;
        int[] ind_list = new int[NN];
        int js,i1,i2,i3;

        for(js = 0; js < NN; js++) if(set.contains(js) ) {    ind_list[ind] = js; ind++;}

        for (i1 = 0; i1 < ind-2; i1++) {
            for (i2 = i1+1; i2 < (ind-1); i2++) {
                for (i3 = i2+1; i3 < (ind); i3++) {
                    P4 = new P4D(stone,ind_list[i1],ind_list[i2],ind_list[i3]);
                    P4L.add(P4);
                }
            }
        }
        return P4L;
    }


    /**
     * Same as get_sets_h_4 but for pairs: {2,5,8} gives (s,2,5), (s,2,8) and (s,5,8).
     */
    public ArrayList  get_all_sets(int stone, HashSet<Integer> set){
        ArrayList<P3D_1> P3L = new ArrayList<P3D_1>();
        P3D_1 P3;

        int NN = 12;
        int ind = 0;
        int[] ind_list = new int[NN];
        int js,i1,i2;

        for(js = 0; js < NN; js++) if(set.contains(js) ) {    ind_list[ind] = js; ind++;}

        for (i1 = 0; i1 < ind-1; i1++) {
            for (i2 = i1+1; i2 < (ind); i2++) {
                P3 = new P3D_1(0,0,0);
                P3.x = stone; P3.y = ind_list[i1]; P3.z = ind_list[i2];
                P3L.add(P3);
            }
        }
        return P3L;
    }


    /**
     * Colours stones 0..11 by height. In up to ten shuffled attempts, each uncoloured stone is
     * lifted while ST.get_neighbors_list reports neighbours, and the attempts stop early once some
     * stone reaches height 4. A final pass sets col to the height 0..4; then all stones drop back
     * to z 0, and stones 0, 1, 9 and 11 get fixed colours.
     */
    public void update_colors(){
        int j_in = 0;
        LinkedList<Integer> stones = new LinkedList<Integer>();
        // stones_arr[11] keeps 0, so the list holds the stones 0..11
        int[] stones_arr = new int[12];
        stones_arr[0] =  5;   stones_arr[1] =  6;   stones_arr[2] =  3;
        stones_arr[3] =  4;   stones_arr[4] =  1;   stones_arr[5] =  7;
        stones_arr[6] =  8;   stones_arr[7] = 11;   stones_arr[8] = 10;
        stones_arr[9] =  2;   stones_arr[10]=  9;

        for(int i = 0 ; i < 12; i++) stones.add(stones_arr[i]);

        int jp, js, js_0, stone, n1;

        draw_level = false;

        for(n1 = 0; n1 < 12; n1++){
            ST.S[n1].col = -1;
        }

        for(jp = 0; jp < 10; jp++){ // cycle attempts to get 4
            st = "";

            Collections.shuffle(stones);
            for(js = 0 ; js < 12; js++) {
                stone = stones.get(js);
                st += " , " + stone;
                if(ST.S[stone].col == -1) {

                      // j_in counts every lift across all attempts and is passed on to
                      // get_neighbors_list.
                      while(ST.get_neighbors_list(0, jp,j_in,stone).size() > 0){
                          ST.S[stone].move(0,0,1);
                          j_in+=1;
                      }
                }
            }

            int max_z = 0;

            for(js_0 = 0 ; js_0 < 12; js_0++) {
                if ((ST.S[js_0].col == -1) && (ST.S[js_0].O.z > max_z)) max_z = ST.S[js_0].O.z;
            }

            // Uncoloured stones drop back to z 0 after each attempt, so the next shuffle starts
            // from the floor.
            for(js_0 = 0 ; js_0 < 12; js_0++) {
                if (ST.S[js_0].col == -1) ST.S[js_0].move(0, 0, -ST.S[js_0].O.z);
            }

            // After a break, jp is the successful attempt; otherwise it is 10 when passed to the
            // final pass.
            if(max_z == 4) break;

        }

        // lift the still uncoloured stones once more and colour every stone by its height
        for(js_0 = 0 ; js_0 < 12; js_0++) {
            stone = stones.get(js_0);
            if(ST.S[stone].col == -1) {
                while (ST.get_neighbors_list(1, jp, j_in, stone).size() > 0) {
                    ST.S[stone].move(0, 0, 1);
                    j_in += 1;
                }
            }
            // A height above 4 leaves col at -1.
            if(ST.S[stone].O.z == 0) ST.S[stone].col = 0;
            if(ST.S[stone].O.z == 1) ST.S[stone].col = 1;
            if(ST.S[stone].O.z == 2) ST.S[stone].col = 2;
            if(ST.S[stone].O.z == 3) ST.S[stone].col = 3;
            if(ST.S[stone].O.z == 4) ST.S[stone].col = 4;
        }




        for(n1 = 0; n1 < 12; n1++){
            ST.S[n1].move(0,0,-ST.S[n1].O.z);
        }

        for(n1 = 0; n1 < 12; n1++){
            ST.S[n1].get_cols();
        }
        // Stone 25 is refreshed as well, although its height is never changed here.
        ST.S[25].get_cols();

        // fixed colours for four stones
        n1 = 0;
        ST.S[n1].col = 2;
        n1 = 1;
        ST.S[n1].col = 1;

        n1 = 9;
        ST.S[n1].col = 0;
        n1 = 11;
        ST.S[n1].col = 4;

        for(n1 = 0; n1 < 12; n1++){
            ST.S[n1].get_cols();
        }

    }


	/**
	 * Runs Solver synchronously over ST and L. With check false and create_all true, solutionFound
	 * stores each solution in LS.
	 */
	public void search_all() {
		Log.d("MyActivity","Search_all startet L.n "+ L.n);
		for (int j=0;j<29;j++) {ST.S[j].gew=false;}	
		
		
		long t0;
		t0 = System.currentTimeMillis();
		check=false;
		create_all = true;		
		found=false;
		LS.clear();
		// t0 is passed in as the start time, and solve returns only when the search ends.
		Solver solver = new Solver(ST.count, ST.n,ST,false);
		solver.addSolutionListener(this);
		solver.solve(0,L.n,ST.count,t0);
		solver.finalize();
		Log.d("MyActivity","Solutions "+LS.size());
		st="Solutions "+LS.size();
	}


	/**
	 * Draws in layers: white background, G, then ST unless help is set, then L when draw_level or
	 * help is set, then the buttons and the status line. It also shows stone_dialog whenever
	 * button is true.
	 */
	@Override
	protected void onDraw(Canvas C) {
		super.onDraw(C);
		C.drawColor(Color.WHITE);
		G.draw(C);
		if(!help)ST.draw(C);
		if(draw_level|help) {L.draw(C);}
		

		if(!play&typ==3) C.drawBitmap(btn_start, width*1/64, height*50/60,null);
		// NEXT and restart share one spot: NEXT is drawn once ST.n_in equals ST.nst, and restart
		// while n_in is below it. On a 1080x1920 screen the spot is at (16, 1600).
		if (ST.n_in == ST.nst) C.drawBitmap(btn_next, width*1/64, height*50/60,null);
		if (ST.n_in <  ST.nst) C.drawBitmap(btn_restart, width*1/64, height*50/60,null);
		C.drawRect(R11,back_gr);
		C.drawRect(R12,back_gr);
		C.drawRect(R13,back_gr);
		C.drawRect(R14,back_gr);

		if (istone >-1) {
			// Shows the connect button while the touched stone is loose and the free button once
			// it is connected, both only during play.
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
		// Inside R0, only ACTION_DOWN is handled. Elsewhere, down, move and up are routed, and up
		// goes to new_up_touch when ST.touched is set. Every event is consumed and triggers a
		// redraw.
		int x=(int)me.getX();		
		int y=(int)me.getY();		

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

		invalidate();
		return true;	
	}


	/**
	 * Builds the level for one play type. Type 1 stacks stone 4 three or four times, 2 loads
	 * t_t_t_b[click], 3 and 6 use the start levels with three or six stones, and 9 searches a
	 * random three-stone task on a 5x5x5 block. Types 3, 6 and 9 end with the seven start stones
	 * at their poses.
	 */
	public void prepare_game(int play_typ,int option ) {
		Log.d("MyActivity"," prepare game startet typ "+play_typ+" vars "+ST.L1.size());

		int stone,j;
		int var_dex,var_dex_1,var_dex_2;
		int free_size;
		boolean check_flag=true;
		
		HashSet<Integer> L_1=new HashSet<Integer>();
		HashSet<Integer> SS_1=new HashSet<Integer>();
		HashSet<Integer> VS_2=new HashSet<Integer>();
		HashSet<Integer> M1;

		dat_saving d_1;

		P2D point;

		if (play_typ==1) {
			// level erzeugen
			L=new Level(context,0,bitmaps,w0,h0,de);
			j= rand.nextInt(12);// 0 to 11
			// The random draw is replaced by 4, so stone 4 is used.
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

			// Stones other than 3, 7, 8, 10 and 11 are copied side by side at x -1, 0 and +1, plus
			// +2 for option > 3. The listed ones are stacked at z 0, 1 and 2, plus 3 for option >
			// 3.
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
			for (j=0;j<29;j++) {ST.S[j].conn=false;ST.S[j].inside=false;}
			

			ST.getCubes(L.n,L.C,0,0);
			// 15 cubes give nst 3, and 20 cubes give 4.
			ST.nst=(L.n+1)/5;

			place_stones_to_start();

			play=true;
			ST.play=play;
			st=" prepare game startet typ "+play_typ+" Level_cubes "+L.n;
		}

		if (play_typ==2) {
			// level erzeugen
			st=t_t_t_b.get(click);
			// click must be below t_t_t_b.size(); substring drops the trailing comma.
			st=st.substring(0, st.length() - 1);
				
			Log.d("MyActivity"," "+click);
			P3Dint S1[]= new P3Dint[20];
			for (j=0;j<20;j++) {S1[j]=new P3Dint();}
			String[] items = st.split(",");
			int[] results = new int[items.length];
			for (j = 0; j < items.length; j++) {
				results[j] = Integer.parseInt(items[j]);
			}

			
			
			L.n=-1;
			for(j=0;j<results.length;j++) {
				L.add_cube(ST.decode_nr(results[j]));
				}				

			// Cubes from index 10 onward, which are the second pair of a 20-cube task, move 2 down
			// in y.
			for(j=10;j<results.length;j++) {
				L.C[j].move(0, -2, 0);
			}

			ST.back();			
			G.getCubes(L.n,L.C);
			ST.getCubes(L.n,L.C,1,0);

			place_stones_to_start();

			// click stops at the last index, so after the end the last task repeats.
			if(click<t_t_t_b.size()-1)click++;
			st="";
		}
		
		if (play_typ==3) {
			// level erzeugen
			L=new Level(context,0,bitmaps,w0,h0,de);
			st_check="";
			L.create_start_level(3);
			// G gets a fixed 15 cubes (last index 14), matching nst 3.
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
				// A variant qualifies when its five points include 12 and 13 and its stone is
				// above 11. Each candidate is placed and then sent back.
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

			// Makes 20 draws of a random first variant. For each draw, every variant in ST.L1 is
			// tested against the first with check_stone_set and check_var_set when the first
			// variant's floor cubes plus its own floor cells exceed 5, and pairs that pass go to
			// P_list.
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
						// Example: four floor cubes of the first variant and two floor cells of
						// the second give 6, so the pair is tested.
						if(ST.CL[stone].z==0) {inmark2++;}
					}
					free_size=inmark1+inmark2;
					if(free_size>5) {
						VS_2.clear();
						for (int j2=0;j2<5;j2++) {VS_2.add(d_1.VP[j2]);}
						check_flag=false;
						if (d_1.istone==istone) {check_flag=false;} 	// gleiche stones									
						else {check_flag=check_stone_set(j1,SS_1,VS_2);}
						// check_var_set clears L_1 and refills it with the shared points.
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
			// vars, P_list and P3_list are fields that are appended to here and not cleared, so
			// entries from earlier calls remain candidates. nextInt throws when P_list is empty.
			ST.back();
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
			// M1 becomes the neighbour points of both placed variants, minus the points those
			// variants occupy.
			M1.removeAll(SS_1);

			for (j1=0;j1<ST.L1.size();j1++) {
				var_dex_2=j1;
				d_1=ST.L1.get(var_dex_2);

				VS_2.clear();
				for (int j2=0;j2<5;j2++) {VS_2.add(d_1.VP[j2]);}
				check_flag=false;
				// A third variant must belong to a stone other than i0 and i1, be disjoint from
				// both, and have at least four of its points among the free neighbour points.
				if(d_1.istone!=i0&d_1.istone!=i1) {check_flag=check_stone_set(j1,SS_1,VS_2);}
				if(check_flag) {check_flag=check_var_set(d_1.istone,M1,VS_2,L_1);}	

				if (check_flag) {
					P3_v=new P3Dint();
					P3_v.x=P_v.x;P3_v.y=P_v.y;P3_v.z=var_dex_2;
					P3_list.add(P3_v);
				}
			}

			create_task_from_placed_stones(P3_list);
			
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
	 * True when VS shares no point with L_1 and the two together have at least 10 points; two
	 * disjoint five-point variants give exactly 10.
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
	 * Overwrites M_2 with the points of VS that are also in M_1. Returns true when there are more
	 * than three such points and s_dex is 12 or more, so four shared points give true for stone 15
	 * and false for stone 7.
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

	

	/**
	 * Places the first three variants of LS[0] and pulls them apart: the first 3 up in y, the
	 * second 3 left and the third 3 right. Returns their stone indices as "a,b,c,".
	 */
	public String place_solution() {
		String result="";
		dat_saving d_1=new dat_saving();
		solu = LS.get(0).solu;
		for (int z=0;z<3;z++)
		{
			jv=solu[z];
			d_1=ST.L1.get(jv);
			istone=d_1.istone;
			result=result+istone+",";

			ST.place_variant(jv);
			if (z==0)ST.S[istone].move(0, 3, 0);
			if (z==1)ST.S[istone].move(-3, 0, 0);
			if (z==2)ST.S[istone].move(3, 0, 0);
		}
		return result;	
	}

  
 
   /**
    * Logs the stone set of each solution's first three variants. Returns the text of the last
    * solution only, or "" for an empty LS.
    */
   public String list_solutions() {
 	 
	  String st1;
	  int j1; 
	    dat_saving d;

	    HashSet sol_set=new HashSet();
	    st1 ="";

     for (int js1int = 0; js1int<LS.size();js1int++) {
      st1="";
      solu= LS.get(js1int).solu;  
      sol_set.clear(); 
     for ( j1 = 0; j1<3; j1++) {
       jv  = solu[j1];
       d = ST.L1.get(jv);
       istone = d.istone;
       sol_set.add(istone);
        }
       st1 = st1 + sol_set.toString();	 
       Log.d("MyActivity", js1int+ " "+ st1);
      }
    return st1;
  }


 /**
  * Takes a random triple of variant indices and places the three variants. It copies the cubes of
  * every stone that is then inside into L from index 0, stores the images of the first three such
  * stones, and rebuilds ST from L. Returns the active stone indices as " a b c".
  */
 public String create_task_from_placed_stones(ArrayList P3_list) {
 		 
		int jc,js,js1,js2,n,x0,y0,z0; 
		int nc;

		int jv1 = 0;

		n=-1;
		String st1 ="";
		dat_saving d;
		int jv,is;

		// choose new task by random :
		jv1 = rand.nextInt(P3_list.size());

		P3Dint P3Z;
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
	    // ST.inside runs for every stone, so count_inside_stones counts the stones placed here.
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
				// arr_z is indexed by height, so every inside cube must lie at z 0..3.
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
		   // Each search starts after the previous hit. With fewer than three active stones, the
		   // index runs to 29 and the switch below leaves that image unchanged.
		   for(js1=(js+1);js1<29;js1++)  {if (active[js1] == true) {  break;}}
		   for(js2=(js1+1);js2<29;js2++)  {if (active[js2] == true) {  break;}}


		   // Indices below 12 have no case either, so their image also stays as it was.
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


		   // L.n gets the last index written. G is given nst*5 - 1, which equals L.n when each
		   // inside stone adds five cubes.
		   L.n = n;

		   G.getCubes(nc-1, L.C);
		 
		   ST.back();  
		 
		   ST.n_in=0;
		  // All flags are cleared before ST is rebuilt from L, so the new task starts with no
		  // stone inside.
		  for (is=0;is<29;is++){ST.S[is].conn = false;  ST.S[is].inside = false;}
		// get cubes from level and convert them into stone array 
		  ST.getCubes(L.n,L.C,0,0);
		   return st1 ;
   }


	public void start_game_9(int typ) {
               prepare_game(9,-1);
    }

    	 
  /**
   * Calls ST.back() and clears the flags of stone is. If is is 0, 1, 9, 11, 20, 27 or 28, the
   * stone is also put at its start pose; for any other index only the flags change.
   */
  public void replace_stone(int is) {
	  
	  	ST.back();  
		ST.S[is].conn = false;  ST.S[is].inside = false;
		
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

        case 20:	
	     ST.S[20].origin();
	     ST.S[20].turn(3);
	     ST.S[20].move(6,3,0);
	     ST.S[20].C[1].move(-1,-3,0);
	     break;
		 
        }
  }

 /**
  * Calls ST.back(), clears conn and inside on all 29 stones, and puts the seven start stones at
  * the same poses replace_stone uses one at a time.
  */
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

	/**
	 * Toggles play and then takes one of three paths. With play off and tasknr 0, it lays out
	 * stones 3, 5 and 6 as a demo. With play off and tasknr above 0, it copies L's cubes onto
	 * stones 3, 5 and 6, plus 7, 8 and 9 when typ is above 3. With play on, it turns those stones'
	 * current cubes into a new L and restarts with the seven start stones. nc = typ*5, so typ 3
	 * gives 15 cubes and typ 6 gives 30.
	 */
	public void start_game(int typ) { 
 
		//  play == true: the cubes are moved around, main part of the game
		//  tasknr == 0 for the first task, a new task for tasknr>0

		 	int jc,js,j1,n,x0,y0,z0,n_gr,nc; 

			int xmin,ymin,xmax,ymax ; 
			P3Dint P = new P3Dint();

			nc  = typ*5;

			st ="";

	  		//toggle: play for CONTINUE or START 
	  		play = !play;
	    	Log.d("MyActivity"," start game startet play swapped to "+play+" typ "+typ);
	    	
		   	// Demo layout: stones 3, 6 and 5 are set loose near the center, and ST.play follows
		   	// play.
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
		  	    // C needs typ*5 slots, so typ must be at most 6 for the 30-slot array.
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

				for (js=0;js<29;js++) {ST.S[js].gew=false;
				ST.S[js].inside=false;
				ST.S[js].conn=false;
				for (int j= 0;j<5;j++) {ST.S[js].C[j].inside=false;ST.S[js].C[j].mark=false;} ;
				}

				// G receives typ*5 cubes, with last index typ*5 - 1.
				n_gr = (typ*5)-1;
				G.getCubes(n_gr,L.C); 
				ST.play =  play;
				
				Log.d("MyActivity"," start game first part done ,  play "+play);
   }
 		  
	    	
   if (play==true){  // play go       part II task starts here 
		   
		   ST.play =  play;
  // The new cubes are replaced at once by references to the stones' own cubes, so C reads their
  // current positions.
  for(j1=0;j1<15;j1++) {C[j1] = new Cube ( context,0,0, bitmaps, w0,  h0, de); }

  int j;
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

		 // Scans z 0..2, then y from 8 down to -8, then x from -8 to 8, so L gets its cubes in
		 // that order. A cell is added once for each cube found there, and cubes outside the box
		 // are dropped.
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
		 L.n = n;
 
 //cubes are added in sequence x- first y- second z- third

	       n_gr  = 5*typ -1;   //all stones
	       G.getCubes(n_gr,L.C); 

		      // Stones 3, 5, 6, 7, 8 and 9 go back before ST is rebuilt from the new L.
		      ST.S[3].back(); 
		      ST.S[5].back();
		      ST.S[6].back();
		      ST.S[7].back();
		      ST.S[8].back();
		      ST.S[9].back();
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




    /**
     * Records the down point for moveTouch. It then either handles a button area or, when button
     * is false, forwards the touch to G and ST to pick istone and jcube.
     */
    public void startTouch(int x1, int y1) {
          Log.d("MyActivity"," startTouch startet play "+ play);
        P3Dint p;

        M_0.x = x1;
        M_0.y = y1;

        G.handleActionDown(x1, y1);

        // c is -1 when G finds no field under the point.
        int c = G.handleActionDown(x1, y1);

        boolean off_ground = c == -1;
        // On a 1080x1920 screen, the button branch below runs for y under 240, for points off the
        // field, or for x above 945 with y from 641 to 1279.
        boolean in_top_row = y1 < this.height / 8;
        boolean outside_playground = off_ground | in_top_row;
        boolean below_top_third = y1 > this.height / 3;

            // touch outside the playground or on the options column at the right side
            if (outside_playground |
                    (below_top_third & (y1<2*this.height / 3) & (x1 > this.width * 14 / 16))) {
                    // R0 shows or hides the task buttons and flips play at the same time.
                    if(R0.contains(x1, y1))
                    {
                        button = true;
                        play = !play;
                    }
                    // The task buttons react while button is true or test_click is above 0.
                    if (button | test_click > 0) {

                        if (R1.contains(x1, y1)) {

                            button = false;
                            play = true;
                            typ = 1;

                            st = "R1 clicked , click " + test_click;
                            click=0;
                                   create_single_stone_task();
                        }

                        if (play==false &R2.contains(x1, y1)) {
                            button = false;
                            play = true;
                            Log.d("MyActivity", "R1 clicked ");

                            typ = 3;
                            prepare_game(typ,-1);

                        }
                        if (R2.contains(x1, y1)) {
                            button = false;
                            play = true;
                            Log.d("MyActivity", "R2 clicked ");

                            typ = 3;
                            prepare_game(typ,-1);
                        }

                        // R3 to R5 need play to be false, which depends on how R0 last flipped it.
                        if (play==false &R3.contains(x1, y1)) {
                            button = false;
                            play = true;
                            Log.d("MyActivity", "R2 clicked ");

                            typ = 6;
                            prepare_game(typ,-1);

                        }
                        if (play==false & R4.contains(x1, y1)) {
                            button = false;	play = true;
                            Log.d("MyActivity", "R3 clicked ");

                              typ = 9;
                            create_three_stones_tasks_1();
                        }

                        if (play==false &R5.contains(x1, y1)) {
                            button = false;	play = true;
                            Log.d("MyActivity", "R5 clicked ");
                            typ = 1;
                            prepare_game(typ,3);
                        }
                    }
                    // NEXT button in the lower left corner
                    if(y1>this.height*2/3 & x1< this.width*2/16)
                    {
                        // An unfinished task in play is reset first. typ 3 to 8 then go through
                        // start_game, while typ 9 and types below 3 go through prepare_game. On a
                        // 1080x1920 screen the area is y above 1280 and x below 135.
                        if(ST.n_in<ST.nst &play) {
                            restart_same_task();
                        }
                        if (typ>2 & typ<9) start_game(typ);
                        if (typ==9 | typ<3) prepare_game(typ,-1);


                    }

                    // Turns L and the stones inside it, redraws G with nst*5 cubes, and shows L
                    // until the next release clears draw_level.
                    if (R11.contains(x1, y1)) {

                        L.turn();
                        play_sound("rotate");
                        ST.turn_inside_stones ();
                        G.getCubes(ST.nst*5-1,L.C);
                            draw_level=true;
                    }
                    if (R12.contains(x1, y1))
                    {st_check = ST.swap_conn();
                        play_sound("rotate");
                    }
                    if (R13.contains(x1, y1))
                    {
                        how_to_dialog.show();
                    }
                    if (R14.contains(x1, y1))
                    {
                        invalidate();
                        save_screen();
                        play_sound("rotate");
                    }

                    }

                    // The touch is forwarded even when a button area above was hit, as long as
                    // button is false.
                    if(button==false){

                     G.handleActionDown (x1,y1);
                    p=ST.handleActionDown (x1,y1);
                     istone=p.x;jcube=p.y;
                        st_check="T "+ istone + "," + jcube;
                    }

    }




    /**
     * Moves the playground when move_playground is set, then drags the touched stone while the
     * point is over the field.
     */
    public void moveTouch(int x11, int y11)
	{
    P3Dint p;
    String st = "";

    	M_1.x = x11;
    	M_1.y = y11;

    if(move_playground)
{

    // The finger delta is tripled: 10 px to the right moves the origin 30 px. M_0 then advances,
    // so each move event adds only its own delta.
    int dx = M_1.x - M_0.x;
            int dy = M_1.y - M_0.y;
            w0 += dx*3;
            h0 += dy*3;
            ST.change_display_origin(w0,h0);
            G.change_display_origin(w0,h0,x11,y11);
            L.change_display_origin(w0,h0);
            M_0.x=M_1.x;
            M_0.y=M_1.y;
}

    action= G.handleActionDown(x11,y11);
// Needs a field under the point and a valid stone index from the last down event.
if ( action >-1    & istone> -1 & istone <29)
	{
	p=ST.handleActionMove (istone,jcube,x11,y11);
     ST.inside(istone);

		if (ST.S[istone].dragged) drag = true; 
		jcube= p.y;

		if (ST.get_error()) play_sound("error");
		}
// st_check receives the local st, which is an empty string.
st_check = st;
	}


    /**
     * Resets draw_level and help from test and plays the rotate sound after a drag. While the
     * playground is being shifted, it asks whether shifting is done.
     */
    public void upTouch(int x2, int y2)
    {
        if(test==false) draw_level =false; else draw_level =true;
        if(button==false &istone>-1 && ST.S[istone].dragged)
            play_sound("rotate");
                if(test==false) help =false; else help =true;
         if(move_playground) hint_dialog(1," shifting done?",1);
        invalidate();
    }



/**
 * Handles the release of a stone that ST reports as touched; s_typ from ST.handleActionUp decides
 * the outcome. Code 1 settles the stone and 2 counts the placed stones. Code 3 completes the task
 * and, for typ 1, 2, 6 and 9, loads the next one. Codes 4 and 6 re-check the stone.
 */
public void new_up_touch(int x2, int y2)
		{
   Log.d("MyActivity", "new_up_touch startet Stone "+istone +" , valid " + ST.valid(istone));

            if (ST.valid(istone)) {
		st_check = "S " + istone + " C " + ST.S[istone].jcube;
		draw_level =false;
       if (ST.touched) {
          Log.d("MyActivity", "GAMES new_up_touch touch : " + ST.touched);
           s_typ = ST.handleActionUp(true);

		switch (s_typ)
		{
		case 1:
            ST.inside(istone);
            ST.touched = false;
           ST.S[istone].unmark() ;
		break; 	
		case 2:
			ST.count_placed_stones();
			ST.get_placed_variants();
			play_sound("rotate");
			break;
		case 3:	//	task completed
            // Calls L.turn() until L.turn_count is 0, so the next task starts unturned.
            while(L.turn_count>0)
			 {	L.turn();
			}
            task_finished= true;
            for(int ist=0;ist<29;ist++) {
                ST.S[ist].conn = false;
            }
            Log.d("MyActivity", "new_up_touch SUCCESS TYP " + typ);

            // typ 1 moves on to the next entry of single_task_list.
            if(typ==1) {
                click++;create_single_stone_task();

                  }

            // click is advanced here and then again inside prepare_game(2) after it reads the
            // entry.
            if(typ==2) {

						play_sound("success");
				click++;


                prepare_game(2,-1);

                   	}
            if(typ==3) { //   only one task is prepared , no new one.
                Toast.makeText(getContext(),"!!! SUCCESS !!!  next task ready ", Toast.LENGTH_SHORT).show();
                play_sound("success");Toast.makeText(getContext(),"click NEXT to prepare next task by yourself ", Toast.LENGTH_SHORT).show();

            }
            // typ 9 builds a new random three-stone task.
            if(typ==9){
                play_sound("success");
					create_three_stones_tasks_1();
                   	}
					// typ 6 loads the next t_t_t_b entry through prepare_game(2), but only while
					// that list has entries.
					if(typ==6){			//   the two block tasks
                        play_sound("success");
                if(t_t_t_b.size()>0){
                    st = "task "+click+ " of "+T_B.size();
                    prepare_game(2,-1);
                }
                stone_dialog.hide();
                invalidate();
             }
			 invalidate();
			break;
		case 4:
			ST.valid(istone);
			break;
	case 6:
			Log.d("MyActivity", "GAMES new_up_touch result 6 , Stone : "+ istone);
			ST.inside(istone);
		break;
		default:
		    break;
		}
			
	}
	    }
    }


/**
 * Creates a new Timer and schedules timing_task: typ 0 after 100 ms and then every 900 ms, typ 1
 * after 1000 ms and then every 100 ms, typ 2 after 100 ms and then every 7000 ms, and typ 3 after
 * 10 ms and then every 1000 ms.
 */
public void start_timing_task(int typ){
    Log.d("MyActivity", "new Timer created, typ "+typ);
    timing = new Timer();
    timer_run=true; start_loop=0;
    init_timing(typ);
     if(typ==0) timing.schedule(timing_task, 100, 900);
    if(typ==1) timing.schedule(timing_task, 1000, 100);
    if(typ==2) timing.schedule(timing_task, 100, 7000);
    if(typ==3) timing.schedule(timing_task, 10,1000);
}


    /**
     * For typ below 2, the task counts its runs and on the second run calls prepare_game(9,-1) and
     * cancels; that call runs on the timer thread. For typ 3, it cancels on the second run and
     * sets a message. Both post a redraw through handler on every run.
     */
    public void init_timing(final int typ) {
        if (typ < 2)
        timing_task=  new TimerTask() {
            @Override
            public void run() {
                message = "PREPARING";
                 if(start_loop>0) {
                    finished=false;
                     prepare_game(9,-1);
                timing.cancel();
                }
               start_loop++;
                handler.post(new Runnable() {
                        public void run() {
                    postInvalidate();
                      }
                    });

            }
        };
        if (typ == 3) timing_task=  new TimerTask() {
            @Override
            public void run() {
                if (start_loop > 0) {
                       message="PREPARING "+start_loop;
                       timing.cancel();
                }
                start_loop++;
                handler.post(new Runnable() {
                        public void run() {
                    postInvalidate();
                    }
                });

            }
        };

    }


    /**
     * Called by Solver once per solution. The enabled branch copies the nodes' applicationData in
     * order into solu and adds a solution_new to LS, and the method returns found.
     */
    @Override
    public boolean solutionFound(int loop, List solutionNodes) {
        int ts = 0;
        String st = "";
        String sti = "";
        Iterator iterator;
        // ts is not reset between the branches, so when both flags are set, the second branch
        // writes after the first branch's entries.
        if (check) {
            iterator = solutionNodes.iterator();
            while (iterator.hasNext()) {
                Node node = (Node) iterator.next();
                int j = node.applicationData;
                solu[ts] = node.applicationData;
                L0.add(j);
                dat_saving d = ST.L1.get(j);
                ts++;
                st = st + j + ",";
                sti = sti + "," + d.istone;
            }
            found = true;
            LS.add(new solution_new(solu));
            Log.d("MyActivity", st);
            Log.d("MyActivity", sti);
            if (found) Log.d("MyActivity", "CHECK : Solution found ");
        }
        if (create_all) {
            iterator = solutionNodes.iterator();
            st = "";
            while (iterator.hasNext()) {
                Node node = (Node) iterator.next();
                solu[ts] = node.applicationData;
                st = st + "   " + node.applicationData;
                dat_saving d = ST.L1.get(node.applicationData);
                // sol_set gathers the stone indices of every solution seen.
                sol_set.add(d.istone);
                ts++;
            }
            LS.add(new solution_new(solu));
            found = false;
            // stop the search after 600 solutions
            if (LS.size() == 600) found = true;
        }
        return found;
    }



    /**
     * Reuses one builder: sets the title to HINT or CHOOSE by typ and the message to st. OK with
     * action 0 starts shifting the playground and hides the task buttons, OK with action 1 ends
     * shifting and shows them again, and NO only closes.
     */
    public void hint_dialog(int typ,String st,final int action){
        if (typ==0)  alertDialog.setTitle("HINT");
        if (typ==1)  alertDialog.setTitle("CHOOSE");
        alertDialog.setMessage(""+ st);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                if (action==0) {
                    move_playground=true;
                    button=false;
                }
                if (action==1) {
                    button =true;
                    move_playground=false;
                }
                invalidate();
                dialog.cancel();

            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog,int which) {
            dialog.cancel();
        }
    });
        alertDialog.show();
    }

    /**
     * Pages through instr_img with instr: tapping the image goes forward and closes after the last
     * page, and tapping the text goes back. It rebinds the shared text and image fields.
     */
    public void init_instructions_dialog(){
        instr=0;
        instructions_dialog.setContentView(R.layout.instructions_dialog);
        text = (TextView)instructions_dialog.findViewById(R.id.instr_text);
        if(la==0)text.setText(instr_de[instr]);
        else text.setText(instr_en[instr]);
        image = (ImageView)instructions_dialog.findViewById(R.id.instr_image);
        image.setImageResource(instr_img[instr]);

        // image click: next page, closes the dialog after the last one
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (instr < instr_img.length - 1) {
                    instr++;
                    image.setImageResource(instr_img[instr]);
                    if(la==0)text.setText(instr_de[instr]);
                    else text.setText(instr_en[instr]);
                } else
                    instructions_dialog.cancel();
            }
        });

        // text click: previous page
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At page 0, the text tap redraws page 0 and does not close the dialog.
                if (instr > 0)
                    instr--;
                image.setImageResource(instr_img[instr]);
                if (la == 0) text.setText(instr_de[instr]);
                else text.setText(instr_en[instr]);
            }
        });
    }


    /**
     * Options dialog bound to an Activity: yes finishes that Activity, and no dismisses the
     * dialog.
     */
    public class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {

        public Activity c;
        public Dialog d;
        public Button yes, no;

        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.options_dialog);
            yes = (Button) findViewById(R.id.btn_yes);
            no = (Button) findViewById(R.id.btn_no);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_yes:
                    c.finish();
                    break;
                case R.id.btn_no:
                    dismiss();
                    break;
                default:
                    break;
            }
            // Runs after either button, so dismiss is also called after yes.
            dismiss();
        }
    }
}
