/*
 * Plays through the activity as a user would, using Player to seed saved progress, tap views by id
 * and trace words on the grid. It checks how the pack and level lists lock rows past the last
 * unlocked pair, and that a traced path counts only when it stays in one word's own cells. It also
 * checks what solving a level, a pack's last level and the final level saves and shows, how hints
 * are spent, where back leads from each mode, and that progress survives a restart. State is read
 * from static Environment fields because the activity keeps its game state there.
 */
package com.melvivex.wordbrainpuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Packs, levels, tracing, finishing, hints, back and saved progress, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    static String text(View row, int id) {
        // The id must name a TextView inside the row, or the cast throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is private storage, the same files the app reads and writes, so tests can seed
        // saved values before a start or check them afterwards.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    @Test
    public void packListShowsPacksAndLocksThosePastTheLastUnlocked() {
        // With progress saved at pack 1, row 2 lies past the last unlocked pack while rows 0 and 1
        // accept taps.
        Player p = new Player(1, 0);
        p.tap(12);
        ListAdapter packs = p.activity.masterView.getAdapter();
        assertEquals(20, packs.getCount());
        View row = packs.getView(0, null, p.activity.masterView);
        assertEquals("Kid", text(row, 204));
        assertEquals("Size: 2X2", text(row, 205));
        assertEquals("Points: 30", text(row, 207));
        // tapRow returns whether the row consumed the touch, so false shows that a locked row
        // ignored it and the mode stayed at 1.
        assertFalse(Player.tapRow(p.activity.masterView, 2));
        // An unlocked row's background carries no colour filter.
        assertNull(row.getBackground().getColorFilter());
        assertEquals(1, p.activity.modeID);
        assertTrue(Player.tapRow(p.activity.masterView, 1));
        assertEquals(2, p.activity.modeID);
        assertEquals("Animal", p.activity.masterText.getText().toString());
    }

    @Test
    public void levelListLocksLevelsAndEveryThirdOpeningAsksForAnAd() {
        Player p = new Player(0, 1);
        p.tap(12);
        Player.tapRow(p.activity.masterView, 0);
        View row = p.activity.levelView.getAdapter().getView(0, null, p.activity.levelView);
        assertEquals("Level 1", text(row, 204));
        // The status text has a trailing space, and the comparison is exact.
        assertEquals("Not solved. ", text(row, 205));
        assertFalse(Player.tapRow(p.activity.levelView, 2));
        assertNull(row.getBackground().getColorFilter());
        assertEquals(2, p.activity.modeID);
        assertTrue(Player.tapRow(p.activity.levelView, 1));
        assertEquals(3, p.activity.modeID);
        assertEquals(Environment.XMasters[0].XLevels[1], p.level());
        // Four grid children match the 2X2 size that pack 0's row shows.
        assertEquals(4, p.activity.gridRelative.getChildCount());
        // Nothing is logged under InterstitialAd for the first level opened; after back and a
        // second opening, one entry appears.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        p.activity.onBackPressed();
        Player.tapRow(p.activity.levelView, 0);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void aListedWordCountsOnlyThroughItsOwnCells() {
        // Progress at the last pack's last level unlocks every level, so any one can be opened.
        Player p = new Player(19, 2);
        // find a level where a word can be spelled with one cell of another word
        for (int m = 2; m < 20; m++)
            for (int l = 0; l < Environment.XMasters[m].levelCount; l++) {
                XLevel level = Environment.XMasters[m].XLevels[l];
                String word = level.words.get(0);
                List<int[]> cells = Player.path(level, word);
                // For each position of the first word's own path, this looks for a grid cell with
                // the same letter but a different solution mark. Swapping that cell in gives a
                // path that spells the word yet leaves the word's own cells.
                for (int i = 0; i < cells.size(); i++)
                    for (int r = 0; r < level.size; r++)
                        for (int c = 0; c < level.size; c++)
                            if (level.grid[r][c] == word.charAt(i)
                                    && level.solution[r][c] != level.solution[cells.get(0)[0]][cells.get(0)[1]]) {
                                p.openLevel(m, l);
                                List<int[]> mixed = new ArrayList<int[]>(cells);
                                mixed.set(i, new int[] {r, c});
                                // That mixed path must fill no label and shake the foreign cell.
                                p.trace(mixed);
                                assertEquals("", p.labelText());
                                Button shaken = p.activity.wordGrid.buttons[r][c];
                                assertEquals(Environment.shakeAnimation, shaken.getAnimation());
                                // A two-cell prefix of the word's own path also fills nothing, so
                                // a partial word is not accepted.
                                p.trace(cells.subList(0, 2));
                                assertEquals("", p.labelText());
                                p.trace(cells);
                                assertEquals(word, p.labelText());
                                // Accepting the word changes the tag of its first button to "2"
                                // and plays the correct-word sound.
                                assertEquals("2", p.activity.wordGrid.buttons[cells.get(0)[0]][cells.get(0)[1]].getTag());
                                assertTrue(shadowOf(p.activity.pool).wasResourcePlayed(R.raw.correct_sound));
                                return;
                            }
            }
        // This is reached only when no level has such a letter, so the test fails instead of
        // passing without checking anything.
        throw new AssertionError("no level shares a letter between its words");
    }

    @Test
    public void finishingALevelSavesItAndOpensTheNextWhileBackWaits() {
        Player p = new Player();
        p.openLevel(0, 0);
        p.solveLevel();
        assertTrue(Environment.XMasters[0].XLevels[0].solved);
        // A first solve saves the SOLVED0-0 key, adds 10 to the score and unlocks level 1.
        assertTrue(prefs("LEVEL").getBoolean("SOLVED0-0", false));
        assertEquals(10, Environment.gameScore);
        assertEquals(1, Environment.lastEnabledLevel);
        // A back press during the finish delay is ignored and the mode stays at 3.
        p.activity.onBackPressed();
        assertEquals(3, p.activity.modeID);
        p.wait(Environment.finishDelay);
        // After finishDelay the info screen names the next level and the score; after infoDelay
        // more, that level is loaded while the mode stays 3.
        assertEquals("Level 2", p.activity.infoLevelText.getText().toString());
        assertEquals("Score: 10", p.activity.infoScoreText.getText().toString());
        p.wait(Environment.infoDelay);
        assertEquals(3, p.activity.modeID);
        assertEquals(Environment.XMasters[0].XLevels[1], p.level());
    }

    @Test
    public void replayingASolvedLevelOnlyMovesOn() {
        // Seeding the solved key before the start makes this replay earn no score and leaves
        // lastEnabledLevel at the seeded 1.
        prefs("LEVEL").edit().putBoolean("SOLVED0-0", true).commit();
        Player p = new Player(0, 1);
        p.openLevel(0, 0);
        p.solveLevel();
        assertEquals(0, Environment.gameScore);
        assertEquals(1, Environment.lastEnabledLevel);
        p.wait(Environment.finishDelay);
        p.wait(Environment.infoDelay);
        assertEquals(Environment.XMasters[0].XLevels[1], p.level());
    }

    @Test
    public void lastLevelOfAPackGivesBonusHintsAndOpensTheNextPack() {
        // With progress at pack 0 level 2, pack 1 stays locked until that level is solved.
        Player p = new Player(0, 2);
        p.tap(12);
        assertFalse(Player.tapRow(p.activity.masterView, 1));
        p.openLevel(0, 2);
        p.solveLevel();
        // A fresh start holds 10 hints, so solving the pack's last level should leave 10 plus
        // hintGain, with pack 1 level 0 unlocked.
        assertEquals(10 + Environment.hintGain, Environment.hintCount);
        assertEquals(1, Environment.lastEnabledMaster);
        assertEquals(0, Environment.lastEnabledLevel);
        p.wait(Environment.finishDelay);
        // The pack-completed mode shows the bonus text, and view 504 moves on to pack 1's first
        // level in mode 3.
        assertEquals(5, p.activity.modeID);
        assertEquals("+" + Environment.hintGain + " bonus hints", p.activity.nextInfoBonusText.getText().toString());
        p.tap(504);
        assertEquals(3, p.activity.modeID);
        assertEquals(Environment.XMasters[1].XLevels[0], p.level());
        // The new level's buttons have no coordinates until layout runs, and trace aims at button
        // centres.
        p.layout();
        p.solveLevel();
        p.wait(Environment.finishDelay);
        // Solving pack 1's first level then shows the pack picture with no colour filter.
        assertNull(p.activity.infoMasterView.getDrawable().getColorFilter());
    }

    @Test
    public void lastLevelOfTheLastPackCompletesTheGame() {
        Player p = new Player(19, 2);
        p.openLevel(19, 2);
        p.solveLevel();
        p.wait(Environment.finishDelay);
        // The final level shows the completion text and, after infoDelay, returns to mode 0.
        assertEquals("Game completed", p.activity.infoLevelText.getText().toString());
        p.wait(Environment.infoDelay);
        assertEquals(0, p.activity.modeID);
    }

    @Test
    public void hintShowsTheNextLetterOfEachWordInTurnAndCostsOne() {
        Player p = new Player(2, 0);
        p.openLevel(2, 0);
        List<String> words = p.level().words;
        // Each hint tap reveals the next letter of the next word in turn: first the initial of
        // word 0, then the initial of word 1. Two taps take the count from 10 to 8, which is saved
        // under HINT and shown on the button.
        p.tap(105);
        assertEquals(words.get(0).substring(0, 1), p.labelText());
        p.tap(105);
        assertEquals(words.get(0).substring(0, 1) + words.get(1).substring(0, 1), p.labelText());
        assertEquals(8, Environment.hintCount);
        assertEquals(8, prefs("GAME").getInt("HINT", 0));
        assertEquals("Hint (8)", p.activity.hintButton.getText().toString());
    }

    @Test
    public void hintDoesNothingWithNoHintsLeft() {
        // The GAME file is seeded with FIRST 1 and HINT 0 so that the start holds no hints, and a
        // hint tap then changes nothing.
        prefs("GAME").edit().putInt("FIRST", 1).putInt("HINT", 0).commit();
        Player p = new Player();
        p.openLevel(0, 0);
        p.tap(105);
        assertEquals("", p.labelText());
        assertEquals(0, Environment.hintCount);
    }

    @Test
    public void backGoesFromGameToLevelsToPacksToMenuAndFromPackCompletedToPacks() {
        // Back from a game gives mode 2, and view 16 steps to 1 and then 0. From the
        // pack-completed mode, back goes to 1 and then 0.
        Player p = new Player(0, 2);
        p.openLevel(0, 2);
        p.activity.onBackPressed();
        assertEquals(2, p.activity.modeID);
        p.tap(16);
        assertEquals(1, p.activity.modeID);
        p.tap(16);
        assertEquals(0, p.activity.modeID);
        p.openLevel(0, 2);
        p.solveLevel();
        p.wait(Environment.finishDelay);
        assertEquals(5, p.activity.modeID);
        p.activity.onBackPressed();
        assertEquals(1, p.activity.modeID);
        p.activity.onBackPressed();
        assertEquals(0, p.activity.modeID);
    }

    @Test
    public void progressSurvivesARestart() {
        Player p = new Player();
        // Muting, spending one hint and solving level 0-0 give four saved values for the new
        // activity to read back.
        p.tap(1);
        p.openLevel(0, 0);
        p.tap(105);
        p.solveLevel();
        p.wait(Environment.finishDelay);
        p.wait(Environment.infoDelay);
        // A second activity is built on the same saved files, and the assertions read the state it
        // restored into Environment.
        XMainActivity restarted = Robolectric.buildActivity(XMainActivity.class).setup().get();
        XLevel solved = Environment.XMasters[0].XLevels[0];
        assertTrue(solved.solved);
        // The letter revealed by the spent hint comes back in the level's saved hint letters.
        assertEquals(solved.words.get(0).charAt(0), solved.hintLetters1[3]);
        assertEquals(1, Environment.lastEnabledLevel);
        assertEquals(10, Environment.gameScore);
        assertEquals(9, Environment.hintCount);
        assertTrue(Environment.mute);
        // The new activity's view 6 shows the restored 10.
        assertEquals("10", ((TextView) restarted.findViewById(6)).getText().toString());
    }

    @Test
    public void everyLabelLayoutIsUsedAndEveryWordHasItsOwnPathAndLabels() {
        Player p = new Player(19, 2);
        Set<String> layouts = new HashSet<String>();
        for (int m = 0; m < 20; m++)
            for (int l = 0; l < Environment.XMasters[m].levelCount; l++) {
                // Each level is opened directly by setting the selection and calling openGameView,
                // which skips the lists.
                Environment.selectedMaster = m;
                Environment.selectedLevel = l;
                p.activity.openGameView();
                XLevel level = p.level();
                // Each level is keyed by grid size and word count; 14 distinct keys are expected,
                // so every label layout gets exercised.
                layouts.add(level.size + "x" + level.words.size());
                int letters = 0, labels = 0;
                for (String word : level.words) {
                    assertNotNull(Player.path(level, word));
                    letters += word.length();
                }
                for (Button[] row : new Button[][] {p.activity.wordGrid.labels1, p.activity.wordGrid.labels2,
                        p.activity.wordGrid.labels3, p.activity.wordGrid.labels4})
                    for (Button label : row) if (label.getVisibility() == View.VISIBLE && label.getTag() != null) labels++;
                // A level's words must use every grid cell exactly once in total, and each letter
                // must get one visible tagged label.
                assertEquals(level.size * level.size, letters);
                assertEquals(letters, labels);
            }
        assertEquals(14, layouts.size());
    }
}
