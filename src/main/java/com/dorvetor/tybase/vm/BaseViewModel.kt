package com.dorvetor.tybase.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the app's view models: runs requests in viewModelScope, shows the screen's loading dialog while
 * [launch] runs with loading set, and hands failures to the error callback, by default to [errorMsg], which the
 * base screens show as a toast.
 */
open class BaseViewModel : ViewModel() {
    val errorMsg = MutableLiveData<String>()
    private val loading = MutableLiveData(false)

    fun isLoading(): LiveData<Boolean> = loading

    fun launch(
        loading: Boolean = false,
        error: (Exception) -> Unit = { errorMsg.value = it.message ?: it.toString() },
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch {
        if (loading) this@BaseViewModel.loading.value = true
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error(e)
        } finally {
            if (loading) this@BaseViewModel.loading.value = false
        }
    }
}
