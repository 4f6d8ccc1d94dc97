package com.draverix.passionlife;

import org.robolectric.RuntimeEnvironment;

import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.BindException;

/**
 * Starts the server stand-in (stubs/server, server.StubServer) once per JVM on the port of the app's
 * server setting (R.string.server_base, 127.0.0.1:9006), so
 * tests need nothing started by hand. It is loaded through the system class loader: Robolectric
 * runs tests in its own class loaders, and the server must be one for the whole JVM. Each start
 * after the first reloads its tables, so every test begins from the data file.
 */
public final class TestServer {
    private TestServer() {
    }

    public static synchronized void start() {
        try {
            Class<?> server = Class.forName("server.StubServer", true, ClassLoader.getSystemClassLoader());
            // A system property is seen across Robolectric's class loaders, unlike a static field
            // here, so it marks the server as started for the whole JVM.
            if (System.getProperty("stub.server.port") != null) {
                server.getMethod("reset").invoke(null);
                return;
            }
            // The port comes from server_base, the setting RequestManager rewrites to.
            int port = java.net.URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_base)).getPort();
            server.getMethod("start", int.class).invoke(null, port);
            // Set only after a successful start. When the port is taken it stays unset, so each
            // later test tries again and the running server's tables are not reloaded.
            System.setProperty("stub.server.port", String.valueOf(port));
        } catch (InvocationTargetException e) {
            // the port is taken: a stand-in started by hand is already answering there
            if (!(e.getCause() instanceof UncheckedIOException && e.getCause().getCause() instanceof BindException)) {
                // Other start failures are rethrown without the reflective wrapper.
                throw new IllegalStateException(e.getCause());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
