package com.drasanex.weapon.sound.virtual.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasanex.weapon.sound.virtual.object.WeaponObject;

import java.util.ArrayList;

/**
 * Keeps the weapons in an SQLite table, one row per weapon name, in insertion order.
 */
public enum DBManager {
    /**
     * A single instance is shared by all screens, so the database stays open between activities.
     */
    INSTANCE;

    private static final String DB_NAME = "weapons.db";
    private static final String TABLE = "weapon";
    // Selected in the order that WeaponObject(Cursor) reads them.
    private static final String[] COLUMNS = {"type", "name", "res_image", "res_sound",
            "has_machine_regime", "res_machine_sound", "res_image_large"};

    private SQLiteDatabase database;

    /**
     * Opens the database; the launcher calls it on every launch, since getWeaponList has no Context.
     */
    public void open(Context context) {
        // Closing the previous handle keeps repeated launches from leaving connections open.
        if (database != null)
            database.close();
        // The application context keeps the enum from holding an Activity. At version 1, onCreate
        // runs only when the file does not exist yet.
        database = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The UNIQUE name is what lets importDB skip stored weapons. _id gives the
                // insertion order that queries sort by.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " type INTEGER, name TEXT UNIQUE, res_image INTEGER, res_sound INTEGER,"
                        + " has_machine_regime INTEGER, res_machine_sound INTEGER, res_image_large INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * Inserts the weapons; a weapon whose name is already stored is skipped, so calling it again
     * adds no row twice.
     */
    public void importDB(ArrayList<WeaponObject> list, Context context) {
        if (database == null)
            open(context);
        // Everything runs in one transaction. If an insert throws, endTransaction rolls back every
        // row added so far.
        database.beginTransaction();
        try {
            for (WeaponObject weapon : list) {
                ContentValues values = new ContentValues();
                values.put(COLUMNS[0], weapon.getType());
                values.put(COLUMNS[1], weapon.getName());
                values.put(COLUMNS[2], weapon.getResImage());
                values.put(COLUMNS[3], weapon.getResSound());
                values.put(COLUMNS[4], weapon.getHasMachineRegime());
                values.put(COLUMNS[5], weapon.getResMachineSound());
                values.put(COLUMNS[6], weapon.getResImageLarge());
                database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public ArrayList<WeaponObject> getWeaponList(int type) {
        // The type is bound as text. SQLite converts "1" to the integer 1 against the INTEGER
        // column, so getWeaponList(1) matches type 1.
        return query("type = ?", String.valueOf(type));
    }

    /**
     * Returns the weapon of that name, or null when none is stored.
     */
    public WeaponObject getWeapon(String name) {
        ArrayList<WeaponObject> list = query("name = ?", name);
        // Names are unique, so at most one row comes back.
        return list.isEmpty() ? null : list.get(0);
    }

    private ArrayList<WeaponObject> query(String selection, String arg) {
        ArrayList<WeaponObject> list = new ArrayList<>();
        Cursor cursor = database.query(TABLE, COLUMNS, selection, new String[]{arg}, null, null, "_id");
        try {
            while (cursor.moveToNext())
                list.add(new WeaponObject(cursor));
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
