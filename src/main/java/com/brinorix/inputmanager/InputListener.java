/*
 * Receives the key codes the input service sends to a listener registered through
 * InputManager.requestListener; the call arrives on the Looper given at registration.
 */
package com.brinorix.inputmanager;

public interface InputListener {
    void onKeyEvent(int keyCode);
}
