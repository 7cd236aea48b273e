/*
 * Builds the game's stored data by running the view's own level, variant and search code inside a
 * Robolectric-started MainActivity, and serializes each result with ObjectOutputStream into
 * src/main/res/raw. It solves two levels, keeping each one's variant list and solution list. It
 * then passes the pentomino results back into the view to derive the two-block list and the task
 * strings from them. The steps run in a fixed order because later calls work on view fields set by
 * earlier ones.
 */
package com.example.four;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Writes the data files of src/main/res/raw with the game's own code (not part of the test run):
 * mvn -B -ntp test -Dtest=DataGenerator. The files must already exist (an empty list will do),
 * because the view reads them when it is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-xhdpi")
public class DataGenerator {

    /**
     * The path is relative, so the process must start in the project root. The stream is closed by
     * try-with-resources even when writeObject throws, and the exception reaches the test.
     */
    static void write(String name, Object obj) throws Exception {
        try (ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream("src/main/res/raw/" + name))) {
            os.writeObject(obj);
        }
        System.out.println(name + " written");
    }

    @Test
    public void generate() throws Exception {
        // Every media source reports a 200 ms duration and no preparation delay, so the sound
        // players the activity creates can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // setup() takes the activity through create, start and resume. The game view is the first
        // child of the content frame, and idle() runs the tasks posted to the main looper before
        // any field is read.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Four_View v = (Four_View) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh Level replaces the one the view built at startup and reuses the view's bitmaps,
        // screen size and density.
        v.L = new Level(a, 0, v.bitmaps, v.w0, v.h0, v.de);
        v.L.create_doubled_pentomino_stack(8, 4);
        v.ST.getCubes(v.L.n, v.L.C, 0, 0);
        v.ST.exact_var(2, -1);
        // The list reference is taken right after exact_var, before the second level's exact_var
        // call further down.
        ArrayList<dat_saving> pento_vars = v.ST.L1;
        v.search_all();
        // A separate list object, so the solutions handed to the view later do not share the
        // view's LS list.
        ArrayList<solution_new> pento_sols = new ArrayList<solution_new>(v.LS);
        System.out.println("pento_8: vars " + pento_vars.size() + " solutions " + pento_sols.size());
        write("pento_8_vars", pento_vars);
        write("pento_8_sols", pento_sols);

        v.L = new Level(a, 0, v.bitmaps, v.w0, v.h0, v.de);
        // n is the index of the last cube (the tests check n as cell count minus one), so -1 marks
        // an empty level before create_quads adds cubes.
        v.L.n = -1;
        v.L.create_quads(5, 5, 5);
        v.L.move_1(-6, 3);
        v.ST.getCubes(v.L.n, v.L.C, 0, 0);
        v.ST.exact_var(1, -1);
        ArrayList<dat_saving> cube_vars = v.ST.L1;
        v.search_all();
        System.out.println("cube_5: vars " + cube_vars.size() + " solutions " + v.LS.size());
        write("cube_5_vars", cube_vars);
        write("cube_5_5_5_1_sols", new ArrayList<solution_new>(v.LS));

        // The freshly computed pentomino solutions and variants replace whatever the view loaded.
        // T_B is then emptied, so create_T_B_List works from these lists.
        v.LS_P = pento_sols;
        v.P_vars = pento_vars;
        v.T_B = new ArrayList<Two_Blocks>();
        v.create_T_B_List();
        System.out.println("t_b_list " + v.T_B.size());
        write("t_b_list", v.T_B);

        v.t_t_t_b = new ArrayList<String>();
        v.create_tasks_from_T_B_List();
        System.out.println("t_t_t_b_1 " + v.t_t_t_b.size());
        write("t_t_t_b_1", v.t_t_t_b);

        // Six points, worked: k = 0..5 give (12,1), (15,2), (18,3), (21,1), (24,2), (27,3).
        ArrayList<P2D> doubled = new ArrayList<P2D>();
        for (int k = 0; k < 6; k++) {
            P2D p = new P2D();
            p.x = 12 + 3 * k;
            p.y = 1 + k % 3;
            doubled.add(p);
        }
        write("doubled_pento_list", doubled);
        v.single_task_list = new ArrayList<P2D>();
        v.click = 0;
        v.create_single_stone_task();
        write("single_task_list", v.single_task_list);
        // tasks_2 is stored as an empty list of task_2.
        write("tasks_2", new ArrayList<task_2>());
    }
}
