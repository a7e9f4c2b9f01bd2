/*
 * Pairs two booleans, usable as an RxJava BiFunction when combining two streams.
 */
package br.com.bravono.presentation.account.create

import io.reactivex.functions.BiFunction

object BooleanPairCombiner : BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> {
        override fun apply(t1: Boolean, t2: Boolean): Pair<Boolean, Boolean> = Pair(t1, t2)
    }
