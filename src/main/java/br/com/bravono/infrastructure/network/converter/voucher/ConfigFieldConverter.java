/*
 * Turns the company parameter entries of a configuration response into FormField objects. Each
 * field gets its list of selectable options and a mandatory flag. Fields and options keep the
 * order of the response.
 */
package br.com.bravono.infrastructure.network.converter.voucher;

import br.com.bravono.domain.config.model.CorporateFieldOption;
import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.infrastructure.network.response.config.ConfigResponse;

import java.util.ArrayList;
import java.util.List;

public class ConfigFieldConverter {
    public static List<FormField> convertConfigFields(List<ConfigResponse.CompanyParam> companyParams) {
        // Null or empty input yields a fresh empty list, never null.
        if ((companyParams == null) || (companyParams.size() <= 0)) {
            return new ArrayList<>();
        }

        List<FormField> fields = new ArrayList<>(companyParams.size());
        for (int i = 0; i < companyParams.size(); i++) {
            ConfigResponse.CompanyParam companyParam = companyParams.get(i);

            // This list is never null: it stays empty when the parameter has no options, so every
            // FormField receives an options list.
            List<CorporateFieldOption> options = new ArrayList<>();

            if ((companyParam.options != null) && (companyParam.options.size() > 0)) {

                for (int j = 0; j < companyParam.options.size(); j++) {

                    ConfigResponse.CompanyParam.ParamOption option = companyParam.options.get(j);
                    options.add(new CorporateFieldOption(option.id, option.name));
                }
            }

            FormField field = new FormField(companyParam.paramId,
                    companyParam.name,
                    companyParam.description,
                    companyParam.typeDomain,
                    companyParam.allowChanges,
                    companyParam.isEditable,
                    companyParam.whenAllowChange,
                    options);
            // Fields are mandatory unless the response says otherwise
            if (companyParam.mandatory == null) {
                field.mIsMandatory = true;
            } else {
                // mandatory is a nullable object unboxed here; for example, false gives a
                // non-mandatory field, while null has already taken the branch above and given
                // true.
                field.mIsMandatory = companyParam.mandatory;
            }
            fields.add(field);
        }

        return fields;
    }
}
