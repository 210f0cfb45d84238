// Stand-in for Audience Network's native ad callbacks (com.facebook.ads).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
