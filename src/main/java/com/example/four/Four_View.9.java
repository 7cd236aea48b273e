package com.example.four;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.first_four_one.R;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Four_View extends View implements SolutionListener   {

    ImageView image;
    int is;
    int j;
    TextView text;
    Timer timing;
    TimerTask timing_task;

    String st = "";
    String st_check = "C";
    String message="";

    boolean check =false;
    boolean create_all = true;
    boolean found = false; // flag, if task was solved properly

    boolean draw_level=false;
    boolean button=  false;
    boolean drag=  false;
    boolean test =  false;
    boolean play =  false;
    boolean help =  false;
    boolean finished=false;
    boolean task_finished= false;
    boolean timer_run=false;
    boolean move_playground=false;


    /**
     * Display origin shared by stones, ground and level; moveTouch changes it.
     */
    int w0= 1800;
    int h0= 600;
    int click=0;
    int instr=0;
    int la=0;  //  0 german, 1 english
    /**
     * -1 means no stone or cube is selected.
     */
    int istone=-1,jcube=-1;
    int s_typ=0;
    int action=-1,typ = 1; // task type
    int start_loop=0,test_click=0;

    public  Integer[] instr_img = {
            R.drawable.medium_0,  //  instruction images
            R.drawable.medium_1,
            R.drawable.medium_2,
            R.drawable.medium_3
    };

    Dialog instructions_dialog;
    AlertDialog.Builder alertDialog ;
    Dialog stone_dialog;
    ArrayList<String> t_t_t_b;
    ArrayList<Two_Blocks> T_B;
    Handler handler;
    int width,height;

        Rect R0;                  //for options
        Rect R1;
        Rect R2;
        Rect R3;
        Rect R4;
        Rect R5;
        Rect R11;
        Rect R12;
        Rect R13;
        Rect R14;

    P2D M_0;        // touch down point
    P2D M_1;        // touch move point
    ArrayList<solution_new> LS;

    Ground G;
    Level L;
    Stones ST;
    int[] solu;
    ArrayList<Integer> L0;
    HashSet sol_set;
    P3Dint P;
    P3D_1 P0;
    dat d;



    public void startTouch(int x1, int y1) {
          Log.d("MyActivity"," startTouch startet play "+ play);
       new dat_saving();
        P3Dint[] points = new P3Dint[20];
        for(int jc=0;jc<20;jc++)points[jc]=new P3Dint();
        P3Dint p=new P3Dint(),p2=new P3Dint(),p3=new P3Dint();

        M_0.x = x1;
        M_0.y = y1;

        G.handleActionDown(x1, y1);

        HashSet btn = new HashSet();

        int[] a1 = new int[]{154,155, 175, 176, 159, 160, 180, 181, 250, 251, 271, 272, 255, 256, 176, 277};
        btn.add(a1);

        int c = G.handleActionDown(x1, y1);

        boolean z0 = c == -1;
        boolean z1 = y1 < this.height / 8;
        boolean z12 = z0 | z1;
        boolean z1_3 = y1 > this.height / 3;

            // touch outside the playground or on the options column at the right side
            if (z12 |
                    (z1_3 & (y1<2*this.height / 3) & (x1 > this.width * 14 / 16))) {
                    // R0 toggles play and arms the other buttons for this touch.
                    if(R0.contains(x1, y1))
                    {
                        button = true;
                        play = !play;
                    }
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

                        // R3, R4 and R5 react only while play is false. Each sets play, so no
                        // later button fires in the same touch.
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
                        if(ST.n_in<ST.nst &play) {
                            restart_same_task();
                        }
                        if (typ>2 & typ<9) start_game(typ);
                        if (typ==9 | typ<3) prepare_game(typ,-1);


                    }

                    if (R11.contains(x1, y1)) {

                        L.turn();
                        play_sound("rotate");
                        ST.turn_inside_stones ();
                        // The cube count passed is ST.nst*5-1, e.g. 14 for 3 stones.
                        G.getCubes(ST.nst*5-1,L.C);
                            draw_level=true;
                    }
                    if (R12.contains(x1, y1))
                    {st_check = ST.swap_conn();
                        play_sound("rotate");
                    }
                    if (R13.contains(x1, y1))
                    {
                    }
                    if (R14.contains(x1, y1))
                    {
                        // Redraw is requested before the screen is saved.
                        invalidate();
                        save_screen();
                        play_sound("rotate");
                    }

                    }

                    // With no option button armed the touch selects a stone. p.x is the stone
                    // index and p.y the cube index; -1 means none.
                    if(button==false){

                     G.handleActionDown (x1,y1);
                    p=ST.handleActionDown (x1,y1);
                     istone=p.x;jcube=p.y;
                        st_check="T "+ istone + "," + jcube;
                    }

    }



    public void moveTouch(int x11, int y11)
	{
    P3Dint p=new P3Dint();
    String st = "";

    	M_1.x = x11;
    	M_1.y = y11;

    if(move_playground)
{

    int dx = M_1.x - M_0.x;
            int dy = M_1.y - M_0.y;
            // The origin moves three times the finger delta, e.g. a 10 px drag right adds 30 to
            // w0. M_0 is reset so each move adds only its own delta.
            w0 += dx*3;
            h0 += dy*3;
            ST.change_display_origin(w0,h0);
            G.change_display_origin(w0,h0,x11,y11);
            L.change_display_origin(w0,h0);
            M_0.x=M_1.x;
            M_0.y=M_1.y;
}

    action= G.handleActionDown(x11,y11);
// Stones are dragged only over the ground and for an index from 0 to 28.
if ( action >-1    & istone> -1 & istone <29)
	{
	p=ST.handleActionMove (istone,jcube,x11,y11);
     ST.inside(istone);

		if (ST.S[istone].dragged) drag = true; 
		jcube= p.y;

		if (ST.get_error()) play_sound("error");
		}
// The local st is always empty here, so st_check is cleared on every move.
st_check = st;
	}

    public void upTouch(int x2, int y2)
    {
        if(test==false) draw_level =false; else draw_level =true;
        // The rotate sound plays only after a real drag, not while buttons are armed.
        if(button==false &istone>-1 && ST.S[istone].dragged)
            play_sound("rotate");
                if(test==false) help =false; else help =true;
         // OK on this dialog ends shifting and re-arms the buttons.
         if(move_playground) hint_dialog(1," shifting done?",1);
        invalidate();
    }


public void new_up_touch(int x2, int y2)
		{
   Log.d("MyActivity", "new_up_touch startet Stone "+istone +" , valid " + ST.valid(istone));

            // A release does something only for a valid stone that ST reports as touched. The
            // result code of handleActionUp picks the branch.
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
            // Undoes every rotation before the next task. This relies on L.turn lowering
            // turn_count, otherwise the loop never ends.
            while(L.turn_count>0)
			 {	L.turn();
			}
            task_finished= true;
            for(int ist=0;ist<29;ist++) {
                ST.S[ist].conn = false;
            }
            Log.d("MyActivity", "new_up_touch SUCCESS TYP " + typ);

            if(typ==1) {
                click++;create_single_stone_task();

                  }

            if(typ==2) {

						play_sound("success");
				click++;


                prepare_game(2,-1);

                   	}
            // typ 3 builds no follow-up task; the player starts the next one with NEXT.
            if(typ==3) { //   only one task is prepared , no new one.
                Toast.makeText(getContext(),"!!! SUCCESS !!!  next task ready ", Toast.LENGTH_SHORT).show();
                play_sound("success");Toast.makeText(getContext(),"click NEXT to prepare next task by yourself ", Toast.LENGTH_SHORT).show();

            }
            if(typ==9){
                play_sound("success");
					create_three_stones_tasks_1();
                   	}
					if(typ==6){			//   the two block tasks
                        play_sound("success");
                // Another two-block task is prepared only while t_t_t_b is non-empty. The stone
                // dialog is hidden either way.
                if(t_t_t_b.size()>0){
                    click++;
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
 * Each call creates a fresh Timer. Delay and period in ms: typ 0 is 100/900, typ 1 is 1000/100,
 * typ 3 is 10/1000.
 */
public void start_timing_task(int typ){
    Log.d("MyActivity", "new Timer created, typ "+typ);
    timing = new Timer();
    timer_run=true;
    init_timing(typ);
     if(typ==0) timing.schedule(timing_task, 100, 900);
    if(typ==1) timing.schedule(timing_task, 1000, 100);
    if(typ==2) timing.schedule(timing_task, 100, 7000);
    if(typ==3) timing.schedule(timing_task, 10,1000);
}

    /**
     * run() executes on the Timer thread, so redraws go through handler. For typ 0 and 1 the first
     * tick only raises start_loop. The next tick calls prepare_game(9,-1) on this thread and
     * cancels the timer. With typ 0 that is about 100+900 = 1000 ms after scheduling.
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
                // Cancel lets this run finish, so start_loop still increments and one more redraw
                // is posted.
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
        // The typ 3 task only updates message and stops on its second tick; it prepares nothing.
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

    @Override
    public boolean solutionFound(int loop, List solutionNodes) {
        int ts = 0;
        new dat_saving();
        String st = "";
        String sti = "";
        Iterator iterator;
        if (check) {
            iterator = solutionNodes.iterator();
            while (iterator.hasNext()) {
                Node node = (Node) iterator.next();
                int j = node.applicationData;
                solu[ts] = node.applicationData;
                L0.add(j);
                // Each node's applicationData must be a valid index into ST.L1.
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
                // A set, so a stone used by many solutions is counted once.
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
     * The builder is shared, so a typ other than 0 or 1 keeps the previous title. Action 0 turns
     * on playground shifting and disarms buttons; action 1 does the reverse.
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
     * instr_de and instr_en need at least as many entries as instr_img. Each call starts again at
     * page 0.
     */
    public void init_instructions_dialog(){
        instr=0;
        instructions_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
                // Going back stops at the first page, which is then shown again.
                if (instr > 0)
                    instr--;
                image.setImageResource(instr_img[instr]);
                if (la == 0) text.setText(instr_de[instr]);
                else text.setText(instr_en[instr]);
            }
        });
    }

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
            // Yes finishes the hosting activity. dismiss below runs after any click, so the dialog
            // always closes.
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
            dismiss();
        }
    }
}
