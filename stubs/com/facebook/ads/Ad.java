// Stand-in for Audience Network's ad type (com.facebook.ads.Ad), handed to every listener.
package com.facebook.ads;

public interface Ad {
}
