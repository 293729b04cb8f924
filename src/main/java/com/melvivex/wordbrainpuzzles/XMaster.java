/*
 * Parses a level file from the app's assets into the XLevels array. The first line gives the grid
 * size, the second the level count, and the third is ignored. After that, each level follows a
 * line starting with "-" and holds size grid rows, then size solution rows, then word lines. The
 * row counter j, the level index z and the last created level carry state from one line to the
 * next.
 */
package com.melvivex.wordbrainpuzzles;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class XMaster {
    String masterName;
    XLevel[] XLevels;
    /**
     * line counts file lines from 1 and is never reset, so the header lines are read only on the
     * first call for an instance.
     */
    int levelCount = 0, masterPoint, size = 0, line = 1, masterImage, masterImage2;
    Context context;

    public XMaster(Context context, int masterPoint) {
        this.context = context;
        this.masterPoint = masterPoint;
    }

    public String readLevelsFromFile(String levelName) {
        String ret = "", receiveString;
        StringBuilder stringBuilder = new StringBuilder();
        int z = -1, j = 0;
        XLevel aLevel = null;
        try {
            InputStream inputStream = context.getAssets().open(levelName);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while ((receiveString = bufferedReader.readLine()) != null) {
                    if (line == 1)
                        size = Integer.parseInt(receiveString);
                    if (line == 2)
                        levelCount = Integer.parseInt(receiveString);
                    if (line > 3) {
                        // Blank lines are skipped.
                        if (receiveString.isEmpty())
                            continue;
                        // A "-" line ends a level and resets j, so the next line starts a new
                        // grid.
                        if (receiveString.substring(0, 1).equals("-")) {
                            j = 0;
                            continue;
                        }
                        // With size 3, j values 0 to 2 are grid rows, 3 to 5 fill solution[0] to
                        // solution[2], and 6 onward are words; a word line starting with a digit
                        // is not added but still counted in j.
                        if (j > size - 1) {
                            if (j >= size * 2 && aLevel != null && !isNumeric(receiveString.substring(0, 1))) {
                                aLevel.words.add(receiveString);
                                Log.i("test words:", receiveString);
                            } else if (j < size * 2 && aLevel != null)
                                aLevel.solution[j - size] = receiveString.substring(0, size).toCharArray();
                           j++;
                           continue;
                        } else {
                            // z advances only on a level's first grid row, so each level takes the
                            // next slot; once z reaches levelCount the loop below does not run and
                            // that grid is not stored.
                            if (j == 0)
                                z++;
                            if (XLevels == null) {
                                XLevels = new XLevel[levelCount];
                            }
                            boolean isReadFullLine = false;
                            // In effect the body copies one row per file line: after the row is
                            // filled, isReadFullLine makes later passes break, and j is no longer
                            // 0, so no second level is created.
                            for (int i = z; i < levelCount; i++) {
                                if (j == 0) {
                                    aLevel = new XLevel(size);
                                    // Points are split evenly with integer division, so
                                    // masterPoint 100 over 3 levels gives 33 each.
                                    aLevel.levelPoint = masterPoint / levelCount;
                                }

                                if (isReadFullLine) break;
                                else {
                                    for (int index = j; index < size; index++) {
                                        if (isReadFullLine) break;
                                        for (int h = 0; h < size; h++) {
                                            // Each grid row must have at least size characters, or
                                            // charAt throws an exception that neither catch below
                                            // handles.
                                            aLevel.grid[index][h] = receiveString.charAt(h);
                                            if (h == size - 1) {
                                                isReadFullLine = true;
                                                j++;
                                            }
                                        }
                                    }
                                }
                                XLevels[z] = aLevel;
                            }
                        }
                    }
                    line++;
                }inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            // Missing assets and read errors are only logged, leaving XLevels as far as it was
            // filled, possibly still null.
            Log.e("TAG", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("TAG", "Can not read file: " + e.toString());
        }
        return ret;
    }

    public static boolean isNumeric(final String str) {
        // Applied to a word line's first character, so it checks whether the line starts with a
        // digit.
        return str.matches("-?\\d+(\\.\\d+)?");
    }

}
