package com.melvivex.wordbrainpuzzles.api.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.melvivex.wordbrainpuzzles.R;

import java.io.File;

public class ApplicationDownloadManager {
    private static ApplicationDownloadManager instance;

    private ApplicationDownloadManager() {

    }

    protected ApplicationDownloadManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The one instance works with the activity passed in last, so a recreated activity replaces
     * the old one.
     */
    public static synchronized ApplicationDownloadManager getInstance(Activity activity) {
        if (null == instance) {
            instance = new ApplicationDownloadManager(activity);
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Refusing clone keeps the single instance unique.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    private Activity activity;

    /**
     * This is putting the download in the download manager queue.
     */
    public void download(String URL, String title, String type) {
        String saveAddress;
        // Files go to DownloadAll on external storage. The name is the title plus .mp3 when type
        // is "music" (any case), otherwise .mp4.
        saveAddress = Environment.getExternalStorageDirectory() + File.separator + "DownloadAll" + File.separator;

        if (type.equalsIgnoreCase("music")) {
            saveAddress += (title + ".mp3");
        } else {
            saveAddress += (title + ".mp4");
        }
        Uri uri = Uri.parse("file://" + saveAddress);

        // Removes any earlier file at the destination before the new request is queued.
        File fileToDelete = new File(saveAddress);
        if (fileToDelete.exists()) {
            fileToDelete.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(URL));
        request.setTitle(title);
        request.setDescription("Downloading..");
        request.setDestinationUri(uri);

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);

        // Show the "Started" toast to the user.
        activity.runOnUiThread(new StartDownloadRunnable(title));

        // Register the BroadcastReceiver to get the System says "Complete !". It is registered on
        // the application, so it outlives the activity until its download completes.
        activity.getApplicationContext().registerReceiver(new DownloadCompleteReceiver(title, downloadId), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Shows the "download started" toast on the UI thread.
     */
    class StartDownloadRunnable implements Runnable {
        final String title;

        StartDownloadRunnable(final String title) {
            this.title = title;
        }

        @Override
        public void run() {
            Toast.makeText(activity, title + " " + activity.getString(R.string.start_download), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new receiver is registered for every download. It toasts only when its own download
     * completes, then unregisters itself.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        final String title;
        final long downloadId;

        DownloadCompleteReceiver(final String title, final long downloadId) {
            this.title = title;
            this.downloadId = downloadId;
        }

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                activity.getApplicationContext().unregisterReceiver(this);
                activity.runOnUiThread(new ToastCompleteRunnable());
            }
        }

        /**
         * This runnable class is made to manipulate the UI Thread from the inner BroadcastReceiver class.
         */
        class ToastCompleteRunnable implements Runnable {
            @Override
            public void run() {
                Toast.makeText(activity, title + " " + activity.getString(R.string.download_complete), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
