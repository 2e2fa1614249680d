package com.melnobex.qifo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import toast.ToastUtil

/** Base of the view models: runs requests off the main thread and tells when it is loading. */
open class BaseFileViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()

    /**
     * Runs [block] in the background. On failure [errorHandler] gets a Throwable whose cause is
     * the exception thrown, and the message is toasted when [showFailureToast] is set.
     */
    fun launchRequest(
        block: suspend CoroutineScope.() -> Unit,
        errorHandler: ((Throwable) -> Unit)? = null,
        showLoading: Boolean = false,
        showFailureToast: Boolean = false
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (showLoading) loading.postValue(true)
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler?.invoke(Throwable(e.message, e))
                if (showFailureToast) ToastUtil.show(e.message)
            } finally {
                if (showLoading) loading.postValue(false)
            }
        }
    }
}
