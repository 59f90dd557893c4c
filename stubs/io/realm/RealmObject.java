package io.realm;

/*
 * Stand-in for Realm's model base class (see Realm): an object copied into the store knows its
 * Realm, and deleteFromRealm() removes it.
 */
public abstract class RealmObject {

	transient Realm realm;

	public void deleteFromRealm() {
		if (realm != null)
			realm.objects.remove(this);
		realm = null;
	}
}
