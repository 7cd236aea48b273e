package com.example.four;

import java.io.Serializable;

/**
 * One solution: the L1 variant indices of its stones.
 */
public class solution_new implements Serializable {
    private static final long serialVersionUID = 1L;
    public int[] solu;

    public solution_new(int[] solu) {
        this.solu = solu.clone();
    }
}
