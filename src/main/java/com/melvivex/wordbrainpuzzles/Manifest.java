/*
 * Holds the app's C2D_MESSAGE permission name as a single string constant.
 */
package com.melvivex.wordbrainpuzzles;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melvivex.wordbrainpuzzles.permission.C2D_MESSAGE";
    }
}
