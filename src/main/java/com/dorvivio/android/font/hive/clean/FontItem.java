package com.dorvivio.android.font.hive.clean;

/**
 * One font read from an assets/xml descriptor: its display name and its file under assets/fonts.
 */
public class FontItem {
	String name;
	String fileName;

	public FontItem(String name, String fileName, String ttf, String image) {
		this.name = name;
		this.fileName = fileName;
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}
}
