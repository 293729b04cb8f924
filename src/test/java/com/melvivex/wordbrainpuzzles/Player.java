/*
 * Drives XMainActivity the way a player's fingers would. The constructor seeds the saved last pack
 * and level, resets static selection state and builds the activity through its full lifecycle. A
 * tap is a lone ACTION_UP, since the app acts on the lift, while a trace sends DOWN, one MOVE over
 * each cell's centre, then UP to the grid container. path finds, by depth-first search, adjacent
 * cells that spell a word under one solution mark; solveLevel traces such a path for every word.
 * Buttons get real positions only from layout(), so a level must be laid out before tracing.
 */
package com.melvivex.wordbrainpuzzles;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: starts the app and makes the touches a player makes. */
class Player {
    final XMainActivity activity;

    Player() {
        this(0, 0);
    }

    /** Starts the app with progress saved up to the given pack and level. */
    Player(int lastMaster, int lastLevel) {
        // commit writes the values synchronously, so they are saved before the activity reads them
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("LAST", 0).edit()
                .putInt("MASTER", lastMaster).putInt("LEVEL", lastLevel).commit();
        // These statics keep their values between tests in the same process, so each start resets
        // them.
        Environment.selectedMaster = 0;
        Environment.selectedLevel = 0;
        Environment.backLock = false;
        activity = Robolectric.buildActivity(XMainActivity.class).setup().get();
    }

    static void touch(View view, int action, float x, float y) {
        // The event uses down time, event time and meta state 0, and it is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger lifted on the view: the app acts on ACTION_UP. */
    static void tap(View view) {
        touch(view, MotionEvent.ACTION_UP, 1, 1);
    }

    void tap(int id) {
        tap(activity.findViewById(id));
    }

    /** A tap on row position of a list, on the row view its adapter gives. */
    static boolean tapRow(ListView list, int position) {
        // The row is made fresh by the adapter rather than taken from the screen, so the tap
        // reaches whatever touch handling the adapter set on it; the return value says whether
        // that handling consumed it.
        View row = list.getAdapter().getView(position, null, list);
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        boolean handled = row.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    void openLevel(int master, int level) {
        tap(12);
        tapRow(activity.masterView, master);
        tapRow(activity.levelView, level);
        layout();
    }

    void layout() {
        // The decor view is measured exactly at its current size and laid out, which gives every
        // child button its bounds.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    void wait(int millis) {
        // idleFor advances the main looper's clock and runs the tasks due in that span, so delayed
        // posts fire; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags across the centres of the given cells, from DOWN to UP. */
    void trace(List<int[]> cells) {
        View grid = activity.gridRelative;
        // DOWN and UP go to the grid's corner; only the MOVE events name cells.
        touch(grid, MotionEvent.ACTION_DOWN, 0, 0);
        for (int[] cell : cells) {
            Button b = activity.wordGrid.buttons[cell[0]][cell[1]];
            // The centre comes from the button's bounds relative to its parent, which serve as
            // grid coordinates only while buttons sit directly in gridRelative.
            touch(grid, MotionEvent.ACTION_MOVE, (b.getLeft() + b.getRight()) / 2f, (b.getTop() + b.getBottom()) / 2f);
        }
        touch(grid, MotionEvent.ACTION_UP, 0, 0);
    }

    XLevel level() {
        return activity.wordGrid.level;
    }

    /** The word's own path: neighbouring cells that spell it and carry one solution mark. */
    static List<int[]> path(XLevel level, String word) {
        // Every cell is tried as a start under its own mark, each time with an empty list. For a
        // 2x2 word, a start whose mark differs from the word's fails at once.
        for (int r = 0; r < level.size; r++)
            for (int c = 0; c < level.size; c++) {
                List<int[]> path = new ArrayList<int[]>();
                if (extend(level, word, r, c, level.solution[r][c], path)) return path;
            }
        throw new AssertionError("no path for " + word);
    }

    private static boolean extend(XLevel level, String word, int r, int c, char mark, List<int[]> path) {
        // A step is refused if it leaves the grid, changes mark, or holds a letter other than the
        // word's character at index path.size().
        if (r < 0 || c < 0 || r >= level.size || c >= level.size || level.solution[r][c] != mark
                || level.grid[r][c] != word.charAt(path.size())) return false;
        // A cell already on the path cannot be reused, which also rejects the zero offset below.
        for (int[] cell : path) if (cell[0] == r && cell[1] == c) return false;
        path.add(new int[] {r, c});
        if (path.size() == word.length()) return true;
        // All eight neighbours are tried, diagonals included.
        for (int dr = -1; dr <= 1; dr++)
            for (int dc = -1; dc <= 1; dc++)
                if (extend(level, word, r + dr, c + dc, mark, path)) return true;
        // The cell is removed on a dead end so that the caller's next neighbour starts from the
        // shorter path.
        path.remove(path.size() - 1);
        return false;
    }

    void traceWord(String word) {
        trace(path(level(), word));
    }

    void solveLevel() {
        // The loop runs over a copy, so any change the app makes to the word list during tracing
        // cannot disturb it.
        for (String word : new ArrayList<String>(level().words)) traceWord(word);
    }

    /** Letters shown in the label rows, in row order. */
    String labelText() {
        // All four label rows are joined in order; empty labels add nothing, so "" means no letter
        // is shown.
        StringBuilder text = new StringBuilder();
        for (Button[] row : new Button[][] {activity.wordGrid.labels1, activity.wordGrid.labels2,
                activity.wordGrid.labels3, activity.wordGrid.labels4})
            for (Button label : row) text.append(label.getText());
        return text.toString();
    }
}
