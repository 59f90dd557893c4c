package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for Realm Java (its native storage engine cannot load on the JVM). One in-memory store
 * per process holds the objects copied into it; queries give live RealmResults (read again from
 * the store on every access) and a committed transaction calls the change listeners of the
 * results. Only the members the app calls are here.
 */
public class Realm {

	private static RealmConfiguration defaultConfiguration;
	private static Realm instance;

	final List<RealmObject> objects = new ArrayList<>();
	final List<RealmResults<?>> observed = new ArrayList<>();

	public interface Transaction {
		void execute(Realm realm);
	}

	public static void init(Context context) {
	}

	public static void setDefaultConfiguration(RealmConfiguration configuration) {
		defaultConfiguration = configuration;
	}

	public static synchronized Realm getDefaultInstance() {
		if (defaultConfiguration == null)
			throw new IllegalStateException("Call Realm.init(Context) and setDefaultConfiguration first");
		if (instance == null)
			instance = new Realm();
		return instance;
	}

	public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
		return new RealmQuery<>(this, clazz);
	}

	public void executeTransaction(Transaction transaction) {
		transaction.execute(this);
		for (RealmResults<?> results : new ArrayList<>(observed))
			results.notifyListeners();
	}

	public <E extends RealmObject> E copyToRealm(E object) {
		object.realm = this;
		objects.add(object);
		return object;
	}

	public void close() {
	}
}
