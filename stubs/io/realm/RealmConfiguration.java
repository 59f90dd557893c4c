package io.realm;

/*
 * Stand-in for Realm's configuration (see Realm): the in-memory store has no file and no schema
 * version, so the builder only records the migration choice.
 */
public class RealmConfiguration {

	final boolean deleteRealmIfMigrationNeeded;

	RealmConfiguration(boolean deleteRealmIfMigrationNeeded) {
		this.deleteRealmIfMigrationNeeded = deleteRealmIfMigrationNeeded;
	}

	public static class Builder {

		private boolean deleteRealmIfMigrationNeeded;

		public Builder deleteRealmIfMigrationNeeded() {
			deleteRealmIfMigrationNeeded = true;
			return this;
		}

		public RealmConfiguration build() {
			return new RealmConfiguration(deleteRealmIfMigrationNeeded);
		}
	}
}
