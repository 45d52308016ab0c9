// Stand-in for com.drake.brv (BRV), handing on to androidx RecyclerView: an adapter whose rows are
// chosen by model type and bound by callbacks.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.listener.ItemDifferCallback
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** Callbacks may return any value (it is ignored), so function objects that return Object fit too. */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /**
     * Layout for each model class, keyed by its KClass (or a KType of it). The value gets the model
     * and its position and returns the layout id, which is also the view type.
     */
    val typePool = HashMap<Any, Any.(Int) -> Int>()
    /** As [typePool], for interface types: a model matches when it implements the key. */
    val interfacePool = HashMap<Any, Any.(Int) -> Int>()
    var itemDifferCallback: ItemDifferCallback = ItemDifferCallback.DEFAULT
    private var onBind: (BindingViewHolder.() -> Any?)? = null
    private var onPayload: (BindingViewHolder.(List<Any>) -> Any?)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(Int) -> Any?>()

    private var rows: ArrayList<Any?>? = null

    /** The rows. An ArrayList is kept as given, so later edits to it are the adapter's too. */
    var models: List<Any?>?
        get() = rows
        set(value) {
            rows = asRows(value)
            notifyDataSetChanged()
        }

    @Suppress("UNCHECKED_CAST")
    private fun asRows(value: List<Any?>?) = value as? ArrayList<Any?> ?: value?.let { ArrayList(it) }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        addType<M> { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        (if (M::class.java.isInterface) interfacePool else typePool)[M::class] = block as Any.(Int) -> Int
    }

    fun onBind(block: BindingViewHolder.() -> Any?) {
        onBind = block
    }

    /** Called instead of onBind when a row is updated with payloads. */
    fun onPayload(block: BindingViewHolder.(List<Any>) -> Any?) {
        onPayload = block
    }

    /** Click on the views with these ids in each row; the block gets the clicked id. */
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(Int) -> Any?) {
        id.forEach { clickListeners[it] = block }
    }

    fun Int.onClick(block: BindingViewHolder.(Int) -> Any?) = onClick(this, block = block)

    fun onFastClick(@IdRes vararg id: Int, block: BindingViewHolder.(Int) -> Any?) = onClick(*id, block = block)

    /** Replaces the rows, notifying only what changed as [itemDifferCallback] judges it. */
    fun setDifferModels(newModels: List<Any?>?, detectMoves: Boolean = true, commitCallback: Runnable? = null) {
        val old = models.orEmpty()
        val new = newModels.orEmpty()
        val differ = itemDifferCallback
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) =
                compare(old[o], new[n], differ::areItemsTheSame)
            override fun areContentsTheSame(o: Int, n: Int) =
                compare(old[o], new[n], differ::areContentsTheSame)
            override fun getChangePayload(o: Int, n: Int): Any? {
                val a = old[o] ?: return null
                return differ.getChangePayload(a, new[n] ?: return null)
            }
        }, detectMoves)
        rows = asRows(newModels)
        result.dispatchUpdatesTo(this)
        commitCallback?.run()
    }

    private fun compare(a: Any?, b: Any?, same: (Any, Any) -> Boolean) =
        if (a == null || b == null) a == b else same(a, b)

    fun removeAtPosition(position: Int) {
        rows?.removeAt(position) ?: return
        notifyItemRemoved(position)
    }

    override fun getItemCount() = rows?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = rows!![position] ?: throw NullPointerException("Null model at position $position")
        val layout = typePool.entries.firstOrNull { classOf(it.key) == model::class }?.value
            ?: interfacePool.entries.firstOrNull { classOf(it.key).isInstance(model) }?.value
            ?: throw IllegalStateException("No item type for ${model.javaClass.name}: call addType<${model.javaClass.simpleName}>(layout)")
        return model.layout(position)
    }

    private fun classOf(key: Any): KClass<*> = ((key as? KType)?.classifier ?: key) as KClass<*>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(rows!![position])
        onBind?.invoke(holder)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
        val payload = onPayload
        if (payloads.isEmpty() || payload == null) return onBindViewHolder(holder, position)
        holder.bind(rows!![position])
        holder.payload(payloads)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val adapter: BindingAdapter get() = this@BindingAdapter
        private var data: Any? = null
        var viewBinding: Any? = null

        /** The bound model (Kotlin property; Java reads it through [getModel]). */
        @get:JvmName("modelValue")
        val model: Any? get() = data

        internal fun bind(model: Any?) {
            data = model
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = data as M

        fun <M> model(): M = getModel()

        /** The row's binding, made once by the binding class's static bind(View). */
        inline fun <reified B> getBinding(): B {
            (viewBinding as? B)?.let { return it }
            val made = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = made
            return made
        }
    }
}
