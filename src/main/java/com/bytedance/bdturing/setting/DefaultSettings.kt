/*
 * Holds the built-in configuration as one JSON text and parses it into a single shared JSONObject.
 * A common section carries request timing, display and flag values plus primary and backup service
 * hosts. It is followed by one section per verification page (self_unpunish, qa, sms, verify,
 * smarter_verify, smartest_verify), each mapping region codes such as cn, va, sg, in and boe to a
 * host and a page URL, with a width and height. Regions are not filled evenly: several sections
 * leave non-cn entries empty or have no in or boe key at all.
 */
package com.bytedance.bdturing.setting

import org.json.JSONObject

/**
 * As a Kotlin object, config is built once, on first access to DefaultSettings, and that one
 * instance is shared by every reader.
 */
object DefaultSettings {
    /**
     * Only the raw text lives here; config reads its value straight away during object
     * initialization, so the text is produced and parsed together on first use.
     */
    private val lazyConfig = lazy {
        """{
	"common": {
		"period": 300000,
		"retry_count": 3,
		"retry_interval": 2000,
		"alpha": "0.5",
		"rgb": "000000",
		"skip_launch": 0,
		"use_jsb_request": 0,
        "use_native_report":0,
		"pre_create": 0,
		"request_encrypt": 0,
		"host": {
			"cn": "https://vcs.sdk-one.example/",
			"va": "https://vcs-va.intl-a.example/",
			"sg": "https://vcs-sg.intl-a.example/",
            "in":"https://vcs-va-useast2a.intl-a.example/",
            "boe":"https://vcs-boe.internal-net.example/"
		},
		"back_up_host": {
			"cn": "https://vcs.sdk-one.example/",
			"va": "https://vcs-va.intl-b.example/",
			"sg": "https://vcs-sg.intl-b.example/",
            "in":"https://vcs-va-useast2a.intl-b.example/",
            "boe":"https://vcs-boe.internal-net.example/"
		}
	},
	"self_unpunish": {
		"url": {
            "cn":"https://unpkg.static-a.example/pkg/secsdk-unpunish/1.4.0/output/index.html",
            "va":"",
            "sg":"",
            "boe": "https://unblock.web.internal-net.example/"
		},
		"host": {
            "cn":"https://rc.sdk-one.example",
            "va":"",
            "sg":"",
            "boe": "https://rc-boe.sdk-one.example/"
		},
        "height": 0,
		"width": 0
	},
	"qa": {
		"host": {
            "cn": "https://rc.sdk-one.example",
			"va": "",
			"sg": "",
            "boe": "https://rc-boe.sdk-one.example/"
		},
		"url": {
			"cn": "https://unpkg.static-a.example/pkg/secsdk-qa/1.2.0/build/index.html",
			"va": "",
			"sg": "",
            "boe": "http://qa.web.internal-net.example"
		},
		"height": 318,
		"width": 300
	},
	"sms": {
		"host": {
            "cn": "https://rc.sdk-one.example",
			"va": "",
			"sg": "",
            "boe": "https://rc-boe.sdk-one.example/"
		},
		"url": {
            "cn": "https://unpkg.static-a.example/pkg/secsdk-mobile-original/1.9.0/build/index.html",
			"va": "",
			"sg": "",
            "boe": "https://mobile.web.internal-net.example/"
		},
        "height": 0,
		"width": 0
	},
	"verify": {
		"host": {
            "cn":"https://verify.sdk-one.example/",
            "sg":"https://verify-sg.intl-a.example/",
            "va":"https://verification-va.intl-a.example/",
            "in":"https://verification-va-useast2a.intl-a.example/",
            "boe": "https://boe-verify.sdk-one.example/"
		},
		"back_up_host": {
            "cn":"https://verify.sdk-one.example/",
            "sg":"https://verify-sg.intl-b.example/",
            "va":"https://verification-va.intl-b.example/",
            "in":"https://verification-va-useast2a.intl-a.example/",
            "boe": "https://boe-verify.sdk-one.example/"
		},
		"url": {
            "cn":"https://unpkg.static-a.example/pkg/secsdk-captcha/2.13.2/build/index.html",
            "sg":"https://s0.static-b.example/sec-sdk/secsdk-captcha-sg/2.13.2/index.html",
            "va":"https://s1.static-b.example/sec-sdk/secsdk-captcha-va/2.13.2/index.html",
            "in":"https://s16-a.static-b.example/sec-sdk/secsdk-captcha-in/2.13.2/index.html",
            "boe": "https://captcha.web.internal-net.example/"
		},
        "captcha_cdn":{
            "sg": "https://s0.static-b.example/sec-sdk/secsdk-captcha/2.8.15/captcha.js",
            "va": "https://s0.static-b.example/sec-sdk/secsdk-captcha/2.8.15/captcha.js",
            "cn": "https://unpkg.static-a.example/pkg/secsdk-captcha/2.8.15/build/captcha.js",
            "in":"https://s16-a.static-b.example/sec-sdk/secsdk-captcha-in/2.10.0/captcha.js"
        },
		"height": 303,
		"width": 300
	},
    "smarter_verify":{
        "url":{
            "cn":"https://unpkg.static-a.example/pkg/secsdk-smart-captcha/0.0.7/output/app/smarter/index.html",
            "in":"",
            "sg":"",
            "va":""
        },
        "host":{
            "cn":"https://verify.sdk-one.example/",
            "in":"",
            "sg":"",
            "va":""
        },
        "back_up_host":{
            "cn":"https://verify.sdk-one.example/",
            "va":"",
            "sg":"",
            "boe":"",
            "in":""
        },
        "width":0,
        "height":0
    },
    "smartest_verify":{
        "url":{
            "cn":"https://unpkg.static-a.example/pkg/secsdk-smart-captcha/0.0.7/output/app/smartest/index.html",
            "in":"",
            "sg":"",
            "va":""
        },
        "host":{
            "cn":"https://verify.sdk-one.example/",
            "in":"",
            "sg":"",
            "va":""
        },
        "back_up_host":{
            "cn":"https://verify.sdk-one.example/",
            "va":"",
            "sg":"",
            "boe":"",
            "in":""
        },
        "width":0,
        "height":0
    }
}"""
    }

    /**
     * Parsed eagerly, so a syntax error in the literal throws JSONException from the object's
     * initializer and every access to DefaultSettings fails after that. The JSONObject is mutable,
     * so a change made through it is seen by all readers. With org.json, getString throws on a key
     * missing for a region while optString returns an empty string. Note that alpha and rgb are
     * stored as strings, unlike the numeric fields beside them.
     */
    val config: JSONObject = JSONObject(lazyConfig.value)
}
