/*
 * Declares the app's custom permission name as a constant that other code can reference.
 */
package com.brinorix.vehiclecenter;

public final class Manifest {
  public static final class permission {
    /**
     * start service
     */
    public static final String START_CAR_SERVICE = "com.brinorix.vehiclecenter.permission.START_CAR_SERVICE";
  }
}
