package com.example.four;

import java.util.List;

public interface SolutionListener {
    /**
     * solutionNodes holds one Node per chosen row; returning true stops the search.
     */
    boolean solutionFound(int loop, List solutionNodes);
}
