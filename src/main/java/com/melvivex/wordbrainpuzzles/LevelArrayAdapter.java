/*
 * Builds one list row per XLevel: a square letter grid taken from the level's grid, a title and a
 * solved/hint status line, and an arrow or lock icon. getView builds each row from the Environment
 * screen size and global progress. A row is locked when its position is past
 * Environment.lastEnabledLevel and the selected master is the last enabled one. On a release over
 * an unlocked row, LevelRowTouchListener asks the hosting XMainActivity for an interstitial,
 * writes Environment.selectedLevel and calls openGameView, so the context passed in must be that
 * activity.
 */
package com.melvivex.wordbrainpuzzles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LevelArrayAdapter extends ArrayAdapter<XLevel> {
	
	  Handler handler = new Handler();

	  ImageView activeView = null;
	  int activePos = -1;


	private final Context context;
	  	private final XLevel[] values;

	  	public LevelArrayAdapter(Context context,XLevel[] values) {
		    super(context, R.layout.rowlayout,values );
		    this.context = context;
		    this.values = values;
		    
		  }

/**
 * Every call builds a new row tree and ignores convertView, which is what the ViewHolder lint
 * suppression covers; the row root takes the position as its id.
 */
@SuppressLint({ "ViewHolder", "InflateParams" })
@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	final XLevel val = values[position];
	
	// Grids are square, since both dimensions come from val.size; val.grid must hold at least size
	// by size entries, or the cell loop indexes past it.
	int rows = val.size;
	int columns = val.size;
	
	
    RelativeLayout rl0 = new RelativeLayout(context); rl0.setId(position);
    rl0.setBackgroundResource(R.drawable.white_stroke_all_button);
    
    // All sizes scale with the screen height. With heightInPixels 1500, buttonHeight is 200, the
    // grid square (gridSize) is 160, its margin (gridMargin) is 20 and the arrow (arrowSize) is 50.
    int buttonHeight = Environment.heightInPixels*2/15;
    int gridMargin = buttonHeight/10;
    int gridSize = buttonHeight*4/5;
    int textMargin = buttonHeight/40;
    // With buttonHeight 200, integer division gives a 120 px text block, a 44 px title and a 30 px
    // status line.
    int textHeight = buttonHeight*3/5;
    int titleTextSize = buttonHeight*2/9;
    int infoTextSize = buttonHeight*2/13;
    int arrowSize = buttonHeight/4;
    int arrowMargin = buttonHeight/15;

  
    GridLayout gridLayout = new GridLayout(context);
    gridLayout.setColumnCount(columns);
    gridLayout.setRowCount(rows);
    // The text block's RIGHT_OF rule finds the grid by this id, so without it the text would not
    // sit beside the grid.
    gridLayout.setId(201);

    
	   /*
     * Init buttons
     */
    
    Button[][] cells = new Button[rows][columns];
    // A 160 px grid with 4 columns gives cellSize 40, cellMargin 1, cells of 38 px and text of 26 px.
    // cellMargin is 0 below 32 px, which removes the cell margins. A size of 0 divides by zero here.
    int cellSize = gridSize/columns;
    int cellMargin = cellSize/32;
    int cellTextSize = cellSize*2/3;
    // One background drawable is picked per row and set on every cell; grids wider than four
    // columns use level_button2.
    Drawable myDrawable = context.getResources().getDrawable(R.drawable.level_button);
	if(columns >4)  myDrawable = context.getResources().getDrawable(R.drawable.level_button2);

    for (int row = 0; row < rows ; row++){
    	for (int column = 0; column < columns ; column++){

    		cells[row][column] = new Button(context);
    		gridLayout.addView(cells[row][column]);
    		
			GridLayout.LayoutParams lp = (GridLayout.LayoutParams)cells[row][column].getLayoutParams();
			// Width plus the two margins equals cellSize, so the cells fit inside gridSize; for
			// example, 160/6 gives 26 with margin 0, using 156 of the 160 px.
			lp.width = cellSize - cellMargin*2;
			lp.height = cellSize - cellMargin*2;
	    	lp.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
	    	cells[row][column].setLayoutParams(lp);
	    	cells[row][column].setPadding(0, 0, 0, 0);

    		cells[row][column].setText(String.valueOf(val.grid[row][column] ));
    		cells[row][column].setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize);

    		cells[row][column].setBackgroundDrawable(myDrawable);
    		cells[row][column].setTextColor(context.getResources().getColor(R.color.white));
    	}
    }
    

    // text levels
    RelativeLayout rl3 = new RelativeLayout(context); rl3.setId(203);

    
    TextView txtView1 = new TextView(context);
    txtView1.setId(204);
    txtView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    txtView1.setTextColor(context.getResources().getColor(R.color.blue1));
    txtView1.setTypeface(Environment.tf);
    TextView txtView2 = new TextView(context);
    txtView2.setId(205);
    txtView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTextSize);
    txtView2.setTextColor(context.getResources().getColor(R.color.blue1));
    txtView2.setTypeface(Environment.tf);
    
    ImageView imgView1 = new ImageView(context); imgView1.setId(206);
    imgView1.setImageResource(R.drawable.arrow);

    // The grid has gridMargin on every side, so a 160 px grid with 20 px margins makes the row 200
    // px tall, matching buttonHeight.
    RelativeLayout.LayoutParams par1 = new RelativeLayout.LayoutParams(gridSize,gridSize);
    par1.setMargins(gridMargin, gridMargin, gridMargin, gridMargin);
    par1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    
    // The text block sits right of the grid and is centred vertically; the title (par4) is pinned
    // to its top and the status line (par5) to its bottom.
    RelativeLayout.LayoutParams par2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, textHeight);
    par2.setMargins(textMargin, 0, 0, 0);
    par2.addRule(RelativeLayout.RIGHT_OF,gridLayout.getId());
    par2.addRule(RelativeLayout.CENTER_VERTICAL);
    
    RelativeLayout.LayoutParams par4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    par4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    par4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    
    RelativeLayout.LayoutParams par5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    par5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    par5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    RelativeLayout.LayoutParams par3 = new RelativeLayout.LayoutParams(arrowSize,arrowSize);
    par3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    par3.addRule(RelativeLayout.CENTER_VERTICAL);
    par3.setMargins(arrowMargin, 0, arrowMargin, 0);
    
    gridLayout.setLayoutParams(par1);
    rl3.setLayoutParams(par2);
    txtView1.setLayoutParams(par4);
    txtView2.setLayoutParams(par5);
    imgView1.setLayoutParams(par3);
    
    rl3.addView(txtView1); rl3.addView(txtView2); 		// txtView1 - level name
    rl0.addView(gridLayout);
    rl0.addView(rl3);
    rl0.addView(imgView1);
    
    
    rl0.setOnTouchListener(new LevelRowTouchListener(position));
    imgView1.setOnTouchListener(new ArrowTouchListener());
    
    
    
    // level info

    boolean solvedLevel = Environment.XMasters[Environment.selectedMaster].XLevels[position].solved;
    // Status is read from Environment.XMasters for the selected master at the same position, not
    // from values.
    int hintLevel = Environment.XMasters[Environment.selectedMaster].XLevels[position].hintUsed;
    String hintUsed = "";
    String solvedText = "";
    
    if (solvedLevel) solvedText = context.getResources().getString(R.string.solved);
    else solvedText = context.getResources().getString(R.string.not_solved);

    // A hint count of 0 leaves hintUsed empty. With 2, the line reads the solved text, a full
    // stop, then "2" and the hint_used string.
    if (hintLevel > 0) 
    	hintUsed = Environment.XMasters[Environment.selectedMaster].XLevels[position].hintUsed + " "+context.getResources().getString(R.string.hint_used);
    

    txtView2.setText(solvedText+". " + hintUsed);
    // Titles count from one, so position 0 shows the level string followed by 1.
    txtView1.setText(context.getResources().getString(R.string.level)+" " + (position+1));
    
    
		// levels past the last enabled one of the current master are shown locked
		if(position>Environment.lastEnabledLevel&&Environment.selectedMaster==Environment.lastEnabledMaster){
			// The lock image replaces the arrow before its drawable is read on the next lines, so
			// the grey filter lands on the lock.
			imgView1.setImageResource(R.drawable.lock);
			// mutate gives this row's background its own drawable state, so the grey tint does not
			// spread to other views that share white_stroke_all_button.
			rl0.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.lightgrey),PorterDuff.Mode.MULTIPLY);
			imgView1.getDrawable().setColorFilter(context.getResources().getColor(R.color.lightgrey),PorterDuff.Mode.MULTIPLY);
			}	
		else{rl0.getBackground().clearColorFilter();imgView1.getDrawable().clearColorFilter();}
		rl0.getBackground().setAlpha(Environment.alphaValue);

    
	    	return rl0;
	    	}

    /**
     * Locked rows return false and leave the gesture unclaimed, so the row gets nothing after
     * ACTION_DOWN. Unlocked rows return true for every action, which keeps the gesture coming
     * until ACTION_UP.
     */
    class LevelRowTouchListener implements View.OnTouchListener
    {private final int pos;
     LevelRowTouchListener(int position){pos = position;}
     
	public boolean onTouch(View v, MotionEvent event) 
	{
		boolean res = true;
		if(pos>Environment.lastEnabledLevel&&Environment.selectedMaster==Environment.lastEnabledMaster)
		{res = false;}	
		else
		{if (event.getAction() == MotionEvent.ACTION_DOWN)
			{}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
		((XMainActivity) context ).showInterstitialLevel();
			// selectedLevel is written before openGameView is called, so it already holds this row
			// when the game view opens.
			Environment.selectedLevel = pos;							
			((XMainActivity) context ).openGameView();
			}}	  
		return res;
	}	  
    };

    // consumes every touch on the arrow without any action
    class ArrowTouchListener implements View.OnTouchListener
    {
	     ArrowTouchListener(){};
	     
		public boolean onTouch(View v, MotionEvent event) 
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				{}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				}
			// Returning true on ACTION_DOWN claims the gesture for the arrow, so a tap on it never
			// reaches the row listener and opens nothing.
			return true;
		}
		

	    };

	

}
