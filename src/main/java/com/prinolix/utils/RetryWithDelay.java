/*
 * Handler for RxJava retryWhen. Each upstream error becomes either a timer, whose emission
 * resubscribes the source after the delay, or the same error, which ends the sequence.
 */
package com.prinolix.utils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries; // 最大重试次数
    private final int retryDelayMillis; // 重试延迟时间（毫秒）
    /**
     * Not reset by a successful attempt or a new subscription, so one instance allows maxRetries
     * retries in total across all errors it sees.
     */
    private int retryCount; // 重试计数

    // 默认构造函数
    public RetryWithDelay() {
        this(3, 3000); // 默认最多重试3次，每次延迟3秒
    }

    // 自定义构造函数
    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                retryCount++;
                // With the defaults, errors one to three each wait 3000 ms on the computation
                // scheduler before a retry, and the fourth error is passed on.
                if (retryCount <= maxRetries) {
                    // 如果重试次数未超过最大值，延迟一段时间后重试
                    long delay = retryDelayMillis;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    Scheduler scheduler = Schedulers.computation();
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // A negative delay is clamped to zero, so the retry happens without waiting.
                    return Observable.timer(Math.max(delay, 0L), unit, scheduler);
                } else {
                    // 超过最大重试次数，传递错误
                    Objects.requireNonNull(throwable, "throwable is null");
                    return Observable.error(throwable);
                }
            }
        });
    }
}
