package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for Realm's live results (see Realm): every read runs the query on the store again,
 * and the listeners are called after each committed transaction.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

	private final RealmQuery<E> query;
	private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

	RealmResults(RealmQuery<E> query) {
		this.query = query;
	}

	@Override
	public E get(int index) {
		return query.run().get(index);
	}

	@Override
	public int size() {
		return query.run().size();
	}

	public RealmResults<E> sort(String field) {
		return sort(field, Sort.ASCENDING);
	}

	public RealmResults<E> sort(String field, Sort order) {
		return query.copy().sort(field, order).findAll();
	}

	/**
	 * Deletes outside any transaction in this stub, unlike Realm, which throws
	 * IllegalStateException when deleteAllFromRealm() is called outside a write transaction.
	 */
	public boolean deleteAllFromRealm() {
		List<E> found = query.run();
		for (E object : found)
			object.deleteFromRealm();
		return !found.isEmpty();
	}

	public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
		listeners.add(listener);
		if (query.realm.observed.stream().noneMatch(results -> results == this))
			query.realm.observed.add(this);
	}

	public void removeAllChangeListeners() {
		listeners.clear();
	}

	void notifyListeners() {
		for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners))
			listener.onChange(this);
	}
}
