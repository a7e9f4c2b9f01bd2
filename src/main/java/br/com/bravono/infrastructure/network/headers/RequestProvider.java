/*
 * Dagger factory that hands out a new LocusHeadersInterceptor on every get, create, newInstance or
 * newRequest call, while the factory itself is one shared static instance.
 */
package br.com.bravono.infrastructure.network.headers;

public final class RequestProvider implements dagger.internal.Factory {

    private static final RequestProvider INSTANCE = new RequestProvider();

    /**
     * Raw Factory, so get returns Object and callers must cast it.
     */
    @Override
    public Object get() {
        return create();
    }

    public LocusHeadersInterceptor create() {
        return newInstance();
    }

    public static LocusHeadersInterceptor newInstance() {
        return new LocusHeadersInterceptor();
    }

    public static RequestProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Same result as newInstance: a fresh object on each call.
     */
    public static LocusHeadersInterceptor newRequest() {
        return new LocusHeadersInterceptor();
    }
}
