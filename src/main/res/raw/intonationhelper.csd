<CsoundSynthesizer>
<CsOptions>
-odac -iadc -d
</CsOptions>
<CsInstruments>
sr = 44100
ksmps = 64
nchnls = 1
0dbfs = 1

; the just ratios of the four voices: Major 7th, Minor 7th, Dominant 7th
giratios ftgen 1, 0, -12, -2, 1, 5/4, 3/2, 15/8, 1, 6/5, 3/2, 9/5, 1, 5/4, 3/2, 7/4

instr 1
	; the root: noteArray[step] in octaveArray[octave] (2 to 6), A4 = 440 Hz
	kroot = 440 * 2 ^ (chnget:k("octave") - 2 + (chnget:k("step") - 9) / 12)
	kc = chnget:k("chord") * 4
	a1 poscil 0.25 * chnget:k("button1"), kroot * table(kc, giratios)
	a2 poscil 0.25 * chnget:k("button2"), kroot * table(kc + 1, giratios)
	a3 poscil 0.25 * chnget:k("button3"), kroot * table(kc + 2, giratios)
	a4 poscil 0.25 * chnget:k("button4"), kroot * table(kc + 3, giratios)
	out (a1 + a2 + a3 + a4) * chnget:k("volume")

	; pitch tracking: the ratio of the input's pitch to the root, while it is louder than the threshold
	ain in
	fsig pvsanal ain, 2048, 256, 2048, 1
	kcps, kamp pvspitch fsig, 0.01
	if chnget:k("tracking") == 1 && rms(ain) > chnget:k("threshold") then
		chnset kcps / kroot, "pitchratio"
	endif
endin
</CsInstruments>
<CsScore>
i1 0 z
</CsScore>
</CsoundSynthesizer>
