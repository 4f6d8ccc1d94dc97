package com.draverix.passionlife;

import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.BindException;

/**
 * Starts the server stand-in (stubs/server, server.StubServer) once per JVM on 127.0.0.1:9006, so
 * tests need nothing started by hand. It is loaded through the system class loader: Robolectric
 * runs tests in its own class loaders, and the server must be one for the whole JVM.
 */
public final class TestServer {
    private static final int PORT = 9006;

    private TestServer() {
    }

    public static synchronized void start() {
        if (System.getProperty("stub.server.port") != null) {
            return;
        }
        try {
            Class<?> server = Class.forName("server.StubServer", true, ClassLoader.getSystemClassLoader());
            server.getMethod("start", int.class).invoke(null, PORT);
        } catch (InvocationTargetException e) {
            // the port is taken: a stand-in started by hand is already answering there
            if (!(e.getCause() instanceof UncheckedIOException && e.getCause().getCause() instanceof BindException)) {
                throw new IllegalStateException(e.getCause());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("stub.server.port", String.valueOf(PORT));
    }
}
