package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * Anime tool limit: the longest image side sent; zero means unset.
 */
data class AnimeTransformConfig(
    @SerializedName("max_dimension")
    val maxDimension: Int = 0,
)
