/*
 * Parses LRC lyric text into timed sentences sorted by start time. A line is dropped entirely when
 * any of its bracket tags is not a time tag. Otherwise each time tag on the line yields a sentence
 * carrying the text after the last tag. After sorting, each sentence ends one millisecond before
 * the next starts, and the last one runs to Long.MAX_VALUE.
 */
package com.dallaren.android.song.lyric

import java.io.BufferedReader
import java.io.IOException
import java.io.StringReader
import java.util.regex.Pattern

class Lyric(lrc: String) {
    val sentences = ArrayList<Sentence>()

    /**
     * Matches tags like [mm:ss], [mm:ss.xx] or [mm:ss:xxx]: one or two digit minutes and seconds,
     * plus up to three fraction digits.
     */
    private val timePattern: Pattern = Pattern.compile("\\[\\d{1,2}:\\d{1,2}([\\.:]\\d{1,3})?\\]")

    init {
        val reader = BufferedReader(StringReader(lrc))
        val contentLines = mutableListOf<String>()
        try {
            var line = reader.readLine()
            while (null != line) {
                getLyricIdTags(line)
                line = removeComment(line)
                line = line.trim()
                if (line.isNotEmpty()) {
                    contentLines.add(line)
                    getLyricTimeTags(line)
                }
                line = reader.readLine()
            }
            reader.close()
        } catch (e: IOException) {
            // ignore
        }

        sentences.sortWith(Comparator { o1, o2 -> (o1.fromTime - o2.fromTime).toInt() })
        // Example: start times 1000 and 30000 give the first sentence a toTime of 29999; the last
        // sentence is given Long.MAX_VALUE below.
        var i = 0
        for (sentence in sentences) {
            var nxt: Sentence? = null
            if (++i < sentences.size) {
                nxt = sentences[i]
            }
            if (nxt != null) {
                sentence.toTime = nxt.fromTime - 1
            }
        }
        if (sentences.size > 0) {
            sentences[sentences.size - 1].toTime = Long.MAX_VALUE
        }
    }

    /**
     * 有些歌词每行后面有一些自己想添加的注释,在这里处理一下
     */
    private fun removeComment(line: String): String {
        val buffer = StringBuffer()
        // Example: "[00:12.5]hello" splits into "[00:12.5" and "hello". The stripped bracket is
        // restored on every piece but the last, so the time tag is kept and the text appended. A
        // tag that is not a time, as in "[ar:X]", empties the whole line, so such metadata lines
        // never reach the time parser.
        val items = line.split("]")
        var i = 0
        val size = items.size
        while (i < size) {
            var tmp = items[i]
            if (i == items.size - 1) {
                if (tmp.endsWith("]")) {
                    tmp += "]"
                }
            } else {
                tmp += "]"
            }
            if (tmp.startsWith("[") && tmp.endsWith("]")) {
                val matcher = timePattern.matcher(tmp)
                if (matcher.find()) {
                    buffer.append(tmp)
                } else {
                    return ""
                }
            } else {
                buffer.append(tmp)
            }
            i++
        }
        return buffer.toString()
    }

    /**
     * [ti:青花瓷]
     * [ar:周杰伦]
     * [al:我很忙乐园]
     * [offset:500]
     */
    private fun getLyricIdTags(line: String) {
        val regex = Pattern.compile("\\[(offset):[^\\]]+\\]")
        val matcher = regex.matcher(line)
        var idType = ""
        while (matcher.find()) {
            val nameWithBrackets = matcher.group()
            idType = nameWithBrackets.substring(1, 7)
        }
        when (idType) {
            "offset" -> {
            }
        }
    }

    /**
     * 解析形如 [00:02.00]歌词文本 的时间标签
     */
    private fun getLyricTimeTags(line: String) {
        var line = line
        val matcher = timePattern.matcher(line)
        val times = ArrayList<Long>()
        var end = 0
        // Example: "[00:01.00][00:30.00]chorus" yields two sentences, both with text "chorus", at
        // 1000 and 30000; the text is whatever follows the end of the last tag.
        while (matcher.find()) {
            val timeInLine = getTimeOfLine(line.substring(matcher.start(), matcher.end()))
            times.add(timeInLine)
            end = matcher.end()
        }
        line = line.substring(end, line.length)

        line = line.trim()
        // A line holding only tags, or leaving a bracketed remainder, produces no sentence.
        if (line.startsWith("[") && line.endsWith("]")) {
            line = ""
        }
        if (line.isEmpty()) {
            return
        }
        for (time in times) {
            // Tags whose numbers fail validation come back as -1 and are skipped.
            if (time != -1L) {
                val sentence = Sentence(line, time, time)
                sentences.add(sentence)
            }
        }
    }

    private fun getTimeOfLine(line: String): Long {
        val trimLine = line.trim()
        val temp = trimLine.substring(1, trimLine.length - 1)
        // Splitting on both ":" and "." lets either separator come before the fraction.
        val timeString = temp.split(":", ".")
        if (timeString.size < 2) {
            return -1L
        }

        // 只存在分钟和秒
        if (timeString.size == 2) {
            // mm:ss
            try {
                val minute = timeString[0].toInt()
                val second = timeString[1].toInt()
                if (minute < 0 || second < 0 || second >= 60) {
                    throw NumberFormatException()
                }
                // Example: [01:02] gives 60000 + 2000 = 62000 ms. Seconds of 60 or more throw, are
                // caught, and the method ends with -1.
                return minute.toLong() * 60 * 1000 + second.toLong() * 1000
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        } else if (timeString.size == 3) {
            // mm:ss.ms
            try {
                val minute = timeString[0].toInt()
                val second = timeString[1].toInt()
                var milliSeconds = timeString[2].toInt()
                if (minute < 0 || second < 0 || second >= 60 || milliSeconds < 0 || milliSeconds > 999) {
                    throw NumberFormatException()
                } else if (timeString[2].length > 2) {
                    return (minute.toLong() * 60 * 1000 + second.toLong() * 1000 + milliSeconds.toLong())
                } else {
                    milliSeconds *= 10
                    return (minute.toLong() * 60 * 1000 + second.toLong() * 1000 + milliSeconds.toLong())
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        return -1
    }
}
