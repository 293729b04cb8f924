/*
 * Builds one list row per XMaster: the master's image in a left box, a text block with its name,
 * grid size and points, and an arrow or lock at the right. Rows past Environment.lastEnabledMaster
 * are tinted grey, show a lock, and are ignored by MasterRowTouchListener. On a release over an
 * unlocked row, the listener asks the hosting XMainActivity for an interstitial, stores the row as
 * Environment.selectedMaster and opens the level view. LevelArrayAdapter later reads
 * selectedMaster for its lock test and status text.
 */
package com.melvivex.wordbrainpuzzles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MasterArrayAdapter extends ArrayAdapter<XMaster> {
	
	  Handler handler = new Handler();

	  ImageView activeView = null;
	  int activePos = -1;


	private final Context context;
	  	private final XMaster[] values;

	  	public MasterArrayAdapter(Context context,XMaster[] values) {
		    super(context, R.layout.rowlayout,values );
		    this.context = context;
		    this.values = values;
		    
		  }

/**
 * As with the level rows, each call builds a fresh row and ignores convertView; the root takes the
 * position as its id.
 */
@SuppressLint({ "ViewHolder", "InflateParams" })
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	final XMaster val = values[position];
    RelativeLayout rl0 = new RelativeLayout(context); rl0.setId(position);
    rl0.setBackgroundResource(R.drawable.white_stroke_all_button);
    
    // Same scale as the level rows. For example, heightInPixels 1500 gives an image of 160 px and
    // a right text margin (textRightMargin) of 100 px that keeps clear of the arrow.
    int buttonHeight = Environment.heightInPixels*2/15;
    int imageMargin = buttonHeight/10;
    int imageSize = buttonHeight*4/5;
    int textLeftMargin = buttonHeight/40;
    int textRightMargin = buttonHeight/2;
    int textHeight = buttonHeight*3/5;
    int titleTextSize = buttonHeight*2/9;
    int infoTextSize = buttonHeight*2/13;
    int arrowSize = buttonHeight/4;
    int arrowMargin = buttonHeight/15;
    // left
    RelativeLayout rl1 = new RelativeLayout(context); rl1.setId(201);
  
    ImageView imgView0 = new ImageView(context); imgView0.setId(202);

    // master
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
    
  
    // points
    RelativeLayout rl5 = new RelativeLayout(context); rl5.setId(206);
    TextView txtView4 = new TextView(context);
    txtView4.setId(207);
    txtView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTextSize);
	txtView4.setTextColor(context.getResources().getColor(R.color.blue1));
	txtView4.setTypeface(Environment.tf);
     
    ImageView imgView1 = new ImageView(context); imgView1.setId(208);
    imgView1.setImageResource(R.drawable.arrow);

    // left 
    RelativeLayout.LayoutParams par1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    par1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    
    // The image is an imageSize square centred in its box with imageMargin around it; at
    // buttonHeight 200 that is 160 px plus 20 px on each side, the full row height.
    RelativeLayout.LayoutParams par0 = new RelativeLayout.LayoutParams(imageSize,imageSize);
    par0.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
    par0.addRule(RelativeLayout.CENTER_IN_PARENT);
    

    //master
    RelativeLayout.LayoutParams par2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, textHeight);
    // The text block fills the space between the image box and the arrow, textRightMargin clear of
    // the arrow; its RIGHT_OF and LEFT_OF rules rely on the ids set on rl1 and imgView1.
    par2.setMargins(textLeftMargin, 0, textRightMargin, 0);
    par2.addRule(RelativeLayout.RIGHT_OF,rl1.getId());
    par2.addRule(RelativeLayout.CENTER_VERTICAL);
    par2.addRule(RelativeLayout.LEFT_OF,imgView1.getId());
    
    RelativeLayout.LayoutParams par4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    par4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    par4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    
    RelativeLayout.LayoutParams par5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    par5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    par5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    
    // points
    RelativeLayout.LayoutParams par12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Points are pinned to the bottom right of the text block and share its bottom edge with the
    // size line on the left.
    par12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    par12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    par12.addRule(RelativeLayout.LEFT_OF,imgView1.getId());
    
    RelativeLayout.LayoutParams par13 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, textHeight);
    par13.setMargins(0, 0, textRightMargin, 0);  par13.addRule(RelativeLayout.LEFT_OF,imgView1.getId());
    par13.addRule(RelativeLayout.CENTER_VERTICAL);   
    par13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    RelativeLayout.LayoutParams par14 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    par14.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    par14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
   
    
    
    RelativeLayout.LayoutParams par8 = new RelativeLayout.LayoutParams(arrowSize,arrowSize);
    par8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    par8.addRule(RelativeLayout.CENTER_VERTICAL);
    par8.setMargins(arrowMargin, 0, arrowMargin, 0);
    
    // left
    rl1.setLayoutParams(par1);    imgView0.setLayoutParams(par0);
    // master
    rl3.setLayoutParams(par2);
    txtView1.setLayoutParams(par4);  
    txtView2.setLayoutParams(par5);   
    // points
    txtView4.setLayoutParams(par12);      
    
    imgView1.setLayoutParams(par8);
    rl1.addView(imgView0);    
    rl3.addView(txtView1); rl3.addView(txtView2); rl3.addView(txtView4);   // txtView1 - master name
    rl0.addView(rl1); rl0.addView(imgView1);   // imgView1 - right arrow
    rl0.addView(rl3);
    
    rl0.setOnTouchListener(new MasterRowTouchListener(position));
    // The image must be set before the lock test reads imgView0.getDrawable, since an ImageView
    // returns no drawable until one is set.
    imgView0.setImageResource(val.masterImage);
    txtView1.setText(val.masterName);

    // For a master of size 5, the line reads the size string, a colon, then 5X5.
    txtView2.setText(context.getResources().getString(R.string.size)+": "+val.size+"X"+val.size);
    // Points are read from Environment.masterPoints by row position, so that array needs an entry
    // for every master row.
    txtView4.setText(context.getResources().getString(R.string.points)+": " + Environment.masterPoints[position]);
    
            
	// masters past the last enabled one are shown locked
	if(position>Environment.lastEnabledMaster){
	imgView1.setImageResource(R.drawable.lock);
	rl0.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.lightgrey),PorterDuff.Mode.MULTIPLY);
	// Both the background and the master image are mutated first, so the grey tint stays on this
	// row and does not reach other users of those drawables.
	imgView0.getDrawable().mutate().setColorFilter(context.getResources().getColor(R.color.lightgrey),PorterDuff.Mode.MULTIPLY);
	imgView1.getDrawable().setColorFilter(context.getResources().getColor(R.color.lightgrey),PorterDuff.Mode.MULTIPLY);
	}	
	else{rl0.getBackground().clearColorFilter();imgView0.getDrawable().clearColorFilter();imgView1.getDrawable().clearColorFilter();}
	rl0.getBackground().setAlpha(Environment.alphaValue);

	return rl0;
}

    /**
     * Locked masters return false and leave the gesture unclaimed. Unlocked ones return true for
     * every action, so the release arrives and triggers navigation.
     */
    class MasterRowTouchListener implements View.OnTouchListener
    {private final int pos;
     MasterRowTouchListener(int position){pos = position;}	  
     
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean res = true;
			if(pos>Environment.lastEnabledMaster){res = false;}	
			else{
			 if (event.getAction() == MotionEvent.ACTION_DOWN)
			 {}
			else if (event.getAction() == MotionEvent.ACTION_UP){
			// The cast requires the adapter to have been built with an XMainActivity context;
			// otherwise it throws on the first release.
			XMainActivity actContext =  (XMainActivity)context; 
			actContext.showInterstitialTopic();
			// selectedMaster is stored before openLevelView runs, so it already holds this row
			// when the level view opens.
			Environment.selectedMaster = pos;
			actContext.openLevelView();
			}}
				return res;
				
		}	  
	    };


}
