package com.example.four;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.first_four_one.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

/**
 * Game view that builds the level tasks, places pentomino stones through ST, and runs the help and
 * result dialogs. Every task builder replaces L, so anything holding the old Level must re-read
 * it.
 */
public class Four_View extends View implements SolutionListener
{
    /**
     * Static, so all instances share one array, and shuffleArray reorders it in place. It must be
     * assigned before pentris_test runs.
     */
    static int[] pieces;
    Context context;
    int i0;
    int i1;
    int i2;
    ImageView image_0;
    int is;
    int j;
    int jv;
    int pic;
    TextView text;
    String st = "";
    boolean flag = false;
    boolean play = false;
    boolean pentris = false;
    int w0 = 1800;
    int h0 = 600;
    int tasknr = 0;
    int click = 0;
    int la = 0;
    int istone = -1;
    Bitmap[] bitmaps = new Bitmap[13];
    String filename = "";
    int index = 0;
    public Integer[] how_to_img = {
            R.drawable.how_to_0,
            R.drawable.how_to_1,
            R.drawable.how_to_2,
            R.drawable.how_to_3,
            R.drawable.how_to_4,
            R.drawable.how_to_5,
            R.drawable.how_to_6,
            R.drawable.how_to_7,
    };

    /**
     * Field initializers run after the View constructor, so getContext() is already set here. The
     * cast needs the view to be built with an Activity context, or it throws ClassCastException.
     */
    Activity activity = (Activity) this.getContext();
    ArrayList<int[]> PL;
    ArrayList<P3Dint> P3_List;
    ArrayList<dat_saving> C_vars;

    MediaPlayer player_rot;
    MediaPlayer player_err;
    MediaPlayer player_suc;

    Dialog how_to_dialog;
    Dialog result_dialog;
    Random rand;
    ArrayList<P2D> P_list;
    float de;
    int width;
    int height;
    Bitmap screenshot;

    ArrayList<solution_new> LS;
    ArrayList<solution_new> LS_C;

    Ground G;
    Level L;
    Level L1;
    Stones ST;
    int[] solu;
    int[] sol;
    P3Dint P;
    P3D_1 P0;
    dat d;

    public void create_two_blocks_tasks() {
        i1 = 0;
        i2 = 0;
        HashSet<Integer> vars_half_01 = new HashSet<Integer>();
        HashSet<Integer> vars_half_02 = new HashSet<Integer>();
        HashSet<Integer> vars_half_03 = new HashSet<Integer>();
        HashSet<Integer> vars_half_11 = new HashSet<Integer>();
        HashSet<Integer> vars_half_12 = new HashSet<Integer>();
        HashSet<Integer> vars_half_13 = new HashSet<Integer>();
        P2D point2D = new P2D();
        P3Dint C1 = new P3Dint();
        P3Dint C2 = new P3Dint();
        P3Dint C3 = new P3Dint();
        ArrayList<int[]> possibleStones = new ArrayList<int[]>();
        ArrayList<Integer> var_idx = new ArrayList<Integer>();
        dat_saving data = new dat_saving();
        P3Dint[] P3D = new P3Dint[15];
        for (int j = 0; j < 15; j++) {
            P3D[j] = new P3Dint();
        }

        // Each task starts from a fresh Level. n = -1 marks it empty, since loops elsewhere run j
        // <= L.n.
        L = new Level(context, 0, bitmaps, w0, h0, de);
        L.n = -1;
        L.create_doubled_pentomino_stack(8, 4);
        G.set_drawing_type(6);
        G.getCubes(L.n, L.C);
        ST.getCubes(L.n, L.C, 0, 10, G.C);
        // back() resets the stones before exact_var fills ST.L1, the variant list the log reports
        // as pento_8_vars.
        ST.back();
        ST.exact_var(2, -1);

        Log.d("MyActivity", "create_two_blocks_tasks ST.n " + ST.n + " count " + ST.count + " pento_8_vars " + ST.L1.size());
        data = new dat_saving();

        ST.place_variant(100);

        st = " create_two_blocks_tasks ST.n " + ST.n + " count " + ST.count + " pento_8_vars " + ST.L1.size() + " solutions " + LS.size();

    }

    public void create_three_stones_tasks_1() {
        dat_saving rec = new dat_saving();
        dat_saving rec_1 = new dat_saving();
        dat_saving rec_2 = new dat_saving();
        level_cubes level_ = new level_cubes();
        P3Dint C1 = new P3Dint();
        P3Dint C2 = new P3Dint();
        P3Dint C3 = new P3Dint();
        HashSet<Integer> vars_0 = new HashSet<Integer>();
        boolean createt = false;

        if (!createt) {
            st = "";
            for (int j = 0; j <= L.n; j++) {
                st += " j " + j + " : " + L.C[j].x + "," + L.C[j].y + "," + L.C[j].z + "\n";
            }
            Log.d("MyActivity", st);

            LS.clear();
            // Restores the full solution list from LS_C, so each new task draws from the same
            // pool.
            LS.addAll(LS_C);

            L = new Level(context, 0, bitmaps, w0, h0, de);
            L.n = -1;
            L.create_quads(5, 5, 5);
            L.move_1(-6, 3);
            G.set_drawing_type(6);
            G.getCubes(L.n, L.C);
            ST.getCubes(L.n, L.C, 0, 10, G.C);
            // The stones are reset and the cubes loaded again, so ST works on the 5x5x5 quad level
            // after move_1.
            ST.back();
            ST.getCubes(L.n, L.C, 0, 10, G.C);
            ST.L1 = new ArrayList<dat_saving>();
            ST.L1.addAll(C_vars);
            // nextInt needs a positive bound, so LS must hold at least two solutions. The draw
            // covers 0 to LS.size() - 2.
            tasknr = rand.nextInt(LS.size() - 1);
            P3_List = place_stones_in_two_parts(tasknr);
            play = true;
            index = 0;
            // An empty P3_List keeps index at 0, and the block below then places nothing.
            if (P3_List.size() > 0) index = rand.nextInt(P3_List.size());
            st = "";
            if (P3_List.size() > 0 && index < P3_List.size() - 1) {
                // This loop runs exactly once, for the drawn triple of variant indices (x, y, z of
                // P).
                for (int jp = index; jp < index + 1; jp++) {
                    ST.back();
                    P3Dint P = P3_List.get(jp);
                    int idx1 = P.x;
                    int idx2 = P.y;
                    int idx3 = P.z;
                    dat_saving rec1 = ST.L1.get(idx1);
                    dat_saving rec2 = ST.L1.get(idx2);
                    dat_saving rec3 = ST.L1.get(idx3);
                    int ind1 = rec1.istone;
                    int ind2 = rec2.istone;
                    int ind3 = rec3.istone;
                    ST.place_variant(idx1);
                    // Each placed stone is shifted 4 down in z before new_turn, so its cubes are
                    // read at the lowered position.
                    ST.S[ind1].move(0, 0, -4);
                    ST.S[ind1].new_turn();

                    ST.place_variant(idx2);
                    ST.S[ind2].move(0, 0, -4);
                    ST.S[ind2].new_turn();

                    ST.place_variant(idx3);
                    ST.S[ind3].move(0, 0, -4);
                    ST.S[ind3].new_turn();

                    // Layout: stone 1 fills slots 0-4, stone 2 fills 5-9, stone 3 fills 10-14.
                    // Each stone has 5 cubes, and each slot holds the ST.get_nr cell number.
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
                    // The task level is rebuilt from only the 15 decoded cells. The stones are
                    // then reset and sent to their start positions.
                    L = new Level(context, 0, bitmaps, w0, h0, de);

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
            index++;
        }
        if (createt) {
            st = "";
            for (int jp = 0; jp < PL.size(); jp++) {
                int[] placement = PL.get(jp);
                for (int jc = 0; jc < 15; jc++) {
                    st += placement[jc] + ",";
                }
                st += "\n";
            }
        }

        if (createt) {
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
        st = "Task " + tasknr;
    }

    /**
     * Linear search over x and y in -2..2 and z in 0..2, which is 5*5*3 = 75 cells, for the cell
     * whose ST.get_nr equals nr. If no cell matches, C keeps its fields as constructed.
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
    public void show_help(){
        dat_saving rec = new dat_saving();
        dat_saving rec1 = new dat_saving();
        dat_saving rec2 = new dat_saving();
        P3Dint C1 = new P3Dint();
        P3Dint C2 = new P3Dint();
        st = " test ";
        L1 = new Level(context, 0, bitmaps, w0, h0, de);
        L1.n = -1;

        // Runs only for a level of exactly 20 cubes (n is the last index). Cubes 0-4 move by (-2,
        // 2, 0) and cubes 10-14 by (2, -2, 0), while 5-9 and 15-19 stay in place.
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
    public void init_how_to_dialog(){
        Log.d("MyActivity", "How_to Dialog init startet, click " + click);
        // Android requires requestWindowFeature before setContentView, or it throws.
        how_to_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        how_to_dialog.setContentView(R.layout.how_to_dialog);
        text = (TextView) how_to_dialog.findViewById(R.id.textDialog);
        // la is fixed at 0 here, so the how_to_de text is always shown.
        la = 0;
        if(la == 0) text.setText(how_to_de[click]);
        else text.setText(how_to_en[click]);
        image_0 = (ImageView) how_to_dialog.findViewById(R.id.imageDialog);
        image_0.setImageResource(how_to_img[click]);
        // Tapping the image goes forward and tapping the text goes back. Past either end the
        // dialog closes and click returns to 0. The forward limit uses how_to_de.length, so
        // how_to_img needs at least that many entries.
        image_0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MyActivity", "How_to clicked up : " + click + " of "+how_to_img.length);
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
    public boolean on_ground(Cube C){
        boolean res = false;
        // Only x and y are checked, so any z counts. The ground is the 17x17 square from -8 to 8.
        boolean flag = (Math.abs(C.x)<=8);
        flag &= (Math.abs(C.y)<=8);
        if(flag) res = true;
        return res;
    }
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
    public String save_pic(Bitmap bitmap){
        String st_saved;
        // The name depends only on pic, so a file with the same name is overwritten.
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
        // Returns a status text and never throws. Failures show only in the log.
        return st_saved;
    }

    public String save_screen(){
        String st_save;
        Log.d("MyActivity", "  save_task_picture startet ");
        // width and height must be positive, or createBitmap throws IllegalArgumentException.
        screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        draw(c);
        st_save = save_pic(screenshot);
        // pic advances even when saving failed, so the next screenshot always gets a new name.
        pic++;
        return st_save;
    }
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
            // Arrays of length 0 or 1 are left unchanged. pieces must not be null.
            int index = rnd.nextInt(i + 1);
            if (i == index)  i++;
            else {
                int temp = ar[index];
                ar[index] = ar[i];
                ar[i] = temp;
            }
        }
    }

    public void create_task(int typ){

        int[] S_0 = {0,1,2};
        int[] S_1 = {1,3,4,5,6,7,8,9,12,14,15,16,17,18};
        int[] S_2 = {2,5,8,9,10,17,18,19,20};
        int[] S_3 = {3,5,8,11,21,22,23,24};
        int[] S_4 = {12,20,23,24,25};
        int[] S_5 = {13,18,19,22,23,25,26,27};
        int[] S_6 = {14,17,19,21,24,25,26,28};

        dat_saving rec = new dat_saving();
        // Builds a 7x29 0/1 table with one row per S_k list. The values in each list are the
        // columns set to 1, so every value must be below 29.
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

            // Reads the first 16 variants of solution 0. A stone stays only if some cube has z <=
            // 1 while n1 is at most 5, so at most 6 stones remain. The rest are sent back.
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
            for (int j1=0;j1<29;j1++){
                // A stone counts as placed when O.z is above -20, and those stones are marked 1 in
                // sol.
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


    public void load_task(){
        dat_saving rec = new dat_saving();
        // nextInt needs a positive bound, so LS must not be empty.
        int sol = rand.nextInt(LS.size());
        ST.back();
        solu = LS.get(sol).solu;

        int n1 = 0;
        // Same selection as create_task, but a stone needs a cube at z == 0, and n1 <= 4 keeps at
        // most 5 stones. solu needs at least 16 entries.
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
     * Returns 0 for text that is not a number. Integer.parseInt also throws NumberFormatException
     * on null, so null gives 0 too. A real "0" can't be told apart from a failure.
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

    public ArrayList convert_text_tasks_to_P3D_List(String data){
        P3Dint P = new P3Dint();
        ArrayList<P3Dint> points = new ArrayList<P3Dint>();
        String[] st_P3D = data.split("/");
        Log.d("MyActivity", "st_P3D  " + st_P3D.length);
        for (int j = 0; j < st_P3D.length; j++) {
            Log.d("MyActivity", "P3D " + j +" : " + st_P3D[j]);
        }
        // The segment after the last "/" is never parsed. For example, "1,2,3/4,5,6" yields only
        // (1,2,3). Each parsed segment needs three integers, or the exception propagates.
        for (int j = 0;j<(st_P3D.length-1); j++) {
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

    public Level_data convert_input_to_level_data(int loop, ArrayList input){
        P3Dint P = new P3Dint();
        Level_data LD = new Level_data();
        // Takes chunk number loop, ten points at a time. For example, loop 2 covers input indices
        // 20..29. A short last chunk gives fewer points, and a chunk past the end gives an empty
        // Level_data.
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
     * jc1 and jc2 are stone indices into ST.S. The result is true only when neither stone has a
     * cube at z == 0.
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
}
