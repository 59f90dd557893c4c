package io.realm;

/*
 * Stand-in for Realm's change listener (see Realm): called with the results after each committed
 * transaction.
 */
public interface RealmChangeListener<T> {
	void onChange(T t);
}
