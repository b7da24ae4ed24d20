package com.privivio.buscu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for the single table geolocalizacion; the database name and version come from the caller.
 */
public class AdminSQLiteOpenHelper extends SQLiteOpenHelper
{
    //Constructor de la clase
    public AdminSQLiteOpenHelper( Context context, String nombre, SQLiteDatabase.CursorFactory factory, int version)
    {
        super( context, nombre, factory, version );
    }



    @Override
    public void onCreate(SQLiteDatabase db) //crea la base de datos en el nuevo dispositivo, se ejecuta la primera vez
    {
        // Columns without a declared type use SQLite's dynamic typing, so each stores whatever
        // value type is bound. The "if not exists" clause makes a repeated run harmless.
        db.execSQL("create table if not exists geolocalizacion" +
                "(numero integer primary key autoincrement" +
                ",nombre" +
                ",fecha" +
                ",hora" +
                ",direccion" +
                ",geolocallat" +
                ",geolocallong" +
                ",nota" +
                ",fotobd blob" +
                ",v1 text" +
                ",v2 text" +
                ",v3 text" +
                ",v4 text" +
                ",v5 text" +
                ")");

    }

    /**
     * Any version increase drops the table, so every stored row and photo is lost. Keep this
     * script identical to the one in onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Este método se invocará cada vez que se aumente el número de versión

        // Se destruye la tabla anterior si existiera
        db.execSQL("drop table if exists geolocalizacion");

        // Y se vuelve a crear con el mismo script del onCreate
        db.execSQL("create table geolocalizacion" +
                "(numero integer primary key autoincrement" +
                ",nombre" +
                ",fecha" +
                ",hora" +
                ",direccion" +
                ",geolocallat" +
                ",geolocallong" +
                ",nota" +
                ",fotobd blob" +
                ",v1 text" +
                ",v2 text" +
                ",v3 text" +
                ",v4 text" +
                ",v5 text" +
                ")");

    }


}
