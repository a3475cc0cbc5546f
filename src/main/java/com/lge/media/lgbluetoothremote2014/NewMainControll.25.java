package com.lge.media.lgbluetoothremote2014;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {
		
		Button mDjEffectScratchBtScratch;
		Button mDjEffectScratchBtVoice1;
		Button mDjEffectScratchBtVoice2;
		Button mDjEffectScratchBtVoice3;
		Button mDjProClubTab;
		Button mDjProFootBallTab;


	
	/**
	 * Highlights at most one of the four scratch/voice buttons. Mode 0 is Scratch and 1 to 3 are
	 * Voice1 to Voice3. The chosen one gets the active background and white text, and the rest get
	 * the selector background and grey text (172, 171, 183). Mode 255 clears them all. Any other
	 * value changes nothing, so the previous highlight stays.
	 */
	private void setDjEffectScratchMode(int aCurMode) {
		switch(aCurMode){
		case 0:
			// Each case resets every button, not just the chosen one, so the last highlight never
			// carries over. A new mode has to set all four buttons the same way.
			mDjEffectScratchBtScratch.setBackgroundResource(R.drawable.bt_effect_btn_act);
			mDjEffectScratchBtVoice1.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice2.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice3.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			
			mDjEffectScratchBtScratch.setTextColor(Color.rgb(255, 255, 255));
			mDjEffectScratchBtVoice1.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice2.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice3.setTextColor(Color.rgb(172, 171, 183));
			break;
		case 1:
			mDjEffectScratchBtScratch.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice1.setBackgroundResource(R.drawable.bt_effect_btn_act);
			mDjEffectScratchBtVoice2.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice3.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			
			mDjEffectScratchBtScratch.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice1.setTextColor(Color.rgb(255, 255, 255));
			mDjEffectScratchBtVoice2.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice3.setTextColor(Color.rgb(172, 171, 183));
			break;
		case 2:
			mDjEffectScratchBtScratch.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice1.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice2.setBackgroundResource(R.drawable.bt_effect_btn_act);
			mDjEffectScratchBtVoice3.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			
			mDjEffectScratchBtScratch.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice1.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice2.setTextColor(Color.rgb(255, 255, 255));
			mDjEffectScratchBtVoice3.setTextColor(Color.rgb(172, 171, 183));
			break;
		case 3:
			mDjEffectScratchBtScratch.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice1.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice2.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice3.setBackgroundResource(R.drawable.bt_effect_btn_act);
			
			mDjEffectScratchBtScratch.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice1.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice2.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice3.setTextColor(Color.rgb(255, 255, 255));
			break;
		case 255:
			// no effect selected: all buttons inactive
			mDjEffectScratchBtScratch.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice1.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice2.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			mDjEffectScratchBtVoice3.setBackgroundResource(R.drawable.dj_effect_bt_selector);
			
			mDjEffectScratchBtScratch.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice1.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice2.setTextColor(Color.rgb(172, 171, 183));
			mDjEffectScratchBtVoice3.setTextColor(Color.rgb(172, 171, 183));
			break;
		}
		
	}
	
	/**
	 * Dims one tab to 40% opacity and keeps the other fully opaque. Each animation runs from a
	 * value to the same value, so it sets a fixed alpha rather than fading. setFillAfter(true)
	 * keeps that alpha after the animation ends; without it the dimmed tab would jump back to full
	 * opacity. Any mode other than 0 or 1 leaves both tabs as they were.
	 */
	private void setDjProMode(int aCurMode) {
		// Both animation objects are built on every call, so a tab never shares one with the
		// other.
		AlphaAnimation on = new AlphaAnimation(1, 1);	
		AlphaAnimation off = new AlphaAnimation(0.4f, 0.4f);		
		on.setFillAfter(true);	
		off.setFillAfter(true);	
		switch(aCurMode){
		case 0:
			mDjProClubTab.startAnimation(on);
			mDjProFootBallTab.startAnimation(off);
			break;
		case 1:
			mDjProClubTab.startAnimation(off);
			mDjProFootBallTab.startAnimation(on);
			break;
		}
	}
}
