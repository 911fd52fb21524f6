/*
 * Previews one font, named by the fontName and ttf extras sent from FontList, by applying it to
 * six text views, one showing a random letter; a button opens system settings. It also drives an
 * interstitial schedule through MyApp's counter, showing AdManager's ad when the counter is 0, 2,
 * 4 or 6 and the ad is loaded.
 */
package com.dorvivio.android.font.hive.clean;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class FontPreview extends AppCompatActivity {

	TextView title;
	TextView subtitle;
	TextView body;
	TextView caption;
	TextView footer;

	Toolbar toolbar;

	private boolean isEven(int num) {
		return (num % 2 == 0);

	}

	/**
	 * Returns a random entry of the letters array plus one space; an empty array makes nextInt
	 * throw IllegalArgumentException.
	 */
	public String randomLetter() {
		Random generator = new Random();
		String[] randomStrings = getResources().getStringArray(R.array.letters);
		int index = generator.nextInt(randomStrings.length);
		String data = randomStrings[index];
		return data + " ";
	}

	public String randomSentence() {
		Random generator = new Random();
		String[] randomStrings = getResources().getStringArray(R.array.sentences);
		int index = generator.nextInt(randomStrings.length);
		String data = randomStrings[index];
		return data + "  ";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		Button settingsButton = findViewById(R.id.button3);

		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setAction("android.settings.SETTINGS");
				startActivity(i);
			}
		});

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		title = findViewById(R.id.textView11);
		subtitle = findViewById(R.id.textView2);
		body = findViewById(R.id.textView3);
		caption = findViewById(R.id.textView4);
		footer = findViewById(R.id.textView5);

		TextView htmlView = findViewById(R.id.textView1);

		Bundle extras = getIntent().getExtras();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// extras is used without a null check, so this activity must be started with both the
		// fontName and ttf extras.
		String fontName = extras.getString("fontName");
		getSupportActionBar().setTitle(fontName);

		String paragraphText = randomSentence();
		String smallText = randomLetter();

		String ttfName = extras.getString("ttf");
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/" + ttfName);
		htmlView.setTypeface(custom_font);
		htmlView.setText(smallText);

		title.setTypeface(custom_font);

		subtitle.setTypeface(custom_font);
		body.setTypeface(custom_font);
		caption.setTypeface(custom_font);
		footer.setTypeface(custom_font);

		AdManager.getInstance();
		int adCounter = ((MyApp) this.getApplication()).getCounter();

		// the counter only advances once a due ad is ready to be shown
		if (adCounter == 0) {
			InterstitialAd interstitial = AdManager.getInterstitial();
			if (!interstitial.isLoaded()) {
				return;
			}
			interstitial.show();
		}else {
			if (adCounter >= 2) {
				if (isEven(adCounter)) {
					if (adCounter < 8) {
						InterstitialAd interstitial = AdManager.getInterstitial();
						if (!interstitial.isLoaded()) {
							return;
						}
						interstitial.show();
					}

				}

			}
		}

		((MyApp) this.getApplication()).setCounter(adCounter + 1);

	}

}
