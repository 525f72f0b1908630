// Stand-in for Firebase Storage's StorageReference (not served here): TabHome only declares a field
// of this type.
package com.google.firebase.storage;

public class StorageReference {
}
