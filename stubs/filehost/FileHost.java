// Stand-in for the file host of MainActivity.file_url: an HTTP server on 127.0.0.1 that answers
// every GET with a body of the given size, sent at the given rate. The JVM's http.proxyHost and
// http.proxyPort point the app's URL at it.
package filehost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileHost {

	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public FileHost(int size, int bytesPerSecond) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One thread a connection: the app opens two a download and reads only the second.
		server.setExecutor(pool);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, size);
			try (OutputStream body = exchange.getResponseBody()) {
				byte[] chunk = new byte[1024];
				long start = System.nanoTime();
				for (int sent = 0; sent < size; sent += chunk.length) {
					body.write(chunk, 0, Math.min(chunk.length, size - sent));
					body.flush();
					long due = start + (sent + chunk.length) * 1_000_000_000L / bytesPerSecond;
					Thread.sleep(Math.max(0, (due - System.nanoTime()) / 1_000_000));
				}
			} catch (IOException | InterruptedException e) {
				// The client went away or the host stopped.
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}
}
