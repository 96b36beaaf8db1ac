/*
 * Adds, shows and hides support fragments. Commits allow state loss because the activities hide
 * their fragments after super.onDestroy().
 */
package com.brinorix.vehiclecenter.ui.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerViewId, String tag) {
        manager.beginTransaction().add(containerViewId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * @param transition a FragmentTransaction transition, 0 for none
     */
    public static void showFragment(FragmentManager manager, Fragment fragment, int transition) {
        manager.beginTransaction().setTransition(transition).show(fragment).commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager manager, Fragment fragment, int transition) {
        manager.beginTransaction().setTransition(transition).hide(fragment).commitAllowingStateLoss();
    }
}
