/*
 * Counts events per key and per state for a reporting pipeline and hands them to the reporter at
 * most once a day. Each public method only posts a message to a Handler on the supplied looper, or
 * on a new bd_monitor_wt thread, so the maps, cache and report time are changed only in
 * handleMessage on that thread. Message 1 loads persisted counts and the install time once a
 * context is set. Messages 2 and 5 add counts, 3 adds a duration, and 4 reports when a day has
 * passed and then persists. The first recorded message after a flush schedules the next flush 10
 * seconds later, and the init and success states keep extra today and old tallies that roll over
 * when the day changes.
 */
package com.bytedance.applog.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Monitor implements Handler.Callback {
  /**
   * Sizes the per-key array so Key ordinals index it directly.
   */
  static final int KEY_COUNT = Monitor.Key.values().length;
  private final Handler handler;
  private final String prefix;
  private Context mContext;
  /**
   * Volatile since setReporter may run on a different thread from the handler that reads it during
   * a flush.
   */
  private volatile a reporter;
  /**
   * One map per Key ordinal, from State ordinal to Record; a slot stays null until something is
   * recorded for that key.
   */
  private HashMap[] stateMaps = new HashMap[KEY_COUNT];

  private long lastReportTime;
  private boolean flushScheduled;

  /**
   * Zero until message 1 has run, which disables the before-install check in recordWithDuration.
   */
  private long installTime;
  private MonitorCache cache;

  public Monitor(Looper looper, final a reporter, final String prefix) {
    this.prefix = prefix;
    this.reporter = reporter;
    if (looper == null) {
      HandlerThread thread = new HandlerThread("bd_monitor_wt");
      thread.start();
      looper = thread.getLooper();
    }
    handler = new Handler(looper, this);
  }

  public void setContext(Context context) {
    mContext = context;
    // Init is queued rather than run here so the cache load happens on the handler thread, after
    // any record messages already queued.
    handler.sendEmptyMessage(1);
  }

  public void setReporter(a reporter) {
    this.reporter = reporter;
  }

  public void record(Key key, State state) {
    record(key, state, 1);
  }

  public void record(Key key, State state, int count) {
    // Null keys or states and non-positive counts are dropped silently.
    if (key != null && state != null && count > 0) {
      // The count is boxed into obj, and recordMessage unboxes it as an int.
      Message msg = handler.obtainMessage(2, key.ordinal(), state.ordinal(), count);
      msg.sendToTarget();
    }
  }

  /**
   * Here duration is used as the event's timestamp in milliseconds and compared with installTime
   * and with today's date.
   */
  public void recordWithDuration(Key key, State state, int count, long duration) {
    if (key != null && state != null && count > 0) {
      Message msg;
      boolean renewal = false;

      // 数据操作,更新时间戳和count/duration
      if (duration > 0 && duration < installTime) {
        // 事件产生时间早于安装时间
        State alterState = State.getDropState(state);
        if (alterState != null) {
          msg = handler.obtainMessage(5, key.ordinal(), alterState.ordinal(), count);
          msg.sendToTarget();
          return; // 安装时间之前的数据不处理
        }
      }

      // An event from an earlier day whose state has an _old variant is counted in the old tally
      // and in the plain state, both as message 5, leaving the today tally alone. Example: an init
      // event stamped yesterday adds to init_old and init but not to init_today.
      if (duration > 0 && !MonitorDataUtils.isToday(duration)) {
        // 事件发生时间与现在的时间跨天
        State alterState = State.getOldState(state);
        if (alterState != null) {  // 事件发生时间戳转状态
          renewal = true;
          msg = handler.obtainMessage(5, key.ordinal(), alterState.ordinal(), count);
          msg.sendToTarget();
        }
      }

      if (renewal) { // 初始化状态的下一天
        msg = handler.obtainMessage(5, key.ordinal(), state.ordinal(), count);
        msg.sendToTarget();
      } else {      // 当前正常数据操作
        msg = handler.obtainMessage(2, key.ordinal(), state.ordinal(), count);
        msg.sendToTarget();
      }
    }
  }

  /**
   * The duration is boxed as a Long in obj, and each such message also counts one event.
   */
  public void recordDuration(Key key, State state, long duration) {
    if (key != null && state != null && duration > 0) {
      Message msg = handler.obtainMessage(3, key.ordinal(), state.ordinal(), duration);
      msg.sendToTarget();
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 5:
      {
        // Message 5 counts like message 2 but skips the today/old bookkeeping.
        recordMessage(msg, true);
        break;
      }

      case 1: // init
      {
        // Without a context there is nothing to load; setContext is the only sender of this
        // message.
        if (mContext != null) {
          if (cache == null) {
            cache = new MonitorCache(mContext, prefix);
          }
          MonitorCache.Data db = cache.load();
          // Persisted maps are merged first and in-memory ones second, so counts recorded before
          // init are kept.
          HashMap[][] maps = new HashMap[][]{
              MonitorDataUtils.parseStateMaps(db.stateData),
              stateMaps
          };
          HashMap[] merged = new HashMap[KEY_COUNT];
          for (HashMap[] data : maps) {
            for (int i = 0; i < data.length; i++) {
              HashMap map = data[i];
              if (map == null || map.size() == 0) {
                continue;
              }
              for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                Integer stateId = (Integer) entry.getKey();
                Record event = (Record) entry.getValue();
                HashMap target = merged[i];
                if (target == null) {
                  target = new HashMap(4);
                  merged[i] = target;
                }
                Record record = (Record) target.get(stateId);
                if (record == null) {
                  // A merged record takes the timestamp of the first source seen; a duration of -1
                  // means no duration has been seen yet.
                  record = new Record(event != null ? event.timestamp : System.currentTimeMillis());
                  record.duration = -1L;
                }
                if (event == null) {
                  continue;
                }
                // Counts add up, while durations add up only when both sides carry one. Example:
                // persisted count 3 with duration -1 and in-memory count 2 with duration 40 merge
                // to count 5, duration 40.
                record.count += event.count;
                if (record.duration == -1) {
                  record.duration = event.duration;
                } else if (event.duration != -1) {
                  record.duration += event.duration;
                }
                target.put(stateId, record);
              }
            }
          }

          stateMaps = merged;
          lastReportTime = db.reportTime;

          SharedPreferences sp = mContext.getSharedPreferences(prefix + "monitor",
              Context.MODE_PRIVATE);
          // The install time is kept in shared preferences; a missing or future value is replaced
          // by now and saved.
          installTime = sp.getLong("monitor_install_time3", 0);
          if (installTime <= 0 || installTime > System.currentTimeMillis()) {
            installTime = System.currentTimeMillis();
            sp.edit().putLong("monitor_install_time3", installTime).apply();
          }
          Log.d(Monitor.class.getSimpleName(),
              "loadInstallTimeOrSaveNow[:296]: mInstallTime = " + installTime);
        }
        break;
      }
      case 2:
      case 3:
        recordMessage(msg, false);
        break;
      case 4:       // report and persist
      {
        if (mContext != null) {
          final long currentTime = System.currentTimeMillis();
          // check cycle 24 * 60 * 60 * 1000
          if (Math.abs(currentTime - lastReportTime) >= 86400000) {
            boolean reportSuccess = false;
            List eventLists = MonitorDataUtils.toReportList(stateMaps);
            // A missing reporter or an empty list leaves reportSuccess false, so counts are kept
            // and retried on a later flush.
            if (reporter != null && eventLists.size() != 0) {
              Log.i("Monitor", "[report]: reportDataLists:" + eventLists.size());
              reportSuccess = reporter.w(eventLists);
            }
            if (reportSuccess) {
              lastReportTime = currentTime;
              //reset state
              stateMaps = new HashMap[KEY_COUNT];
            }
          }
          // Cleared before saving so the next recorded message schedules a fresh flush.
          flushScheduled = false;
          if (cache == null) {
            cache = new MonitorCache(mContext, prefix);
          }
          // The cache is rewritten with the current counts, which are empty after a successful
          // report.
          cache.delete();
          cache.save(lastReportTime, MonitorDataUtils.serialize(stateMaps));
        }
        break;
      }
      default:
        break;
    }
    return true;
  }

  private void recordMessage(Message msg, boolean limit) {
    // The first record after a flush schedules a single report-and-persist 10 seconds out; records
    // made before a context is set schedule nothing.
    if (mContext != null && !flushScheduled) {
      flushScheduled = true;
      handler.removeMessages(4);
      handler.sendEmptyMessageDelayed(4, 10 * 1000);
    }

    int keyIndex = msg.arg1;
    int index = msg.arg2;

    // main data
    HashMap<Integer, Record> stateMap = stateMaps[keyIndex];
    if (stateMap == null) {
      stateMap = new HashMap<>(4);
      stateMaps[keyIndex] = stateMap;
    }
    Record record = stateMap.get(index);
    if (record == null) {
      record = new Record();
    }

    if (!limit) {
      recordTodayMessage(index, stateMap, msg);
    }

    // Count messages set duration to -1 (no duration), while duration messages add the value and
    // count one event.
    if (msg.what == 2 || msg.what == 5) {
      int count = (int) msg.obj;
      record.count += count;
      record.duration = -1;
    } else if (msg.what == 3) {
      record.duration += (long) msg.obj;
      record.count++;
    }
    stateMap.put(index, record);
  }

  private void recordTodayMessage(int index,
      HashMap<Integer, Record> stateMap,
      Message msg) {
    // Only init and success have both _today and _old variants, so every other state skips this.
    State state = State.getStateById(index);

    State todayState = State.getTodayState(state);
    State oldState = State.getOldState(state);
    if (todayState != null && oldState != null) {
      // for today data
      Record record = stateMap.get(todayState.ordinal());
      if (record == null) {
        record = new Record();
      }
      // A today record from an earlier day triggers a rollover of every key before the new event
      // starts a fresh today record.
      if (!MonitorDataUtils.isToday(record.timestamp)) {
        // 老事件已经翻牌,重置为新空事件
        rollOverStates();
        record = new Record();
      }

      // Message 5 never reaches here, so only messages 2 and 3 are handled.
      if (msg.what == 2) {
        int count = (int) msg.obj;
        record.count += count;
        record.duration = -1;
      } else if (msg.what == 3) {
        record.duration += (long) msg.obj;
        record.count++;
      }
      stateMap.put(todayState.ordinal(), record);
    }
  }

  /**
   * For init and success across all keys, a today tally stamped on an earlier day is merged into
   * the old tally and replaced with a fresh record; tallies stamped today are left as they are.
   */
  private void rollOverStates() {
    Key[] keys = Key.values();
    State[] states = new State[]{State.init, State.success};
    for (Key key : keys) {
      HashMap<Integer, Record> stateMap = stateMaps[key.ordinal()];
      if (stateMap != null) {
        for (State state : states) {
          State todayState = State.getTodayState(state);
          State oldState = State.getOldState(state);
          if (todayState == null || oldState == null) {
          } else {
            Record todayEvent = stateMap.get(todayState.ordinal());
            Record oldEvent = stateMap.get(oldState.ordinal());
            if (todayEvent != null && !MonitorDataUtils.isToday(todayEvent.timestamp)) {
              Record newEvent = MonitorDataUtils.merge(todayEvent, oldEvent);
              stateMap.put(oldState.ordinal(), newEvent);
              todayEvent = new Record();
              stateMap.put(todayState.ordinal(), todayEvent);
            }
          }
        }
      }
    }
  }

  public enum Key {
    monitor_default,
    event,
    event_v3,

    log_data,
    item_impression,

    launch,
    terminate,
    real_event,
    pack,
    database,

    register,
    active,
    config,
    ab_config
  }

  public enum State {
    monitor_default,
    init,                               // event receive
    f_block,                            // block
    f_cache,                            // cache:event cache write error
    f_filter,                           // filter
    f_db_insert,                        // db insert error
    f_db_delete,                        // db delete error
    f_to_pack,                          // convert
    success,                            // async convert finish

    f_net, f_to_bytes, f_to_bytes_null,
    f_to_bytes_compress,
    f_to_bytes_encrypt,                 // encode
    f_send_check,
    f_split_terminate,
    f_filter_terminate,
    f_congestion_control,               // congestion control terminate
    f_backoff_ratio,
    f_device_none,
    f_resp_error,                       // net error/device none/server error

    f_load,
    f_not_init,
    f_no_session,                       // no session

    s_rt_net,
    f_rt_to_bytes,
    f_size_limit,
    f_log_size_limit,

    f_overflow,
    f_log_overflow,

    // data persist
    f_stop,
    f_expire,
    f_no_network,
    f_exception,

    total_success,
    before_send,
    f_net_minus, f_net_zero, f_net_10, f_net_11, f_net_12, f_net_13, f_net_14, f_net_1xx, f_net_2xx,
    f_net_3xx,
    f_net_4xx, f_net_5xx,
    init_middle1, init_middle2, init_middle3,

    init_today, success_today, init_old, success_old,
    init_drop, success_drop,

    is_first_launch, repeat_first_launch;

    /**
     * Lookup maps by name and by ordinal, filled once from values(); the suffix helpers use them
     * to find variants such as init_today.
     */
    private static HashMap<String, State> stateMap = new HashMap<>();
    private static HashMap<Integer, State> stateIdMap = new HashMap<>();

    static {
      for (State data : State.values()) {
        stateMap.put(data.name(), data);
        stateIdMap.put(data.ordinal(), data);
      }
    }

    /**
     * Returns the _old variant of a state, or null when none exists, so only init and success map
     * to one.
     */
    public static State getOldState(State data) {
      if (data == null) {
        return null;
      }
      return getStateByName(data.name() + "_old");
    }

    public static State getDropState(State data) {
      if (data == null) {
        return null;
      }
      return getStateByName(data.name() + "_drop");
    }

    public static State getTodayState(State data) {
      if (data == null) {
        return null;
      }
      return getStateByName(data.name() + "_today");
    }

    /**
     * Returns null for an index outside the enum.
     */
    public static State getStateById(int index) {
      return stateIdMap.get(index);
    }

    public static State getStateByName(String name) {
      return stateMap.get(name);
    }
  }

  /**
   * count and duration start at 0; the no-argument constructor stamps the current wall time, which
   * the today checks compare against.
   */
  static final class Record {
    int count;
    long timestamp;
    long duration;

    public Record(long timestamp) {
      this.timestamp = timestamp;
    }

    public Record() {
      this.timestamp = System.currentTimeMillis();
    }
  }
}
