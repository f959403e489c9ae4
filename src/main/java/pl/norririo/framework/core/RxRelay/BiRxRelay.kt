package pl.norririo.framework.core.RxRelay

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Values accepted as [I] come out of [observe] through [transform], shared by all observers. */
class BiRxRelay<I : Any, O : Any>(transform: (Observable<I>) -> Observable<O>) {
    private val input = PublishSubject.create<I>().toSerialized()
    private val output = transform(input).share()

    fun accept(value: I) = input.onNext(value)

    fun observe(): Observable<O> = output
}
