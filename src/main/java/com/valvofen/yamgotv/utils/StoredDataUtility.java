/*
 * Stores and reads channel listings in a local SQLite database through one static SQLiteDatabase
 * handle, db, which every method shares. Each method first calls openDatabase, which fills db on
 * the first call only, and then runs one insert, update, query or delete on one of five tables:
 * channelCateogoryTable, channelTable, topChannelTable, carasoulTable or singleChannelTable. Add
 * methods insert a row built from their arguments. Update methods overwrite every listed column of
 * the rows they match. Getters return a Cursor that the caller must close. CreateAllChannelTable
 * creates channelTable when it does not yet exist.
 */
package com.valvofen.yamgotv.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * All members are static, so callers use the class without an instance. The only state is db, and
 * no method here closes or clears it once it is set.
 */
public class StoredDataUtility {

	// For Database Code

	public static SQLiteDatabase db;

	// Category Table Data

	public static void AddChannelCatgeoryTable(String channel_category,
			Context context) {

		// Open Database
		openDatabase(context);

		// Values to store
		ContentValues initialValues = new ContentValues();

		// Insert Data in to Our Database
		initialValues.put("channelCategeory", channel_category);
		// insert returns the new row id, or -1 when the insert fails. That result is dropped here,
		// so a failed insert gives the caller no signal.
		db.insert("channelCateogoryTable", null, initialValues);

	}

	/**
	 * The WHERE value and the new value are the same argument, so a matched row keeps its
	 * channelCategeory text. The count of matched rows that update returns is discarded.
	 */
	public static void updateChannelCatgeoryTable(String channel_category,
			Context context) {

		// Open Database
		openDatabase(context);

		// Values to store
		ContentValues initialValues = new ContentValues();

		// Update Data in Our Database
		initialValues.put("channelCategeory", channel_category);
		// String.valueOf on a null String gives the text "null". A null argument therefore matches
		// only rows holding that literal text, never rows whose column is SQL NULL. The same holds
		// for every channelId lookup below.
		db.update("channelCateogoryTable", initialValues,
				"channelCategeory=?", new String[] { String.valueOf(channel_category) });

	}

	/**
	 * Returns every column of the rows whose channelCategeory equals categeoryName. An empty
	 * Cursor (getCount() == 0) means there was no match.
	 */
	public static Cursor getChannelCategoryByCategory(String categeoryName,
			Context context) {

		// Open Database
		openDatabase(context);

		// The name is bound to the ? placeholder by rawQuery instead of being joined into the SQL.
		// A name containing a quote, such as Kids' Shows, therefore cannot break the statement.
		String channel_Categeory = "select * from channelCateogoryTable";
		channel_Categeory += " Where channelCategeory=?";

		// Get category from the database
		Cursor c = db.rawQuery(channel_Categeory, new String[] { String.valueOf(categeoryName) });
		// The caller owns this Cursor and must close it. db itself stays open for later calls.
		return c;
	}

	// All Channel Table Data

	public static void AddAllChannelTable(String channel_Categeory,
			String channel_Id, String channel_Description,
			String channel_StrapLine, String channel_Name,
			String chnnel_Type, String channel_AppLogo,
			String channel_Logo, String channel_Thumbnail,
			String channel_CategeoryId, String channel_CategeoryName,
			Context context) {

		// Open Database
		openDatabase(context);
		// Prints a fixed marker to standard output on every call. It carries no row data.
		System.out.println("Insert Data");

		// Values to store
		ContentValues initialValues = new ContentValues();

		// Insert Data in to Our Database

		initialValues.put("channelCategeory", channel_Categeory);
		// All eleven parameters are Strings, so swapping two arguments at a call site still
		// compiles and stores values in the wrong columns. Argument order must match the column
		// order listed here.
		initialValues.put("channelId", channel_Id);
		initialValues
				.put("channelDescription", channel_Description);
		initialValues.put("channelStrapline", channel_StrapLine);
		initialValues.put("channelName", channel_Name);
		initialValues.put("channelType", chnnel_Type);
		initialValues.put("channelAppLogo", channel_AppLogo);
		initialValues.put("channelLogo", channel_Logo);
		initialValues.put("channelThumbnail", channel_Thumbnail);
		initialValues.put("channelCategeoryId",
				channel_CategeoryId);
		initialValues.put("channelCategeoryName",
				channel_CategeoryName);
		// The eleven columns filled here are the ones CreateAllChannelTable declares.
		// ContentValues stores a null argument as SQL NULL. The row id or -1 returned by insert is
		// ignored.
		db.insert("channelTable", null, initialValues);

	}

	/**
	 * Rewrites all eleven columns of every channelTable row whose channelId equals channel_Id.
	 * Unchanged values must be passed again, and passing null clears a column to NULL. When no row
	 * matches, nothing is written and no row is inserted.
	 */
	public static void updateAllChannelTable(String channel_Categeory,
			String channel_Id, String channel_Description,
			String channel_StrapLine, String channel_Name,
			String chnnel_Type, String channel_AppLogo,
			String channel_Logo, String channel_Thumbnail,
			String channel_CategeoryId, String channel_CategeoryName,
			Context context) {

		// Open Database
		openDatabase(context);

		// Values to store
		ContentValues initialValues = new ContentValues();

		// Update Data in Our Database

		initialValues.put("channelCategeory", channel_Categeory);
		// channelId is written back with the same value used in the WHERE clause, so matched rows
		// keep their id.
		initialValues.put("channelId", channel_Id);
		initialValues
				.put("channelDescription", channel_Description);
		initialValues.put("channelStrapline", channel_StrapLine);
		initialValues.put("channelName", channel_Name);
		initialValues.put("channelType", chnnel_Type);
		initialValues.put("channelAppLogo", channel_AppLogo);
		initialValues.put("channelLogo", channel_Logo);
		initialValues.put("channelThumbnail", channel_Thumbnail);
		initialValues.put("channelCategeoryId",
				channel_CategeoryId);
		initialValues.put("channelCategeoryName",
				channel_CategeoryName);
		// channelTable declares no key, so two rows can share a channelId. For example, if two
		// rows hold "42", both are overwritten with the same values.
		db.update("channelTable", initialValues,
				"channelId=?", new String[] { String.valueOf(channel_Id) });

	}


	/**
	 * Looks up channelTable rows by channelId. Because channelId has no unique constraint, the
	 * Cursor can hold more than one row, and it is empty when the id is absent.
	 */
	public static Cursor getChannelByChannelId(String channelId, Context context) {

		// Open Database
		openDatabase(context);

		String channel_categeory = "select * from channelTable";
		channel_categeory += " Where channelId=?";

		// Get channels from the database
		Cursor c = db.rawQuery(channel_categeory, new String[] { String.valueOf(channelId) });
		// The returned Cursor starts before the first row. Call moveToFirst() before reading, and
		// close the Cursor when done.
		return c;
	}


	// Top Channel Table Data For Adding

	public static void AddTopChannelTable(String channel_Id,
			String channel_Description, String channel_StrapLine,
			String channel_Name, String chnnel_Type,
			String channel_AppLogo, String channel_Logo,
			String channel_Thumbnail, String channel_CategeoryId,
			String channel_CategeoryName, Context context) {

		// Open Database
		openDatabase(context);

		// Values to store
		ContentValues initialValues = new ContentValues();

		// Insert Data in to Our Database

		initialValues.put("channelId", channel_Id);
		initialValues
				.put("channelDescription", channel_Description);
		initialValues.put("channelStrapline", channel_StrapLine);
		initialValues.put("channelName", channel_Name);
		initialValues.put("channelType", chnnel_Type);
		initialValues.put("channelAppLogo", channel_AppLogo);
		initialValues.put("channelLogo", channel_Logo);
		initialValues.put("channelThumbnail", channel_Thumbnail);
		initialValues.put("channelCategeoryId",
				channel_CategeoryId);
		initialValues.put("channelCategeoryName",
				channel_CategeoryName);

		// topChannelTable rows take ten values: the channelTable set without channelCategeory.
		db.insert("topChannelTable", null, initialValues);
	}

	// Update Top Channel Table

	public static void updateTopChannelTable(
		String channel_Id, String channel_Description,
		String channel_StrapLine, String channel_Name,
		String chnnel_Type, String channel_AppLogo,
		String channel_Logo, String channel_Thumbnail,
		String channel_CategeoryId, String channel_CategeoryName,
		Context context) {

		// Open Database
		openDatabase(context);

		// Values to store
		ContentValues initialValues = new ContentValues();

		// Update Data in Our Database

		initialValues.put("channelId", channel_Id);
		initialValues
				.put("channelDescription", channel_Description);
		initialValues.put("channelStrapline", channel_StrapLine);
		initialValues.put("channelName", channel_Name);
		initialValues.put("channelType", chnnel_Type);
		initialValues.put("channelAppLogo", channel_AppLogo);
		initialValues.put("channelLogo", channel_Logo);
		initialValues.put("channelThumbnail", channel_Thumbnail);
		initialValues.put("channelCategeoryId",
				channel_CategeoryId);
		initialValues.put("channelCategeoryName",
				channel_CategeoryName);

		// Matches by channelId, as the channelTable update does, and overwrites all ten columns of
		// each matched row. The affected-row count is dropped.
		db.update("topChannelTable", initialValues,
				"channelId=?", new String[] { String.valueOf(channel_Id) });
	}

	/**
	 * Same lookup as getChannelByChannelId, run against topChannelTable. An unknown id yields an
	 * empty Cursor, not null.
	 */
	public static Cursor getTopChannelByChannelId(String channelId, Context context) {

		// Open Database
		openDatabase(context);

		String channel_categeory = "select * from topChannelTable";
		channel_categeory += " Where channelId=?";

		// Get channels from the database
		Cursor c = db.rawQuery(channel_categeory, new String[] { String.valueOf(channelId) });
		return c;
	}
	
	
	// Carousal Channel Table Data For Adding

	public static void AddCarousalTable(String channel_Categeory,
			String channel_Id, String channel_Description,
			String channel_StrapLine, String channel_Name,
			String channelType, String channel_AppLogo,
			String channel_Logo, String channel_Thumbnail,
			String channel_CategeoryId, String channel_CategeoryName,
			String channel_SlideShowThmbnail, Context context) {

		// Open Database
		openDatabase(context);

		// Values to store
		ContentValues initialValues = new ContentValues();

		// Insert Data in to Our Carousal Table

		initialValues.put("channelCategeory", channel_Categeory);
		initialValues.put("channelId", channel_Id);
		initialValues
				.put("channelDescription", channel_Description);
		initialValues.put("channelStrapline", channel_StrapLine);
		initialValues.put("channelName", channel_Name);
		initialValues.put("channelType", channelType);
		initialValues.put("channelAppLogo", channel_AppLogo);
		initialValues.put("channelLogo", channel_Logo);
		initialValues.put("channelThumbnail", channel_Thumbnail);
		initialValues.put("channelCategeoryId",
				channel_CategeoryId);
		initialValues.put("channelCategeoryName",
				channel_CategeoryName);
		initialValues.put("channelSlideThumbnail",
				channel_SlideShowThmbnail);

		// Carousel rows take the eleven channelTable values plus channelSlideThumbnail, twelve in
		// all. Four statements in this class use the table name carasoulTable, so renaming the
		// table means changing all of them.
		db.insert("carasoulTable", null, initialValues);

	}

	// Update Carousal Table

	public static void updateCarousalTable(String channel_Categeory,
			String channel_Id, String channel_Description,
			String channel_StrapLine, String channel_Name,
			String channelType, String channel_AppLogo,
			String channel_Logo, String channel_Thumbnail,
			String channel_CategeoryId, String channel_CategeoryName,
			String channel_SlideShowThmbnail, Context context) {

		// Open Database
		openDatabase(context);

		// Values to store
		ContentValues initialValues = new ContentValues();

		// Update Data in Our Database

		initialValues.put("channelCategeory", channel_Categeory);
		initialValues.put("channelId", channel_Id);
		initialValues.put("channelDescription",
				channel_Description);
		initialValues.put("channelStrapline", channel_StrapLine);
		initialValues.put("channelName", channel_Name);
		initialValues.put("channelType", channelType);
		initialValues.put("channelAppLogo", channel_AppLogo);
		initialValues.put("channelLogo", channel_Logo);
		initialValues.put("channelThumbnail", channel_Thumbnail);
		initialValues.put("channelCategeoryId",
				channel_CategeoryId);
		initialValues.put("channelCategeoryName",
				channel_CategeoryName);
		initialValues.put("channelSlideThumbnail",
				channel_SlideShowThmbnail);

		// Overwrites all twelve columns, channelSlideThumbnail included, of each row whose
		// channelId matches. Nothing is inserted when none match.
		db.update("carasoulTable", initialValues,
				"channelId=?", new String[] { String.valueOf(channel_Id) });
	}

	/**
	 * Same lookup as getChannelByChannelId, run against carasoulTable.
	 */
	public static Cursor getCarousalChannelByChannelId(String channelId, Context context) {

		// Open Database
		openDatabase(context);

		String channel_categeory = "select * from carasoulTable";
		channel_categeory += " Where channelId=?";

		// Get channels from the database
		Cursor c = db.rawQuery(channel_categeory, new String[] { String.valueOf(channelId) });
		return c;
	}


	// Single Channel Table Data For Adding

	public static void AddSingleChannelTable(String channel_Id,
			String channel_Description, String channel_StrapLine,
			String channel_Name, String channelType,
			String channel_AppLogo, String channel_Logo,
			String channel_Thumbnail, String sliderImgChannelQcif,
			String sliderImgChannelQvga, String sliderImgChannelHvga,
			String sliderImgChannelIpadsec, String playListId, String playListUrl,
			String playListChannelType, String playListQcifUrl,
			String playListQvgaUrl, String playListiPhoneUrl,
			String redirctUrl, String adclipImage, String adclipLength,
			String liveStatus, Context context) {
		// Open Database
		openDatabase(context);

		// Values to store
		ContentValues initialValues = new ContentValues();

		/* Insert Data in to Our Database */

		// Insert Data Of Single Channels

		initialValues.put("channelId", channel_Id);
		initialValues
				.put("channelDescription", channel_Description);
		initialValues.put("channelStrapline", channel_StrapLine);
		initialValues.put("channelName", channel_Name);
		initialValues.put("channelType", channelType);
		initialValues.put("channelAppLogo", channel_AppLogo);
		initialValues.put("channelLogo", channel_Logo);
		// The eight channel values come first. Four stream values, nine preroll values and
		// channelStatus follow, twenty-two values in all, each taken from its own String
		// parameter.
		initialValues.put("channelThumbnail", channel_Thumbnail);

		// Insert Data Of LIVE Streaming

		initialValues.put("channelurlQcif",
				sliderImgChannelQcif);
		initialValues.put("channelUrlQvga",
				sliderImgChannelQvga);
		initialValues.put("channelUrlHvga",
				sliderImgChannelHvga);
		initialValues.put("channelUrlIpadSec",
				sliderImgChannelIpadsec);

		// Insert Data Of PrerollPlayListId

		initialValues.put("prerollPlayListId", playListId);
		initialValues.put("prerollPlayListUrl", playListUrl);
		initialValues.put("prerollPlayListChannelType",
				playListChannelType);
		initialValues
				.put("prerollPlayListQcifUrl",
						playListQcifUrl);
		initialValues
				.put("prerollPlayListQvgaUrl",
						playListQvgaUrl);
		initialValues.put("prerollPlayListIphoneUrl",
				playListiPhoneUrl);
		initialValues.put("prerollPlayListRedirectUrl",
				redirctUrl);
		initialValues.put("prerollPlayListAdclipImage",
				adclipImage);
		initialValues.put("prerollPlayListAdclipLength",
				adclipLength);
		initialValues.put("channelStatus", liveStatus);

		// adclipLength and liveStatus are stored as text like every other value here, because each
		// arrives as a String. The insert result is ignored.
		db.insert("singleChannelTable", null, initialValues);

	}

	// Update Single Channel Table

	public static void updateSingleChannelTable(String channel_Id,
			String channel_Description, String channel_StrapLine,
			String channel_Name, String channelType,
			String channel_AppLogo, String channel_Logo,
			String channel_Thumbnail, String sliderImgChannelQcif,
			String sliderImgChannelQvga, String sliderImgChannelHvga,
			String sliderImgChannelIpadSec, String playListId, String playListUrl,
			String playListChannelType, String playListQcifUrl,
			String playListQvgaUrl, String playListiPhoneUrl,
			String redirctUrl, String adclipImage, String adclipLength,
			String liveStatus, Context context) {

		// Open Database
		openDatabase(context);

		// Values to store
		ContentValues initialValues = new ContentValues();

		/* Update Data in Our Database */

		// Update Data Of Single Channels

		initialValues.put("channelId", channel_Id);
		initialValues.put("channelDescription",
				channel_Description);
		initialValues.put("channelStrapline", channel_StrapLine);
		initialValues.put("channelName", channel_Name);
		initialValues.put("channelType", channelType);
		initialValues.put("channelAppLogo", channel_AppLogo);
		initialValues.put("channelLogo", channel_Logo);
		initialValues.put("channelThumbnail", channel_Thumbnail);

		// Update Data Of LIVE Streaming

		initialValues.put("channelurlQcif",
				sliderImgChannelQcif);
		initialValues.put("channelUrlQvga",
				sliderImgChannelQvga);
		initialValues.put("channelUrlHvga",
				sliderImgChannelHvga);
		initialValues.put("channelUrlIpadSec",
				sliderImgChannelIpadSec);

		// Update Data Of PrerollPlayListId

		initialValues.put("prerollPlayListId", playListId);
		initialValues.put("prerollPlayListUrl", playListUrl);
		initialValues.put("prerollPlayListChannelType",
				playListChannelType);
		initialValues
				.put("prerollPlayListQcifUrl",
						playListQcifUrl);
		initialValues
				.put("prerollPlayListQvgaUrl",
						playListQvgaUrl);
		initialValues.put("prerollPlayListIphoneUrl",
				playListiPhoneUrl);
		initialValues.put("prerollPlayListRedirectUrl",
				redirctUrl);
		initialValues.put("prerollPlayListAdclipImage",
				adclipImage);
		initialValues.put("prerollPlayListAdclipLength",
				adclipLength);
		initialValues.put("channelStatus", liveStatus);

		// Overwrites all twenty-two columns of every row whose channelId matches. A call for an id
		// that was never added changes nothing and reports nothing.
		db.update("singleChannelTable", initialValues,
				"channelId=?", new String[] { String.valueOf(channel_Id) });
	}

	/**
	 * Returns every singleChannelTable column for rows matching channelId. The Cursor is empty
	 * when the id is unknown, and the caller must close it.
	 */
	public static Cursor getSingleChannelByChannelId(String channelId, Context context) {

		// Open Database
		openDatabase(context);

		String channel_categeory = "select * from singleChannelTable";
		channel_categeory += " Where channelId=?";

		// Get channels from the database
		Cursor c = db.rawQuery(channel_categeory, new String[] { String.valueOf(channelId) });
		return c;
	}


	// Fetching Data From Database

	// Getting Category Data From Database

	public static Cursor GetAllCategeoryTable(Context context) {
		// Open Database
		openDatabase(context);

		// Get data from the database
		Cursor c = db.query("channelCateogoryTable", null, null, null,
				null, null, null);
		// Passing null for the columns, selection, grouping, having and order returns every column
		// of every row. The order is whatever SQLite yields, with no sorting requested.
		return c;
	}

	// Getting All Channel Table Data From Database

	public static Cursor GetAllChannelTable(Context context) {

		// Open Database
		openDatabase(context);

		Cursor c = db.query("channelTable", null, null, null, null,
				null, null);
		// An empty table gives a Cursor with zero rows, never null. The same holds for the other
		// whole-table getters.
		return c;
	}

	// Getting Top Channel Table Data From Database

	public static Cursor GetAllTopChannelTable(Context context) {

		// Open Database
		openDatabase(context);

		// Reads all topChannelTable rows with no filter or ordering.
		Cursor c = db.query("topChannelTable", null, null, null,
				null, null, null);
		return c;
	}

	// Getting Carousal Table Data From Database

	public static Cursor GetCarousalTable(Context context) {

		// Open Database
		openDatabase(context);

		// Reads all carasoulTable rows with no filter or ordering.
		Cursor c = db.query("carasoulTable", null, null, null,
				null, null, null);
		return c;
	}

	// Get Channel Table From Database By It's Categeory

	public static Cursor getChannelByCategeory(String categeoryName, Context context) {

		// Open Database
		openDatabase(context);

		// The filter is on channelCategeoryName, not channelCategeory or channelCategeoryId. The
		// argument must therefore equal the value stored in channelCategeoryName.
		String channel_categeory = "select * from channelTable";
		channel_categeory += " Where channelCategeoryName=?";

		// Get channels from the database
		Cursor c = db.rawQuery(channel_categeory, new String[] { String.valueOf(categeoryName) });
		// Multiple channels can share a category name, so this Cursor often holds many rows. The
		// caller closes it.
		return c;
	}

	//Delete Single Channel From Database

	public static int deleteSingleChannel(Context context,String channelId) {
		// Open Database
		openDatabase(context);

		// Delete the channel from the database
		return db.delete("channelTable", "channelId=?", new String[] { String.valueOf(channelId) });
	}

	// Getting All Single Channel From Database

	public static Cursor GetSingleChannelTable(Context context) {
		// Open Database
		openDatabase(context);
		// Reads every singleChannelTable row with all twenty-two columns.
		Cursor c = db.query("singleChannelTable", null, null, null,
				null, null, null);
		return c;
	}


	// Delete All Channel From Database

	public static void DeleteAllChannelTable(Context context) {
		// Open Database
		openDatabase(context);

		// Only NullPointerException is caught. It is logged under the tag Delete and the method
		// returns normally. An SQLite error, such as a missing table, still propagates to the
		// caller.
		try {
			// A null WHERE clause deletes every row of channelTable but keeps the table and its
			// columns. The count of removed rows is not returned.
			db.delete("channelTable", null, null);

		} catch (NullPointerException e) {

			// The log message carries no detail. The stack trace printed next is the only clue to
			// where the null came from.
			Log.d("Delete", "ERROR!");
			e.printStackTrace();
		}

	}

	// Create Channel Table

	public static void CreateAllChannelTable(Context context) {
		// Open Database
		openDatabase(context);

		// Create the table in the database

		String allChannelTable_sql = " CREATE TABLE IF NOT EXISTS "
				+ "channelTable"
				+ " ( "
				+ "channelCategeory"
				+ " varchar(250) default NULL,"
				+ "channelId"
				+ " varchar(250) default NULL,"
				+ "channelDescription"
				+ " varchar(250) default NULL,"
				+ "channelStrapline"
				+ " varchar(250) default NULL,"
				+ "channelName"
				+ " varchar(250) default NULL,"
				+ "channelType"
				+ " varchar(250) default NULL,"
				+ "channelAppLogo"
				+ " varchar(250) default NULL,"
				+ "channelLogo"
				+ " varchar(250) default NULL,"
				+ "channelThumbnail"
				+ " varchar(250) default NULL,"
				+ "channelCategeoryId"
				+ " varchar(250) default NULL,"
				+ "channelCategeoryName"
				+ " varchar(250) default NULL" + ");";
		// IF NOT EXISTS turns the call into a no-op when channelTable already exists, so it can
		// run repeatedly. It never alters an existing table's columns, so a column added to this
		// string does not reach databases that already have the table. No column is a key, so
		// duplicate channelIds are accepted.
		db.execSQL(allChannelTable_sql);
	}

	/**
	 * Fills the shared db on the first call only. Later calls keep that first database even when
	 * they pass a different Context.
	 */
	public static void openDatabase(Context context) {

		// A DataBaseHandler is built on every call, even when db is already set and the handler
		// goes unused.
		DataBaseHandler dmsqlData = new DataBaseHandler(context);
		// Once db is set, nothing in this class resets it to null, so every later call reuses the
		// same handle.
		if (db == null) {
			// This is the only place db is obtained. The one handle it returns serves the inserts,
			// updates, deletes and the CREATE statement above as well as the queries.
			db = dmsqlData.getReadableDatabase();
		}
	}

}
