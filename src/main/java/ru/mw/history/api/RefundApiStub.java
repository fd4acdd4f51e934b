/*
 * RefundApi implementation that makes no network call. It ignores every argument and answers after
 * a 400 ms delay: availability always reports REFUND_AVAILABLE, and cancellation always succeeds
 * with Unit.
 */
package ru.mw.history.api;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import ru.mw.history.model.RefundModel;
import ru.mw.history.model.entity.RefundStatus;

import rx.Observable;

public class RefundApiStub implements RefundApi {

    @Override
    public Observable<RefundStatus> getRefundAvailability(String personId, String transactionId, String amount, Integer currency, Long fromId, Long toId, String dateTime) {
        // RxJava's delay runs on the computation scheduler by default, so the result arrives on a
        // background thread.
        return Observable.just(new RefundStatus(RefundModel.Companion.getREFUND_AVAILABLE())).delay(400, TimeUnit.MILLISECONDS);
    }


    @Override
    public Observable<Unit> cancelRefund(String personId, String transactionId, String refundId) {
        // toUnit returns the same Unit singleton, so the stream emits Unit.INSTANCE once after the
        // delay and then completes.
        return Observable.just(Unit.INSTANCE).delay(400, TimeUnit.MILLISECONDS).map(RefundApiStub::toUnit);
    }

    private static Unit toUnit(Unit x) {
        return Unit.INSTANCE;
    }

}
