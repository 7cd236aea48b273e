package com.example.four;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.first_four_one.R;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reference fields without an initializer start as null, numeric fields start at 0 and boolean
 * fields start as false.
 */
public class Four_View extends View implements  SolutionListener{

    private final static String TAG = "MyActivity";
    private static final String DNAME = "penta";
    String st = "";
    String st_data = "";
    String st_result = "";
    String st_check = "C";
    String st_task = "";
    String st_index = "";
    String st_score = "";
    String st_last = "";
    String message = "";
    String st_name = "Jane Doe";
    String st_age = "53";
    String s_t_l = "";
    String d_p_l = "";
    boolean ready = false;
    boolean check = false;
    boolean create_all = true;
    boolean found = false;
    boolean draw_level = false;
    boolean button = false;
    boolean drag = false;
    boolean flag = false;
    boolean test = false;
    boolean play = false;
    boolean help = false;
    boolean done = false;
    boolean pentris = false;
    boolean finished = false;
    boolean task_finished = false;
    boolean timer_run = false;
    boolean start = false;
    boolean spot = false;
    boolean move_playground = false;
    float loc = 0;
    int w0 = 1800;
    int h0 = 600;
    int tasknr = 0;
    int count = 0;
    int click = 0;
    int spot_loop = 0;
    int instr = 0;
    int la = 0;
    /**
     * Static, so every instance shares this one array and sees any write to it. It holds 36
     * entries, the values 0 through 11 three times in order, so pieces[i] equals i % 12 until
     * something writes to it.
     */
    static int[] pieces= new int[]{0,1,2,3,4,5,6,7,8,9,10,11,0,
            1,2,3,4,5,6,7,8,9,10,11,0,
            1,2,3,4,5,6,7,8,9,10,11};
    double img_scale = 0;
    int istone = -1;
    int dist = 0;
    int delta = 0;
    int age = 0;
    int actual = 123;
    int score = 456;
    int jcube = -1;
    int s_typ = 0;
    int task_index = 0;
    int action = -1;
    int n1 = 0;
    int typ = 1;
    int hardness = 5;
    int j_lev = -1;
    int start_loop = 0;
    int loop = 0;
    int pento_nr = 8 ;
    /**
     * Thirteen slots, all null until assigned. Valid indices are 0 to 12.
     */
    Bitmap[] bitmaps = new Bitmap[13];
    /**
     * Thirty slots, each null until a Cube is stored, so reading C[i] before then gives null.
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
    ArrayList <task_2> tasks_2 = new ArrayList<>();
    /**
     * Four entries, the same count as instr_de and instr_img, so one index takes text and picture
     * from matching slots.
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
     * Holds six entries while how_to_en and how_to_img hold eight, so only indices 0 to 5 are
     * valid here.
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
    /**
     * Eight resource ids, one per how_to_en entry. For example, how_to_img[3] goes with
     * how_to_en[3].
     */
    public Integer[] how_to_img = {R.drawable.how_to_0,R.drawable.how_to_1,R.drawable.how_to_2,R.drawable.how_to_3,
            R.drawable.how_to_4,R.drawable.how_to_5,R.drawable.how_to_6,R.drawable.how_to_7};
    public Integer[] instr_img = {R.drawable.medium_0,R.drawable.medium_1,R.drawable.medium_2,R.drawable.medium_3};

    /**
     * Field initializers run after the View constructor has stored its context, so getContext()
     * already returns it here. The cast throws ClassCastException unless the view is built with an
     * Activity context.
     */
    Activity activity = (Activity) this.getContext();
    /**
     * Unlike activity, this field has no initializer, so it stays null until assigned.
     */
    Context context;
    SharedPreferences settings, settings2;
    SharedPreferences.Editor editor;
    Polygon edges;
    P2D center;
    Dialog instructions_dialog, options_dialog;
    AlertDialog.Builder alertDialog;
    Dialog stone_dialog;
    Handler handler_1;
    ArrayList <String> t_t_t_b, t_t_t_b_1;
    ArrayList <Two_Blocks> T_B;
    Two_Blocks TB;
    task_2 T_2;
    myUtils utils;
    ArrayList<P2D> single_task_list, doubled_pento_list;
    ArrayList <int [] > PL;
    ArrayList<P3Dint> P3_List;
    ArrayList<P2D> NBC_P_list;
    ArrayList<dat_saving> P_vars, C_vars;
    ArrayList<Cube[]> tasks_3;
    /**
     * Each MediaPlayer holds native playback resources until release() is called on it.
     */
    MediaPlayer player_rot, player_err, player_suc;

    Dialog how_to_dialog, result_dialog;
    Handler handler;
    Random rand;
    ArrayList<Integer> vars;
    P2D P_v;
    ArrayList<P2D> P_list;
    P3Dint P3_v;
    ArrayList<P3Dint> P3_list;
    int[] arr_z;
    boolean[] active;
    float de;
    Typeface tf;
    Paint mess;
    DisplayMetrics metrics;
    int width;
    int height;
    Bitmap screenshot;
    Rect R0;
    Rect R1;
    Rect R2;
    Rect R3;
    Rect R4;
    Rect R5;
    Rect R6;
    Rect R7;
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
    /**
     * Raw HashSet types hold plain Object elements. Readers must cast what they take out, and the
     * compiler does not check what goes in.
     */
    HashSet  I_group, L_group, T_group, Z_group, group;
    Ground G;
    Level L, L1, L2;
    P2D Origin;
    Level_data LD;
    Stones ST, ST_0, ST_1;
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
    /**
     * A java.util.Timer runs its tasks on its own background thread, so drawing from a task needs
     * the Handler or postInvalidate. A TimerTask can be scheduled only once, so a fresh one is
     * needed after it has been scheduled or cancelled.
     */
    Timer timer, timing;
    TimerTask timerTask, timing_task;
}
