package com.fenterel.client.db

import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.internal.DaoConfig

/**
 * 数据库升级时迁移表：把旧表改名为临时表，按DAO重新建表，拷回新旧表共有的列，再删掉临时表
 */
object MigrationHelper {

    @JvmStatic
    fun migrate(db: Database, vararg daoClasses: Class<out AbstractDao<*, *>>) {
        for (daoClass in daoClasses) {
            val config = DaoConfig(db, daoClass)
            val table = config.tablename
            val tempTable = "${table}_TEMP"
            val exists = tableExists(db, table)
            if (exists) {
                db.execSQL("DROP TABLE IF EXISTS \"$tempTable\"")
                db.execSQL("ALTER TABLE \"$table\" RENAME TO \"$tempTable\"")
            }
            daoClass.getMethod("createTable", Database::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, db, true)
            if (exists) {
                val oldColumns = columnsOf(db, tempTable)
                val common = config.allColumns.filter { it in oldColumns }
                if (common.isNotEmpty()) {
                    val columns = common.joinToString(",") { "\"$it\"" }
                    db.execSQL("INSERT INTO \"$table\" ($columns) SELECT $columns FROM \"$tempTable\"")
                }
                db.execSQL("DROP TABLE IF EXISTS \"$tempTable\"")
            }
        }
    }

    private fun tableExists(db: Database, table: String): Boolean {
        db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use {
            return it.moveToFirst() && it.getInt(0) > 0
        }
    }

    private fun columnsOf(db: Database, table: String): Set<String> {
        db.rawQuery("SELECT * FROM \"$table\" LIMIT 0", null).use {
            return it.columnNames.toSet()
        }
    }
}
