package br.com.bravono.infrastructure.repository;

import android.support.annotation.Nullable;

import br.com.bravono.domain.corporate.CorporateFieldOptionAnswersRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps in memory the option the customer picked for each corporate field, shared by every
 * instance for the life of the process.
 */
public class CorporateFieldOptionAnswersRepositoryImpl implements CorporateFieldOptionAnswersRepository {

    private static final Map<String, String> answers = new HashMap<>();

    @Override
    public void saveAnswer(String fieldId, String answer) {
        synchronized (answers) {
            answers.put(fieldId, answer);
        }
    }

    @Override
    @Nullable
    public String getAnswer(String fieldId) {
        synchronized (answers) {
            return answers.get(fieldId);
        }
    }
}
