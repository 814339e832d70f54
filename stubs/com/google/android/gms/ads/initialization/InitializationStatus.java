// Stand-in for the Google Mobile Ads initialization status handed to the completion listener;
// the app reads nothing from it.
package com.google.android.gms.ads.initialization;

/**
 * Declares no methods, unlike the SDK's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
