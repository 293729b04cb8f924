/*
 * Drives three menu tools through Robolectric shadows: the sound toggle, the how-to-play pager and
 * the download manager helper. The sound test checks the mute flag, the button's icon, the saved
 * choice, and that the sound pool played no tracing sounds while muted. The pager test steps
 * through three pages with the arrow views, and an arrow hides at the end it points to. The
 * download test inspects the requests queued on DownloadManager, the file names they get, and the
 * toasts shown on queueing and on each completion broadcast.
 */
package com.melvivex.wordbrainpuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvivex.wordbrainpuzzles.api.utils.ApplicationDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sound toggle, how-to-play pager and the download manager. */
@RunWith(RobolectricTestRunner.class)
public class MenuToolsTest {
    static int imageOf(View view) {
        // Reports which drawable resource the view's image was created from; it throws
        // ClassCastException if the view is not an ImageView.
        return shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundToggleMutesSavesAndSilencesTracing() {
        Player p = new Player();
        // Tapping view 1 from a fresh start mutes: the flag, the icon and the saved choice 1 must
        // all agree.
        p.tap(1);
        assertTrue(Environment.mute);
        assertEquals(R.drawable.mute, imageOf(p.activity.soundView));
        assertEquals(1, p.activity.getMuteChoise());
        p.openLevel(0, 0);
        p.solveLevel();
        // The sound pool is checked for the selection and correct-word sounds, proving that
        // tracing while muted plays neither.
        assertFalse(shadowOf(p.activity.pool).wasResourcePlayed(R.raw.select));
        assertFalse(shadowOf(p.activity.pool).wasResourcePlayed(R.raw.correct_sound));
        // Both delays run out so the finish sequence completes before the menu is reopened
        // directly.
        p.wait(Environment.finishDelay);
        p.wait(Environment.infoDelay);
        p.activity.openMenuView();
        p.tap(1);
        assertFalse(Environment.mute);
        assertEquals(R.drawable.volume, imageOf(p.activity.soundView));
        assertEquals(0, p.activity.getMuteChoise());
    }

    @Test
    public void howToPagerShowsThreePicturesAndHidesArrowsAtTheEnds() {
        Player p = new Player();
        p.tap(2);
        // Pending main-looper work runs so that the dialog and pager are shown before they are
        // inspected.
        p.wait(0);
        assertTrue(p.activity.howToDialog.isShowing());
        assertEquals(3, p.activity.pager.getAdapter().getCount());
        // On page 0 the left arrow is hidden; one step right shows it, and reaching page 2 hides
        // the right arrow.
        assertEquals(View.INVISIBLE, p.activity.leftView.getVisibility());
        Player.tap(p.activity.rightView);
        assertEquals(1, p.activity.pager.getCurrentItem());
        assertEquals(View.VISIBLE, p.activity.leftView.getVisibility());
        Player.tap(p.activity.rightView);
        assertEquals(2, p.activity.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, p.activity.rightView.getVisibility());
        Player.tap(p.activity.leftView);
        assertEquals(1, p.activity.pager.getCurrentItem());
        assertEquals(View.VISIBLE, p.activity.rightView.getVisibility());
        boolean firstPicture = false;
        // The first picture is searched for among the pager's created child pages instead of by
        // position, since the current page is 1 at this point.
        for (int i = 0; i < p.activity.pager.getChildCount(); i++) {
            View image = p.activity.pager.getChildAt(i).findViewById(R.id.item_image);
            firstPicture |= shadowOf(image.getBackground()).getCreatedFromResId() == R.drawable.howto1;
        }
        assertTrue(firstPicture);
        p.activity.howToDialog.dismiss();
        p.openLevel(0, 0);
        // View 102 on the game screen reopens the same dialog, which starts again at page 0
        // instead of keeping the last page shown.
        p.tap(102);
        assertTrue(p.activity.howToDialog.isShowing());
        assertEquals(0, p.activity.pager.getCurrentItem());
    }

    @Test
    public void downloadIsQueuedToDownloadAllAndToastsStartAndCompletion() {
        Player p = new Player();
        // The type "MUSIC" gives an .mp3 name and "video" gives .mp4, both under a DownloadAll
        // folder; the test passes the two types in different letter case.
        ApplicationDownloadManager.getInstance(p.activity).download("http://127.0.0.1/song", "Song", "MUSIC");
        DownloadManager manager = (DownloadManager) p.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/DownloadAll/Song.mp3"));
        assertEquals("Song download started", ShadowToast.getTextOfLatestToast());
        ApplicationDownloadManager.getInstance(p.activity).download("http://127.0.0.1/clip", "Clip", "video");
        assertTrue(shadowOf(shadowOf(manager).getRequest(1)).getDestination().getPath().endsWith("/DownloadAll/Clip.mp4"));
        // The count is taken first so the completion broadcast can be shown to add exactly one
        // toast.
        int toasts = ShadowToast.shownToastCount();
        p.activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        p.wait(0);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Song download complete", ShadowToast.getTextOfLatestToast());
        p.activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(shadowOf(manager).getRequest(1)).getId()));
        p.wait(0);
        assertEquals("Clip download complete", ShadowToast.getTextOfLatestToast());
        // Once both queued downloads have completed, no receiver for the completion action remains
        // registered on the application.
        assertFalse(shadowOf(p.activity.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }
}
