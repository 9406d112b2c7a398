/*
 * Keeps a SQLite shopping cart in which adding an item from a different restaurant first empties
 * the table, so the cart holds one restaurant's rows at a time. The other methods update a row's
 * quantity and price, remove one product, or clear the cart, and each opens a writable database
 * and closes it after its single statement.
 */
package com.lorlenor.quenchhungerapp.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class cartdata extends SQLiteOpenHelper {
    public cartdata(Context context) {
        super(context, "quenchhunger", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // productid is the primary key, so inserting a product already in the cart throws from
        // execSQL; quantity changes go through updateqty.
        db.execSQL("create table cart(resid text,productid text PRIMARY KEY,productname text,price number,image text,qty number,resname text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("drop table if exists cart");
    }


    public void insert(String resid, String productid, String productname, Float price, int qty, String image, String resname) {
        String q = "SELECT * FROM cart where resid=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(resid)});

        // A row means this restaurant already has items; e.g. a cart holding "r1" rows and an
        // insert for "r2" finds none, so the else branch wipes the cart first.
        if (cursor.moveToNext()) {
            cursor.close();
            // same restaurant
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("insert into cart values(?,?,?,?,?,?,?)", new Object[]{resid, productid, productname, price, image, qty, resname});
            database.close();

        } else {
            cursor.close();
            // another new restaurant
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("delete from  cart");
            database.execSQL("insert into cart values(?,?,?,?,?,?,?)", new Object[]{resid, productid, productname, price, image, qty, resname});
            database.close();
        }
    }


    public void updateqty(String productid, int qty, String rid, Float price) {
        SQLiteDatabase db = getWritableDatabase();
        // Both keys must match, and price is stored exactly as passed, not scaled by qty here.
        db.execSQL("update cart set qty=? ,price=? where productid=? and resid=?", new Object[]{qty, price, productid, rid});
        db.close();
    }


    public void deleteidbasis(String productid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // As productid is the key, at most one row is removed.
        db.execSQL("delete from  cart where productid=?", new Object[]{productid});
        db.close();
    }


    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from  cart");
        db.close();
    }

}
