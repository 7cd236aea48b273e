package com.example.four;

/**
 * The four corners of one cube face on the screen.
 */
public class Pol {
    public P2D[] e = new P2D[4];

    public Pol() {
        for (int j = 0; j < 4; j++) e[j] = new P2D();
    }
}
