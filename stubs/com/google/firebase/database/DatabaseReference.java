// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): TabAbout only
// declares a field of this type.
package com.google.firebase.database;

public class DatabaseReference {
}
