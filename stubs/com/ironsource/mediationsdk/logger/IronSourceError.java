// Stand-in for ironSource's error value (com.ironsource.mediationsdk.logger): nothing reads it.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public IronSourceError(int code, String message) {
    }
}
