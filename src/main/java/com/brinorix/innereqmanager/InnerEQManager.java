/*
 * Client-side wrapper that reaches a remote audio-processing service over Android binder and
 * forwards volume, tone, EQ, bass-management, delay, DRC, chime and mixer calls to it. Every
 * forwarding method first asks getService for a live proxy, calls the method of the same name, and
 * returns a fixed default when the proxy is missing or the call throws. A few methods compute
 * locally: sound-field positions become per-channel volume offsets and back, and prompt left/right
 * levels are packed into a mixer aux-level matrix for zone pipe 0. One shared singleton and one
 * cached static proxy make up all state; getService is synchronized over that proxy.
 */
package com.brinorix.innereqmanager;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class InnerEQManager {

	/**
	 * Binder registry name looked up by getService each time the cached proxy is missing or fails
	 * its liveness checks.
	 */
	final public static String SERVICE_NAME = "Service.InnerEQService";
	/**
	 * Instance field, but the class has a single shared instance, so every Log.e call below uses
	 * the same tag.
	 */
	public final String TAG = InnerEQManager.class.getSimpleName();

	/** Audio Channel */
	static final public int NUM_AUDIO_CHANNELS = 8;
	/**
	 * Channel indexes 0..7; NUM_AUDIO_CHANNELS sizes the gains array that volumeSetSoundField
	 * builds, so channels 0-3 carry the X/Y offsets and 4-7 stay zero.
	 */
	static final public int AUDIO_CHANNEL0 = 0;
	static final public int AUDIO_CHANNEL1 = 1;
	static final public int AUDIO_CHANNEL2 = 2;
	static final public int AUDIO_CHANNEL3 = 3;
	static final public int AUDIO_CHANNEL4 = 4;
	static final public int AUDIO_CHANNEL5 = 5;
	static final public int AUDIO_CHANNEL6 = 6;
	static final public int AUDIO_CHANNEL7 = 7;

	/** APPE pipe define */
	/** source pipe */
	static final public int APPE_PIPE_SOURCE0 = 0;
	static final public int APPE_PIPE_SOURCE1 = 1;
	static final public int APPE_PIPE_RADIO = 2;
	static final public int APPE_PIPE_LINEIN = 3; /* AUXILIARY */
	/** prompt and chime pipe */
	static final public int APPE_PIPE_PROMPT0 = 4;
	static final public int APPE_PIPE_PROMPT1 = 5;
	static final public int APPE_PIPE_PROMPT2 = 6;
	static final public int APPE_PIPE_CHMIE0 = 7;
	/** zone pipe */
	static final public int APPE_PIPE_ZONE0 = 10;
	static final public int APPE_PIPE_ZONE1 = 11;

	static final public int AUDIO_SET_EQ_PARAM = -1;

	/** EQ Mode */
	static final public int EQ_TYPE_POP = 0;
	static final public int EQ_TYPE_PERSONALITY = 1;
	static final public int EQ_TYPE_ROCK = 2;
	static final public int EQ_TYPE_CLASSIC = 3;
	static final public int EQ_TYPE_JAZZ = 4;
	/**
	 * EQ_TYPE_DEFINE doubles as the value eqGetEQType returns when no service is reachable or the
	 * remote call fails.
	 */
	static final public int EQ_TYPE_DEFINE = 5;

	/** EQ version */
	static final public int EQ_VERSION_USER_ALLCHANS = 0;
	static final public int EQ_VERSION_SPEAKER_MULTI = 1;

	/** EQ sound field */
	static final public int EQ_SOUNDFIELD_UNKNOW = -1;
	/**
	 * Positions 0..28 span the sound-field axis with 14 as centre: volumeSetSoundField turns
	 * distance from 14 into a channel offset, e.g. position 10 gives an offset of 4 on one channel
	 * of the pair and position 20 gives 6 on the other.
	 */
	static final public int EQ_SOUNDFIELD_0 = 0;
	static final public int EQ_SOUNDFIELD_1 = 1;
	static final public int EQ_SOUNDFIELD_2 = 2;
	static final public int EQ_SOUNDFIELD_3 = 3;
	static final public int EQ_SOUNDFIELD_4 = 4;
	static final public int EQ_SOUNDFIELD_5 = 5;
	static final public int EQ_SOUNDFIELD_6 = 6;
	static final public int EQ_SOUNDFIELD_7 = 7;
	static final public int EQ_SOUNDFIELD_8 = 8;
	static final public int EQ_SOUNDFIELD_9 = 9;
	static final public int EQ_SOUNDFIELD_10 = 10;
	static final public int EQ_SOUNDFIELD_11 = 11;
	static final public int EQ_SOUNDFIELD_12 = 12;
	static final public int EQ_SOUNDFIELD_13 = 13;
	static final public int EQ_SOUNDFIELD_14 = 14;
	static final public int EQ_SOUNDFIELD_15 = 15;
	static final public int EQ_SOUNDFIELD_16 = 16;
	static final public int EQ_SOUNDFIELD_17 = 17;
	static final public int EQ_SOUNDFIELD_18 = 18;
	static final public int EQ_SOUNDFIELD_19 = 19;
	static final public int EQ_SOUNDFIELD_20 = 20;
	static final public int EQ_SOUNDFIELD_21 = 21;
	static final public int EQ_SOUNDFIELD_22 = 22;
	static final public int EQ_SOUNDFIELD_23 = 23;
	static final public int EQ_SOUNDFIELD_24 = 24;
	static final public int EQ_SOUNDFIELD_25 = 25;
	static final public int EQ_SOUNDFIELD_26 = 26;
	static final public int EQ_SOUNDFIELD_27 = 27;
	static final public int EQ_SOUNDFIELD_28 = 28;
	
	/** EQ MAX BANDS */
	static final public int EQ_MAX_BANDS = 10;

	/** Define tone bands */
	static final public int TONE_MAX_BANDS = 3;

	/** Define mute status */
	static final public int MUTE_OFF = 0;
	static final public int MUTE_ON = 1;

	/** Audio Loudness */
	static final public int VOLUME_LOUDNESS_DISABLE = 0;
	static final public int VOLUME_LOUDNESS_ENABLE = 1;

	/** Loudness params len */
	static final public int VOLUME_LOUDLESS_PARAMS_LEN = 3;

	/** Volume grade */
	static final public int VOLUME_GRADE_UNKNOW = -1;
	/**
	 * Count of the grades VOLUME_GRADE_0 through VOLUME_GRADE_30, i.e. 31 values; nothing in this
	 * class enforces the range before forwarding a gain.
	 */
	static final public int VOLUME_GRADE_SIZE = 31;
	static final public int VOLUME_GRADE_0 = 0;
	static final public int VOLUME_GRADE_1 = 1;
	static final public int VOLUME_GRADE_2 = 2;
	static final public int VOLUME_GRADE_3 = 3;
	static final public int VOLUME_GRADE_4 = 4;
	static final public int VOLUME_GRADE_5 = 5;
	static final public int VOLUME_GRADE_6 = 6;
	static final public int VOLUME_GRADE_7 = 7;
	static final public int VOLUME_GRADE_8 = 8;
	static final public int VOLUME_GRADE_9 = 9;
	static final public int VOLUME_GRADE_10 = 10;
	static final public int VOLUME_GRADE_11 = 11;
	static final public int VOLUME_GRADE_12 = 12;
	static final public int VOLUME_GRADE_13 = 13;
	static final public int VOLUME_GRADE_14 = 14;
	static final public int VOLUME_GRADE_15 = 15;
	static final public int VOLUME_GRADE_16 = 16;
	static final public int VOLUME_GRADE_17 = 17;
	static final public int VOLUME_GRADE_18 = 18;
	static final public int VOLUME_GRADE_19 = 19;
	static final public int VOLUME_GRADE_20 = 20;
	static final public int VOLUME_GRADE_21 = 21;
	static final public int VOLUME_GRADE_22 = 22;
	static final public int VOLUME_GRADE_23 = 23;
	static final public int VOLUME_GRADE_24 = 24;
	static final public int VOLUME_GRADE_25 = 25;
	static final public int VOLUME_GRADE_26 = 26;
	static final public int VOLUME_GRADE_27 = 27;
	static final public int VOLUME_GRADE_28 = 28;
	static final public int VOLUME_GRADE_29 = 29;
	static final public int VOLUME_GRADE_30 = 30;

	/** Audio BassManagement */
	static final public int BM_ENABLE_CHANNEL_L = 0x01;
	/**
	 * Flags are single bits meant to be ORed into a mask, e.g. BM_ENABLE_CHANNEL_R |
	 * BM_ENABLE_CHANNEL_C gives 0x02 | 0x10 = 0x12; the mask is forwarded unchanged by the
	 * bassMgmt mask setters.
	 */
	static final public int BM_ENABLE_CHANNEL_R = 0x01 << 1;
	static final public int BM_ENABLE_CHANNEL_C = 0x01 << 4;
	static final public int BM_ENABLE_CHANNEL_LS = 0x01 << 2;
	static final public int BM_ENABLE_CHANNEL_RS = 0x01 << 3;

	/** Audio Bass Management Filter Type */
	static final public int BM_FILTER_TYPE_BUTTERWORTH_2TAP = 0x00;
	/**
	 * Filter type codes 0..4, passed as plain ints to bassMgmtSetCOFilter; the class never
	 * validates them.
	 */
	static final public int BM_FILTER_TYPE_BUTTERWORTH_4TAP = 0x01;
	static final public int BM_FILTER_TYPE_LINKWITZRILEY_2TAP = 0x02;
	static final public int BM_FILTER_TYPE_LINKWITZRILEY_4TAP = 0x03;
	static final public int BM_FILTER_TYPE_LINKWITZRILEY_8TAP = 0x04;

	/** Pipe and algorithm limits */
	final static public int MAX_NUM_ZONES = 3;
	final static public int MAX_NUM_PROMPTS = 3;
	final static public int MAX_NUM_SOURCES = 10;

	/**
	 * Derived limit: 10 sources + 3 prompts + 2 = 15.
	 */
	final static public int MAX_NUM_ALGS_PER_ZONE = (MAX_NUM_SOURCES
			+ MAX_NUM_PROMPTS + 2);

	final static public int MAX_NUM_ALGS_PER_PROMPTS = 5;
	final static public int MAX_NUM_ALGS_PER_SOURCE = 5;

	/** Audio DRC */
	final static public int DRC_MODE_GATE = 0;
	/**
	 * DRC mode codes 0..4; like every other code here they travel to the service unchanged and are
	 * not range-checked locally.
	 */
	final static public int DRC_MODE_EXPAND = 1;
	final static public int DRC_MODE_CONST = 2;
	final static public int DRC_MODE_COMPRESS = 3;
	final static public int DRC_MODE_LIMIT = 4;

	/**
	 * Attack entries occupy 0..5 and release entries 6..11 in the same mode order, so each release
	 * index equals its attack index plus 6, e.g. DRC_COMPRESS_ATTACK_TIME 3 pairs with
	 * DRC_COMPRESS_RELEASE_TIME 9.
	 */
	final static public int DRC_GATE_ATTACK_TIME = 0;
	final static public int DRC_EXPAND_ATTACK_TIME = 1;
	final static public int DRC_CONST_ATTACK_TIME = 2;
	final static public int DRC_COMPRESS_ATTACK_TIME = 3;
	final static public int DRC_LIMIT_ATTACK_TIME = 4;
	final static public int DRC_PEAK_ATTACK_TIME = 5;
	final static public int DRC_GATE_RELEASE_TIME = 6;
	final static public int DRC_EXPAND_RELEASE_TIME = 7;
	final static public int DRC_CONST_RELEASE_TIME = 8;
	final static public int DRC_COMPRESS_RELEASE_TIME = 9;
	final static public int DRC_LIMIT_RELEASE_TIME = 10;
	final static public int DRC_PEAK_RELEASE_TIME = 11;

	/** Mixer Instance */
	final static public int MIXER_MAX_AUXIN_CHANNELS = 2;
	/**
	 * Left and right map to indexes 0 and 1, the same two rows that mixerSetPromptLRLevel fills
	 * and mixerGetPromptLRLevel reads back.
	 */
	final static public int MIXER_AUXIN_CHANNELS_L = 0;
	final static public int MIXER_AUXIN_CHANNELS_R = 1;

	/** Mixer Level value */
	final static public int MIXER_LEVEL_MIN = 0;
	/**
	 * Inclusive level range 0..32; the mixer helpers pass levels through without clamping to it.
	 */
	final static public int MIXER_LEVEL_MAX = 32;

	/** Result */
	static final public int RESULT_FAULT = -1;
	/**
	 * RESULT_FAULT equals the -1 that the int-returning wrappers return when the service is
	 * unreachable or the call throws, so callers can compare against it.
	 */
	static final public int RESULT_SUCCESS = 0;
	
	/**
	 * Created eagerly at class load; it holds no per-call state, so handing the same object to
	 * every caller is enough.
	 */
	private static InnerEQManager mManager = new InnerEQManager();
	/**
	 * Cached binder proxy shared by all callers; it is read and replaced only inside the
	 * synchronized getService, which also resets it to null when the remote end is found dead.
	 */
	private static IInnerEQManager sService = null;

	/**
	 * Probes the service once and returns null when it cannot be reached, so a non-null result
	 * means the service answered at that moment. Each later call still revalidates through
	 * getService, so if the service dies afterwards, methods return their defaults instead of
	 * throwing.
	 */
	public static InnerEQManager getInstance(){
		if (getService() == null) {
			return null;
		}else {
			return mManager;
		}
	}

	/**
	 * Synchronized on the class so concurrent callers cannot interleave the check-and-replace of
	 * sService. Fast path: a cached proxy whose binder exists, reports alive and answers a ping is
	 * returned as is. Otherwise the name is looked up again, wrapped, and checked the same way; a
	 * proxy failing any check is dropped to null. Every call therefore costs at least one ping
	 * round trip to the service process.
	 */
	private static synchronized IInnerEQManager getService() {
		
		if ((sService != null) && sService.asBinder() != null && 
				sService.asBinder().isBinderAlive() && sService.asBinder().pingBinder()) {
				return sService;
			}else {
				/** Get the Inner EQ Service. */
				IBinder b = ServiceManager.getService(SERVICE_NAME);
				sService = IInnerEQManager.Stub.asInterface(b);
				// Rejects a freshly obtained proxy whose remote end is already gone, so callers
				// only ever see null or a proxy that answered a ping.
				if ((sService != null) && 
						((sService.asBinder() == null) || 
						!sService.asBinder().isBinderAlive() ||
						!sService.asBinder().pingBinder())) {
					sService = null;
				}
				return sService;
			}
	}

	/**
	 * Fire-and-forget pass-through: no result is returned and failures are only logged or printed.
	 */
	public void test() {
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				service.test();
			} catch (RemoteException e) {
				Log.e(TAG, "test:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pattern shared by the forwarding methods below: result starts at a default (-1 here), a
	 * RemoteException is logged under TAG, any other exception is printed to stderr, and both
	 * leave the default untouched. A return of -1 therefore means the service was unreachable, the
	 * call failed, or the service itself returned -1.
	 */
	public int audioRoute(int src, int sink) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.audioRoute(src, sink);
			} catch (RemoteException e) {
				Log.e(TAG, "audioRoute:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public int volumeEnable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeEnable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public int volumeDisable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeDisable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Returns null when no service is reachable or the call throws; volumeGetSoundField relies on
	 * that null to fall back to the centre position.
	 */
	public VolumeStatus volumeGetStatus(int id) {
		VolumeStatus result = null;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeGetStatus(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeGetStatus:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}
	
	/**
	 * gain is forwarded unchanged; nothing here checks it against the VOLUME_GRADE range.
	 */
	public int volumeSetMasterVolume(int id, int gain) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeSetMasterVolume(id, gain);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeSetMasterGain:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int volumeGetMasterVolume(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeGetMasterVolume(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeGetMasterVolume:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}
	
	/**
	 * The array is handed to the service exactly as given, with no length check;
	 * volumeSetSoundField always passes one of NUM_AUDIO_CHANNELS entries.
	 */
	public int volumeSetChannelVolumes(int id, int[] gains) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeSetChannelVolumes(id, gains);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeSetChannelGains:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Converts an X/Y position into per-channel offsets around centre 14: X drives channels 0/1
	 * and Y drives channels 2/3, with only one channel of each pair non-zero. Trace: x=10, y=20
	 * gives gains {0, 4, 6, 0, 0, 0, 0, 0}; x=y=14 gives all zeros. Positions are not clamped, so
	 * x=-2 would put 16 on channel 1.
	 */
	public int volumeSetSoundField(int id, int x, int y) {
		
		int[] gains = new int[NUM_AUDIO_CHANNELS];
		// At or left of centre the offset goes to channel 1 and channel 0 is zero; right of centre
		// the offset goes to channel 0.
		if (x <= 14) {
			gains[0] = 0;
			gains[1] = 14 - x;
		}else {
			gains[0] = x - 14;
			gains[1] = 0;
		}
		if (y <= 14) {
			gains[2] = 0;
			gains[3] = 14 - y;
		}else {
			gains[2] = y - 14;
			gains[3] = 0;
		}
		// new int[] is already zero-filled by Java, so channels 4-7 would be zero without this
		// loop; it only makes the untouched channels explicit.
		for (int i = 4; i < NUM_AUDIO_CHANNELS; i++) {
			gains[i] = 0;
		}
		
		return volumeSetChannelVolumes(id, gains);
	}
	
	/**
	 * Inverse of volumeSetSoundField, returning {x, y}. When status cannot be fetched the centre
	 * {14, 14} is returned rather than null. Trace: channel volumes {0, 4, 6, 0, ...} give x = 14
	 * - 4 = 10 and y = 14 + 6 = 20. The reading assumes getChannelVolumes has at least four
	 * entries and, for a faithful round trip, that only one channel of each pair is non-zero.
	 */
	public int[] volumeGetSoundField(int id) {
		
		/** X, Y */
		int[] soundfield = new int[2];
		
		VolumeStatus status = volumeGetStatus(id);
		if (status == null) {
			/** X, Y */
			soundfield = new int[]{14, 14};
		}else {
			// A zero on channel 0 means the position is at or left of centre, so the offset is
			// read from channel 1 and subtracted; otherwise channel 0's value is added to 14.
			if (status.getChannelVolumes()[0] == 0) {
				soundfield[0] = 14 - status.getChannelVolumes()[1];
			}else {
				soundfield[0] = 14 + status.getChannelVolumes()[0];
			}
			
			// Same rule on the Y pair: zero on channel 2 means the offset sits on channel 3.
			if (status.getChannelVolumes()[2] == 0) {
				soundfield[1] = 14 - status.getChannelVolumes()[3];
			}else {
				soundfield[1] = 14 + status.getChannelVolumes()[2];
			}
		}
		
		return soundfield;
	}

	public int volumeMute(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeMute(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeMute:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int volumeUnmute(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeUnmute(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeUnmute:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * The status array is forwarded unchanged; its length and meaning are decided by the service.
	 */
	public int volumeChannelMute(int id, int[] status) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeChannelMute(id, status);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeChannelMute:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int volumeBassEnable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeBassEnable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeBassEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int volumeBassDisable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeBassDisable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeBassDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Defaults to 0 rather than -1, so an unreachable service or failed call cannot be told apart
	 * from a genuine state value of 0.
	 */
	public int volumeGetBassState(int id) {
		int result = 0;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeGetBassState(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeBassDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
		
	}
	
	public int volumeTrebleEnable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeTrebleEnable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeTrebleEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int volumeTrebleDisable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeTrebleDisable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeTrebleDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Like volumeGetBassState, the default is 0, so a failure reads as a state of 0.
	 */
	public int volumeGetTrebleState(int id) {
		int result = 0;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeGetTrebleState(id);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeBassDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
		
	}
	
	/**
	 * params goes through untouched; VOLUME_LOUDLESS_PARAMS_LEN is not checked against its length
	 * here.
	 */
	public int volumeSetBass(int id, int[] params) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeSetBass(id, params);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeSetBass:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int volumeSetTreble(int id, int[] params) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.volumeSetTreble(id, params);
			} catch (RemoteException e) {
				Log.e(TAG, "volumeSetTreble:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/** Audio Tone Control */
	public int toneEnable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.toneEnable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "toneEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int toneDisable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.toneDisable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "toneDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public ToneStatus toneGetStatus(int id) {
		ToneStatus result = null;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.toneGetStatus(id);
			} catch (RemoteException e) {
				Log.e(TAG, "toneGetStatus:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Gains are floats while frequencies and Qs below are ints; each array is forwarded as is with
	 * no check against TONE_MAX_BANDS.
	 */
	public int toneSetBandGain(int id, float[] gains) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.toneSetBandGain(id, gains);
			} catch (RemoteException e) {
				Log.e(TAG, "toneSetBandGain:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int toneSetBandFreq(int id, int[] freqs) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.toneSetBandFreq(id, freqs);
			} catch (RemoteException e) {
				Log.e(TAG, "toneSetBandFreq:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int toneSetBandQ(int id, int[] qs) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.toneSetBandQ(id, qs);
			} catch (RemoteException e) {
				Log.e(TAG, "toneSetBandQ:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/** Audio EQ */
	public int eqEnable(int id, int eqInstance) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqEnable(id, eqInstance);
			} catch (RemoteException e) {
				Log.e(TAG, "eqEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int eqDisable(int id, int eqInstance) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqDisable(id, eqInstance);
			} catch (RemoteException e) {
				Log.e(TAG, "eqDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Defaults to true, so when the service is unreachable or the call fails this reports EQ as
	 * enabled.
	 */
	public boolean eqIsEnable(int id) {
		boolean result = true;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqIsEnable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "eqIsEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Both status getters return null on failure; callers must check before reading fields.
	 */
	public EQStatus eqGetStatus(int id) {
		EQStatus result = null;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqGetStatus(id);
			} catch (RemoteException e) {
				Log.e(TAG, "eqGetStatus:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public EQMultiStatus eqMultiGetStatus(int id) {
		EQMultiStatus result = null;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqMultiGetStatus(id);
			} catch (RemoteException e) {
				Log.e(TAG, "eqMultiGetStatus:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Returns EQ_TYPE_DEFINE when the service is unreachable or the call throws, so that value
	 * alone does not prove the service selected it.
	 */
	public int eqGetEQType(int id) {
		int result = EQ_TYPE_DEFINE;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqGetEQType(id);
			} catch (RemoteException e) {
				Log.e(TAG, "eqGetEQType:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int eqSetEQType(int id, int eqType) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqSetEQType(id, eqType);
			} catch (RemoteException e) {
				Log.e(TAG, "eqSetEQType:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Band arrays are not checked against EQ_MAX_BANDS; instance picks which EQ the service
	 * updates.
	 */
	public int eqSetBandGain(int id, float[] gains, int instance) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqSetBandGain(id, gains, instance);
			} catch (RemoteException e) {
				Log.e(TAG, "eqSetBandGain:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int eqSetBandFreq(int id, int[] freqs, int instance) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqSetBandFreq(id, freqs, instance);
			} catch (RemoteException e) {
				Log.e(TAG, "eqSetBandFreq:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int eqSetBandQ(int id, int[] qs, int instance) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqSetBandQ(id, qs, instance);
			} catch (RemoteException e) {
				Log.e(TAG, "eqSetBandQ:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * invertBitMask is passed as a raw int bitmask; how its bits map to bands is up to the
	 * service.
	 */
	public int eqSetBandInvertBitMask(int id, int invertBitMask, int instance) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.eqSetBandInvertBitMask(id, invertBitMask, instance);
			} catch (RemoteException e) {
				Log.e(TAG, "eqSetBandInvertBitMask:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/** Audio BassManagement */
	public int bassMgmtEnable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtEnable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtDisable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtDisable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Returns null on failure, like the other status getters.
	 */
	public BassManagementStatus bassMgmtGetStatus(int id) {
		BassManagementStatus result = null;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtGetStatus(id);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtGetStatus:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * coFilter is expected among the BM_FILTER_TYPE codes but is forwarded without checking.
	 */
	public int bassMgmtSetCOFilter(int id, int coFilter) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtSetCOFilter(id, coFilter);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtSetCOFilter:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtSetCOFreq(int id, float coFreq) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtSetCOFreq(id, coFreq);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtSetCOFreq:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * The mask is typically an OR of BM_ENABLE_CHANNEL bits, forwarded unchanged.
	 */
	public int bassMgmtSetMixInMask(int id, int mixInMask) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtSetMixInMask(id, mixInMask);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtSetMixInMask:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtSetMixGain(int id, float mixGain) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtSetMixGain(id, mixGain);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtSetMixGain:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtSetLFEGain(int id, float lfeGain) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtSetLFEGain(id, lfeGain);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtSetLFEGain:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtWooferEnable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtWooferEnable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtWooferEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtWooferDisable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtWooferDisable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtWooferDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtSetSatelliteGain(int id, float gain) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtSetSatelliteGain(id, gain);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtSetSatelliteGain:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtSetWooferGain(int id, float gain) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtSetWooferGain(id, gain);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtSetWooferGain:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * Redirect masks are forwarded as raw ints; the class does not interpret them.
	 */
	public int bassMgmtSetSatelliteRedirect(int id, int mask) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtSetSatelliteRedirect(id, mask);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtSetSatelliteRedirect:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtSetWooferRedirect(int id, int mask) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtSetWooferRedirect(id, mask);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtSetWooferRedirect:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtPostLpfEnable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtPostLpfEnable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtPostLpfEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int bassMgmtPostLpfDisable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.bassMgmtPostLpfDisable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "bassMgmtPostLpfDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/** Audio Delay Control */
	public int delayEnable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.delayEnable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "delayEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int delayDisable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.delayDisable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "delayDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public DelayStatus delayGetStatus(int id) {
		DelayStatus result = null;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.delayGetStatus(id);
			} catch (RemoteException e) {
				Log.e(TAG, "delayGetStatus:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * channel selects which channel's delay length changes; len is a float forwarded unchanged.
	 */
	public int delaySetLength(int id, int channel, float len) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.delaySetLength(id, channel, len);
			} catch (RemoteException e) {
				Log.e(TAG, "delaySetLength:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/** Audio DRC Control */
	public int drcEnable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.drcEnable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "drcEnable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int drcDisable(int id) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.drcDisable(id);
			} catch (RemoteException e) {
				Log.e(TAG, "drcDisable:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public DRCStatus drcGetStatus(int id) {
		DRCStatus result = null;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.drcGetStatus(id);
			} catch (RemoteException e) {
				Log.e(TAG, "drcGetStatus:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * drcMod and threshold reach the service untouched; no DRC_MODE range check happens here.
	 */
	public int drcSetThreshold(int id, int drcMod, float threshold) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.drcSetThreshold(id, drcMod, threshold);
			} catch (RemoteException e) {
				Log.e(TAG, "drcSetThreshold:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int drcSetGain(int id, float gain) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.drcSetGain(id, gain);
			} catch (RemoteException e) {
				Log.e(TAG, "drcSetGain:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int drcSetRatio(int id, int mappingType, float ratio) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.drcSetRatio(id, mappingType, ratio);
			} catch (RemoteException e) {
				Log.e(TAG, "drcSetRatio:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * parameter is a plain int index, such as the DRC_*_TIME values, and time is forwarded as is.
	 */
	public int drcSetTimeConstant(int id, int parameter, float time) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.drcSetTimeConstant(id, parameter, time);
			} catch (RemoteException e) {
				Log.e(TAG, "drcSetTimeConstant:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/** Audio Chime */
	public int chimeSetMainAudioLevel(int id, float[] inputs) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.chimeSetMainAudioLevel(id, inputs);
			} catch (RemoteException e) {
				Log.e(TAG, "chimeSetMainAudioLevel:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int chimeSetInputLevel(int id, float[] inputs) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.chimeSetInputLevel(id, inputs);
			} catch (RemoteException e) {
				Log.e(TAG, "chimeSetInputLevel:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/** Audio Mixer Control */
	public MixerStatus mixerGetStatus(int id) {
		MixerStatus result = null;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.mixerGetStatus(id);
			} catch (RemoteException e) {
				Log.e(TAG, "mixerGetStatus:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	public int mixerSetCrossfadeTime(int id, int time) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.mixerSetCrossfadeTime(id, time);
			} catch (RemoteException e) {
				Log.e(TAG, "mixerSetCrossfadeTime:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}

	/**
	 * id names the pipe and instance the mixer instance; the helper below always passes
	 * APPE_PIPE_ZONE0 as the pipe.
	 */
	public int mixerSetAuxLevels(int id, int instance, MixerAuxLevel auxLevel) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.mixerSetAuxLevels(id, instance, auxLevel);
			} catch (RemoteException e) {
				Log.e(TAG, "mixerSetAuxLevels:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}
	
	/**
	 * Packs a left/right prompt level into an eight-row, two-column aux-level matrix and sends it
	 * to zone pipe 0, with the caller's id becoming the instance argument. Trace:
	 * (APPE_PIPE_PROMPT0, 20, 12) sends rows {20,0} and {12,0} followed by six zero rows, for
	 * instance 4. Every other cell is zeroed, so each call overwrites whatever else that instance
	 * held.
	 */
	public int mixerSetPromptLRLevel(int id, int leftLevel, int rightLevel) {
		int result = -1;
		
		final MixerAuxLevel auxLevel = new MixerAuxLevel();
		// Row 0 carries the left level and row 1 the right, matching MIXER_AUXIN_CHANNELS_L and
		// _R; the row count equals NUM_AUDIO_CHANNELS.
		final int[][] mixLevels = {
				{leftLevel, 0x00},
				{rightLevel, 0x00},
				{0x00, 0x00},
				{0x00, 0x00},
				{0x00, 0x00},
				{0x00, 0x00},
				{0x00, 0x00},
				{0x00, 0x00}
				};
		auxLevel.setMixerSetAuxLevels(mixLevels);
		
		result = mixerSetAuxLevels(APPE_PIPE_ZONE0, id, auxLevel);
		
		return result;
	}
	
	/**
	 * Reads zone pipe 0's mixer status and returns {left, right} for prompt ids 4, 5 or 6. Any
	 * other id, or a null status, leaves the zero matrix in place and yields {0, 0}. Each side is
	 * the sum of both columns in its row, so a row {20, 0} written by mixerSetPromptLRLevel reads
	 * back as 20.
	 */
	public int[] mixerGetPromptLRLevel(int id) {
		final int[] mixerLevel = new int[2];
		// Zero-filled default so an unknown id or an unreachable service yields levels of {0, 0}
		// rather than an exception.
		int[][] mixerAuxLevel = new int[8][2];
		
		final MixerStatus mixerStatus = mixerGetStatus(APPE_PIPE_ZONE0);
		if (mixerStatus != null) {
			switch (id) {
			// The prompt pipe ids are offset by one from the getter names: PROMPT0 maps to prompt
			// 1 gains, PROMPT1 to prompt 2, and PROMPT2 to prompt 3.
			case APPE_PIPE_PROMPT0:
				mixerAuxLevel = mixerStatus.getPrompt1OutGains();
				break;
			case APPE_PIPE_PROMPT1:
				mixerAuxLevel = mixerStatus.getPrompt2OutGains();
				break;
			case APPE_PIPE_PROMPT2:
				mixerAuxLevel = mixerStatus.getPrompt3OutGains();
				break;
			default:
				break;
			}
		}
		
		// Guards against a getter returning null; rows 0 and 1 are assumed to hold at least two
		// entries each.
		if (mixerAuxLevel != null) {
			mixerLevel[0] = mixerAuxLevel[0][0] + mixerAuxLevel[0][1];
			mixerLevel[1] = mixerAuxLevel[1][0] + mixerAuxLevel[1][1];
		}
		
		return mixerLevel;
	}


	public int mixerSetMainLevelDuringPrompt(int id, int level) {
		int result = -1;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				result = service.mixerSetMainLevelDuringPrompt(id, level);
			} catch (RemoteException e) {
				Log.e(TAG, "mixerSetMainLevelDuringPrompt:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return result;
	}
	
	/**
	 * Shortcut that always targets zone pipe 0 and returns the same -1 default on failure.
	 */
	public int mixerSetMainLevel(int level) {
		return mixerSetMainLevelDuringPrompt(APPE_PIPE_ZONE0, level);
	}
	
	/**
	 * Reads the main level back from zone pipe 0's mixer status, the counterpart of
	 * mixerSetMainLevel.
	 */
	public int mixerGetMainLevel() {
		final MixerStatus mixerStatus = mixerGetStatus(APPE_PIPE_ZONE0);
		if (mixerStatus == null) {
			return -1;
		}
		return mixerStatus.getMainLevelDuringPrompt();
	}

	/**
	 * Returns null when the service is unreachable or the remote call fails; the log tag uses this
	 * method's own name.
	 */
	public AppeConfig getApppeConfig() {
		
		AppeConfig appeConfig = null;
		IInnerEQManager service = getService();
		if (service != null) {
			try {
				appeConfig = service.getAppeConfig();
			} catch (RemoteException e) {
				Log.e(TAG, "getApppeConfig:", e);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return appeConfig;
	}


}
