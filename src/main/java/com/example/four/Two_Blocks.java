/*
 * A serializable record that pairs two integer points with a solu array; the constructor stores
 * the references it is given.
 */
package com.example.four;

import java.io.Serializable;

public class Two_Blocks implements Serializable {
    private static final long serialVersionUID = 1L;
    public P2D P0, P1;
    public int[] solu;

    public Two_Blocks(P2D P0, P2D P1, int[] solu) {
        this.P0 = P0;
        this.P1 = P1;
        this.solu = solu;
    }
}
