/*
 * Turns a list of App entries into rows of the more-apps dialog, filling each row's name and icon
 * from the item at its position. A tap on a row calls goToApp on the hosting activity with that
 * app's package name. The click handler casts the context, so the context given at construction
 * must be an XMainActivity.
 */
package com.melvivex.wordbrainpuzzles.api.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivex.wordbrainpuzzles.R;
import com.melvivex.wordbrainpuzzles.XMainActivity;
import com.melvivex.wordbrainpuzzles.api.model.App;
import com.melvivex.wordbrainpuzzles.api.utils.ImageUtils;

import java.util.List;

/**
 * Rows of the more-apps dialog: each app's icon and name; a tap opens its store page.
 */
public class CustomListAdapterDialog extends ArrayAdapter<App> {
    private final Context context;

    public CustomListAdapterDialog(Context context, List<App> apps) {
        super(context, R.layout.more_app_item, apps);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place; its listener is replaced rather than added, so
        // reuse never stacks click handlers.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.more_app_item, parent, false);
        // The item is final because the anonymous listener captures it, which binds each tap to
        // this position's app.
        final App app = getItem(position);
        ((TextView) row.findViewById(R.id.app_name)).setText(app.getName());
        ImageUtils.loadImage(context, app.getIcon(), (ImageView) row.findViewById(R.id.app_icon), false);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((XMainActivity) context).goToApp(app.getPackageName());
            }
        });
        return row;
    }
}
