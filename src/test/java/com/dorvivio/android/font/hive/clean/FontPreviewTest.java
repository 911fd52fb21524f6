/*
 * Opens FontPreview the way a tap on a FontList row does, then checks the preview's title, up
 * navigation, fonts, settings button, and how often the interstitial is shown. open() clicks a
 * row, takes the intent FontList started, and builds the preview from that intent. The ad test
 * counts previews through MyApp's counter and treats an interstitial that is no longer loaded as
 * one that was shown.
 */
package com.dorvivio.android.font.hive.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FontPreviewTest {

	/** Taps a row of the list and starts the preview that the tap asked for. */
	static FontPreview open(FontList list, int row) {
		ListView lv = list.findViewById(R.id.lvFonts);
		// The position and the id are both the row index.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		Intent intent = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(FontPreview.class, intent).setup().get();
	}

	@Test
	public void tapPreviewsThatFontAndUpReturnsToTheList() {
		// Row 2 is DejaVu Serif in the list's order.
		FontPreview preview = open(FontListTest.start(), 2);
		ActionBar bar = preview.getSupportActionBar();
		assertEquals("DejaVu Serif", bar.getTitle());
		assertEquals(ActionBar.DISPLAY_HOME_AS_UP, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		TextView letter = preview.findViewById(R.id.textView1);
		String text = letter.getText().toString();
		// The letter is one entry of R.array.letters followed by one space.
		assertTrue(text.endsWith(" "));
		assertTrue(Arrays.asList(preview.getResources().getStringArray(R.array.letters))
				.contains(text.substring(0, text.length() - 1)));
		// All six text views must use the typeface of the tapped font.
		for (int id : new int[] { R.id.textView1, R.id.textView11, R.id.textView2, R.id.textView3, R.id.textView4,
				R.id.textView5 }) {
			assertEquals("fonts/DejaVuSerif.ttf", FontListTest.fontOf(preview.findViewById(id)));
		}

		// Up is handled and leads to the manifest's parent, FontList (Robolectric doesn't carry out
		// navigateUpTo itself).
		assertTrue(shadowOf(preview).clickMenuItem(android.R.id.home));
		assertEquals(FontList.class.getName(), preview.getSupportParentActivityIntent().getComponent().getClassName());
	}

	@Test
	public void settingsButtonOpensSystemSettings() {
		FontPreview preview = open(FontListTest.start(), 0);
		preview.findViewById(R.id.button3).performClick();
		assertEquals("android.settings.SETTINGS", shadowOf(preview).getNextStartedActivity().getAction());
	}

	@Test
	public void interstitialShowsOnPreviewsZeroTwoFourAndSix() {
		ActivityController<FontList> controller = FontListTest.launch();
		MyApp app = (MyApp) controller.get().getApplication();
		// show() uses up the loaded ad, so the first preview below finds none loaded.
		AdManager.getInterstitial().show();
		open(controller.get(), 0);
		assertEquals("a due ad that is not loaded keeps the counter", 0, app.getCounter());
		for (int counter = 0; counter < 9; counter++) {
			// Pausing and resuming the list between previews leaves an ad loaded again; the
			// assertions below depend on this.
			controller.pause().resume();
			open(controller.get(), counter % 3);
			assertEquals(counter + 1, app.getCounter());
			// show() clears the loaded flag, so an ad that is not loaded right after a preview
			// means it was shown on that preview.
			boolean shown = !AdManager.getInterstitial().isLoaded();
			// Shows are expected at counters 0, 2, 4 and 6 only; counter 3 is odd, so no show, and
			// counter 8 is even but past the limit, so no show either.
			assertEquals("counter " + counter, counter % 2 == 0 && counter < 8, shown);
		}
	}
}
