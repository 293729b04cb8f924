package com.melvivex.wordbrainpuzzles;

/**
 * One row of the hint shop: its name, its price or action, the hints it gives and a note.
 */
public class HintPackage {
    public String hintName, hintCost, note;
    public int hintCount;

    public HintPackage(String hintName, String hintCost, int hintCount, String note) {
        this.hintName = hintName;
        this.hintCost = hintCost;
        this.hintCount = hintCount;
        this.note = note;
    }
}
