/*
 * Binder interface of the audio-processing (APPE) service registered as "Service.InnerEQService".
 * InnerEQManager reaches it through Stub.asInterface; every call is synchronous, ints and floats
 * travel as themselves, booleans as 1/0, arrays with their length, and the status objects as a
 * presence flag followed by the Parcelable.
 */
package com.brinorix.innereqmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Both ends must list these methods in the same order, because Stub numbers each call by its
 * position counted from FIRST_CALL_TRANSACTION; adding a method anywhere but the end renumbers
 * every call after it and breaks a peer built from the old list.
 */
public interface IInnerEQManager extends IInterface {
    /**
     * Carries no arguments and no result; a call only shows whether the service answered, since
     * any exception the service reports comes back through readException in the proxy.
     */
    void test() throws RemoteException;

    /**
     * src is written before sink and the stub reads them in that same order, so swapping the
     * arguments on either side alone would route the wrong way round without any error.
     */
    int audioRoute(int src, int sink) throws RemoteException;

    /**
     * Like most int-returning calls here, the result is the service's status value passed back
     * unchanged; the proxy does not interpret it, so the caller has to check it.
     */
    int volumeEnable(int id) throws RemoteException;

    int volumeDisable(int id) throws RemoteException;

    /**
     * Can return null: the stub writes a 0 presence flag when the implementation returns null, and
     * the proxy then returns null without reading a VolumeStatus.
     */
    VolumeStatus volumeGetStatus(int id) throws RemoteException;

    /**
     * The gain travels as a plain int, unlike the tone and EQ band gains, which are sent as float
     * arrays.
     */
    int volumeSetMasterVolume(int id, int gain) throws RemoteException;

    int volumeGetMasterVolume(int id) throws RemoteException;

    /**
     * The whole array goes across with its length in front; a null array arrives on the service
     * side as null rather than as an empty array.
     */
    int volumeSetChannelVolumes(int id, int[] gains) throws RemoteException;

    int volumeMute(int id) throws RemoteException;

    int volumeUnmute(int id) throws RemoteException;

    /**
     * status is sent as an int array with its length, so the service sees exactly as many entries
     * as the caller passed and no padding is added.
     */
    int volumeChannelMute(int id, int[] status) throws RemoteException;

    int volumeBassEnable(int id) throws RemoteException;

    int volumeBassDisable(int id) throws RemoteException;

    /**
     * Returns the state as an int, not a boolean; eqIsEnable is the only call here whose result is
     * sent as a 1/0 boolean.
     */
    int volumeGetBassState(int id) throws RemoteException;

    int volumeTrebleEnable(int id) throws RemoteException;

    int volumeTrebleDisable(int id) throws RemoteException;

    int volumeGetTrebleState(int id) throws RemoteException;

    /**
     * The params array is sent as is, with its length first; its layout is whatever the service
     * expects, as neither proxy nor stub checks its size.
     */
    int volumeSetBass(int id, int[] params) throws RemoteException;

    int volumeSetTreble(int id, int[] params) throws RemoteException;

    int toneEnable(int id) throws RemoteException;

    int toneDisable(int id) throws RemoteException;

    /**
     * Returns null when the service has no status to give, signalled by a 0 presence flag instead
     * of a ToneStatus.
     */
    ToneStatus toneGetStatus(int id) throws RemoteException;

    /**
     * Band gains are floats while the band frequencies and Q values in the next two calls are
     * ints, so each uses a different array writer on the wire.
     */
    int toneSetBandGain(int id, float[] gains) throws RemoteException;

    int toneSetBandFreq(int id, int[] freqs) throws RemoteException;

    /**
     * Q values travel as ints, so any fractional Q has to be scaled into an int by the caller; the
     * interface does no scaling itself.
     */
    int toneSetBandQ(int id, int[] qs) throws RemoteException;

    /**
     * eqInstance is written after id; eqDisable uses the same two-int layout, so both must be kept
     * in step if either changes.
     */
    int eqEnable(int id, int eqInstance) throws RemoteException;

    int eqDisable(int id, int eqInstance) throws RemoteException;

    /**
     * The only call whose result is a boolean: the stub writes 1 or 0, and the proxy turns any
     * non-zero int back into true.
     */
    boolean eqIsEnable(int id) throws RemoteException;

    EQStatus eqGetStatus(int id) throws RemoteException;

    /**
     * Same null convention as the other status getters: a 0 presence flag in the reply yields null
     * instead of an EQMultiStatus.
     */
    EQMultiStatus eqMultiGetStatus(int id) throws RemoteException;

    int eqGetEQType(int id) throws RemoteException;

    int eqSetEQType(int id, int eqType) throws RemoteException;

    /**
     * instance follows the array on the wire, so the stub reads id, then the whole gains array,
     * then instance; the other band setters with an instance use the same order.
     */
    int eqSetBandGain(int id, float[] gains, int instance) throws RemoteException;

    int eqSetBandFreq(int id, int[] freqs, int instance) throws RemoteException;

    int eqSetBandQ(int id, int[] qs, int instance) throws RemoteException;

    /**
     * Three plain ints, in the order id, invertBitMask, instance; the mask is one int, so at most
     * 32 bands can be flagged in it.
     */
    int eqSetBandInvertBitMask(int id, int invertBitMask, int instance) throws RemoteException;

    int bassMgmtEnable(int id) throws RemoteException;

    int bassMgmtDisable(int id) throws RemoteException;

    /**
     * Returns null when the reply's presence flag is 0, otherwise a BassManagementStatus read from
     * the reply.
     */
    BassManagementStatus bassMgmtGetStatus(int id) throws RemoteException;

    int bassMgmtSetCOFilter(int id, int coFilter) throws RemoteException;

    /**
     * The crossover frequency is sent as a float, while the crossover filter choice in
     * bassMgmtSetCOFilter is an int.
     */
    int bassMgmtSetCOFreq(int id, float coFreq) throws RemoteException;

    /**
     * The mask travels as one int, so it holds at most 32 bits; the service gives the bits their
     * meaning.
     */
    int bassMgmtSetMixInMask(int id, int mixInMask) throws RemoteException;

    int bassMgmtSetMixGain(int id, float mixGain) throws RemoteException;

    int bassMgmtSetLFEGain(int id, float lfeGain) throws RemoteException;

    int bassMgmtWooferEnable(int id) throws RemoteException;

    int bassMgmtWooferDisable(int id) throws RemoteException;

    int bassMgmtSetSatelliteGain(int id, float gain) throws RemoteException;

    int bassMgmtSetWooferGain(int id, float gain) throws RemoteException;

    /**
     * Both redirect calls take a single int mask and share the same (id, mask) wire layout as
     * bassMgmtSetWooferRedirect.
     */
    int bassMgmtSetSatelliteRedirect(int id, int mask) throws RemoteException;

    int bassMgmtSetWooferRedirect(int id, int mask) throws RemoteException;

    int bassMgmtPostLpfEnable(int id) throws RemoteException;

    int bassMgmtPostLpfDisable(int id) throws RemoteException;

    int delayEnable(int id) throws RemoteException;

    int delayDisable(int id) throws RemoteException;

    /**
     * Returns null when the reply's presence flag is 0, otherwise a DelayStatus read from the
     * reply.
     */
    DelayStatus delayGetStatus(int id) throws RemoteException;

    /**
     * Written as id, channel, then len as a float; the stub reads the two ints before the float,
     * so the order matters.
     */
    int delaySetLength(int id, int channel, float len) throws RemoteException;

    int drcEnable(int id) throws RemoteException;

    int drcDisable(int id) throws RemoteException;

    DRCStatus drcGetStatus(int id) throws RemoteException;

    /**
     * drcMod is an int selector placed before the float threshold; drcSetRatio and
     * drcSetTimeConstant share this (int, int, float) layout.
     */
    int drcSetThreshold(int id, int drcMod, float threshold) throws RemoteException;

    int drcSetGain(int id, float gain) throws RemoteException;

    /**
     * Same (id, int, float) layout as drcSetThreshold, with mappingType as the int selector and
     * ratio as the float.
     */
    int drcSetRatio(int id, int mappingType, float ratio) throws RemoteException;

    /**
     * parameter selects which time constant the float time applies to; the wire order is id,
     * parameter, time.
     */
    int drcSetTimeConstant(int id, int parameter, float time) throws RemoteException;

    /**
     * The levels are sent as a float array with its length; chimeSetInputLevel uses the same
     * layout.
     */
    int chimeSetMainAudioLevel(int id, float[] inputs) throws RemoteException;

    int chimeSetInputLevel(int id, float[] inputs) throws RemoteException;

    /**
     * Returns null when the reply's presence flag is 0, otherwise a MixerStatus read from the
     * reply.
     */
    MixerStatus mixerGetStatus(int id) throws RemoteException;

    int mixerSetCrossfadeTime(int id, int time) throws RemoteException;

    /**
     * The only call that sends a Parcelable argument: a presence flag comes first, so a null
     * auxLevel reaches the service as null.
     */
    int mixerSetAuxLevels(int id, int instance, MixerAuxLevel auxLevel) throws RemoteException;

    int mixerSetMainLevelDuringPrompt(int id, int level) throws RemoteException;

    /**
     * The only call without an id argument; the request holds just the interface token.
     */
    AppeConfig getAppeConfig() throws RemoteException;

    /**
     * The service side: an implementation extends Stub and supplies the seventy methods, and
     * onTransact unpacks each incoming call, runs it and writes the reply.
     */
    public static abstract class Stub extends Binder implements IInnerEQManager {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface; it
         * is also the key for queryLocalInterface, so changing it on one side only makes every
         * call fail and stops asInterface from finding the local object.
         */
        private static final String DESCRIPTOR = "com.brinorix.innereqmanager.IInnerEQManager";

        /**
         * FIRST_CALL_TRANSACTION is 1, so test is code 1, audioRoute is code 2, and each later
         * method adds one in declaration order.
         */
        static final int TRANSACTION_test = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_audioRoute = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_volumeEnable = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_volumeDisable = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_volumeGetStatus = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_volumeSetMasterVolume = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_volumeGetMasterVolume = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_volumeSetChannelVolumes = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_volumeMute = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_volumeUnmute = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_volumeChannelMute = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_volumeBassEnable = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_volumeBassDisable = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_volumeGetBassState = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_volumeTrebleEnable = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_volumeTrebleDisable = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_volumeGetTrebleState = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_volumeSetBass = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_volumeSetTreble = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_toneEnable = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_toneDisable = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_toneGetStatus = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_toneSetBandGain = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_toneSetBandFreq = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_toneSetBandQ = IBinder.FIRST_CALL_TRANSACTION + 24;
        /**
         * The EQ calls start at 1 + 25 = 26 for eqEnable; their codes depend on the tone and
         * volume calls before them staying in place.
         */
        static final int TRANSACTION_eqEnable = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_eqDisable = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_eqIsEnable = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_eqGetStatus = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_eqMultiGetStatus = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_eqGetEQType = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_eqSetEQType = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_eqSetBandGain = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_eqSetBandFreq = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_eqSetBandQ = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_eqSetBandInvertBitMask = IBinder.FIRST_CALL_TRANSACTION + 35;
        /**
         * bassMgmtEnable is 1 + 36 = 37; the bass management block runs up to
         * bassMgmtPostLpfDisable at 52.
         */
        static final int TRANSACTION_bassMgmtEnable = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_bassMgmtDisable = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_bassMgmtGetStatus = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_bassMgmtSetCOFilter = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_bassMgmtSetCOFreq = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_bassMgmtSetMixInMask = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_bassMgmtSetMixGain = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_bassMgmtSetLFEGain = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_bassMgmtWooferEnable = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_bassMgmtWooferDisable = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_bassMgmtSetSatelliteGain = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_bassMgmtSetWooferGain = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_bassMgmtSetSatelliteRedirect = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_bassMgmtSetWooferRedirect = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_bassMgmtPostLpfEnable = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_bassMgmtPostLpfDisable = IBinder.FIRST_CALL_TRANSACTION + 51;
        /**
         * delayEnable is 1 + 52 = 53; a change in any earlier count shifts this and every later
         * code.
         */
        static final int TRANSACTION_delayEnable = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_delayDisable = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_delayGetStatus = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_delaySetLength = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_drcEnable = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_drcDisable = IBinder.FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_drcGetStatus = IBinder.FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_drcSetThreshold = IBinder.FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_drcSetGain = IBinder.FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_drcSetRatio = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_drcSetTimeConstant = IBinder.FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_chimeSetMainAudioLevel = IBinder.FIRST_CALL_TRANSACTION + 63;
        static final int TRANSACTION_chimeSetInputLevel = IBinder.FIRST_CALL_TRANSACTION + 64;
        static final int TRANSACTION_mixerGetStatus = IBinder.FIRST_CALL_TRANSACTION + 65;
        static final int TRANSACTION_mixerSetCrossfadeTime = IBinder.FIRST_CALL_TRANSACTION + 66;
        static final int TRANSACTION_mixerSetAuxLevels = IBinder.FIRST_CALL_TRANSACTION + 67;
        static final int TRANSACTION_mixerSetMainLevelDuringPrompt = IBinder.FIRST_CALL_TRANSACTION + 68;
        /**
         * The last code is 1 + 69 = 70, one code per interface method, seventy in all, with none
         * skipped or shared.
         */
        static final int TRANSACTION_getAppeConfig = IBinder.FIRST_CALL_TRANSACTION + 69;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in the
         * same process returns it and calls skip parceling entirely.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static IInnerEQManager asInterface(IBinder obj) {
            // A null binder, for example when the service lookup found nothing, gives a null
            // interface rather than a Proxy wrapping null.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // instanceof is false for null, so a binder from another process, which has no local
            // interface, falls through to the Proxy below.
            if (iin instanceof IInnerEQManager) {
                return (IInnerEQManager) iin;
            }
            // A new Proxy is built on every call that needs one; nothing is cached, so two calls
            // give two Proxy objects over the same binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so handing it to another process passes this object's
            // identity.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token, reads the arguments in the order the Proxy wrote them,
            // calls the implementation, then writes the no-exception marker followed by the
            // result.
            switch (code) {
                // The descriptor query arrives without an interface token, so this case writes the
                // descriptor and returns without calling enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_test: {
                    // enforceInterface reads the token the Proxy wrote first and throws a
                    // SecurityException on a mismatch, before any argument is read or any method
                    // runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.test();
                    // Only the no-exception marker is written; the Proxy reads nothing after
                    // readException for this call.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_audioRoute: {
                    data.enforceInterface(DESCRIPTOR);
                    // src is read first because the Proxy writes src before sink; reading them the
                    // other way round would swap the route silently.
                    int src = data.readInt();
                    int sink = data.readInt();
                    int _result = this.audioRoute(src, sink);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // The implementation runs on a binder thread of the service process, so it may
                    // run at the same time as other incoming calls.
                    int _result = this.volumeEnable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.volumeDisable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeGetStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    VolumeStatus _result = this.volumeGetStatus(id);
                    reply.writeNoException();
                    // A presence flag of 1 is followed by the object and 0 stands for null; the
                    // Proxy reads the flag first and only then builds a VolumeStatus.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value written
                        // into a reply rather than an argument.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_volumeSetMasterVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int gain = data.readInt();
                    int _result = this.volumeSetMasterVolume(id, gain);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeGetMasterVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.volumeGetMasterVolume(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeSetChannelVolumes: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // createIntArray reads the length and then that many ints; a length of -1, as
                    // written for a null array, gives null here.
                    int[] gains = data.createIntArray();
                    int _result = this.volumeSetChannelVolumes(id, gains);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeMute: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.volumeMute(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeUnmute: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.volumeUnmute(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeChannelMute: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // The status array is rebuilt here from its length and elements, so the
                    // implementation gets its own array, not the caller's object.
                    int[] status = data.createIntArray();
                    int _result = this.volumeChannelMute(id, status);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeBassEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.volumeBassEnable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeBassDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.volumeBassDisable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeGetBassState: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // The int result is written after the no-exception marker, which is the order
                    // the Proxy reads them: readException first, then readInt.
                    int _result = this.volumeGetBassState(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeTrebleEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.volumeTrebleEnable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeTrebleDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.volumeTrebleDisable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeGetTrebleState: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.volumeGetTrebleState(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeSetBass: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // The params array is read before the call with no check of its length; any
                    // size checks are left to the implementation.
                    int[] params = data.createIntArray();
                    int _result = this.volumeSetBass(id, params);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_volumeSetTreble: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int[] params = data.createIntArray();
                    int _result = this.volumeSetTreble(id, params);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_toneEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.toneEnable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_toneDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.toneDisable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_toneGetStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    ToneStatus _result = this.toneGetStatus(id);
                    reply.writeNoException();
                    // Same presence-flag pattern as the other status getters, so a null ToneStatus
                    // costs one int in the reply.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_toneSetBandGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // createFloatArray mirrors writeFloatArray on the Proxy side: length first,
                    // then the floats, with -1 giving null.
                    float[] gains = data.createFloatArray();
                    int _result = this.toneSetBandGain(id, gains);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_toneSetBandFreq: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int[] freqs = data.createIntArray();
                    int _result = this.toneSetBandFreq(id, freqs);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_toneSetBandQ: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int[] qs = data.createIntArray();
                    int _result = this.toneSetBandQ(id, qs);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_eqEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // eqInstance is read second, matching the Proxy, which writes id before
                    // eqInstance.
                    int eqInstance = data.readInt();
                    int _result = this.eqEnable(id, eqInstance);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_eqDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int eqInstance = data.readInt();
                    int _result = this.eqDisable(id, eqInstance);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_eqIsEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean _result = this.eqIsEnable(id);
                    reply.writeNoException();
                    // The boolean is sent as an int, 1 for true and 0 for false, because the Proxy
                    // decodes it with a non-zero test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_eqGetStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    EQStatus _result = this.eqGetStatus(id);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_eqMultiGetStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    EQMultiStatus _result = this.eqMultiGetStatus(id);
                    reply.writeNoException();
                    // A 1 flag followed by the EQMultiStatus, or 0 for null; the flag must precede
                    // the object because the Proxy decides from it whether to read one.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_eqGetEQType: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.eqGetEQType(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_eqSetEQType: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int eqType = data.readInt();
                    int _result = this.eqSetEQType(id, eqType);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_eqSetBandGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // The gains array is read before instance because the Proxy writes it first;
                    // reading instance first would take the array's length field as the instance.
                    float[] gains = data.createFloatArray();
                    int instance = data.readInt();
                    int _result = this.eqSetBandGain(id, gains, instance);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_eqSetBandFreq: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int[] freqs = data.createIntArray();
                    // instance comes after the whole frequency array, the same order as in
                    // eqSetBandGain and eqSetBandQ.
                    int instance = data.readInt();
                    int _result = this.eqSetBandFreq(id, freqs, instance);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_eqSetBandQ: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int[] qs = data.createIntArray();
                    int instance = data.readInt();
                    int _result = this.eqSetBandQ(id, qs, instance);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_eqSetBandInvertBitMask: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // Three ints in the order id, invertBitMask, instance; a swap on either side
                    // alone would apply the mask to the wrong instance without any error.
                    int invertBitMask = data.readInt();
                    int instance = data.readInt();
                    int _result = this.eqSetBandInvertBitMask(id, invertBitMask, instance);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.bassMgmtEnable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.bassMgmtDisable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtGetStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    BassManagementStatus _result = this.bassMgmtGetStatus(id);
                    reply.writeNoException();
                    // Null becomes a 0 flag with no object behind it; otherwise a 1 flag and the
                    // BassManagementStatus follow.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_bassMgmtSetCOFilter: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int coFilter = data.readInt();
                    int _result = this.bassMgmtSetCOFilter(id, coFilter);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtSetCOFreq: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // readFloat matches the Proxy's writeFloat; reading this slot with readInt
                    // would give the float's raw bits rather than its value.
                    float coFreq = data.readFloat();
                    int _result = this.bassMgmtSetCOFreq(id, coFreq);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtSetMixInMask: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int mixInMask = data.readInt();
                    int _result = this.bassMgmtSetMixInMask(id, mixInMask);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtSetMixGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // Like the other bass-management gains, the mix gain is a single float after
                    // the id.
                    float mixGain = data.readFloat();
                    int _result = this.bassMgmtSetMixGain(id, mixGain);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtSetLFEGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    float lfeGain = data.readFloat();
                    int _result = this.bassMgmtSetLFEGain(id, lfeGain);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtWooferEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.bassMgmtWooferEnable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtWooferDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.bassMgmtWooferDisable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtSetSatelliteGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    float gain = data.readFloat();
                    int _result = this.bassMgmtSetSatelliteGain(id, gain);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtSetWooferGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    float gain = data.readFloat();
                    int _result = this.bassMgmtSetWooferGain(id, gain);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtSetSatelliteRedirect: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // The redirect mask is one int; the satellite and woofer redirect cases read
                    // the same two ints in the same order.
                    int mask = data.readInt();
                    int _result = this.bassMgmtSetSatelliteRedirect(id, mask);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtSetWooferRedirect: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int mask = data.readInt();
                    int _result = this.bassMgmtSetWooferRedirect(id, mask);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtPostLpfEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // Enable and disable of the post low-pass filter are separate calls, each with
                    // only the id, rather than one call with a flag.
                    int _result = this.bassMgmtPostLpfEnable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bassMgmtPostLpfDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.bassMgmtPostLpfDisable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_delayEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.delayEnable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_delayDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.delayDisable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_delayGetStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    DelayStatus _result = this.delayGetStatus(id);
                    reply.writeNoException();
                    // Null becomes a 0 flag with no object behind it; otherwise a 1 flag and the
                    // DelayStatus follow.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_delaySetLength: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // channel is an int read before the float length, matching the Proxy's write
                    // order of id, channel, len.
                    int channel = data.readInt();
                    float len = data.readFloat();
                    int _result = this.delaySetLength(id, channel, len);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_drcEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.drcEnable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_drcDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int _result = this.drcDisable(id);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_drcGetStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    DRCStatus _result = this.drcGetStatus(id);
                    reply.writeNoException();
                    // Null becomes a 0 flag with no object behind it; otherwise a 1 flag and the
                    // DRCStatus follow.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_drcSetThreshold: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // drcMod is read as an int and threshold as a float; the same int-then-float
                    // pair follows id in the ratio and time-constant cases.
                    int drcMod = data.readInt();
                    float threshold = data.readFloat();
                    int _result = this.drcSetThreshold(id, drcMod, threshold);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_drcSetGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    float gain = data.readFloat();
                    int _result = this.drcSetGain(id, gain);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_drcSetRatio: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int mappingType = data.readInt();
                    float ratio = data.readFloat();
                    int _result = this.drcSetRatio(id, mappingType, ratio);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_drcSetTimeConstant: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int parameter = data.readInt();
                    float time = data.readFloat();
                    int _result = this.drcSetTimeConstant(id, parameter, time);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_chimeSetMainAudioLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    // The input levels arrive as a float array; createFloatArray allocates a new
                    // array for the implementation to use.
                    float[] inputs = data.createFloatArray();
                    int _result = this.chimeSetMainAudioLevel(id, inputs);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_chimeSetInputLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    float[] inputs = data.createFloatArray();
                    int _result = this.chimeSetInputLevel(id, inputs);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_mixerGetStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    MixerStatus _result = this.mixerGetStatus(id);
                    reply.writeNoException();
                    // Null becomes a 0 flag with no object behind it; otherwise a 1 flag and the
                    // MixerStatus follow.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_mixerSetCrossfadeTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int time = data.readInt();
                    int _result = this.mixerSetCrossfadeTime(id, time);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_mixerSetAuxLevels: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int instance = data.readInt();
                    // The presence flag is read first; only when it is non-zero does
                    // MixerAuxLevel.CREATOR read the object, so a null sent by the Proxy reaches
                    // the implementation as null.
                    MixerAuxLevel auxLevel = (0 != data.readInt()) ? MixerAuxLevel.CREATOR.createFromParcel(data) : null;
                    int _result = this.mixerSetAuxLevels(id, instance, auxLevel);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_mixerSetMainLevelDuringPrompt: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int level = data.readInt();
                    int _result = this.mixerSetMainLevelDuringPrompt(id, level);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getAppeConfig: {
                    // No arguments follow the token, so nothing else is read from data before the
                    // call.
                    data.enforceInterface(DESCRIPTOR);
                    AppeConfig _result = this.getAppeConfig();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes this switch does not know go to Binder.onTransact, which handles the
            // platform's own codes and otherwise returns false, so a code above 70 from a newer
            // peer is refused instead of reaching a wrong method.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The client side: each method writes the token and arguments in the order the matching
         * onTransact case reads them, makes a blocking transact call, and reads the status and
         * result back.
         */
        private static class Proxy implements IInnerEQManager {
            /**
             * Set once in the constructor; every call goes through this binder, and if the service
             * process dies, transact throws a RemoteException.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the Proxy, so passing this interface on hands
                // over the service's binder itself.
                return mRemote;
            }

            /**
             * Returns the same descriptor the stub writes in answer to INTERFACE_TRANSACTION and
             * checks with enforceInterface.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void test() throws RemoteException {
                // Parcels come from a pool through obtain, which is why the finally block must
                // return both with recycle.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because enforceInterface on the stub side reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a synchronous call: the thread blocks until the service
                    // has run test and replied, so calling from the main thread waits on the
                    // service.
                    mRemote.transact(TRANSACTION_test, _data, _reply, 0);
                    // readException rethrows an exception the service wrote into the reply; when
                    // the marker says none, reading continues with the result.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws, so a
                    // failed call does not leak pooled parcels.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int audioRoute(int src, int sink) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared outside the try so the value read inside it can be returned after the
                // finally block has recycled the reply.
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(src);
                    _data.writeInt(sink);
                    mRemote.transact(TRANSACTION_audioRoute, _data, _reply, 0);
                    _reply.readException();
                    // The result is read before the finally recycles the reply; reading it after
                    // recycle would use a parcel already back in the pool.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeEnable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeDisable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public VolumeStatus volumeGetStatus(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                VolumeStatus _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeGetStatus, _data, _reply, 0);
                    _reply.readException();
                    // A flag of 0 means the service returned null, so null is returned without
                    // reading further; otherwise CREATOR builds the status from the rest of the
                    // reply.
                    _result = (0 != _reply.readInt()) ? VolumeStatus.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeSetMasterVolume(int id, int gain) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(gain);
                    mRemote.transact(TRANSACTION_volumeSetMasterVolume, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeGetMasterVolume(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeGetMasterVolume, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeSetChannelVolumes(int id, int[] gains) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // writeIntArray writes the length and then the ints; a null gains array is
                    // written as length -1 and arrives at the service as null.
                    _data.writeIntArray(gains);
                    mRemote.transact(TRANSACTION_volumeSetChannelVolumes, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeMute(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeMute, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeUnmute(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeUnmute, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeChannelMute(int id, int[] status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The status array is copied into the parcel here, so changes the caller makes
                    // to it after the call returns do not reach the service.
                    _data.writeIntArray(status);
                    mRemote.transact(TRANSACTION_volumeChannelMute, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeBassEnable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeBassEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeBassDisable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeBassDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeGetBassState(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeGetBassState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeTrebleEnable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeTrebleEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeTrebleDisable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeTrebleDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeGetTrebleState(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_volumeGetTrebleState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeSetBass(int id, int[] params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The params array is written with its length, whatever its size; no size
                    // check is made on this side.
                    _data.writeIntArray(params);
                    mRemote.transact(TRANSACTION_volumeSetBass, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int volumeSetTreble(int id, int[] params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeIntArray(params);
                    mRemote.transact(TRANSACTION_volumeSetTreble, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int toneEnable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_toneEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int toneDisable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_toneDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ToneStatus toneGetStatus(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ToneStatus _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_toneGetStatus, _data, _reply, 0);
                    _reply.readException();
                    // Same presence-flag read as the other status calls: 0 gives null, anything
                    // else builds a ToneStatus from the reply.
                    _result = (0 != _reply.readInt()) ? ToneStatus.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int toneSetBandGain(int id, float[] gains) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // writeFloatArray is the float counterpart of writeIntArray, with the same
                    // length prefix and the same -1 for a null array.
                    _data.writeFloatArray(gains);
                    mRemote.transact(TRANSACTION_toneSetBandGain, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int toneSetBandFreq(int id, int[] freqs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeIntArray(freqs);
                    mRemote.transact(TRANSACTION_toneSetBandFreq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int toneSetBandQ(int id, int[] qs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeIntArray(qs);
                    mRemote.transact(TRANSACTION_toneSetBandQ, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int eqEnable(int id, int eqInstance) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // eqInstance goes second so that it matches the stub's read order for
                    // eqEnable.
                    _data.writeInt(eqInstance);
                    mRemote.transact(TRANSACTION_eqEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int eqDisable(int id, int eqInstance) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(eqInstance);
                    mRemote.transact(TRANSACTION_eqDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean eqIsEnable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_eqIsEnable, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true, so 1 gives true and 0 gives false, matching
                    // the stub's 1/0 write.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public EQStatus eqGetStatus(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                EQStatus _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_eqGetStatus, _data, _reply, 0);
                    _reply.readException();
                    // A flag of 0 gives null without reading an EQStatus; callers of eqGetStatus
                    // have to handle a null result.
                    _result = (0 != _reply.readInt()) ? EQStatus.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public EQMultiStatus eqMultiGetStatus(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                EQMultiStatus _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_eqMultiGetStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt()) ? EQMultiStatus.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int eqGetEQType(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_eqGetEQType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int eqSetEQType(int id, int eqType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(eqType);
                    mRemote.transact(TRANSACTION_eqSetEQType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int eqSetBandGain(int id, float[] gains, int instance) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The gains array is written before instance; the stub reads it back in this
                    // same order.
                    _data.writeFloatArray(gains);
                    _data.writeInt(instance);
                    mRemote.transact(TRANSACTION_eqSetBandGain, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int eqSetBandFreq(int id, int[] freqs, int instance) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeIntArray(freqs);
                    _data.writeInt(instance);
                    mRemote.transact(TRANSACTION_eqSetBandFreq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int eqSetBandQ(int id, int[] qs, int instance) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeIntArray(qs);
                    _data.writeInt(instance);
                    mRemote.transact(TRANSACTION_eqSetBandQ, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int eqSetBandInvertBitMask(int id, int invertBitMask, int instance) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // invertBitMask goes before instance; with id first, the three ints must keep
                    // this order to line up with the stub's reads.
                    _data.writeInt(invertBitMask);
                    _data.writeInt(instance);
                    mRemote.transact(TRANSACTION_eqSetBandInvertBitMask, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtEnable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_bassMgmtEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtDisable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_bassMgmtDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BassManagementStatus bassMgmtGetStatus(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BassManagementStatus _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_bassMgmtGetStatus, _data, _reply, 0);
                    _reply.readException();
                    // A flag of 0 gives null; otherwise BassManagementStatus.CREATOR reads the
                    // object from the rest of the reply.
                    _result = (0 != _reply.readInt()) ? BassManagementStatus.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtSetCOFilter(int id, int coFilter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(coFilter);
                    mRemote.transact(TRANSACTION_bassMgmtSetCOFilter, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtSetCOFreq(int id, float coFreq) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The crossover frequency is written with writeFloat, the counterpart of the
                    // stub's readFloat in the same slot.
                    _data.writeFloat(coFreq);
                    mRemote.transact(TRANSACTION_bassMgmtSetCOFreq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtSetMixInMask(int id, int mixInMask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The mask is written as a single int after the id, so the service receives
                    // all 32 bits unchanged.
                    _data.writeInt(mixInMask);
                    mRemote.transact(TRANSACTION_bassMgmtSetMixInMask, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtSetMixGain(int id, float mixGain) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeFloat(mixGain);
                    mRemote.transact(TRANSACTION_bassMgmtSetMixGain, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtSetLFEGain(int id, float lfeGain) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeFloat(lfeGain);
                    mRemote.transact(TRANSACTION_bassMgmtSetLFEGain, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtWooferEnable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_bassMgmtWooferEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtWooferDisable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_bassMgmtWooferDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtSetSatelliteGain(int id, float gain) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeFloat(gain);
                    mRemote.transact(TRANSACTION_bassMgmtSetSatelliteGain, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtSetWooferGain(int id, float gain) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeFloat(gain);
                    mRemote.transact(TRANSACTION_bassMgmtSetWooferGain, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtSetSatelliteRedirect(int id, int mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The satellite redirect mask is written as one int after the id, the same
                    // layout the woofer redirect call uses.
                    _data.writeInt(mask);
                    mRemote.transact(TRANSACTION_bassMgmtSetSatelliteRedirect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtSetWooferRedirect(int id, int mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(mask);
                    mRemote.transact(TRANSACTION_bassMgmtSetWooferRedirect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtPostLpfEnable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_bassMgmtPostLpfEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bassMgmtPostLpfDisable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_bassMgmtPostLpfDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int delayEnable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_delayEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int delayDisable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_delayDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public DelayStatus delayGetStatus(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DelayStatus _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_delayGetStatus, _data, _reply, 0);
                    _reply.readException();
                    // A flag of 0 gives null; otherwise DelayStatus.CREATOR reads the object from
                    // the rest of the reply.
                    _result = (0 != _reply.readInt()) ? DelayStatus.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int delaySetLength(int id, int channel, float len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // channel is written as an int before the float length, matching the stub's
                    // two reads.
                    _data.writeInt(channel);
                    _data.writeFloat(len);
                    mRemote.transact(TRANSACTION_delaySetLength, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int drcEnable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_drcEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int drcDisable(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_drcDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public DRCStatus drcGetStatus(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DRCStatus _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_drcGetStatus, _data, _reply, 0);
                    _reply.readException();
                    // A flag of 0 gives null; otherwise DRCStatus.CREATOR reads the object from
                    // the rest of the reply.
                    _result = (0 != _reply.readInt()) ? DRCStatus.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int drcSetThreshold(int id, int drcMod, float threshold) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // drcMod goes before threshold so that the stub reads the int selector first
                    // and then the float.
                    _data.writeInt(drcMod);
                    _data.writeFloat(threshold);
                    mRemote.transact(TRANSACTION_drcSetThreshold, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int drcSetGain(int id, float gain) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeFloat(gain);
                    mRemote.transact(TRANSACTION_drcSetGain, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int drcSetRatio(int id, int mappingType, float ratio) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(mappingType);
                    // ratio is written as a float after the int mappingType, the order the stub's
                    // readInt then readFloat expects.
                    _data.writeFloat(ratio);
                    mRemote.transact(TRANSACTION_drcSetRatio, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int drcSetTimeConstant(int id, int parameter, float time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(parameter);
                    // time is written as a float after parameter, matching the drcSetTimeConstant
                    // case in onTransact.
                    _data.writeFloat(time);
                    mRemote.transact(TRANSACTION_drcSetTimeConstant, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int chimeSetMainAudioLevel(int id, float[] inputs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The chime levels go out as a float array with its length; a null array
                    // arrives at the service as null.
                    _data.writeFloatArray(inputs);
                    mRemote.transact(TRANSACTION_chimeSetMainAudioLevel, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int chimeSetInputLevel(int id, float[] inputs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeFloatArray(inputs);
                    mRemote.transact(TRANSACTION_chimeSetInputLevel, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public MixerStatus mixerGetStatus(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                MixerStatus _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_mixerGetStatus, _data, _reply, 0);
                    _reply.readException();
                    // A flag of 0 gives null; otherwise MixerStatus.CREATOR reads the object from
                    // the rest of the reply.
                    _result = (0 != _reply.readInt()) ? MixerStatus.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int mixerSetCrossfadeTime(int id, int time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The crossfade time is sent as an int after the id; no unit conversion is
                    // done on this side.
                    _data.writeInt(time);
                    mRemote.transact(TRANSACTION_mixerSetCrossfadeTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int mixerSetAuxLevels(int id, int instance, MixerAuxLevel auxLevel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(instance);
                    // A null auxLevel is sent as a lone 0 flag; otherwise the flag 1 comes first
                    // so the stub knows a MixerAuxLevel follows.
                    if (auxLevel != null) {
                        _data.writeInt(1);
                        // Flags 0 marks the object as an argument, unlike the status objects the
                        // stub writes as return values.
                        auxLevel.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_mixerSetAuxLevels, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int mixerSetMainLevelDuringPrompt(int id, int level) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(level);
                    mRemote.transact(TRANSACTION_mixerSetMainLevelDuringPrompt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public AppeConfig getAppeConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                AppeConfig _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, as this call takes no arguments.
                    mRemote.transact(TRANSACTION_getAppeConfig, _data, _reply, 0);
                    _reply.readException();
                    // A flag of 0 gives null; otherwise AppeConfig.CREATOR reads the configuration
                    // from the rest of the reply.
                    _result = (0 != _reply.readInt()) ? AppeConfig.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
