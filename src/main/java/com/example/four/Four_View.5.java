package com.example.four;
import android.content.Context;
import android.util.Log;
import android.view.View;
import java.util.ArrayList;
import java.util.HashSet;

public class Four_View extends View implements SolutionListener {
	Stones ST;
	Ground G;
	Level L;
	Level L1;
	Cube[] C = new Cube[30];
    String filename = "";
    P3Dint P;
	boolean check=false;
	boolean flag = false;
    P3D_1 P0;
    int tasknr=0;

    Context context;
    int click = 0;

	dat d;
    String st = "";

    ArrayList<solution_new> LS;
    ArrayList<solution_new> LS_P;

    ArrayList<dat_saving> P_vars;
    ArrayList<P2D> NBC_P_list;
    ArrayList<Two_Blocks> T_B ;


    ArrayList<String> t_t_t_b;

    ArrayList<task_2> tasks_2 = new ArrayList<task_2>();

    int[] sol;
    int i0, is;

    int[] solu;
    int jv;
    ArrayList<P3D_1> temp;

    /**
     * Shifts two pairs of stones into fixed spots. The pair named by P gets its smallest x at -4
     * and its smallest y at -2. The pair named by P0 gets its smallest x at 0 and its smallest y
     * at 2. Both stones of a pair move by one offset, so their relative position is kept.
     * Coordinates must be below 20, the start value of the minimum search.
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

        // Example: smallest x 3 and smallest y 1 give a shift of (-7, -3), which moves those cubes
        // to x = -4 and y = -2.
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

        // Example: smallest x 3 and smallest y 1 give (-3, 1), which moves them to x = 0 and y =
        // 2.
        dist_x = -(min_jj + 0);
        dist_y = -(min_ii - 2);
        ST.S[ii2].move(dist_x, dist_y, 0);
        ST.S[jj2].move(dist_x, dist_y, 0);
    }

	/**
	 * Reads the first 20 cubes as two halves of 10. Returns false when either half fits in a
	 * bounding box of at most 12 cells, such as 2 x 2 x 3. Q_cubes needs at least 20 entries.
	 */
	public boolean optimize_item(Cube[] Q_cubes) {
        boolean check_ok= true;
        int b1, b2, l1 ,l2, h1, h2;
        String st;
        st = "optimize_tasks_2_list startet "+tasks_2.size();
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
            // Width, length and height are recomputed on every pass, so they hold the final box
            // only after the loop.
            b1 = max_x - min_x+1;
            if (Q_p3ds[k].y < min_y) min_y = Q_p3ds[k].y;
            if (Q_p3ds[k].y > max_y) max_y = Q_p3ds[k].y;
            l1 = max_y - min_y +1;
            if (Q_p3ds[k].z < min_z) min_z = Q_p3ds[k].z;
            if (Q_p3ds[k].z > max_z) max_z = Q_p3ds[k].z;
            h1 = max_z - min_z +1;
        }
        if (b1*l1*h1 <= 12) check_ok=false;
        st =  " B0 " +b1+" L0 "+l1 +" H0 "+h1+" " +(b1*l1*h1 <= 12);
        // the z range is not reset and carries over from the first half
        min_x = 8; min_y = 8;
        max_x = -8; max_y = -8;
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
     * Each round starts from the full solution list LS_P and a freshly built stack. Pairs found in
     * every round are appended to T_B, which is not cleared here.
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
        // The integer division happens before Math.round, so the count is truncated. For example,
        // 300 solutions give 2 rounds, which use solutions 0 and 135 only.
        int runden = Math.round(LS_P.size()/intervall);
        for (int i = 0; i < runden; i++) {
            this.tasknr = i * intervall;
            test_place_stones_1(i);
        }
        st = "t_b_list " + T_B.size();
    }

		/**
		 * Each task is built on a freshly built stack and variant list, because building a task
		 * moves and turns stones. The collected strings are saved under the name "t_t_t_b".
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
     * Places the four stones of both stored pairs using the stored solution. A pair is turned when
     * one stone lies above the other. Both pairs are then shifted into place, and the 20 cube
     * numbers, each followed by a comma, are appended to t_t_t_b.
     */
    public void create_Task_from_T_B_List(int ii) {
        dat_saving dat_var, dat_var_0;
        dat_var = new dat_saving();
        dat_var_0 = new dat_saving();
        dat_var = new dat_saving();
        P2D P0 = new P2D();
        P2D P1 = new P2D();

        P3Dint[] temp_p3D = new P3Dint[20];
        for (int i =0; i < 20; i++) temp_p3D[i] = new P3Dint();

        Two_Blocks temp;

        temp = T_B.get(ii);
        solu = temp.solu;
        ST.back();
        // Marks stones 12 to 27 as connected before placing.
        for (int k = 12; k< 28; k++) {
            ST.S[k].conn=true;
        }

            P0.x = temp.P0.x;
            P0.y = temp.P0.y;
            int ii1 = P0.x;
            int jj1 = P0.y;

            int index;
            // Only the variants of the two pair stones are placed; the other solution entries are
            // skipped.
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
                // Example: O.x 3 and O.z 2 give dist_x -6, a move of -4 after the +2, and dist_z
                // -1.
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

        // Resets the level so the four stones fill cubes 0 to 19, which the loop below reads.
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
        for (int i = 0; i < 20; i++) {
            st = st + ST.get_nr(L.C[i].x,L.C[i].y,L.C[i].z)+",";
        }
        t_t_t_b.add(st);
    }


    /**
     * Rebuilds task ii0 from its stored string and checks it with optimize_item. An index outside
     * t_t_t_b or a non-numeric entry throws.
     */
    public String show_task(int ii0) {
        String task_text = t_t_t_b.get(ii0);
        // Drops the trailing comma written after the last number.
        task_text = task_text.substring(0, task_text.length()-1);
        Log.d("MyActivity"," "+this.click);
            P3Dint[] temp_p3D = new P3Dint[20];
            for (int i =0; i < 20; i++) temp_p3D[i] = new P3Dint();
        String[] nrs_0 = task_text.split(",");
        int[] nrs = new int[nrs_0.length];
        for(int i = 0; i < nrs_0.length; i++) nrs[i] = Integer.parseInt(nrs_0[i]);
                // Resets the level before adding, so the decoded cubes start at index 0 as
                // optimize_item expects.
                L.n = -1;
                for (int i = 0; i < nrs.length; i++) {
                    L.add_cube(ST.decode_nr(nrs[i]));
                }
            check = optimize_item(L.C);
        return "task " + ii0 + " checked " + check;
    }

	/**
	 * Places one solution from LS and regroups its stones into two parts. It picks up to four
	 * disjoint neighbouring pairs per part and appends every combination of two picked pairs to
	 * T_B. Nothing is placed when tasknr is past the end of LS.
	 */
	public void test_place_stones_1(int loop) {
		int jsol=0, n1 =0, not_used = -1;
        P2D X = new P2D(), Y = new P2D();
		P2D[] P_s = new P2D[8] ;
		ArrayList<P2D> P_sol = new ArrayList<P2D>();
		for (int i=0; i < 8; i++){P_s[i] = new P2D(); P_s[i].x=-1; P_s[i].y=-1;}
        dat_saving dat_var;
        HashSet<Integer> set_a = new HashSet<Integer>();
        HashSet<Integer> set_used = new HashSet<Integer>();
        HashSet<Integer> set_mod = new HashSet<Integer>();
        int index;
        // Clears v for stones 12 to 28 so only stones placed from this solution count below.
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
			// With 16 variants among stones 12 to 28, the highest index not placed is kept as
			// not_used and left out of part 0.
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
                        n1+=1;
						ST.S[k].N1 = (HashSet<Integer>) ST.get_neighbors_set(k, null);
					}
					if (!flag) {
						ST.S[k].move(-4,0,0);
						ST.S[k].N1 = (HashSet<Integer>) ST.get_neighbors_set(k, null);
					}
				}
            // Stones now on the positive x side are turned twice and moved. Example: O.x 5 gives
            // dist_x -10, a move of 2 after the +12. Unlike the task builder, dist_z has no +1
            // here.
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

            // Pairs are accepted in order. A pair sharing a stone with an earlier pair from either
            // part is rejected, but its stones still count as used.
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
                    if (temp.x > -1) P_sol.add(P_s[jsol]);
                }
                set_used.add(temp.x);
                set_used.add(temp.y);
                // jsol advances for every candidate, so P_s keeps slot positions and stays within
                // its 8 entries over both parts.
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
            // Every two accepted pairs give one T_B entry: 4 pairs give 6, and 3 pairs give 3.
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
     * Part 0 takes stones with negative O.x and O.z not below 0, except not_used. Part 1 takes
     * stones with positive O.x. L1 is refilled with their cubes, and NBC_P_list with neighbouring
     * pairs. Returns the number of stones in the part.
     */
    public int create_level_part_NBC(int not_used, int part) {
        ArrayList<Integer> nbc_neifs = new ArrayList<Integer>();
        HashSet<Integer> set_actual = new HashSet<Integer>();
        P2D temp;
        NBC_P_list.clear() ;
        if (part == 0) {
            for (int i=12; i < 29; i++) {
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
                        // Keeps each pair once, with the lower index first.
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
     * Eight or more stones use the four-stone search, and fewer use the three-stone search.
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
     * Scores each triple of pairs by the summed connection size and returns the best triple's
     * indices; plus[3] stays 0. A triple needs a total above 1. If none qualifies, or the list has
     * fewer than four entries, all indices stay 0. Callers then read NBC_P_list entry 0, which
     * throws on an empty list.
     */
    public int[] search_block_placings_3_stones(int part) {
        P2D temp1, temp2, temp3, temp4;
        temp1 = new P2D();
        temp2 = new P2D();
        temp3 = new P2D();
        temp4 = new P2D();
        int[] plus;
        plus = new int[4];
        int max_sum = 1;
        for (int i=0; i < NBC_P_list.size() - 3; i++) {
            temp1 = new P2D();
            temp1 = NBC_P_list.get(i);
            for (int j=1; j < NBC_P_list.size()-2; j++) {
                temp2 = new P2D();
                temp2 = NBC_P_list.get(j);
                for (int k=2; k < NBC_P_list.size()-1; k++) {
                    temp3 = new P2D();
                    temp3 = NBC_P_list.get(k);
                    // the overlap test has no effect: overlapping pairs are still evaluated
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

                    ) {}
                    int ii = temp1.x, jj=temp1.y;
                    boolean check = true;
                    check = ST.check_support(ii, jj);
                    int su = ST.get_conn_size(ii, jj);
                    // Later pairs are checked only while earlier ones pass support, and a failing
                    // triple is dropped.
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
                    if (check) {
                        // The strict comparison keeps the first triple that reaches the highest
                        // sum.
                        if (su > max_sum) {
                            max_sum = su;  // größte verbindungen
                            plus[0] = i;
                            plus[1] = j;
                            plus[2] = k;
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
    }
