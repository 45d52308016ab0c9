package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

// The lifecycle effect pieces that MultiActionClickHandler's kind 8 acts on; nothing in the app creates that kind.

class ViewData

class LifecycleObserverAdapter(
    @JvmField val data: ViewData,
    @JvmField val ref: Ref.ObjectRef<Any?>,
    @JvmField val callback: (Any?) -> Any?,
    @JvmField val kind: Int,
) : LifecycleObserver

class ViewDisposable(
    @JvmField val owner: LifecycleOwner,
    @JvmField val observer: LifecycleObserver,
    @JvmField val ref: Ref.ObjectRef<Any?>,
)
