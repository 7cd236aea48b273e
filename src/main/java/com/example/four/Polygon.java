package com.example.four;

/**
 * A quadrilateral on the screen, corners p[0..3] in order (either winding).
 */
public class Polygon {
    public P2D[] p = new P2D[4];

    public Polygon() {
        for (int j = 0; j < 4; j++) p[j] = new P2D();
    }

    public void set_point(int i, int x, int y) {
        p[i].x = x;
        p[i].y = y;
    }

    /**
     * Even-odd crossing test for the point (x + dx, y + dy).
     */
    public boolean contains(int x, int y, int dx, int dy) {
        double px = x + dx, py = y + dy;
        boolean in = false;
        for (int i = 0, j = 3; i < 4; j = i++) {
            if ((p[i].y > py) != (p[j].y > py)) {
                double xc = p[i].x + (p[j].x - p[i].x) * (py - p[i].y) / (p[j].y - p[i].y);
                if (px < xc) in = !in;
            }
        }
        return in;
    }
}
