package com.example.android.inotes;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import static org.robolectric.Shadows.shadowOf;

/** Waits for the DAO's suspending calls and LiveData values from Robolectric's main thread. */
public final class Blocking {
    private Blocking() {
    }

    /** Runs one suspending DAO call, such as {@code (scope, c) -> dao.insertNote(note, c)}, to its end. */
    public static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    /** Observes the LiveData; the list gets each value it emits. */
    public static <T> List<T> observe(LiveData<T> liveData) {
        List<T> values = new CopyOnWriteArrayList<>();
        liveData.observeForever(values::add);
        return values;
    }

    /** Runs the main looper until the observed LiveData has emitted count values, and gives the last. */
    public static <T> T awaitValue(List<T> values, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (values.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (values.size() < count) {
            throw new AssertionError("LiveData emitted " + values.size() + " values, not " + count);
        }
        return values.get(values.size() - 1);
    }
}
