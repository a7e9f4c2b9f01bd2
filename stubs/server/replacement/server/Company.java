// Part of the replacement server (see ReplacementServer): the one company whose employees ride on its account. A
// customer whose e-mail is at the company's domain is its employee: a corporate customer. Its fields (company_params
// in /config) are what the app asks before a corporate ride: a cost centre typed freely and a reason among options.
package replacement.server;

import java.util.List;
import java.util.Map;

public class Company {

    public final String name = "Vértice Engenharia", domain = "vertice.com.br";

    /** The fields, as the app reads them (param_id, param_name, param_desc, param_type_domain, param_options, is_mandatory). */
    public final List<Map<String, Object>> params = List.of(
            Map.of("param_id", "cost_center", "param_name", "Cost center", "param_desc", "Your cost center",
                    "param_type_domain", "free_text", "is_mandatory", true, "is_editable", true),
            Map.of("param_id", "reason", "param_name", "Reason", "param_desc", "Reason for the ride",
                    "param_type_domain", "options", "is_mandatory", true, "param_options", List.of(
                            Map.of("opt_id", "client", "opt_name", "Client visit"),
                            Map.of("opt_id", "airport", "opt_name", "Airport"),
                            Map.of("opt_id", "office", "opt_name", "Between offices"))));

    /** Whether the customer (a record of AccountEndpoints, or null) works for the company. */
    public boolean employs(Map<String, String> customer) {
        return customer != null && String.valueOf(customer.get("email")).toLowerCase().endsWith("@" + domain);
    }
}
