package unnamed

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** A page of ImageAdapter: the holder is its ImageView. */
class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
