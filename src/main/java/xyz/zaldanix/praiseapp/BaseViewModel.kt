package xyz.zaldanix.praiseapp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the app's view models: their coroutines run in the view model's scope, so they are
 * cancelled when it is cleared.
 */
abstract class BaseViewModel : ViewModel() {

    protected fun runCoroutine(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(block = block)
}
