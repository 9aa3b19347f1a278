/*
 * Holds one tab's id, title, selected flag and drop view. equals, hashCode and toString read all
 * four, so calling them before the lateinit title and dropView are set throws.
 */
package com.fenterel.client.widget.dropmenu

/**
 * 过滤条目
 */
class FilterItem {
    var id: Int = 0
    lateinit var title: String
    var selected: Boolean = false
    lateinit var dropView: DropView<FilterItem>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (selected != other.selected) return false
        if (dropView != other.dropView) return false

        return true
    }

    /**
     * The fields are folded with 31, e.g. id 2, not selected, gives (62 + title hash) * 961 + drop
     * view hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + dropView.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterItem(id=$id, title=$title, selected=$selected, dropView=$dropView)"
    }


}
