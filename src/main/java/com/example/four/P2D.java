/*
 * A mutable, serializable integer point that Polygon and Pol use for screen corners.
 */
package com.example.four;

import java.io.Serializable;

public class P2D implements Serializable {
    private static final long serialVersionUID = 1L;
    public int x, y;

    public P2D() {
    }
}
