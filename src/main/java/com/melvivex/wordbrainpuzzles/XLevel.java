/*
 * Holds one puzzle level: a size-by-size letter grid and a same-sized solution grid, its word
 * list, points, hint count and solved flag, plus four hint arrays each sized by
 * Environment.levelLetterCount.
 */
package com.melvivex.wordbrainpuzzles;

import java.util.ArrayList;
import java.util.List;

public class XLevel {
    public int size, levelPoint, hintUsed;
    public boolean solved;
    public List<String> words;
    public char[][] grid, solution;
    public int[] hintLetters1, hintLetters2, hintLetters3, hintLetters4;

    public XLevel(int size) {
        this.size = size;
        words = new ArrayList<String>();
        grid = new char[size][size];
        solution = new char[size][size];
        hintUsed = 0;
        solved = false;

        hintLetters1 = new int[Environment.levelLetterCount];
        hintLetters2 = new int[Environment.levelLetterCount];
        hintLetters3 = new int[Environment.levelLetterCount];
        hintLetters4 = new int[Environment.levelLetterCount];
    }
}
