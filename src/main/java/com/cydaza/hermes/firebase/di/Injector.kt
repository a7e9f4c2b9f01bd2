/*
 * Contract for supplying the four Firebase use cases, so callers can obtain them without knowing
 * how the Firestore connection behind them is configured.
 */
package com.cydaza.hermes.firebase.di

import com.cydaza.hermes.firebase.usecase.GetFirebaseMessages
import com.cydaza.hermes.firebase.usecase.ListenToFirebaseMessages
import com.cydaza.hermes.firebase.usecase.RegisterFirebaseUser
import com.cydaza.hermes.firebase.usecase.SendFirebaseMessage

interface Injector {

    fun provideGetFirebaseMessages(): GetFirebaseMessages

    fun provideRegisterFirebaseUser(): RegisterFirebaseUser

    fun provideSendFirebaseMessage(): SendFirebaseMessage

    fun provideListenToFirebaseMessages(): ListenToFirebaseMessages
}
