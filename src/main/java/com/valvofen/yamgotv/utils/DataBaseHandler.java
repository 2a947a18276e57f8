/*
 * Manages a local SQLite cache of channel data through Android's SQLiteOpenHelper. Five tables
 * hold the cached data, and every column is varchar(250) defaulting to NULL with no keys or
 * constraints, so duplicate rows are accepted. Other code builds its queries against these tables
 * from the public name constants. Because onOpen() drops and recreates the tables, their contents
 * last only while one open connection lives. removeAll() repeats the same wipe on demand.
 */
package com.valvofen.yamgotv.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHandler extends SQLiteOpenHelper {

	Context con;
	/**
	 * These string values, not the Java names, are the SQL table names, so changing a value points
	 * all code at a different table and leaves any table under the old name untouched.
	 */
	public static final String allChannelTable = "channelTable";
	public static final String channelCategeoryTable = "channelCateogoryTable";
	public static final String topChannelTable = "topChannelTable";
	public static final String carousalTable = "carasoulTable";
	public static final String singleChannelTable = "singleChannelTable";
	/**
	 * Column names shared by the CREATE statements below and by query code; a table has only the
	 * columns its CREATE statement lists, e.g. CHANNEL_SLIDE_THUMBNAIL exists only in
	 * carousalTable.
	 */
	public static final String CHANNEL_CATEGEORY = "channelCategeory";
	public static final String CHANNEL_ID = "channelId";
	public static final String CHANNEL_DESCRIPTION = "channelDescription";
	public static final String CHANNEL_STRAPLINE = "channelStrapline";
	public static final String CHANNEL_NAME = "channelName";
	public static final String CHANNEL_TYPE = "channelType";
	public static final String CHANNEL_APP_LOGO = "channelAppLogo";
	public static final String CHANNEL_Logo = "channelLogo";
	public static final String CHANNEL_THUMBNAIL = "channelThumbnail";
	public static final String CHANNEL_SLIDE_THUMBNAIL = "channelSlideThumbnail";
	public static final String CHANNEL_CATEGEORY_ID = "channelCategeoryId";
	public static final String CHANNEL_CATEGEORY_NAME = "channelCategeoryName";
	public static final String CHANNEL_URLQCIF = "channelurlQcif";
	public static final String CHANNEL_URLQVGA = "channelUrlQvga";
	public static final String CHANNEL_URLHVGA = "channelUrlHvga";
	public static final String CHANNEL_URLIPADSEC = "channelUrlIpadSec";
	public static final String PREROLL_PLAYLISTID = "prerollPlayListId";
	public static final String PREROLL_PLAYLISTURL = "prerollPlayListUrl";
	public static final String PREROLL_PLAYLISTCHANNELTYPE = "prerollPlayListChannelType";
	public static final String PREROLL_PLAYLISTQCIFURL = "prerollPlayListQcifUrl";
	public static final String PREROLL_PLAYLISTQVGAURL = "prerollPlayListQvgaUrl";
	public static final String PREROLL_PLAYLISTIPHONEURL = "prerollPlayListIphoneUrl";
	public static final String PREROLL_PLAYLISTREDIRECTURL = "prerollPlayListRedirectUrl";
	public static final String PREROLL_PLAYLISTADCLIPIMAGE = "prerollPlayListAdclipImage";
	public static final String PREROLL_PLAYLISTADCLIPLENGTH = "prerollPlayListAdclipLength";
	public static final String CHANNEL_STATUS = "channelStatus";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade()
	 * when it is higher; a fresh file goes through onCreate() only.
	 */
	private static final int DATABASE_VERSION = 1;
	private static String DATABASE_NAME = "valvofen.db";

	/**
	 * Only records the name and version; the file is opened, and onCreate()/onOpen() run, on the
	 * first getReadableDatabase() or getWritableDatabase() call.
	 */
	public DataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		con = context;
	}

	// The cached tables are dropped and rebuilt empty every time the database is opened
	@Override
	public void onOpen(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this once each time the connection is opened, not on every call
		// to an already open helper. It also runs right after onCreate() on a fresh file, so a new
		// install creates the tables, drops them and creates them again.
		System.out.println("Sqlite onOpen");
		db.execSQL("DROP TABLE IF EXISTS " + allChannelTable);
		db.execSQL("DROP TABLE IF EXISTS " + channelCategeoryTable);
		db.execSQL("DROP TABLE IF EXISTS " + topChannelTable);
		db.execSQL("DROP TABLE IF EXISTS " + carousalTable);
		db.execSQL("DROP TABLE IF EXISTS " + singleChannelTable);
		// Recreation reuses onCreate(), whose IF NOT EXISTS clauses keep it from failing on a
		// table that still exists.
		onCreate(db);
	}

	/**
	 * Builds five CREATE TABLE IF NOT EXISTS statements by string concatenation. The helper calls
	 * it on first creation, and onOpen() and removeAll() call it directly, so each statement must
	 * tolerate an existing table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("OnCreate DB");
		String channelCategeoryTable_sql = " CREATE TABLE IF NOT EXISTS "
				+ channelCategeoryTable + " ( " + CHANNEL_CATEGEORY
				+ " varchar(250) default NULL);";
		db.execSQL(channelCategeoryTable_sql);

		// allChannelTable and carousalTable carry CHANNEL_CATEGEORY alongside the channel fields;
		// topChannelTable and singleChannelTable do not.
		String allChannelTable_sql = " CREATE TABLE IF NOT EXISTS "
				+ allChannelTable + " ( " + CHANNEL_CATEGEORY
				+ " varchar(250) default NULL," + CHANNEL_ID
				+ " varchar(250) default NULL," + CHANNEL_DESCRIPTION
				+ " varchar(250) default NULL," + CHANNEL_STRAPLINE
				+ " varchar(250) default NULL," + CHANNEL_NAME
				+ " varchar(250) default NULL," + CHANNEL_TYPE
				+ " varchar(250) default NULL," + CHANNEL_APP_LOGO
				+ " varchar(250) default NULL," + CHANNEL_Logo
				+ " varchar(250) default NULL," + CHANNEL_THUMBNAIL
				+ " varchar(250) default NULL," + CHANNEL_CATEGEORY_ID
				+ " varchar(250) default NULL," + CHANNEL_CATEGEORY_NAME
				+ " varchar(250) default NULL);";
		db.execSQL(allChannelTable_sql);

		String topChannelTable_sql = " CREATE TABLE IF NOT EXISTS "
				+ topChannelTable + " ( " + CHANNEL_ID
				+ " varchar(250) default NULL," + CHANNEL_DESCRIPTION
				+ " varchar(250) default NULL," + CHANNEL_STRAPLINE
				+ " varchar(250) default NULL," + CHANNEL_NAME
				+ " varchar(250) default NULL," + CHANNEL_TYPE
				+ " varchar(250) default NULL," + CHANNEL_APP_LOGO
				+ " varchar(250) default NULL," + CHANNEL_Logo
				+ " varchar(250) default NULL," + CHANNEL_THUMBNAIL
				+ " varchar(250) default NULL," + CHANNEL_CATEGEORY_ID
				+ " varchar(250) default NULL," + CHANNEL_CATEGEORY_NAME
				+ " varchar(250) default NULL);";
		db.execSQL(topChannelTable_sql);

		String carousalTable_sql = " CREATE TABLE IF NOT EXISTS "
				+ carousalTable + " ( " + CHANNEL_CATEGEORY
				+ " varchar(250) default NULL," + CHANNEL_ID
				+ " varchar(250) default NULL," + CHANNEL_DESCRIPTION
				+ " varchar(250) default NULL," + CHANNEL_STRAPLINE
				+ " varchar(250) default NULL," + CHANNEL_NAME
				+ " varchar(250) default NULL," + CHANNEL_TYPE
				+ " varchar(250) default NULL," + CHANNEL_APP_LOGO
				+ " varchar(250) default NULL," + CHANNEL_Logo
				+ " varchar(250) default NULL," + CHANNEL_THUMBNAIL
				+ " varchar(250) default NULL," + CHANNEL_CATEGEORY_ID
				+ " varchar(250) default NULL," + CHANNEL_SLIDE_THUMBNAIL
				+ " varchar(250) default NULL," + CHANNEL_CATEGEORY_NAME
				+ " varchar(250) default NULL);";
		db.execSQL(carousalTable_sql);

		// Adds the per-format URL columns, the PREROLL_ columns and CHANNEL_STATUS to the basic
		// channel fields; a missing comma between the concatenated pieces would make execSQL fail
		// with a syntax error.
		String singleChannelTable_sql = " CREATE TABLE IF NOT EXISTS "
				+ singleChannelTable + " ( " + CHANNEL_ID
				+ " varchar(250) default NULL," + CHANNEL_DESCRIPTION
				+ " varchar(250) default NULL," + CHANNEL_STRAPLINE
				+ " varchar(250) default NULL," + CHANNEL_NAME
				+ " varchar(250) default NULL," + CHANNEL_TYPE
				+ " varchar(250) default NULL," + CHANNEL_APP_LOGO
				+ " varchar(250) default NULL," + CHANNEL_Logo
				+ " varchar(250) default NULL," + CHANNEL_THUMBNAIL
				+ " varchar(250) default NULL," + CHANNEL_URLQCIF
				+ " varchar(250) default NULL," + CHANNEL_URLQVGA
				+ " varchar(250) default NULL," + CHANNEL_URLHVGA
				+ " varchar(250) default NULL," + CHANNEL_URLIPADSEC
				+ " varchar(250) default NULL," + PREROLL_PLAYLISTID
				+ " varchar(250) default NULL," + PREROLL_PLAYLISTURL
				+ " varchar(250) default NULL,"

				+ PREROLL_PLAYLISTCHANNELTYPE + " varchar(250) default NULL,"

				+ PREROLL_PLAYLISTQCIFURL + " varchar(250) default NULL,"

				+ PREROLL_PLAYLISTQVGAURL + " varchar(250) default NULL,"

				+ PREROLL_PLAYLISTIPHONEURL + " varchar(250) default NULL,"

				+ PREROLL_PLAYLISTREDIRECTURL + " varchar(250) default NULL,"

				+ PREROLL_PLAYLISTADCLIPIMAGE + " varchar(250) default NULL,"

				+ CHANNEL_STATUS + " varchar(250) default NULL,"

				+ PREROLL_PLAYLISTADCLIPLENGTH + " varchar(250) default NULL);";
		db.execSQL(singleChannelTable_sql);
	}

	/**
	 * Runs only when DATABASE_VERSION rises above the stored version. It only drops the tables,
	 * and the onOpen() that the helper calls afterwards recreates them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + allChannelTable);
		db.execSQL("DROP TABLE IF EXISTS " + channelCategeoryTable);
		db.execSQL("DROP TABLE IF EXISTS " + topChannelTable);
		db.execSQL("DROP TABLE IF EXISTS " + carousalTable);
		db.execSQL("DROP TABLE IF EXISTS " + singleChannelTable);

	}

	/**
	 * Wipes every cached table on demand by dropping and recreating it through the writable
	 * connection, leaving the same empty schema that onOpen() produces.
	 */
	public void removeAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + allChannelTable);
		db.execSQL("DROP TABLE IF EXISTS " + channelCategeoryTable);
		db.execSQL("DROP TABLE IF EXISTS " + topChannelTable);
		db.execSQL("DROP TABLE IF EXISTS " + carousalTable);
		db.execSQL("DROP TABLE IF EXISTS " + singleChannelTable);
		onCreate(db);
	}
}
