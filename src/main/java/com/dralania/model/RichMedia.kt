package com.dralania.model

import com.dralania.model.list.MediaItem

/** One tile: mediaType 0 a picture of a question, 1 its video (richData), 2 a picture of a reply. */
data class RichMedia(val logo: String?, val mediaType: Int?, val richData: MediaItem?, val title: String?, val des: String?)
