/*
 * A mutable point with double coordinates, which Seit uses for face corners.
 */
package com.example.four;

public class P3D {
    public double x, y, z;

    public P3D() {
    }
}
