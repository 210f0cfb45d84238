// Stand-in for AdMob's load error value (com.google.android.gms.ads.LoadAdError): nothing reads it.
package com.google.android.gms.ads;

public class LoadAdError {
    public LoadAdError(int code, String message) {
    }
}
