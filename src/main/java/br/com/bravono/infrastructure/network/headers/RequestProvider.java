package br.com.bravono.infrastructure.network.headers;

public final class RequestProvider implements dagger.a.c_2 {

    private static final RequestProvider INSTANCE = new RequestProvider();

    @Override
    public Object b() {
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

    public static LocusHeadersInterceptor newRequest() {
        return new LocusHeadersInterceptor();
    }
}
