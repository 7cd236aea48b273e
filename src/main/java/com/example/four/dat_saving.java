package com.example.four;

import java.io.Serializable;

/**
 * One placement of stone istone in the level: cube k of the stone goes to cell VP[k].
 */
public class dat_saving implements Serializable {
    private static final long serialVersionUID = 1L;
    public int istone;
    public int[] VP = new int[5];

    public dat_saving() {
    }
}
