package pl.norririo.treespot.treespotCommon.baseItem

import android.widget.ImageView
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BaseItem

/** Shows [item]'s picture at [size] in [view], or [noPhoto] when it has none. */
fun loadItemImage(item: BaseItem, view: ImageView, noPhoto: Photo, size: ImageSize) =
    item.getPhoto(size, noPhoto).load(view).loadInto(view)
