// Stand-in for Firebase Storage (not served here): TabHome only takes the instance.
package com.google.firebase.storage;

public class FirebaseStorage {
	private static final FirebaseStorage INSTANCE = new FirebaseStorage();

	/**
	 * Returns one fixed instance; Firebase's getInstance throws when no default app is
	 * initialized.
	 */
	public static FirebaseStorage getInstance() {
		return INSTANCE;
	}
}
