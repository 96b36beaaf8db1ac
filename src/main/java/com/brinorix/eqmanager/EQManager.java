/*
 * Routes equalizer, loudness, sound-field delay, speaker and volume requests to one of two
 * backends. The backend is chosen once, at construction, from the car's amplifier config:
 * OutEQManager for high-end configs, and InnerEQManager on pipe CONFIG_PIPE for the rest. UI EQ
 * types and seven-slider band values (0..300, with 150 as flat) are translated into each backend's
 * numbering and band layout, and translated back on reads. mEqType caches the last UI type set or
 * read, and getBandGain relies on it on the high-end path. Volume, mute, routing and loudness
 * always go to the inner manager, and out-manager callbacks are relayed to one registered
 * EqListener.
 */
package com.brinorix.eqmanager;

import android.content.Context;
import android.os.Looper;

import com.brinorix.LogUtils;
import com.brinorix.innereqmanager.EQStatus;
import com.brinorix.innereqmanager.InnerEQManager;
import com.brinorix.innereqmanager.VolumeStatus;
import com.brinorix.outeqmanager.OutEQManager;
import com.brinorix.sharedatamanager.ShareDataDefine;
import com.brinorix.sharedatamanager.ShareDataManager;

import java.util.HashMap;

public class EQManager {

    private static final String TAG = "EQManager";

    /**
     * Created lazily by getInstance; the Context of the first caller is the one kept for the life
     * of the process.
     */
    private static EQManager eqManager;
    private Context mContext;
    private InnerEQManager innerEQManager;
    private OutEQManager outEQManager;

    /**
     * Pipe id passed to every InnerEQManager EQ, loudness and sound-field call made by this class.
     */
    private static final int CONFIG_PIPE = 10;

    /**
     * Band count of the inner DSP curve; convertToLowGain builds arrays of this size and
     * convertLowGain expects at least this many entries.
     */
    private static final int BAND_NUM_LOW = 10;
    /**
     * Number of UI sliders; getBandGain always returns this many values.
     */
    private static final int BAND_NUM_UI = 7;

    //EQType
    public static final int EQ_TYPE_CHARACTOR = 0;
    public static final int EQ_TYPE_POP = 1;
    public static final int EQ_TYPE_ROCK = 2;
    public static final int EQ_TYPE_CLASSIC = 3;
    public static final int EQ_TYPE_JAZZ = 4;
    public static final int EQ_TYPE_CUSTOM = 5;
    public static final int EQ_TYPE_CLOSE = 6;

    public static final int ON = 1;
    public static final int OFF = 0;

    //speaker type
    public static final int SPEAKER_FRONT_LEFT = 0;
    public static final int SPEAKER_FRONT_RIGHT = 1;
    public static final int SPEAKER_BACK_LEFT = 2;
    public static final int SPEAKER_BACK_RIGHT = 3;
    public static final int SPEAKER_MID = 4;
    public static final int SPEAKER_BASS = 5;

    private static final int FAIL = -1;
    private static final int SUCCESS = 0;

    /**
     * One row per preset, in EQ_TYPE order from charactor (0) to jazz (4), each with ten values
     * matching BAND_NUM_LOW.
     */
    public static final float GAINS[][]={
            {-3, -0.8f, -2.2f, -0.1f, 2, 2.1f,-0.1f, 1.2f, 0.8f, -4.5f},//charactor
            {-3.5f, 1.4f, 3.2f, 0, -1.6f, 3.2f, 0.5f, 1, 1,1.5f},	//pop
            {-3.3f, 3, 5.6f, 1.2f, -0.7f, 2,0,-0.2f, 0.2f, 6.6f},	//rock
            {-3.5f, 0.6f, 1.7f, 0, 1.9f,1.2f, 1.1f,2.8f, -0.7f, 4}, //classical
            {-3.5f, 0.6f, 1.7f, -0.1f, 0, 4, 0, -0.2f, 0.4f, 1.8f} //jazz
    };

    /**
     * Twenty-nine rows of two values, with row 14 at {0,0}. Before it the second column rises from
     * -100 towards 0, and after it the first column falls from 0 to -100.
     */
    public static final float Channel_Volume[][] = new float[][]{
            {0,-100},
            {0,-38.8f},
            {0,-28.8f},
            {0,-24.8f},
            {0,-20.8f},
            {0,-17.9f},
            {0,-15},
            {0,-12},
            {0,-9},
            {0,-6.8f},
            {0,-4.5f},
            {0,-3.3f},
            {0,-2},
            {0,-1},
            {0,0},
            {-1,0},
            {-2,0},
            {-3.3f,0},
            {-4.5f,0},
            {-6.8f,0},
            {-9,0},
            {-12,0},
            {-15,0},
            {-17.9f,0},
            {-20.8f,0},
            {-24.8f,0},
            {-28.8f,0},
            {-38.8f,0},
            {-100,0}
    };

    /**
     * Preset curves on the UI scale, seven values per row, indexed by mEqType 0..4. getBandGain
     * returns these on high-end configs instead of asking the amplifier.
     */
    public static final int Band_Gain[][] = new int[][]{
            {278, 196, 200, 143, 177, 173, 266},
            {254, 196, 204, 152, 165, 162, 247},
            {300, 269, 177, 126, 211, 260, 300},
            {292, 233, 176, 143, 174, 191, 297},
            {285, 229, 197, 141, 203, 251, 264}
    };

    /**
     * Written only in the constructor; every backend-dependent method branches on it.
     */
    private boolean isHighEndConfig = false;

    private HashMap<Integer,Integer> eqTypeToHigh = new HashMap<>(); // key: UI eq type  value: high-end amplifier eq type
    private HashMap<Integer,Integer> eqTypeToLow = new HashMap<>(); // key: UI eq type  value: inner dsp eq type

    private HashMap<Integer,Integer> HighToEqType = new HashMap<>(); // key: high-end amplifier eq type  value: UI eq type
    private HashMap<Integer,Integer> LowToEqType = new HashMap<>(); // key: inner dsp eq type  value: UI eq type


    /**
     * Current outside listener; the bridge below reads it at delivery time, so it can be swapped
     * without re-registering.
     */
    private EqListener mEQListener;
    /**
     * Bridge registered with OutEQManager; created on the first requestEQListener call and never
     * replaced.
     */
    private OutEQManager.OutEQLisener mOutEqListener;

    public interface EqListener {

        void onVolumeChange(int pipeStyle, int volume);

        void onEqStateChange(boolean isEnable);

        void onEqTypeChange(int type);

        void onBandGainChange(int[] gain);

        void onDelayChange(int[] position);

        void onLoudnessStateChange(boolean isEnable);

        void onOutSpeakerStateChange(boolean isEnable);

        void onActionResult(boolean isSuccess);

        void onMuteChange(boolean isMute);

    }

    /**
     * Lazy singleton: later calls ignore their context argument and return the first instance.
     */
    public static EQManager getInstance(Context context){
        if(eqManager == null){
            eqManager = new EQManager(context);
        }
        return eqManager;
    }
    /**
     * The type maps are filled before any other use. Any amplifier config other than the two low
     * variants counts as high-end, including values this class does not know about.
     */
    private EQManager(Context context){
        mContext = context;
        innerEQManager = new InnerEQManager();
        outEQManager = new OutEQManager();
        initEQType();

        int pamp = ShareDataManager.getCarConfigData(mContext, "car_pamp");
        LogUtils.d(TAG,"pamp config = "+pamp);
        if(pamp != ShareDataDefine.CONFIG_AMPLIFIER_LOW && pamp != ShareDataDefine.CONFIG_AMPLIFIER_LOW_4_D){
            isHighEndConfig = true;
        }

        LogUtils.d(TAG,"isHighEndConfig="+isHighEndConfig);
    }

    private void initEQType(){
        eqTypeToHigh.put(EQ_TYPE_CHARACTOR,0);
        eqTypeToHigh.put(EQ_TYPE_CLASSIC,3);
        eqTypeToHigh.put(EQ_TYPE_POP,1);
        eqTypeToHigh.put(EQ_TYPE_JAZZ,4);
        eqTypeToHigh.put(EQ_TYPE_ROCK,2);
        eqTypeToHigh.put(EQ_TYPE_CUSTOM,5);

        // the inner dsp swaps charactor and pop
        eqTypeToLow.put(EQ_TYPE_CHARACTOR,1);
        eqTypeToLow.put(EQ_TYPE_CLASSIC,3);
        eqTypeToLow.put(EQ_TYPE_POP,0);
        eqTypeToLow.put(EQ_TYPE_JAZZ,4);
        eqTypeToLow.put(EQ_TYPE_ROCK,2);
        eqTypeToLow.put(EQ_TYPE_CUSTOM,5);

        // Reverse of eqTypeToHigh, used by getEqType; the amplifier numbering equals the UI
        // numbering for all six types.
        HighToEqType.put(0,EQ_TYPE_CHARACTOR);
        HighToEqType.put(3,EQ_TYPE_CLASSIC);
        HighToEqType.put(1,EQ_TYPE_POP);
        HighToEqType.put(4,EQ_TYPE_JAZZ);
        HighToEqType.put(2,EQ_TYPE_ROCK);
        HighToEqType.put(5,EQ_TYPE_CUSTOM);

        // Reverse of eqTypeToLow, so inner type 0 reads back as POP and inner type 1 as CHARACTOR.
        LowToEqType.put(1,EQ_TYPE_CHARACTOR);
        LowToEqType.put(3,EQ_TYPE_CLASSIC);
        LowToEqType.put(0,EQ_TYPE_POP);
        LowToEqType.put(4,EQ_TYPE_JAZZ);
        LowToEqType.put(2,EQ_TYPE_ROCK);
        LowToEqType.put(5,EQ_TYPE_CUSTOM);
    }


    /**
     * On high-end configs the flag goes to the amplifier; otherwise the inner DSP is enabled or
     * disabled on CONFIG_PIPE.
     */
    public void setEqEnable(boolean isEnable){
        LogUtils.d(TAG, "setEqEnable:"+isEnable+",isHighEndConfig:"+isHighEndConfig);
        if(isHighEndConfig){
            outEQManager.setEqEnable(isEnable);
        }else if(isEnable){
            innerEQManager.eqEnable(CONFIG_PIPE,0);
        }else{
            innerEQManager.eqDisable(CONFIG_PIPE,0);
        }
    }

    public boolean isEqEnable(){
        boolean isEnable;
        if(isHighEndConfig){
            isEnable = outEQManager.isEqEnable();
        }else{
            isEnable = innerEQManager.eqIsEnable(CONFIG_PIPE);
        }
        LogUtils.d(TAG,"isEqEnable="+isEnable+",isHighEndConfig="+isHighEndConfig);
        return isEnable;
    }

    /**
     * Starts at 1 (EQ_TYPE_POP) until setEqType or getEqType runs; getBandGain picks its high-end
     * preset from this value.
     */
    private int mEqType = 1;
    /**
     * iAuto must be a key of the maps (0..5). EQ_TYPE_CLOSE and other values have no entry, so
     * unboxing the null lookup throws NullPointerException. For example, EQ_TYPE_POP (1) is sent
     * as 1 to the amplifier and as 0 to the inner DSP. The high-end path always returns 0 because
     * the amplifier call gives no result, and mEqType is updated even when the inner call reports
     * failure.
     */
    public int setEqType(int iAuto){
        LogUtils.d(TAG, "setEqType:"+iAuto+",isHighEndConfig:"+isHighEndConfig);
        int result = 0;
        if(isHighEndConfig){
            outEQManager.setEqType(eqTypeToHigh.get(iAuto));
        }else{
            result = innerEQManager.eqSetEQType(CONFIG_PIPE,eqTypeToLow.get(iAuto));
        }

        mEqType = iAuto;

        return result;
    }

    /**
     * Backend values outside 0..5 fall back to 1 (POP). For example, an inner type of 1 maps to
     * CHARACTOR (0). The result also refreshes mEqType, so calling this before getBandGain keeps
     * the preset lookup current.
     */
    public int getEqType(){
        int realType = 1;
        int type;
        if(isHighEndConfig){
            type = outEQManager.getEqType();
            if(type >=0 && type <=5){
                realType = HighToEqType.get(type);
            }
        }else{
            type = innerEQManager.eqGetEQType(CONFIG_PIPE);
            if(type >=0 && type <=5){
                realType = LowToEqType.get(type);
            }
        }
        mEqType = realType;
        LogUtils.d(TAG,"getEqType,type="+type+",realType="+realType+",isHighEndConfig="+isHighEndConfig);
        return realType;
    }

    /**
     * The return value is the inner DSP result, and 0 on the high-end path, where the amplifier
     * call is not checked.
     */
    public int setBandGain(int gain[]){
        LogUtils.d(TAG,"setBandGain:",gain);
        int result = 0;
        if(isHighEndConfig){
            outEQManager.setBandGain(convertToHighGain(gain));
        }else{
            float[] newGains = convertToLowGain(gain);
            result = innerEQManager.eqSetBandGain(CONFIG_PIPE,newGains,-1);
        }

        return result;
    }



    /**
     * A null or short input yields ten zero gains. Each slider value v becomes (v - 150) / 10, and
     * sliders 0, 3 and 6 each fill two adjacent DSP bands. For example, gain[0] = 180 puts 3.0
     * into bands 0 and 1, and gain[3] = 120 puts -3.0 into bands 4 and 5. Slider indexes above 6
     * match no case and are dropped.
     */
    private float[] convertToLowGain(int[] gain){
        float[] newGain;
        if(gain == null || gain.length < 7){
            newGain = new float[BAND_NUM_LOW];
        }else{
            newGain = new float[BAND_NUM_LOW];
            for(int i=0;i<gain.length;i++){
                float realGain = (gain[i] - 150) / 10f;
                switch(i){
                    case 0:
                        newGain[1] = realGain;
                        newGain[0] = realGain;
                        break;
                    case 1:
                        newGain[2] = realGain;
                        break;
                    case 2:
                        newGain[3] = realGain;
                        break;
                    case 3:
                        newGain[5] = realGain;
                        newGain[4] = realGain;
                        break;
                    case 4:
                        newGain[6] = realGain;
                        break;
                    case 5:
                        newGain[7] = realGain;
                        break;
                    case 6:
                        newGain[9] = realGain;
                        newGain[8] = realGain;
                        break;
                }
            }
        }
        return newGain;
    }

    /**
     * Integer division truncates toward zero, so 155 becomes 15 and 149 becomes 14. A null or
     * short input sends seven zeros.
     */
    private int[] convertToHighGain(int[] gain){
        int[] newGain;
        if(gain == null || gain.length < 7){
            newGain = new int[]{0,0,0,0,0,0,0};
        }else{
            newGain = new int[7];
            for(int i=0;i<gain.length;i++){
                newGain[i] = gain[i] / 10;
            }
        }
        return newGain;
    }

    /**
     * Every slider starts at 150, so an unknown type or a null inner status reports a flat curve.
     * On high-end configs, preset types 0..4 come from the Band_Gain table and not the amplifier.
     * Only CUSTOM (5) reads live amplifier gains, scaled up by convertHighGain. On the inner path
     * one band of each DSP pair is read back, and a short status array produces seven zeros that
     * overwrite the 150 defaults.
     */
    public int[] getBandGain(){
        LogUtils.d(TAG, "getBandGain,mEqType=" + mEqType + ",isHighEndConfig=" + isHighEndConfig);
        int[] gain = new int[BAND_NUM_UI];
        for(int i=0;i< gain.length;i++){
            gain[i] = 150;
        }
        if(isHighEndConfig){
            if(mEqType >= 0 && mEqType <= 4) {
                System.arraycopy(Band_Gain[mEqType],0,gain,0,gain.length);
                LogUtils.d(TAG,"gain from Band_gain:",gain);
            } else if(mEqType == 5){
                System.arraycopy(convertHighGain(outEQManager.getBandGain()),0,gain,0,gain.length);
                LogUtils.d(TAG,"gain from outEqService:",gain);
            }
        }else{
            EQStatus eqStatus = innerEQManager.eqGetStatus(CONFIG_PIPE);
            if(eqStatus != null){
                System.arraycopy(convertLowGain(eqStatus.getBandGain()),0,gain,0,gain.length);
            }
        }
        LogUtils.d(TAG,"getBandGain,return ",gain);
        return gain;
    }

    /**
     * Inverse of convertToLowGain: it reads bands 0, 2, 3, 4, 6, 7 and 8, one from each pair that
     * a single slider wrote. The cast truncates toward zero, so 3.0 gives 180 and -0.25 gives -2 +
     * 150 = 148. Null or fewer than ten entries leave all seven values at 0.
     */
    private int[] convertLowGain(float[] gains){
        LogUtils.d(TAG,"convertLowGain:",gains);
        int[] newGain = new int[BAND_NUM_UI];
        if(gains != null && gains.length >= 10){
            newGain[0] = (int)(gains[0] * 10) + 150;
            newGain[1] = (int)(gains[2] * 10) + 150;
            newGain[2] = (int)(gains[3] * 10) + 150;
            newGain[3] = (int)(gains[4] * 10) + 150;
            newGain[4] = (int)(gains[6] * 10) + 150;
            newGain[5] = (int)(gains[7] * 10) + 150;
            newGain[6] = (int)(gains[8] * 10) + 150;
        }
        LogUtils.d(TAG,"convertLowGain result:",newGain);

        return newGain;
    }

    /**
     * Multiplies by ten, so a slider sent as 155 is stored as 15 and reads back as 150; the last
     * digit is lost on every round trip.
     */
    private int[] convertHighGain(int[] gain){
        LogUtils.d(TAG,"convertHighGain:",gain);
        int[] newGain;
        if(gain == null || gain.length < 7){
            newGain = new int[]{0,0,0,0,0,0,0};
        }else{
            newGain = new int[7];
            for(int i=0;i< gain.length;i++){
                newGain[i] = gain[i] * 10;
            }
            LogUtils.d(TAG,"convertHighGain result:",newGain);
        }
        return newGain;
    }

    /**
     * Loudness is always applied on the inner DSP, whatever the config. It is reported as SUCCESS
     * only when both the treble and the bass calls return 0. Disabling turns off bass before
     * treble.
     */
    public int setLoudnessEnable(boolean isEnable){
        LogUtils.d(TAG,"setLoudnessEnable:"+isEnable);
        int result = FAIL;
        if(isEnable){
            int resultTreble = innerEQManager.volumeTrebleEnable(CONFIG_PIPE);
            int resultBass = innerEQManager.volumeBassEnable(CONFIG_PIPE);
            LogUtils.d(TAG,"setLoudness enable,resultTremble="+resultTreble+",resultBass="+resultBass);
            if(resultTreble == SUCCESS && resultBass == SUCCESS){
                result = SUCCESS;
            }
        }else{
            int resultTreble = innerEQManager.volumeBassDisable(CONFIG_PIPE);
            int resultBass = innerEQManager.volumeTrebleDisable(CONFIG_PIPE);
            LogUtils.d(TAG,"setLoudness enable,resultTremble="+resultTreble+",resultBass="+resultBass);
            if(resultTreble == SUCCESS && resultBass == SUCCESS){
                result = SUCCESS;
            }
        }

        LogUtils.d(TAG,"setAppeLoudnessEnable:"+isEnable+",result="+result+",isHighEndConfig="+isHighEndConfig);
        return result;
    }

    /**
     * Returns true only when bass and treble are both ON (1); a state with just one of them on
     * reads as false.
     */
    public boolean isLoudnessEnable(){
        LogUtils.d(TAG,"isLoudnessEnable()");
        boolean result = false;
        VolumeStatus status = innerEQManager.volumeGetStatus(CONFIG_PIPE);
        if(status == null){
            return result;
        }
        int bassStatus = status.getBassEnable();
        int trebleStatus = status.getTrebleEnable();
        if(bassStatus == ON && trebleStatus == ON){
            result = true;
        }
        LogUtils.d(TAG,"isAppeLoudnessEnable="+result+",isHighEndConfig="+isHighEndConfig);
        return result;
    }


    /**
     * The inner path uses only delay[0] and delay[1], so the array needs at least two entries
     * there. The high-end path leaves result at SUCCESS because the amplifier call gives no
     * result, so it always returns true.
     */
    public boolean setDelay(int[] delay){
        LogUtils.d(TAG,"setDelay",delay);
        int result = SUCCESS;
        if(isHighEndConfig){
            outEQManager.setDelay(delay);
        }else{
            result = innerEQManager.volumeSetSoundField(CONFIG_PIPE,delay[0],delay[1]);
        }
        LogUtils.d(TAG,"setDelay,result="+result+",isHighEndConfig="+isHighEndConfig);

        return result == SUCCESS;
    }

    /**
     * Returns the backend's array as it is; its length depends on which backend answered.
     */
    public int[] getDelay(){
        int[] delays;
        if(isHighEndConfig){
            delays = outEQManager.getDelay();
        }else{
            delays = innerEQManager.volumeGetSoundField(CONFIG_PIPE);
        }

        LogUtils.d(TAG,"getDelay,isHighEndConfig="+isHighEndConfig+",result:",delays);
        return delays;
    }

    /**
     * Only the external amplifier has per-speaker control; on inner configs this returns false
     * without making any call.
     */
    public boolean setSpeakerEnable(int type,boolean enable){
        LogUtils.d(TAG,"setSpeakerEnable, speaker:"+type+",enable="+enable+",isHighEnd="+isHighEndConfig);
        if(isHighEndConfig){
            return outEQManager.setSpeakerEnable(type,enable);
        }

        return false;
    }

    public boolean getSpeakerEnable(int type){
        LogUtils.d(TAG,"getSpeakerEnable, speaker:"+type+",isHighEnd="+isHighEndConfig);
        if(isHighEndConfig){
            return outEQManager.getSpeakerEnable(type);
        }else{
            return false;
        }
    }

    /**
     * Always goes to the inner manager; channel is passed on as the pipe id.
     */
    public boolean setVolume(int channel, int volume){
        LogUtils.d(TAG,"setVolume,channel="+channel+",volume="+volume+",isHighEndConfig="+isHighEndConfig);
        boolean result;
        result = setInnerVolume(channel,volume);
        LogUtils.d(TAG,"setAppeVolume,return "+result);

        return result;
    }

    /**
     * Reads the master volume of the given pipe from the inner manager, whatever the config.
     */
    public int getVolume(int channel){
        int volume = innerEQManager.volumeGetMasterVolume(channel);
        LogUtils.d(TAG,"getAppeVolume,channel ="+channel+",volume="+volume+",isHighEndConfig="+isHighEndConfig);

        return volume;
    }


    /**
     * set device volume
     */
    public boolean setInnerVolume(int pipe,int volume){
        LogUtils.d(TAG,"setInnerVolume,pipe:"+pipe+",volume:"+volume);
        int result = innerEQManager.volumeSetMasterVolume(pipe,volume);
        return (result == SUCCESS);
    }

    public int audioRoute(int sourcePipe,int zonePipe){
        LogUtils.d(TAG,"audioRoute,sourcePipe="+sourcePipe+",zonePipe="+zonePipe);
        int result = innerEQManager.audioRoute(sourcePipe,zonePipe);
        LogUtils.d(TAG,"audioRoute result = "+result);

        return result;
    }

    /**
     * set a source mute
     */
    public int setMute(int pipe,boolean bMute){
        LogUtils.d(TAG,"setMute,pipe="+pipe+",bMute="+bMute);
        int result;
        if(bMute){
            result = innerEQManager.volumeMute(pipe);
        }else{
            result = innerEQManager.volumeUnmute(pipe);
        }
        LogUtils.d(TAG,"setMute result="+result);

        return result;
    }

    /**
     * get a source is mute
     */
    public boolean getMute(int pipe){
        LogUtils.d(TAG,"getMute,pipe="+pipe);
        VolumeStatus status = innerEQManager.volumeGetStatus(pipe);
        int result = status == null ? OFF : status.getFastMute();
        LogUtils.d(TAG,"getMute result = "+(result == ON));

        return result == ON;
    }

    /**
     * Goes to the amplifier whatever the config, unlike most setters here.
     */
    public void setOutSpeakerEnable(boolean isEnable){
        LogUtils.d(TAG,"setOutSpeakerEnable="+isEnable);
        outEQManager.setOutSpeakerEnable(isEnable);
    }

    public boolean isOutSpeakerEnable(){
        boolean result = outEQManager.isOutSpeakerEnable();
        LogUtils.d(TAG,"isOutSpeakerEnable="+result);
        return result;
    }

    /**
     * The bridge is built and registered once, on the main looper, and only for high-end configs.
     * Later calls just replace mEQListener, so only the newest listener receives events. Passing
     * null stops forwarding but leaves the bridge registered. On inner configs no callbacks reach
     * the listener through this class.
     */
    public void requestEQListener(final EqListener listener){
        if(mOutEqListener == null){
            mOutEqListener = new OutEQManager.OutEQLisener() {
                @Override
                public void onVolumeChange(int type, int volume) {
                    if(mEQListener != null){
                        mEQListener.onVolumeChange(type,volume);
                    }
                }

                @Override
                public void onEqStateChange(boolean isEnable) {
                    if(mEQListener != null){
                        mEQListener.onEqStateChange(isEnable);
                    }
                }

                @Override
                public void onEqTypeChange(int type) {
                    if(mEQListener != null){
                        mEQListener.onEqTypeChange(type);
                    }
                }

                @Override
                public void onBandGainChange(int[] gain) {
                    if(mEQListener != null){
                        mEQListener.onBandGainChange(gain);
                    }
                }

                @Override
                public void onDelayChange(int[] delays) {
                    if(mEQListener != null){
                        mEQListener.onDelayChange(delays);
                    }
                }

                @Override
                public void onLoudnessStateChange(boolean isEnable) {
                    if(mEQListener != null){
                        mEQListener.onLoudnessStateChange(isEnable);
                    }
                }

                @Override
                public void onOutSpeakerStateChange(boolean isEnable) {
                    if(mEQListener != null){
                        mEQListener.onOutSpeakerStateChange(isEnable);
                    }
                }

                @Override
                public void onActionResult(boolean isSuccess) {
                    if(mEQListener != null){
                        mEQListener.onActionResult(isSuccess);
                    }
                }

                @Override
                public void onMuteChange(boolean isMute) {
                    if(mEQListener != null){
                        mEQListener.onMuteChange(isMute);
                    }
                }
            };

            if(isHighEndConfig){
                outEQManager.requestListener(mOutEqListener, Looper.getMainLooper());
            }
        }
        // Assigned after the bridge exists; each callback checks it for null at delivery time.
        mEQListener = listener;
    }

}
