package ru.mw.exchange.usecase

import io.reactivex.Observable

/**
 * Maps a stream of inputs to a stream of outputs.
 */
abstract class UseCase<IN, OUT> {

    /**
     * Subclasses decide how a new input affects output from earlier inputs.
     */
    abstract fun execute(input: Observable<IN>): Observable<OUT>

}
