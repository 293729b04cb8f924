package com.melvivex.wordbrainpuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class XMainActivityTest {
    @Test
    public void startShowsMenuWithAllPacksLoaded() {
        XMainActivity activity = Robolectric.buildActivity(XMainActivity.class).setup().get();
        assertEquals(20, Environment.XMasters.length);
        for (XMaster master : Environment.XMasters) {
            assertTrue(master.levelCount >= 2);
            for (XLevel level : master.XLevels) assertTrue(level.words.size() > 0);
        }
        assertEquals("0", ((TextView) activity.findViewById(6)).getText().toString());
        assertEquals("10", ((TextView) activity.findViewById(8)).getText().toString());
        for (int id : new int[] {1, 2, 12}) assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(112).getVisibility());
        assertEquals(View.GONE, activity.findViewById(13).getVisibility());
    }
}
