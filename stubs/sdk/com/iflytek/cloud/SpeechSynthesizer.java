// Stand-in for the speech SDK's SpeechSynthesizer: hands the speaking on to Android's own TextToSpeech.
// SPEED and PITCH set its rate and pitch, 50 being normal; pause stops and keeps the text, resume speaks it again.
// It is speaking from a start or resume that succeeds until Android reports the text done or failed; the listener argument is not used.
package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

public class SpeechSynthesizer {
	private final TextToSpeech tts;
	private final HashMap<String, String> params = new HashMap<String, String>();
	private String text;
	private boolean speaking;

	private SpeechSynthesizer(Context context, TextToSpeech.OnInitListener listener) {
		tts = new TextToSpeech(context, listener);
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
			}

			@Override
			public void onDone(String utteranceId) {
				speaking = false;
			}

			@Override
			public void onError(String utteranceId) {
				speaking = false;
			}
		});
	}

	public static SpeechSynthesizer createSynthesizer(Context context, TextToSpeech.OnInitListener listener) {
		return new SpeechSynthesizer(context, listener);
	}

	public void setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key)) {
			params.clear();
		} else {
			params.put(key, value);
		}
	}

	public int startSpeaking(String text, UtteranceProgressListener listener) {
		this.text = text;
		tts.setSpeechRate(scale(SpeechConstant.SPEED));
		tts.setPitch(scale(SpeechConstant.PITCH));
		return speak();
	}

	private int speak() {
		int code = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "dm");
		speaking = code == TextToSpeech.SUCCESS;
		return code;
	}

	public boolean isSpeaking() {
		return speaking;
	}

	private float scale(String key) {
		String value = params.get(key);
		return value == null ? 1f : Integer.parseInt(value) / 50f;
	}

	public void pauseSpeaking() {
		tts.stop();
	}

	/**
	 * Speaks the kept text again from its start, unlike the speech SDK, whose resume continues
	 * from where the pause stopped.
	 */
	public void resumeSpeaking() {
		speak();
	}

	public void stopSpeaking() {
		tts.stop();
	}

	public void destroy() {
		tts.shutdown();
	}
}
