/*
 * Serves every path through one handler on an HttpServer bound to a free loopback port: the
 * handler first records the path, then picks the response by path, and url builds addresses from
 * the port actually bound. Each test creates one and stops it in tearDown.
 */
package com.jalnovo.locator.gasstation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local HTTP server on 127.0.0.1 for the ad SDK's images and APK downloads: /img/* gives a
 * 30x30 PNG, /app.apk 3000 bytes, /slow.apk the same after 300 ms, /chunked.apk gives no length,
 * /missing.apk is not found.
 */
final class LocalServer {
	/**
	 * Written on the server's handler threads and read by the test thread, hence a copy-on-write
	 * list.
	 */
	final List<String> requested = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	LocalServer() throws IOException {
		// The path is relative, so tests must run with the module root as the working directory.
		final byte[] png = Files.readAllBytes(Paths.get("src/main/assets/animation_bang_diankai_sdk.png"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requested.add(path);
			try {
				if (path.startsWith("/img/")) {
					send(exchange, png, png.length);
				} else if (path.equals("/slow.apk")) {
					Thread.sleep(300);
					send(exchange, new byte[3000], 3000);
				} else if (path.equals("/missing.apk")) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
				} else if (path.equals("/chunked.apk")) {
					// A length of 0 makes the server use chunked encoding, so no Content-Length
					// header is sent; the -1 above means no body at all.
					send(exchange, new byte[100], 0);
				} else {
					send(exchange, new byte[3000], 3000);
				}
			} catch (Exception e) {
				exchange.close();
			}
		});
		server.start();
	}

	private static void send(HttpExchange exchange, byte[] body, long length) throws IOException {
		exchange.sendResponseHeaders(200, length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.flush();
		exchange.close();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	void stop() {
		server.stop(0);
	}
}
