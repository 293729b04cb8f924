/*
 * Runs one square letter-grid word puzzle: it builds a GridLayout of letter buttons and four rows
 * of answer slots, then turns finger drags into words and checks each against the level. A drag
 * goes touch-down (clear the old selection), move (add each cell the finger enters), up (restore
 * cell colours, then checkWord), and a found word is painted, written into its slots and counted
 * toward finishing the level. Cells and slots share state through string view tags, and a found
 * word moves currentDrawable on so the next word gets a different colour. The constructor sizes
 * the slot rows, createButtons must fill buttons before any touch arrives, and createLabels must
 * run before manageLabels and the hint methods.
 */
package com.melvivex.wordbrainpuzzles;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import java.util.Random;

public class XWordGrid 
{
	XMainActivity activity;
	/**
	 * Supplies the grid size, the letters, the per-cell solution marks, the word list and the
	 * stored hint letters that every method here reads.
	 */
	public XLevel level;

	/**
	 * Cell state lives in each button's tag: "0" means free, "1" means picked during the current
	 * drag, and "2" means part of a found word. Answer slots are tagged with the word number they
	 * belong to, counted from 1, so "3" marks a slot of level.words.get(2).
	 */
	public Button[][] buttons;
	/**
	 * Inset in pixels applied to every side of a cell's rectangle during drag hit tests;
	 * createButtons sets it to one sixth of the cell size.
	 */
	int buttonSideTouchMargin;
	/**
	 * One solution mark per selected cell, appended in drag order, so its length always equals
	 * currentWord's length.
	 */
	public String currentSolution;
	/**
	 * Letters of the selected cells in the order the finger reached them, shown live in
	 * activity.wordText.
	 */
	public String currentWord;
	/**
	 * Four rows of answer slots, each holding Environment.labelsColumnCount buttons. manageLabels
	 * shows only the slots a word needs and tags them with that word's number.
	 */
	public Button[] labels1;
	public Button[] labels2;
	public Button[] labels3;
	public Button[] labels4;

	/**
	 * Background for a cell that is not part of the current drag or a found word. Grids larger
	 * than 3 use a different resource from grids of size 2 or 3.
	 */
	int buttonDrawable;
	/**
	 * Background given to selected cells and to the next found word. currentDrawableIndex picks it
	 * from Environment.drawables or Environment.drawablesOval, depending on the grid size.
	 */
	int currentDrawable;
	int currentDrawableIndex;

	/**
	 * Running count of hint requests. fillNextHintLetter splits it into a word index and a letter
	 * position, so hints rotate through the words one letter at a time.
	 */
	int hintCheckCount;
	Random random = new Random();

	/**
	 * Number of words found so far; checkFinished completes the level when it reaches
	 * level.words.size().
	 */
	int wordsFound;

	/**
	 * Sets up per-level state only: the slot arrays are allocated but stay empty until
	 * createLabels fills them, and the buttons array stays empty until createButtons fills it.
	 */
	public XWordGrid(XMainActivity _activity, XLevel _level)
	{		
		activity = _activity;
		level = _level;
		// buttons is indexed [row][column] and matches level.grid and level.solution.
		buttons = new Button[level.size][level.size];
		// The word count decides between two slot widths for grids of size 4 and 5, because those
		// levels fit their words into rows of different widths.
		int wordCount = level.words.size();
		
		// Set maximum label count used in a level (can be different at any level)
		if (level.size == 2)
		{
			Environment.labelsColumnCount = 10;
		}
		else if (level.size == 3)
		{
			Environment.labelsColumnCount = 10;
		}
		else if (level.size == 4)
		{
			if (wordCount == 2)
				Environment.labelsColumnCount = 10;
			else
				Environment.labelsColumnCount = 11;
		}
		else if (level.size == 5)
		{
			if (wordCount == 4)
				Environment.labelsColumnCount = 13;
			else
				Environment.labelsColumnCount = 12;
		}
		else if (level.size == 6)
		{
			Environment.labelsColumnCount = 13;
		}
		// All four rows get the same width, which is why manageLabels and giveHalfMargin can index
		// any row with the same column number.
		labels1 = new Button[Environment.labelsColumnCount];
		labels2 = new Button[Environment.labelsColumnCount];
		labels3 = new Button[Environment.labelsColumnCount];
		labels4 = new Button[Environment.labelsColumnCount];

		// The touch listener is attached here, although it reads buttons and so depends on
		// createButtons having run before the first touch.
		initialize();
	}
	
	/**
	 * Resets the found-word and hint counters, picks a starting colour and installs the touch
	 * listener; calling it again replaces the listener and restarts those counters.
	 */
	public void initialize()
	{		
		hintCheckCount = 0;
		wordsFound = 0;

		// A random start index makes the first found word's colour vary between plays. checkWord
		// then steps the index by one for each later word.
		currentDrawableIndex = random.nextInt(Environment.drawableCount);
		if (level.size > 3) currentDrawable = Environment.drawables[currentDrawableIndex];
		else currentDrawable = Environment.drawablesOval[currentDrawableIndex];

		// Size 2 and 3 grids use the second bottom-stroke background, as they do for the oval
		// colour set.
		if (level.size > 3) buttonDrawable = R.drawable.white_stroke_bottom_button;
		else buttonDrawable = R.drawable.white_stroke_bottom_button2;

		// The listener sits on the grid container, not on each button, so a single drag gesture
		// can cross many cells. Returning true on every event keeps the move and up events coming
		// to it.
		activity.gridRelative.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent)
			{				
				switch (motionEvent.getAction())
				{
				// A new touch drops the previous drag's "1" tags and empties currentWord and
				// currentSolution, so every word starts from nothing. Found cells tagged "2" are
				// left alone.
				case MotionEvent.ACTION_DOWN:
				{					
					clearSelection();
					activity.openLabelMode();
					break;
				}
				
				// Every child of gridRelative is a Button added by createButtons. Cells picked in
				// this drag get the idle look back before the check, so a wrong word does not stay
				// coloured. A right word is recoloured straight away by checkWord's
				// colorSelectedWord.
				case MotionEvent.ACTION_UP:
				{
					for (int i = 0; i < activity.gridRelative.getChildCount(); i++)
					{						
						Button button = (Button) activity.gridRelative.getChildAt(i);
						if (button.getTag().toString() == "1")
						{							
							button.setBackgroundDrawable(activity.getResources().getDrawable(buttonDrawable));
							button.setTextColor(activity.getResources().getColor(R.color.blue1));
						}
					}
									
					// Tags stay "1" after a wrong word, so wrongSelectionAnimation can shake
					// exactly those cells. They go back to "0" on the next touch-down.
					checkWord();
					activity.openHintMode();
					break;
				}

				// Scans every cell on every move event. Only free cells (tag "0") can be added, so
				// each cell joins a word at most once per drag and found cells can never be picked
				// again.
				case MotionEvent.ACTION_MOVE:
				{					
					for (int i = 0; i < level.size; i++)
						for (int j = 0; j < level.size; j++)
						{							
							Button button = buttons[i][j];
							// Hit rectangle shrunk by buttonSideTouchMargin on all sides. With
							// 150-pixel cells the margin is 25, so only the central 100×100 area
							// counts and a drag passing a neighbour's edge does not pick it.
							if (button.getTag().toString() == "0" && 
								new Rect(button.getLeft() + buttonSideTouchMargin, button.getTop() + buttonSideTouchMargin, 
										 button.getRight() - buttonSideTouchMargin, button.getBottom() - buttonSideTouchMargin).
									    contains((int) motionEvent.getX(), (int) motionEvent.getY()))
							{
								button.setTag("1");
								// Letter and solution mark are appended together in drag order;
								// checkWord compares the letters against the word list and the
								// marks against each other.
								currentWord += button.getText();
								currentSolution += level.solution[i][j];
								activity.wordText.setText(currentWord);
								button.setBackgroundDrawable(activity.getResources().getDrawable(currentDrawable));
								button.setTextColor(activity.getResources().getColor(R.color.white));
								// Sound effects go through the activity's shared SoundPool and are
								// skipped whenever Environment.mute is set.
								if (!Environment.mute) activity.pool.play(activity.soundSelect, 1.0f, 1.0f, 0, 0, 1);
							}
						}
					break;
				}
				default:
					break;
				}
				return true;
			}
		});
	}
	
	/**
	 * Only "1" tags are reset, so found words (tag "2") keep their state. Both strings must be
	 * emptied here because the move handler appends to them.
	 */
	public void clearSelection()
	{
		for (int i = 0; i < level.size; i++)
			for (int j = 0; j < level.size; j++)
				if (buttons[i][j].getTag().toString() == "1") buttons[i][j].setTag("0");
		currentWord = "";
		currentSolution = "";
	}

	/**
	 * Accepts the drag when the letters spell a listed word and every selected cell carries the
	 * same solution mark. On success it colours the cells, fills the answer slots, counts the word
	 * and moves to the next colour; otherwise the selected cells shake.
	 */
	public boolean checkWord()
	{	
		// && evaluates left to right, so solutionIsCorrect only runs when currentWord is in the
		// list. That means at least one cell is selected and charAt(0) has a character to read.
		if(level.words.contains(currentWord) && solutionIsCorrect())
		{		
			// Order matters: colorSelectedWord retags the cells "2" while currentDrawable still
			// holds this word's colour, and fillSelectedWordLabels needs currentWord before the
			// next touch-down clears it.
			colorSelectedWord();
			fillSelectedWordLabels();
			checkFinished();
			// Wraps around the colour list; for example, with 6 drawables index 5 becomes 0.
			currentDrawableIndex = (currentDrawableIndex + 1) % Environment.drawableCount;
			if (level.size > 3) currentDrawable = Environment.drawables[currentDrawableIndex];
			else currentDrawable = Environment.drawablesOval[currentDrawableIndex];
			if (!Environment.mute) activity.pool.play(activity.soundCorrect, 1.0f, 1.0f, 0, 0, 1);
		}
		else 
		{
			wrongSelectionAnimation();
			if (!Environment.mute) 
				;// No sound is played for a wrong selection
		}
		return false;
	}
	
	/**
	 * Runs once per found word. When the count reaches the number of words it moves the selection
	 * to the next level, wrapping into the next master after that master's last level, and then
	 * calls passLevel.
	 */
	public void checkFinished()
	{
		wordsFound++;
		if (wordsFound == level.words.size())
		{			
			activity.checkFullScreenAdTurn();
			// prevSolved records whether the finished level had been solved before, which tells a
			// replay apart from a first solve.
			Environment.prevSolved = false;
			// Replaying a solved level only moves the selection forward; no score, hints or
			// progress markers change.
			if (level.solved == true)
			{				
				Environment.prevSolved = true;
	    		Environment.selectedLevel++;				
				// Wraps the level index at the end of the master. For example, with 20 levels,
				// selectedLevel 19 becomes 20, which is greater than 19, so it resets to 0 and
				// selectedMaster goes up by one.
				if (Environment.selectedLevel > Environment.XMasters[Environment.selectedMaster].XLevels.length - 1)
				{
					Environment.selectedLevel = 0;
					Environment.selectedMaster++;
				}
			}
			else
			{			
				// First solve: the solved flag is set and saved through writeLevelData before the
				// selection moves on.
				level.solved = true;
				activity.writeLevelData();
				Environment.selectedLevel++;
				if (Environment.selectedLevel > Environment.XMasters[Environment.selectedMaster].XLevels.length - 1)
				{
					Environment.selectedLevel = 0;
					Environment.selectedMaster++;
					// Finishing the last level of a master for the first time also adds
					// Environment.hintGain hints and refreshes the stored and shown hint counts.
					Environment.hintCount += Environment.hintGain;
					activity.setHintCount();
					activity.updateHintText();
				}
				// Marks the newly reached level as the furthest one unlocked, then adds the
				// level's points to the score and saves both.
				Environment.lastEnabledMaster = Environment.selectedMaster;
				Environment.lastEnabledLevel = Environment.selectedLevel;
				Environment.gameScore += level.levelPoint;
				activity.updateScoreText();
				activity.setGameScore();
				activity.writeLastPuzzle();
			}
			activity.passLevel();
		}
	}
	
	/**
	 * Returns true only when every character of currentSolution equals its first one, meaning all
	 * picked cells share one solution mark. For example, "AAA" passes and "AAB" fails at index 2.
	 */
	public boolean solutionIsCorrect()
	{
		boolean correctSolution = false;

		char firstChar = currentSolution.charAt(0);
		for (int i = 0; i < currentSolution.length(); i++)
		{
			if (currentSolution.charAt(i) != firstChar) return false;
			else correctSolution = true;
		}

		return correctSolution;
	}
	
	/**
	 * Turns this drag's cells (tag "1") into found cells (tag "2") with the current word colour
	 * and white text. The "2" tag shuts them out of later drags and clearSelection resets.
	 */
	public void colorSelectedWord()
	{		
		for (int i = 0; i < level.size; i++)
			for (int j = 0; j < level.size; j++)
				if (buttons[i][j].getTag().toString() == "1")
				{
					buttons[i][j].setTag("2");
					buttons[i][j].setBackgroundDrawable(activity.getResources().getDrawable(currentDrawable));
					buttons[i][j].setTextColor(activity.getResources().getColor(R.color.white));

				}
	}

	/**
	 * Writes currentWord's letters into the slots tagged with its word number, in scan order, and
	 * gives those slots the solved look.
	 */
	public void fillSelectedWordLabels()
	{
		// indexOf is zero-based and slot tags start at 1, hence the +1. If a word is listed twice,
		// indexOf returns its first position, so the first word's slots are filled.
		int wordNo  = level.words.indexOf(currentWord) + 1;
		int charIndex = 0;

		// For each column it checks rows 1 to 4, but manageLabels puts a word's slots in one row
		// only, so charIndex walks along that row from left to right. Slots never tagged have a
		// null tag and are skipped.
		for (int i = 0; i < Environment.labelsColumnCount; i++)
		{			
			if (labels1[i].getTag() != null && labels1[i].getTag().toString().equals(wordNo +""))
			{
				labels1[i].setText(currentWord.charAt(charIndex++) + "");
				labels1[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.label_solved));
				labels1[i].setTextColor(activity.getResources().getColor(R.color.white));
			}
			if (labels2[i].getTag() != null && labels2[i].getTag().toString().equals(wordNo +""))
			{
				labels2[i].setText(currentWord.charAt(charIndex++) + "");
				labels2[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.label_solved));
				labels2[i].setTextColor(activity.getResources().getColor(R.color.white));
			}
			if (labels3[i].getTag() != null && labels3[i].getTag().toString().equals(wordNo +"")) 
			{
				labels3[i].setText(currentWord.charAt(charIndex++) + "");
				labels3[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.label_solved));
				labels3[i].setTextColor(activity.getResources().getColor(R.color.white));
			}
			if (labels4[i].getTag() != null && labels4[i].getTag().toString().equals(wordNo +"")) 
			{
				labels4[i].setText(currentWord.charAt(charIndex++) + "");
				labels4[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.label_solved));
				labels4[i].setTextColor(activity.getResources().getColor(R.color.white));
			}
		}
	}

	/**
	 * Places one hint letter per call. Words are taken in rotation and each word gets its next
	 * letter position every full round, so the first letters of all words come before any second
	 * letter.
	 */
	public boolean fillNextHintLetter(boolean hintEnabled)
	{
		boolean hintUsed = false;
		// With 3 words and hintCheckCount 4: turnCount = 4 / 3 = 1 and wordIndex = 4 − 3 = 1. Word
		// 2 gets its second letter, and the counter moves to 5 even if no letter is placed.
		int turnCount = hintCheckCount / level.words.size();		
		int wordIndex = hintCheckCount - turnCount * level.words.size();
		int charIndex = 0;
		hintCheckCount++;
		int wordNo = wordIndex + 1;

		// charIndex counts this word's slots in the same scan order fillSelectedWordLabels uses,
		// so slot number turnCount lines up with character turnCount of the word.
		for (int i = 0; i < Environment.labelsColumnCount; i++)
		{
			if (labels1[i].getTag() != null && labels1[i].getTag().toString().equals(wordNo +""))
			{
				// The letter goes in only when this is the turnCount-th slot of the word and its
				// text compares equal to the empty string. After the post-increment, charIndex − 1
				// is that slot's position in the word.
				if (charIndex++ == turnCount && labels1[i].getText() == "") 
				{
					char hintChar = level.words.get(wordIndex).charAt(charIndex - 1);
					labels1[i].setText(hintChar +"");
					hintUsed = true;
					// Saving the letter on the level lets fillLevelUsedHints show it again when
					// the level is rebuilt. The index is the slot column, not the letter position.
					level.hintLetters1[i] = hintChar;
				}
			}
			if (labels2[i].getTag() != null && labels2[i].getTag().toString().equals(wordNo +""))
			{
				if (charIndex++ == turnCount && labels2[i].getText() == "")
				{
					char hintChar = level.words.get(wordIndex).charAt(charIndex - 1);
					labels2[i].setText(hintChar +"");
					hintUsed = true;
					level.hintLetters2[i] = hintChar;
				}
			}
			if (labels3[i].getTag() != null && labels3[i].getTag().toString().equals(wordNo +"")) 
			{
				if (charIndex++ == turnCount && labels3[i].getText() == "")
				{
					char hintChar = level.words.get(wordIndex).charAt(charIndex - 1);
					labels3[i].setText(hintChar +"");
					hintUsed = true;
					level.hintLetters3[i] = hintChar;
				}
			}
			if (labels4[i].getTag() != null && labels4[i].getTag().toString().equals(wordNo +"")) 
			{
				if (charIndex++ == turnCount && labels4[i].getText() == "") 
				{
					char hintChar = level.words.get(wordIndex).charAt(charIndex - 1);
					labels4[i].setText(hintChar +"");
					hintUsed = true;
					level.hintLetters4[i] = hintChar;
				}
			}
		}

		// With hintEnabled false, letters are still placed but nothing is charged and the result
		// is always true. With it true, false means this call placed no letter, and true means one
		// hint was taken from Environment.hintCount and counted on the level before saving.
		if (!hintEnabled) return true;
		else if (!hintUsed) return false;
		else
		{
			level.hintUsed++;
			Environment.hintCount--;
			activity.writeLevelData();
			return true;
		}
	}

	/**
	 * Shows the saved hint letters again in the slots at the same columns. Entries greater than
	 * zero count as stored letters and are turned back into characters.
	 */
	public void fillLevelUsedHints()
	{
		for (int i = 0; i < Environment.labelsColumnCount; i++)
		{
			if (level.hintLetters1[i] > 0)
				labels1[i].setText("" + (char)level.hintLetters1[i]);
			if (level.hintLetters2[i] > 0)
				labels2[i].setText("" + (char)level.hintLetters2[i]);
			if (level.hintLetters3[i] > 0)
				labels3[i].setText("" + (char)level.hintLetters3[i]);
			if (level.hintLetters4[i] > 0)
				labels4[i].setText("" + (char)level.hintLetters4[i]);
		}
	}
	
	/**
	 * Sizes square cells from Environment.gridSize. For example, with gridSize 600 and size 4,
	 * buttonSize is 150, the margin is 4, the text is 75 px, the touch inset is 25, and each
	 * button is 142×142 plus 4 on each side.
	 */
	public void createButtons()
	{		
		GridLayout.LayoutParams layoutParams;
		int buttonSize = Environment.gridSize/level.size;
		int buttonMargin = buttonSize/32;
		int buttonTextSize = buttonSize/2;
		buttonSideTouchMargin = buttonSize/6;
		// Old views are removed first, so the ACTION_UP loop over gridRelative's children only
		// ever sees this level's buttons.
		activity.gridRelative.removeAllViews();
		activity.gridRelative.setColumnCount(level.size);
		activity.gridRelative.setRowCount(level.size);
		for (int i = 0; i < level.size; i++)
			for (int j = 0; j < level.size; j++)
			{
				buttons[i][j] = new Button(activity);
				// Every cell starts free; the touch handler and clearSelection rely on the tag
				// never being null.
				buttons[i][j].setTag("0");
				activity.gridRelative.addView(buttons[i][j]);
				layoutParams = (GridLayout.LayoutParams) buttons[i][j].getLayoutParams();
				layoutParams.width = buttonSize - buttonMargin*2;	
				layoutParams.height = buttonSize - buttonMargin*2;
				layoutParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
				buttons[i][j].setLayoutParams(layoutParams);		
				// Row-major fill: the GridLayout places children left to right, top to bottom, so
				// buttons[i][j] appears at row i, column j.
				buttons[i][j].setText(level.grid[i][j] + "");
				buttons[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
				buttons[i][j].setBackgroundDrawable(activity.getResources().getDrawable(buttonDrawable));
				buttons[i][j].setTextColor(activity.getResources().getColor(R.color.blue1));
			}
	}
	

	/**
	 * Builds all four slot rows at full width, blank and visible, as 1-row GridLayouts. For
	 * example, with labelsGridWidth 1100 and 11 columns, each slot is 100 px with margin 1, so it
	 * is 98×98 with 50 px text.
	 */
	public void createLabels()
	{
		GridLayout.LayoutParams layoutParams;
		int labelSize = Environment.labelsGridWidth/Environment.labelsColumnCount;
		int labelMargin = labelSize/60;
		int labelTextSize = labelSize/2;

		activity.labelsRelative1.removeAllViews();
		activity.labelsRelative2.removeAllViews();
		activity.labelsRelative3.removeAllViews();
		activity.labelsRelative4.removeAllViews();

		activity.labelsRelative1.setColumnCount(Environment.labelsColumnCount);
		activity.labelsRelative2.setColumnCount(Environment.labelsColumnCount);
		activity.labelsRelative3.setColumnCount(Environment.labelsColumnCount);
		activity.labelsRelative4.setColumnCount(Environment.labelsColumnCount);

		activity.labelsRelative1.setRowCount(1);
		activity.labelsRelative2.setRowCount(1);
		activity.labelsRelative3.setRowCount(1);
		activity.labelsRelative4.setRowCount(1);

		for (int i = 0; i < Environment.labelsColumnCount; i++)
		{
			labels1[i] = new Button(activity);
			activity.labelsRelative1.addView(labels1[i]);
			layoutParams = (GridLayout.LayoutParams) labels1[i].getLayoutParams();
			layoutParams.width = labelSize - labelMargin*2;	
			layoutParams.height = labelSize - labelMargin*2;
			// Vertical margins are twice the horizontal one; giveHalfMargin later resets the first
			// slot to the single margin on all sides but the left.
			layoutParams.setMargins(labelMargin, labelMargin*2, labelMargin, labelMargin*2);
			labels1[i].setLayoutParams(layoutParams);		
			labels1[i].setGravity(Gravity.CENTER);
			labels1[i].setPadding(0, 0, 0, 0);
			labels1[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
			labels1[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.label));
			labels1[i].setTextColor(activity.getResources().getColor(R.color.blue1));
		}

		for (int i = 0; i < Environment.labelsColumnCount; i++)
		{
			labels2[i] = new Button(activity);
			activity.labelsRelative2.addView(labels2[i]);
			layoutParams = (GridLayout.LayoutParams) labels2[i].getLayoutParams();
			layoutParams.width = labelSize - labelMargin*2;	
			layoutParams.height = labelSize - labelMargin*2;
			layoutParams.setMargins(labelMargin, labelMargin*2, labelMargin, labelMargin*2);
			labels2[i].setLayoutParams(layoutParams);		
			labels2[i].setGravity(Gravity.CENTER);
			labels2[i].setPadding(0, 0, 0, 0);
			labels2[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
			labels2[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.label));
			labels2[i].setTextColor(activity.getResources().getColor(R.color.blue1));		
		}

		for (int i = 0; i < Environment.labelsColumnCount; i++)
		{
			labels3[i] = new Button(activity);
			activity.labelsRelative3.addView(labels3[i]);
			layoutParams = (GridLayout.LayoutParams) labels3[i].getLayoutParams();
			layoutParams.width = labelSize - labelMargin*2;	
			layoutParams.height = labelSize - labelMargin*2;
			layoutParams.setMargins(labelMargin, labelMargin*2, labelMargin, labelMargin*2);
			labels3[i].setLayoutParams(layoutParams);		
			labels3[i].setGravity(Gravity.CENTER);
			labels3[i].setPadding(0, 0, 0, 0);
			labels3[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
			labels3[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.label));
			labels3[i].setTextColor(activity.getResources().getColor(R.color.blue1));		
		}

		for (int i = 0; i < Environment.labelsColumnCount; i++)
		{
			labels4[i] = new Button(activity);
			activity.labelsRelative4.addView(labels4[i]);
			layoutParams = (GridLayout.LayoutParams) labels4[i].getLayoutParams();
			layoutParams.width = labelSize - labelMargin*2;	
			layoutParams.height = labelSize - labelMargin*2;
			layoutParams.setMargins(labelMargin, labelMargin*2, labelMargin, labelMargin*2);
			labels4[i].setLayoutParams(layoutParams);		
			labels4[i].setGravity(Gravity.CENTER);
			labels4[i].setPadding(0, 0, 0, 0);
			labels4[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
			labels4[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.label));
			labels4[i].setTextColor(activity.getResources().getColor(R.color.blue1));		
		}
	}
	
	/**
	 * Shifts a whole slot row right by half a slot. It does this by widening the left margin of
	 * the slot at labelIndex; callers here always pass 0, the first column, so the columns after
	 * it move over too. offsetIndex picks the row from 1 to 4, and any other value does nothing.
	 */
	public void giveHalfMargin(int offsetIndex, int labelIndex)
	{
		int labelSize = Environment.labelsGridWidth/Environment.labelsColumnCount;
		int labelMargin = labelSize/60;
		// Despite the variable name, this is half a slot width, not half a margin. For example,
		// with 100-px slots it is 50, so the left margin becomes 51.
		int halfLabelMargin = labelSize/2;
		
		if (offsetIndex == 1)
			((GridLayout.LayoutParams)labels1[labelIndex].getLayoutParams()).setMargins(halfLabelMargin + labelMargin, labelMargin, labelMargin, labelMargin);
		else if (offsetIndex == 2)
			((GridLayout.LayoutParams)labels2[labelIndex].getLayoutParams()).setMargins(halfLabelMargin + labelMargin, labelMargin, labelMargin, labelMargin);
		else if (offsetIndex == 3)
			((GridLayout.LayoutParams)labels3[labelIndex].getLayoutParams()).setMargins(halfLabelMargin + labelMargin, labelMargin, labelMargin, labelMargin);
		else if (offsetIndex == 4)
			((GridLayout.LayoutParams)labels4[labelIndex].getLayoutParams()).setMargins(halfLabelMargin + labelMargin, labelMargin, labelMargin, labelMargin);
	}
	
	/**
	 * Lays out the answer slots for the level's grid size and word count. It hides every slot,
	 * then for each row shows a run of slots per word, with one hidden slot between words on the
	 * same row, and tags each run with its word number. A size and word-count pair with no branch
	 * here leaves all slots hidden.
	 */
	public void manageLabels()
	{
		int totalLength, labelNo;
		int wordCount = level.words.size();				

		// Hiding is done through each container's children, which are the same Buttons
		// createLabels put into labels1 to labels4, so all slots go blank before layout.
		for (int i = 0; i < activity.labelsRelative1.getChildCount(); i++)
		{
			Button label = (Button) activity.labelsRelative1.getChildAt(i);
			label.setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < activity.labelsRelative2.getChildCount(); i++)
		{
			Button label = (Button) activity.labelsRelative2.getChildAt(i);
			label.setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < activity.labelsRelative3.getChildCount(); i++)
		{
			Button label = (Button) activity.labelsRelative3.getChildAt(i);
			label.setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < activity.labelsRelative4.getChildCount(); i++)
		{
			Button label = (Button) activity.labelsRelative4.getChildAt(i);
			label.setVisibility(View.INVISIBLE);
		}

		// Size 2 uses ten columns and always shows slots 3 to 6 of row 1 as word 1, which is (10 −
		// 4) / 2 = 3, a centred run of four.
		if (level.size == 2)
		{
			labelNo = 3;
			for (int i = labelNo; i < 7; i++)
			{
				labels1[i].setVisibility(View.VISIBLE);
				labels1[i].setTag("1");
			}
		}
		
		else if (level.size == 3)
		{
			// Size 3 puts word 1 from column 0 and word 2 after one gap column, both in row 1 and
			// with no centring. For example, lengths 4 and 5 use columns 0–3 and 5–9 of the ten.
			labelNo = (level.words.get(0).length());
			for (int i = 0; i < labelNo; i++)
			{
				labels1[i].setVisibility(View.VISIBLE);
				labels1[i].setTag("1");
			}
			int labelNoSkip = labelNo + 1;
			labelNo = (level.words.get(1).length());
			for (int i = labelNoSkip; i < labelNoSkip + labelNo; i++)
			{
				labels1[i].setVisibility(View.VISIBLE);
				labels1[i].setTag("2");
			}
		}

		else if (level.size == 4)
		{
			if (wordCount == 2)
			{	
				// Centring one word in a row: the start column is (columns − length) / 2. For
				// example, with 10 columns and a 5-letter word it starts at 2 and the remainder 5
				// is odd, so the row is shifted half a slot to split the spare space evenly.
				labelNo = (Environment.labelsColumnCount - level.words.get(0).length()) / 2;
				if ((Environment.labelsColumnCount - level.words.get(0).length()) % 2 != 0)
					giveHalfMargin(1, 0);
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}
				labelNo = (Environment.labelsColumnCount - level.words.get(1).length()) / 2;
				if ((Environment.labelsColumnCount - level.words.get(1).length()) % 2 != 0)
					giveHalfMargin(2, 0);
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("2");
				}
			}

			else if (wordCount == 3)
			{
				labelNo = (Environment.labelsColumnCount - level.words.get(0).length()) / 2;
				if ((Environment.labelsColumnCount - level.words.get(0).length()) % 2 != 0)
					giveHalfMargin(1, 0);
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}
				// Two words on one row take length + 1 + length columns because of the gap slot.
				// This row holds words 2 and 3, and the total is centred like a single word.
				totalLength = level.words.get(2).length() + 1 + level.words.get(1).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(2, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("2");
				}
				// The second word starts after the first word's last slot plus the one-slot gap.
				labelNo = labelNo + level.words.get(1).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}				
			}

			else if (wordCount == 4)
			{	
				// Four words go two per row. For example, with 11 columns and lengths 4 and 5,
				// total = 10, the start is 0 with remainder 1, so there is a half-slot shift; word
				// 1 takes columns 0–3 and word 2 takes 5–9.
				totalLength = level.words.get(1).length() + 1 + level.words.get(0).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(1, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}
				labelNo = labelNo + level.words.get(0).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("2");
				}

				totalLength = level.words.get(2).length() + 1 + level.words.get(3).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(2, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}
				labelNo = labelNo + level.words.get(2).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(3).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("4");
				}
			}
		}

		else if (level.size == 5)
		{
			// With 4 words on a 13-wide row: word 1 alone in row 1, words 2 and 3 share row 2, and
			// word 4 is alone in row 3.
			if (wordCount == 4)
			{					
				labelNo = (Environment.labelsColumnCount - level.words.get(0).length()) / 2;
				if ((Environment.labelsColumnCount - level.words.get(0).length()) % 2 != 0)
					giveHalfMargin(1, 0);
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}

				totalLength = level.words.get(2).length() + 1 + level.words.get(1).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(2, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("2");
				}
				labelNo = labelNo + level.words.get(1).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}		

				labelNo = (Environment.labelsColumnCount - level.words.get(3).length()) / 2;
				if ((Environment.labelsColumnCount - level.words.get(3).length()) % 2 != 0)
					giveHalfMargin(3, 0);
				for (int i = labelNo; i < labelNo + level.words.get(3).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("4");
				}
			}

			else if (wordCount == 5)
			{
				// With 5 words: words 1–2 share row 1, word 3 is alone in row 2, and words 4–5
				// share row 3.
				totalLength = level.words.get(1).length() + 1 + level.words.get(0).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(1, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}
				labelNo = labelNo + level.words.get(0).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("2");
				}

				labelNo = (Environment.labelsColumnCount - level.words.get(2).length()) / 2;
				if ((Environment.labelsColumnCount - level.words.get(2).length()) % 2 != 0)
					giveHalfMargin(2, 0);
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}		

				totalLength = level.words.get(4).length() + 1 + level.words.get(3).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(3, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(3).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("4");
				}
				labelNo = labelNo + level.words.get(3).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(4).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("5");
				}				
			}

			else if (wordCount == 6)
			{
				// With 6 words, each of rows 1 to 3 holds a pair, in word order.
				totalLength = level.words.get(1).length() + 1 + level.words.get(0).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(1, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}
				labelNo = labelNo + level.words.get(0).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("2");
				}

				totalLength = level.words.get(3).length() + 1 + level.words.get(2).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(2, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}
				labelNo = labelNo + level.words.get(2).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(3).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("4");
				}

				totalLength = level.words.get(5).length() + 1 + level.words.get(4).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(3, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(4).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("5");
				}
				labelNo = labelNo + level.words.get(4).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(5).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("6");
				}
			}

			else if (wordCount == 7)
			{
				totalLength = level.words.get(1).length() + 1 + level.words.get(0).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(1, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}
				labelNo = labelNo + level.words.get(0).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("2");
				}

				// Three words on row 2 need two gap slots, so the total is the sum of the three
				// lengths plus 2. For example, lengths 3, 3 and 4 give 12, which fits a 12-wide
				// row exactly with start 0 and no shift.
				totalLength = level.words.get(3).length() + 2 + level.words.get(2).length() + level.words.get(4).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(2, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}
				labelNo = labelNo + level.words.get(2).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(3).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("4");
				}
				labelNo = labelNo + level.words.get(3).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(4).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("5");
				}

				totalLength = level.words.get(6).length() + 1 + level.words.get(5).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(3, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(5).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("6");
				}
				labelNo = labelNo + level.words.get(5).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(6).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("7");
				}
			}
		}

		else if (level.size == 6)
		{
			// 6×6 levels use all four slot rows, so each branch below spreads its words over rows
			// 1 to 4.
			if (wordCount == 6)
			{
				labelNo = (Environment.labelsColumnCount - level.words.get(0).length()) / 2;
				if ((Environment.labelsColumnCount - level.words.get(0).length()) % 2 != 0)
					giveHalfMargin(1, 0);
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}

				totalLength = level.words.get(2).length() + 1 + level.words.get(1).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(2, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("2");
				}
				labelNo = labelNo + level.words.get(1).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}		

				labelNo = (Environment.labelsColumnCount - level.words.get(3).length()) / 2;
				if ((Environment.labelsColumnCount - level.words.get(3).length()) % 2 != 0)
					giveHalfMargin(3, 0);
				for (int i = labelNo; i < labelNo + level.words.get(3).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("4");
				}

				totalLength = level.words.get(5).length() + 1 + level.words.get(4).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(4, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(4).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("5");
				}
				labelNo = labelNo + level.words.get(4).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(5).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("6");
				}
			}

			else if (wordCount == 7)
			{
				// With 7 words: word 1 is alone in row 1, and rows 2, 3 and 4 each hold a pair.
				labelNo = (Environment.labelsColumnCount - level.words.get(0).length()) / 2;
				if ((Environment.labelsColumnCount - level.words.get(0).length()) % 2 != 0)
					giveHalfMargin(1, 0);
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}
				totalLength = level.words.get(2).length() + 1 + level.words.get(1).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(2, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("2");
				}
				labelNo = labelNo + level.words.get(1).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}

				totalLength = level.words.get(4).length() + 1 + level.words.get(3).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(3, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(3).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("4");
				}
				labelNo = labelNo + level.words.get(3).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(4).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("5");
				}

				totalLength = level.words.get(6).length() + 1 + level.words.get(5).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(4, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(5).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("6");
				}
				labelNo = labelNo + level.words.get(5).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(6).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("7");
				}
			}

			else if (wordCount == 8)
			{
				// With 8 words, each of the four rows holds a pair in word order.
				totalLength = level.words.get(1).length() + 1 + level.words.get(0).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(1, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}
				labelNo = labelNo + level.words.get(0).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("2");
				}

				totalLength = level.words.get(3).length() + 1 + level.words.get(2).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(2, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}
				labelNo = labelNo + level.words.get(2).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(3).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("4");
				}

				totalLength = level.words.get(5).length() + 1 + level.words.get(4).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(3, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(4).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("5");
				}
				labelNo = labelNo + level.words.get(4).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(5).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("6");
				}

				totalLength = level.words.get(7).length() + 1 + level.words.get(6).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(4, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(6).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("7");
				}
				labelNo = labelNo + level.words.get(6).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(7).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("8");
				}
			}

			else if (wordCount == 9)
			{
				totalLength = level.words.get(1).length() + 1 + level.words.get(0).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(1, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}
				labelNo = labelNo + level.words.get(0).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("2");
				}

				// With 9 words, row 2 carries three words (3, 4 and 5) and the other rows carry
				// pairs.
				totalLength = level.words.get(3).length() + 2 + level.words.get(2).length() + level.words.get(4).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(2, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}
				labelNo = labelNo + level.words.get(2).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(3).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("4");
				}
				labelNo = labelNo + level.words.get(3).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(4).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("5");
				}

				totalLength = level.words.get(6).length() + 1 + level.words.get(5).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(3, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(5).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("6");
				}
				labelNo = labelNo + level.words.get(5).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(6).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("7");
				}

				totalLength = level.words.get(8).length() + 1 + level.words.get(7).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(4, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(7).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("8");
				}
				labelNo = labelNo + level.words.get(7).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(8).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("9");
				}

			}

			else if (wordCount == 10)
			{
				totalLength = level.words.get(1).length() + 1 + level.words.get(0).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(1, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(0).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("1");
				}
				labelNo = labelNo + level.words.get(0).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(1).length(); i++)
				{
					labels1[i].setVisibility(View.VISIBLE);
					labels1[i].setTag("2");
				}

				totalLength = level.words.get(3).length() + 2 + level.words.get(2).length() + level.words.get(4).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(2, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(2).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("3");
				}
				labelNo = labelNo + level.words.get(2).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(3).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("4");
				}
				labelNo = labelNo + level.words.get(3).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(4).length(); i++)
				{
					labels2[i].setVisibility(View.VISIBLE);
					labels2[i].setTag("5");
				}

				totalLength = level.words.get(6).length() + 1 + level.words.get(5).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(3, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(5).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("6");
				}
				labelNo = labelNo + level.words.get(5).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(6).length(); i++)
				{
					labels3[i].setVisibility(View.VISIBLE);
					labels3[i].setTag("7");
				}

				// With 10 words, both row 2 and row 4 carry three words, so the total adds two gap
				// slots. Word 10's tag is the two-character "10", which matches the wordNo + ""
				// string used by the fill and hint methods.
				totalLength = level.words.get(9).length() + 2 + level.words.get(7).length() + level.words.get(8).length();
				if ((Environment.labelsColumnCount - totalLength) % 2 != 0)
					giveHalfMargin(4, 0);
				labelNo = (Environment.labelsColumnCount - totalLength) / 2;
				for (int i = labelNo; i < labelNo + level.words.get(7).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("8");
				}
				labelNo = labelNo + level.words.get(7).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(8).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("9");
				}	
				labelNo = labelNo + level.words.get(8).length() + 1;
				for (int i = labelNo; i < labelNo + level.words.get(9).length(); i++)
				{
					labels4[i].setVisibility(View.VISIBLE);
					labels4[i].setTag("10");
				}	
			}
		}		
	}
	
	/**
	 * Shakes only the cells of the rejected drag, which checkWord leaves tagged "1". It runs
	 * before any later touch-down resets those tags.
	 */
	public void wrongSelectionAnimation()
	{
		for (int i = 0; i < level.size; i++)
			for (int j = 0; j < level.size; j++)
				if (buttons[i][j].getTag() == "1")
				{
					buttons[i][j].startAnimation(Environment.shakeAnimation);
				}
	}

	/**
	 * Plays the shared scale animation on every cell, so buttons must already have been created by
	 * createButtons.
	 */
	public void openAnimation()
	{
		for (int i = 0; i < level.size; i++)
			for (int j = 0; j < level.size; j++)
				buttons[i][j].startAnimation(Environment.scaleAnimation);
	}
}
