package com.example.four;

/**
 * A dancing-links node. Column headers use size; row nodes carry the row index in applicationData.
 */
public class Node {
    Node left, right, up, down, column;
    int size;
    public int applicationData = -1;

    Node() {
        left = right = up = down = column = this;
    }
}
