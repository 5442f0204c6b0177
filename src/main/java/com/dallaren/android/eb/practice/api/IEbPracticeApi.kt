/*
 * Declares the practice service contract: preloading from a picbook detail response, a test entry
 * point that needs only a Context, and opening a practice with class, module, resource and book
 * details.
 */
package com.dallaren.android.eb.practice.api

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import com.selrirex.android.biz.BookDetailEventParams
import com.dallaren.android.eb.logic.proto.Pb_Service

interface IEbPracticeApi : IService {

     fun testPractice(context: Context)
     fun preloadPracticeData(response: Pb_Service.GetPicbookDetailResponse)

     /**
      * isFinished, moduleType and vipLimit are nullable while stepStatus is not, so
      * implementations must handle absent values for those three.
      */
     fun openPractice(
          context: Context,
          classId: String,
          moduleId: String,
          tosKey: String,
          zipUrl: String,
          isFinished: Boolean?,
          moduleType: Int?,
          stepStatus: Int,
          vipLimit: Int?,
          bookCoverUrl: String,
          eventParams: BookDetailEventParams,
          book: Pb_Service.PicBook
     )
}
