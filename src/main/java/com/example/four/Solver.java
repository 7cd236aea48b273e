/*
 * Builds a circular four-way linked matrix from the variant list and searches it recursively,
 * depth first. The constructor links the headers and rows once. Then solve calls search, which
 * covers a column, tries each of its rows, recurses and uncovers in reverse order, so every link
 * returns to its earlier state. rows is the stack of chosen rows shared by all levels of
 * recursion. Each complete cover passes a copy of it to every listener, and a listener returning
 * true sets stop, which ends the row loops as the recursion unwinds.
 */
package com.example.four;

import java.util.ArrayList;

/**
 * Exact cover by dancing links (Knuth's Algorithm X). Rows are the variants ST.L1, primary
 * columns the level cells 0..n (each covered exactly once), secondary columns the 29 stones
 * (each used at most once).
 */
public class Solver {
    private Node root;
    private ArrayList<SolutionListener> listeners = new ArrayList<SolutionListener>();
    private ArrayList<Node> rows = new ArrayList<Node>();
    private int loop = 0;
    private boolean stop = false;

    public Solver(int count, int n, Stones ST, boolean flag) {
        // The count argument is ignored, and one row is built for each entry of ST.L1.
        count = ST.L1.size();
        root = new Node();
        // Columns 0..n are level cells and n+1..n+29 are stones, so n = 59 gives 60 primary and 29
        // secondary headers.
        Node[] col = new Node[n + 1 + 29];
        for (int c = 0; c < col.length; c++) {
            col[c] = new Node();
            if (c <= n) {          // primary: linked into the header list
                col[c].right = root;
                col[c].left = root.left;
                root.left.right = col[c];
                root.left = col[c];
            }
        }
        int[] cs = new int[6];
        for (int r = 0; r < count; r++) {
            dat_saving v = ST.L1.get(r);
            for (int k = 0; k < 5; k++) cs[k] = v.VP[k];
            // The sixth node goes to the stone's column; for example, istone 3 with n = 59 gives
            // column 63.
            cs[5] = n + 1 + v.istone;
            Node first = null;
            for (int k = 0; k < 6; k++) {
                Node c = col[cs[k]];
                Node x = new Node();
                x.applicationData = r;
                x.column = c;
                x.down = c;
                x.up = c.up;
                c.up.down = x;
                c.up = x;
                c.size++;
                // Each later node is inserted left of the first, so the row ring keeps the
                // insertion order.
                if (first == null) {
                    first = x;
                } else {
                    x.right = first;
                    x.left = first.left;
                    first.left.right = x;
                    first.left = x;
                }
            }
        }
    }

    public void addSolutionListener(SolutionListener l) {
        listeners.add(l);
    }

    public void solve(int k, int n, int count, long t0) {
        stop = false;
        if (root.right != root) search();   // an empty level has nothing to report
    }

    private void search() {
        if (root.right == root) {
            loop++;
            for (SolutionListener l : listeners) {
                if (l.solutionFound(loop, new ArrayList<Node>(rows))) stop = true;
            }
            return;
        }
        // Picks the live column with the fewest rows, taking the first on a tie, which keeps
        // branching small.
        Node c = root.right;
        for (Node j = c.right; j != root; j = j.right) {
            if (j.size < c.size) c = j;
        }
        if (c.size == 0) return;
        cover(c);
        for (Node r = c.down; r != c && !stop; r = r.down) {
            rows.add(r);
            for (Node j = r.right; j != r; j = j.right) cover(j.column);
            search();
            // Uncovering walks left, the reverse of the covering order, and that order is needed
            // to restore the links exactly.
            for (Node j = r.left; j != r; j = j.left) uncover(j.column);
            rows.remove(rows.size() - 1);
        }
        uncover(c);
    }

    private void cover(Node c) {
        c.right.left = c.left;
        c.left.right = c.right;
        for (Node i = c.down; i != c; i = i.down) {
            for (Node j = i.right; j != i; j = j.right) {
                j.down.up = j.up;
                j.up.down = j.down;
                j.column.size--;
            }
        }
    }

    private void uncover(Node c) {
        for (Node i = c.up; i != c; i = i.up) {
            for (Node j = i.left; j != i; j = j.left) {
                j.column.size++;
                j.down.up = j;
                j.up.down = j;
            }
        }
        c.right.left = c;
        c.left.right = c;
    }

    public void finalize() {
        root = null;
        rows = null;
        listeners = null;
    }
}
