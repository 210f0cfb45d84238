// Stand-in for AdMob's error value (com.google.android.gms.ads.AdError): nothing reads it.
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message) {
    }
}
