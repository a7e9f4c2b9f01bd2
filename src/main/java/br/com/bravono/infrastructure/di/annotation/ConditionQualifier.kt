/*
 * Dagger qualifier that tells bindings of one type apart by a Condition.
 */
package br.com.bravono.infrastructure.di.annotation

import javax.inject.Qualifier

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ConditionQualifier(val value: Condition)
