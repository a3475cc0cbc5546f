/*
 * Runs a clock screen that shows the time, an AM/PM marker, the date, a not-connected notice and
 * up to two feature buttons that open the sleep or alarm dialog. The hosting Activity must
 * implement RequestFromFragment. onAttach stores it, and every setting (time display mode,
 * connection state, feature flags, display ratio) is read through it. onCreate builds the click
 * listeners and loads typefaces. onCreateView inflates the layout, reads the screen density, binds
 * the views and scales them. onResume fills in the clock and starts the host's clock timer, and
 * onPause stops that timer again. The feature buttons are two fixed slots that share one counter:
 * addFeatureButton shows the next slot, and removeFeatureButton hides the last one.
 */
package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class ClockFragment extends Fragment implements Define{

	/**
	 * Gates every debug log call in this class; while false, no Log output is produced.
	 */
	boolean D = false;
	String TAG = "UI_test";

	FileInOut mFileOption = new FileInOut();
	View mLayout;
	Context mContext;

	RequestFromFragment mRequest;
	/**
	 * Screen density from the Activity's display metrics, set in onCreateView; it stays 0 until
	 * then, so resizingText and the button margins must not run earlier.
	 */
	float mDensity = 0;
	/**
	 * Number of visible feature slots, which is also the index of the next slot to show;
	 * initFeatureButtons resets it to 2 before any add or remove runs.
	 */
	int mFeatureBtCount = 5;
	/**
	 * Gap in dp placed to the right of the first visible feature button when a second one is
	 * shown; addFeatureButton converts it to px with mDensity.
	 */
	float mFeatureButtonBetweenMarginDpLs;

	TextView mClockContent;
	TextView mClockAmPm;
	TextView mClockDate;
	TextView mNonConnText;
	RelativeLayout mBtFeatureLayout;
	RelativeLayout mAlarmBtLayout;
	Button mAlarmBt;
	TextView mAlarmBtText;
	RelativeLayout mSleepBtLayout;
	Button mSleepBt;
	TextView mSleepBtText;
	/**
	 * Listener and label arrays are fixed by feature (index 0 is sleep, 1 is alarm), while the
	 * view arrays are slots by screen position that setCurrentTime refills with whichever feature
	 * comes first.
	 */
	View.OnClickListener mFeatureClickListener[] = new View.OnClickListener[2];
	RelativeLayout mFeatureBtLayoutArray[] = new RelativeLayout[2];
	Button mFeatureBtArray[] = new Button[2];
	TextView mFeatureText[] = new TextView[2];
	String mFeatureIconText[] = new String[2];

	/**
	 * The Light and Thin faces are loaded only above API 10, so on older devices they stay null
	 * when setCurrentTime applies them.
	 */
	private Typeface mTypeface = null;
	private Typeface mTypefaceLight = null;
	private Typeface mTypefaceThin = null;

	/**
	 * Cached from the host in onResume, and only when the host's main view object exists;
	 * otherwise the previous values (initially false and 0) remain.
	 */
	boolean mSppConnected = false;
	int mScreenOrientation = 0;

	/**
	 * The order matters here: views are looked up first, because initFeatureButtons copies these
	 * references into the slot arrays, and resizing runs last, once mDensity is set.
	 */
	private void initView() {
		if (mLayout != null) {
			mClockContent = (TextView) mLayout.findViewById(R.id.clock_content);
			mClockAmPm = (TextView) mLayout.findViewById(R.id.clock_ampm);
			mClockDate = (TextView) mLayout.findViewById(R.id.clock_date);
			mNonConnText = (TextView) mLayout.findViewById(R.id.clock_non_conn_text);
			mBtFeatureLayout = (RelativeLayout) mLayout.findViewById(R.id.bt_feature_layout);
			mSleepBtLayout = (RelativeLayout) mLayout.findViewById(R.id.clock_sleep_bt_layout);
			mSleepBt = (Button) mLayout.findViewById(R.id.clock_sleep_bt);
			mSleepBtText = (TextView) mLayout.findViewById(R.id.clock_sleep_bt_text);
			mAlarmBtLayout = (RelativeLayout) mLayout.findViewById(R.id.clock_alarm_bt_layout);
			mAlarmBt = (Button) mLayout.findViewById(R.id.clock_alarm_bt);
			mAlarmBtText = (TextView) mLayout.findViewById(R.id.clock_alarm_bt_text);

			initFeatureButtons();

			setDefaultTypeface((ViewGroup) mLayout);

			allResizingView((ViewGroup) mLayout);

		}
	}

	// set the SIZE value as screen density
	private void initSizeValue() {

		// Both branches give the same 16.66 dp; at density 3 addFeatureButton turns this into
		// (int)(16.66*3+0.5) = 50 px.
		if (mDensity >= 3) { // xxhdpi
			mFeatureButtonBetweenMarginDpLs = (float) 16.66;
		}
		else { // < xxhdpi
			mFeatureButtonBetweenMarginDpLs = (float) 16.66;
		}
	}

	// Size, margins and padding scaled by the display ratio
	public void resizingView(View aView) {
		// Multiplies explicit width and height, all four margins and the padding by the host's
		// display ratio, rounding to the nearest pixel. For example, width 100 with ratio 1.2
		// gives (int)(120.5) = 120. The values are changed in place, so calling this twice on a
		// view compounds the ratio.
		int wResult;

		if (aView.getParent() instanceof RelativeLayout) {
			RelativeLayout.LayoutParams wParam = (RelativeLayout.LayoutParams) aView
					.getLayoutParams();

			// MATCH_PARENT and WRAP_CONTENT are negative sentinel values; scaling them would turn
			// them into meaningless sizes, so only explicit pixel sizes are multiplied.
			if (wParam.width != RelativeLayout.LayoutParams.MATCH_PARENT
					&& wParam.width != RelativeLayout.LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.width * mRequest
						.getDisplayRatioDP() + 0.5f);
				wParam.width = wResult;
			}

			if (wParam.height != RelativeLayout.LayoutParams.MATCH_PARENT
					&& wParam.height != RelativeLayout.LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.height * mRequest
						.getDisplayRatioDP() + 0.5f);
				wParam.height = wResult;
			}

			wResult = (int) (wParam.leftMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.leftMargin = wResult;

			wResult = (int) (wParam.rightMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.rightMargin = wResult;

			wResult = (int) (wParam.topMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.topMargin = wResult;

			wResult = (int) (wParam.bottomMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.bottomMargin = wResult;

			aView.setLayoutParams(wParam);

		} else if (aView.getParent() instanceof LinearLayout) {
			LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) aView
					.getLayoutParams();

			// The RelativeLayout sentinel constants equal the base ViewGroup ones, so the same
			// test is valid for LinearLayout and FrameLayout params.
			if (wParam.width != RelativeLayout.LayoutParams.MATCH_PARENT
					&& wParam.width != RelativeLayout.LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.width * mRequest
						.getDisplayRatioDP() + 0.5f);
				wParam.width = wResult;
			}

			if (wParam.height != RelativeLayout.LayoutParams.MATCH_PARENT
					&& wParam.height != RelativeLayout.LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.height * mRequest
						.getDisplayRatioDP() + 0.5f);
				wParam.height = wResult;
			}

			wResult = (int) (wParam.leftMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.leftMargin = wResult;

			wResult = (int) (wParam.rightMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.rightMargin = wResult;

			wResult = (int) (wParam.topMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.topMargin = wResult;

			wResult = (int) (wParam.bottomMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.bottomMargin = wResult;

			aView.setLayoutParams(wParam);

		} else if (aView.getParent() instanceof FrameLayout || aView.getParent() instanceof MultiDirectionSlidingDrawer) {

			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) aView
					.getLayoutParams();

			if (wParam.width != RelativeLayout.LayoutParams.MATCH_PARENT
					&& wParam.width != RelativeLayout.LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.width * mRequest
						.getDisplayRatioDP() + 0.5f);
				wParam.width = wResult;
			}

			if (wParam.height != RelativeLayout.LayoutParams.MATCH_PARENT
					&& wParam.height != RelativeLayout.LayoutParams.WRAP_CONTENT) {
				wResult = (int) (wParam.height * mRequest
						.getDisplayRatioDP() + 0.5f);
				wParam.height = wResult;
			}

			wResult = (int) (wParam.leftMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.leftMargin = wResult;

			wResult = (int) (wParam.rightMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.rightMargin = wResult;

			wResult = (int) (wParam.topMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.topMargin = wResult;

			wResult = (int) (wParam.bottomMargin * mRequest
					.getDisplayRatioDP() + 0.5f);
			wParam.bottomMargin = wResult;

			aView.setLayoutParams(wParam);

		} else {
			// When the parent type is unrecognised, the layout params are left as they are, but
			// the padding below is still scaled.
			if (D)
				Log.i(TAG, "resize error");
		}

		// Padding is scaled for every view, whatever its parent type.
		int wLeftPadding = (int) (aView.getPaddingLeft() * mRequest
				.getDisplayRatioDP() + 0.5f);
		int wRightPadding = (int) (aView.getPaddingRight() * mRequest
				.getDisplayRatioDP() + 0.5f);
		int wTopPadding = (int) (aView.getPaddingTop() * mRequest
				.getDisplayRatioDP() + 0.5f);
		int wBottomPadding = (int) (aView.getPaddingBottom() * mRequest
				.getDisplayRatioDP() + 0.5f);

		aView.setPadding(wLeftPadding, wTopPadding, wRightPadding,
				wBottomPadding);

	}

	// TextView resizing as Dp ratio.
	public void resizingText(TextView aView) {
		// getTextSize is in px. Dividing by mDensity and multiplying by it again cancel out, so
		// the result is px times ratio: 30 px at ratio 1.5 becomes 45 px. If mDensity is 0, the
		// division yields NaN.
		float wCurTextSize = aView.getTextSize();
		float wResizeSize = (wCurTextSize / mDensity)
				* mRequest.getDisplayRatioDP() * mDensity;
		// The px unit stops setTextSize from scaling the already-computed value by density a
		// second time.
		aView.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
	}

	/**
	 * Walks the tree depth-first and scales only descendants, never aGroup itself. ViewGroup is
	 * tested before TextView, and Buttons are TextViews, so buttons get both their text and their
	 * layout scaled.
	 */
	public void allResizingView(ViewGroup aGroup) {
		int wChildCnt = aGroup.getChildCount();

		for (int i = 0; i < wChildCnt; i++) {
			View wChild = aGroup.getChildAt(i);
			if (wChild instanceof ViewGroup) {
				resizingView(wChild);
				allResizingView((ViewGroup) wChild);
			} else if (wChild instanceof TextView) {
				resizingText((TextView) wChild);
				resizingView(wChild);
			} else {
				resizingView(wChild);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(D) Log.i(TAG, "=====Clock Fragment onCreate() ======");


		// Listener 0 opens the sleep dialog and listener 1 the alarm dialog; both vibrate first.
		mFeatureClickListener[0] = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mRequest.runVibration();
				mRequest.openSleepDialog();
			}
		};
		mFeatureClickListener[1] = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mRequest.runVibration();
				mRequest.openAlarmDialog();
			}
		};

		// mContext was stored in onAttach, which runs before onCreate, so the asset manager is
		// available here.
		if (mTypeface == null) {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) { // Gingerbread and older
				mTypeface = Typeface.createFromAsset(mContext.getAssets(),
						"fonts/droidsans.ttf");
			} else {
				mTypeface = Typeface.createFromAsset(mContext.getAssets(),
						"fonts/Roboto-Regular.ttf");
				mTypefaceLight = Typeface.createFromAsset(mContext.getAssets(),
						"fonts/Roboto-Light.ttf");
				mTypefaceThin = Typeface.createFromAsset(mContext.getAssets(),
						"fonts/Roboto-Thin.ttf");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (D)
			Log.i(TAG, "=====Clock Fragment onCreateView() ======");
		
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mLayout = inflater.inflate(R.layout.clock_fragment, container, false);
		
		// The cast to Activity holds because onAttach stored the Activity itself as mContext.
		DisplayMetrics wDisplayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(wDisplayMetrics);

		mDensity = wDisplayMetrics.density;

		// Must run after mDensity is set, as must initView, whose text resizing divides by
		// mDensity.
		initSizeValue(); // logical size values.

		initView();

		return mLayout;
	}

	/**
	 * Recursively gives every TextView descendant, Buttons included, the regular face;
	 * setCurrentTime later overrides the clock digits and AM/PM with Thin and Light.
	 */
	public void setDefaultTypeface(ViewGroup aGroup) {
		int wChildCnt = aGroup.getChildCount();

		for (int i = 0; i < wChildCnt; i++) {
			View wChild = aGroup.getChildAt(i);
			if (wChild instanceof TextView) {
				((TextView) wChild).setTypeface(mTypeface);
			} else if (wChild instanceof ViewGroup) {
				setDefaultTypeface((ViewGroup) wChild);
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Tells the host that state was saved, so the next onResume calls callMainResume once and
		// clears the flag.
		mRequest.setFramgentSaveInstanceState(true);
		if(D) Log.i(TAG, "=====Clock Fragment onSaveInstanceState() ======");
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		if(D) Log.i(TAG, "=====Clock Fragment onAttach() ======");

		// Both casts use the same Activity; one that does not implement RequestFromFragment throws
		// ClassCastException here.
		mContext = (Context) activity;
		mRequest = (RequestFromFragment) activity;

	}

	@Override
	public void onPause() {
		super.onPause();

		if(D) Log.i(TAG, "=====Clock Fragment onPause() ======");
		// Pairs with startClockTimer in onResume, so the timer does not run while this fragment is
		// paused.
		mRequest.endClockTimer();

	}

	@Override
	public void onResume() {
		super.onResume();

		if(D) Log.i(TAG, "=====Clock Fragment onResume() ======");
		
		// Consumes the flag set in onSaveInstanceState, so callMainResume runs only on the first
		// resume after a save.
		if(mRequest.getFramgentSaveInstanceState()) {
			mRequest.setFramgentSaveInstanceState(false);
			mRequest.callMainResume();
		}
		// Reports this fragment's tag to the host.
		mRequest.setTabFragment(getTag());
		if(mRequest.getMainViewObj() != null) {
			mSppConnected = mRequest.getSppConnectionInfo();
			mScreenOrientation = mRequest.getScreenOrienation();
		}
		
		// Fills the display immediately rather than waiting for the first timer tick.
		setCurrentTime();
		
		mRequest.startClockTimer();
		
		// mNonConnText is only set here and is cleared when connected.
		if (!mSppConnected) {
			mNonConnText.setText(mContext.getResources().getString(R.string.setting_not_connected));
		} else {
			mNonConnText.setText("");
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if(D) Log.i(TAG, "=====Clock Fragment onConfigurationChanged() ======");
		
		// Flips the cached value between 0 and 1 without reading newConfig, so it stays correct
		// only if it was correct before and every call means an orientation change.
		if(mScreenOrientation == 0) {
			mScreenOrientation = 1;
		} else {
			mScreenOrientation = 0;
		}
		
		if (mRequest.getMainViewObj() != null) {
			
			// Passes the host's current resolution setting straight back to its setter; the value
			// itself is not changed here.
			boolean wDisplayMaximize = mRequest.getResolutionSetting();
			mRequest.setResolutionSetting(wDisplayMaximize);
		}

	}
	
	/**
	 * Formats the date as year, dot, two-digit month, dot, two-digit day, then the weekday name.
	 * It builds the time from per-digit string resources, then rebuilds the feature-button slots.
	 * Nothing is updated while the host's main view object is null.
	 */
	public void setCurrentTime(){
		
		long time = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		String wHourMin = "";
		String wDate = "";
		
		if(mRequest.getMainViewObj() != null) {
		
			int wTimeDisplayMode = mRequest.getTimeDisplayMode();
			
			wDate = wDate + calendar.get(Calendar.YEAR) + ". ";
			// Calendar.MONTH is zero-based, hence the +1 before padding; for example, a raw 2
			// becomes "03".
			if((calendar.get(Calendar.MONTH) + 1) < 10 ) {
				wDate = wDate + "0" + (calendar.get(Calendar.MONTH) + 1) + ". ";
			} else {
				wDate = wDate + (calendar.get(Calendar.MONTH) + 1) + ". ";
			}
			if(calendar.get(Calendar.DATE) < 10) {
				wDate = wDate + "0" + calendar.get(Calendar.DATE);
			} else {
				wDate = wDate + calendar.get(Calendar.DATE);
			}
			String wDayOfWeekStr[] = getResources().getStringArray(R.array.Day_of_the_week);
			int wDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 and is used directly as the index, so the
			// resource array needs at least eight entries, and entry 0 is never read.
			wDate = wDate + " " + wDayOfWeekStr[wDayOfWeek];
			
			mClockDate.setText(wDate);
			
			// Each digit is looked up by value 0 to 9 in this resource array instead of being
			// formatted as a number, so the shown glyphs follow the resource.
			String wNumberZeroToNine[] = getResources().getStringArray(R.array.Number_zero_to_nine);
			
			// Mode 2 means 24-hour display; every other value falls through to 12-hour display
			// with an AM/PM marker.
			if (wTimeDisplayMode == 2) { // 24 hour mode
				// Hour
				if( calendar.get(Calendar.HOUR_OF_DAY) < 10) {
					wHourMin = wHourMin + wNumberZeroToNine[0];
					wHourMin = wHourMin + wNumberZeroToNine[calendar.get(Calendar.HOUR_OF_DAY)];
				} else {
					wHourMin = wHourMin + wNumberZeroToNine[calendar.get(Calendar.HOUR_OF_DAY)/10];
					wHourMin = wHourMin + wNumberZeroToNine[calendar.get(Calendar.HOUR_OF_DAY)%10];
				}
			} else {
				// Calendar.HOUR runs 0 to 11, so 0 is shown as "12"; hours 10 and 11 take the last
				// branch, for example 11 giving digit 1 then digit 1.
				if (calendar.get(Calendar.HOUR) == 0) { // AM/PM mode. if hour equal 0, change to 12
					wHourMin = wHourMin + wNumberZeroToNine[1];
					wHourMin = wHourMin + wNumberZeroToNine[2];
				}else if (calendar.get(Calendar.HOUR) < 10) {
					wHourMin = wHourMin + wNumberZeroToNine[0];
					wHourMin = wHourMin + wNumberZeroToNine[calendar.get(Calendar.HOUR)];
				} else {
					wHourMin = wHourMin + wNumberZeroToNine[1];
					wHourMin = wHourMin + wNumberZeroToNine[calendar.get(Calendar.HOUR)-10];
				}
			}
	
			wHourMin = wHourMin + ":";
			// Minute
			wHourMin = wHourMin + wNumberZeroToNine[calendar.get(Calendar.MINUTE)/10];
			wHourMin = wHourMin + wNumberZeroToNine[calendar.get(Calendar.MINUTE)%10];
	
			mClockContent.setText(wHourMin);
			mClockContent.setTypeface(mTypefaceThin);

			// Display AM/PM text.
			if(wTimeDisplayMode != 2) {
				String wTempAmPm = "";
				if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
					wTempAmPm = getResources().getString(R.string.alarm_dialog_pm);
				} else {
					wTempAmPm = getResources().getString(R.string.alarm_dialog_am);
				}
				mClockAmPm.setText(wTempAmPm);
			}else {
				mClockAmPm.setText("");
			}
			mClockAmPm.setTypeface(mTypefaceLight);

			// The loop runs twice, once per slot, which brings the count to 0 from any value up to
			// 2; extra calls at 0 do nothing.
			for( int i = 0 ; i < mFeatureBtLayoutArray.length ; i++) {
				removeFeatureButton();
			}
			// The alarm is placed first, so with both features on, the alarm takes slot 0 and
			// sleep slot 1; with only sleep on, sleep takes slot 0.
			if (mRequest.getAlarmFeature()) {
				mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.clock_bt_alarm_selector);
				mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[1]);
				mFeatureText[mFeatureBtCount].setText(mFeatureIconText[1]);
				addFeatureButton();
			}
			if(mRequest.getSleepFeature()) {
				mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.clock_bt_sleep_selector);
				mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[0]);
				mFeatureText[mFeatureBtCount].setText(mFeatureIconText[0]);
				addFeatureButton();
			}
		}
		
	}

	/**
	 * Button must add as a specific order. 
	 */
	public void initFeatureButtons() {

		// Both slots are counted as visible at start, so the first removeFeatureButton hides slot
		// 1.
		mFeatureBtCount = 2;

		mFeatureIconText[0] = mContext.getResources().getString(R.string.bt_sleep);
		mFeatureIconText[1] = mContext.getResources().getString(R.string.bt_alarm);

		mFeatureBtLayoutArray[0] = mSleepBtLayout;
		mFeatureBtLayoutArray[1] = mAlarmBtLayout;

		mFeatureBtArray[0] = mSleepBt;
		mFeatureBtArray[1] = mAlarmBt;

		mFeatureText[0] = mSleepBtText;
		mFeatureText[1] = mAlarmBtText;

	}
	
	/**
	 * Show the next button in feature mode and set the right margin
	 * of the button before it.
	 * If there are already two buttons, can not add.
	 * @return true if a button was added
	 */
	public boolean addFeatureButton(){ 

		boolean wSetLayout = false;
		// With 2 slots shown, nothing changes and the method returns false.
		if(mFeatureBtCount >= 2) {
			if(D) Log.i(TAG, "Feature Button can not add. Count is 2.");
		} else {
			// Index of the slot just before the new one, clamped to 0 for the first add, where it
			// goes unused.
			int wFeatureBtCurMidIndex = mFeatureBtCount - 1;
			if(wFeatureBtCurMidIndex < 0) {
				wFeatureBtCurMidIndex = 0;
			}

			// Shows the slot at the current count, then counts it, keeping the count equal to the
			// number of visible slots.
			mFeatureBtLayoutArray[mFeatureBtCount].setVisibility(View.VISIBLE);
			mFeatureBtCount++;

			if(mFeatureBtCount == 1) {
				wSetLayout = true;
			} else {
				RelativeLayout.LayoutParams wMidBtParam = (RelativeLayout.LayoutParams) mFeatureBtLayoutArray[wFeatureBtCurMidIndex].getLayoutParams();
				// For example, adding at count 1 shows slot 1 and gives slot 0 a gap of
				// (int)(16.66*2+0.5) = 33 px at density 2.
				wMidBtParam.rightMargin = (int)(mFeatureButtonBetweenMarginDpLs * mDensity + 0.5f);
				mFeatureBtLayoutArray[wFeatureBtCurMidIndex].setLayoutParams(wMidBtParam);
				wSetLayout = true;
			}
		}

		return wSetLayout;
	}

	/**
	 * Remove one button. Last button will remove.
	 * @return true if a button was removed
	 */
	public boolean removeFeatureButton() {

		boolean wSetLayout = false;
		// At count 0 nothing changes and the method returns false.
		if(mFeatureBtCount <= 0) {
			if(D) Log.i(TAG, "Feature Button can not remove. Count is 0.");
		} else {
			// Decrements first, so the hidden slot is the last visible one; for example, count 2
			// hides slot 1.
			mFeatureBtCount--;
			mFeatureBtLayoutArray[mFeatureBtCount].setVisibility(View.GONE);

			// The new last visible slot has nothing to its right, so its gap is reset to 0. When
			// the count reaches 0, the index clamps to 0 and the now-hidden slot 0 is reset.
			int wFeatureBtCurLastIndex = mFeatureBtCount-1;
			if(wFeatureBtCurLastIndex < 0) {
				wFeatureBtCurLastIndex = 0;
			}
			RelativeLayout.LayoutParams wLastBtParam = (RelativeLayout.LayoutParams) mFeatureBtLayoutArray[wFeatureBtCurLastIndex].getLayoutParams();
			wLastBtParam.rightMargin = 0;
			mFeatureBtLayoutArray[wFeatureBtCurLastIndex].setLayoutParams(wLastBtParam);
			wSetLayout = true;
		}	
		return wSetLayout;
	}
}
