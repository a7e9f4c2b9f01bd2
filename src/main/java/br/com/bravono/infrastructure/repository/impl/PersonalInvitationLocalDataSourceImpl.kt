/*
 * Keeps at most one personal invitation as a JSON string in SharedPreferences under a single key,
 * exposed as RxJava sources. The private helpers do the preference and JSON work, and the public
 * methods wrap them so nothing happens until subscription. Saving overwrites any earlier
 * invitation; removing clears the key.
 */
package br.com.bravono.infrastructure.repository.impl

import android.content.SharedPreferences
import br.com.bravono.infrastructure.entity.PersonalInvitationEntity
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import io.reactivex.Completable
import io.reactivex.Maybe

private const val PERSONAL_ANNOUNCEMENT_KEY = "PERSONAL_ANNOUNCEMENT_KEY"

class PersonalInvitationLocalDataSourceImpl(private val sharedPreferences: SharedPreferences) :

    PersonalInvitationLocalDataSource {

    override fun getPersonalInvitationEntity(): Maybe<PersonalInvitationEntity> {
        return Maybe.create<PersonalInvitationEntity> { emitter ->
            readPersonalInvitation()?.also(emitter::onSuccess)
            emitter.onComplete()
        }
    }

    override fun savePersonalInvitationEntity(personalInvitationEntity: PersonalInvitationEntity): Completable {
        return Completable.create { emitter ->
            writePersonalInvitation(personalInvitationEntity)
            emitter.onComplete()
        }
    }

    override fun removePersonalInvitationEntity(): Completable {
        return Completable.create { emitter ->
            deletePersonalInvitation()
            emitter.onComplete()
        }
    }

    private fun readPersonalInvitation(): PersonalInvitationEntity? {
        return sharedPreferences.getString(PERSONAL_ANNOUNCEMENT_KEY, null)
            ?.let { JsonParser.fromJson(it, PersonalInvitationEntity::class.java) }
    }

    private fun writePersonalInvitation(personalInvitationEntity: PersonalInvitationEntity) {
        val json = JsonParser.toJson(personalInvitationEntity)
        // apply writes to disk asynchronously, so completion does not mean the value is persisted
        // yet, though later reads through the same SharedPreferences see it.
        sharedPreferences.edit()
            .putString(PERSONAL_ANNOUNCEMENT_KEY, json)
            .apply()
    }

    private fun deletePersonalInvitation() {
        sharedPreferences.edit()
            .remove(PERSONAL_ANNOUNCEMENT_KEY)
            .apply()
    }
}
