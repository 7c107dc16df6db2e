/*
 * Cancels a coroutine Job once the observed lifecycle reaches one chosen event. Each annotated
 * callback passes its own event to one shared check, which compares it with the stored event. The
 * listener must be added to a Lifecycle before any of these callbacks can fire.
 */
package com.symevel.android.core.coroutine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Job

/**
 * Binds Androids lifecycle events to our stages in our coroutines.
 */
class CoroutineLifecycleListener(job: Job, event: Lifecycle.Event) : LifecycleObserver {
    /**
     * The lifecycle event on which job is cancelled.
     */
    private var event: Lifecycle.Event? = event

    private var job: Job = job

    private fun handleEvent(receivedEvent: Lifecycle.Event) {
        // Only the configured event cancels the job. For example, with ON_STOP stored, a pause
        // does nothing and a later stop cancels it.
        if (receivedEvent == event && !job.isCancelled) {
            job.cancel()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        handleEvent(Lifecycle.Event.ON_STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        handleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        handleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
