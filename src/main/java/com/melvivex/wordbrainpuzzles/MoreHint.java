/*
 * Kinds of extra-hint reward; THIS_APP flags the one-time store-visit reward.
 */
package com.melvivex.wordbrainpuzzles;

public enum MoreHint {
    THIS_APP,
    FB_DOWNLOAD,
    VOICE_CHANGE,
    VIDEO_DOWNLOAD,
    CLICK_ADS
}
