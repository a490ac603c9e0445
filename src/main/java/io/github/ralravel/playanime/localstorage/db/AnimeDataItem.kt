package io.github.ralravel.playanime.localstorage.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import io.github.ralravel.playanime.utils.VideoType

/**
 * One episode, as the site sends it (JSON under these field names) and as the Dashboard keeps it
 * in table_anime. The name is the key: the DAO deletes by name.
 */
@Entity(tableName = "table_anime")
data class AnimeDataItem(
    val id: Int,
    @PrimaryKey val name: String,
    val description: String,
    val uploadedDate: String,
    val videoUrl: String,
    val imgUrl: String,
    val videoType: VideoType
)
