/*
 * Wraps the input service that is registered under SERVICE_NAME, giving key injection,
 * global-button receiver registration, key listeners and LVDS focus control. Every public call
 * first goes through getService. It keeps one static binder proxy, looks the service up again
 * whenever that proxy is missing or dead, and links a death recipient that clears the cache. Each
 * caller listener is wrapped in a ListenerTransport binder stub and stored in mListeners under
 * that listener. The service calls back into the stub, which posts the key code to a Handler so
 * the listener runs on the chosen looper. Remote failures are logged and become false or a no-op
 * rather than propagating.
 */
package com.brinorix.inputmanager;

import android.content.ComponentName;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.HashSet;

public class InputManager {
	/**
	 * Codes above the platform's own range are written as this offset plus an index, for example
	 * KEYCODE_PHOTO = 256 + 60 = 316; the offset itself is private and only used to build these
	 * values.
	 */
	private static final int KEYCODE_OFFSET = 256;
    /**
     * Both sentinels are negative, so they lie outside the non-negative range of KeyEvent codes
     * and cannot equal any real key.
     */
    public static final int KEYCODE_ALL_KEY = -1;
	public static final int KEYCODE_UNKNOWN = -2;
	/**
	 * Most constants alias KeyEvent codes, so they match the values the framework puts in events;
	 * changing a name here leaves the delivered number the same.
	 */
	public static final int KEYCODE_SCROLL_LEFT = KeyEvent.KEYCODE_SOFT_LEFT;
	public static final int KEYCODE_SCROLL_RIGHT = KeyEvent.KEYCODE_SOFT_RIGHT;
	public static final int KEYCODE_HOME = KeyEvent.KEYCODE_HOME;
	public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
	public static final int KEYCODE_PHONE_ON = KeyEvent.KEYCODE_CALL;
	public static final int KEYCODE_PHONE_OFF = KeyEvent.KEYCODE_ENDCALL;

	public static final int KEYCODE_0 = KeyEvent.KEYCODE_0;
	public static final int KEYCODE_1 = KeyEvent.KEYCODE_1;
	public static final int KEYCODE_2 = KeyEvent.KEYCODE_2;
	public static final int KEYCODE_3 = KeyEvent.KEYCODE_3;
	public static final int KEYCODE_4 = KeyEvent.KEYCODE_4;
	public static final int KEYCODE_5 = KeyEvent.KEYCODE_5;
	public static final int KEYCODE_6 = KeyEvent.KEYCODE_6;
	public static final int KEYCODE_7 = KeyEvent.KEYCODE_7;
	public static final int KEYCODE_8 = KeyEvent.KEYCODE_8;
	public static final int KEYCODE_9 = KeyEvent.KEYCODE_9;
	public static final int KEYCODE_STAR = KeyEvent.KEYCODE_STAR;
	public static final int KEYCODE_NUMBER = KeyEvent.KEYCODE_POUND;
	
	public static final int KEYCODE_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	public static final int KEYCODE_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	public static final int KEYCODE_UP = KeyEvent.KEYCODE_DPAD_UP;
	public static final int KEYCODE_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	public static final int KEYCODE_ENTER = KeyEvent.KEYCODE_ENTER;
	
	public static final int KEYCODE_VOL_UP = KeyEvent.KEYCODE_VOLUME_UP;
	public static final int KEYCODE_VOL_DN = KeyEvent.KEYCODE_VOLUME_DOWN;
	
	public static final int KEYCODE_BACKSPACE = KeyEvent.KEYCODE_DEL;
	
	public static final int KEYCODE_PLAY_PAUSE = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
	public static final int KEYCODE_STOP = KeyEvent.KEYCODE_MEDIA_STOP;
	public static final int KEYCODE_NEXT = KeyEvent.KEYCODE_MEDIA_NEXT;
	public static final int KEYCODE_PREV = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
	public static final int KEYCODE_FASTB = KeyEvent.KEYCODE_MEDIA_REWIND; 
	public static final int KEYCODE_FASTF = KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
	public static final int KEYCODE_PAUSE = KeyEvent.KEYCODE_MEDIA_PAUSE;
	public static final int KEYCODE_PLAY = KeyEvent.KEYCODE_MEDIA_PLAY;
	
	public static final int KEYCODE_SCROLL_UP = KeyEvent.KEYCODE_PAGE_UP;
	public static final int KEYCODE_SCROLL_DOWN = KeyEvent.KEYCODE_PAGE_DOWN;
	public static final int KEYCODE_MUTE = KeyEvent.KEYCODE_MUTE;
	
	public static final int KEYCODE_ESCAPE = KeyEvent.KEYCODE_ESCAPE;
	public static final int KEYCODE_CLEAR = KeyEvent.KEYCODE_CLEAR;
	
	public static final int KEYCODE_GOTO = 136;
	public static final int KEYCODE_MENU = KeyEvent.KEYCODE_MENU;
	public static final int KEYCODE_HELP = 131;
	
	public static final int KEYCODE_TIPS = 172;
	public static final int KEYCODE_DVR = 173;
	public static final int KEYCODE_PRESET_NEXT = KeyEvent.KEYCODE_CHANNEL_UP;
	public static final int KEYCODE_PRESET_PREV = KeyEvent.KEYCODE_CHANNEL_DOWN;
	
	public static final int KEYCODE_ZOOM = 168;
	public static final int KEYCODE_APPS = KeyEvent.KEYCODE_APP_SWITCH;
	public static final int KEYCODE_SETUP = KeyEvent.KEYCODE_SETTINGS;
	
	public static final int KEYCODE_INFO = 165;
	public static final int KEYCODE_CAMERA = KeyEvent.KEYCODE_CAMERA;
    public static final int KEYCODE_POWER = KeyEvent.KEYCODE_POWER;
    public static final int KEYCODE_ASSIST = KeyEvent.KEYCODE_ASSIST;
	
	/**
	 * KEYCODE_ZOOM_IN is the same value as KEYCODE_ZOOM (168), so the two compare equal and cannot
	 * both appear as case labels in one switch.
	 */
	public static final int KEYCODE_ZOOM_IN = KEYCODE_ZOOM;
    public static final int KEYCODE_ZOOM_OUT = 169;
    
    public static final int KEYCODE_EQ = 356;
    public static final int KEYCODE_AS = 286;
    public static final int KEYCODE_PS = 287;
    public static final int KEYCODE_10 = 288;
    
    /**
     * Literal codes such as 258 share one number range with the offset form (258 is also
     * KEYCODE_OFFSET + 2), so a new code must be checked against both styles to avoid a clash.
     */
    public static final int KEYCODE_SOURCE  = 258;
	public static final int KEYCODE_SCREEN = 262;
	public static final int KEYCODE_CLOCK  = 263;
	public static final int KEYCODE_SLEEP  = 261;
	public static final int KEYCODE_RESTART = 260;
	
	public static final int KEYCODE_STEP     = 282;
	public static final int KEYCODE_REPEAT   = 283;
    public static final int KEYCODE_REP_AB   = 284;
    public static final int KEYCODE_SHUFFLE  = 285;
    public static final int KEYCODE_FOLDER_NEXT = 277;
    public static final int KEYCODE_FOLDER_PREV = 278;
    public static final int KEYCODE_SLOWF = 280;
    public static final int KEYCODE_SLOWB = 281;
    public static final int KEYCODE_SCAN = 279;
    public static final int KEYCODE_BAND = 301;
    public static final int KEYCODE_BAND_FM = 302;
    public static final int KEYCODE_BAND_AM = 303;
    
    public static final int KEYCODE_PHOTO      = KEYCODE_OFFSET + 60;
    public static final int KEYCODE_VIDEO      = KEYCODE_OFFSET + 61;
    public static final int KEYCODE_MUSIC      = KEYCODE_OFFSET + 59;
    public static final int KEYCODE_ASSI_GPS   = KEYCODE_OFFSET + 70;
    public static final int KEYCODE_FAKE_POWER = KEYCODE_OFFSET + 71;
    
    public static final int KEYCODE_BK_LIGHT = KEYCODE_OFFSET + 66;
    
    public static final int KEYCODE_NAVI      = KEYCODE_OFFSET + 82;
    public static final int KEYCODE_TUNER     = KEYCODE_OFFSET + 81;
    public static final int KEYCODE_SD        = KEYCODE_OFFSET + 86;
    public static final int KEYCODE_USB       = KEYCODE_OFFSET + 87;
    public static final int KEYCODE_NAVI_DEST = KEYCODE_OFFSET + 102;
    public static final int KEYCODE_NAVI_MAP  = KEYCODE_OFFSET + 103;
    public static final int KEYCODE_AVM       = KEYCODE_OFFSET + 104;
    public static final int KEYCODE_ECALL     = KEYCODE_OFFSET + 109;
    public static final int KEYCODE_BCALL     = KEYCODE_OFFSET + 110;
    public static final int KEYCODE_ICALL     = KEYCODE_OFFSET + 111;
    public static final int KEYCODE_ONLINE_MUSIC = KEYCODE_OFFSET + 94;//在線音樂
    public static final int KEYCODE_ONLINE_RADIO = KEYCODE_OFFSET + 95;//在線電臺
    public static final int KEYCODE_BT_MUSIC     = KEYCODE_OFFSET + 85;//藍芽音樂
    
    public static final int KEYCODE_HOST           = KEYCODE_OFFSET + 98;//主车机
    public static final int KEYCODE_CATEGORY_GAME      = KEYCODE_OFFSET + 117;
    public static final int KEYCODE_CATEGORY_COMMUNICATION = KEYCODE_OFFSET + 114;
    public static final int KEYCODE_CATEGORY_MEDIA      = KEYCODE_OFFSET + 115;
    public static final int KEYCODE_CATEGORY_TOOL       = KEYCODE_OFFSET + 116;
    public static final int KEYCODE_CATEGORY_COMMERCIAL = KEYCODE_OFFSET + 118;
    public static final int KEYCODE_CATEGORY_EFFICIENCY = KEYCODE_OFFSET + 119;
    public static final int KEYCODE_CATEGORY_NAVIGATION = KEYCODE_OFFSET + 120;
    public static final int KEYCODE_CATEGORY_RADIO = KEYCODE_OFFSET + 121;
    public static final int KEYCODE_CATEGORY_MLINK = KEYCODE_OFFSET + 122;
    public static final int KEYCODE_CATEGORY_SETTING = KEYCODE_OFFSET + 123;


    public static final int KEYCODE_AC_POWER       = KEYCODE_OFFSET + 129;
    public static final int KEYCODE_AC_AUTO        = KEYCODE_OFFSET + 130;
    public static final int KEYCODE_AC_AC          = KEYCODE_OFFSET + 131;
    public static final int KEYCODE_AC_PTC         = KEYCODE_OFFSET + 132;
    public static final int KEYCODE_AC_FRONT_DEFROSTER = KEYCODE_OFFSET + 133;
    public static final int KEYCODE_AC_REAR_DEFROSTER  = KEYCODE_OFFSET + 134;
    public static final int KEYCODE_AC_TEMPERATURE_UP  = KEYCODE_OFFSET + 137;
    public static final int KEYCODE_AC_TEMPERATURE_DOWN = KEYCODE_OFFSET + 138;
    public static final int KEYCODE_AC_WIND_LEVEL_UP  = KEYCODE_OFFSET + 139;
    public static final int KEYCODE_AC_WIND_LEVEL_DOWN = KEYCODE_OFFSET + 140;
    
    public static final int KEYCODE_FAVOR = KEYCODE_OFFSET + 152;
    public static final int KEYCODE_VOICE = KEYCODE_OFFSET + 153;
    
    /**
     * These run past twice the offset: KEYCODE_DVR_PHOTO = 256 + 256 = 512.
     */
    public static final int KEYCODE_DVR_PHOTO = KEYCODE_OFFSET + 256;
    public static final int KEYCODE_DVR_VIDEO = KEYCODE_OFFSET + 257;
    public static final int KEYCODE_SCREEN_PROTECT = KEYCODE_OFFSET + 258;

    public static final int KEYCODE_VR_VOL_UP   = KEYCODE_OFFSET + 274;
    public static final int KEYCODE_VR_VOL_DOWN = KEYCODE_OFFSET + 275;
    public static final int KEYCODE_ENABLE_VR  = KEYCODE_OFFSET + 276;
    public static final int KEYCODE_DISABLE_VR = KEYCODE_OFFSET + 277;

    public static final int KEYCODE_PRIVACY_MODE = KEYCODE_OFFSET + 273;
    public static final int KEYCODE_SCREEN_PROTECT_ON = KEYCODE_OFFSET + 280;
    public static final int KEYCODE_SCREEN_PROTECT_OFF = KEYCODE_OFFSET + 281;
    public static final int KEYCODE_TURN_SCREEN = KEYCODE_OFFSET + 278;
    public static final int KEYCODE_UNFAVOR = KEYCODE_OFFSET + 279;

    public static final int KEY_TYPE_SHORT = 0;
    public static final int KEY_TYPE_LONG  = 1;
	
	public static final String ACTION_GLOBAL_BUTTON = "android.intent.action.GLOBAL_BUTTON";

    public static final int LVDS_FOCUS_TYPE_WECHAT = 0;
    public static final int LVDS_FOCUS_TYPE_RELATIONSHIP = 1;

    /**
     * Gates only the debug log in removeListener.
     */
    private static boolean DEBUG = false;
	public static final String SERVICE_NAME = "Service.Input";
    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static InputManager mManager = null;
    /**
     * Cached proxy shared by every caller; getService fills it and the death handler sets it back
     * to null.
     */
    private static IInputManager sService = null;
    /**
     * One static recipient is reused, linked afresh to each newly looked-up binder.
     */
    private static MyServiceDeathHandler mServiceDeathHanlder = new MyServiceDeathHandler();
    /**
     * Maps each caller's listener object to its transport, so the same binder stub is sent to the
     * service on every request and removal can find it again; access is guarded by synchronizing
     * on this map.
     */
    private HashMap<Object,ListenerTransport> mListeners = new HashMap<Object,ListenerTransport>();

    private InputManager() {
    }
    
    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static synchronized InputManager getInstance() {
        if(mManager == null) {
            mManager = new InputManager();
        }
        return mManager;
    }
    
    /**
     * Looks the service up again if there is no cached proxy, if its binder is null, or if
     * isBinderAlive reports it dead, so a dead binder is replaced even before binderDied has run.
     */
    private static IInputManager getService() {
        IInputManager service = sService;
        if(service == null || service.asBinder() == null || !service.asBinder().isBinderAlive()) {
            // When the service is not registered the lookup yields null, asInterface returns null,
            // and callers receive null.
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            service = IInputManager.Stub.asInterface(b);
            sService = service;
            if(service != null) {
                try {
                    // Flags 0; if linking fails the proxy is still returned and used, only the
                    // automatic reset on death is lost.
                    service.asBinder().linkToDeath(mServiceDeathHanlder, 0);
                } catch (RemoteException e) {
                    Log.e(SERVICE_NAME,"linkToDeath caught an RemoteException");
                    e.printStackTrace();
                }
            }
        }
        return service;
    }
    
    /**
     * Injects with flag 0.
     */
    public boolean injectKeyEvent(int keyCode) {
        return injectKeyEvent(keyCode, 0);
    }
    
    /**
     * Returns the service's answer; false when no service is found or the remote call throws.
     */
    public boolean injectKeyEvent(int keyCode, int flag) {
        IInputManager service = getService();
        if(service != null) {
            try {
                return service.injectKeyEvent(keyCode, flag);
            } catch (RemoteException e) {
                Log.e(SERVICE_NAME,"injectKeyEvent: RemoteException",e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Result comes from the service and stays false on any exception; with no service, the call on
     * null raises a NullPointerException that the generic branch catches.
     */
    public boolean registerGlobalButtonEventReceiver(int keyCode, ComponentName eventReceiverName) {
        boolean res = false; 
        IInputManager service = getService();
        try {
            res = service.registerGlobalButtonEventReceiver(keyCode,eventReceiverName);
        } catch (RemoteException e) {
            Log.e(SERVICE_NAME,"registerGlobalButtonEventReceiver: RemoteException",e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same shape as registration: false on any failure, including a missing service.
     */
    public boolean unregisterGlobalButtonEventReceiver(int keyCode,ComponentName eventReceiverName) {
        boolean res = false;
        IInputManager service = getService();
        try {
            res = service.unregisterGlobalButtonEventReceiver(keyCode,eventReceiverName);
        } catch (RemoteException e) {
            Log.e(SERVICE_NAME,"unregisterGlobalButtonEventReceiver: RemoteException",e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The listener must be non-null and must be an InputListener; a null handlerLooper binds
     * callbacks to the calling thread's looper.
     */
    public void requestListener(int event, InputListener listener, Looper handlerLooper) {
        if (listener == null) {
            throw new IllegalArgumentException("listener==null");
        }
        _requestListener(listener, event, handlerLooper);
    }
 
    /**
     * Takes a plain Object because the map lookup only needs the identity used at registration.
     */
    public void removeListener(int event, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener==null");
        }
        if(DEBUG) Log.d(SERVICE_NAME,"removeListener: listener = " + listener);
        _removeListener(listener, event);
    }
 
    /**
     * The lookup, insertion and service call all happen under the map lock, so concurrent callers
     * cannot create two transports for one listener.
     */
    private void _requestListener(Object listener, int event, Looper handlerLooper) {
        IInputManager service = getService();
        try {
            synchronized (mListeners) {
                ListenerTransport transport = mListeners.get(listener);
                if (transport == null)
                    transport = new ListenerTransport(this, listener, handlerLooper);
                // Re-putting an existing transport changes nothing; the service receives the same
                // stub each time, once per requested event.
                mListeners.put(listener, transport);
                service.requestListener(transport, event);
                transport.mEvents.add(event);
            }
        } catch (RemoteException ex) {
            Log.e(SERVICE_NAME,"requestListener: DeadObjectException",ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    /**
     * Removal drops the map entry once no requested event remains; if no entry exists, nothing is
     * sent to the service.
     */
    private void _removeListener(Object listener, int event) {
        IInputManager service = getService();
        try {
            synchronized (mListeners) {
                ListenerTransport transport = mListeners.get(listener);
                if (transport != null) {
                    service.removeListener(transport, event);
                    transport.mEvents.remove(event);
                    if (transport.mEvents.isEmpty())
                        mListeners.remove(listener);
                }
            }
        } catch (RemoteException ex) {
            Log.e(SERVICE_NAME,"removeListener: DeadObjectException",ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Forwards a full KeyEvent to the service, the reverse direction of
     * ListenerTransport.dispatchKeyEvent.
     */
    public void onKeyEvent(KeyEvent keyEvent) {
        IInputManager service = getService();
        try {
            service.onKeyEvent(keyEvent);
        } catch (RemoteException ex) {
            Log.e(SERVICE_NAME,"removeListener: DeadObjectException",ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's result, or false on a missing service or remote failure.
     */
    public boolean setLvdsFocus(int type, boolean isFocus) {
        IInputManager service = getService();
        try {
            return service.setLvdsFocus(type, isFocus);
        } catch (RemoteException ex) {
            Log.e(SERVICE_NAME,"removeListener: DeadObjectException",ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs when the service process dies; it only clears the cache, so listeners registered with
     * the old service are not re-sent to a new one.
     */
    private static class MyServiceDeathHandler implements IBinder.DeathRecipient {
        public MyServiceDeathHandler() {
        }
        public void binderDied() {
            Log.e(SERVICE_NAME,"binderDied,set sService=null");
            // A null cache makes the next getService perform a fresh lookup and link.
            sService = null;
        }
    }

    /**
     * Binder stub the service calls back into, moving each key code from the binder thread onto
     * the listener's Handler.
     */
    private class ListenerTransport extends IInputListener.Stub {
        /**
         * Message what value for key callbacks; _handleMessage ignores any other value.
         */
        private final int FLAG_KEY_EVENT = 0;
        private final InputManager mManager;
        private Object mListener;
        private final HashSet<Integer> mEvents = new HashSet<Integer>();
 
        private final Handler mListenerHandler;
 
        ListenerTransport(InputManager manager, Object listener, Looper looper) {
            mManager = manager;
            mListener = listener;
            // A Handler built without a looper uses the constructing thread's looper, which is the
            // thread calling requestListener; Android throws if that thread has none, and
            // _requestListener's generic catch then swallows it, so no registration happens.
            if(looper == null) {
                mListenerHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            } else {
                mListenerHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            }
        }
 
        /**
         * Called by the service on a binder thread; only the key code is copied into arg1, so
         * action and other event fields are lost, and a HOME down followed by up reaches the
         * listener as onKeyEvent(3) twice.
         */
        @Override
        public void dispatchKeyEvent(KeyEvent event) {
            Message msg = Message.obtain();
            msg.what = FLAG_KEY_EVENT;
            msg.arg1 = event.getKeyCode();
            mListenerHandler.sendMessage(msg);
        }
        
        /**
         * Runs on the Handler's looper; the cast holds because requestListener only accepts
         * InputListener, and any exception from the listener is printed so it does not escape into
         * the looper.
         */
        private void _handleMessage(Message msg) {
            try {
                switch(msg.what) {
                    case FLAG_KEY_EVENT:
                        InputListener imsl = InputListener.class.cast(mListener);
                        int keyCode = msg.arg1;
                        imsl.onKeyEvent(keyCode);
                        break;
                    default:
                        break;
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
