/*
 * Sets up process-wide services when the app starts: first the preferences store that every screen
 * reads, then the purchases client that later subscription checks query.
 */
package com.obroria.blinkchat;

import android.app.Application;

import com.pixplicity.easyprefs.library.Prefs;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

public class BlinkChatApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.initPrefs(this);
        Purchases.configure(new PurchasesConfiguration.Builder(this, "PUBLIC_SDK_KEY").build());
    }
}
