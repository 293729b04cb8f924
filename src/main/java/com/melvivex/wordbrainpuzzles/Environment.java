/*
 * Holds game-wide settings and live game state as static fields that the activity, the adapters
 * and the word grid read and write directly. Because they are static, their values outlive any one
 * activity instance in a process, which is why Player resets the selection fields and backLock
 * before each start.
 */
package com.melvivex.wordbrainpuzzles;

import android.graphics.Typeface;
import android.view.animation.Animation;

/**
 * Game-wide settings and state shared by the activity, the adapters and the word grid.
 */
public class Environment {
    public static final String PAC_NAME = "com.melvivex.wordbrainpuzzles";

    // in-app products: hints and ad removal
    public static final int BUY_HINT = 1001;
    public static final String PAC1 = "pac1";
    public static final String PAC2 = "pac2";
    public static final String PAC3 = "pac3";
    public static final String PAC4 = "pac4";
    public static final String PAC5 = "pac5";
    public static final int inAppHintCount = 6;
    public static final int inAppHint1 = 5;
    public static final int inAppHint2 = 0;
    public static final int inAppHint3 = 10;
    public static final int inAppHint4 = 30;
    public static final int inAppHint5 = 80;
    public static final int inAppHint6 = 200;
    /**
     * PlayTest expects exactly this many extra hints after a pack's last level is solved.
     */
    public static final int hintGain = 5;

    // delays in milliseconds
    public static final int finishDelay = 1000;
    /**
     * PlayTest waits finishDelay before the info screen appears, then infoDelay more before the
     * next level loads.
     */
    public static final int infoDelay = 2000;

    public static final int drawableCount = 10;
    public static final int levelLetterCount = 13;
    public static final int alphaValue = 230;
    // no font is loaded: the default one is used
    public static Typeface tf;

    public static int[] drawables, drawablesOval;
    public static Animation shakeAnimation, scaleAnimation;
    public static int heightInPixels, widthInPixels, gridSize;
    public static int labelsColumnCount, labelsGridWidth, labelsGridHeight;
    public static double screenRatio;

    public static String[] masterNames;
    public static int[] masterPoints;
    public static XMaster[] XMasters;

    /**
     * The last-enabled pair marks the furthest unlocked pack and level, and rows past it refuse
     * taps; solving the newest level moves lastEnabledLevel forward by one.
     */
    public static int selectedMaster, selectedLevel, lastEnabledMaster, lastEnabledLevel;
    public static int gameScore, hintCount;
    /**
     * Player clears backLock before each start so that a value left by an earlier run does not
     * carry over.
     */
    public static boolean mute, backLock, prevSolved, gameCompleted;
}
