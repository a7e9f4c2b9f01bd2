/*
 * Keeps the raw response body as unparsed text, for callers that read it themselves.
 */
package br.com.bravono.infrastructure.network.result.shared;

public class NetworkResult extends AbstractEndpointResult {
    public String body;

    @Override
    public void parseBody(String body) throws Exception {
        this.body = body;
    }
}
