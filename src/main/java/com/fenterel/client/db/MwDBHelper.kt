/*
 * Opens a greenDAO database. A fresh install creates every generated table, while an upgrade from
 * version 1 or lower hands the ADEntityDao table to MigrationHelper.migrate.
 */
package com.fenterel.client.db

import android.content.Context
import com.fenterel.client.db.entity.ADEntityDao
import com.fenterel.client.db.entity.DaoMaster
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.DatabaseOpenHelper

class MwDBHelper(context: Context, name: String, version: Int) : DatabaseOpenHelper(context, name, version) {

    override fun onCreate(db: Database) {
        super.onCreate(db)
        // false creates the tables without an IF NOT EXISTS guard.
        DaoMaster.createAllTables(db, false)
    }

    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        var upData:MutableList<Class<out AbstractDao<*, *>>> = mutableListOf()
        // Example: going from version 1 to 2 migrates ADEntityDao, while going from 2 to 3 leaves
        // the list empty and returns early.
        if (oldVersion <= 1) {
            upData.add(ADEntityDao::class.java)
        }
        if (upData.isEmpty()) {
            return
        }
        MigrationHelper.migrate(db, *upData.toTypedArray())
    }
}
