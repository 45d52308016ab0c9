/*
 * Shows each path in images as a full-size picture in a RecyclerView. onCreateViewHolder builds a
 * black ImageView in code, with no layout inflation. onBindViewHolder loads the path at the bound
 * position into that view, with R.drawable.ic_chat_image as the placeholder.
 */
package unnamed

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.hlim.huil0505.R
import com.dorvetor.tybase.utils.loadImg

class ImageAdapter(val images: ArrayList<String>) : RecyclerView.Adapter<ImageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            // adjustViewBounds lets the view keep the bitmap's aspect ratio when a side is not
            // fixed.
            adjustViewBounds = true
        }
        return ImageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.imageView.loadImg(images[position], R.drawable.ic_chat_image, crossfade = false, fitCenter = true)
    }

    override fun getItemCount(): Int = images.size
}
