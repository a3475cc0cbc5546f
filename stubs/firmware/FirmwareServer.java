// Stand-in for the firmware server, which this machine can't reach: an HTTP server on 127.0.0.1
// that answers the app's Base64 XML version check from the files it holds and serves them.
package firmware;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class FirmwareServer {
	static final String OK = "900", ERROR = "710";

	public static class Image {
		public final String model, fwType, version, name;
		public final byte[] bytes;

		Image(String model, String fwType, String version, String name, byte[] bytes) {
			this.model = model;
			this.fwType = fwType;
			this.version = version;
			this.name = name;
			this.bytes = bytes;
		}
	}

	public final List<Image> images = new CopyOnWriteArrayList<>();
	public final List<String> checks = new CopyOnWriteArrayList<>();	// decoded version-check requests
	private final HttpServer http;

	public static FirmwareServer start() throws IOException {
		return new FirmwareServer();
	}

	FirmwareServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/check", this::check);
		http.createContext("/files/", this::file);
		http.start();
	}

	public Image add(String model, String fwType, String version, String name, byte[] bytes) {
		Image i = new Image(model, fwType, version, name, bytes);
		images.add(i);
		return i;
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public String checkUrl() {
		return base() + "/check";
	}

	public void stop() {
		http.stop(0);
	}

	// the newest image for the model and type; RESULT_CD 710 for a model and type it doesn't know
	void check(HttpExchange x) throws IOException {
		String req = new String(Base64.getMimeDecoder().decode(x.getRequestBody().readAllBytes()), StandardCharsets.UTF_8);
		checks.add(req);
		String model = tag(req, "MODEL_NM"), type = tag(req, "FW_TYPE"), have = tag(req, "IMAGE_VER");
		Image best = null;
		for (Image i : images)
			if (i.model.equals(model) && i.fwType.equals(type) && (best == null || i.version.compareTo(best.version) > 0)) best = i;
		StringBuilder r = new StringBuilder("<RESPONSE><RESULT_CD>").append(best == null ? ERROR : OK).append("</RESULT_CD>");
		if (best != null && best.version.compareTo(have) > 0)
			r.append("<CDN_URL>").append(base()).append("/files/").append(best.name).append("</CDN_URL><IMAGE_NAME>")
					.append(best.name).append("</IMAGE_NAME><IMAGE_VER>").append(best.version).append("</IMAGE_VER><IMAGE_SIZE>")
					.append(best.bytes.length).append("</IMAGE_SIZE>");
		byte[] body = Base64.getMimeEncoder().encode(r.append("</RESPONSE>").toString().getBytes(StandardCharsets.UTF_8));
		x.sendResponseHeaders(200, body.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(body);
		}
	}

	// the image by name, or the part a Range header "bytes=a-b" asks for
	void file(HttpExchange x) throws IOException {
		try (InputStream in = x.getRequestBody()) {
			in.readAllBytes();
		}
		String name = x.getRequestURI().getPath().substring("/files/".length());
		Image img = null;
		for (Image i : images) if (i.name.equals(name)) img = i;
		if (img == null) {
			x.sendResponseHeaders(404, -1);
			return;
		}
		int from = 0, to = img.bytes.length - 1;
		String range = x.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
		boolean part = m.matches();
		if (part) {
			from = Math.min(img.bytes.length, Integer.parseInt(m.group(1)));
			if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
			x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + img.bytes.length);
		}
		int n = Math.max(0, to - from + 1);
		x.sendResponseHeaders(part ? 206 : 200, n == 0 ? -1 : n);
		try (OutputStream o = x.getResponseBody()) {
			o.write(img.bytes, from, n);
		}
	}

	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}
}
