/*
 * Lists hint packages as rows, each with a name, a note and a cost button. A release on either the
 * row or its button calls bonusHintAction for that row's position. Row 0 opens this app's store
 * page and grants its hintCount with a toast, guarded by the THIS_APP flag kept by XMainActivity.
 * Rows 1 to 5 pass packages PAC1 to PAC5 to XMainActivity.buyItem. The context must be an
 * XMainActivity, since every action casts to it.
 */
package com.melvivex.wordbrainpuzzles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class XHintArrayAdapter extends ArrayAdapter<HintPackage> {
	private final Context context;
	  	private final HintPackage[] values;

        // row 0 rewards a visit to the store page once, the other rows start a purchase
        public void bonusHintAction(int p){
        // values[p] is read first, so p must be a valid row index even for the purchase rows,
        // which do not use it; positions above 5 do nothing.
        final HintPackage val = values[p];
        XMainActivity actContext =  (XMainActivity)context;
        if(p==0){
            // The store opens on every tap of row 0. Only the following check limits the reward:
            // it is granted while getMoreHint reports 0 and is then flagged with setMoreHint.
            goToApp(Environment.PAC_NAME);
            if(actContext.getMoreHint(MoreHint.THIS_APP)==0) {actContext.setMoreHint(MoreHint.THIS_APP);actContext.bonusHint(val.hintCount);showMessage(val);}
        }
        else if(p==1) actContext.buyItem(Environment.BUY_HINT,Environment.PAC1,actContext);
        else if(p==2) actContext.buyItem(Environment.BUY_HINT,Environment.PAC2,actContext);
        else if(p==3) actContext.buyItem(Environment.BUY_HINT,Environment.PAC3,actContext);
        else if(p==4) actContext.buyItem(Environment.BUY_HINT,Environment.PAC4,actContext);
        else if(p==5) actContext.buyItem(Environment.BUY_HINT,Environment.PAC5,actContext);

        }
        private void showMessage(final HintPackage val){
            // For a hintCount of 3 the toast reads "You received +3 hints".
            Toast.makeText(context, "You received +"+val.hintCount + " hints", Toast.LENGTH_SHORT).show();}

        private void showMessageClickInterstitial(final HintPackage val){
            Toast.makeText(context, "You received  +"+val.hintCount + " hints", Toast.LENGTH_SHORT).show();}

	  	public XHintArrayAdapter(Context context,HintPackage[] values) {
		    super(context, R.layout.rowlayout,values );
		    this.context = context;
		    this.values = values;
		    
		  }

@SuppressLint({ "ViewHolder", "InflateParams" })
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	final HintPackage val = values[position];
    RelativeLayout rl0 = new RelativeLayout(context); rl0.setId(position);
    rl0.setBackgroundResource(R.drawable.white_button);
    
    // Sizes follow the screen: at 1800 by 1080 px the row is 200 px tall, the cost button is 302
    // by 100 px with 50 px text, names use 57 px text and side margins are 40 px.
    int buttonHeight = Environment.heightInPixels/9;
    int buttonWidth = Environment.widthInPixels*28/100;
    int costButtonHeight = buttonHeight/2;
    int nameTextSize = buttonHeight*2/7;
    int costTextSize = costButtonHeight/2;
    int sideMargin = buttonHeight/5;

    RelativeLayout rl3 = new RelativeLayout(context); rl3.setId(201);

    TextView txtView1 = new TextView(context);
    txtView1.setId(202);
    txtView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
	txtView1.setTextColor(context.getResources().getColor(R.color.blue1));
	txtView1.setTypeface(Environment.tf);

    Button costButton = new Button(context);


    costButton.setId(203);
    costButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, costTextSize);
    costButton.setTypeface(Environment.tf);
    costButton.setTextColor(context.getResources().getColor(R.color.white));
    costButton.setPadding(0, 0, 0, 0);
    costButton.setMinHeight(0);
    costButton.setMinWidth(0);
    costButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red1_stroke_button));

    TextView txtView4 = new TextView(context);
    txtView4.setId(2002);
    txtView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
    txtView4.setTextColor(context.getResources().getColor(R.color.blue1));
    txtView4.setTypeface(Environment.tf);


    RelativeLayout.LayoutParams par5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,buttonHeight);
    RelativeLayout.LayoutParams par3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    RelativeLayout.LayoutParams par4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    par4.setMargins(sideMargin, 10, sideMargin, 0);
    par4.addRule(RelativeLayout.CENTER_HORIZONTAL);
    par4.addRule(RelativeLayout.BELOW,txtView1.getId());

    par3.setMargins(sideMargin, 0, 0, 0);par3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    par3.addRule(RelativeLayout.CENTER_VERTICAL);
    
    RelativeLayout.LayoutParams par2 = new RelativeLayout.LayoutParams(buttonWidth,costButtonHeight);
    par2.setMargins(0, 0, sideMargin, 0);par2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    par2.addRule(RelativeLayout.CENTER_VERTICAL);
    
    rl3.setLayoutParams(par5);
    txtView1.setLayoutParams(par3);  
    costButton.setLayoutParams(par2);
    txtView4.setLayoutParams(par4);
    // The one-argument setTextSize uses scaled-pixel units and replaces the pixel size set
    // earlier, so the note shows at 10 sp.
    txtView4.setTextSize(10);
    rl3.addView(txtView1); rl3.addView(costButton); rl3.addView(txtView4);
    
    rl0.addView(rl3);
    
    txtView1.setText(val.hintName);   
    costButton.setText(val.hintCost);
    txtView4.setText(val.note);
    
    rl0.setOnTouchListener(new RowTouchListener(position));
    // Because the button's listener returns true, the button claims its own touches and the row
    // listener never sees them; both listeners end in bonusHintAction, so a tap does the same
    // thing either way.
    costButton.setOnTouchListener(new InfoTouchListener(position));
	return rl0;


}

    /**
     * Tries the market URI first; if starting that activity throws, it opens the same package on
     * the store's web page instead, with no further fallback.
     */
    public void goToApp(String pname){
        try
        {context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+pname)));
            }
        catch (Exception anfe)
        {context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+pname)));
            }}

    /**
     * Calls bonusHintAction once per ACTION_UP; returning true on ACTION_DOWN keeps the gesture,
     * so the release arrives.
     */
    class RowTouchListener implements View.OnTouchListener
    {private final int pos;
     RowTouchListener(int position){pos = position;}
     
	public boolean onTouch(View v, MotionEvent event) 
	{		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			{}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
		bonusHintAction(pos);


		}		
		return true;
	}	  
    };

    class InfoTouchListener implements View.OnTouchListener
    {private final int pos;
     InfoTouchListener(int position){pos = position;}

        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {}
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {bonusHintAction(pos);

            }
            return true;
        }
    };
   }
