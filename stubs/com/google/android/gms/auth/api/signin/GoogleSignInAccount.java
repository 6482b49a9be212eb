// Stand-in for Google Sign-In (not served here): GoogleSignInAccount, a plain class tests can construct.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
