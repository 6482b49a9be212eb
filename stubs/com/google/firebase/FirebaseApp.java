// Stand-in for Firebase (not served here): FirebaseApp, a plain class.
package com.google.firebase;

public class FirebaseApp {
}
