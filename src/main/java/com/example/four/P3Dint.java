/*
 * A mutable, serializable integer 3D point, used by Stones for picks and decoded cells.
 */
package com.example.four;

import java.io.Serializable;

public class P3Dint implements Serializable {
    private static final long serialVersionUID = 1L;
    public int x, y, z;

    public P3Dint() {
    }
}
