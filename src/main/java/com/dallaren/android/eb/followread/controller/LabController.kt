/*
 * Drives a speech-scoring engine for follow-read recording: it creates and configures one engine
 * handle, starts and stops recordings against a reference text, and turns the engine's callback
 * messages into listener calls. startRecord writes options to the handle that initEngine creates,
 * so setListener and initEngine come first, then startRecord and stopRecord, and release at the
 * end. Engine callbacks arrive in onSpeechMessage, which parses errors, partial and final scores
 * and volume, then posts Event codes through sendMessage to a main-looper Handler, whose
 * onHandlerMessage calls the listener. A one-second timer armed by startRecord reports a timeout
 * and cancels the recording unless an engine message cancels it first. All state is shared in the
 * singleton: the handle, the init flag, the current sentence and the recorded file path.
 */
package com.dallaren.android.eb.followread.controller

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineImpl
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.followread.FollowReadRecordListener
import com.dallaren.android.eb.followread.IFollowReadController
import com.dallaren.android.followread.model.DubData
import com.dallaren.android.followread.model.ErrorInfo
import com.dallaren.android.followread.model.SentenceData
import com.dallaren.android.eb.followread.report.ScoringEventTracer
import com.dallaren.android.eb.followread.util.ScoreUtil
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.log.LogDelegator
import com.dallaren.quality.QualityReporter
import com.ss.android.common.applog.AppLog
import org.json.JSONObject
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Single shared instance: every field below is global, so all callers share one engine handle and
 * one listener, and setListener replaces the previous listener.
 */
object LabController : IFollowReadController, SpeechEngine.a {
    private const val TAG = "LabController"
    /**
     * Only stored and returned through setRecording and isRecording; no engine logic here reads or
     * updates it.
     */
    private var isRecording = false

    /**
     * Lets Java code reach the singleton as a static getter.
     */
    @JvmStatic
    val inst: LabController
        get() = this

    private var recordStateListener: FollowReadRecordListener? = null
    private val speechEngine: SpeechEngine by lazy { SpeechEngineImpl() }
    /**
     * True once initEngine succeeds; a cancelling stopRecord clears it, which makes the next
     * initEngine destroy and rebuild the handle.
     */
    private val speechEngineInited = AtomicBoolean(false)
    /**
     * -1 means no engine exists; release resets it so the next initEngine skips destroyEngine.
     */
    private var speechEngineHandler: Long = -1
    private var startEngineTimestamp: Long = -1L
    /**
     * Reset at each startRecord and filled from the first result that carries a reqid.
     */
    private var recordFilePath: String? = null

    private var finishTalkingTimestamp: Long = -1L
    private const val SPEECH_DOMAIN = "wss://speech.example"
    private const val SPEECH_BOE_DOMAIN = "wss://speech-boe.example"
    private const val SPEECH_CLUSTER = "eb_picture_book_en"

    /**
     * Bound to the main looper, so every listener callback runs on the main thread in the order
     * the messages were sent.
     */
    private var mainHandler: Handler = MainHandler(Looper.getMainLooper())
    /**
     * Book id and reference text of the current recording, used in the timeout, error and success
     * reports.
     */
    private var sentenceData:SentenceData = SentenceData()
    /**
     * Built once on first use; postDelayed and removeCallbacks must get this same Runnable
     * instance for the timer to be cancellable.
     */
    val startRecordRunnable by lazy {
        LogDelegator.e(TAG, "start engine timeout")
        Runnable {
            sendMessage(Event.ON_ERROR.event,
                Pair("SYSTEMERROR", ErrorInfo(reqId = null, errCode = -9999, errMsg = "start engine timeout"))
            )
            // Cancelling also clears speechEngineInited, so the next initEngine call rebuilds the
            // engine.
            stopRecord(true)
            ScoringEventTracer.trackError(
                bookId = sentenceData.bookId,
                rcErrorCode = -102,
                text = sentenceData.text,
                extra = "start engine timeout"
            )
        }
    }

    private fun startTimer() {
        // Armed only after a successful start directive; an engine start, stop, error or result
        // message within 1000 ms cancels it, otherwise the timeout path runs.
        mainHandler.postDelayed(startRecordRunnable, 1000)
    }

    private fun cancelTimer() {
        mainHandler.removeCallbacks(startRecordRunnable)
    }

    /**
     * 初始化引擎
     */
    override fun initEngine(duration: Int) {
        LogDelegator.d(TAG, "initEngine")
        // The listener is set on every call, even when the engine is already initialised and
        // nothing else happens.
        speechEngine.setListener(this)
        // When already initialised the handle and its options are left alone, so a new duration is
        // not applied here; startRecord sets it again for each recording.
        if (!speechEngineInited.get()) {
            // A handle left from an earlier engine, for example after a cancelled recording, is
            // destroyed before a fresh one is created.
            if (speechEngineHandler != -1L) {
                speechEngine.destroyEngine(speechEngineHandler)
            }
            speechEngineHandler = speechEngine.createEngine()
            LogDelegator.i(TAG, "SDK version: " + speechEngine.getVersion(speechEngineHandler));
            // Options are written to the new handle before initEngine is called on it.
            configCommonParams()
            configCaptParams(duration)
            val startInitTS = System.currentTimeMillis()
            var ret = -1
            // 最多尝试初始化三次
            for (i in 0..2) {
                ret = speechEngine.initEngine(speechEngineHandler)
                if (ret == 0) {
                    val cost = System.currentTimeMillis() - startInitTS
                    LogDelegator.i(TAG, "Engine init cost: $cost")
                    speechEngineInited.getAndSet(true)
                    return
                }else{
                    LogDelegator.e(TAG, "Init Engine Faile: $ret")
                }
            }
            // Reached after three non-zero returns. The message carries a String rather than an
            // ErrorInfo, so the listener receives a null ErrorInfo.
            speechEngineInited.getAndSet(false)
            sendMessage(Event.ON_ERROR.event, Pair("INITERROR", "Init Engine Faile"));
        }
    }

    /**
     * 通用参数配置
     */
    private fun configCommonParams() {
        // Verbose engine logging only in admin mode; otherwise only fatal entries are logged.
        speechEngine.setOptionString(
            speechEngineHandler, "log_level",
            if (AppConfigDelegate.isAdminMode()) "TRACE" else "FATAL"
        ) //配置日志
        speechEngine.setOptionString(speechEngineHandler, "appid", AppConfigDelegate.getAid().toString())

        if (AppConfigDelegate.isAdminMode()) {
            val logDir = ExPathDelegator.LOG
            speechEngine.setOptionString(speechEngineHandler, "debug_path", logDir) //配置语音信号log存储路径
        }
        speechEngine.setOptionString(speechEngineHandler, "uid", AppLog.getUserId()) //配置uid
        speechEngine.setOptionBoolean(speechEngineHandler, "enable_get_volume", true); //获取音量
    }

    /**
     * Options fixed for the life of a handle: address, URI, cluster, recording directory and work
     * mode; the duration set here is overwritten by startRecord for each recording.
     */
    private fun configCaptParams(duration: Int) {
        // 确认路径存在
        val path = ExPathDelegator.MEDIA
        // Recreates the app paths when the media directory is missing, because that path is handed
        // to the engine as capt_rec_path.
        if (File(path).exists().not()) {
            ExPathDelegator.init()
        }

        speechEngine.setOptionInt(speechEngineHandler, "channel", 1) //通道
        speechEngine.setOptionString(speechEngineHandler, "engine_name", "capt") //配置engine
        // isUseBoe selects the alternate socket host; both hosts use the same capt_uri.
        speechEngine.setOptionString(
            speechEngineHandler,
            "capt_address",
            if (AppConfigDelegate.isUseBoe()) SPEECH_BOE_DOMAIN else SPEECH_DOMAIN
        )
        speechEngine.setOptionString(speechEngineHandler, "capt_uri", "/api/v1/mdd/ws")
        speechEngine.setOptionString(
            speechEngineHandler,
            "capt_rec_path",
            ExPathDelegator.MEDIA
        )
        speechEngine.setOptionString(
            speechEngineHandler,
            "capt_core_type",
            "en.sent.score"
        )
        speechEngine.setOptionInt(speechEngineHandler, "vad_max_speech_duration", duration)
        speechEngine.setOptionString(speechEngineHandler, "capt_cluster", SPEECH_CLUSTER)
        speechEngine.setOptionInt(speechEngineHandler, "capt_work_mode", 1000)
    }

    /**
     * 开始录音
     */
    override fun startRecord(refText: String, duration: Int, level: Int, bookId: String) {
        LogDelegator.d(TAG, "stareRecord refText $refText")
        // Replaced for every recording so timeout, error and success reports refer to this
        // sentence.
        sentenceData = SentenceData(bookId, refText)
        // Cleared so the path comes from this recording's first reqid and not from the previous
        // recording.
        recordFilePath = null
        // startRecord does not check speechEngineInited; these per-recording options go to
        // whatever handle initEngine last created.
        speechEngine.setOptionString(
            speechEngineHandler,
            "capt_ref_text",
            refText
        ) //参考文本
        speechEngine.setOptionInt(speechEngineHandler, "capt_difficulty", level) //难度档位
        speechEngine.setOptionString(
            speechEngineHandler,
            "capt_core_type",
            "en.sent.score"
        )
        speechEngine.setOptionBoolean(speechEngineHandler, "enable_get_volume", true); //获取音量
        speechEngine.setOptionInt(speechEngineHandler, "vad_max_speech_duration", duration)

        startEngineTimestamp = System.currentTimeMillis()
        // A non-zero return from directive 1000 means the start was refused and the error branch
        // below runs.
        val ret =
            speechEngine.sendDirective(speechEngineHandler, 1000, "")
        val startParams = JSONObject()
        startParams.put("book_id", sentenceData.bookId)
        startParams.put("text", refText)
        // The scene start is reported before the return code is checked, so failed starts are
        // reported as well.
        QualityReporter.reportSceneStart(ScoringEventTracer.logger, startParams)
        if (ret != 0) {
            LogDelegator.e(TAG, "start engine failed ret: $ret")
            ScoringEventTracer.trackError(
                bookId = sentenceData.bookId,
                rcErrorCode = -101,
                text = refText,
                extra = "start engine failed",
                subErrCode = ret
            )
            sendMessage(
                Event.ON_ERROR.event,
                Pair("SYSTEMERROR", ErrorInfo(reqId = null, errCode = ret, errMsg = "start engine failed ret: $ret"))
            )
            return
        }
        // The timer runs only after a successful start.
        startTimer()
    }

    /**
     * 停止录音
     * @param cancel 是否取消录制,true取消，false结束
     */
    override fun stopRecord(cancel: Boolean) {
        // Cancelled first so a stopped recording is never followed by a timeout error.
        cancelTimer()
        // cancel=true sends 1001 and drops the init flag; cancel=false sends 1100 and keeps it, so
        // the next startRecord reuses the handle.
        if (cancel) {
            speechEngine.sendDirective(speechEngineHandler, 1001, "")
            speechEngineInited.getAndSet(false)
        } else {
            speechEngine.sendDirective(speechEngineHandler, 1100, "")
        }
    }

    /**
     * 关闭引擎
     */
    override fun release() {
        // The recording is stopped and the listener dropped before the handle is destroyed;
        // removing all callbacks and messages last clears the pending timeout and any queued
        // listener messages.
        stopRecord(true)
        recordStateListener = null
        speechEngine.destroyEngine(speechEngineHandler)
        speechEngineHandler = -1
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun isRecording(): Boolean{
        return isRecording
    }

    override fun setRecording(isRecording: Boolean) {
        LabController.isRecording = isRecording
    }

    override fun setListener(recordStateListener: FollowReadRecordListener) {
        LabController.recordStateListener = recordStateListener
    }

    override fun onSpeechMessage(type: Int, data: ByteArray?, len: Int) {
        // Type 1400 is not decoded, only its length is logged; every other type is decoded as a
        // string with the platform default charset, UTF-8 on Android.
        var payload = if (type == 1400) {
            LogDelegator.i(TAG, "Message type: $type data len: $len")
            "";
        } else {
            String(data!!)
        }
        LogDelegator.i(TAG, "Message type: $type data  $payload")
        LogDelegator.i("SpeakControl", "Message type: $type data  $payload")
        when (type) {
            1300, 1200 -> {
                LogDelegator.i(TAG, "ASR audio data")
            }
            // The payload is a JSON error object; a missing err_code defaults to 4003, which
            // counts as a network error.
            1003 -> {
                cancelTimer()
                LogDelegator.e(TAG, "ENGINE_ERROR")
                val error = JSONObject(payload)
                val errCode = error.optInt("err_code", 4003)
                val errMsg = error.optString("err_msg")
                val reqId = error.optString("reqid")

                // Example: err_code 4004 gives NETERROR, while 5001 gives SYSTEMERROR.
                val failType =  when(errCode){
                    4000,
                    4003,
                    4004 -> "NETERROR"
                    else -> "SYSTEMERROR"

                }
                sendMessage(Event.ON_ERROR.event, Pair(failType, ErrorInfo(reqId = reqId, errCode = errCode, errMsg = errMsg)))
                ScoringEventTracer.trackError(
                    bookId = sentenceData.bookId,
                    rcErrorCode = -201,
                    text = sentenceData.text,
                    extra = "ENGINE_ERROR，errCode：$errCode,errMsg:$errMsg",
                    subErrCode = errCode
                )
            }
            1001 -> {//录音启动
                LogDelegator.i(TAG, "ENGINE_START")
                // Start is confirmed, so the timeout is cancelled before the listener is told.
                cancelTimer()
                sendMessage(Event.START_RECORD.event)
            }
            1002 -> {//录音停止
                cancelTimer()
                LogDelegator.i(TAG, "ENGINE_STOP  filePath $recordFilePath")
                // The listener reads recordFilePath when the message is handled, so it is null if
                // no result with a reqid has arrived by then.
                sendMessage(Event.STOP_RECORD.event)
            }
            1201 -> { //中间结果
                speechAsrResult(payload, false)
            }
            1204 -> { //最终结果
                speechAsrResult(payload, true)
            }
            1100 -> { //唤醒结果
                LogDelegator.i(TAG, "WAKEUP_RESULT")
            }
            1600 -> {
                onVolumeChange(payload)
            }
            else -> {
            }
        }
    }

    private fun onVolumeChange(payload: String) {
        try {
            // 音量变化
            val volume = ((payload.toDouble() * 2 + 0.15).toFloat() * 100).toInt()
            sendMessage(Event.VOLUME_CHANGE.event, volume)
        } catch (e: java.lang.NumberFormatException) {
        }
    }

    private fun speechAsrResult(payload: String, isFinal: Boolean) {
        LogDelegator.d(TAG, "result $payload  isFinal $isFinal")
        // Any result shows the engine has started, so the timeout is cancelled.
        cancelTimer()
        try {
            val payloadJson = JSONObject(payload)
            val reqId: String = payloadJson.optString("reqid", "")
            // If "scores" (or "addition" on the final result) is absent, the non-null declarations
            // throw. The catch below then reports an error for a final result and drops a partial one.
            val scoresJson: JSONObject = payloadJson.optJSONObject("scores")
            // A missing accuracy yields NaN, which toInt turns into 0; 87.6 becomes 87.
            val accuracy = scoresJson.optDouble("accuracy")
            val intScore = accuracy.toInt()
            // The path is built, not checked on disk: reqid abc gives MEDIA/rec_abc.wav, kept for
            // the rest of the recording.
            if (recordFilePath == null && reqId.isNotEmpty()) {
                val file = File(ExPathDelegator.MEDIA, "rec_$reqId.wav")
                recordFilePath = file.absolutePath
            }
            when {
                isFinal -> {
                    // Only the final result carries the uploaded audio URL and the request id in
                    // DubData.
                    val additionJson: JSONObject = payloadJson.optJSONObject("addition")
                    val audioUrl = additionJson.optString("audio_url")
                    val dubData = DubData(
                        audioUrl = audioUrl,
                        requestId = reqId,
                        localAudioPath = recordFilePath,
                        score = intScore,
                        star = ScoreUtil.getLevel(intScore)
                    )

                    sendMessage(Event.GET_SCORE.event, dubData)
                    LogDelegator.d(TAG, "result $payload  accuracy $intScore")
                    // Success is reported only for a final result that parsed, with the truncated
                    // score.
                    val successParams = JSONObject()
                    successParams.put("book_id", sentenceData.bookId)
                    successParams.put("text", sentenceData.text)
                    successParams.put("score", intScore)
                    QualityReporter.reportSceneSuccess(ScoringEventTracer.logger, successParams)
                }
                else -> {
                    val dubData = DubData(
                        localAudioPath = recordFilePath,
                        score = intScore,
                        star = ScoreUtil.getLevel(intScore)
                    )
                    // Partial results carry only the local path, score and star, without URL or
                    // request id.
                    sendMessage(Event.GET_PARTIAL_RESULT.event, dubData)
                    LogDelegator.d(TAG, "not final result $payload  accuracy $intScore")
                }
            }
        }catch (t: Throwable){
            LogDelegator.e(TAG, "parse result failed: ${t.message}")
            // A failed partial result is only logged; a failed final one reaches the listener as
            // SYSTEMERROR with a null ErrorInfo.
            if (isFinal) {
                sendMessage(Event.ON_ERROR.event, Pair("SYSTEMERROR", null))
            }
        }

    }

    /**
     * msg what 枚举
     */
    enum class Event(val event: Int) {
        /**
         * These integers travel as Message.what between sendMessage and onHandlerMessage.
         */
        INIT_ENGINE(1),
        START_RECORD(2),
        GET_PARTIAL_RESULT(3),
        VOLUME_CHANGE(4),
        STOP_RECORD(5),
        ON_ERROR(6),
        GET_SCORE(7),
    }

    /**
     * 发送 mainHandler 消息
     * @param msgWhat handler消息
     * @param msgObj 数据
     */
    private fun sendMessage(msgWhat: Int, msgObj: Any? = null) {
        // obj is set on the obtained Message before it is queued, so the handler sees the payload.
        mainHandler.obtainMessage(msgWhat).apply {
            obj = msgObj
            mainHandler.sendMessage(this)
        }
    }

    /**
     * 监听 mainHandler 消息
     */
    private fun onHandlerMessage(msg: Message) {
        // Runs on the main thread; with no listener set, every case does nothing.
        when (msg.what) {
            Event.START_RECORD.event -> {
                recordStateListener?.onRecordStart()
            }
            Event.VOLUME_CHANGE.event -> {
                recordStateListener?.onRecordVolumeChanged(msg.obj as? Int ?: 0)
            }
            Event.GET_PARTIAL_RESULT.event -> {
                // An object that is not a DubData is replaced by a placeholder with score 80 and
                // star 3.
                recordStateListener?.onScoreResult(msg.obj as? DubData ?: DubData(
                    score = 80,
                    star = 3,
                    localAudioPath = recordFilePath
                ), false)
            }
            Event.STOP_RECORD.event -> {
                recordStateListener?.onRecordComplete(filePath = recordFilePath)
            }
            Event.GET_SCORE.event -> {
                recordStateListener?.onScoreResult(msg.obj as? DubData ?: DubData(
                    score = 80,
                    star = 3,
                    localAudioPath = recordFilePath
                ), true)
            }
            Event.ON_ERROR.event -> {
                // first is cast to String, which every shown sender passes, and the cast throws
                // otherwise; a second that is not an ErrorInfo becomes null, as for init failures.
                if (msg.obj is Pair<*, *>){
                    val data=msg.obj as Pair<*, *>
                    recordStateListener?.onEvaluationResult(data.first as String, "" ,data.second as? ErrorInfo)
                }else{
                    // Any other object is reported as a system error with no details.
                    recordStateListener?.onEvaluationResult("SYSTEMERROR", "")
                }
            }
            else -> {
            }
        }
    }

    /**
     * Nested rather than inner, it reaches onHandlerMessage through the singleton.
     */
    class MainHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message?) {
            // The overridden signature allows null; a null message is ignored.
            if (null != msg) {
                onHandlerMessage(msg)
            }
        }
    }

    /**
     * Runs once, when the singleton is first accessed, so it precedes engine creation and every
     * other method here; it passes the app context, device id, aid, version codes and two
     * monitoring URLs.
     */
    init {
        com.bytedance.speech.speechengine.a.a(
            AppConfigDelegate.getContext(),
            AppConfigDelegate.getServerDeviceId(),
            AppConfigDelegate.getAid().toString(),
            AppConfigDelegate.getUpdateVersionCode().toString(),
            AppConfigDelegate.getVersionCode().toString(),
            "https://monitor.example/monitor/appmonitor/v2/settings",
            "https://monitor.example/monitor/collect/"
        )
    }

    override fun submitResult(
        accuracy: String,
        volume: Int,
        audioPath: String,
        feedbackType: Int,
        data: SentenceData
    ) {

    }

}
