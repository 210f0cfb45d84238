// Stand-in for Audience Network's error value (com.facebook.ads.AdError): nothing reads it.
package com.facebook.ads;

public class AdError {
    public AdError(int code, String message) {
    }
}
