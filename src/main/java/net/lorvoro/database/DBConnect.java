package net.lorvoro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.lorvoro.global.Constants;

/**
 * The older alarm store (file Constants.Database.DB_NAME) used by AlarmReceiver through
 * Global.dbObject. Its Alarms table has one text column per field of object/Alarms.java.
 */
public class DBConnect extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	public DBConnect(Context context) {
		super(context, Constants.Database.DB_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS Alarms (_id INTEGER PRIMARY KEY AUTOINCREMENT, alarm_id TEXT, alarm_on TEXT, "
				+ "snoonze_on TEXT, time TEXT, monday TEXT, tuesday TEXT, wednesday TEXT, thursday TEXT, friday TEXT, "
				+ "saturday TEXT, sunday TEXT, timestamp TEXT, which_day TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Runs the query and returns one new object of the prototype's class per row, its public
	 * fields filled from the columns of the same name.
	 */
	public ArrayList<Object> fetchAllRows(String sql, Object prototype) throws Exception {
		ArrayList<Object> rows = new ArrayList<Object>();
		Cursor c = getReadableDatabase().rawQuery(sql, null);
		try {
			while (c.moveToNext()) {
				Object row = prototype.getClass().newInstance();
				for (Field field : prototype.getClass().getFields()) {
					int index = c.getColumnIndex(field.getName());
					if (index < 0)
						continue;
					if (field.getType() == int.class) {
						field.setInt(row, c.getInt(index));
					} else if (field.getType() == String.class) {
						field.set(row, c.getString(index));
					}
				}
				rows.add(row);
			}
		} finally {
			c.close();
		}
		return rows;
	}

	public int update(String table, String column, String value, String whereClause, String[] whereArgs) {
		ContentValues values = new ContentValues(1);
		values.put(column, value);
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
