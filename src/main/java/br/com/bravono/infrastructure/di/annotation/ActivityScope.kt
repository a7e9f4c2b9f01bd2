/*
 * Scope annotation; Dagger keeps one instance per component carrying it.
 */
package br.com.bravono.infrastructure.di.annotation

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
