/*
 * Base of the app's support-library screens (energy, call, plate editor).
 */
package com.brinorix.vehiclecenter.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
