package com.bytedance.crash.config;

import android.os.Looper;
import android.util.Printer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the main looper's messages through its message logging: the looper prints ">>>>> Dispatching"
 * before a message and "<<<<< Finished" after it; each goes to the begin or the end printers.
 */
public final class LooperMonitor implements Printer {
    private static final LooperMonitor INSTANCE = new LooperMonitor();
    private final List<Printer> beginPrinters = new CopyOnWriteArrayList<>();
    private final List<Printer> endPrinters = new CopyOnWriteArrayList<>();
    private boolean started;

    private LooperMonitor() {
    }

    public static LooperMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            Looper.getMainLooper().setMessageLogging(this);
        }
    }

    public void addBeginPrinter(Printer printer) {
        beginPrinters.add(printer);
    }

    public void addEndPrinter(Printer printer) {
        endPrinters.add(printer);
    }

    /** Whether the CPU time is sampled by the looper monitor itself; it is not, the sampler thread reads it. */
    public boolean isCpuSamplingEnabled() {
        return false;
    }

    @Override
    public void println(String line) {
        if (line == null) {
            return;
        }
        List<Printer> printers = line.startsWith(">>>>>") ? beginPrinters : line.startsWith("<<<<<") ? endPrinters : null;
        if (printers != null) {
            for (Printer printer : printers) {
                printer.println(line);
            }
        }
    }
}
