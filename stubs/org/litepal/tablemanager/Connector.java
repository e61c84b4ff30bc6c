// Stand-in for LitePal's org.litepal.tablemanager.Connector: opens the database and makes the model tables.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Connector {
    public static SQLiteOpenHelper helper;
    // tables made since the database was opened
    public static Set<String> tables = new HashSet<>();

    public static synchronized void reset() {
        helper = null;
        tables.clear();
    }

    /**
     * The database, opened on the first call: litepal.xml gives its name, version and the model
     * classes whose tables are made right away (so raw SQL on them works before any LitePal call).
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            Context context = LitePalApplication.getContext();
            String name = "litepal";
            int version = 1;
            List<String> mappings = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    String value = parser.getAttributeValue(null, "value");
                    if ("dbname".equals(parser.getName())) name = value;
                    else if ("version".equals(parser.getName())) version = Integer.parseInt(value);
                    else if ("mapping".equals(parser.getName())) mappings.add(parser.getAttributeValue(null, "class"));
                }
            } catch (Exception e) {
                throw new RuntimeException("cannot read litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                // This is empty here, so a higher version in litepal.xml adds no new columns,
                // whereas LitePal alters the tables to match the models.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            SQLiteDatabase db = helper.getWritableDatabase();
            for (String mapping : mappings) {
                try {
                    createTable(db, Class.forName(mapping));
                } catch (ClassNotFoundException e) {
                    // a listed model that is not in the build gets its table on first use
                }
            }
        }
        return helper.getWritableDatabase();
    }

    /**
     * The database with the table of the model class made if it is not there yet.
     */
    public static SQLiteDatabase getDatabase(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        synchronized (Connector.class) {
            // LitePal makes tables only for classes listed in litepal.xml; this stub also makes
            // one for any model used.
            if (!tables.contains(modelClass.getSimpleName())) createTable(db, modelClass);
        }
        return db;
    }

    public static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id integer primary key autoincrement");
        for (Field field : DataSupport.columns(modelClass)) {
            Class<?> type = field.getType();
            String column = type == String.class ? "text"
                    : type == float.class || type == Float.class || type == double.class || type == Double.class ? "real"
                    : "integer";
            sql.append(", ").append(field.getName()).append(' ').append(column);
        }
        db.execSQL(sql.append(")").toString());
        tables.add(modelClass.getSimpleName());
    }
}
