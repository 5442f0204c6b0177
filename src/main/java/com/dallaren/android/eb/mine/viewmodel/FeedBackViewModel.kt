/*
 * Keeps the feedback screen's chosen photos in photos and copies their compressPath values into
 * FeedBackState.imageList after every change. To submit, the view model rejects empty text and
 * uploads any images through UploadService. It then runs FeedBackSubmitObservable and hands the
 * outcome to the caller as onResult(success, message) through the success and error consumers.
 */
package com.dallaren.android.eb.mine.viewmodel

import com.selrirex.android.common.ui.util.CompressedImage
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.dallaren.android.eb.mine.util.UploadService
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedBackViewModel(initState: FeedBackState) : MvRxViewModel<FeedBackState>(initState) {
    // Selected media; their paths are mirrored into the state's image list
    var photos: MutableList<LocalMedia>? = null

    /**
     * The index is checked against the state's imageList, which mirrors photos. An out-of-range
     * index removes nothing, but the state is still rewritten from photos.
     */
    fun deletePhoto(index: Int) {
        withState {
            val imageList = it.imageList
            if (imageList != null && imageList.size > index) {
                photos?.removeAt(index)
            }
            setState {
                copy(imageList = photos?.map { getPhotoPath(it) }?.toMutableList())
            }
        }
    }

    fun setPhoto(imagePath: MutableList<LocalMedia>) {
        withState {
            // Selections beyond maxSize are cut off: with maxSize 3 and 5 picked, only the first
            // three are kept.
            if (imagePath.size > it.maxSize) {
                photos = imagePath.subList(0, it.maxSize)
            } else {
                photos = imagePath
            }
            setState {
                copy(imageList = photos?.map { getPhotoPath(it) }?.toMutableList())
            }
        }
    }

    fun addPhoto(imagePath: MutableList<LocalMedia>) {
        // New picks are capped at remainPhoto(): with room for 2 and 5 picked, only the first 2
        // are appended. When photos is still null, the picked list or its prefix becomes photos.
        withState { state ->
            if (imagePath.size <= state.remainPhoto()) {
                photos?.addAll(imagePath) ?: kotlin.run {
                    photos = imagePath
                }
            } else {
                photos?.addAll(imagePath.subList(0, state.remainPhoto())) ?: kotlin.run {
                    photos = imagePath.subList(0, state.remainPhoto())
                }
            }
            setState {
                copy(
                    imageList = photos?.map { getPhotoPath(it) }?.toMutableList()
                )
            }
        }
    }

    fun feedBack(advice: String, contact: String, onResult: (Boolean, String) -> Unit) {
        withState {
            // Empty text is rejected before any upload, and that rejection is posted to the UI
            // thread.
            if (advice.isEmpty()) {
                uiThread {
                    onResult.invoke(false, "文字不能为空哦")
                }
            } else {
                val images = arrayListOf<CompressedImage>()
                val imageList = it.imageList
                // With images, submission waits for the upload callback. A null upload result
                // reports failure, and nothing is submitted.
                if (imageList != null && imageList.size > 0) {
                    UploadService.uploadMultiBitmap(
                        imageList
                    ) { uploaded ->
                        if (uploaded == null) {
                            LogDelegator.d("FeedBackViewModel", "上传失败！")
                            onResult.invoke(false, "上传图片失败!")
                        } else {
                            submitFeedBack(
                                advice,
                                contact,
                                uploaded,
                                onResult
                            )
                        }
                    }
                } else {
                    // Without images an empty list is submitted, so multi_image is sent as "0".
                    submitFeedBack(
                        advice,
                        contact,
                        images,
                        onResult
                    )
                }
            }
        }
    }

    private fun getPhotoPath(media: LocalMedia): String {
        return media.compressPath
    }

    private fun submitFeedBack(
        advice: String,
        contact: String,
        images: List<CompressedImage>,
        onResult: (Boolean, String) -> Unit
    ) {
        // The request runs on the IO scheduler, and both consumers are called on the main thread.
        val disposable = Observable.create(
            FeedBackSubmitObservable(
                images,
                advice,
                contact
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FeedBackSuccessConsumer(
                    onResult
                ),
                FeedBackErrorConsumer(
                    onResult
                )
            )
        // Tying the subscription to the view model disposes it on clear. After that, the emitter's
        // isDisposed checks suppress late errors.
        disposable.disposeOnClear()
    }

    companion object
}
