package com.selrirex.android.webview.api.webx

/**
 * Loading and error views are driven through this interface; isLoadingShown lets a caller check
 * the state before showing or hiding again.
 */
interface WebViewUiController {

    /**
     * whether loading view is shown
     */
    fun isLoadingShown(): Boolean

    /**
     * show loading view
     */
    fun showLoading()

    /**
     * hide loading view
     */
    fun hideLoading()

    /**
     * show error view
     */
    fun showError()

    /**
     * show/hide web view title bar
     *
     * @param show visibility of the title bar
     */
    fun updateTitleBar(
        show: Boolean?,
        showBack: Boolean?,
        showClose: Boolean?,
        showMore: Boolean?,
        title: String?,
        isTitleBold: Boolean?,
    )

    fun setFullScreen(fullscreen: Boolean)

    /**
     * set title for the title bar
     *
     * @param title title of the webpage
     */
    fun setTitle(title: String?)
}
