// Stand-in for Csound for Android's CsoundValueCacheable, which no registry serves.
package com.csounds.valueCacheable;

import com.csounds.CsoundObj;

/** Exchanges values with a running Csound: setup once, then both updates each control period. */
public interface CsoundValueCacheable {
	void setup(CsoundObj csoundObj);

	void updateValuesToCsound();

	void updateValuesFromCsound();

	void cleanup();
}
