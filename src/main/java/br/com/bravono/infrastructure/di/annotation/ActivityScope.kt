package br.com.bravono.infrastructure.di.annotation

@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
