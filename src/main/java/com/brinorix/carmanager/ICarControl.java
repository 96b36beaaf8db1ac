/*
 * Carries calls for a car control service across process boundaries over Android Binder. A client
 * gets an ICarControl from Stub.asInterface. That call returns the local implementation when the
 * service lives in the same process, and otherwise wraps the IBinder in a Proxy. Each Proxy method
 * writes the interface token and its arguments into a Parcel in a fixed order, sends them under a
 * numeric transaction code, then reads an exception marker and an int result. Stub.onTransact
 * reverses this: it switches on the same code, checks the token, reads the arguments in the same
 * order, calls the method a concrete subclass implements, and writes the marker and result back.
 * Booleans travel as ints, 1 for true and 0 for false.
 */
package com.brinorix.carmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method may throw RemoteException, because a call through Proxy can cross a process
 * boundary; callers must handle it even for a plain flag. Most setters return a boolean that the
 * implementation produces, and it reaches the client as 1 or 0 on the wire.
 * setAtmosphereLampActual is the one setter that returns an int instead.
 */
public abstract interface ICarControl extends IInterface
{
  /**
   * The type argument is the only int sent under code 16. Its valid values are decided by the
   * implementation; nothing in this interface or its marshalling checks the range.
   */
  public abstract boolean getAtmosphereLampEnabled(int type) throws RemoteException;

  public abstract int getAtmosphereLampType() throws RemoteException;

  public abstract boolean getBackDoorEnabled() throws RemoteException;

  public abstract int getBackDoorOpenedHeight() throws RemoteException;

  public abstract boolean getCarWindowParkingState() throws RemoteException;

  /**
   * position is written as the sole argument of code 34, and the int state the implementation
   * returns reaches the caller unchanged.
   */
  public abstract int getCarWindowState(int position) throws RemoteException;

  public abstract boolean getChargeEnable() throws RemoteException;

  /**
   * getChargeInfo and getChargeParam have the same shape, one int in and one int out, but they use
   * different codes (57 and 56), so they are never interchangeable on the wire.
   */
  public abstract int getChargeInfo(int type) throws RemoteException;

  public abstract int getChargeParam(int type) throws RemoteException;

  public abstract boolean getChargePortEnabled(int type) throws RemoteException;

  public abstract boolean getDaytimeRunningLightEnabled() throws RemoteException;

  public abstract int getFCMandTSROperatingStatus() throws RemoteException;

  public abstract int getFCMandTSRSignType() throws RemoteException;

  public abstract int getFCMandTSRSpeedLimit(int type) throws RemoteException;

  public abstract boolean getFrontLightEnabled() throws RemoteException;

  public abstract boolean getLogoLampEnable() throws RemoteException;

  public abstract int getLowBeamDelay() throws RemoteException;

  public abstract boolean getMaintainModeEnable() throws RemoteException;

  public abstract boolean getMaintainModeOperationEnable() throws RemoteException;

  public abstract boolean getOilFillerEnabled() throws RemoteException;

  public abstract int getOutBackMirror(int type) throws RemoteException;

  public abstract int getOutSpeakersValue(int type) throws RemoteException;

  public abstract boolean getPowerHandle() throws RemoteException;

  public abstract int getSeekLampType() throws RemoteException;

  public abstract int getSunRoofAction() throws RemoteException;

  public abstract boolean getSunRoofAutoCloseEnable() throws RemoteException;

  public abstract int getSunRoofState() throws RemoteException;

  public abstract boolean getSunShadeState() throws RemoteException;

  public abstract boolean getTopLightEnabled() throws RemoteException;

  public abstract boolean getTractionMode() throws RemoteException;

  public abstract boolean getTurnAssLampEnable() throws RemoteException;

  public abstract int getYRSLongitAcce() throws RemoteException;

  /**
   * The listener travels as a binder object so the service can later call back into the caller's
   * process. event is written after the listener, and the Stub reads them in that same order.
   */
  public abstract boolean removeListener(ICarControlListener listener, int event) throws RemoteException;

  /**
   * Registration goes out under code 1 and removal under code 2. Both send the listener's binder
   * followed by the int event, and both return a flag.
   */
  public abstract boolean requestListener(ICarControlListener listener, int event) throws RemoteException;

  public abstract boolean resetDoorWindowSetting() throws RemoteException;

  public abstract boolean resetFactoryData() throws RemoteException;

  public abstract boolean resetLightSoundSetting() throws RemoteException;

  public abstract boolean resetTPMS() throws RemoteException;

  /**
   * Unlike every other setter, this returns the implementation's int result unaltered. Its five
   * ints are written in declaration order, fadeTime first and delayTime last.
   */
  public abstract int setAtmosphereLampActual(int fadeTime, int lampIndex, int colorIndex, int brightness, int delayTime) throws RemoteException;

  /**
   * Eight ints in declaration order make up the body of code 19. Swapping two of these same-typed
   * parameters here or in Proxy would still compile, but it would deliver values to the wrong
   * slots on the service side.
   */
  public abstract boolean setAtmosphereLampConfig(int configId, int cmdType, int priority, int count, int fadeTime, int totalTime, int initState, int lampNum) throws RemoteException;

  public abstract boolean setAtmosphereLampEnabled(int type, boolean enable) throws RemoteException;

  /**
   * Seven ints, lampIndex through finishState, make up code 20. The same ordering hazard applies
   * as for setAtmosphereLampConfig, since every parameter is an int.
   */
  public abstract boolean setAtmosphereLampParam(int lampIndex, int startTime, int durationTime, int colorIndex, int brightness, int delayTime, int finishState) throws RemoteException;

  public abstract boolean setAtmosphereLampType(int colorType) throws RemoteException;

  public abstract boolean setBackDoorEnabled(boolean enable) throws RemoteException;

  public abstract boolean setBackDoorOpenedHeight(int value) throws RemoteException;

  public abstract boolean setCarWindow(int position, int action) throws RemoteException;

  public abstract boolean setCarWindowParkingState(boolean open) throws RemoteException;

  public abstract boolean setChargeEnable(boolean enable) throws RemoteException;

  public abstract boolean setChargeParam(int type, int param) throws RemoteException;

  public abstract boolean setChargePortEnabled(int type, boolean enable) throws RemoteException;

  public abstract boolean setDaytimeRunningLightEnabled(boolean enable) throws RemoteException;

  public abstract boolean setFrontLightEnabled(boolean enable) throws RemoteException;

  public abstract boolean setLogoLampEnable(boolean enable) throws RemoteException;

  /**
   * logoLamp may be null. Proxy then sends a 0 presence flag in place of the object, and Stub
   * passes null on to the implementation.
   */
  public abstract boolean setLogoLampParams(LogoLamp logoLamp) throws RemoteException;

  public abstract boolean setLowBeamDelay(int delay) throws RemoteException;

  public abstract boolean setMFDPState(int type, int value) throws RemoteException;

  public abstract boolean setMaintainModeEnable(boolean enable) throws RemoteException;

  public abstract boolean setNaviCountryCode(int code) throws RemoteException;

  public abstract boolean setNaviCurrentRoadType(int roadType) throws RemoteException;

  /**
   * Both coordinates and their type markers are plain ints, sent as longitudeType, longitude,
   * latitudeType, latitude. How they are scaled is left to the implementation.
   */
  public abstract boolean setNaviLocationData(int longitudeType, int longitude, int latitudeType, int latitude) throws RemoteException;

  /**
   * Three ints in the order speed, status, unit form code 66. Reordering the parameters would
   * silently change their meaning on the service side.
   */
  public abstract boolean setNaviSpeedLimit(int speed, int status, int unit) throws RemoteException;

  public abstract boolean setNaviTrigger(int status) throws RemoteException;

  public abstract boolean setOilFillerEnabled(boolean enable) throws RemoteException;

  public abstract boolean setOutBackMirror(int type, int value) throws RemoteException;

  public abstract boolean setOutSpeakersValue(int type, int value) throws RemoteException;

  public abstract boolean setPowerHandle(boolean enable) throws RemoteException;

  public abstract boolean setSeekLampType(int type) throws RemoteException;

  public abstract boolean setSunRoof(int action) throws RemoteException;

  public abstract boolean setSunRoofAutoCloseEnable(boolean enable) throws RemoteException;

  public abstract boolean setSunShade(boolean enable) throws RemoteException;

  public abstract boolean setTopLightEnabled(boolean enable) throws RemoteException;

  public abstract boolean setTractionMode(boolean enable) throws RemoteException;

  public abstract boolean setTurnAssLampEnable(boolean enable) throws RemoteException;

  /**
   * Server-side base class. A service subclasses Stub, implements the ICarControl methods and
   * hands the object out as its IBinder. Incoming calls arrive in onTransact and are routed to
   * those methods by transaction code.
   */
  public static abstract class Stub extends Binder
    implements ICarControl
  {
    /**
     * This is the interface token both sides exchange. The methods below repeat the same literal
     * instead of referring to this field. Renaming the interface therefore means changing every
     * copy; otherwise enforceInterface rejects the calls.
     */
    private static final String DESCRIPTOR = "com.brinorix.carmanager.ICarControl";
    /**
     * Transaction codes run from 1 through 73, one per method, and a setter is usually numbered
     * one below its getter. onTransact and Proxy both use these fields, so editing a value here
     * moves both sides together, but the service at the other end must still agree on every
     * number.
     */
    static final int TRANSACTION_getAtmosphereLampEnabled = 16;
    static final int TRANSACTION_getAtmosphereLampType = 18;
    static final int TRANSACTION_getBackDoorEnabled = 26;
    static final int TRANSACTION_getBackDoorOpenedHeight = 28;
    static final int TRANSACTION_getCarWindowParkingState = 32;
    static final int TRANSACTION_getCarWindowState = 34;
    static final int TRANSACTION_getChargeEnable = 54;
    static final int TRANSACTION_getChargeInfo = 57;
    static final int TRANSACTION_getChargeParam = 56;
    static final int TRANSACTION_getChargePortEnabled = 50;
    static final int TRANSACTION_getDaytimeRunningLightEnabled = 10;
    static final int TRANSACTION_getFCMandTSROperatingStatus = 70;
    static final int TRANSACTION_getFCMandTSRSignType = 69;
    static final int TRANSACTION_getFCMandTSRSpeedLimit = 68;
    static final int TRANSACTION_getFrontLightEnabled = 14;
    static final int TRANSACTION_getLogoLampEnable = 62;
    static final int TRANSACTION_getLowBeamDelay = 8;
    static final int TRANSACTION_getMaintainModeEnable = 43;
    static final int TRANSACTION_getMaintainModeOperationEnable = 41;
    static final int TRANSACTION_getOilFillerEnabled = 52;
    static final int TRANSACTION_getOutBackMirror = 30;
    static final int TRANSACTION_getOutSpeakersValue = 23;
    static final int TRANSACTION_getPowerHandle = 73;
    static final int TRANSACTION_getSeekLampType = 4;
    static final int TRANSACTION_getSunRoofAction = 36;
    static final int TRANSACTION_getSunRoofAutoCloseEnable = 39;
    static final int TRANSACTION_getSunRoofState = 37;
    static final int TRANSACTION_getSunShadeState = 48;
    static final int TRANSACTION_getTopLightEnabled = 12;
    static final int TRANSACTION_getTractionMode = 46;
    static final int TRANSACTION_getTurnAssLampEnable = 6;
    static final int TRANSACTION_getYRSLongitAcce = 71;
    static final int TRANSACTION_removeListener = 2;
    /**
     * Code 1 equals IBinder.FIRST_CALL_TRANSACTION. That places all 73 codes inside the range
     * reserved for application-defined calls.
     */
    static final int TRANSACTION_requestListener = 1;
    static final int TRANSACTION_resetDoorWindowSetting = 40;
    static final int TRANSACTION_resetFactoryData = 58;
    static final int TRANSACTION_resetLightSoundSetting = 24;
    static final int TRANSACTION_resetTPMS = 44;
    /**
     * Code 21 is the only setter whose reply carries an arbitrary int instead of a 0/1 flag.
     */
    static final int TRANSACTION_setAtmosphereLampActual = 21;
    static final int TRANSACTION_setAtmosphereLampConfig = 19;
    static final int TRANSACTION_setAtmosphereLampEnabled = 15;
    static final int TRANSACTION_setAtmosphereLampParam = 20;
    static final int TRANSACTION_setAtmosphereLampType = 17;
    static final int TRANSACTION_setBackDoorEnabled = 25;
    static final int TRANSACTION_setBackDoorOpenedHeight = 27;
    static final int TRANSACTION_setCarWindow = 33;
    static final int TRANSACTION_setCarWindowParkingState = 31;
    static final int TRANSACTION_setChargeEnable = 53;
    static final int TRANSACTION_setChargeParam = 55;
    static final int TRANSACTION_setChargePortEnabled = 49;
    static final int TRANSACTION_setDaytimeRunningLightEnabled = 9;
    static final int TRANSACTION_setFrontLightEnabled = 13;
    static final int TRANSACTION_setLogoLampEnable = 61;
    static final int TRANSACTION_setLogoLampParams = 60;
    static final int TRANSACTION_setLowBeamDelay = 7;
    static final int TRANSACTION_setMFDPState = 59;
    static final int TRANSACTION_setMaintainModeEnable = 42;
    static final int TRANSACTION_setNaviCountryCode = 64;
    static final int TRANSACTION_setNaviCurrentRoadType = 65;
    static final int TRANSACTION_setNaviLocationData = 63;
    static final int TRANSACTION_setNaviSpeedLimit = 66;
    static final int TRANSACTION_setNaviTrigger = 67;
    static final int TRANSACTION_setOilFillerEnabled = 51;
    static final int TRANSACTION_setOutBackMirror = 29;
    static final int TRANSACTION_setOutSpeakersValue = 22;
    static final int TRANSACTION_setPowerHandle = 72;
    static final int TRANSACTION_setSeekLampType = 3;
    static final int TRANSACTION_setSunRoof = 35;
    static final int TRANSACTION_setSunRoofAutoCloseEnable = 38;
    static final int TRANSACTION_setSunShade = 47;
    static final int TRANSACTION_setTopLightEnabled = 11;
    static final int TRANSACTION_setTractionMode = 45;
    static final int TRANSACTION_setTurnAssLampEnable = 5;

    /**
     * attachInterface registers this object under the descriptor. That registration is what lets
     * queryLocalInterface in asInterface find it and skip marshalling when caller and service
     * share a process.
     */
    public Stub()
    {
      attachInterface(this, "com.brinorix.carmanager.ICarControl");
    }

    /**
     * This is the entry point for clients that hold an IBinder, typically one received from a
     * service connection. The result is either this process's own Stub or a Proxy that marshals
     * each call.
     */
    public static ICarControl asInterface(IBinder binder)
    {
      // A null binder yields null rather than a Proxy around nothing. Callers must check the
      // result before use.
      if (binder == null)
        return null;
      // queryLocalInterface returns an object only when a Stub with the same descriptor was
      // constructed in this process. In that case the methods run directly, with no parcels and no
      // RemoteException from transport.
      IInterface localInterface = binder.queryLocalInterface("com.brinorix.carmanager.ICarControl");
      // The instanceof test guards against a different local interface being registered under the
      // same descriptor string.
      if ((localInterface != null) && ((localInterface instanceof ICarControl)))
        return (ICarControl)localInterface;
      // A remote binder gets a new Proxy on every call. Proxy holds nothing but the binder, so
      // several proxies for one service behave the same way.
      return new Proxy(binder);
    }

    /**
     * Stub is its own binder, so the local implementation and the transport object are the same
     * instance.
     */
    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Called for each incoming transaction. code selects the method, data holds the token and
     * arguments Proxy wrote, and reply receives an exception marker followed by the result.
     * Parcels have no field names, only a read cursor, so every case must read exactly the types
     * and order that Proxy writes. Returning true tells Binder the code was handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // These locals are shared by all cases. result holds boolean outcomes, and value holds int
      // outcomes or, in cases 15 and 49, a first argument read ahead of the call.
      boolean result;
      int value;
      switch (code)
      {
      // This is Binder's interface query transaction, IBinder.INTERFACE_TRANSACTION. It skips the
      // token check and answers with the descriptor string alone, so a generic caller can learn
      // which interface this binder implements.
      case INTERFACE_TRANSACTION:
        reply.writeString("com.brinorix.carmanager.ICarControl");
        return true;
      // Code 1: the listener arrives as a raw binder and is turned back into an
      // ICarControlListener, then the int event follows.
      case TRANSACTION_requestListener:
        // Reads the token Proxy wrote and rejects the call if it names a different interface. It
        // must come before any argument read, because it consumes the first item in the parcel.
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        // Both reads happen inside one argument list. Java evaluates arguments left to right, so
        // the binder is read before event, matching Proxy's write order.
        result = requestListener(ICarControlListener.Stub.asInterface(data.readStrongBinder()), data.readInt());
        // The no-exception marker must precede the result, because Proxy calls readException
        // before readInt. In the reverse order the client would read the result as if it were the
        // marker.
        reply.writeNoException();
        // true is written as 1 and false as 0. Proxy maps any nonzero int back to true.
        reply.writeInt(result ? 1 : 0);
        return true;
      // Code 2 mirrors code 1, with the same binder-then-event layout, but routes to removal.
      case TRANSACTION_removeListener:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = removeListener(ICarControlListener.Stub.asInterface(data.readStrongBinder()), data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Setter with one int argument. For example, a client calling setSeekLampType(2) sends 2
      // under code 3; this case reads 2, and a true result goes back as 1.
      case TRANSACTION_setSeekLampType:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setSeekLampType(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Getter pattern: no arguments follow the token, and the implementation's int is written
      // unchanged, so a value of -1 reaches the client as -1.
      case TRANSACTION_getSeekLampType:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getSeekLampType();
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      // Boolean arguments arrive as ints. The != 0 test turns 1 into true and 0 into false, and it
      // would also treat any other nonzero value as true.
      case TRANSACTION_setTurnAssLampEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setTurnAssLampEnable(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getTurnAssLampEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getTurnAssLampEnable();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setLowBeamDelay:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setLowBeamDelay(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Low beam delay comes back as a raw int; any unit or range is defined only by the
      // implementation.
      case TRANSACTION_getLowBeamDelay:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getLowBeamDelay();
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      case TRANSACTION_setDaytimeRunningLightEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setDaytimeRunningLightEnabled(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getDaytimeRunningLightEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getDaytimeRunningLightEnabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setTopLightEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setTopLightEnabled(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getTopLightEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getTopLightEnabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setFrontLightEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setFrontLightEnabled(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getFrontLightEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getFrontLightEnabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Two arguments, the second a boolean. The int type is read into value first, which pins the
      // read order before the flag is decoded inside the call.
      case TRANSACTION_setAtmosphereLampEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = data.readInt();
        result = setAtmosphereLampEnabled(value, data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // The int type is the only argument, and the boolean answer goes back as 1 or 0.
      case TRANSACTION_getAtmosphereLampEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getAtmosphereLampEnabled(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setAtmosphereLampType:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setAtmosphereLampType(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getAtmosphereLampType:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getAtmosphereLampType();
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      // Eight readInt calls in one argument list are consumed left to right, mapping to configId
      // through lampNum exactly as Proxy writes them.
      case TRANSACTION_setAtmosphereLampConfig:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setAtmosphereLampConfig(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Seven ints are read in order and map to lampIndex, startTime, durationTime, colorIndex,
      // brightness, delayTime and finishState.
      case TRANSACTION_setAtmosphereLampParam:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setAtmosphereLampParam(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // This is the only setter answered with an int. value, not result, carries the
      // implementation's return straight to the client, so a return of 5 arrives as 5, not as
      // true.
      case TRANSACTION_setAtmosphereLampActual:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = setAtmosphereLampActual(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      // Two ints, type and then the speaker value. Case 23 takes the same type as its only
      // argument and returns an int.
      case TRANSACTION_setOutSpeakersValue:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setOutSpeakersValue(data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getOutSpeakersValue:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getOutSpeakersValue(data.readInt());
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      // Reset calls carry nothing after the token and answer with a 1/0 flag. Cases 40, 44 and 58
      // follow the same layout.
      case TRANSACTION_resetLightSoundSetting:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = resetLightSoundSetting();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setBackDoorEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setBackDoorEnabled(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getBackDoorEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getBackDoorEnabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // One int argument for the back door height; the outcome is a flag, while case 28 returns
      // the height as an int.
      case TRANSACTION_setBackDoorOpenedHeight:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setBackDoorOpenedHeight(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getBackDoorOpenedHeight:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getBackDoorOpenedHeight();
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      // The mirror setter takes type then value. Its getter in case 30 sends only the type and
      // receives an int.
      case TRANSACTION_setOutBackMirror:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setOutBackMirror(data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getOutBackMirror:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getOutBackMirror(data.readInt());
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      // The parking-state flag is read as an int and decoded with != 0 before the call.
      case TRANSACTION_setCarWindowParkingState:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setCarWindowParkingState(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getCarWindowParkingState:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getCarWindowParkingState();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // position is read before action, matching setCarWindow(position, action). Case 34 then
      // reports a state for a single position.
      case TRANSACTION_setCarWindow:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setCarWindow(data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getCarWindowState:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getCarWindowState(data.readInt());
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      case TRANSACTION_setSunRoof:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setSunRoof(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Cases 36 and 37 are separate argument-free queries, each returning its own int.
      case TRANSACTION_getSunRoofAction:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getSunRoofAction();
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      case TRANSACTION_getSunRoofState:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getSunRoofState();
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      // Auto-close enable is a boolean in and a boolean out, both encoded as 1/0.
      case TRANSACTION_setSunRoofAutoCloseEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setSunRoofAutoCloseEnable(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getSunRoofAutoCloseEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getSunRoofAutoCloseEnable();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_resetDoorWindowSetting:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = resetDoorWindowSetting();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Code 41 is a query distinct from code 43. Both return flags, and code 42 is the only one
      // of the three that takes an argument.
      case TRANSACTION_getMaintainModeOperationEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getMaintainModeOperationEnable();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setMaintainModeEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setMaintainModeEnable(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getMaintainModeEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getMaintainModeEnable();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_resetTPMS:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = resetTPMS();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setTractionMode:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setTractionMode(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getTractionMode:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getTractionMode();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setSunShade:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setSunShade(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getSunShadeState:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getSunShadeState();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Same layout as code 15: the port type is read first into value, then the flag, before the
      // call.
      case TRANSACTION_setChargePortEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = data.readInt();
        result = setChargePortEnabled(value, data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getChargePortEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getChargePortEnabled(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setOilFillerEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setOilFillerEnabled(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getOilFillerEnabled:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getOilFillerEnabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setChargeEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setChargeEnable(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getChargeEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getChargeEnable();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Codes 55, 56 and 57 all take an int type first. 55 also carries a parameter and returns a
      // flag, while 56 and 57 return ints.
      case TRANSACTION_setChargeParam:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setChargeParam(data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getChargeParam:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getChargeParam(data.readInt());
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      case TRANSACTION_getChargeInfo:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getChargeInfo(data.readInt());
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      case TRANSACTION_resetFactoryData:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = resetFactoryData();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Two ints, type then value, answered with a flag.
      case TRANSACTION_setMFDPState:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setMFDPState(data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Code 60 reads a presence flag first. Nonzero means the LogoLamp fields follow and are
      // rebuilt through its CREATOR; zero means nothing follows, and the implementation receives
      // null.
      case TRANSACTION_setLogoLampParams:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        LogoLamp logoLamp;
        // The flag must be read before createFromParcel; otherwise the CREATOR would begin reading
        // at the flag instead of the lamp's first field.
        if (data.readInt() != 0)
          logoLamp = LogoLamp.CREATOR.createFromParcel(data);
        else
          logoLamp = null;
        result = setLogoLampParams(logoLamp);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setLogoLampEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setLogoLampEnable(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getLogoLampEnable:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getLogoLampEnable();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Four ints in the order longitudeType, longitude, latitudeType, latitude, matching the
      // Proxy write order.
      case TRANSACTION_setNaviLocationData:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setNaviLocationData(data.readInt(), data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setNaviCountryCode:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setNaviCountryCode(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_setNaviCurrentRoadType:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setNaviCurrentRoadType(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Three ints in the order speed, status, unit.
      case TRANSACTION_setNaviSpeedLimit:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setNaviSpeedLimit(data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // The trigger status is a plain int, not a boolean, so values other than 0 and 1 pass
      // through unchanged.
      case TRANSACTION_setNaviTrigger:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setNaviTrigger(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Takes an int type and returns an int. Cases 69 and 70 return ints with no argument.
      case TRANSACTION_getFCMandTSRSpeedLimit:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getFCMandTSRSpeedLimit(data.readInt());
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      case TRANSACTION_getFCMandTSRSignType:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getFCMandTSRSignType();
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      case TRANSACTION_getFCMandTSROperatingStatus:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getFCMandTSROperatingStatus();
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      // Argument-free int query; the value is written as the implementation returns it, including
      // negatives.
      case TRANSACTION_getYRSLongitAcce:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        value = getYRSLongitAcce();
        reply.writeNoException();
        reply.writeInt(value);
        return true;
      // Codes 72 and 73 are the last pair and follow the boolean setter and getter layout.
      case TRANSACTION_setPowerHandle:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = setPowerHandle(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getPowerHandle:
        data.enforceInterface("com.brinorix.carmanager.ICarControl");
        result = getPowerHandle();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      // Any code not listed, including values above 73, goes to Binder's own handling. That
      // handling answers the standard system transactions and returns false for unknown codes.
      default:
        return super.onTransact(code, data, reply, flags);
      }
    }

    private static class Proxy
      implements ICarControl
    {
      /**
       * The remote binder is the only state. There are no locks or caches, and each call obtains
       * its own parcels, so calls from several threads do not share buffers here.
       */
      private IBinder mRemote;

      /**
       * Reached only through asInterface, after the local lookup failed; the binder is stored as
       * given.
       */
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      /**
       * Returns the wrapped remote binder, so passing this proxy on to another process hands over
       * the original service reference.
       */
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      /**
       * Int getter pattern used by every int-returning method below: token, optional arguments,
       * blocking transact, exception check, then one readInt.
       */
      public int getAtmosphereLampType()
        throws RemoteException
      {
        // Both parcels come from Parcel's pool and go back to it in the finally block, even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token goes first because Stub's enforceInterface reads it before anything else.
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          // Flags 0 make this a two-way call: the thread waits for the service's reply.
          // FLAG_ONEWAY would return at once with nothing to read.
          this.mRemote.transact(Stub.TRANSACTION_getAtmosphereLampType, data, reply, 0);
          // Rethrows an exception the service wrote into the reply. Only once this passes is the
          // int result read.
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          // Runs on success and on failure. Touching either parcel after recycle would read pool
          // memory that may already be reused.
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 28 with no arguments; the height comes back as the raw int the service wrote.
       */
      public int getBackDoorOpenedHeight()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getBackDoorOpenedHeight, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes position as the only argument of code 34 and returns the window state unchanged.
       */
      public int getCarWindowState(int position)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(position);
          this.mRemote.transact(Stub.TRANSACTION_getCarWindowState, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Sends the type under code 57 and returns the int the service wrote for it.
       */
      public int getChargeInfo(int type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          this.mRemote.transact(Stub.TRANSACTION_getChargeInfo, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Sends the type under code 56. This is a different code from getChargeInfo, though the
       * shape is identical.
       */
      public int getChargeParam(int type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          this.mRemote.transact(Stub.TRANSACTION_getChargeParam, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Reports the same descriptor string used as the token, answered locally without a
       * transaction.
       */
      public String getInterfaceDescriptor()
      {
        return "com.brinorix.carmanager.ICarControl";
      }

      /**
       * Mirror query under code 30: the type goes out, and an int comes back.
       */
      public int getOutBackMirror(int type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          this.mRemote.transact(Stub.TRANSACTION_getOutBackMirror, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Speaker query under code 23: one int out, one int back, with no conversion.
       */
      public int getOutSpeakersValue(int type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          this.mRemote.transact(Stub.TRANSACTION_getOutSpeakersValue, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 4, no arguments. The lamp type is returned as written, with no mapping to names.
       */
      public int getSeekLampType()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getSeekLampType, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 36, no arguments. The action value is read as a plain int.
       */
      public int getSunRoofAction()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getSunRoofAction, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 37. It is queried separately from the action in code 36, so two calls are needed to
       * get both.
       */
      public int getSunRoofState()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getSunRoofState, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 71, no arguments. The int is passed through as is, and any scaling is left to the
       * caller.
       */
      public int getYRSLongitAcce()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getYRSLongitAcce, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Boolean getter pattern. result starts false and becomes true for any nonzero reply, so a
       * reply of 1, or even 2, yields true, and only 0 yields false.
       */
      public boolean getAtmosphereLampEnabled(int type)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          this.mRemote.transact(Stub.TRANSACTION_getAtmosphereLampEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 26, no arguments, with the flag decoded from the reply int.
       */
      public boolean getBackDoorEnabled()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getBackDoorEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 32: the parking window state comes back as a flag, while code 34 returns per-position
       * int states.
       */
      public boolean getCarWindowParkingState()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getCarWindowParkingState, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 54; the flag is the counterpart of setChargeEnable under code 53.
       */
      public boolean getChargeEnable()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getChargeEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes the port type under code 50 and decodes a flag from the reply.
       */
      public boolean getChargePortEnabled(int type)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          this.mRemote.transact(Stub.TRANSACTION_getChargePortEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 10, no arguments; a nonzero reply means true.
       */
      public boolean getDaytimeRunningLightEnabled()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getDaytimeRunningLightEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 14, no arguments, with the same flag decoding.
       */
      public boolean getFrontLightEnabled()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getFrontLightEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 62; it pairs with setLogoLampEnable under code 61.
       */
      public boolean getLogoLampEnable()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getLogoLampEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * This int getter sits among the boolean ones but returns the delay unchanged rather than
       * decoding a flag.
       */
      public int getLowBeamDelay()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getLowBeamDelay, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 43 reads the flag that code 42 sets.
       */
      public boolean getMaintainModeEnable()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getMaintainModeEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 41 is a separate query from code 43, although both return flags.
       */
      public boolean getMaintainModeOperationEnable()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getMaintainModeOperationEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 52, no arguments; the reply int is mapped to a flag.
       */
      public boolean getOilFillerEnabled()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getOilFillerEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 73, the highest code in the interface, with the same flag decoding.
       */
      public boolean getPowerHandle()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getPowerHandle, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 39, paired with the setter under code 38.
       */
      public boolean getSunRoofAutoCloseEnable()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getSunRoofAutoCloseEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 48, paired with setSunShade under code 47.
       */
      public boolean getSunShadeState()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getSunShadeState, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 12, no arguments, with the flag decoding.
       */
      public boolean getTopLightEnabled()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getTopLightEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 46, paired with setTractionMode under code 45.
       */
      public boolean getTractionMode()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getTractionMode, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 6, paired with setTurnAssLampEnable under code 5.
       */
      public boolean getTurnAssLampEnable()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getTurnAssLampEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 70, no arguments; the status int is returned unchanged.
       */
      public int getFCMandTSROperatingStatus()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getFCMandTSROperatingStatus, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 69, no arguments; the sign type int is returned unchanged.
       */
      public int getFCMandTSRSignType()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_getFCMandTSRSignType, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes the type under code 68 and returns the speed limit int for it.
       */
      public int getFCMandTSRSpeedLimit(int type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          this.mRemote.transact(Stub.TRANSACTION_getFCMandTSRSpeedLimit, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Sends the listener and event under code 2. The service decides whether anything matched,
       * and the flag reports its answer.
       */
      public boolean removeListener(ICarControlListener listener, int event)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          // A null listener is written as a null binder instead of failing here; what the service
          // then does is up to the implementation.
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          data.writeInt(event);
          this.mRemote.transact(Stub.TRANSACTION_removeListener, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * result starts true and is cleared on a 0 reply. This gives the same mapping as the
       * getters: 0 means false and anything else means true.
       */
      public boolean requestListener(ICarControlListener listener, int event)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          // The listener's binder goes in before event, the order case 1 reads them.
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          data.writeInt(event);
          this.mRemote.transact(Stub.TRANSACTION_requestListener, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 40 with no arguments; a nonzero reply means true.
       */
      public boolean resetDoorWindowSetting()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_resetDoorWindowSetting, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 58 with no arguments, decoded like the other resets.
       */
      public boolean resetFactoryData()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_resetFactoryData, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 24 with no arguments, decoded like the other resets.
       */
      public boolean resetLightSoundSetting()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_resetLightSoundSetting, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 44 with no arguments, decoded like the other resets.
       */
      public boolean resetTPMS()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          this.mRemote.transact(Stub.TRANSACTION_resetTPMS, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes five ints under code 21 and returns the reply int without converting it to a flag.
       */
      public int setAtmosphereLampActual(int fadeTime, int lampIndex, int colorIndex, int brightness, int delayTime)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(fadeTime);
          data.writeInt(lampIndex);
          data.writeInt(colorIndex);
          data.writeInt(brightness);
          data.writeInt(delayTime);
          this.mRemote.transact(Stub.TRANSACTION_setAtmosphereLampActual, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Eight ints, configId through lampNum, must stay in this order to match the eight reads in
       * case 19.
       */
      public boolean setAtmosphereLampConfig(int configId, int cmdType, int priority, int count, int fadeTime, int totalTime, int initState, int lampNum)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(configId);
          data.writeInt(cmdType);
          data.writeInt(priority);
          data.writeInt(count);
          data.writeInt(fadeTime);
          data.writeInt(totalTime);
          data.writeInt(initState);
          data.writeInt(lampNum);
          this.mRemote.transact(Stub.TRANSACTION_setAtmosphereLampConfig, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * type is written before the 1/0 enable flag, the order case 15 reads them back.
       */
      public boolean setAtmosphereLampEnabled(int type, boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setAtmosphereLampEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Seven ints in declaration order form code 20. A value in the wrong position reaches the
       * service as a different field.
       */
      public boolean setAtmosphereLampParam(int lampIndex, int startTime, int durationTime, int colorIndex, int brightness, int delayTime, int finishState)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(lampIndex);
          data.writeInt(startTime);
          data.writeInt(durationTime);
          data.writeInt(colorIndex);
          data.writeInt(brightness);
          data.writeInt(delayTime);
          data.writeInt(finishState);
          this.mRemote.transact(Stub.TRANSACTION_setAtmosphereLampParam, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * colorType is the single argument of code 17; getAtmosphereLampType reads the type back
       * under code 18.
       */
      public boolean setAtmosphereLampType(int colorType)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(colorType);
          this.mRemote.transact(Stub.TRANSACTION_setAtmosphereLampType, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 25. true is written as 1 and false as 0, and the reply is decoded as zero for false.
       */
      public boolean setBackDoorEnabled(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setBackDoorEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The parameter name differs from the interface declaration. That has no effect, because
       * only the int's position in the parcel matters.
       */
      public boolean setBackDoorOpenedHeight(int height)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(height);
          this.mRemote.transact(Stub.TRANSACTION_setBackDoorOpenedHeight, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * position and action go out in that order under code 33, matching the reads in case 33.
       */
      public boolean setCarWindow(int position, int action)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(position);
          data.writeInt(action);
          this.mRemote.transact(Stub.TRANSACTION_setCarWindow, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 31. The open flag travels as 1 or 0.
       */
      public boolean setCarWindowParkingState(boolean open)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(open ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setCarWindowParkingState, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 53; the enable flag is encoded as an int.
       */
      public boolean setChargeEnable(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setChargeEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * type precedes param under code 55. getChargeParam sends the same type first under code 56.
       */
      public boolean setChargeParam(int type, int param)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          data.writeInt(param);
          this.mRemote.transact(Stub.TRANSACTION_setChargeParam, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 49: the port type is written before the flag, as case 49 expects.
       */
      public boolean setChargePortEnabled(int type, boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setChargePortEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 9; the flag is encoded as 1/0.
       */
      public boolean setDaytimeRunningLightEnabled(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setDaytimeRunningLightEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 13; the flag is encoded as 1/0.
       */
      public boolean setFrontLightEnabled(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setFrontLightEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 61; the flag is encoded as 1/0.
       */
      public boolean setLogoLampEnable(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setLogoLampEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 60 is the only call that carries a Parcelable. A null lamp is allowed and produces a
       * single 0 int after the token.
       */
      public boolean setLogoLampParams(LogoLamp logoLamp)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          // Presence flag followed by the parcelled lamp settings
          if (logoLamp != null)
          {
            data.writeInt(1);
            // Flags 0 passes no special write options to LogoLamp; its fields must be written in
            // the order its CREATOR reads them on the service side.
            logoLamp.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(Stub.TRANSACTION_setLogoLampParams, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 7. The delay goes out as a raw int, and the reply is a flag.
       */
      public boolean setLowBeamDelay(int delay)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(delay);
          this.mRemote.transact(Stub.TRANSACTION_setLowBeamDelay, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * type and state are written as two ints under code 59.
       */
      public boolean setMFDPState(int type, int state)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          data.writeInt(state);
          this.mRemote.transact(Stub.TRANSACTION_setMFDPState, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 42, the only setter of the maintain-mode trio.
       */
      public boolean setMaintainModeEnable(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setMaintainModeEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The country code is sent as a plain int under code 64.
       */
      public boolean setNaviCountryCode(int code)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(code);
          this.mRemote.transact(Stub.TRANSACTION_setNaviCountryCode, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The road type goes out as a single int under code 65.
       */
      public boolean setNaviCurrentRoadType(int roadType)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(roadType);
          this.mRemote.transact(Stub.TRANSACTION_setNaviCurrentRoadType, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Four ints under code 63, longitudeType first, as case 63 expects.
       */
      public boolean setNaviLocationData(int longitudeType, int longitude, int latitudeType, int latitude)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(longitudeType);
          data.writeInt(longitude);
          data.writeInt(latitudeType);
          data.writeInt(latitude);
          this.mRemote.transact(Stub.TRANSACTION_setNaviLocationData, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * speed, status and unit are written in that order under code 66.
       */
      public boolean setNaviSpeedLimit(int speed, int status, int unit)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(speed);
          data.writeInt(status);
          data.writeInt(unit);
          this.mRemote.transact(Stub.TRANSACTION_setNaviSpeedLimit, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * status is a raw int, not a boolean, so the service sees whatever value the caller passes.
       */
      public boolean setNaviTrigger(int status)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(status);
          this.mRemote.transact(Stub.TRANSACTION_setNaviTrigger, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 51; the flag is encoded as 1/0.
       */
      public boolean setOilFillerEnabled(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setOilFillerEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * type, then mirrorValue, under code 29. The second parameter is renamed so it does not
       * clash with the local that holds the reply.
       */
      public boolean setOutBackMirror(int type, int mirrorValue)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          data.writeInt(mirrorValue);
          this.mRemote.transact(Stub.TRANSACTION_setOutBackMirror, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * type, then speakerValue, under code 22, with the same renaming reason as setOutBackMirror.
       */
      public boolean setOutSpeakersValue(int type, int speakerValue)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          data.writeInt(speakerValue);
          this.mRemote.transact(Stub.TRANSACTION_setOutSpeakersValue, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 72; the flag is encoded as 1/0.
       */
      public boolean setPowerHandle(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setPowerHandle, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 3, the first setter after the listener calls. The type travels as a plain int.
       */
      public boolean setSeekLampType(int type)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(type);
          this.mRemote.transact(Stub.TRANSACTION_setSeekLampType, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The action goes out as a plain int under code 35. getSunRoofAction and getSunRoofState
       * read the result back separately.
       */
      public boolean setSunRoof(int action)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(action);
          this.mRemote.transact(Stub.TRANSACTION_setSunRoof, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 38; the flag is encoded as 1/0.
       */
      public boolean setSunRoofAutoCloseEnable(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setSunRoofAutoCloseEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 47; the flag is encoded as 1/0.
       */
      public boolean setSunShade(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setSunShade, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 11; the flag is encoded as 1/0.
       */
      public boolean setTopLightEnabled(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setTopLightEnabled, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 45; the flag is encoded as 1/0.
       */
      public boolean setTractionMode(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setTractionMode, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 5; the flag is encoded as 1/0. Like every Proxy method, it rethrows a service-side
       * exception before reading the flag.
       */
      public boolean setTurnAssLampEnable(boolean enable)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.brinorix.carmanager.ICarControl");
          data.writeInt(enable ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setTurnAssLampEnable, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
