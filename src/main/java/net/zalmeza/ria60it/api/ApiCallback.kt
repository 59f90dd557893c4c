package net.zalmeza.ria60it.api

/**
 * The outcome of one API request, delivered on the main thread.
 */
interface ApiCallback<in T> {
    fun onSuccess(model: T)
    fun onError(error: String)
}
