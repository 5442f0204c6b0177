/*
 * Spreads idle-handler work over the looper's idle periods: each idle callback runs at most one
 * queued handler, and only when the next message is not due within the threshold. ProxyArrayList's
 * add keeps the singleton and handlers whose class names start with an ignored prefix in the list
 * itself, and hands every other handler to the singleton's FIFO queue. The singleton's lock guards
 * that queue and the reflective read of the head message. queueIdle returns true on every path, so
 * the singleton stays registered.
 */
package com.bytedance.platform.godzilla.thread;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public final class MainLooperIdleQueue implements MessageQueue.IdleHandler {

  /**
   * Lazy holder: the singleton is built on the first access to Holder.instance, and building it
   * adds "android" to the shared prefix list.
   */
  static final class Holder {
    static final MainLooperIdleQueue instance = new MainLooperIdleQueue();
  }

  private MainLooperIdleQueue() {
    ignoredPrefixes.add("android");
  }

  /**
   * Gap in milliseconds that the next message must leave before a queued handler may run.
   */
  private static int idleThresholdMs;

  /**
   * Class-name prefixes whose handlers ProxyArrayList keeps in its own list; static, so every list
   * shares it.
   */
  static ArrayList<String> ignoredPrefixes = new ArrayList<>();

  private Field messagesField;

  @Override
  public boolean queueIdle() {
    if (messagesField == null) {
      try {
        // The head of the queue is read through the hidden mMessages field. If the lookup fails,
        // the field stays null, getHeadMessageTime returns Long.MIN_VALUE, and this call counts as
        // idle; the lookup is tried again on the next call.
        messagesField = MessageQueue.class.getDeclaredField("mMessages");
        messagesField.setAccessible(true);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      }
    }
    // Long.MIN_VALUE means the message queue is empty or cannot be read, which always counts as
    // idle.
    long nextMessageTime = getHeadMessageTime();
    MessageQueue.IdleHandler idler;
    // the queue is busy: the next message is due too soon
    if (nextMessageTime - SystemClock.uptimeMillis() <= idleThresholdMs
        && nextMessageTime != Long.MIN_VALUE) {
      // Example: with a threshold of 16 ms and the head due 10 ms from now, 10 <= 16, so nothing
      // runs this time. An overdue head gives a negative gap and is skipped too.
      return true;
    }
    synchronized (this) {
      if (idleHandlers.isEmpty()) {
        return true;
      }
      // Only one handler is taken per idle callback, so several queued handlers run across
      // successive idle periods in FIFO order.
      idler = idleHandlers.poll();
    }

    // The handler runs outside the lock, so other threads can add or remove handlers while it
    // works.
    boolean keep = idler.queueIdle();
    SystemClock.uptimeMillis();
    getHeadMessageTime();

    // A handler that returns true is put back at the tail, behind the others, and runs again in a
    // later idle period.
    if (keep) {
      synchronized (this) {
        idleHandlers.offer(idler);
      }
    }
    return true;
  }

  /**
   * Returns the head message's due time in uptime milliseconds for the calling thread's queue. It
   * returns Long.MIN_VALUE when the queue is empty or the field is missing, and 0 if the
   * reflective read is refused.
   */
  private long getHeadMessageTime() {
    synchronized (this) {
      long nextMessageTime = 0;
      if (messagesField == null) {
        return Long.MIN_VALUE;
      }
      try {
        Object mMessages = messagesField.get(Looper.myQueue());
        if (mMessages != null) {
          nextMessageTime = ((Message) mMessages).getWhen();
        } else {
          nextMessageTime = Long.MIN_VALUE;
        }
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      return nextMessageTime;
    }
  }

  private Queue<MessageQueue.IdleHandler> idleHandlers = new LinkedList<>();

  /**
   * Null is rejected up front because queueIdle calls each queued handler directly.
   */
  public void addIdleHandler(MessageQueue.IdleHandler handler) {
    if (handler == null) {
      throw new NullPointerException("Can't add a null IdleHandler");
    }
    synchronized (this) {
      idleHandlers.add(handler);
    }
  }

  public void removeIdleHandler(MessageQueue.IdleHandler handler) {
    synchronized (this) {
      idleHandlers.remove(handler);
    }
  }

  static class ProxyArrayList extends ArrayList<MessageQueue.IdleHandler> {
    @Override
    public boolean add(MessageQueue.IdleHandler e) {
      // The singleton is added at most once, so registering it again does not make it run twice
      // per idle.
      if (e instanceof MainLooperIdleQueue) {
        if (!this.contains(e)) {
          return super.add(e);
        } else {
          return true;
        }
      }
      String name = e.getClass().getName();
      boolean matched = false;
      for (String s : ignoredPrefixes) {
        if (name.startsWith(s)) {
          matched = true;
          break;
        }
      }
      if (matched) {
        return super.add(e);
      } else {
        // Every other handler goes to the singleton's queue and true is reported, so this list
        // never holds it.
        Holder.instance.addIdleHandler(e);
        return true;
      }
    }

    @Override
    public boolean remove(Object o) {
      // Removing the singleton is ignored, which keeps it registered. Any other object is removed
      // only from the singleton's queue, and true is returned in every case.
      if (o instanceof MainLooperIdleQueue) {
        return true;
      } else {
        Holder.instance.removeIdleHandler((MessageQueue.IdleHandler) o);
      }
      return true;
    }
  }
}
