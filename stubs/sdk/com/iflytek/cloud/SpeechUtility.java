// Stand-in for the speech SDK's SpeechUtility: nothing to register, as SpeechSynthesizer speaks with Android's own TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
