package stubs;

/**
 * One stand-in endpoint of the stub server; listed in META-INF/services/stubs.StubEndpoint so that
 * StubServer.start registers it.
 */
public interface StubEndpoint {

    void register(StubServer server);
}
