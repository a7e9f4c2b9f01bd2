package br.com.bravono.domain.corporate;

import android.support.annotation.Nullable;

/**
 * The answers the customer gave to the corporate ride fields, by field id.
 */
public interface CorporateFieldOptionAnswersRepository {
    void saveAnswer(String fieldId, String answer);

    @Nullable
    String getAnswer(String fieldId);
}
