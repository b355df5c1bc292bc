/*
 * Stores anniversary records in one SQLite table through a single, lazily created helper. Callers
 * get a database from getDatabase and then pass it to insert, queryAll or delete; these static
 * methods never open or close it themselves. Rows are matched by the text id column. queryAll
 * reads only id, name, time and age, so remind_type is written but not returned.
 */
package app.bitmap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zensarix.hufu.bean.InforBean;

import java.util.ArrayList;

/**
 * The anniversary table.
 */
public class DbUtil extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "JiLianRi";
    /**
     * Shared helper, built on the first getDatabase call and kept for the life of the process.
     */
    private static DbUtil instance;

    public DbUtil(Context context) {
        // Version 1 of the JiLianRi.db file; onCreate runs only when that file does not exist yet.
        super(context, "JiLianRi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table " + TABLE_NAME + "(id text, name text, time text, age integer, remind_type text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * Returns a readable or writable database from the shared helper.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context, boolean read) {
        // The synchronized method keeps two threads from each building their own helper.
        if (instance == null) {
            // The application context is used so the cached helper holds no activity.
            instance = new DbUtil(context.getApplicationContext());
        }
        // SQLiteOpenHelper keeps its open connection, so repeated calls hand back the same
        // database rather than opening new ones.
        return read ? instance.getReadableDatabase() : instance.getWritableDatabase();
    }

    public static void insert(SQLiteDatabase database, String id, String name, String time, int age, String remindType) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("time", time);
        values.put("age", age);
        values.put("remind_type", remindType);
        database.insert(TABLE_NAME, null, values);
    }

    /**
     * Every record in stored order; an empty list when there are none.
     */
    public static ArrayList<InforBean> queryAll(SQLiteDatabase database) {
        ArrayList<InforBean> result = new ArrayList<>();
        Cursor cursor = database.query(TABLE_NAME, new String[]{"id", "name", "time", "age"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Column indexes follow the projection above: 0 id, 1 name, 2 time, 3 age.
            result.add(new InforBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
        }
        cursor.close();
        return result;
    }

    public static void delete(SQLiteDatabase database, String id) {
        // Removes every row with this id; an id that is not there deletes nothing.
        database.delete(TABLE_NAME, "id = ?", new String[]{id});
    }
}
