package norsaren

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One saved page: a row of the Bookmark table. pageNumber holds the reader's pager position.
 * The columns are NOT NULL in the schema (see BookmarkOpenDelegate), so a null surahNumber or
 * surahName is refused by the database when added.
 */
@Entity(tableName = "Bookmark")
data class Bookmark(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int = 0,
    @ColumnInfo(name = "PageNumber")
    val pageNumber: Int,
    @ColumnInfo(name = "SurahNumber")
    val surahNumber: String?,
    @ColumnInfo(name = "SurahName")
    val surahName: String?,
)
