/*
 * Maps User objects to the USER table: a nullable Long id in the _id primary key, followed by
 * twelve text columns and one integer column holding the date. The Properties ordinals fix the
 * column order, so the CREATE TABLE list, the bind positions (ordinal plus one) and the cursor
 * offsets (ordinal) must change together whenever a field is added or moved. The base DAO calls
 * bindValues before writing, readEntity on query results and updateKeyAfterInsert once SQLite has
 * assigned the row id.
 */
package com.selvabex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, key flag and column name;
         * queries such as Session_key.eq(...) build their WHERE clause from the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        /**
         * The field idU is stored in column ID_U and headPic in HEAD_PIC, so queries must use
         * these Properties rather than the field names.
         */
        public final static Property IdU = new Property(3, String.class, "idU", false, "ID_U");
        public final static Property Session_key = new Property(4, String.class, "session_key", false, "SESSION_KEY");
        public final static Property HeadPic = new Property(5, String.class, "headPic", false, "HEAD_PIC");
        public final static Property Pwd = new Property(6, String.class, "pwd", false, "PWD");
        public final static Property Fxid = new Property(7, String.class, "fxid", false, "FXID");
        public final static Property Usertype = new Property(8, String.class, "usertype", false, "USERTYPE");
        public final static Property Classid = new Property(9, String.class, "classid", false, "CLASSID");
        /**
         * Date is a java.util.Date in the entity but an INTEGER column in the table, holding
         * milliseconds since the epoch.
         */
        public final static Property Date = new Property(10, java.util.Date.class, "date", false, "DATE");
        public final static Property IsDuplication = new Property(11, String.class, "isDuplication", false, "IS_DUPLICATION");
        public final static Property Rightlist = new Property(12, String.class, "rightlist", false, "RIGHTLIST");
        public final static Property Token = new Property(13, String.class, "token", false, "TOKEN");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the IF NOT EXISTS clause varies; the column list is fixed and follows the
        // Properties ordinals 0 to 13.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"USERNAME\" TEXT ," + // 2: username
                "\"ID_U\" TEXT ," + // 3: idU
                "\"SESSION_KEY\" TEXT ," + // 4: session_key
                "\"HEAD_PIC\" TEXT ," + // 5: headPic
                "\"PWD\" TEXT ," + // 6: pwd
                "\"FXID\" TEXT ," + // 7: fxid
                "\"USERTYPE\" TEXT ," + // 8: usertype
                "\"CLASSID\" TEXT ," + // 9: classid
                "\"DATE\" INTEGER ," + // 10: date
                "\"IS_DUPLICATION\" TEXT ," + // 11: isDuplication
                "\"RIGHTLIST\" TEXT ," + // 12: rightlist
                "\"TOKEN\" TEXT);"); // 13: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error from the
        // database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement is reused between entities and null fields skip their bind, so clearing
        // first is what makes a null field store SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Positions are 1-based, so each field binds at its Properties ordinal plus one, from
            // id at 1 through token at 14.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String idU = entity.getIdU();
        if (idU != null) {
            stmt.bindString(4, idU);
        }

        String session_key = entity.getSession_key();
        if (session_key != null) {
            stmt.bindString(5, session_key);
        }

        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(6, headPic);
        }

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(7, pwd);
        }

        String fxid = entity.getFxid();
        if (fxid != null) {
            stmt.bindString(8, fxid);
        }

        String usertype = entity.getUsertype();
        if (usertype != null) {
            stmt.bindString(9, usertype);
        }

        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(10, classid);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as epoch milliseconds; for example, a Date 1.5 seconds after the epoch is
            // bound as 1500.
            stmt.bindLong(11, date.getTime());
        }

        String isDuplication = entity.getIsDuplication();
        if (isDuplication != null) {
            stmt.bindString(12, isDuplication);
        }

        String rightlist = entity.getRightlist();
        if (rightlist != null) {
            stmt.bindString(13, rightlist);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(14, token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Mirrors the DatabaseStatement overload for the raw Android statement type, and both must
        // change together when the columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String idU = entity.getIdU();
        if (idU != null) {
            stmt.bindString(4, idU);
        }

        String session_key = entity.getSession_key();
        if (session_key != null) {
            stmt.bindString(5, session_key);
        }

        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(6, headPic);
        }

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(7, pwd);
        }

        String fxid = entity.getFxid();
        if (fxid != null) {
            stmt.bindString(8, fxid);
        }

        String usertype = entity.getUsertype();
        if (usertype != null) {
            stmt.bindString(9, usertype);
        }

        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(10, classid);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(11, date.getTime());
        }

        String isDuplication = entity.getIsDuplication();
        if (isDuplication != null) {
            stmt.bindString(12, isDuplication);
        }

        String rightlist = entity.getRightlist();
        if (rightlist != null) {
            stmt.bindString(13, rightlist);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(14, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so the key is read at
        // offset and the other fields at offset+1 through offset+13.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, because getLong would give a
        // number instead of null for a NULL value; a NULL column stays null in the object.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // idU
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // session_key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headPic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pwd
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fxid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // usertype
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // classid
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // date
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isDuplication
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rightlist
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // token
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of the existing object, so a column that is NULL in the row
        // clears the old value instead of keeping it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdU(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSession_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPwd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFxid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUsertype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClassid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The stored milliseconds become a Date again, so a value of 1500 read here gives back the
        // Date that was bound as 1500.
        entity.setDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setIsDuplication(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRightlist(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setToken(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Copies the row id assigned by SQLite into the object, so it can afterwards be found,
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // A User with a null id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO refill an existing User in place through
        // readEntity(cursor, entity, offset).
        return true;
    }

}
