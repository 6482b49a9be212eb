// Stand-in for Google Sign-In (not served here): GoogleSignIn; nobody is signed in unless a test calls signInForTesting.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public class GoogleSignIn {
    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    /** Test-only: makes account the signed-in one; null signs out. Not part of the real SDK. */
    public static void signInForTesting(GoogleSignInAccount account) {
        lastSignedInAccount = account;
    }
}
