/*
 * Drives the FontList launcher under Robolectric and checks it through its views, the intents it
 * starts, toasts, and private fields read by reflection. launch() makes the loading task run to
 * completion during setup, so every test begins with the font list already filled; start() and
 * fontOf() are also used by FontPreviewTest. The tests cover the list rows, the descriptor parser,
 * the toolbar menu and menu key, the double back press, and the end of the trial, which is forced
 * by rewriting the stored first-start date.
 */
package com.dorvivio.android.font.hive.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvivio.android.font.hive.clean.db.DatabaseHelper;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FontListTest {

	/** Starts the launcher as Android would and runs its loading task to the end. */
	static ActivityController<FontList> launch() {
		// Running AsyncTask work directly on the calling thread lets the load finish inside
		// setup() instead of waiting on a background executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<FontList> controller = Robolectric.buildActivity(FontList.class).setup();
		// Idling the main looper delivers whatever the task posted back to the main thread, such
		// as filling the list.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static FontList start() {
		return launch().get();
	}

	static String fontOf(TextView view) {
		// Robolectric's typeface shadow keeps the asset path the typeface was built from, so a
		// view's font can be compared by file, for example "fonts/DejaVuSerif.ttf".
		return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
	}

	@Test
	public void listsEveryFontInItsOwnTypeface() {
		FontList list = start();
		assertEquals(list.getString(R.string.app_name), list.getSupportActionBar().getTitle());
		// A dialog must have been shown by the end of start, and it must be dismissed by then, or
		// getLatestDialog() returns null and the test fails.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView lv = list.findViewById(R.id.lvFonts);
		// The expected fonts in list order, as display name and file under assets/fonts;
		// FontPreviewTest relies on this order, with row 2 being DejaVu Serif.
		String[][] fonts = { { "DejaVu Sans", "DejaVuSans.ttf" }, { "DejaVu Sans Mono", "DejaVuSansMono.ttf" },
				{ "DejaVu Serif", "DejaVuSerif.ttf" } };
		assertEquals(fonts.length, lv.getAdapter().getCount());
		for (int i = 0; i < fonts.length; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			TextView title = row.findViewById(R.id.tvtitle);
			TextView desc = row.findViewById(R.id.tvdesc);
			assertEquals(fonts[i][0], title.getText().toString());
			String text = desc.getText().toString();
			// Each description is one entry of R.array.sentences followed by two spaces, so those
			// two are stripped before the lookup.
			assertTrue(text.endsWith("  "));
			assertTrue(Arrays.asList(list.getResources().getStringArray(R.array.sentences))
					.contains(text.substring(0, text.length() - 2)));
			assertEquals("fonts/" + fonts[i][1], fontOf(title));
			assertEquals("fonts/" + fonts[i][1], fontOf(desc));
		}
	}

	@Test
	public void malformedDescriptorIsSkipped() throws Exception {
		FontList list = start();
		FontList.FontXmlParser parser = list.new FontXmlParser();
		// The truncated XML must be dropped without breaking the parser: a later parse() on the
		// same parser still adds its font, so the total is one.
		parser.parse(new ByteArrayInputStream("<font displayname=\"Broken\"><file>".getBytes()));
		parser.parse(list.getAssets().open("xml/dejavu_serif.xml"));
		assertEquals(1, parser.getFonts().size());
		assertEquals("DejaVu Serif", parser.getFonts().get(0).getName());
	}

	@Test
	public void menuOpensPrivacySettingsAndRating() {
		FontList list = start();
		Toolbar toolbar = list.findViewById(R.id.toolbar);
		toolbar.getMenu().performIdentifierAction(R.id.menu_item_privacy, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://privacy-policy.example"), intent.getData());

		// The settings intent must carry FLAG_ACTIVITY_NEW_TASK; masking checks that bit alone,
		// whatever other flags are set.
		toolbar.getMenu().performIdentifierAction(R.id.menuitemdisplaysettings, 0);
		intent = shadowOf(list).getNextStartedActivity();
		assertEquals("android.settings.SETTINGS", intent.getAction());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		toolbar.getMenu().performIdentifierAction(R.id.menuitemrateme, 0);
		intent = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The rating link names the app by its package, passed as the id query parameter.
		assertEquals(list.getPackageName(), intent.getData().getQueryParameter("id"));
	}

	/** Counts the views showing the text in all windows, popups included. */
	static int shown(String text) {
		// Idling first lets a popup that is waiting to show appear; scanning every window root
		// also finds popup windows that lie outside the activity's own view tree.
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<>();
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		}
		return found.size();
	}

	@Test
	public void menuKeyOpensSubmenuOnceInflated() {
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
		FontList list = start();
		// This second activity is only created, not started or resumed, so the menu key there must
		// not open anything.
		FontList early = Robolectric.buildActivity(FontList.class).create().get();
		early.onKeyUp(KeyEvent.KEYCODE_MENU, up);
		assertEquals(0, shown(list.getString(R.string.privacy)));
		list.onKeyUp(KeyEvent.KEYCODE_MENU, up);
		// Exactly one view shows the privacy entry: the submenu opened by the fully started list,
		// and none from the early activity.
		assertEquals(1, shown(list.getString(R.string.privacy)));
	}

	@Test
	public void secondBackWithinTwoSecondsExits() {
		FontList list = start();
		list.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());
		// By the first back press, the helper's database has already been closed.
		assertFalse(ReflectionHelpers.<SQLiteDatabase>getField(ReflectionHelpers.getField(list, "dbHelper"), "database").isOpen());
		// Letting just over two seconds pass ends the window, so the next press counts as a first
		// press again: a second toast, and the activity stays open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
		list.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(list.isFinishing());
		// A press inside the two-second window after the last one finishes the activity.
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}

	@Test
	public void trialEndsOnceMoreThanAMinuteHasPassed() throws Exception {
		FontList list = start();
		// On the first start, the stored date is the current moment, so no trial state is set.
		assertNull(ReflectionHelpers.getField(list, "trialState"));
		// A second helper on the same database file finds the table and row that the first start
		// created, so onCreate does not run again.
		SQLiteDatabase db = new DatabaseHelper(list).getWritableDatabase();
		Cursor stored = db.rawQuery("SELECT started FROM trial", null);
		stored.moveToFirst();
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
		Date started = format.parse(stored.getString(0));
		stored.close();
		// Moves the stored start back 120000 ms, two minutes, past the one-minute limit; the next
		// start() reads it and sets trialState to "NO".
		db.execSQL("UPDATE trial SET started = ?", new Object[] { format.format(new Date(started.getTime() - 120000)) });
		db.close();
		assertEquals("NO", ReflectionHelpers.getField(start(), "trialState"));
	}
}
