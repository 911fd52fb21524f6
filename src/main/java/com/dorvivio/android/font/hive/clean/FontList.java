/*
 * Lists the fonts described by the XML files under assets/xml and opens a preview of the one
 * tapped. onCreate starts FontLoadTask, which shows a progress dialog and parses every XML asset
 * on a background thread into FontItems. It then fills the ListView and wires clicks to
 * FontPreview, passing the font's name and file. Once the list appears, it reads a stored date
 * from the database and may set trialState. The options menu opens a privacy page, system settings
 * or the store listing, back must be pressed twice to exit, and each resume reloads the shared
 * interstitial ad.
 */
package com.dorvivio.android.font.hive.clean;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorvivio.android.font.hive.clean.db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FontList extends AppCompatActivity {
	Toolbar toolbar;
	private DatabaseHelper dbHelper;
	private String trialState;

	List<FontItem> fonts;

	/**
	 * Returns whole minutes from "when" to now, or 0 when either date fails to parse with the
	 * dd/MM/yyyy HH:mm:ss.SSS pattern.
	 */
	private long minutesSince(String when) {
		long datediff = 0;
		SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
		Date LatestUpdateDate;
		try {
			LatestUpdateDate = sdf_date.parse(when);
			// Now is passed through the same format, so both dates are read with one pattern and
			// time zone before subtracting.
			Date DateNow = sdf_date.parse(sdf_date.format(new Date()));
			datediff = DateNow.getTime() - LatestUpdateDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}

		// convert truncates toward zero, so 119,999 ms gives 1 minute and 120,000 ms gives 2; a
		// stored date in the future gives a negative result.
		return TimeUnit.MINUTES.convert(datediff, TimeUnit.MILLISECONDS);
	}	
	private Intent settingsIntent() {

		Intent i1 = new Intent();
		i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i1.setAction("android.settings.SETTINGS");
		return i1;

	}

	private Intent rateIntent() {

		// Points at this app's own store listing by package id; the ACTION_VIEW intent goes to
		// whatever app handles the link.
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.dorvivio.android.font.hive.clean");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		return goToMarket;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Kept so onKeyUp can fire a menu action from the hardware menu key.
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 
	 * @return device full name: MANUFACTURER + MODEL , (example: "Samsung Galaxy S6 Edge")
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Only the first character is upper-cased; null or empty input yields "", and input whose
	 * first letter is already upper case comes back unchanged.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Opens the database, reads the first column of the first row returned by fetch, then closes
	 * the helper; with no row or a null value the result is "" rather than null.
	 */
	private String loadStoredDate() {
		String lateststoredDate = "";
		dbHelper = new DatabaseHelper(getApplicationContext());
		dbHelper.open();
		Cursor Data = dbHelper.fetch();

		if (Data.moveToFirst()) {
			if (Data != null) {
				if (Data.moveToFirst()) {
					if (Data.getCount() > 0) {
						if (Data.getString(0) != null)
							lateststoredDate = Data.getString(0);
					}
				}
			}
		}

		dbHelper.close();

		return lateststoredDate;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fontlist);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		new FontLoadTask().execute("");
	}

	/**
	 * One parser instance is shared by all XML assets: each parse call appends at most one
	 * FontItem to the same list, so getFonts returns the entries of every file in listing order.
	 */
	class FontXmlParser {
		private final List<FontItem> fonts = new ArrayList<>();

		private DocumentBuilderFactory factory;

		private DocumentBuilder builder;

		public FontXmlParser() {
			super();
		}

		/**
		 * Returns the text of the element's first child when that child is text or CDATA; an empty
		 * element, or one starting with another element, gives "?".
		 */
		public String getText(Element item) {
			Node child = item.getFirstChild();
			if (child instanceof CharacterData) {
				CharacterData cd = (CharacterData) child;
				return cd.getData();
			}
			return "?";
		}

		public List<FontItem> getFonts() {
			return fonts;
		}

		public void parse(InputStream input) {
			String displayName = "";
			factory = DocumentBuilderFactory.newInstance();
			try {
				builder = factory.newDocumentBuilder();
				Document document = builder.parse(input, null);
				document.getDocumentElement().normalize();

				// display name from the root font element
				{
					// Only the first font element is read; without a displayname attribute the
					// entry's name stays empty.
					Element root = (Element) document.getElementsByTagName("font").item(0);
					if (root.hasAttributes()) {
						Node displayNameAttr = root.getAttributes().getNamedItem("displayname");
						if (displayNameAttr != null)
							displayName = displayNameAttr.getTextContent();
					}
				}

				NodeList nList = document.getElementsByTagName("file");
				// only the first file entry is read
				for (int i = 0; i < 1; i++) {
					Element item = (Element) nList.item(i);

					String fileName = "";

					// If several filename elements exist the last one wins; with none, fileName
					// stays empty.
					NodeList fileList = item.getElementsByTagName("filename");
					for (int j = 0; j < fileList.getLength(); j++) {
						Element fileNameElement = (Element) fileList.item(j);
						fileName = getText(fileNameElement);
					}

					// The file name is passed as both the second and third argument, and with
					// ".png" appended as the fourth.
					fonts.add(new FontItem(displayName, fileName, fileName, fileName + ".png"));

					Log.d("FontsParser", fileName);
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
	}

	class FontLoadTask extends AsyncTask<String, Void, Void> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(FontList.this);
			pDialog.setIndeterminateDrawable(FontList.this.getResources().getDrawable(R.drawable.progress_medium));
			pDialog.setIndeterminate(true);
			pDialog.setMessage(getResources().getString(R.string.loading));
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			FontXmlParser fp = new FontXmlParser();
			try {
				// list returns bare names, so each one is reopened with the xml/ prefix.
				String[] list = getAssets().list("xml");
				for (String f1 : list) {
					InputStream is = getAssets().open("xml/" + f1);
					fp.parse(is);
					is.close();
				}
			} catch (IOException e) {
				// An IOException ends the loop, but the fonts parsed so far are still published on
				// the next line.
				e.printStackTrace();
			}
			// Assigned on the background thread; onPostExecute runs afterwards on the UI thread
			// and sees the finished list.
			fonts = fp.getFonts();

			return null;
		}

		@Override
		protected void onPostExecute(Void Result) {
			super.onPostExecute(Result);

			try {

				// The adapter and the click handler share this list, so a clicked position maps
				// straight to fonts.get(position).
				FontAdapter adapter = new FontAdapter(getApplicationContext(), R.layout.fonts_listitem, fonts);
				ListView lv = findViewById(R.id.lvFonts);

				lv.setAdapter(adapter);

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						FontItem item = fonts.get(position);

						Intent intent = new Intent(FontList.this, FontPreview.class);

						intent.putExtra("fontName", item.getName());
						intent.putExtra("ttf", item.getFileName());

						startActivity(intent);
					}
				});
				pDialog.dismiss();
				pDialog = null;

				String lateststoredDate = loadStoredDate();

				// An empty stored date cannot be parsed, so minutesSince returns 0; trialState
				// becomes "NO" only after two or more whole minutes, e.g. 90 seconds gives 1 and
				// leaves it unset.
				if (lateststoredDate != null) {
					if (minutesSince(lateststoredDate) > 1)
						trialState = "NO";
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}

	/**
	 * Stays true for two seconds after the first back press; a second press inside that window
	 * exits through super.onBackPressed.
	 */
	boolean exitPressed = false;

	@Override
	public void onBackPressed() {
		if (exitPressed) {
			super.onBackPressed();
		} else {
			dbHelper = new DatabaseHelper(getApplicationContext());
			dbHelper.open();
			dbHelper.close();
			exitPressed = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					exitPressed = false;
				}
			}, 2000);

		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only key-up events are inspected; back and menu both still reach the default handling
		// after any menu action.
		if (event.getAction() == KeyEvent.ACTION_UP) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {

				return super.onKeyUp(keyCode, event);
			}

			if (keyCode == KeyEvent.KEYCODE_MENU) {
				// menu is null until onCreateOptionsMenu has run, so an early menu key press
				// triggers nothing extra.
				if (menu != null) {
					menu.performIdentifierAction(R.id.menu_mindie, 0);
				}

				return super.onKeyUp(keyCode, event);
			}

		}
		return super.onKeyUp(keyCode, event);
	}

	private Menu menu;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Handled items return true to consume the selection; any other id goes to the superclass.
		switch (id) {
		case R.id.menu_item_privacy: {
			Uri uri = Uri.parse("https://privacy-policy.example");
			Intent privacyPolicy = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(privacyPolicy);
			return true;

		}

		case R.id.menuitemdisplaysettings: {
			startActivity(settingsIntent());
			return true;
		}

		case R.id.menuitemrateme: {

			startActivity(rateIntent());
			return true;
		}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// init runs on every resume, creating a fresh interstitial and starting a new load that
		// replaces the one FontPreview would read.
		AdManager.getInstance();
		AdManager.init(this);

	}
}
