package br.com.bravono.application

import io.reactivex.Scheduler

/**
 * Gives presenters and use cases the schedulers they work on, so tests can swap them.
 */
interface SchedulerProvider {

    fun io(): Scheduler

    fun ui(): Scheduler
}
