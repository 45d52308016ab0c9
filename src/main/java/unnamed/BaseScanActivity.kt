package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityQrScanBinding

/** A scanner screen: the scan layout with its scanner over the camera preview. */
abstract class BaseScanActivity : AppCompatActivity() {
    lateinit var binding: ActivityQrScanBinding
    @JvmField var scannerView: ScannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        scannerView = ScannerView(binding.root.findViewById(R.id.previewView))
    }
}
