// Stand-in for Facebook's profile tracker (com.facebook.ProfileTracker): tracks from construction
// until stopTracking.
package com.facebook;

public abstract class ProfileTracker {
    public ProfileTracker() {
        Profile.sTrackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        Profile.sTrackers.remove(this);
    }
}
