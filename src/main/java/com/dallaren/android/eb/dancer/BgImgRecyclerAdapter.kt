/*
 * Shows background choices in a RecyclerView and tracks which one is selected. Position 0 always
 * shows a fixed drawable and serves as the fallback when a selected background is tapped again.
 * Tapping a background that is not yet local first downloads it into ExPathDelegator.IMAGE. Only
 * after the download completes is it selected. Every selection change goes through onItemSelected,
 * which calls onSelect and then redraws the old and new rows.
 */
package com.dallaren.android.eb.dancer

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.minddance.android.common.extend.hide
import com.bytedance.minddance.android.common.extend.show
import com.selrirex.android.standard.ui.ExToastUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dancer.presenter.DanceEditorPresenter
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.image.extension.loadImgFromNet
import com.dallaren.android.image.PreKImageView
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.showIf
import com.dallaren.android.ui.extension.throttleClick
import java.io.File

/**
 * onSelect receives the background id, a file name (empty when a selected background is
 * deselected) and the adapter position.
 */
class BgImgRecyclerAdapter(
        private val onSelect: (String, String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created with isLocalSource set, so an item built from it needs no download.
     */
    val placeholder = BgImageItem(null, null, null, true, "", isLocalSource = true)

    var presenter: DanceEditorPresenter? = null
    var items = mutableListOf<BgImageItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val shootLabelView = LayoutInflater.from(parent.context).inflate(R.layout.dance_ck, parent, false)
        return BgItemViewHolder(shootLabelView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BgItemViewHolder, position)
    }

    /**
     * Callbacks created here capture position as it was at bind time, so each click and download
     * callback reads and updates items[position] for that index.
     */
    private fun bindItem(holder: BgItemViewHolder, position: Int) {
        val item = items[position]
                // Row 0 never shows a selected state, whatever its item holds.
                if (position == 0) {
                    holder.selectedView.isSelected = false
                    holder.preview.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    holder.preview.setImageResource(R.drawable.o6)
                } else {
                    holder.selectedView.isSelected = item.isSelected
                    holder.preview.loadImgFromNet(item.coverUrl)
                }
                // While downloading, the rotating view spins and loadingView is hidden. Otherwise
                // the rotation is cancelled, and loadingView follows isLocalSource.
                if (item.isDownloading) {
                    holder.loadingView.hide()
                    holder.rotateView.show()
                    holder.rotateAnimation.start()
                } else {
                    holder.loadingView.showIf { item.isLocalSource }
                    holder.rotateView.hide()
                    holder.rotateAnimation.cancel()
                }
                holder.selectedView.throttleClick {
                    // Taps on a row that is still downloading are ignored, so one item never
                    // starts two downloads.
                    if (items[position].isDownloading) {
                        return@throttleClick
                    }
                    // 再次点击已选中的背景时回到第一项
                    if (position > 0 && items[position].isSelected) {
                        onSelect(items[position].bgId, "", position)
                        items[position].isSelected = false
                        items[0].isSelected = true
                        notifyItemChanged(position)
                        notifyItemChanged(0)
                        return@throttleClick
                    }

                    // 未下载的背景先下载, 下载完成后再选中
                    if (position > 0 && !items[position].isLocalSource) {
                        if (presenter != null) {
                            val downloadUrl = item.downloadUrl
                            val fileName = item.fileName
                            val listener = object : DownloadListener3() {

                                override fun canceled(task: DownloadTask) {
                                    items[position].isDownloading = false
                                    notifyItemChanged(position)
                                }

                                override fun warn(task: DownloadTask) {

                                }

                                // 开始下载
                                override fun started(task: DownloadTask) {
                                    items[position].isDownloading = true
                                    notifyItemChanged(position)
                                }

                                override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {

                                }

                                override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {

                                }

                                override fun retry(task: DownloadTask, cause: ResumeFailedCause) {

                                }

                                // 下载结束
                                override fun completed(task: DownloadTask) {
                                    if (task.file != null) {
                                        // Marks the item as local so later taps select it
                                        // directly. onItemSelected then redraws the row and so
                                        // hides the spinner.
                                        item.isLocalSource = true
                                        items[position].isDownloading = false
                                        onItemSelected(item.bgId, item.fileName, position)
                                    } else {
                                        ExToastUtil.showToast("背景图片文件存储失败")
                                        items[position].isDownloading = false
                                        notifyItemChanged(position)
                                    }
                                }

                                override fun error(task: DownloadTask, e: Exception) {
                                    LogDelegator.d("BgImgRecyclerAdapter", "error: $e")
                                    ExToastUtil.showToast("背景图片下载失败")
                                    items[position].isDownloading = false
                                    notifyItemChanged(position)
                                }

                            }
                            LogDelegator.d("DanceEditorPresenter", "startDownloadAudio: $downloadUrl")
                            if (!downloadUrl.isNullOrBlank()) {
                                ExPathDelegator.init()
                                val imageDir = File(ExPathDelegator.IMAGE)
                                // With passIfAlreadyCompleted, a file already fully downloaded
                                // goes straight to completed. Callbacks arrive on the UI thread,
                                // where the notifyItemChanged calls run.
                                DownloadTask.Builder(downloadUrl, imageDir)
                                    .setFilename(fileName)
                                    .setMinIntervalMillisCallbackProcess(10)
                                    .setPassIfAlreadyCompleted(true)
                                    .setAutoCallbackToUIThread(true)
                                    .build()
                                    .enqueue(listener)
                            }
                        }
                        return@throttleClick
                    }

                    onItemSelected(item.bgId, item.fileName, position)
                }
    }

    /**
     * Calls onSelect first, then moves the selection. Example: row 2 is selected and row 5 is
     * chosen, so row 2 is cleared, row 5 is set, and both are notified. If no row was selected,
     * selectedPosition stays 0 and row 0 is also redrawn.
     */
    private fun onItemSelected(bgId: String, path: String, seleted: Int) {
        onSelect(bgId, path, seleted)

        var selectedPosition = 0

        // Stops at the first selected item, so at most one earlier selection is cleared.
        for (itemWithIndex in items.withIndex()) {
            val item = itemWithIndex.value
            if (item.isSelected) {
                item.isSelected = false
                selectedPosition = itemWithIndex.index
                break
            }
        }
        items[seleted].isSelected = true

        notifyItemChanged(seleted)

        if (selectedPosition != seleted) {
            notifyItemChanged(selectedPosition)
        }
    }

    inner class BgItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectedView = itemView.findViewById<View>(R.id.px)
        val preview = itemView.findViewById<PreKImageView>(R.id.mu)
        val rotateView = itemView.findViewById<ImageView>(R.id.mt)
        val loadingView = itemView.findViewById<ImageView>(R.id.ms)

        /**
         * Built on first use and kept for the holder's lifetime. The rotation runs linearly from 0
         * to 360 degrees and repeats until bindItem cancels it.
         */
        val rotateAnimation: ObjectAnimator by lazy {
            ObjectAnimator.ofFloat(rotateView, View.ROTATION, 0f, 360f).apply {
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()

            }
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
