package com.example.four;

/**
 * The four corners of one cube face in grid coordinates.
 */
public class Seit {
    public P3D[] e = new P3D[4];

    public Seit() {
        for (int j = 0; j < 4; j++) e[j] = new P3D();
    }
}
