/*
 * Loads images into views through Picasso, with or without a colour placeholder and optional
 * fitting, and picks the drawable lookup that suits the running API level.
 */
package com.melvivex.wordbrainpuzzles.api.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.melvivex.wordbrainpuzzles.R;

public class ImageUtils {
    public static void loadImage(Context context, String imageUrl, ImageView imageView, boolean imageFit) {
        // A null context or view makes the call do nothing.
        if (context != null && imageView != null) {
            // An empty URL becomes null, because Picasso rejects an empty path but accepts null
            // and then shows only the placeholder.
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = null;
            }

            RequestCreator requestCreator = Picasso.with(context).load(imageUrl).placeholder(R.color.image_placeholder).error(R.color.image_placeholder);
            if (imageFit) {
                // fit() resizes the image to the view's measured bounds, so loading waits until
                // the view has been laid out.
                requestCreator.fit();
            }
            requestCreator.into(imageView);
        }
    }

    public static void loadImageWithoutPlaceHolder(Context context, String imageUrl, ImageView imageView, boolean imageFit) {
        if (context != null && imageView != null) {
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = null;
            }

            RequestCreator requestCreator = Picasso.with(context).load(imageUrl);
            if (imageFit) {
                requestCreator.fit();
            }
            requestCreator.into(imageView);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context mContext, int id) {
        Drawable mDrawable;
        // Context.getDrawable exists from Lollipop on; older devices fall back to the deprecated
        // Resources.getDrawable, which is why the annotations are needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDrawable = mContext.getDrawable(id);
        } else {
            mDrawable = mContext.getResources().getDrawable(id);
        }
        return mDrawable;
    }
}
