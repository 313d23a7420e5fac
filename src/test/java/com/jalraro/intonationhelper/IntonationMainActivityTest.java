/*
 * Robolectric tests that open the screen through Launch, let Csound run in real time, then check
 * the views, the options menu or the sound. Audio goes in and out through system properties:
 * microphone writes a sine WAV that becomes Csound's input, and the chord test names a WAV to
 * record the output. close clears both properties and tears the screen down after every test.
 * Assertions read either the ratio view's text returned by Launch.run or the recorded samples.
 */
package com.jalraro.intonationhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

@RunWith(RobolectricTestRunner.class)
public class IntonationMainActivityTest {
	/**
	 * Middle C in equal temperament, nine semitones below A4: 440 * 2^(-9/12) ≈ 261.63 Hz. It is
	 * the root while the note and octave spinners keep their defaults C and 4.
	 */
	static final double C4 = 440 * Math.pow(2, -9 / 12.0);
	ActivityController<IntonationMainActivity> screen;

	/**
	 * Keeps the controller in screen so that close and the tests can drive its lifecycle later.
	 */
	IntonationMainActivity open(String tap) {
		screen = Launch.open(tap);
		return screen.get();
	}

	@After
	public void close() {
		// Some tests destroy the screen themselves, so it is only destroyed here if still alive.
		// The properties are cleared so that a WAV set for one test does not reach the next test's
		// engine.
		if (!screen.get().isDestroyed())
			screen.pause().stop().destroy();
		System.clearProperty("csound.input");
		System.clearProperty("csound.output");
	}

	// a WAV file of 5 s of a sine at f Hz, peak 0.5, for the microphone
	static void microphone(double f) throws IOException {
		// 441000 bytes hold 220500 16-bit mono samples, which is 5 s at 44100 Hz. A peak of 0.5
		// gives an rms of 0.5/√2 ≈ 0.354.
		ByteBuffer b = ByteBuffer.allocate(44100 * 10).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; b.hasRemaining(); i++)
			b.putShort((short) (0.5 * 32767 * Math.sin(2 * Math.PI * f * i / 44100)));
		File wav = File.createTempFile("input", ".wav");
		// The stream length is counted in frames, 44100 * 5, matching the buffer.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(b.array()), new AudioFormat(44100, 16, 1, true, false), 44100 * 5),
				AudioFileFormat.Type.WAVE, wav);
		System.setProperty("csound.input", wav.getPath());
	}

	@Test
	public void startOpensControlsAndRunsCsound() throws Exception {
		IntonationMainActivity activity = open("");
		assertEquals(3, ((Spinner) activity.findViewById(R.id.chordSpinner)).getCount());
		assertEquals("C", ((Spinner) activity.findViewById(R.id.noteSpinner)).getSelectedItem());
		assertEquals("4", ((Spinner) activity.findViewById(R.id.octaveSpinner)).getSelectedItem());
		// Lets the engine run for half a second before its channels are checked.
		Launch.run(activity, 500);
		// Csound set up its channels
		assertNotNull(activity.pitchRatioChannel);
	}

	@Test
	public void menuHoldsSettings() {
		IntonationMainActivity activity = open("");
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle());
	}

	@Test
	public void chordPlaysVoiceAtRootTimesRatio() throws Exception {
		File wav = File.createTempFile("output", ".wav");
		System.setProperty("csound.output", wav.getPath());
		// Dominant 7th on A4: voice 4 is 440 * 7/4 Hz
		Launch.run(open("chordSpinner=2,noteSpinner=9,toggleButton4,volumeSlider=100"), 1500);
		// Tears the screen down so the engine stops before the recorded WAV is read back.
		screen.pause().stop().destroy();
		AudioInputStream in = AudioSystem.getAudioInputStream(wav);
		ByteBuffer b = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
		// half is a quarter of the byte count, so it is half the number of samples. Only the
		// second half is scanned, skipping the start of the recording, and each upward crossing
		// between sample i and i+1 is counted.
		int half = b.capacity() / 4, crossings = 0;
		for (int i = half; i < 2 * half - 1; i++)
			if (b.getShort(2 * i) < 0 && b.getShort(2 * i + 2) >= 0)
				crossings++;
		// Crossings per second give the frequency: crossings * 44100 / half, expected 440 * 7/4 =
		// 770 Hz, within 5 Hz.
		assertEquals(770, crossings * 44100.0 / half, 5);
	}

	@Test
	public void trackingShowsRatioToRoot() throws Exception {
		microphone(1.5 * C4);
		// 1.5 * C4 ≈ 392.4 Hz divided by the C4 root shows as 1.500.
		assertEquals("1.500", Launch.run(open("mikeButton"), 1500));
	}

	@Test
	public void inputBelowThresholdShowsNothing() throws Exception {
		// rms 0.35 under a threshold of 0.5
		microphone(1.5 * C4);
		assertEquals("", Launch.run(open("thresholdSlider=50,mikeButton"), 1500));
	}

	@Test
	public void leaveAndReturnStartsANewEngine() throws Exception {
		microphone(1.25 * C4);
		assertEquals("1.250", Launch.run(open("mikeButton"), 1000));
		// Pauses and stops without destroying, as when the user leaves the app; restart and resume
		// must then bring up a fresh engine.
		screen.pause().stop();
		// the engine stopped and freed its channels
		assertNull(screen.get().pitchRatioChannel);
		((TextView) screen.get().findViewById(R.id.ratioView)).setText("");
		// The ratio view was emptied above, so a returned 1.250 can only come from the new engine.
		screen.restart().resume();
		assertEquals("1.250", Launch.run(screen.get(), 1000));
	}
}
