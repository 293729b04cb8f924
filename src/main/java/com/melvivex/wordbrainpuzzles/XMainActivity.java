/*
 * Runs the whole word-puzzle game inside one activity. Every screen is built in code on the
 * R.id.main layout, and screens are switched only by changing visibility: menu, level-pack list,
 * level list, game board, level-info and pack-completed screens, tracked by modeID 0 to 5.
 * onCreate loads the saved score, hints and level progress, fills the static Environment with
 * screen sizes, pack data and drawables, builds all views and dialogs, then shows the menu.
 * Touches on most controls reach the single onTouch handler, which routes them by view id, and
 * back presses walk the same screen hierarchy. A finished level goes from passLevel through
 * handler-delayed runnables to the info screens and on to the next game, while settings, counters
 * and purchase flags are kept in several SharedPreferences files.
 */
package com.melvivex.wordbrainpuzzles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melvivex.wordbrainpuzzles.api.adapter.CustomListAdapterDialog;
import com.melvivex.wordbrainpuzzles.api.model.App;
import com.melvivex.wordbrainpuzzles.api.model.ResultDTO;
import com.melvivex.wordbrainpuzzles.api.service.ServiceBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the OnTouchListener of its own controls, so one onTouch method
 * receives their ACTION_UP events and picks an action by view id; ids given in the create methods
 * therefore have to stay distinct among views that use this listener.
 */
public class XMainActivity extends Activity implements OnTouchListener{

	/**
	 * Help icon on the menu; id 2 makes onTouch open the how-to dialog.
	 */
	ImageView helpView;
	ImageView logoView;
	TextView textView1;
	/**
	 * Left and right arrows of the how-to dialog; their visibility follows the pager position so
	 * the first page hides the left arrow and the last page hides the right one.
	 */
	ImageView leftView;
	ImageView rightView;
	/**
	 * Pager inside the how-to dialog; it is created by createHowToDialog, so openHowToDialog fails
	 * if called before that method has run.
	 */
	ViewPager pager;
	PagerAdapter pagerAdapter;
	TextView textView2;
	TextView textView3;
	Button startGameButton;
	Button rateButton;
	ImageView masterIconView;
	/**
	 * Top bar shared by the pack list and the level list; it holds the back arrow and the title
	 * with an optional pack icon.
	 */
	RelativeLayout masterRelative;
	RelativeLayout masterTextRelative;
	/**
	 * Pack list and level list share one screen slot below the master bar; at most one of them is
	 * visible at a time.
	 */
	ListView masterView;
	ListView levelView;
	ImageView masterBackView;
	TextView masterText;
	/**
	 * Display metrics filled in initialize; createMenuView reads density from it, so initialize
	 * must run first.
	 */
	DisplayMetrics metrics;

	/**
	 * Score button in the game's upper bar; updateScoreText writes Environment.gameScore into it.
	 */
	Button scoreButton;
	TextView hintTextView;

	/**
	 * List of purchasable hint packages shown inside buyHintDialog.
	 */
	ListView hintView;
	Button hintButton;
	Button dialogMenuButton;
	Button dialogNewGameButton;
	/**
	 * Dialog offering hint packages, opened by touching the hint box on the menu.
	 */
	Dialog buyHintDialog;

	Button howButton;
	Dialog howToDialog;
	/**
	 * Stays null until createEndPromoDialog runs; onBackPressed on the menu uses the promo dialog
	 * only when it exists.
	 */
	Dialog endPromoDialog;

	TextView dialogRecordText;
	TextView dialogScoreText;
	TextView infoScoreText;
	/**
	 * Hint package rows for the buy dialog, built in initialize before createBuyHintDialog hands
	 * them to the adapter.
	 */
	HintPackage[] hintPackages;
	/**
	 * Drawable ids of the how-to pages; its size is the pager's page count and sets where the
	 * right arrow is hidden.
	 */
	List<Integer> imageSources;
	TextView wordText;

	ImageView soundView;
	/**
	 * Created with a single stream, so only one of the loaded sounds plays at a time.
	 */
	public SoundPool pool;
	/**
	 * Sound ids returned by SoundPool.load; they are the handles used to play each sound, not
	 * resource ids.
	 */
	public int soundSelect;
	public int soundCorrect;
	public int soundWrong;

	// Ads
	private InterstitialAd interstitial;

	// save and load

	SharedPreferences sharedPref;
	// layouts
	public int modeID = 0;

	// save and load
	public static final String LEVEL = "LEVEL";
	/**
	 * Default-preferences key for the interstitial counter; showInterstitialTopic,
	 * showInterstitialLevel and getInterstitialTopicCount all use it.
	 */
	public static final String TOPIC = "TOPIC";
	/**
	 * Default-preferences key counting back presses on the menu that reach ShowAppList.
	 */
	public static final String SHOW_OTHER_APP = "SHOW_OTHER_APP";
	/**
	 * Default-preferences key counted by countStartGame to alternate between two ways of leaving.
	 */
	public static final String START_GAME_COUNT_FIRST = "START_GAME_COUNT_FIRST";
	/**
	 * Default-preferences flag set after the remove-ads purchase; the screen openers read it to
	 * hide the banner.
	 */
	public static final String REMOVE_ADS = "REMOVE_ADS";
	RelativeLayout boxRelative;
	TextView scoreBox;
	TextView highScoreBox;
	TextView hintBox;
	/**
	 * Letter grid of the game board; it is a BlockingGridLayout, so it intercepts touches before
	 * they reach the views inside it.
	 */
	public GridLayout gridRelative;

	Random random = new Random();
	/**
	 * Created when the activity is constructed, so posted runnables run on the main thread and may
	 * change views.
	 */
	Handler handler = new Handler();

	RelativeLayout upperRelative;
	/**
	 * Four rows below the letter grid; createGameView gives them height 0, and openGameView sizes
	 * them for the current level.
	 */
	public GridLayout labelsRelative1;
	public GridLayout labelsRelative2;
	public GridLayout labelsRelative3;
	public GridLayout labelsRelative4;

	/**
	 * Never assigned in this class; every use checks it for null first.
	 */
	RelativeLayout appsRelative;

	ImageView infoMasterView;
	TextView infoLevelText;

	ImageView nextInfoMasterView;
	TextView nextInfoText;
	TextView nextInfoBonusText;
	Button nextInfoButton;

	/**
	 * Board controller for the current level; openGameView replaces it with a new instance every
	 * time a level opens.
	 */
	XWordGrid wordGrid;

	// for ad
	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;
	boolean leaderBoardSignIn = false;
	/**
	 * Number of started games after which back on the menu may offer the rate dialog, as long as
	 * no rate choice was saved.
	 */
	int playRateLimit = 3;
	String adUnitID;
	String test_device_id;

	AdView adView;
	/**
	 * When true, InfoDelayRunnable goes straight back to the game.
	 */
	boolean adLoadFailed = false;
	/**
	 * Set by checkFullScreenAdTurn and cleared by InfoDelayRunnable; nothing else in this class
	 * resets it.
	 */
	boolean adTurn = false;
	public Boolean isBuy = false;
	public Boolean isProblem = false;

	/**
	 * Billing service proxy; it is null until the bind connects and again after a disconnect, so
	 * buyItem and onActivityResult can hit a null service and fall into their catch blocks.
	 */
	IInAppBillingService mService;
	/**
	 * Apps list for the other-apps dialog, filled asynchronously by the network call in onCreate;
	 * it stays null if that call fails or returns no body.
	 */
	List<App> appList;

	/**
	 * Connection used by bindService in onCreate; onDestroy unbinds it only when mService was set,
	 * meaning a connection actually happened.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the proxy makes later billing calls fail inside their try blocks instead of
			// using a dead binder.
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name,
				IBinder service) {
			// Wraps the raw binder in the generated AIDL proxy so getBuyIntent and consumePurchase
			// can be called on it.
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};
	/**
	 * The hint count goes to the menu's hintBox, not to a game view, so the menu shows the new
	 * count the next time it opens.
	 */
	public void updateScoreText() {
		scoreButton.setText(String.valueOf(Environment.gameScore));
		hintBox.setText(String.valueOf(Environment.hintCount));
	}

	/**
	 * Shows the count as "Hint (n)" using the localized word, e.g. "Hint (7)".
	 */
	public void updateHintText() {
		hintButton.setText(this.getResources().getString(R.string.hint)
				+ " (" + Environment.hintCount + ")");
	}

	/**
	 * Each preference accessor reloads the named file into the shared sharedPref field, so that
	 * field only ever points at whichever file was touched last.
	 */
	public int getGameScore() {
		sharedPref = this.getSharedPreferences("GAME", MODE_PRIVATE); // MODE_PRIVATE:
																		// only
																		// this
																		// app
																		// can
																		// read/write
																		// the
																		// file
		return sharedPref.getInt("SCORE", 0);
	}

	/**
	 * Saves the in-memory Environment.gameScore; changes to the score are lost on restart unless
	 * this is called.
	 */
	public void setGameScore() {
		sharedPref = this.getSharedPreferences("GAME", MODE_PRIVATE); // MODE_PRIVATE:
																		// only
																		// this
																		// app
																		// can
																		// read/write
																		// the
																		// file
		Editor editor = sharedPref.edit();
		editor.putInt("SCORE", Environment.gameScore);
		// apply writes to disk in the background, so a read right after it in the same process
		// still sees the new value from memory.
		editor.apply();
	}

	/**
	 * Returns 0 when nothing was saved; onCreate uses the separate FIRST flag to tell a new
	 * install apart from a player who spent every hint.
	 */
	public int getHintCount() {
		sharedPref = this.getSharedPreferences("GAME", MODE_PRIVATE);
		return sharedPref.getInt("HINT", 0);
	}

	/**
	 * Persists the current in-memory hint count; useHint and bonusHint call it after each change.
	 */
	public void setHintCount() {
		sharedPref = this.getSharedPreferences("GAME", MODE_PRIVATE);
		Editor editor = sharedPref.edit();
		editor.putInt("HINT", Environment.hintCount);
		editor.apply();
	}

	/**
	 * Uses a separate preferences file per MoreHint value, named by its toString, and stores 1
	 * under the same name as a one-time flag.
	 */
	public void setMoreHint(MoreHint moreHint) {
		sharedPref = this.getSharedPreferences(moreHint.toString(),
				MODE_PRIVATE);
		Editor editor = sharedPref.edit();
		editor.putInt(moreHint.toString(), 1);
		editor.apply();
	}

	/**
	 * Returns 1 once setMoreHint has run for this value and 0 before that.
	 */
	public int getMoreHint(MoreHint moreHint) {
		sharedPref = this.getSharedPreferences(moreHint.toString(),
				MODE_PRIVATE);
		return sharedPref.getInt(moreHint.toString(), 0);
	}

	/**
	 * 1 means muted and 0 means sound on, matching what changeVolume stores.
	 */
	public int getMuteChoise() {
		sharedPref = this.getSharedPreferences("GAME", MODE_PRIVATE);
		return sharedPref.getInt("MUTE", 0);
	}

	public void setMuteChoise(int choice) {
		sharedPref = this.getSharedPreferences("GAME", MODE_PRIVATE);
		Editor editor = sharedPref.edit();
		editor.putInt("MUTE", choice);
		editor.apply();
	}

	/**
	 * 0 until setFirstTime runs, which onCreate does on the first launch after granting the
	 * starting hints.
	 */
	public int getFirstTime() {
		sharedPref = this.getSharedPreferences("GAME", MODE_PRIVATE);
		return sharedPref.getInt("FIRST", 0);
	}

	public void setFirstTime() {
		sharedPref = this.getSharedPreferences("GAME", MODE_PRIVATE);
		Editor editor = sharedPref.edit();
		editor.putInt("FIRST", 1);
		editor.apply();
	}

	/**
	 * Sets adTurn from the current pack and level but never clears it. Packs 0 and 1 set it only
	 * at level 8, packs 2 to 5 at even levels (level 4 sets it, level 5 does not), and packs 6 to
	 * 19 at every level; any other pack index leaves it unchanged.
	 */
	public void checkFullScreenAdTurn() {
		if (Environment.selectedMaster == 0 || Environment.selectedMaster == 1) {
			if(Environment.selectedLevel==8)adTurn = true;
		} else if (Environment.selectedMaster == 2
				|| Environment.selectedMaster == 3
				|| Environment.selectedMaster == 4
				|| Environment.selectedMaster == 5) {
			// Levels are zero-based here, so even indexes 0, 2, 4 are the first, third and fifth
			// levels of the pack.
			if (Environment.selectedLevel % 2 == 0) {
				adTurn = true;
			}
		} else if (Environment.selectedMaster == 6
				|| Environment.selectedMaster == 7
				|| Environment.selectedMaster == 8
				|| Environment.selectedMaster == 9
				|| Environment.selectedMaster == 10
				|| Environment.selectedMaster == 11) {
			adTurn = true;
		} else if (Environment.selectedMaster == 12
				|| Environment.selectedMaster == 13
				|| Environment.selectedMaster == 14
				|| Environment.selectedMaster == 15
				|| Environment.selectedMaster == 16
				|| Environment.selectedMaster == 17) {
			adTurn = true;
		} else if (Environment.selectedMaster == 18
				|| Environment.selectedMaster == 19 ) {
			adTurn = true;
		}
	}

	/**
	 * Both sign-in callbacks only clear the pending leaderboard request flag, whatever the result.
	 */
	public void onSignInFailed() {
		if (leaderBoardSignIn) {
			leaderBoardSignIn = false;
		}
	}

	public void onSignInSucceeded() {
		if (leaderBoardSignIn) {
			leaderBoardSignIn = false;
		}
	}
	public void showHighScores() {
	}
	
	
	
	/**
	 * Fills the static Environment tables that the view builders depend on: animations, screen
	 * size, pack data with images, button drawables, saved progress, how-to pages, hint packages
	 * and sounds. onCreate calls it before building any view.
	 */
	public void initialize() {
		// animation
		Environment.shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		Environment.scaleAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale);

		// size
		Display display = getWindowManager().getDefaultDisplay();
		// Width and height come from the default display in pixels, and all later layout sizes are
		// fractions of these two numbers.
		Environment.heightInPixels = display.getHeight();
		Environment.widthInPixels = display.getWidth();

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// For a 1920 by 1080 screen the ratio is about 1.78; createGameView switches to a shorter
		// top bar and wider label margins when it is 1.4 or less, as on 4:3 tablets.
		Environment.screenRatio = (double) Environment.heightInPixels
				/ Environment.widthInPixels;
		Log.i("screen ratio: ", ""+Environment.screenRatio);
		// read master data
		Environment.masterNames = getResources().getStringArray(
				R.array.master_array);
		Environment.masterPoints = getResources().getIntArray(
				R.array.points_array);
		// readMasterFiles sizes Environment.XMasters from masterNames and reads masterPoints per
		// pack, so both arrays must be loaded first, as they are just above.
		this.readMasterFiles();
		// Pack images are assigned by fixed index from 0 to 19, so master_array must have at least
		// 20 entries or these lines throw ArrayIndexOutOfBoundsException.
		Environment.XMasters[0].masterImage = R.drawable.kid;
		Environment.XMasters[1].masterImage = R.drawable.animal;
		Environment.XMasters[2].masterImage = R.drawable.photographer;
		Environment.XMasters[3].masterImage = R.drawable.country;
		Environment.XMasters[4].masterImage = R.drawable.fire;
		Environment.XMasters[5].masterImage = R.drawable.gym;
		Environment.XMasters[6].masterImage = R.drawable.adventure;
		Environment.XMasters[7].masterImage = R.drawable.music;
		Environment.XMasters[8].masterImage = R.drawable.book;
		Environment.XMasters[9].masterImage = R.drawable.cooker;
		Environment.XMasters[10].masterImage = R.drawable.weather;
		Environment.XMasters[11].masterImage = R.drawable.sumo;
		Environment.XMasters[12].masterImage = R.drawable.santa;
		Environment.XMasters[13].masterImage = R.drawable.pilot;
		Environment.XMasters[14].masterImage = R.drawable.police;
		Environment.XMasters[15].masterImage = R.drawable.professor;
		Environment.XMasters[16].masterImage = R.drawable.singer;
		Environment.XMasters[17].masterImage = R.drawable.football;
		Environment.XMasters[18].masterImage = R.drawable.mummy;
		Environment.XMasters[19].masterImage = R.drawable.superman;
		// The second image set uses the same drawables; the level bar, info screens and level list
		// read masterImage2.
		Environment.XMasters[0].masterImage2 = R.drawable.kid;
		Environment.XMasters[1].masterImage2 = R.drawable.animal;
		Environment.XMasters[2].masterImage2 = R.drawable.photographer;
		Environment.XMasters[3].masterImage2 = R.drawable.country;
		Environment.XMasters[4].masterImage2 = R.drawable.fire;
		Environment.XMasters[5].masterImage2 = R.drawable.gym;
		Environment.XMasters[6].masterImage2 = R.drawable.adventure;
		Environment.XMasters[7].masterImage2 = R.drawable.music;
		Environment.XMasters[8].masterImage2 = R.drawable.book;
		Environment.XMasters[9].masterImage2 = R.drawable.cooker;
		Environment.XMasters[10].masterImage2 = R.drawable.weather;
		Environment.XMasters[11].masterImage2 = R.drawable.sumo;
		Environment.XMasters[12].masterImage2 = R.drawable.santa;
		Environment.XMasters[13].masterImage2 = R.drawable.pilot;
		Environment.XMasters[14].masterImage2 = R.drawable.police;
		Environment.XMasters[15].masterImage2 = R.drawable.professor;
		Environment.XMasters[16].masterImage2 = R.drawable.singer;
		Environment.XMasters[17].masterImage2 = R.drawable.football;
		Environment.XMasters[18].masterImage2 = R.drawable.mummy;
		Environment.XMasters[19].masterImage2 = R.drawable.superman;

		// colors
		Environment.drawables = new int[Environment.drawableCount];
		// Only indexes 0 to 9 are filled, so Environment.drawableCount must be at least 10; any
		// slot past 9 stays 0.
		Environment.drawables[0] = R.drawable.green_button;
		Environment.drawables[1] = R.drawable.purple_button;
		Environment.drawables[2] = R.drawable.yellow_button;
		Environment.drawables[3] = R.drawable.blue_button;
		Environment.drawables[4] = R.drawable.red_button;
		Environment.drawables[5] = R.drawable.orange_button;
		Environment.drawables[6] = R.drawable.lightgreen_button;
		Environment.drawables[7] = R.drawable.darkblue_button;
		Environment.drawables[8] = R.drawable.radical_button;
		Environment.drawables[9] = R.drawable.pink_button;

		// oval color
		Environment.drawablesOval = new int[Environment.drawableCount];
		// Same color order as Environment.drawables, so one color index selects the matching
		// button in both sets.
		Environment.drawablesOval[0] = R.drawable.green_button2;
		Environment.drawablesOval[1] = R.drawable.purple_button2;
		Environment.drawablesOval[2] = R.drawable.yellow_button2;
		Environment.drawablesOval[3] = R.drawable.blue_button2;
		Environment.drawablesOval[4] = R.drawable.red_button2;
		Environment.drawablesOval[5] = R.drawable.orange_button2;
		Environment.drawablesOval[6] = R.drawable.lightgreen_button2;
		Environment.drawablesOval[7] = R.drawable.darkblue_button2;
		Environment.drawablesOval[8] = R.drawable.radical_button2;
		Environment.drawablesOval[9] = R.drawable.pink_button2;
		// read last puzzle progress
		this.readLastPuzzle();

		// images for how to play dialog
		imageSources = new ArrayList<Integer>();
		// Three pages, so the pager runs over positions 0 to 2 and the right arrow hides at
		// position 2.
		imageSources.add(R.drawable.howto1);
		imageSources.add(R.drawable.howto2);
		imageSources.add(R.drawable.howto3);

		// hint packages
		hintPackages = new HintPackage[Environment.inAppHintCount];
		// Appended to each package's count to form its label, e.g. a count of 30 becomes "30
		// hints".
		String s = " " + this.getResources().getString(R.string.hints);
		String rateString = this.getResources().getString(R.string.rate_app);
		String buyString = this.getResources().getString(R.string.buy);
		// Only the first package uses the rate-app text as its action and carries a note; the
		// others use the buy text and an empty note.
		hintPackages[0] = new HintPackage(Environment.inAppHint1 + s,
				rateString, Environment.inAppHint1, getString(R.string.note1));
		hintPackages[1] = new HintPackage(Environment.inAppHint3 + s,
				buyString, Environment.inAppHint3, "");
		hintPackages[2] = new HintPackage(Environment.inAppHint4 + s,
				buyString, Environment.inAppHint4, "");
		hintPackages[3] = new HintPackage(Environment.inAppHint5 + s,
				buyString, Environment.inAppHint5, "");
		hintPackages[4] = new HintPackage(Environment.inAppHint6 + s,
				buyString, Environment.inAppHint6, "");
		// The last package is labelled by the note2 string instead of a hint count, though it
		// still carries Environment.inAppHint2 as its amount.
		hintPackages[5] = new HintPackage(getString(R.string.note2),
				buyString, Environment.inAppHint2, "");
		// sound
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load returns an id at once while decoding finishes in the background, so a sound played
		// right after startup may not be ready yet.
		soundSelect = pool.load(this, R.raw.select, 1); // in 2nd param u have
														// to pass your desire
														// ringtone
		soundCorrect = pool.load(this, R.raw.correct_sound, 1); // in 2nd param
																// u have to
																// pass your
																// desire
																// ringtone
		soundWrong = pool.load(this, R.raw.error_sound, 1); // in 2nd param u
															// have to pass your
															// desire ringtone
	}

	
	
	

	/**
	 * Startup order matters: saved values are read first, initialize fills Environment before any
	 * view uses its sizes, createGameView creates adView which openMenuView then touches, and the
	 * dialogs must exist before anything opens them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Any saved value above 0 counts as muted.
		if (this.getMuteChoise() > 0) {
			Environment.mute = true;
		} else {
			Environment.mute = false;
		}
		Environment.gameScore = getGameScore();
		Environment.hintCount = getHintCount();
		// On the first launch the player gets 10 hints, and both the flag and the count are saved
		// at once, so a later launch never grants them again.
		if(getFirstTime()==0){
			Environment.hintCount = 10;
			setFirstTime();
			setHintCount();
		}
		

		// ads
		this.createInterstitial();
		// Initialize
		this.initialize();
		
		
		// create main view
		this.createMenuView();
		// create game view
		this.createGameView();
		// create info view

		this.createInfoView();
		// The how-to dialog must be built before openMenuView or openGameView can open it, and
		// createBuyHintDialog needs the hintPackages filled in initialize.
		this.createNextInfoView();
		this.createHowToDialog();
		this.createBuyHintDialog();
		// open main menu
		this.openMenuView();

		// The request runs asynchronously through Retrofit, whose callbacks run on the main thread
		// on Android; the catch only covers errors while building the call, not network failures.
		try {
			Call<ResultDTO> call = ServiceBuilder.getService().getData(Environment.PAC_NAME);
			call.enqueue(new Callback<ResultDTO>() {
				@Override
				public void onResponse(Call<ResultDTO> call, Response<ResultDTO> response) {
					// A failed HTTP status gives a null body, which leaves appList as it was.
					ResultDTO result = response.body();
					if (result != null) appList = result.getListApp();
					Log.e("MyActivity", "success roi--------");
				}

				@Override
				public void onFailure(Call<ResultDTO> call, Throwable t) {
					Log.e("MyActivity", "loi roi--------");
				}
			});
		} catch (Exception e){

		}
		// Binding to a service on modern Android needs an explicit package, which setPackage
		// provides.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// BIND_AUTO_CREATE starts the billing service if it is not running; mService is set later
		// in onServiceConnected, not here.
		this.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}


	/**
	 * Asks the billing service (API version 3) for a buy intent for productName, also passed as
	 * the developer payload, and launches it with request code Environment.BUY_HINT. The result
	 * comes back in onActivityResult; the item and activity parameters are not read.
	 */
	public void buyItem(int item, String productName, Activity activity) {
		try {
			// Throws if the service has not connected yet; the catch below then only logs, and no
			// purchase screen appears.
			Bundle buyIntentBundle = mService.getBuyIntent(3, Environment.PAC_NAME,
					productName, "inapp", productName);
			// BUY_INTENT is missing when the service returns an error response code, and the null
			// that follows lands in the same catch.
			PendingIntent pendingIntent = buyIntentBundle
					.getParcelable("BUY_INTENT");
			this.startIntentSenderForResult(pendingIntent.getIntentSender(),
					Environment.BUY_HINT, new Intent(), 0, 0, 0);
		} catch (Exception exception) {
			Log.i("vaoooooo-exception buy ", " Failed to parse purchase data.");
		}
	}

	/**
	 * Hides the banner right away; later screens keep it hidden through the REMOVE_ADS preference
	 * read in getRemoveAds.
	 */
	public void removeAdsSuccess(){
		if(adView!=null)adView.setVisibility(View.GONE);
	}

	/**
	 * Handles the purchase result: a successful purchase grants hints or removes ads according to
	 * its product id, then consumes it. Any failure, such as a null intent, missing purchase data
	 * or an unbound service, is caught and only logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		try {
			// Results for other request codes are ignored.
			if (requestCode == Environment.BUY_HINT) {
				// The billing result bundle reports 0 for success; a missing extra also reads as
				// 0, so the RESULT_OK check is what filters cancellations.
				int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

				if (resultCode == RESULT_OK && responseCode == 0) {
					// purchaseData is a JSON string; a null or malformed value throws here and
					// skips the grant and the consume step.
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					// Product ids are compared without case; each hint product adds the matching
					// Environment amount through bonusHint, which saves it, while the toast text
					// is fixed.
					if (sku.equalsIgnoreCase(Environment.PAC1)) {
						Toast.makeText(this, "You received 10 hints",
								Toast.LENGTH_SHORT).show();
						this.bonusHint(Environment.inAppHint3);
					} else if (sku.equalsIgnoreCase(Environment.PAC2)) {
						Toast.makeText(this, "You received 30 hints",
								Toast.LENGTH_SHORT).show();
						this.bonusHint(Environment.inAppHint4);
					} else if (sku.equalsIgnoreCase(Environment.PAC3)) {
						Toast.makeText(this, "You received 80 hints",
								Toast.LENGTH_SHORT).show();
						this.bonusHint(Environment.inAppHint5);
					} else if (sku.equalsIgnoreCase(Environment.PAC4)) {
						Toast.makeText(this, "You received 200 hints",
								Toast.LENGTH_SHORT).show();
						this.bonusHint(Environment.inAppHint6);
					} else if (sku.equalsIgnoreCase(Environment.PAC5)) {
						// The flag is saved first so the banner stays hidden on later screens, and
						// removeAdsSuccess then hides it now.
						this.setRemoveAds(true);
						removeAdsSuccess();
						Toast.makeText(this, "Remove Ads successfully!",
									Toast.LENGTH_SHORT).show();
					}
					// Reached for every successful product, including one that matches no branch.
					String purchaseToken = jo.getString("purchaseToken");
					Log.i("vaooooooooo-Token ", sku);
					// Consuming lets the same product be bought again; for hint packs this is what
					// makes them repeatable purchases.
					mService.consumePurchase(3, getPackageName(), purchaseToken);
				}
			}
		} catch (Exception exception) {
			// Swallows every exception from parsing, granting or consuming and leaves only a log
			// line.
			Log.i("vaoooooo-exception ", " Failed to parse purchase data.");
		}
	}

	/**
	 * Opens the publisher search in the store app and falls back to the web store in a browser
	 * when no app handles the market scheme.
	 */
	public void goToStore() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:SamplePublisher")));
		} catch (ActivityNotFoundException anfe) {
			// Still throws if no browser exists either, since this second call is not caught.
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/search?q=pub:SamplePublisher")));
		}
	}

	/**
	 * Opens the store page of appId, falling back to the web URL on any exception from the first
	 * attempt.
	 */
	public void goToApp(String appId) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appId)));
		} catch (Exception e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ appId)));
		}
	}

	/**
	 * Builds the menu views plus the master bar and the two lists that share the screen with it,
	 * all sized as fractions of the screen. With a 1920 by 1080 screen the icons are 106 px, the
	 * logo is 960 by 384, and the three stat boxes sit in an 864 by 270 strip.
	 */
	public void createMenuView() {

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.main);

		int heightInPixels = Environment.heightInPixels;
		int widthInPixels = Environment.widthInPixels;

		// sound and help icons
		int iconSize = heightInPixels / 18;
		// A third of the icon size: a 106 px icon gets a 35 px margin.
		int iconMargin = iconSize / 3;

		// logo
		int logoHeight = heightInPixels / 5;
		// Keeps a 10:4 logo aspect; a 384 px logo height gives 960 px width.
		int logoWidth = logoHeight * 10 / 4;
		int upBarTopMargin = heightInPixels / 6;
		int upBarBottomMargin = heightInPixels / 50;

		// points relative layout
		int boxLayoutWidth = widthInPixels * 4 / 5;
		// Strip height is 5/16 of its width, e.g. 864 gives 270, and each square box is 4/5 of
		// that height, 216 px.
		int boxLayoutHeight = boxLayoutWidth * 5 / 16;
		// box width height
		int boxWidth = boxLayoutHeight * 4 / 5;
		int boxHeight = boxWidth;
		// width text view height
		int textWidth = boxWidth;
		// Captions take a fifth of the strip height, 54 px at 270, and use two thirds of that as
		// text size.
		int textHeight = boxLayoutHeight / 5;

		// start game button
		int buttonWidth = boxLayoutWidth;
		// A twelfth of the screen height: 160 px on a 1920 px screen.
		int buttonHeight = heightInPixels / 12;
		int buttonTopMargin = heightInPixels / 25;

		int margin = heightInPixels / 30;
		int bigTextSize = heightInPixels / 20;
		// Integer math truncates: a 54 px caption gives 36 px text.
		int smallTextSize = textHeight * 2 / 3;
		int textSize = textHeight;
		// divider height
		int dividerHeight = heightInPixels / 64;

		// master and level list margins
		int sideMargin = widthInPixels / 30;
		// Fractions of the screen size for the list margins; the bottom margin is computed
		// separately below.
		int upMargin = heightInPixels / 50;
		int downMargin;
		// Dividing by density gives the height in dp. A 1920 px screen at density 3 is 640 dp,
		// below 720, so the lists keep a 150 px bottom margin (50 dp); taller screens reserve 90
		// dp, presumably for the banner.
		if (heightInPixels / metrics.density > 720) {
			downMargin = (int) Math.ceil(90 * metrics.density);
		} else {
			downMargin = (int) Math.ceil(50 * metrics.density);
		}

		// master bar
		int masterBarHeight = heightInPixels / 12;
		// master text view text size
		int masterTextSize = masterBarHeight / 2;
		// back icon size and margin
		int backSize = masterBarHeight / 2;
		// Back arrow margin is a thirtieth of the width, 36 px on a 1080 px screen.
		int backMargin = widthInPixels / 30;

		// Fixed ids 1 to 19 and 112 serve two purposes: the RelativeLayout rules below refer to
		// them, and onTouch switches on them.
		soundView = new ImageView(this);
		soundView.setId(1);
		if (Environment.mute)
			soundView.setImageResource(R.drawable.mute);
		else
			soundView.setImageResource(R.drawable.volume);
		soundView.setOnTouchListener(this);

		helpView = new ImageView(this);
		helpView.setId(2);
		helpView.setImageResource(R.drawable.help);
		helpView.setOnTouchListener(this);

		logoView = new ImageView(this);
		logoView.setId(3);
		logoView.setImageResource(R.drawable.imgpsh_fullsize);

		// Invisible anchor placed at the screen center; the logo uses it through an ABOVE rule, so
		// its top and bottom margins set the logo's height above center.
		Button upBar = new Button(this);
		upBar.setId(4);
		upBar.setVisibility(View.INVISIBLE);

		boxRelative = new RelativeLayout(this);
		boxRelative.setId(5);

		scoreBox = new TextView(this);
		scoreBox.setId(6);
		scoreBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		scoreBox.setGravity(Gravity.CENTER);
		scoreBox.setBackgroundResource(R.drawable.circle2);

		highScoreBox = new TextView(this);
		highScoreBox.setId(7);
		highScoreBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		highScoreBox.setGravity(Gravity.CENTER);
		highScoreBox.setBackgroundResource(R.drawable.crown2);
		// Has no case in onTouch, so touches on the high-score box only return true.
		highScoreBox.setOnTouchListener(this);

		hintBox = new TextView(this);
		hintBox.setId(8);
		hintBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		hintBox.setGravity(Gravity.CENTER);
		hintBox.setBackgroundResource(R.drawable.hints2);
		// Id 8 makes onTouch open the buy-hint dialog.
		hintBox.setOnTouchListener(this);

		textView1 = new TextView(this);
		textView1.setId(9);
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
		textView1.setText(R.string.score);
		textView1.setTypeface(Environment.tf);
		textView1.setTextColor(this.getResources().getColor(R.color.blue1));
		textView1.setGravity(Gravity.CENTER);

		textView2 = new TextView(this);
		textView2.setId(10);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
		textView2.setText(R.string.high_scores);
		textView2.setTypeface(Environment.tf);
		textView2.setTextColor(this.getResources().getColor(R.color.blue1));
		textView2.setGravity(Gravity.CENTER);

		textView3 = new TextView(this);
		textView3.setId(11);
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
		textView3.setText(R.string.hint);
		textView3.setTypeface(Environment.tf);
		textView3.setTextColor(this.getResources().getColor(R.color.blue1));
		textView3.setGravity(Gravity.CENTER);

		startGameButton = new Button(this);
		startGameButton.setId(12);
		startGameButton.setText(R.string.start_game);
		startGameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
		startGameButton.setTypeface(Environment.tf);
		startGameButton.setTextColor(this.getResources().getColor(R.color.white));
		startGameButton.setPadding(0, 0, 0, 0);
		// 50 px minimums keep the platform's default button minimums from overriding the computed
		// size.
		startGameButton.setMinHeight(50);
		startGameButton.setMinWidth(50);
		startGameButton.setOnTouchListener(this);
		startGameButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.red1_stroke_button));

		rateButton = new Button(this);
		rateButton.setId(112);
		rateButton.setText(R.string.rate_app);
		rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
		rateButton.setTypeface(Environment.tf);
		rateButton.setTextColor(this.getResources().getColor(R.color.white));
		rateButton.setPadding(0, 0, 0, 0);
		rateButton.setMinHeight(50);
		rateButton.setMinWidth(50);
		rateButton.setOnTouchListener(this);
		rateButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.blue_stroke_button));

		// Both lists start GONE; openMasterView and openLevelView set their adapters and show
		// them.
		masterView = new ListView(this);
		masterView.setId(13);
		masterView.setDivider(null);
		masterView.setDividerHeight(dividerHeight);
		masterView.setVisibility(View.GONE);

		levelView = new ListView(this);
		levelView.setId(14);
		levelView.setDivider(null);
		levelView.setDividerHeight(dividerHeight);
		levelView.setVisibility(View.GONE);

		// Master bar color; it stays GONE until a pack or level list opens.
		masterRelative = new RelativeLayout(this);
		masterRelative.setId(15);
		masterRelative.setBackgroundColor(this.getResources().getColor(R.color.blue3));
		
		masterBackView = new ImageView(this);
		masterBackView.setId(16);
		masterBackView.setImageResource(R.drawable.arrow_back);
		masterBackView.setOnTouchListener(this);

		masterTextRelative = new RelativeLayout(this);
		masterTextRelative.setId(17);
		
		
		// Its size is set per screen: openMasterView shrinks it to 0 by 0, and openLevelView gives
		// it the pack icon size.
		masterIconView = new ImageView(this);
		masterIconView.setId(18);

		masterText = new TextView(this);
		masterText.setId(19);
		masterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, masterTextSize);
		masterText.setTextColor(this.getResources().getColor(R.color.white));
		masterText.setTypeface(Environment.tf);

		// The sound icon sits left of the help icon, and both are pinned to the top right.
		LayoutParams soundParams = new LayoutParams(iconSize, iconSize);
		soundParams.setMargins(0, iconMargin, iconMargin, 0);
		// The LEFT_OF rule needs helpView's id, which was set above, before the views are added.
		soundParams.addRule(RelativeLayout.LEFT_OF, helpView.getId());
		soundParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LayoutParams helpParams = new LayoutParams(iconSize, iconSize);
		helpParams.setMargins(0, iconMargin, iconMargin, 0);
		helpParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		helpParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// invisible anchor button for the logo
		LayoutParams upperBarParam = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Margins on the invisible anchor: 320 px above and 38 px below on a 1920 px screen.
		upperBarParam.setMargins(0, upBarTopMargin, 0, upBarBottomMargin);
		upperBarParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		upBar.setLayoutParams(upperBarParam);

		// logo params
		LayoutParams logoParams = new LayoutParams(logoWidth, logoHeight);
		// Keeps the logo above the centered anchor so it clears the score strip, which is centered
		// in the same parent.
		logoParams.addRule(RelativeLayout.ABOVE, upBar.getId());
		logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// box relative layout
		LayoutParams boxRelativeParams = new LayoutParams(boxLayoutWidth, boxLayoutHeight);
		// The strip is centered in the whole layout, so the start and rate buttons below it follow
		// its position.
		boxRelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		boxRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// box images
		LayoutParams image1Params = new LayoutParams(boxWidth, boxHeight);
		image1Params.setMargins(0, 0, 0, 0);
		image1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		image1Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LayoutParams image2Params = new LayoutParams(boxWidth, boxHeight);
		image2Params.setMargins(0, 0, 0, 0);
		image2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		image2Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LayoutParams image3Params = new LayoutParams(boxWidth, boxHeight);
		image3Params.setMargins(0, 0, 0, 0);
		image3Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		image3Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// box texts
		LayoutParams text1Params = new LayoutParams(textWidth, textHeight);
		text1Params.setMargins(0, 0, 0, 0);
		text1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		text1Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// The middle caption is twice a box width so the longer high-score text fits under the
		// centered box.
		LayoutParams text2Params = new LayoutParams(textWidth * 2, textHeight);
		text2Params.setMargins(0, 0, 0, 0);
		text2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		text2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LayoutParams text3Params = new LayoutParams(textWidth, textHeight);
		text3Params.setMargins(0, 0, 0, 0);
		text3Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		text3Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LayoutParams startButtonParams = new LayoutParams(buttonWidth, buttonHeight);
		startButtonParams.setMargins(0, buttonTopMargin, 0, 0);
		startButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		startButtonParams.addRule(RelativeLayout.BELOW, boxRelative.getId());

		LayoutParams submitParams = new LayoutParams(buttonWidth, buttonHeight);
		// The 15 px gap is fixed pixels, unlike the fractional sizes used elsewhere.
		submitParams.setMargins(0, 15, 0, 0);
		submitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		submitParams.addRule(RelativeLayout.BELOW, startGameButton.getId());

		LayoutParams masterViewParams = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		masterViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Both lists sit below the master bar, so their top edge follows the bar's height.
		masterViewParams.addRule(RelativeLayout.BELOW, masterRelative.getId());
		masterViewParams.setMargins(sideMargin, upMargin, sideMargin, downMargin);

		LayoutParams levelViewParams = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		levelViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		levelViewParams
				.addRule(RelativeLayout.BELOW, masterRelative.getId());
		// Same margins as the pack list so switching between the two lists does not move content.
		levelViewParams.setMargins(sideMargin, upMargin, sideMargin, downMargin);

		LayoutParams bottomBarParams = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, masterBarHeight);
		bottomBarParams.setMargins(0, 0, 0, 0);
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LayoutParams masterBackParams = new LayoutParams(backSize, backSize);
		masterBackParams.setMargins(backMargin, 0, 0, 0);
		masterBackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		masterBackParams.addRule(RelativeLayout.CENTER_VERTICAL);

		LayoutParams titleParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				masterBarHeight);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The pack icon sits left of the title text and is centered vertically with it.
		textParams.addRule(RelativeLayout.LEFT_OF, masterText.getId());
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);

		LayoutParams masterTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				masterBarHeight);
		masterTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Pushes the title down by a quarter of the bar height and adds a 20 px bottom margin.
		masterTextParams.setMargins(0, masterBarHeight / 4, 0, 20);

		// set param
		soundView.setLayoutParams(soundParams);
		helpView.setLayoutParams(helpParams);
		logoView.setLayoutParams(logoParams);
		boxRelative.setLayoutParams(boxRelativeParams);
		scoreBox.setLayoutParams(image1Params);
		highScoreBox.setLayoutParams(image2Params);
		hintBox.setLayoutParams(image3Params);

		textView1.setLayoutParams(text1Params);
		textView2.setLayoutParams(text2Params);
		textView3.setLayoutParams(text3Params);

		startGameButton.setLayoutParams(startButtonParams);
		rateButton.setLayoutParams(submitParams);

		masterView.setLayoutParams(masterViewParams);
		levelView.setLayoutParams(levelViewParams);

		masterRelative.setLayoutParams(bottomBarParams);
		masterBackView.setLayoutParams(masterBackParams);
		masterTextRelative.setLayoutParams(titleParams);
		masterIconView.setLayoutParams(textParams);
		masterText.setLayoutParams(masterTextParams);

		// Placeholder only: the bar is shown only by openMasterView and openLevelView, which both
		// set the title first.
		masterText.setText("1000");
		// add to view
		boxRelative.addView(scoreBox);
		boxRelative.addView(highScoreBox);
		boxRelative.addView(hintBox);

		boxRelative.addView(textView1);
		boxRelative.addView(textView2);
		boxRelative.addView(textView3);
		// points view
		masterTextRelative.addView(masterText);
		masterTextRelative.addView(masterIconView);

		// bar view
		
		masterRelative.addView(masterBackView);
		masterRelative.addView(masterTextRelative);

		// Add order sets drawing order: the lists and master bar are added last and draw over
		// earlier menu views.
		rl.addView(soundView);
		rl.addView(helpView);
		rl.addView(logoView);
		rl.addView(upBar);
		rl.addView(boxRelative);
		rl.addView(startGameButton);
		rl.addView(rateButton);
		rl.addView(masterView);
		rl.addView(levelView);
		rl.addView(masterRelative);
	}

	/**
	 * Builds the game board: an upper bar with score, how-to, word text and hint button, the
	 * square letter grid, and four label rows. It also stores the grid and row sizes in
	 * Environment and starts loading the banner ad.
	 */
	public void createGameView() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.main);

		int widthInPixels = Environment.widthInPixels;
		int heightInPixels = Environment.heightInPixels;

		// upper bar height
		int upperHeight = (int) (heightInPixels * 2.2 / 30);
		// 4:3-like screens (ratio 1.4 or less) get a shorter bar, a twentieth of the height; a
		// 1920 px tall phone gets (int)(1920 * 2.2 / 30) = 140 px.
		if(Environment.screenRatio<=1.4) upperHeight = heightInPixels * 2 / 40;
		// Bar buttons are two thirds of the bar height, 93 px for a 140 px bar.
		int buttonHeight = upperHeight * 2 / 3;
		int scoreWidth = widthInPixels * 3 / 10;
		int howWidth = widthInPixels / 8;
		int infoWidth = widthInPixels * 2 / 5;
		int upperMargin = widthInPixels / 50;

		// The word text uses half the bar height and the other bar text 4/10 of it, so 70 px and
		// 56 px at 140.
		int textSize = upperHeight * 4 / 10;
		// master text view text size
		int wordTextSize = upperHeight * 4 / 8;

		// On a 1080 px wide screen the grid margin is 21 px, making the grid 1038 px square.
		int gridMargin = widthInPixels / 50;
		int labelsMargin = widthInPixels / 20;
		// Wider margins on squat screens keep the label rows narrower: 72 px instead of 54 px on a
		// 1080 px width.
		if(Environment.screenRatio<=1.4)labelsMargin = widthInPixels / 15;

		// Grid size stays equal to the width minus both margins, which keeps it centered with
		// margins on all four sides.
		Environment.gridSize = widthInPixels - gridMargin * 2;
		Environment.labelsGridWidth = widthInPixels - labelsMargin * 2;
		// Rows start at height 0 and stay collapsed until openGameView sets their height for a
		// level.
		Environment.labelsGridHeight = 0;
		
		//set up ad
		adView = (AdView) rl.findViewById(R.id.adView);
        // The banner view comes from the inflated layout, not from code, so R.layout.activity_main
        // must contain R.id.adView.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads here once, whether or not ads were removed; later screens only change
        // its visibility.
        adView.loadAd(adRequest);
        
		upperRelative = new RelativeLayout(this);
		upperRelative.setId(101);

		howButton = new Button(this);
		howButton.setId(102);
		howButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, wordTextSize);
		howButton.setText("?");
		howButton.setTextColor(this.getResources().getColor(R.color.white));
		howButton.setPadding(0, 0, 0, 0);
		howButton.setMinHeight(0);
		howButton.setMinWidth(0);
		howButton.setOnTouchListener(this);
		howButton.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.blue1_button));

		scoreButton = new Button(this);
		scoreButton.setId(103);
		scoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		scoreButton.setTextColor(this.getResources().getColor(R.color.white));
		scoreButton.setPadding(0, 0, 0, 0);
		scoreButton.setMinHeight(0);
		scoreButton.setMinWidth(0);
		scoreButton.setOnTouchListener(this);
		scoreButton.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.blue1_button));

		wordText = new TextView(this);
		wordText.setId(104);
		wordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, wordTextSize);
		wordText.setTextColor(this.getResources().getColor(R.color.blue1));
		wordText.setGravity(Gravity.CENTER);

		hintButton = new Button(this);
		hintButton.setId(105);
		hintButton.setText(R.string.hint);
		hintButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		hintButton.setTextColor(this.getResources().getColor(R.color.white));
		hintButton.setPadding(0, 0, 0, 0);
		hintButton.setMinHeight(0);
		hintButton.setMinWidth(0);
		hintButton.setOnTouchListener(this);
		hintButton.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.red1_button));

		// Intercepts every touch, so the views inside the grid never receive touches directly;
		// gestures go to the grid itself.
		gridRelative = new BlockingGridLayout(this);
		gridRelative.setId(106);

		// Ids 107 to 110 chain the rows with BELOW rules: row 1 under the grid, and each later row
		// under the previous one.
		labelsRelative1 = new GridLayout(this);
		labelsRelative1.setId(107);
		labelsRelative2 = new GridLayout(this);
		labelsRelative2.setId(108);
		labelsRelative3 = new GridLayout(this);
		labelsRelative3.setId(109);
		labelsRelative4 = new GridLayout(this);
		labelsRelative4.setId(110);

		// upper bar
		LayoutParams upperParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, upperHeight);
		upperParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LayoutParams scoreParams = new RelativeLayout.LayoutParams(scoreWidth, buttonHeight);
		scoreParams.setMargins(upperMargin, 0, 0, 0);
		scoreParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		scoreParams.addRule(RelativeLayout.CENTER_VERTICAL);

		LayoutParams howParams = new RelativeLayout.LayoutParams(howWidth, buttonHeight);
		howParams.setMargins(upperMargin, 0, 0, 0);
		// The how-to button sits right of the score button, so moving the score button moves it
		// too.
		howParams.addRule(RelativeLayout.RIGHT_OF, scoreButton.getId());
		howParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// game word
		LayoutParams wordParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered in the bar; openLabelMode shows the word text in place of the buttons.
		wordParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		wordParams.addRule(RelativeLayout.CENTER_VERTICAL);

		LayoutParams hintParams = new RelativeLayout.LayoutParams(infoWidth, buttonHeight);
		hintParams.setMargins(0, 0, upperMargin, 0);
		hintParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		hintParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// letter grid
		LayoutParams gridParams = new RelativeLayout.LayoutParams(Environment.gridSize,
				Environment.gridSize);
		gridParams.setMargins(gridMargin, gridMargin, gridMargin, gridMargin);
		// The grid hangs below the upper bar by id, so the bar's computed height sets where the
		// grid starts.
		gridParams.addRule(RelativeLayout.BELOW, upperRelative.getId());
		gridParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// label rows
		LayoutParams labels1Params = new RelativeLayout.LayoutParams(Environment.labelsGridWidth,
				Environment.labelsGridHeight);
		labels1Params.setMargins(labelsMargin, 0, labelsMargin, 0);
		// Zero-height params from Environment.labelsGridHeight; openGameView later overwrites
		// width and height on these same params objects.
		labels1Params.addRule(RelativeLayout.BELOW, gridRelative.getId());
		labels1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LayoutParams labels2Params = new RelativeLayout.LayoutParams(Environment.labelsGridWidth,
				Environment.labelsGridHeight);
		labels2Params.setMargins(labelsMargin, 0, labelsMargin, 0);
		// Each row's BELOW rule points at the previous row's id, so resizing one row shifts every
		// row after it.
		labels2Params.addRule(RelativeLayout.BELOW, labelsRelative1.getId());
		labels2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LayoutParams labels3Params = new RelativeLayout.LayoutParams(Environment.labelsGridWidth,
				Environment.labelsGridHeight);
		labels3Params.setMargins(labelsMargin, 0, labelsMargin, 0);
		labels3Params.addRule(RelativeLayout.BELOW, labelsRelative2.getId());
		labels3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LayoutParams labels4Params = new RelativeLayout.LayoutParams(Environment.labelsGridWidth,
				Environment.labelsGridHeight);
		labels4Params.setMargins(labelsMargin, 0, labelsMargin, 0);
		labels4Params.addRule(RelativeLayout.BELOW, labelsRelative3.getId());
		labels4Params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// set params
		upperRelative.setLayoutParams(upperParams);
		scoreButton.setLayoutParams(scoreParams);
		howButton.setLayoutParams(howParams);
		wordText.setLayoutParams(wordParams);
		hintButton.setLayoutParams(hintParams);

		// Params are set before the views are added, so each view is added with its final rules.
		gridRelative.setLayoutParams(gridParams);
		labelsRelative1.setLayoutParams(labels1Params);
		labelsRelative2.setLayoutParams(labels2Params);
		labelsRelative3.setLayoutParams(labels3Params);
		labelsRelative4.setLayoutParams(labels4Params);

		// add to main view
		upperRelative.addView(scoreButton);
		upperRelative.addView(howButton);
		upperRelative.addView(wordText);
		upperRelative.addView(hintButton);

		rl.addView(upperRelative);

		rl.addView(gridRelative);
		rl.addView(labelsRelative1);
		rl.addView(labelsRelative2);
		rl.addView(labelsRelative3);
		rl.addView(labelsRelative4);

	}
	

	/**
	 * Builds the level-info screen: pack image above the level text, and score text below an
	 * anchor placed at the screen center. All start without a set visibility; openInfoView and the
	 * other screen openers toggle them.
	 */
	public void createInfoView() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.main);
		int heightInPixels = Environment.heightInPixels;
		// On a 1920 px screen the image is 320 px square and the texts are 87 px and 106 px.
		int masterViewSize = heightInPixels / 6;
		int masterTextSize = heightInPixels / 22;
		int textSize = heightInPixels / 18;
		int aboveMargin = heightInPixels / 20;
		int belowMargin = heightInPixels / 8;

		infoMasterView = new ImageView(this);
		infoMasterView.setId(201);
		
		infoLevelText = new TextView(this);
		infoLevelText.setId(202);
		infoLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, masterTextSize);
		infoLevelText.setTextColor(this.getResources().getColor(R.color.blue1));
		infoLevelText.setTypeface(Environment.tf);

		infoScoreText = new TextView(this);
		infoScoreText.setId(204);
		infoScoreText.setText(R.string.score);
		infoScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		infoScoreText.setTextColor(this.getResources().getColor(R.color.blue1));
		infoScoreText.setTypeface(Environment.tf);

		// invisible anchor for the info views
		Button anchorButton = new Button(this);
		// The anchor is a zero-size button centered in the parent with top and bottom margins; the
		// level text stacks above it and the score below it, leaving a gap of those margins
		// between them.
		anchorButton.setId(205);

		// set params

		LayoutParams masterParams = new LayoutParams(masterViewSize, masterViewSize);
		// The image's ABOVE rule refers to the level text, giving the stack image, level text,
		// anchor, score.
		masterParams.addRule(RelativeLayout.ABOVE, infoLevelText.getId());
		masterParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LayoutParams levelParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		levelParams.addRule(RelativeLayout.ABOVE, anchorButton.getId());
		levelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LayoutParams scoreParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		scoreParams.addRule(RelativeLayout.BELOW, anchorButton.getId());
		scoreParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Zero size keeps the anchor invisible in practice while its margins still set the
		// vertical gap: 96 px above and 240 px below on a 1920 px screen.
		LayoutParams params = new LayoutParams(0, 0);
		params.setMargins(0, aboveMargin, 0, belowMargin);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		infoMasterView.setLayoutParams(masterParams);
		infoLevelText.setLayoutParams(levelParams);
		infoScoreText.setLayoutParams(scoreParams);
		anchorButton.setLayoutParams(params);

		// The anchor is added last; openMenuView and the other openers never hide it, and at zero
		// size it draws nothing.
		rl.addView(infoMasterView);
		rl.addView(infoLevelText);
		rl.addView(infoScoreText);

		rl.addView(anchorButton);
	}

	/**
	 * Builds the pack-completed screen: completion text above the pack image, a bonus-hints line,
	 * and a next-pack button. The button's id 504 makes onTouch open the game view.
	 */
	public void createNextInfoView() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.main);
		int heightInPixels = Environment.heightInPixels;
		
		int masterViewSize = heightInPixels / 6;
		int nextTextSize = heightInPixels / 28;
		int nextBonusTextSize = heightInPixels / 24;
		// The button is two thirds of the screen width and a twelfth of its height, with text at
		// half the button height: 720 by 160 px with 80 px text on 1080 by 1920.
		int buttonWidth = Environment.widthInPixels * 2/3;
		int buttonHeight = heightInPixels / 12;
		int nextButtonTextSize = buttonHeight / 2;
		int aboveMargin = heightInPixels / 8;
		int bonusMargin = heightInPixels / 6;
		// A fifth of the image size goes above the image as a top margin: 64 px for a 320 px
		// image.
		int masterImageMargin = masterViewSize / 5;
		
		nextInfoMasterView = new ImageView(this);
		nextInfoMasterView.setId(501);

		nextInfoText = new TextView(this);
		nextInfoText.setId(502);
		nextInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextTextSize);
		nextInfoText.setTextColor(this.getResources().getColor(R.color.blue1));
		nextInfoText.setTypeface(Environment.tf);

		nextInfoBonusText = new TextView(this);
		nextInfoBonusText.setId(503);
		nextInfoBonusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextBonusTextSize);
		nextInfoBonusText.setTextColor(this.getResources().getColor(
				R.color.blue1));
		nextInfoBonusText.setTypeface(Environment.tf);

		
		nextInfoButton = new Button(this);
		nextInfoButton.setId(504);
		nextInfoButton.setText(R.string.next_pack);
		nextInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextButtonTextSize);
		nextInfoButton.setTypeface(Environment.tf);
		nextInfoButton.setTextColor(this.getResources().getColor(
				R.color.white));
		nextInfoButton.setPadding(0, 0, 0, 0);
		nextInfoButton.setMinHeight(0);
		nextInfoButton.setMinWidth(0);
		nextInfoButton.setOnTouchListener(this);
		nextInfoButton.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.red1_stroke_button));


		// The anchor gets params below but is not added to rl, so the rules that refer to it here
		// do not find it in the layout.
		Button anchorButton = new Button(this);
		anchorButton.setId(505);

		// set params

		LayoutParams masterParams = new LayoutParams(masterViewSize, masterViewSize);
		masterParams.setMargins(0, masterImageMargin, 0, 0);
		masterParams.addRule(RelativeLayout.ABOVE, anchorButton.getId());
		masterParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LayoutParams textParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The text sits above the image, keeping the order text, image, bonus line, button.
		textParams.addRule(RelativeLayout.ABOVE, nextInfoMasterView.getId());
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LayoutParams bonusParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bonusParams.addRule(RelativeLayout.BELOW, anchorButton.getId());
		bonusParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LayoutParams buttonParams = new LayoutParams(
				buttonWidth, buttonHeight);
		// The large top margin, a sixth of the screen height, separates the button from the bonus
		// line.
		buttonParams.setMargins(0, bonusMargin, 0, 0);
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttonParams.addRule(RelativeLayout.BELOW, nextInfoBonusText.getId());

		LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Params for the anchor: centered with a top margin of an eighth of the screen height.
		params.setMargins(0, aboveMargin, 0, 0);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		nextInfoMasterView.setLayoutParams(masterParams);
		nextInfoText.setLayoutParams(textParams);
		nextInfoBonusText.setLayoutParams(bonusParams);
		nextInfoButton.setLayoutParams(buttonParams);
		anchorButton.setLayoutParams(params);

		// Only these four views are attached to the main layout.
		rl.addView(nextInfoMasterView);
		rl.addView(nextInfoText);
		rl.addView(nextInfoBonusText);
		rl.addView(nextInfoButton);
	}
	
	public void visibleBottomBar(int type){
	}
	
	
	public void openMenuView() {
		// Mode 0 makes onBackPressed handle exit, rating and promo behavior instead of screen
		// navigation.
		modeID = 0;
		// Refreshes the menu boxes from Environment so changes made during play show on return.
		scoreBox.setText(String.valueOf(Environment.gameScore));
		hintBox.setText(String.valueOf(Environment.hintCount));
		soundView.setVisibility(View.VISIBLE);
		this.visibleBottomBar(View.VISIBLE);
		helpView.setVisibility(View.VISIBLE);
		logoView.setVisibility(View.VISIBLE);
		boxRelative.setVisibility(View.VISIBLE);
		startGameButton.setVisibility(View.VISIBLE);
		rateButton.setVisibility(View.VISIBLE);
		// The banner is shown here without checking REMOVE_ADS, unlike the other screen openers.
		if(appsRelative!=null)appsRelative.setVisibility(View.VISIBLE);
		masterRelative.setVisibility(View.GONE);
		masterView.setVisibility(View.GONE);
		levelView.setVisibility(View.GONE);
		upperRelative.setVisibility(View.GONE);
		gridRelative.setVisibility(View.GONE);
		labelsRelative1.setVisibility(View.GONE);
		labelsRelative2.setVisibility(View.GONE);
		labelsRelative3.setVisibility(View.GONE);
		labelsRelative4.setVisibility(View.GONE);
		// adView is assigned in createGameView, so this method must not run before that method.
		adView.setVisibility(View.VISIBLE);

		infoMasterView.setVisibility(View.GONE);
		infoLevelText.setVisibility(View.GONE);
		infoScoreText.setVisibility(View.GONE);

		nextInfoText.setVisibility(View.GONE);
		nextInfoBonusText.setVisibility(View.GONE);
		nextInfoMasterView.setVisibility(View.GONE);
		nextInfoButton.setVisibility(View.GONE);

	}

	/**
	 * Creates the interstitial with the ad unit id from resources and starts loading it right
	 * away, so one can be ready before the first show.
	 */
	public void createInterstitial() {
		// Create the interstitial.
		
		interstitial = new InterstitialAd(this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.ads_interstitital_id));
		// The listener reloads after each close, keeping one interstitial loaded for the next
		// show.
		interstitial.setAdListener(new InterstitialAdListener());
		// Must follow setAdUnitId, since a load needs the unit id.
		loadInterstitial();
	}

	/**
	 * Each call makes a fresh request; the ad library replaces any earlier loaded ad with the new
	 * one.
	 */
	public void loadInterstitial() {
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest);
	}

	/**
	 * Calls show without checking isLoaded, so nothing appears if no ad is ready yet.
	 */
	public void displayInterstitial() {
		interstitial.show();
	}

	/**
	 * Increments the persisted TOPIC counter and never shows an ad itself; the count feeds
	 * showInterstitialLevel's every-third rule.
	 */
	public void showInterstitialTopic() {

		SharedPreferences mSharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A missing key starts at 0, so the first call stores 1.
		int count = mSharedPref.getInt(TOPIC, 0);
		SharedPreferences.Editor editor = mSharedPref.edit();
		count = count + 1;

		Log.i(TOPIC,"" + count);

		editor.putInt(TOPIC, count);

		editor.apply();
	}

	/**
	 * Stored in default preferences, not the GAME file; getRemoveAds and showInterstitialLevel
	 * read the same key.
	 */
	public void setRemoveAds(boolean isRemoveAds) {
		SharedPreferences mSharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = mSharedPref.edit();

		editor.putBoolean(REMOVE_ADS, isRemoveAds);

		editor.apply();
	}

	/**
	 * Defaults to false, so ads show until a remove-ads purchase succeeds.
	 */
	public boolean getRemoveAds() {
		SharedPreferences mSharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		return mSharedPref.getBoolean(REMOVE_ADS, false);
	}

	/**
	 * Increments the same TOPIC counter as showInterstitialTopic and shows an interstitial when
	 * the new count is a multiple of 3 and ads were not removed. Counts 3, 6, 9 show; 4 and 5 do
	 * not.
	 */
	public void showInterstitialLevel() {

		SharedPreferences mSharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The key read is TOPIC even though the log tag uses LEVEL.
		int count = mSharedPref.getInt(TOPIC, 0);

		SharedPreferences.Editor editor = mSharedPref.edit();
		count = count + 1;

		Log.i(LEVEL,"" + count);

		editor.putInt(TOPIC, count);

		editor.apply();

		// Read from the same preferences object, so it reflects the latest saved flag.
		boolean removeAds = mSharedPref.getBoolean(REMOVE_ADS, false);

		// Shares the counter with showInterstitialTopic, so calls to either method move this
		// every-third schedule forward.
		if (count % 3 == 0 && !removeAds) {
			this.displayInterstitial();
		}
	}

	/**
	 * Returns the persisted TOPIC counter, 0 if never incremented.
	 */
	public int getInterstitialTopicCount() {
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		return sharedPref.getInt(TOPIC, 0);
	}

	/**
	 * Shows the pack list under the master bar with "level pack" as the title, hiding the menu,
	 * game and info views. A new MasterArrayAdapter is set on every call.
	 */
	public void openMasterView() {

		// Mode 1 makes back return to the menu.
		modeID = 1;
		soundView.setVisibility(View.GONE);
		this.visibleBottomBar(View.GONE);
		helpView.setVisibility(View.GONE);
		logoView.setVisibility(View.GONE);
		boxRelative.setVisibility(View.GONE);
		startGameButton.setVisibility(View.GONE);
		rateButton.setVisibility(View.GONE);
		if(appsRelative!=null)appsRelative.setVisibility(View.GONE);
		masterRelative.setVisibility(View.VISIBLE);

		// Zero size and margin hide the pack icon so the title text alone sits centered in the
		// bar.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) masterIconView
				.getLayoutParams();
		/*** icon dimension */
		params.height = 0;
		params.width = 0;
		params.rightMargin = 0;
		masterIconView.setLayoutParams(params);

		// The title replaces whatever openLevelView wrote, since both screens share masterText.
		masterText.setText(R.string.level_pack);
		masterView.setVisibility(View.VISIBLE);
		// The adapter is rebuilt each time, so solved or unlocked states changed since the last
		// visit show correctly.
		masterView.setAdapter(new MasterArrayAdapter(this,
				Environment.XMasters));
		levelView.setVisibility(View.GONE);
		upperRelative.setVisibility(View.GONE);
		gridRelative.setVisibility(View.GONE);
		labelsRelative1.setVisibility(View.GONE);
		labelsRelative2.setVisibility(View.GONE);
		labelsRelative3.setVisibility(View.GONE);
		labelsRelative4.setVisibility(View.GONE);

		infoMasterView.setVisibility(View.GONE);
		infoLevelText.setVisibility(View.GONE);
		infoScoreText.setVisibility(View.GONE);

		nextInfoText.setVisibility(View.GONE);
		nextInfoBonusText.setVisibility(View.GONE);
		nextInfoMasterView.setVisibility(View.GONE);
		nextInfoButton.setVisibility(View.GONE);

		// Banner visibility follows the REMOVE_ADS preference on this and later screens.
		adView.setVisibility((this.getRemoveAds()) ? View.GONE : View.VISIBLE);

	}

	/**
	 * Shows the level list of Environment.selectedMaster, with its icon and name in the master
	 * bar. The selected pack index must point to an existing pack.
	 */
	public void openLevelView() {

		// Mode 2 makes both the back arrow and the back key return to the pack list.
		modeID = 2;
		soundView.setVisibility(View.GONE);
		this.visibleBottomBar(View.GONE);
		helpView.setVisibility(View.GONE);
		logoView.setVisibility(View.GONE);
		boxRelative.setVisibility(View.GONE);
		startGameButton.setVisibility(View.GONE);
		rateButton.setVisibility(View.GONE);
		if(appsRelative!=null)appsRelative.setVisibility(View.GONE);
		masterRelative.setVisibility(View.VISIBLE);
		// Restores the icon that openMasterView collapsed: a square a eighteenth of the screen
		// height (106 px on 1920) with a right margin of 1 percent of the width.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) masterIconView
				.getLayoutParams();
		/*** icon dimension */
		params.height = Environment.heightInPixels / 18;
		params.width = Environment.heightInPixels / 18;
		params.rightMargin = Environment.widthInPixels / 100;
		masterIconView.setLayoutParams(params);
		// Uses the pack's second image set, the same one the info screens use.
		masterIconView.setImageResource(Environment.XMasters[Environment.selectedMaster].masterImage2);
		masterText.setText(Environment.XMasters[Environment.selectedMaster].masterName);
		masterView.setVisibility(View.GONE);
		// A new adapter over this pack's levels on every call shows the current solved and hint
		// state.
		levelView.setAdapter(new LevelArrayAdapter(this, Environment.XMasters[Environment.selectedMaster]
				.XLevels));
		levelView.setVisibility(View.VISIBLE);

		upperRelative.setVisibility(View.GONE);
		gridRelative.setVisibility(View.GONE);
		labelsRelative1.setVisibility(View.GONE);
		labelsRelative2.setVisibility(View.GONE);
		labelsRelative3.setVisibility(View.GONE);
		labelsRelative4.setVisibility(View.GONE);

		infoMasterView.setVisibility(View.GONE);
		infoLevelText.setVisibility(View.GONE);
		infoScoreText.setVisibility(View.GONE);

		nextInfoText.setVisibility(View.GONE);
		nextInfoBonusText.setVisibility(View.GONE);
		nextInfoMasterView.setVisibility(View.GONE);
		nextInfoButton.setVisibility(View.GONE);

		adView.setVisibility((this.getRemoveAds()) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Shows the board for Environment.selectedMaster and selectedLevel. It opens the how-to dialog
	 * on the first game ever, creates a new XWordGrid, sizes the label rows, has the grid build
	 * its views and restore used hints, then switches the bar to hint mode and starts the opening
	 * animation.
	 */
	public void openGameView() {
		sharedPref = this.getSharedPreferences("GAME", MODE_PRIVATE);
		// HOWTO is saved before the dialog opens, so the tutorial shows once per install even if
		// the player leaves at once.
		if(sharedPref.getInt("HOWTO", 0)==0){
			sharedPref.edit().putInt("HOWTO", 1).apply();
			this.openHowToDialog();
		}
		// Mode 3 makes back return to the level list unless Environment.backLock is set.
		modeID = 3;
		soundView.setVisibility(View.GONE);
		this.visibleBottomBar(View.GONE);
		helpView.setVisibility(View.GONE);
		logoView.setVisibility(View.GONE);
		boxRelative.setVisibility(View.GONE);
		startGameButton.setVisibility(View.GONE);
		rateButton.setVisibility(View.GONE);
		if(appsRelative!=null)appsRelative.setVisibility(View.GONE);
		masterRelative.setVisibility(View.GONE);
		masterView.setVisibility(View.GONE);
		levelView.setVisibility(View.GONE);

		upperRelative.setVisibility(View.VISIBLE);
		gridRelative.setVisibility(View.VISIBLE);
		labelsRelative1.setVisibility(View.VISIBLE);
		labelsRelative2.setVisibility(View.VISIBLE);
		labelsRelative3.setVisibility(View.VISIBLE);
		labelsRelative4.setVisibility(View.VISIBLE);

		adView.setVisibility((this.getRemoveAds()) ? View.GONE : View.VISIBLE);

		infoMasterView.setVisibility(View.GONE);
		infoLevelText.setVisibility(View.GONE);
		infoScoreText.setVisibility(View.GONE);

		nextInfoText.setVisibility(View.GONE);
		nextInfoBonusText.setVisibility(View.GONE);
		nextInfoMasterView.setVisibility(View.GONE);
		nextInfoButton.setVisibility(View.GONE);

		// The grid is built from the selected level object, so selectedMaster and selectedLevel
		// must be valid indexes before this runs.
		wordGrid = new XWordGrid(this,
				Environment.XMasters[Environment.selectedMaster]
						.XLevels[Environment.selectedLevel]);
		// Buttons are created before label rows are sized; the label steps follow the resize
		// below.
		wordGrid.createButtons();

		// Row height equals one cell width: with the 972 px rows of a 1080 px screen and 8
		// columns, each row becomes 121 px tall.
		Environment.labelsGridHeight = Environment.labelsGridWidth
				/ Environment.labelsColumnCount;
		// Each row's existing params are changed in place and set again, so the BELOW rules from
		// createGameView stay.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelsRelative1
				.getLayoutParams();
		params.width = Environment.labelsGridWidth;
		params.height = Environment.labelsGridHeight;
		labelsRelative1.setLayoutParams(params);
		params = (RelativeLayout.LayoutParams) labelsRelative2
				.getLayoutParams();

		params.width = Environment.labelsGridWidth;
		params.height = Environment.labelsGridHeight;
		labelsRelative2.setLayoutParams(params);
		params = (RelativeLayout.LayoutParams) labelsRelative3
				.getLayoutParams();
		params.width = Environment.labelsGridWidth;
		params.height = Environment.labelsGridHeight;
		labelsRelative3.setLayoutParams(params);
		params = (RelativeLayout.LayoutParams) labelsRelative4
				.getLayoutParams();
		params.width = Environment.labelsGridWidth;
		params.height = Environment.labelsGridHeight;
		labelsRelative4.setLayoutParams(params);

		// The rows now have their final size when the grid creates and arranges its labels and
		// fills letters from hints already used.
		wordGrid.createLabels();
		wordGrid.manageLabels();
		wordGrid.fillLevelUsedHints();
		// Every new level opens in hint mode, with the score, how-to and hint buttons visible.
		this.openHintMode();
		this.updateScoreText();
		this.updateHintText();

		// Starts the opening animation only after all views of the board exist.
		wordGrid.openAnimation();
	}

	/**
	 * Shows either the next level's number or, when selectedMaster is one past the last pack, a
	 * game-completed message, together with the current score. After Environment.infoDelay ms,
	 * InfoDelayRunnable decides the next screen.
	 */
	public void openInfoView() {
		modeID = 4;
		soundView.setVisibility(View.GONE);
		this.visibleBottomBar(View.GONE);
		helpView.setVisibility(View.GONE);
		logoView.setVisibility(View.GONE);
		boxRelative.setVisibility(View.GONE);
		startGameButton.setVisibility(View.GONE);
		rateButton.setVisibility(View.GONE);
		if(appsRelative!=null)appsRelative.setVisibility(View.GONE);
		masterRelative.setVisibility(View.GONE);
		masterView.setVisibility(View.GONE);
		levelView.setVisibility(View.GONE);
		upperRelative.setVisibility(View.GONE);
		gridRelative.setVisibility(View.GONE);
		labelsRelative1.setVisibility(View.GONE);
		labelsRelative2.setVisibility(View.GONE);
		labelsRelative3.setVisibility(View.GONE);
		labelsRelative4.setVisibility(View.GONE);
		adView.setVisibility((this.getRemoveAds()) ? View.GONE : View.VISIBLE);

		infoMasterView.setVisibility(View.VISIBLE);
		infoLevelText.setVisibility(View.VISIBLE);
		infoScoreText.setVisibility(View.VISIBLE);

		nextInfoText.setVisibility(View.GONE);
		nextInfoBonusText.setVisibility(View.GONE);
		nextInfoMasterView.setVisibility(View.GONE);
		nextInfoButton.setVisibility(View.GONE);

		// An index equal to the pack count means every pack is done; gameCompleted tells
		// InfoDelayRunnable to go to the menu instead of a new game.
		if (Environment.selectedMaster == Environment.XMasters.length) {
			infoMasterView.setVisibility(View.INVISIBLE);
			infoLevelText.setText(this.getResources().getString(
					R.string.game_completed));
			Environment.gameCompleted = true;
		} else {
			infoMasterView.setVisibility(View.VISIBLE);
			infoMasterView.setImageResource(Environment.XMasters[Environment.selectedMaster]
					.masterImage2);
			// Levels are zero-based inside Environment, so index 4 is shown as "Level 5".
			infoLevelText.setText(this.getResources().getString(R.string.level)
					+ " " + (Environment.selectedLevel + 1));
		}

		// The score line uses the localized label, e.g. "Score: 350".
		infoScoreText.setText(this.getResources().getString(R.string.score)
				+ ": " + Environment.gameScore);

		// Back does nothing while modeID is 4, so this delayed runnable is the only way forward
		// from this screen.
		handler.postDelayed(infoDelayRunnable, Environment.infoDelay);
	}

	/**
	 * Shows the completion of the previous pack, selectedMaster minus 1, and the bonus hints
	 * gained. It must only run after selectedMaster has moved to the next pack, or index -1
	 * throws.
	 */
	public void openNextInfoView() {
		modeID = 5;
		soundView.setVisibility(View.GONE);
		this.visibleBottomBar(View.GONE);
		helpView.setVisibility(View.GONE);
		logoView.setVisibility(View.GONE);
		boxRelative.setVisibility(View.GONE);
		startGameButton.setVisibility(View.GONE);
		rateButton.setVisibility(View.GONE);
		if(appsRelative!=null)appsRelative.setVisibility(View.GONE);
		masterRelative.setVisibility(View.GONE);
		masterView.setVisibility(View.GONE);
		levelView.setVisibility(View.GONE);
		upperRelative.setVisibility(View.GONE);
		gridRelative.setVisibility(View.GONE);
		labelsRelative1.setVisibility(View.GONE);
		labelsRelative2.setVisibility(View.GONE);
		labelsRelative3.setVisibility(View.GONE);
		labelsRelative4.setVisibility(View.GONE);
		adView.setVisibility((this.getRemoveAds()) ? View.GONE : View.VISIBLE);

		infoMasterView.setVisibility(View.GONE);
		infoLevelText.setVisibility(View.GONE);
		infoScoreText.setVisibility(View.GONE);

		nextInfoText.setVisibility(View.VISIBLE);
		nextInfoBonusText.setVisibility(View.VISIBLE);
		nextInfoMasterView.setVisibility(View.VISIBLE);
		nextInfoButton.setVisibility(View.VISIBLE);

		// Shows the pack just finished, which is why the index is one less than the current
		// selection.
		nextInfoMasterView
				.setImageResource(Environment.XMasters[Environment.selectedMaster - 1]
						.masterImage2);
		nextInfoText
				.setText(Environment.XMasters[Environment.selectedMaster - 1].masterName
						+ " " + this.getResources().getString(R.string.completed));
		// Html.fromHtml bolds the amount, e.g. "+5" before the localized bonus text.
		nextInfoBonusText.setText(Html.fromHtml("<b>+" + Environment.hintGain
				+ "</b> " + this.getResources().getString(R.string.bonus_hints)));

		
	}

	/**
	 * Swaps the bar's buttons for the word text; openHintMode reverses this.
	 */
	public void openLabelMode() {

		scoreButton.setVisibility(View.GONE);
		howButton.setVisibility(View.GONE);
		hintButton.setVisibility(View.GONE);
		wordText.setVisibility(View.VISIBLE);
	}

	/**
	 * Also refreshes the hint button text, since the count may have changed while label mode hid
	 * the button.
	 */
	public void openHintMode() {

		scoreButton.setVisibility(View.VISIBLE);
		howButton.setVisibility(View.VISIBLE);
		hintButton.setVisibility(View.VISIBLE);
		wordText.setVisibility(View.GONE);
		hintButton.setText(this.getResources().getString(R.string.hint)
				+ " (" + Environment.hintCount + ")");
	}

	/**
	 * Sets backLock at once so back cannot leave the board while the finish delay runs;
	 * PassLevelRunnable clears it after Environment.finishDelay ms.
	 */
	public void passLevel() {
		// lock back navigation until the info screen is shown
		Environment.backLock = true;

		// The same runnable object is posted each time; posting again before it runs queues a
		// second run.
		handler.postDelayed(passLevelRunnable, Environment.finishDelay);
	}

	/******* on btn listener */

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Acts only on the finger lifting, so a press that moves off still triggers when released
		// over the same view.
		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Cases are the view ids set in the create methods; ids that have no case, like the
			// score and high-score boxes, do nothing.
			switch (v.getId()) {
			// menu buttons
			case 1:
				this.changeVolume();
				break;
			case 2:
				this.openHowToDialog();
				break;
			// Shows the dialog built by createBuyHintDialog; it is never recreated, so its list
			// reflects hintPackages as built at startup.
			case 8:
				buyHintDialog.show();
				break;
			/*** Start game button */
			case 12:
				this.startGame();
				break;
			/*** Back button of the master bar */
			case 16:
				// The shared back arrow goes to the pack list from the level list and to the menu
				// from anywhere else.
				if (modeID == 2) {
					this.openMasterView();
				} else {
					this.openMenuView();
				}
				break;
			// The rate button opens this app's own store page.
			case 112:
				goToApp(Environment.PAC_NAME);
				break;
			/*** how to play button */
			case 102:
				this.openHowToDialog();
				break;
			/*** hint button */
			case 105:
				this.useHint();
				break;
			// ViewPager clamps the target page, so going past the first or last page leaves the
			// position unchanged.
			case 302:
				pager.setCurrentItem(pager.getCurrentItem() - 1, true);
				break;
			case 303:
				pager.setCurrentItem(pager.getCurrentItem() + 1, true);
				break;
			// The next-pack button opens the game with the already advanced selectedMaster and
			// selectedLevel.
			case 504:
				this.openGameView();
				break;
			default:
				break;
			}

		}
		// Every event is consumed, including ACTION_DOWN, so these views get no further touch
		// handling from the platform.
		return true;
	}

	/**
	 * Resets the pager to its first page with a new adapter each time. The arrows are set by hand
	 * because the page listener does not fire for the starting page.
	 */
	public void openHowToDialog() {

		pagerAdapter = new SimplePagerAdapter();
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0, true);
		rightView.setVisibility(View.VISIBLE);
		leftView.setVisibility(View.INVISIBLE);

		howToDialog.show();
	}

	/**
	 * Toggles the global mute flag, swaps the icon and saves 1 for mute or 0 for sound, the values
	 * getMuteChoise reads back in onCreate.
	 */
	public void changeVolume() {
		Environment.mute = !Environment.mute;
		if (Environment.mute) {
			soundView.setImageResource(R.drawable.mute);
			this.setMuteChoise(1);
		} else {
			soundView.setImageResource(R.drawable.volume);
			this.setMuteChoise(0);
		}
		
	}

	/**
	 * Calls wordGrid.fillNextHintLetter(false) up to 10 times and stops at the first call that
	 * returns true, so one hint reveals at most 10 steps.
	 */
	public void fillHint() {
		int wc = 10;
		// wc-- > 0 checks before decrementing, giving exactly 10 iterations from 10.
		while (wc-- > 0) {
			boolean done = wordGrid.fillNextHintLetter(false);
			if (done)
				break;
		}
	}

	/**
	 * Spends one hint: with a count of 0 nothing happens; otherwise the grid fills letters and the
	 * lower count is shown and saved.
	 */
	public void useHint() {
		// The count drops even when fillHint ends without any call returning true.
		if (Environment.hintCount != 0) {
			this.fillHint();
			Environment.hintCount--;
			this.updateHintText();
			this.setHintCount();
		}
	}

	/**
	 * Adds count hints, refreshes the game and menu counters, and saves the total so a purchase
	 * survives a restart.
	 */
	public void bonusHint(int count) {
		Environment.hintCount += count;
		this.updateHintText();
		this.updateScoreText();
		this.setHintCount();

	}

	/**
	 * Counts menu exits that reach it. On every second one, when the app list loaded with at least
	 * one entry, it shows the other-apps dialog; otherwise it runs the default back behavior,
	 * which finishes the activity.
	 */
	public void ShowAppList() {

		SharedPreferences mSharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		int count = mSharedPref.getInt(SHOW_OTHER_APP, 0);

		SharedPreferences.Editor editor = mSharedPref.edit();
		count = count + 1;

		Log.i(LEVEL,"" + count);

		editor.putInt(SHOW_OTHER_APP, count);

		editor.apply();

		// Example: with a stored count of 3, this call saves 4 and shows the list if appList has
		// entries; the next call saves 5 and exits.
		if ((count % 2 == 0) && appList != null && appList.size()>0) {
			showOtherStore(appList);
		} else {
			// Calls the superclass directly, because this class's onBackPressed would route back
			// here.
			super.onBackPressed();
		}


	}

	/**
	 * Builds a title-less dialog from R.layout.more_app_main with its list bound to the given
	 * apps. The dialog is created anew on each call and not kept.
	 */
	private void showOtherStore(List<App> appList) {
		final Dialog dialog = new Dialog(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.more_app_main, null);

		ListView lv = (ListView) dialoglayout.findViewById(R.id.custom_list);
		CustomListAdapterDialog clad = new CustomListAdapterDialog(this,
				appList);

		// requestWindowFeature has to come before setContentView, or the platform throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		lv.setAdapter(clad);

		dialog.setContentView(dialoglayout);

		dialog.show();
	}

	/**
	 * Goes up one screen: level list to packs, packs and pack-completed to packs or menu, game to
	 * level list. On the menu, back goes to the promo dialog, the rate dialog or ShowAppList in
	 * that order of priority, and the info screen ignores back.
	 */
	@Override
	public void onBackPressed() {
		// On the menu, a created promo dialog takes priority: back toggles it.
		if(modeID==0){
			if(endPromoDialog!=null){
				if(endPromoDialog.isShowing()){
					endPromoDialog.dismiss();
				} else {
					endPromoDialog.show();
				}
			} else if(this.getRateChoise()==0&&this.getPlayCount()>=playRateLimit){
					// The rate dialog appears only while no rate choice is saved and at least
					// playRateLimit (3) games were started.
					createAppExitDialog();
			} else{
				// Every other menu exit goes through ShowAppList, which finishes the activity or
				// shows other apps.
				this.ShowAppList();
			}
		} else if(modeID==1){
			this.openMenuView();
		} else if(modeID==2){
			this.openMasterView();
		} else if(modeID==3){
			// backLock is set between passLevel and PassLevelRunnable, so back is ignored while a
			// finished level moves on.
			if (!Environment.backLock)
				this.openLevelView();
		} else if(modeID==5){
			this.openMasterView();
		}

	}

	/**
	 * Reads the START_GAME_COUNT_FIRST counter to choose how to leave (finish when it is 0 or
	 * even, the default back behavior when odd), then saves the counter plus 1.
	 */
	private void countStartGame() {
		SharedPreferences mSharedPref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		int counter = mSharedPref.getInt(START_GAME_COUNT_FIRST, 0);
		Log.i("countStart", "" + counter);
		// A counter of 0 counts as even, so the first call always finishes.
		if (counter != 0 && counter % 2 != 0) {
			super.onBackPressed();
		} else
			finish();

		SharedPreferences.Editor editor = mSharedPref.edit();
		counter = counter + 1;
		editor.putInt(START_GAME_COUNT_FIRST, counter);
		editor.apply();

	}

	/**
	 * Rebuilds Environment.XMasters: for each pack name at index i it reads "master_i.txt" into a
	 * new XMaster with that pack's points, sets its name, and then loads the saved progress of
	 * each of its levels.
	 */
	public void readMasterFiles() {
		Environment.XMasters = new XMaster[Environment.masterNames.length];
		for (int i = 0; i < Environment.masterNames.length; i++) {
			// File names follow array position: the third name reads master_2.txt.
			String fileString = "master_" + i + ".txt";
			// masterPoints is indexed in step with masterNames, so points_array needs at least as
			// many entries.
			XMaster mt = new XMaster(this, Environment.masterPoints[i]);
			mt.readLevelsFromFile(fileString);
			Environment.XMasters[i] = mt;
			Environment.XMasters[i].masterName = Environment.masterNames[i];
			// Levels must be parsed from the file first, since readLevelData writes into
			// XLevels[j].
			for (int j = 0; j < mt.levelCount; j++) {
				this.readLevelData(i, j);
			}
		}
	}

	/**
	 * Restores one level's used-hint count, solved flag and four hint-letter arrays from the LEVEL
	 * file. Keys join the indexes, e.g. pack 2 level 5 uses "HINT2-5" and "LETTER12-5-0"; missing
	 * keys read as 0 or false.
	 */
	public void readLevelData(int masterInd, int levelInd) {

		// The file name is the LEVEL constant, so writeLevelData must use the same name.
		this.sharedPref = this.getSharedPreferences(LEVEL, MODE_PRIVATE);
		// The key format must stay the same as in writeLevelData, or saved progress reads back as
		// zero.
		int hint = sharedPref.getInt("HINT" + masterInd + "-" + levelInd, 0);
		boolean solved = sharedPref.getBoolean("SOLVED" + masterInd + "-"
				+ levelInd, false);

		Environment.XMasters[masterInd]
				.XLevels[levelInd].hintUsed = hint;
		Environment.XMasters[masterInd]
				.XLevels[levelInd].solved = solved;

		// Each array is read for Environment.levelLetterCount entries, so every level's hint
		// arrays must be at least that long.
		for (int i = 0; i < Environment.levelLetterCount; i++) {
			Environment.XMasters[masterInd]
					.XLevels[levelInd].hintLetters1[i] = sharedPref
					.getInt("LETTER1" + masterInd + "-" + levelInd + "-" + i, 0);
		}
		for (int i = 0; i < Environment.levelLetterCount; i++) {
			Environment.XMasters[masterInd]
					.XLevels[levelInd].hintLetters2[i] = sharedPref
					.getInt("LETTER2" + masterInd + "-" + levelInd + "-" + i, 0);
		}
		for (int i = 0; i < Environment.levelLetterCount; i++) {
			Environment.XMasters[masterInd]
					.XLevels[levelInd].hintLetters3[i] = sharedPref
					.getInt("LETTER3" + masterInd + "-" + levelInd + "-" + i, 0);
		}
		for (int i = 0; i < Environment.levelLetterCount; i++) {
			Environment.XMasters[masterInd]
					.XLevels[levelInd].hintLetters4[i] = sharedPref
					.getInt("LETTER4" + masterInd + "-" + levelInd + "-" + i, 0);
		}

	}

	/**
	 * Saves the used-hint count, solved flag and the four hint-letter arrays of the selected
	 * level, with the same keys readLevelData reads. selectedMaster and selectedLevel must still
	 * point at that level when this runs.
	 */
	public void writeLevelData() {

		// Same file as readLevelData.
		this.sharedPref = this.getSharedPreferences(LEVEL, MODE_PRIVATE);

		Editor editor = sharedPref.edit();

		// add hint, solved
		editor.putInt("HINT" + Environment.selectedMaster + "-"
				+ Environment.selectedLevel,
				Environment.XMasters[Environment.selectedMaster]
						.XLevels[Environment.selectedLevel].hintUsed);

		editor.putBoolean("SOLVED" + Environment.selectedMaster + "-"
				+ Environment.selectedLevel,
				Environment.XMasters[Environment.selectedMaster]
						.XLevels[Environment.selectedLevel].solved);

		for (int i = 0; i < Environment.levelLetterCount; i++) {
			editor.putInt(
					"LETTER1" + Environment.selectedMaster + "-"
							+ Environment.selectedLevel + "-" + i,
					Environment.XMasters[Environment.selectedMaster]
							.XLevels[Environment.selectedLevel].hintLetters1[i]);
		}

		for (int i = 0; i < Environment.levelLetterCount; i++) {
			editor.putInt(
					"LETTER2" + Environment.selectedMaster + "-"
							+ Environment.selectedLevel + "-" + i,
					Environment.XMasters[Environment.selectedMaster]
							.XLevels[Environment.selectedLevel].hintLetters2[i]);
		}

		for (int i = 0; i < Environment.levelLetterCount; i++) {
			editor.putInt(
					"LETTER3" + Environment.selectedMaster + "-"
							+ Environment.selectedLevel + "-" + i,
					Environment.XMasters[Environment.selectedMaster]
							.XLevels[Environment.selectedLevel].hintLetters3[i]);
		}
		for (int i = 0; i < Environment.levelLetterCount; i++) {
			editor.putInt(
					"LETTER4" + Environment.selectedMaster + "-"
							+ Environment.selectedLevel + "-" + i,
					Environment.XMasters[Environment.selectedMaster]
							.XLevels[Environment.selectedLevel].hintLetters4[i]);
		}

		// All keys of one level go in one apply, so they are written together.
		editor.apply();

	}

	/**
	 * Loads the furthest unlocked pack and level from the LAST file, both 0 when nothing was
	 * saved.
	 */
	public void readLastPuzzle() {
		// get sharepreferences
		this.sharedPref = this.getSharedPreferences("LAST", MODE_PRIVATE);

		Environment.lastEnabledLevel = sharedPref.getInt("LEVEL", 0);
		Environment.lastEnabledMaster = sharedPref.getInt("MASTER", 0);
	}

	/**
	 * Saves the furthest unlocked pack and level that readLastPuzzle loads at startup.
	 */
	public void writeLastPuzzle() {
		// get sharepreferences
		this.sharedPref = this.getSharedPreferences("LAST", MODE_PRIVATE);

		Editor editor = sharedPref.edit();

		// put values
		editor.putInt("LEVEL", Environment.lastEnabledLevel);
		editor.putInt("MASTER", Environment.lastEnabledMaster);

		editor.apply();
	}

	/**
	 * Counts a started game before opening the pack list; that count decides when the rate dialog
	 * may show.
	 */
	public void startGame() {
		this.setPlayCount();
		this.openMasterView();

	}

	/**
	 * Resets the score only in memory; the saved SCORE keeps its value unless setGameScore runs
	 * afterward.
	 */
	public void clearGameView() {
		wordText.setText("");

		Environment.gameScore = 0;
	}

	/******* Runnables */

	class InfoDelayRunnable implements Runnable {
		/**
		 * Runs after the info screen delay: it returns to the menu and clears the flag once every
		 * pack is done, and otherwise opens the game, clearing adTurn when set.
		 */
		public void run() {
			// runs after the info screen delay

			if (Environment.gameCompleted) {
				// Goes to the menu first and then clears gameCompleted, so the next info screen
				// starts with the flag off.
				openMenuView();
				Environment.gameCompleted = false;
			} else if (adLoadFailed) {
				openGameView();
			} else if (adTurn) {
				// Only this branch clears adTurn; checkFullScreenAdTurn sets it again for
				// qualifying levels.
				adTurn = false;
				openGameView();
			} else {
				openGameView();
			}
		}

	}

	/**
	 * Asks whether to quit the level; yes opens the level list and no only closes the dialog.
	 */
	public void createGameExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Chain together various setter methods to set the dialog
		// characteristics
		builder.setTitle(R.string.game_quit_title)
				.setPositiveButton(R.string.yes,
						new BackToLevelClickListener())
				.setNegativeButton(R.string.no, null);

		// Get the AlertDialog from create()
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	/**
	 * Named listener that openLevelView uses behind the quit dialog's yes button.
	 */
	class BackToLevelClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			openLevelView();
		}
	}

	/**
	 * Rating prompt with three answers: yes saves 2 and opens the store page, no saves 1 and
	 * finishes, later saves 0 and finishes. Only 0 lets the prompt appear on the next menu exit.
	 */
	public void createAppExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.app_quit_title)
				.setNegativeButton(R.string.no, new NoRateClickListener()).setPositiveButton(R.string.yes, new RateClickListener())
		.setNeutralButton(R.string.later, new LaterClickListener());

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Saving 0 keeps the rate prompt eligible for later menu exits.
	 */
	class LaterClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			setRateChoise(0);
			finish();
		}
	}

	/**
	 * Saving 2 stops the prompt; the activity keeps running while the store page opens.
	 */
	class RateClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			setRateChoise(2);
			goToApp(Environment.PAC_NAME);
		}
	}

	/**
	 * Saving 1 stops the prompt for good.
	 */
	class NoRateClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			setRateChoise(1);
			finish();
		}
	}
	

	/**
	 * Stored in the SCORE preferences file, separate from the GAME file that holds the actual
	 * score.
	 */
	public int getRateChoise() {
		sharedPref = this.getSharedPreferences("SCORE", MODE_PRIVATE);
		return sharedPref.getInt("RATE_TYPE", 0);
	}

	/**
	 * Values in use: 0 later or unset, 1 declined, 2 rated.
	 */
	public void setRateChoise(int choose) {
		sharedPref = this.getSharedPreferences("SCORE", MODE_PRIVATE);

		Editor editor = sharedPref.edit();

		// put value
		editor.putInt("RATE_TYPE", choose);

		editor.apply();
	}

	/**
	 * Number of startGame calls so far, 0 before the first.
	 */
	public int getPlayCount() {
		sharedPref = this.getSharedPreferences("SCORE", MODE_PRIVATE);
		return sharedPref.getInt("PLAY_COUNT", 0);
	}

	/**
	 * Reads and writes in one call: a stored 2 becomes 3, which reaches playRateLimit.
	 */
	public void setPlayCount() {
		sharedPref = this.getSharedPreferences("SCORE", MODE_PRIVATE);
		Editor editor = sharedPref.edit();

		// put value
		editor.putInt("PLAY_COUNT", this.getPlayCount() + 1);

		editor.apply();
	}

	/**
	 * Wrapper so openGameView can be posted to the handler as a Runnable.
	 */
	class OpenGameRunnable implements Runnable {
		public void run() {
			openGameView();
		}
	}

	/**
	 * One instance of each runnable is kept so the same object is posted each time.
	 */
	final Runnable infoDelayRunnable = new InfoDelayRunnable();
	final Runnable passLevelRunnable = new PassLevelRunnable();
	final Runnable openGameRunnable = new OpenGameRunnable();

	



	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Reloads after each close so the next showInterstitialLevel has a fresh ad.
	 */
	class InterstitialAdListener extends AdListener {
		@Override
		public void onAdClosed() {
			loadInterstitial();
		}
	}

	/**
	 * Dismisses the buy dialog only if it exists and is showing.
	 */
	public void closeBuyHintDialog() {
		if (buyHintDialog != null) {
			if (buyHintDialog.isShowing())
				buyHintDialog.dismiss();
		}
	}

	/**
	 * Builds the buy-hint dialog: a title-less dialog four fifths of the screen wide with a
	 * transparent window, a "no hints" caption at the top and the package list below it. Rules are
	 * added with RelativeLayout params, so the root of buyhint_dialog has to be a RelativeLayout.
	 */
	@SuppressLint("InflateParams")
	public void createBuyHintDialog() {
		int widthInPixels = Environment.widthInPixels;
		int heightInPixels = Environment.heightInPixels;
		// dialog width
		int width = widthInPixels * 4 / 5;

		// hint text
		int textSize = heightInPixels / 28;
		// On a 1920 px screen the divider is 9 px and the caption has 24 px above and below it.
		int dividerHeight = heightInPixels / 200;

		int topSize = heightInPixels / 80;
		int bottomSize = heightInPixels / 80;

		// create custom dialog
        buyHintDialog = new Dialog(this);

		buyHintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated with a null parent, so the root's layout params come from setContentView; they
		// are read only after that call.
		ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(
				R.layout.buyhint_dialog, null);
		buyHintDialog.setContentView(viewGroup);
		// Width is set after setContentView, when the root has params to change; on 1080 px this
		// is 864 px.
		ViewGroup.LayoutParams dialogParam = viewGroup.getLayoutParams();
		// set dialog width
		dialogParam.width = width;
		viewGroup.setLayoutParams(dialogParam);
		// A transparent window background lets the layout's own drawable set the dialog shape.
		buyHintDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		hintTextView = new TextView(this);
		hintTextView.setId(401);
		hintTextView.setText(R.string.no_hints);
		hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		hintTextView.setGravity(Gravity.CENTER);
		hintTextView.setTypeface(Environment.tf);

		hintView = new ListView(this);
		hintView.setDivider(this.getResources().getDrawable(R.color.black));
		hintView.setDividerHeight(dividerHeight);

		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textParams.setMargins(0, topSize, 0, bottomSize);
		RelativeLayout.LayoutParams hintListParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The list sits below the caption by id, so the caption can be added after the list.
		hintListParams.addRule(RelativeLayout.BELOW, hintTextView.getId());

		// set param
		hintView.setLayoutParams(hintListParams);
		hintTextView.setLayoutParams(textParams);

		// The adapter receives hintPackages built in initialize, so this must run after it.
		hintView.setAdapter(new XHintArrayAdapter(this, hintPackages));

		
		// Add order is reversed from the visual order; the rules keep the caption above the list.
		viewGroup.addView(hintView);
		viewGroup.addView(hintTextView);
		
	}

	/**
	 * Builds the how-to dialog: a pager of the imageSources pages between left and right arrow
	 * images, in a transparent title-less dialog sized from the screen width. Arrow ids 302 and
	 * 303 route taps to onTouch, which turns the page.
	 */
	@SuppressLint("InflateParams")
	public void createHowToDialog() {
		int width = Environment.widthInPixels * 4 / 5;
		// The dialog is 4/5 of the width and 3/2 as tall as it is wide: 864 by 1296 px on a 1080
		// px screen.
		int height = width * 3 / 2;

		int viewWidth= width * 3 / 4;
		// The pager takes three quarters of the dialog width at a 3:5 aspect: 648 by 1080 px.
		int viewHeight = viewWidth * 5 / 3;
		
		// Each arrow is an eighth of the dialog width, 108 px, leaving room on both sides of the
		// pager.
		int sideImageSize = width /8;

		// Dialog
        howToDialog = new Dialog(this);

		howToDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(
				R.layout.howto_dialog, null);
		howToDialog.setContentView(viewGroup);
		ViewGroup.LayoutParams dialogParam = viewGroup.getLayoutParams();
		// set dialog width
		dialogParam.width = width;
		dialogParam.height = height;
		viewGroup.setLayoutParams(dialogParam);
		howToDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		pager = new ViewPager(this);
		pager.setId(301);
		
		// Arrow visibility is updated on each page change, both for swipes and for arrow taps.
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override public void onPageScrollStateChanged(int state) { }

			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

			// With three pages, page 0 hides the left arrow, page 2 hides the right one, and page
			// 1 shows both.
			@Override public void onPageSelected(int position) {
				// hide the arrows on the first and last page
				if(position==imageSources.size()-1) rightView.setVisibility(View.INVISIBLE);
				else rightView.setVisibility(View.VISIBLE);
				if(position==0) leftView.setVisibility(View.INVISIBLE);
				else leftView.setVisibility(View.VISIBLE);
			}
		});

		leftView = new ImageView(this);
		leftView.setId(302);
		leftView.setOnTouchListener(this);
		leftView.setImageResource(R.drawable.arrow_left);

		rightView = new ImageView(this);
		rightView.setId(303);
		rightView.setOnTouchListener(this);
		rightView.setImageResource(R.drawable.arrow_right);
		
		
		

		RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(viewWidth,
				viewHeight);
		pagerParams.setMargins(0, 0, 0, 0);
		pagerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		RelativeLayout.LayoutParams leftImageParams = new RelativeLayout.LayoutParams(sideImageSize,
				sideImageSize);
		leftImageParams.setMargins(0, 0, 0, 0);
		leftImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Arrows are attached to the pager's sides by id, so they move with the centered pager.
		leftImageParams.addRule(RelativeLayout.LEFT_OF, pager.getId());
		
		RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(sideImageSize,
				sideImageSize);
		rightImageParams.setMargins(0, 0, 0, 0);
		rightImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightImageParams.addRule(RelativeLayout.RIGHT_OF, pager.getId());
		

		// set params
		pager.setLayoutParams(pagerParams);
		leftView.setLayoutParams(leftImageParams);
		rightView.setLayoutParams(rightImageParams);


		
		viewGroup.addView(pager);
		viewGroup.addView(leftView);
		viewGroup.addView(rightView);

	}

	/**
	 * Builds the promo dialog from AdManager images: a main image with "no" and "yes" buttons in
	 * one row below it. No counts a refusal and finishes; yes and the main image save choice 1,
	 * finish and open the promoted app through AdManager's store address.
	 */
	@SuppressLint("InflateParams")
	public void createEndPromoDialog() {
		int leftSize, rightSize, topSize, bottomSize;
		int buttonWidth, buttonHeight;
		int promoteMainWidth, promoteMainHeight;
		// Sizes come from a unit of 5/36 of the width: 150 px on 1080, giving a 900 by 750 image
		// and two 450 by 150 buttons.
		buttonHeight = Environment.widthInPixels * 5 / 36;

		// The main image is 6 units wide, so the two half-width buttons span it exactly.
		promoteMainWidth = buttonHeight * 6;
		promoteMainHeight = buttonHeight * 5;
		// yes and no buttons share the width of the main image
		buttonWidth = promoteMainWidth / 2;

		endPromoDialog = new Dialog(this);

		endPromoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(
				R.layout.endpromo_dialog, null);

		
		ImageView no = new ImageView(this);
		no.setId(100);
		no.setPadding(0, 0, 0, 0);
		no.setImageBitmap(AdManager.promoteNo);
        // The "no" choice only raises NO_COUNT and closes the activity.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	setNoCount();
            	finish();
            }
        });
				
		
		ImageView yes = new ImageView(this);
		yes.setId(101);
		yes.setPadding(0, 0, 0, 0);
		yes.setImageBitmap(AdManager.promoteYes);
        // finish runs before startActivity; the activity is still able to start the store intent
        // because it is not yet destroyed.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	setAdChoice(1);
            	finish();
            	Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW); 
				intent.setData(Uri.parse( AdManager.appStoreURI+AdManager.promoteAppName));
				startActivity(intent);
            	
            }
        });
        ImageView promoteMain = new ImageView(this);
        promoteMain.setId(102);
        promoteMain.setImageBitmap(AdManager.promoteMain);
        // Same action as the yes button, so a tap anywhere on the main image counts as accepting.
        promoteMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	setAdChoice(1);
            	finish();
            	Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW); 
				intent.setData(Uri.parse( AdManager.appStoreURI+AdManager.promoteAppName));
				startActivity(intent);
            }
        });

		
		// add layout
		LayoutParams params;
		// Margins are all zero; the shared size variables are reset before each use.
		params = new LayoutParams(promoteMainWidth, promoteMainHeight);
		leftSize = rightSize = topSize = bottomSize = 0;
		params.setMargins(leftSize, topSize, rightSize, bottomSize);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		promoteMain.setLayoutParams(params);
		
		
		
		params = new LayoutParams(buttonWidth, buttonHeight);
		leftSize = rightSize = topSize = bottomSize = 0;
		params.setMargins(leftSize, topSize, rightSize, bottomSize);
		params.addRule(RelativeLayout.BELOW, promoteMain.getId());
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		no.setLayoutParams(params);

		params = new LayoutParams(buttonWidth, buttonHeight);
		leftSize = rightSize = topSize = bottomSize = 0;
		params.setMargins(leftSize, topSize, rightSize, bottomSize);
		params.addRule(RelativeLayout.BELOW, promoteMain.getId());
		// The yes button sits right of the no button and both hang below the main image.
		params.addRule(RelativeLayout.RIGHT_OF, no.getId());
		yes.setLayoutParams(params);
		
		viewGroup.addView(promoteMain);
		viewGroup.addView(no);
		viewGroup.addView(yes);

		// Content is set after the views are added; requestWindowFeature was already called above,
		// as it must be before this.
		endPromoDialog.setContentView(viewGroup);
		endPromoDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		
	}

	
	/**
	 * Choice saved from the promo dialog in the CHOICE file; 1 after yes, 0 by default.
	 */
	public int getAdChoice() {
		sharedPref = this.getSharedPreferences("CHOICE", MODE_PRIVATE);
		return sharedPref.getInt("CHOICE_TYPE", 0);
	}
	
	

	/**
	 * Overwrites the stored choice; resetDialogChoices puts it back to 0.
	 */
	public void setAdChoice(int choose) {
		sharedPref = this.getSharedPreferences("CHOICE", MODE_PRIVATE);

		Editor editor = sharedPref.edit();

		// put value
		editor.putInt("CHOICE_TYPE", choose);

		editor.apply();
	}

	/**
	 * Number of times the promo dialog was refused.
	 */
	public int getNoCount() {
		sharedPref = this.getSharedPreferences("CHOICE", MODE_PRIVATE);
		return sharedPref.getInt("NO_COUNT", 0);
	}
	
	

	/**
	 * Reads and increments in one call, so each refusal adds one.
	 */
	public void setNoCount() {
		sharedPref = this.getSharedPreferences("CHOICE", MODE_PRIVATE);

		Editor editor = sharedPref.edit();

		// put value
		editor.putInt("NO_COUNT", this.getNoCount()+1);

		editor.apply();
	}

	/**
	 * Sets both promo values back to 0 with one apply.
	 */
	public void resetDialogChoices() {
		sharedPref = this.getSharedPreferences("CHOICE", MODE_PRIVATE);

		Editor editor = sharedPref.edit();

		// put value
		editor.putInt("CHOICE_TYPE", 0);
		editor.putInt("NO_COUNT", 0);

		editor.apply();
	}
	
	/**
	 * Stored in the SCORE file under CODE, 0 when never set.
	 */
	public int getPromoteCode() {
		sharedPref = this.getSharedPreferences("SCORE", MODE_PRIVATE);
		return sharedPref.getInt("CODE", 0);
	}
	
	
	/**
	 * Overwrites CODE with the given value.
	 */
	public void setPromoteCode(int code) {
		sharedPref = this.getSharedPreferences("SCORE", MODE_PRIVATE);

		Editor editor = sharedPref.edit();

		// put value
		editor.putInt("CODE", code);

		editor.apply();
	}
	
	/******* Pager */
	@SuppressLint("ClickableViewAccessibility")
	public class PageTouchListener implements OnTouchListener {
		/**
		 * Returns false for every event, so touches on a page image are never consumed and swipes
		 * reach the pager.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return false;
			}
			return false;

		}
	}

	/**
	 * Builds pages from imageSources: each page inflates item_layout and sets one how-to image as
	 * its background.
	 */
	private class SimplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Page count follows imageSources, three as filled in initialize.
			return imageSources.size();
		}

		/**
		 * Uses the older View-based signature; the collection passed in is the ViewPager, which
		 * the cast relies on.
		 */
		@Override
		@SuppressLint("InflateParams")
		public Object instantiateItem(View collection, int position) {
			ViewGroup view = (ViewGroup) getLayoutInflater().inflate(
					R.layout.item_layout, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.item_image);

			// The image is set as background, so it stretches to the ImageView's size.
			imageView.setBackgroundResource(imageSources.get(position));
			imageView.setOnTouchListener(new PageTouchListener());
			((ViewPager) collection).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((ViewGroup) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are identified by the view itself, since instantiateItem returns the inflated
			// view as its key.
			return view == object;
		}

	}

	/**
	 * GridLayout that takes every touch away from its children, so letter views inside get no
	 * touch events and the grid receives the whole gesture.
	 */
	class BlockingGridLayout extends GridLayout {

		BlockingGridLayout(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			// Returning true for every event, including ACTION_DOWN, sends the whole gesture to
			// this layout's own onTouchEvent.
			return true;
		}
	}

	/**
	 * Runs after the finish delay: it lifts the back lock and opens the level-info screen, or the
	 * pack-completed screen when a new pack has just started.
	 */
	class PassLevelRunnable implements Runnable {
		public void run() {
			// Cleared before the next screen opens, so back works again on it.
			Environment.backLock = false;

			// An index equal to the pack count means the last pack is done, and openInfoView shows
			// the game-completed message.
			if(Environment.selectedMaster == Environment.XMasters.length){
				openInfoView();
			} else if (Environment.selectedLevel != 0 || Environment.prevSolved){
				openInfoView();
			} else{
				// Reached only when the new level is 0 and prevSolved is false, so
				// openNextInfoView shows the pack at selectedMaster - 1.
				openNextInfoView();
			}
		}
	}

	/**
	 * Unbinds billing only when a connection was made, then releases the sound pool before the
	 * activity is torn down.
	 */
	@Override
	public void onDestroy() {
		if (mService != null) {
			unbindService(mServiceConn);
		}
		// Releasing the pool frees its loaded sounds; no sound can play after this.
		pool.release();
		super.onDestroy();
	}
}
