/*
 * Declares a service that accepts account settings as a JSON object.
 */
package com.dallaren.android.eb.onekeylogin.api

import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface OneKeyLoginApi:IService {
     fun updateAccountSettings(accountSettings:JSONObject)
}
