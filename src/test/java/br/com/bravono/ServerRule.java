package br.com.bravono;

import org.junit.rules.ExternalResource;
import replacement.server.ReplacementServer;

/** Runs the replacement server around each test. */
public class ServerRule extends ExternalResource {

    public ReplacementServer server;

    @Override
    protected void before() throws Throwable {
        server = ReplacementServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
