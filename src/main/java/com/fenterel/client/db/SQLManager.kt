/*
 * Opens nowait.db for writing through MwDBHelper and keeps one DaoSession in the companion object.
 * init must run before daoSession is read, or the lateinit access throws.
 */
package com.fenterel.client.db

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import com.fenterel.client.db.entity.DaoMaster
import com.fenterel.client.db.entity.DaoSession

class SQLManager {

    companion object {
        private val instance: SQLManager by lazy { SQLManager() }

        private lateinit var daoMaster: DaoMaster
        lateinit var daoSession: DaoSession

        @JvmOverloads
        fun init(context: Context, version: Int = 1 ) {
            val helper: SQLiteOpenHelper = MwDBHelper(context, "nowait.db", version)
            // Reading writableDatabase is what triggers onCreate, or onUpgrade when the stored
            // version is older than the one passed in.
            daoMaster = DaoMaster(helper.writableDatabase)
            daoSession = daoMaster.newSession()
        }
    }
}
