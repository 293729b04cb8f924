/*
 * Checks two things under Robolectric: that starting the main activity loads every level pack and
 * shows the start menu, and that a level file with blank lines still parses. The second test
 * writes a zip with an assets entry and points a new AssetManager at it. It then gives XMaster a
 * context wrapper that returns that manager, so readLevelsFromFile reads the test text instead of
 * the app's own assets.
 */
package com.melvivex.wordbrainpuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class XMainActivityTest {
    /**
     * Each test gets a fresh folder that JUnit deletes afterwards, so the zip never outlives its
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startShowsMenuWithAllPacksLoaded() {
        // setup() drives the activity through create, start and resume, so the loading and view
        // state asserted below are in place.
        XMainActivity activity = Robolectric.buildActivity(XMainActivity.class).setup().get();
        // Environment.XMasters is static; the test expects exactly 20 packs, each with at least
        // two levels and every level with at least one word.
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

    @Test
    public void levelFileWithBlankLinesLoads() throws Exception {
        File apk = folder.newFile("levels.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Entries under assets/ in the zip are what the AssetManager serves by bare name, so
            // this one is read as blank.txt.
            zip.putNextEntry(new ZipEntry("assets/blank.txt"));
            zip.write("2\n1\n0\n\nAB\nCD\n11\n22\nAB\nCD\n-\n\n".getBytes(StandardCharsets.UTF_8));
        }
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Only getAssets is overridden; every other call goes to the Robolectric application.
        XMaster master = new XMaster(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        }, 30);
        master.readLevelsFromFile("blank.txt");
        assertEquals(Arrays.asList("AB", "CD"), master.XLevels[0].words);
        // solution holds chars, so the expected value is the character '2', not the number.
        assertEquals('2', master.XLevels[0].solution[1][0]);
    }
}
