package com.prinolix.utils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import schedulers.Schedulers;

import reactive.Flow;
import reactive.Publisher;

import mapping.Mapper;

import operators.DelayedFlow;
import operators.ErrorFlow;

import scheduling.Scheduler;

import support.Functions;

/**
 * Retry handler for a failing Flow: each error is answered with a delayed signal until maxRetries
 * is used up, then the error is passed on.
 */
public class RetryWithDelay implements Mapper<Flow<Throwable>, Publisher<?>> {

    private final int maxRetries; // 最大重试次数
    private final int retryDelayMillis; // 重试延迟时间（毫秒）
    /**
     * Counts across all errors for this instance and is never reset, so one instance allows
     * maxRetries retries in total.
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
    public Publisher<?> apply(Flow<Throwable> errors) {
        return errors.flatMap(new Mapper<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable throwable) {
                retryCount++;
                // With the defaults, errors 1 to 3 retry after 3000 ms each and the fourth error
                // terminates.
                if (retryCount <= maxRetries) {
                    // 如果重试次数未超过最大值，延迟一段时间后重试
                    long delay = retryDelayMillis;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    Scheduler scheduler = Schedulers.DEFAULT;
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // Negative delays are clamped to zero.
                    return new DelayedFlow(Math.max(delay, 0L), scheduler);
                } else {
                    // 超过最大重试次数，传递错误
                    Objects.requireNonNull(throwable, "throwable is null");
                    Functions.ConstantSupplier errorSupplier = new Functions.ConstantSupplier<>(throwable);
                    return new ErrorFlow<>(errorSupplier);
                }
            }
        });
    }
}
