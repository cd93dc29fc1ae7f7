/*
 * Keeps favourite videos in the tb_favourites table of favourite.sqlite, a version-1 database that
 * SQLiteAssetHelper opens from the app's packaged assets. getFavourites returns every row as
 * FavouriteBean objects and addToFav inserts one. removedFromFav and checkIsFav match rows by
 * video_id through a bound ? parameter.
 */
package com.cytebex.earnmoney.frominternet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytebex.earnmoney.frominternet.Money_model.FavouriteBean;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class Money_DB_Connection extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "favourite.sqlite";
    private static final int DATABASE_VERSION = 1;


    public Money_DB_Connection(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);


    }


    public ArrayList<FavouriteBean> getFavourites() {
        SQLiteDatabase db = getReadableDatabase();


        ArrayList<FavouriteBean> favourites = new ArrayList<>();

        String query = "SELECT * FROM `tb_favourites`;";
        Cursor c = db.rawQuery(query, null);

        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Columns are read by index 0 to 7, so the table's column order must match the
                // argument order of the FavouriteBean constructor. An empty table ends the loop at
                // once and returns an empty list.
                favourites.add(new FavouriteBean(c.getString(0),c.getString(1),c.getString(2),c.getString(3),
                        c.getString(4),c.getString(5),c.getString(6),c.getString(7)));
                c.moveToNext();
            }
            c.close();
        }
        return favourites;
    }


    public void addToFav(FavouriteBean item){
        SQLiteDatabase db=getWritableDatabase();

        // Each bean getter feeds the column of the same name.
        ContentValues content=new ContentValues();
        content.put("video_id",item.getVideo_id());
        content.put("title",item.getTitle());
        content.put("description",item.getDescription());
        content.put("duration",item.getDuration());
        content.put("view_count",item.getView_count());
        content.put("like_count",item.getLike_count());
        content.put("dislike_count",item.getDislike_count());
        content.put("image",item.getImage());

        db.insert("tb_favourites",null,content);


    }
    public void removedFromFav(String id){
        SQLiteDatabase db=getWritableDatabase();
        String query = "DELETE FROM `tb_favourites` WHERE `video_id`=?;";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(id)});
        // rawQuery runs the DELETE only when the cursor is first stepped, which moveToFirst does
        // before the cursor is closed.
        c.moveToFirst();
        c.close();


    }
    public boolean checkIsFav(String id){
        SQLiteDatabase db=getReadableDatabase();
        String query = "SELECT * FROM `tb_favourites` WHERE `video_id`=?;";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(id)});
        // True when at least one row has this video_id.
        boolean result=c.moveToFirst();
        c.close();
        return result;
    }



}
