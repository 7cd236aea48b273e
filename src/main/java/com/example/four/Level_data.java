/*
 * Serializable holder for up to ten integer 3D points, filled in order by add.
 */
package com.example.four;

import java.io.Serializable;

public class Level_data implements Serializable {
      public P3Dint P[];
private static final String TAG = "MyActivity";
      int n = -1;

    public Level_data() {
         P = new P3Dint[10];

        for (int j1 = 0; j1 < 10; j1++) {
            P[j1] = new P3Dint();
        }
    }

    /**
     * Advances n on every call but stores only the first ten points; later points are dropped.
     */
    public void add(int x,int y,int z) {
          n++;

          if (n < 10) {
              P[n].x = x;
              P[n].y = y;
              P[n].z = z;
          }
      }

}
