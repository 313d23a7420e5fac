package com.jalraro.intonationhelper;

import android.os.Bundle;
import android.view.Menu;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.csounds.CsoundObj;
import com.csounds.valueCacheable.CsoundValueCacheable;

import csnd6.CsoundMYFLTArray;
import csnd6.controlChannelType;

import java.io.File;

/**
 * Runs a Csound process from the raw CSD and exchanges control values with it through named
 * channels: four toggle buttons, chord, note, octave and tracking go in, and the pitch ratio comes
 * out.
 */
public class IntonationMainActivity extends BaseCsoundActivity {
	// define the buttons 
	final int buttonCount = 4;
	private Spinner chordSpinner;
	private Spinner noteSpinner;
	private Spinner octaveSpinner;
	private SeekBar volumeSlider;
	private SeekBar thresholdSlider;
	private TextView ratioView;
	ToggleButton mikeButton;
	ToggleButton[] button = new ToggleButton[buttonCount];
	double tracking = 0;
	double pitchratio;
	double oldratio = 0;

	private CsoundObj csoundObj = null;
	double[] value = new double[buttonCount];
	/**
	 * Sized by buttonCount like value; index i feeds channel button(i+1).
	 */
	CsoundMYFLTArray[] buttonChannel = new CsoundMYFLTArray[buttonCount];
	CsoundMYFLTArray chordChannel;
	CsoundMYFLTArray volumeChannel;
	CsoundMYFLTArray stepChannel;
	CsoundMYFLTArray octaveChannel;
	CsoundMYFLTArray trackingChannel;
	CsoundMYFLTArray pitchRatioChannel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intonation_main);
		// get a handle for all the buttons and add listeners
		for(int i = 0;i < buttonCount; i++) {
			// Layout ids must run toggleButton1 to toggleButton4, or findViewById returns null and
			// setting the listener throws.
			String id = String.format("toggleButton%d",i + 1);
			int resourceID = getResources().getIdentifier(id, "id", getBaseContext().getPackageName());
			button[i] = (ToggleButton) findViewById(resourceID);  
			button[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int check = -1;
					// Matches the view by id to find which toggle fired; check stays -1 if none
					// matches, and then no value changes.
					for(int i = 0;i < buttonCount; i++) {
						if(buttonView.getId() == button[i].getId())
							check = i;
					}
					if(check != -1) {
						if(isChecked)
							value[check] = 1;
						else 
							value[check] = 0;
					}
				}
			});
		}
		
		// get a handle for the microphone button
		mikeButton = (ToggleButton) findViewById(R.id.mikeButton);
		mikeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// in this example we will only check for checked, and turn off if 0
				if(isChecked)	
					tracking = 1;
				else 
					tracking = 0;

			}
		});

		// get a handle for all the views and spinners and sliders
		ratioView = (TextView) findViewById(R.id.ratioView);
		volumeSlider = (SeekBar) findViewById(R.id.volumeSlider);
		thresholdSlider = (SeekBar) findViewById(R.id.thresholdSlider);
		chordSpinner = (Spinner) findViewById(R.id.chordSpinner);
		octaveSpinner = (Spinner) findViewById(R.id.octaveSpinner);
		octaveSpinner.setSelection(2);
		noteSpinner = (Spinner) findViewById(R.id.noteSpinner);

		// now initiate csound
		initCsound();
	}

	private void initCsound() {
		if (csoundObj == null) {
			// this is the csound object in charge of running everything
			csoundObj = new CsoundObj();
			
			// Since we have sliders, register them with the object
			csoundObj.addSlider(volumeSlider,"volume",0,1);
			csoundObj.addSlider(thresholdSlider,"threshold",0,1);

			// update values service
			csoundObj.addValueCacheable(new CsoundValueCacheable() {

				@Override
				public void setup(CsoundObj csoundObj) {
					// the main function for initialisation of channels
					// to pass values to csound
					for(int i = 0;i < buttonCount;i++)
						buttonChannel[i] = csoundObj.getInputChannelPtr(String.format("button%d",i + 1),controlChannelType.CSOUND_CONTROL_CHANNEL);
					chordChannel = csoundObj.getInputChannelPtr("chord", controlChannelType.CSOUND_CONTROL_CHANNEL);
					volumeChannel = csoundObj.getInputChannelPtr("volume", controlChannelType.CSOUND_CONTROL_CHANNEL);
					stepChannel = csoundObj.getInputChannelPtr("step", controlChannelType.CSOUND_CONTROL_CHANNEL);
					octaveChannel = csoundObj.getInputChannelPtr("octave", controlChannelType.CSOUND_CONTROL_CHANNEL);
					trackingChannel = csoundObj.getInputChannelPtr("tracking", controlChannelType.CSOUND_CONTROL_CHANNEL);
					// the frequency ratio in this example will be output from the process
					pitchRatioChannel = csoundObj.getOutputChannelPtr("pitchratio", controlChannelType.CSOUND_CONTROL_CHANNEL);
				}

				@Override
				public void updateValuesToCsound() {
					// this should be the same as setup to make sure we update the same channels
					for(int i = 0;i < buttonCount;i++)
						buttonChannel[i].SetValue(0, value[i]);
					// Spinner positions are sent as zero-based indexes, so the CSD must read them
					// in the same order as the spinner arrays.
					chordChannel.SetValue(0, chordSpinner.getSelectedItemPosition());
					stepChannel.SetValue(0, noteSpinner.getSelectedItemPosition());
					octaveChannel.SetValue(0, octaveSpinner.getSelectedItemPosition());
					trackingChannel.SetValue(0, tracking);

				}

				@Override
				public void cleanup() {
					// Cleared channels are nulled, so setup must run again before the next update.
					for(int i = 0;i < buttonCount;i++){
						buttonChannel[i].Clear();
						buttonChannel[i] = null;
					}
					chordChannel.Clear();
					chordChannel = null;
					volumeChannel.Clear();
					volumeChannel = null;
					stepChannel.Clear();
					stepChannel = null;
					octaveChannel.Clear();
					octaveChannel = null;
					trackingChannel.Clear();
					trackingChannel = null;
					pitchRatioChannel.Clear();
					pitchRatioChannel = null;

				}

				@Override
				public void updateValuesFromCsound() {
					// this is where we will output the frequency ratio and display it to the screen
					pitchratio = pitchRatioChannel.GetValue(0);
					// Only changed ratios are posted, so the UI queue is not flooded with one
					// Runnable per Csound update; post hands the work to the UI thread, which owns
					// the view.
					if(pitchratio != oldratio) {
						oldratio = pitchratio;
						ratioView.post(new Runnable() {
							public void run()
							{
								// The field is read when the Runnable runs, so the text shows the
								// latest ratio, which may be newer than the one compared.
								ratioView.setText(String.format("%.3f",pitchratio));
							}
						}
								);
					}

				}
			});
			// read the CSD from the raw resources and start csound with it
			String csd = getResourceFileAsString(R.raw.intonationhelper);
			File f = createTempFile(csd);
			csoundObj.startCsound(f);
		}
	}

	// Override of start	
	@Override
	public void onStart() {
		super.onStart();
		// After onCreate, csoundObj is already set, so Csound is not started twice; after onStop
		// it was nulled, so a new engine is built here.
		if (csoundObj == null)
			initCsound();
	}

	// Override of stop
	@Override
	public void onStop() {
		super.onStop();
		// stop the whole thing when we stop
		if (csoundObj != null)
			csoundObj.stopCsound();
		// Nulling lets onStart and the initCsound guard create a fresh CsoundObj on return.
		csoundObj = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_intonation_main, menu);
		return true;
	}

}
