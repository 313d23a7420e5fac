/*
 * Gives Csound screens two helpers that turn a CSD kept as a raw resource into a file Csound can
 * open. One reads the resource as UTF-8 text, and the other writes text to a new, uniquely named
 * .csd file in the cache folder. Both rethrow IOException as UncheckedIOException.
 */
package com.jalraro.intonationhelper;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * An Activity with the helpers that a Csound screen needs to hand its CSD to Csound.
 */
public class BaseCsoundActivity extends Activity {

	// reads a raw resource as text
	protected String getResourceFileAsString(int resId) {
		try {
			return new String(getResources().openRawResource(resId).readAllBytes(), "UTF-8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// writes the text to a file in the app's cache folder
	protected File createTempFile(String text) {
		try {
			// The prefix and suffix get a unique middle part, so repeated calls create separate
			// files instead of overwriting one.
			File f = File.createTempFile("csound", ".csd", getCacheDir());
			Files.write(f.toPath(), text.getBytes("UTF-8"));
			return f;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
