/*
 * Helpers that find the main screen's feature buttons by the image they show and read list rows
 * through the adapter, so a test need not know which of the five slots a feature lands in.
 */
package com.lge.media.lgbluetoothremote2014;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** Looks at the main screen the way a user does in the sound, record/copy and file tests. */
class SetScreen {
	/**
	 * The five feature slots in order, and feature returns the first shown match in this order.
	 */
	static final int[] FEATURES = {R.id.bt_feature1, R.id.bt_feature2, R.id.bt_feature3, R.id.bt_feature4, R.id.bt_feature5};

	/** The shown feature button drawn with the given image, or null. */
	static View feature(NewMainControll main, int drawable) {
		for (int id : FEATURES) {
			View b = main.findViewById(id);
			// isShown skips hidden slots, and getCreatedFromResId must equal the given drawable
			// exactly, so a button whose image switches (normal or active record) matches only its
			// current image.
			if (b.isShown() && shadowOf(b.getBackground()).getCreatedFromResId() == drawable) return b;
		}
		return null;
	}

	/** The texts a list shows in the view textId of each row. */
	static List<String> rows(ListView list, int textId) {
		List<String> r = new ArrayList<>();
		// getView with a null convert view builds every row afresh from the adapter, so rows that
		// are not laid out on screen are read too.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			r.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		return r;
	}
}
