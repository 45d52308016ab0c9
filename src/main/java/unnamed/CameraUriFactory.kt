package unnamed

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A content uri in the cache folder for the camera to write a new photo to. */
object CameraUriFactory {
    @JvmStatic
    fun create(context: Context): Uri {
        val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }
}
