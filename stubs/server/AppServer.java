/*
 * Stand-in for the app's server, which can't be had: it serves the news and the exam packages of
 * its data folder in the shape the app's parsers read (response, response_msg, data).
 * JDK only. Start: java stubs/server/AppServer.java PORT DATA_DIR
 *   GET /news                          news/*.json, newest created_at first
 *   GET /exam/list                     one entry per package folder exam/<kelas>/<subject>/<section>/<level>
 *   GET /exam/url?category_id=ID       the address of that package's zip
 *   GET /exam/zip/ID.zip               the package as EXAM/<kelas>/<subject>/<section>/<level>/...
 */
package com.zentevia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppServer {
	final File data;
	final HttpServer server;

	public AppServer(int port, File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new AppServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("AppServer on 127.0.0.1:" + args[0] + " serving " + args[1]);
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String answer(String response, String msg, String data) {
		return "{\"response\":" + quote(response) + ",\"response_msg\":" + quote(msg) + ",\"data\":" + data + "}";
	}

	/** The package folders, each as {kelas, subject, section, level}. */
	List<String[]> packages() {
		List<String[]> list = new ArrayList<>();
		File root = new File(data, "exam");
		for (File f : tree(root)) {
			String[] p = root.toPath().relativize(f.toPath()).toString().split("[/\\\\]");
			if (p.length == 4 && f.isDirectory()) list.add(p);
		}
		return list;
	}

	static List<File> tree(File dir) {
		List<File> all = new ArrayList<>();
		File[] files = dir.listFiles();
		if (files == null) return all;
		java.util.Arrays.sort(files);
		for (File f : files) {
			all.add(f);
			if (f.isDirectory()) all.addAll(tree(f));
		}
		return all;
	}

	static String categoryId(String[] p) {
		return p[0] + p[1] + p[2] + p[3];
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
		byte[] body;
		String type = "application/json";
		if (path.equals("/news")) {
			body = answer("1", "ok", news()).getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/exam/list")) {
			StringBuilder sb = new StringBuilder();
			for (String[] p : packages()) {
				sb.append(sb.length() == 0 ? "" : ",").append("{\"category_id\":" + quote(categoryId(p)) + ",\"class\":" + quote(p[0])
						+ ",\"subject\":" + quote(p[1]) + ",\"section\":" + quote(p[2]) + ",\"level\":" + quote(p[3])
						+ ",\"exist\":\"1\",\"zip\":" + quote(categoryId(p) + ".zip") + "}");
			}
			body = answer("1", "ok", "[" + sb + "]").getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/exam/url")) {
			String id = query.replaceFirst("^.*category_id=([^&]*).*$", "$1");
			String url = null;
			for (String[] p : packages()) {
				if (categoryId(p).equals(id)) url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/exam/zip/" + id + ".zip";
			}
			body = (url == null ? answer("0", "Paket soal tidak ditemukan", "\"\"") : answer("1", "ok", quote(url))).getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/exam/zip/") && zip(path.substring(10).replace(".zip", "")) != null) {
			body = zip(path.substring(10).replace(".zip", ""));
			type = "application/zip";
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The news entries, newest created_at first. */
	String news() throws IOException {
		List<String> entries = new ArrayList<>();
		for (File f : tree(new File(data, "news"))) {
			if (f.getName().endsWith(".json")) entries.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim());
		}
		Pattern created = Pattern.compile("\"created_at\"\\s*:\\s*\"([^\"]*)\"");
		entries.sort((a, b) -> field(created, b).compareTo(field(created, a)));
		return "[" + String.join(",", entries) + "]";
	}

	static String field(Pattern p, String json) {
		Matcher m = p.matcher(json);
		return m.find() ? m.group(1) : "";
	}

	byte[] zip(String id) throws IOException {
		for (String[] p : packages()) {
			if (!categoryId(p).equals(id)) continue;
			File dir = new File(data, "exam/" + String.join("/", p));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				for (File f : tree(dir)) {
					if (f.isDirectory()) continue;
					zip.putNextEntry(new ZipEntry("EXAM/" + String.join("/", p) + "/" + dir.toPath().relativize(f.toPath()).toString().replace('\\', '/')));
					zip.write(Files.readAllBytes(f.toPath()));
					zip.closeEntry();
				}
			}
			return bytes.toByteArray();
		}
		return null;
	}
}
