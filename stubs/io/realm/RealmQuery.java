package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*
 * Stand-in for Realm's query (see Realm): objects of one class, filtered by equal field values and
 * sorted by one field.
 */
public class RealmQuery<E extends RealmObject> {

	final Realm realm;
	final Class<E> clazz;
	final List<String> equalFields = new ArrayList<>();
	final List<Object> equalValues = new ArrayList<>();
	String sortField;
	Sort sortOrder = Sort.ASCENDING;

	RealmQuery(Realm realm, Class<E> clazz) {
		this.realm = realm;
		this.clazz = clazz;
	}

	public RealmQuery<E> equalTo(String field, Object value) {
		equalFields.add(field);
		equalValues.add(value);
		return this;
	}

	public RealmQuery<E> sort(String field, Sort order) {
		sortField = field;
		sortOrder = order;
		return this;
	}

	public RealmQuery<E> sort(String field) {
		return sort(field, Sort.ASCENDING);
	}

	public RealmResults<E> findAll() {
		return new RealmResults<>(this);
	}

	public E findFirst() {
		List<E> found = run();
		return found.isEmpty() ? null : found.get(0);
	}

	RealmQuery<E> copy() {
		RealmQuery<E> query = new RealmQuery<>(realm, clazz);
		query.equalFields.addAll(equalFields);
		query.equalValues.addAll(equalValues);
		query.sortField = sortField;
		query.sortOrder = sortOrder;
		return query;
	}

	@SuppressWarnings("unchecked")
	List<E> run() {
		List<E> found = new ArrayList<>();
		for (RealmObject object : realm.objects) {
			if (!clazz.isInstance(object))
				continue;
			boolean match = true;
			for (int i = 0; i < equalFields.size() && match; i++)
				match = Objects.equals(value(object, equalFields.get(i)), equalValues.get(i));
			if (match)
				found.add((E) object);
		}
		if (sortField != null) {
			found.sort((a, b) -> {
				@SuppressWarnings("rawtypes")
				Comparable va = (Comparable) value(a, sortField), vb = (Comparable) value(b, sortField);
				int c = va == null ? (vb == null ? 0 : -1) : vb == null ? 1 : va.compareTo(vb);
				return sortOrder == Sort.ASCENDING ? c : -c;
			});
		}
		return found;
	}

	private static Object value(Object object, String name) {
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// An unknown field name fails only here, when run() meets an object of the queried class,
		// with IllegalArgumentException. With no such object it never fails. Realm itself rejects
		// the name as soon as equalTo is called.
		throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getName());
	}
}
