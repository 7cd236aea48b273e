/*
 * A plain holder of four integers that are set through its constructor.
 */
package com.example.four;

public class P4D {
    public int x, y, z, w;

    public P4D(int x, int y, int z, int w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
