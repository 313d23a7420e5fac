/*
 * Drives IntonationMainActivity from the test side. open builds the screen and applies taps, run
 * idles it while watching the ratio view, and launch chains the two using the tap and seconds
 * properties. IntonationMainActivityTest reuses open and run.
 */
package com.jalraro.intonationhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: `mvn test -Dtest=Launch` opens the screen in Robolectric, the app's host here, applies
 * -Dtap (comma-separated view id names: a name alone clicks that view, name=N sets a spinner's
 * selection or a slider's progress), runs for -Dseconds (5) printing the ratio view's text each time
 * it changes, then pauses, stops and destroys the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws InterruptedException {
		ActivityController<IntonationMainActivity> screen = open(System.getProperty("tap", ""));
		run(screen.get(), Long.getLong("seconds", 5) * 1000);
		screen.pause().stop().destroy();
	}

	static ActivityController<IntonationMainActivity> open(String tap) {
		// setup() takes the activity through create, start and resume, so the taps below land on a
		// live screen with its listeners attached.
		ActivityController<IntonationMainActivity> screen = Robolectric.buildActivity(IntonationMainActivity.class).setup();
		Activity activity = screen.get();
		for (String step : tap.split(",")) {
			// An empty tap string or a stray comma yields empty steps, which are skipped.
			if (step.isEmpty())
				continue;
			String[] nameValue = step.split("=");
			View view = activity.findViewById(activity.getResources().getIdentifier(nameValue[0], "id", activity.getPackageName()));
			// A bare name clicks. With a value, any view that is not a Spinner is cast to SeekBar,
			// so a value aimed at another kind of view throws ClassCastException.
			if (nameValue.length == 1)
				view.performClick();
			else if (view instanceof Spinner)
				((Spinner) view).setSelection(Integer.parseInt(nameValue[1]));
			else
				((SeekBar) view).setProgress(Integer.parseInt(nameValue[1]));
		}
		return screen;
	}

	// idles the main looper for ms milliseconds and returns the ratio view's last text
	static String run(Activity activity, long ms) throws InterruptedException {
		TextView ratioView = activity.findViewById(R.id.ratioView);
		String shown = ratioView.getText().toString();
		// Waits by wall clock, sleeping 20 ms between rounds. Csound's own thread keeps running in
		// real time meanwhile, and the main looper runs the UI work posted to it.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!ratioView.getText().toString().equals(shown))
				System.out.println(shown = ratioView.getText().toString());
		}
		// Gives back the starting text when nothing changed during the run.
		return shown;
	}
}
