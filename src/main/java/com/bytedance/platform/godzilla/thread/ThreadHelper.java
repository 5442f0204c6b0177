/*
 * Holds a main-looper Handler, a name-keyed map of HandlerThreads, and SizedHandlerThread.
 * SizedHandlerThread is a HandlerThread that ignores repeated start calls and can set its stack
 * size by writing a field named stackSize looked up via ReflectUtils.
 */
package com.bytedance.platform.godzilla.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.bytedance.platform.godzilla.util.ReflectUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 通用线程的helper类，提供主线程、带名字的子线程支持(控制线程栈大小)
 */
public final class ThreadHelper {
  private static volatile Handler mainHandler = new Handler(Looper.getMainLooper());
  private static HashMap<String, HandlerThread> handlerThreads = new HashMap<>();
  public static final class SizedHandlerThread extends HandlerThread {

    private volatile boolean started;

    public SizedHandlerThread(String name, int priority, int stackSize) {
      super(name, priority);
      // A size of 0 skips the write and keeps the size set by the superclass constructor.
      if (stackSize != 0) {
        setStackSize(stackSize);
      }
    }

    @Override
    public synchronized void start() {
      // A second start returns quietly instead of throwing IllegalThreadStateException the way
      // Thread.start does.
      if (started) {
        return;
      }
      started = true;
      super.start();
    }

    /**
     * Returns true when the field is found and readable, whether or not a write was needed. It
     * returns false when ReflectUtils finds no field or access is refused. It runs from the
     * constructor, before start, because a thread's stack size only takes effect when the thread
     * starts.
     */
    private boolean setStackSize(long stackSize) {
      Field field = ReflectUtils.getField(HandlerThread.class, "stackSize");
      if (field != null) {
        field.setAccessible(true);
        try {
          long originStackSize = (Long) ReflectUtils.readField(field, this);
          if (originStackSize != stackSize) {
            ReflectUtils.writeField(field, this, stackSize);
          }
          return true;
        } catch (IllegalAccessException e) {
          return false;
        }
      }
      return false;
    }
  }
}
