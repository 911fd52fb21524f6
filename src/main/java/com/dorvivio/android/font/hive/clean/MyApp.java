/*
 * Holds an app-wide int counter that starts at 0 and lasts only as long as the process.
 */
package com.dorvivio.android.font.hive.clean;

import android.app.Application;

public class MyApp extends Application {

	private int counter;

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

}
