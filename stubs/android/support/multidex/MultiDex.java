/*
 * Stand-in for the support library's MultiDex.
 * This VM loads every class from the class path, so there is nothing to install.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Does nothing in this stub, unlike the support library, which loads the app's secondary dex
     * files on VMs without native multidex.
     */
    public static void install(Context context) {
    }
}
