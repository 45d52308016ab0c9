// Stand-in for com.drake.brv (BRV), handing on to androidx RecyclerView: how setDifferModels
// compares old and new rows.
package com.drake.brv.listener

interface ItemDifferCallback {
    fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    /** Passed to onPayload when a row changed; null rebinds the whole row. */
    fun getChangePayload(oldItem: Any, newItem: Any): Any? = null

    /** Compares rows with equals. */
    companion object DEFAULT : ItemDifferCallback
}
