package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * The view models' LiveData: [setResult] and [update] publish a request's result, set at once on
 * the main thread and posted from any other.
 */
open class ObservableValue<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun setResult(result: T) = update(result)

    fun update(result: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = result else postValue(result)
    }
}
