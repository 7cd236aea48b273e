package com.example.four;

import android.util.Log;
import android.view.View;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;

public class Four_View extends View implements SolutionListener {

    int i0;
    int i1;
    int i2;
    int is;
    int jv;
    int pic;
    String st = "";   // status text
    boolean draw_level     = false;
    boolean flag = false;
    boolean play = false;
    int tasknr = 0;
    int istone = -1;
    int  dist       = 0;
    ArrayList<P3Dint> P3_List;
    ArrayList<P2D> NBC_P_list;
    Random rand;
    ArrayList<solution_new> LS;
    Ground G;
    Level L;
    Stones ST;
    int[] solu;
    int[] sol;
    ArrayList<P3D_1> temp;
    P3Dint P;
    P3D_1 P0;

    /////////////////////////////////  BLOCKS   ////////////////////////

    // picks four disjoint stone pairs of NBC_P_list whose stones are all supported
    // and which together have the largest connection size; returns their list indices
    public int[] search_block_placings_4_stones(int part){

        P2D  P2; P2D P2_0; P2D  P2_1; P2D  P2_2; P2D  P2_3;
        P2_0 = new P2D(); P2_1 = new P2D();  P2_2 = new P2D(); P2_3 = new P2D();

        int[] northCorner = new int[4];
        // sco starts at 1, so a combination is kept only if its summed connection size exceeds 1.
        // If none does, the method returns {0,0,0,0}.
        int sco = 1;
        int cn = 0;

        for (int j0 = 0; j0 < NBC_P_list.size() -3; j0++) {
            P2 = new P2D(); P2_0 = NBC_P_list.get(j0);
            for (int j1 = 1; j1 < NBC_P_list.size() -2 ; j1++) {
                P2 = new P2D(); P2_1 = NBC_P_list.get(j1);
                for (int j2 = 2; j2 < NBC_P_list.size() -1 ; j2++) {
                    P2 = new P2D(); P2_2 = NBC_P_list.get(j2);
                    for (int j3 = 3; j3 < NBC_P_list.size() ; j3++) {
                        P2 = new P2D(); P2_3 = NBC_P_list.get(j3);

                        // All eight stone numbers of the four pairs must differ, so no stone can
                        // belong to two blocks. Any pair that shares a stone with another pair
                        // rejects the whole combination.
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
                            // Once one pair fails check_support, stsup stays false and the later
                            // pairs are not checked, so that combination can never be chosen.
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

                            // The comparison is strict, so on a tie the first combination in loop
                            // order is kept.
                            if(stsup & n_connected > sco) { sco = n_connected;
                                northCorner[0] = j0; northCorner[1] = j1; northCorner[2] = j2; northCorner[3] = j3;

                            }
                        }
                    }
                }
            }
        }

        // The result holds indices into NBC_P_list, not stone numbers. place_blocks_1 reads such
        // indices from sol[0..3].
        return northCorner;
    }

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
            // Both stones are moved to the origin first, so the quadrant moves below are absolute.
            // jR is then shifted by the negated saved offset. For example, with jL at (4,2) and jR
            // at (5,2), distX is -1, and block 0 ends with jL at (-3,-3) and jR at (-2,-3).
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
            // Only stones 12..28 that are not in a placed pair are sent back. Stones 0..11 keep
            // their positions.
            if (!placed_stones.contains(js)) {
                ST.S[js].back();
            }
        }

        G.getCubes(L.n, L.C );
        ST.getCubes(L.n, L.C, 1,0);

        Log.d("MyActivity", "place blocks DONE , part " +part);

    }




    /**
     * Places the first 16 variants of task tasknr, sorts the stones by height, mirrors the lifted
     * ones and finds the stone at (6,4).
     */
    public void test_place_stones(){
        Log.d("MyActivity", "test place stones");
        int js, jc, jb, varInd;
        i1 = 0; i2 = 0;
        HashSet<Integer> st_nz = new HashSet<Integer>();
        HashSet<Integer> f2cube = new HashSet<Integer>();
        HashSet<Integer> neighL = new HashSet<Integer>();
        HashSet<Integer> set = new HashSet<Integer>();
        HashSet<Integer> lap = new HashSet<Integer>();
        HashSet<Integer> inn = new HashSet<Integer>();
        P2D P; P = new P2D();
        P3Dint P3, P3V, P3R;   P3 = new P3Dint(); P3V = new P3Dint(); P3R = new P3Dint();
        P3Dint[] p3 = new P3Dint[15];
        ArrayList<P2D> P2_list = new ArrayList<P2D>();
        ArrayList<P3Dint> P3_List = new ArrayList<P3Dint>();
        int[]             sol;
        dat_saving sdat = new dat_saving();

        for ( jb = 0; jb < 15; jb++) p3[jb]=new P3Dint();

        sol = LS.get(tasknr).solu;

        st = "";
        String str_test = "";
        for (js = 0; js < 16; js++) {
            varInd = sol[js];
            this.is = ST.place_variant(varInd);
            str_test+= "  ,  " + varInd;
        }

        int nh = 0;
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
                    // flag is a field, so this loop overwrites whatever another method left in it.
                    ST.S[js].move(6,  0, -1);
                    nh++;
                }
                if(!flag) {
                    set.clear();
                    for( jc = 0  ; jc < 5; jc++){
                        if(ST.S[js].C[jc].z > 0) set.add(jc);
                    }
                    // A stone with at least one cube at z <= 0 moves left. A stone whose five
                    // cubes are all above 0 is sent back.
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
            if(ST.S[js].O.x > 0){
            int dx = ST.S[js].O.x;
            int dxs = -2 * dx;
            int dz = -2 * (ST.S[js].O.z - 1);
            ST.S[js].sturn(2); ST.S[js].sturn(2);
            // For example, O.x = 7 and O.z = 3 give a move of (-3, 0, -4).
            ST.S[js].move(dxs + 11, 0, dz);

            }
        }

        for (jc = 0; jc < 29; jc++){
            if(ST.S[jc].v > -1 & ST.S[jc].O.x > 0) {
                ST.S[jc].N1   =  (HashSet<Integer>) ST.get_neighbors_set(jc);
                ST.S[jc].conn = true;
            }
        }

        // find the stone covering cell (6,4)
        for (js = 0; js < 29; js++) {
            // The break leaves only the inner loop, so the highest-numbered stone covering the
            // cell wins. If no stone covers it, istone and dist keep their previous values.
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
     * Returns variant triples (v of the pair stones, then v of a touching stone). Compared with
     * test_place_stones, this uses 25 variants, lifts at height 4 and moves by -5.
     */
    public ArrayList place_stones_in_two_parts(int tasknr){
        Log.d("MyActivity", "GAMES  place_stones_in_two_parts startet, tasknr " +tasknr);
        int js, jc, jb, jo, varInd;
        int stone, ind, nn, v, vn, vnn;
        i1 = 0; i2 = 0;
        HashSet<Integer> st_nz = new HashSet<Integer>();
        HashSet<Integer> f2cube = new HashSet<Integer>();
        HashSet<Integer> neigh = new HashSet<Integer>();
        HashSet<Integer> set = new HashSet<Integer>();
        HashSet<Integer> lap = new HashSet<Integer>();
        HashSet<Integer> inn = new HashSet<Integer>();
        P2D P; P = new P2D();
        P2D P2;
        P3Dint P3, P3V, P3R;   P3 = new P3Dint(); P3V = new P3Dint(); P3R = new P3Dint();
        P3Dint[] p3 = new P3Dint[15];
        ArrayList<P2D> P2_list = new ArrayList<P2D>();
        ArrayList<P3Dint> P3_List = new ArrayList<P3Dint>();
        int[]             sol;
        dat_saving sdat = new dat_saving();

        for ( jb = 0; jb < 15; jb++) p3[jb]=new P3Dint();

        sol = LS.get(tasknr).solu;

        st = "";
        String str_test = "";
        for (js = 0; js < 25; js++) {
            varInd = sol[js];
            this.is = ST.place_variant(varInd);
            str_test+= "  ,  " + varInd;
        }
        Log.d("MyActivity", " TASK " + tasknr + " S" +sdat.istone +"  " + str_test   );

        // inside and gew are reset on every placed stone before the height sort reads their cubes.
        for( jo = 0; jo < 29; jo++){
            if (ST.S[jo].v > -1) {
                ST.inside(jo);
                ST.S[jo].gew = false;
            }
        }



        int nh = 0;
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
                    nh++;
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
            ST.S[js].move(dxs + 11, 0, dz + 1 );

            }
        }

        for (jc = 0; jc < 29; jc++){
            if(ST.S[jc].v > -1 & ST.S[jc].O.x > 0) {
                ST.S[jc].N1   =  (HashSet<Integer>) ST.get_neighbors_set(jc);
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
        for (stone = 0; stone < 29; stone++) {
            // This needs istone to have been set here or earlier. While it is still -1, the array
            // index is out of range. Two passes are used: the first sizes NA, and the second fills
            // it in ascending stone order.
            if (ST.S[istone].N1.contains(stone))
                cn++;
        }

        // If istone has no neighbours, NA and P2_list stay empty and the returned list is empty.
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
            // Every stone except istone and its direct neighbours is sent back.
            if ((ST.S[istone].N1.contains(k) == false) & (k != istone)) ST.S[k].back();
        }

        play = true;

        // for each pair (istone, neighbour) collect the variants of every stone touching either of them
        for (ind = 0; ind < P2_list.size(); ind++) {
            P2 = new P2D(); P2 = P2_list.get(ind);
            stone = P2.x;  i1 = P2.y;
            // neigh is the union of both stones' neighbour sets. The pair itself is excluded
            // below, so one third stone can appear once for each pair it touches.
            neigh.clear();  neigh.addAll(ST.S[stone].N1);  neigh.addAll(ST.S[i1].N1);
            for (nn = 0; nn < 29; nn++) {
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


    public void start_next_task_5()   {
                // LS must be non-empty, because Random.nextInt throws on a bound of 0.
                tasknr = rand.nextInt(LS.size());
    }



    public void start_next_task_4() {
        int j;


        Log.d("MyActivity", " start_next_task LS " + LS.size() +" vars "+ST.L1.size() );
            L.create_quads(10,  6, 1);
            P4D field_block = new P4D(0,0,0,0);

            G.getCubes(L.n, L.C);
            G.set_drawing_type  (6);

            ST.getCubes(L.n, L.C, 1, 0);

            tasknr = rand.nextInt(LS.size());

            Log.d("MyActivity", " FOUR , vars " + ST.L1.size() +" solutions " + LS.size()+ " tasknr " + tasknr  );

            // Stones, cell flags and count are reset before placing, so the previous task leaves
            // no occupancy. CL must hold at least 145 cells.
            ST.back();
            ST.S[25].back();

            sol = LS.get(tasknr).solu;
            Log.d("MyActivity", " sol[0] "+ sol[0] + " vars " + ST.L1.size()   );

            for (j = 0; j < 145; j++) ST.CL[j].stone = false;
            ST.count = 0;

            for(j = 0; j < 12; j++) {
                // Only the first 12 variants of the solution are placed.
                ST.place_variant(sol[j]);
            }
            ST.get_placed_variants();

            update_colors();

    }

    /**
     * Builds every ascending 3-combination of the members of set that lie in 0..11, each prefixed
     * by stone. Other members are ignored. For example, {2,5,7,9} gives 4 entries, and fewer than
     * 3 members give an empty list.
     */
    public ArrayList  get_sets_h_4(int stone, HashSet<Integer> set){
        ArrayList<P4D> P4L = new ArrayList<P4D>();
        int size = set.size();
        P4D P4 = new P4D(0,0,0,0);

        int NN = 12;
        int ind = 0;
        boolean[] stones = new boolean[NN];
        int[] ind_list = new int[NN];
        int js,i1,i2,i3;

        for(js = 0; js < NN; js++) stones[js] = false;
        for(js = 0; js < NN; js++) if(set.contains(js) ) stones[js] = true;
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
     * Same as get_sets_h_4 but with pairs. For example, {1,4,6} gives (s,1,4), (s,1,6) and
     * (s,4,6).
     */
    public ArrayList  get_all_sets(int stone, HashSet<Integer> set){
        ArrayList<P3D_1> P3L = new ArrayList<P3D_1>();
        int size = set.size();
        P3D_1 P3 = new P3D_1(0,0,0);

        int NN = 12;
        int ind = 0;
        boolean[] stones = new boolean[NN];
        int[] ind_list = new int[NN];
        int js,i1,i2;

        for(js = 0; js < NN; js++) stones[js] = false;
        for(js = 0; js < NN; js++) if(set.contains(js) ) stones[js] = true;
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
     * Gives stones 0..11 a colour 0..4 equal to the height each is stacked to, then flattens them
     * and fixes four colours.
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

        // Each attempt raises every uncoloured stone, in a new shuffled order, until
        // get_neighbors_list is empty. Attempts stop early once the highest stone reaches z = 4.
        for(jp = 0; jp < 10; jp++){ // cycle attempts to get 4
            st = "";

            Collections.shuffle(stones);
            for(js = 0 ; js < 12; js++) {
                stone = stones.get(js);
                st += " , " + stone;
                if(ST.S[stone].col == -1) {

                      // The loop ends only when get_neighbors_list returns no entries for the
                      // stone at its current height.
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

            for(js_0 = 0 ; js_0 < 12; js_0++) {
                // Heights are reset after every attempt, including the last, so the final layout
                // is rebuilt below.
                if (ST.S[js_0].col == -1) ST.S[js_0].move(0, 0, -ST.S[js_0].O.z);
            }

            if(max_z == 4) break;

        }

        // lift the still uncoloured stones once more and colour every stone by its height
        for(js_0 = 0 ; js_0 < 12; js_0++) {
            // This uses the last shuffled order and the last jp, which is either the attempt that
            // broke or 10.
            stone = stones.get(js_0);
            if(ST.S[stone].col == -1) {
                while (ST.get_neighbors_list(1, jp, j_in, stone).size() > 0) {
                    ST.S[stone].move(0, 0, 1);
                    j_in += 1;
                }
            }
            // A stone left above z = 4 keeps col -1.
            if(ST.S[stone].O.z == 0) ST.S[stone].col = 0;
            if(ST.S[stone].O.z == 1) ST.S[stone].col = 1;
            if(ST.S[stone].O.z == 2) ST.S[stone].col = 2;
            if(ST.S[stone].O.z == 3) ST.S[stone].col = 3;
            if(ST.S[stone].O.z == 4) ST.S[stone].col = 4;
        }




        for(n1 = 0; n1 < 12; n1++){
            // Colours are taken from height first, then every stone is put back on z = 0.
            ST.S[n1].move(0,0,-ST.S[n1].O.z);
        }

        for(n1 = 0; n1 < 12; n1++){
            ST.S[n1].get_cols();
        }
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

        // get_cols runs again so that the fixed colours above take effect.
        for(n1 = 0; n1 < 12; n1++){
            ST.S[n1].get_cols();
        }

    }


}
