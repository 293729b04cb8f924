package com.melvivex.wordbrainpuzzles;

import android.graphics.Bitmap;

/**
 * Cross-promotion shown by the end promo dialog. Its pictures and app name came from an ad
 * service, which is not part of this app: nothing fills them here.
 */
public class AdManager {
    public static Bitmap promoteMain, promoteYes, promoteNo;
    public static String appStoreURI = "market://details?id=";
    public static String promoteAppName = "";
}
