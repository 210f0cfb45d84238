// Stand-in for Facebook's user profile (com.facebook.Profile): set after a login completes, as it
// loads later on a device; each change is told to the running ProfileTrackers.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class Profile {
    private static Profile sCurrent;
    static final List<ProfileTracker> sTrackers = new ArrayList<>();
    private final String mId;
    private final String mName;

    public Profile(String id, String name) {
        mId = id;
        mName = name;
    }

    public static Profile getCurrentProfile() {
        return sCurrent;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = sCurrent;
        sCurrent = profile;
        for (ProfileTracker tracker : new ArrayList<>(sTrackers)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
