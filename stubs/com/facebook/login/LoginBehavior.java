// Stand-in for Facebook's login behaviours (com.facebook.login.LoginBehavior).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
