/*
 * Small static helpers that build sets from varargs or a single element, resume a continuation
 * with the outcome a result object holds, and test an integer state code. The methods share no
 * state and can be called in any order.
 */
package app.graphics;

import cmxcz.czp_2;
import cmxcz.mzzxooccx_2;
import cmxcz.zpzzm_2;

import java.util.Collections;
import java.util.Set;

import opmpom.cccpo_2;
import opmpom.zcmccoo_2;

import pomcmcz.pxzzppx;

import ppomcoz.oooxpo_2;

import xopm.mpopzpx_2;

import zomccz.czxxzmopc_2;
import zomccz.zcomcxo_2;

public class SetUtils {
    public static final <T> Set<T> asSet(T... elements) {
        // An empty varargs array returns the shared constant czxxzmopc_2.cmozmp rather than a new
        // set; any other array is handed to zcomcxo_2.pmppoco.
        return elements.length > 0 ? zcomcxo_2.pmppoco(elements) : czxxzmopc_2.cmozmp;
    }

    public static final <T> Set<T> singletonSet(T element) {
        Set<T> singleton = Collections.singleton(element);
        // The immutable one-element set is passed to pxzzppx.zcmccoo along with a label before it
        // is returned.
        pxzzppx.zcmccoo(singleton, "singleton(element)");
        return singleton;
    }

    // Resumes the continuation with the result or its failure; in direct mode the wrapped
    // continuation is resumed with its context state updated around the call.
    public static final <T> void resumeFromResult(mzzxooccx_2<? super T> result, cccpo_2<? super T> continuation, boolean direct) {
        zpzzm_2 undispatchedCoroutine;
        // The state is read once, and the failure check and the value extraction both work on that
        // same object.
        Object state = result.xoxppp();
        Throwable exception = result.cccpo(state);
        Object outcome;
        if (exception != null) {
            outcome = mpopzpx_2.pocx(exception);
        } else {
            outcome = result.zcomcxo(state);
        }

        if (direct) {
            ppomcoz.zcomcxo_2 dispatcher = (ppomcoz.zcomcxo_2) continuation;
            cccpo_2 completion = dispatcher.xxxopx;
            Object countOrElement = dispatcher.ozop;
            zcmccoo_2 context = completion.getContext();
            Object updateState = oooxpo_2.pocx(context, countOrElement);
            if (updateState != oooxpo_2.mpopzpx_5) {
                undispatchedCoroutine = czp_2.cccpo(completion, context, updateState);
            } else {
                undispatchedCoroutine = null;
            }
            // The resume runs inside try/finally, so the restore step still runs if resumeWith
            // throws. The restore happens when czp_2.cccpo produced no object or that object's
            // mpm() returns true.
            try {
                dispatcher.xxxopx.resumeWith(outcome);
            } finally {
                if (undispatchedCoroutine == null || undispatchedCoroutine.mpm()) {
                    oooxpo_2.mpopzpx(context, updateState);
                }
            }
        } else {
            continuation.resumeWith(outcome);
        }
    }

    public static final boolean isPendingState(int state) {
        // Only the codes 1 and 2 count as pending; zero, negatives and anything above 2 return
        // false.
        return state == 1 || state == 2;
    }
}
