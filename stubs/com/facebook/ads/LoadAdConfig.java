// Stand-in part of Audience Network (com.facebook.ads): the load settings an ad's
// buildLoadAdConfig() gives, carrying the listener for the load.
package com.facebook.ads;

public class LoadAdConfig<L extends AdListener> {
    L mListener;

    public LoadAdConfig<L> withAdListener(L listener) {
        mListener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }
}
