// Stand-in for Csound for Android's CsoundObj, which no registry serves: it hands the work on to
// Debian's csnd6. The sound device is the host's part: Csound's null audio module runs in its place,
// and the system properties csound.input and csound.output may name WAV files to use instead.
package com.csounds;

import android.widget.SeekBar;

import com.csounds.valueCacheable.CsoundValueCacheable;

import csnd6.Csound;
import csnd6.CsoundMYFLTArray;
import csnd6.controlChannelType;
import csnd6.csnd6;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

public class CsoundObj {
	static {
		// Csound's own signal handlers would catch the JVM's and exit
		csnd6.csoundInitialize(csnd6.CSOUNDINIT_NO_SIGNAL_HANDLER | csnd6.CSOUNDINIT_NO_ATEXIT);
	}

	private final List<CsoundValueCacheable> cacheables = new ArrayList<CsoundValueCacheable>();
	private Csound csound;
	private Thread thread;
	private volatile boolean stopped;

	public void addValueCacheable(CsoundValueCacheable cacheable) {
		cacheables.add(cacheable);
	}

	// each control period the slider's position, scaled to min..max, goes into the channel
	public void addSlider(final SeekBar slider, final String channel, final double min, final double max) {
		addValueCacheable(new CsoundValueCacheable() {
			CsoundMYFLTArray ptr;

			public void setup(CsoundObj csoundObj) {
				ptr = getInputChannelPtr(channel, controlChannelType.CSOUND_CONTROL_CHANNEL);
			}

			public void updateValuesToCsound() {
				ptr.SetValue(0, min + (max - min) * slider.getProgress() / slider.getMax());
			}

			public void updateValuesFromCsound() {
			}

			public void cleanup() {
				ptr.Clear();
			}
		});
	}

	public CsoundMYFLTArray getInputChannelPtr(String name, controlChannelType type) {
		return channelPtr(name, type.swigValue() | controlChannelType.CSOUND_INPUT_CHANNEL.swigValue());
	}

	public CsoundMYFLTArray getOutputChannelPtr(String name, controlChannelType type) {
		return channelPtr(name, type.swigValue() | controlChannelType.CSOUND_OUTPUT_CHANNEL.swigValue());
	}

	private CsoundMYFLTArray channelPtr(String name, int type) {
		CsoundMYFLTArray ptr = new CsoundMYFLTArray(1);
		csound.GetChannelPtr(ptr.GetPtr(), name, type);
		return ptr;
	}

	// compiles the CSD and performs it on a thread of its own, in real time, until stopped
	public void startCsound(final File csd) {
		csound = new Csound();
		csound.Compile(csd.getAbsolutePath(), "-+rtaudio=null", "-i" + System.getProperty("csound.input", "adc"),
				"-o" + System.getProperty("csound.output", "dac"));
		thread = new Thread() {
			public void run() {
				for (CsoundValueCacheable c : cacheables)
					c.setup(CsoundObj.this);
				long start = System.nanoTime();
				for (long k = 1; !stopped; k++) {
					for (CsoundValueCacheable c : cacheables)
						c.updateValuesToCsound();
					if (csound.PerformKsmps() != 0)
						break;
					for (CsoundValueCacheable c : cacheables)
						c.updateValuesFromCsound();
					LockSupport.parkNanos(start + (long) (k * 1e9 / csound.GetKr()) - System.nanoTime());
				}
				for (CsoundValueCacheable c : cacheables)
					c.cleanup();
				csound.Stop();
				csound.Cleanup();
				csound.Reset();
			}
		};
		thread.start();
	}

	public void stopCsound() {
		stopped = true;
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
