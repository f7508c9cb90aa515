/*
 * Passes a single ping result string to a reader through a queue of capacity one, next to the
 * host, packet loss count and the worker's Future. getQueue waits while the running flag is set,
 * then takes any stored result; release clears the flag, cancels the task and drops the queue.
 */
package com.rendara.data;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * ping辅助类
 */
public class PingHelper {

    private LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>(1);

    public String getQueue() {
        if (queue == null) return "";
        String s = "";
        try {
            // Polls every 500 ms while isRunning is true, so it returns only once the flag is
            // cleared; if release nulls the queue meanwhile, the Throwable catch returns "".
            while (isRunning) {
                Thread.sleep(500);
            }
            if (!queue.isEmpty())
                s = queue.take();
            isHandled = true;
            return s;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return s;
    }

    public void release() {
        isRunning = false;
        if (task != null) {
            task.cancel(true);
        }
        queue = null;
    }

    public void setQueue(String s) {
        // Only the first result is kept: while the queue holds a value later ones are dropped, and
        // after release nothing is stored.
        if (queue != null && queue.isEmpty()) {
            try {
                queue.put(s);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    private String host;
    /**
     * 丢包数量
     */
    private int lossPkgNum;

    private Future<?> task;
    private boolean isRunning;
    private boolean isHandled;


    public String getHost() {
        return host;
    }

    public int getLossPkgNum() {
        return lossPkgNum;
    }

    public Future<?> getTask() {
        return task;
    }

    public boolean isHandled() {
        return isHandled;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLossPkgNum(int lossPkgNum) {
        this.lossPkgNum = lossPkgNum;
    }

    public void setTask(Future<?> task) {
        this.task = task;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }
}
