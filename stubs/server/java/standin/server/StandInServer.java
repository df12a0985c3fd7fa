// Stand-in for the app's backend: a small HTTP server (reached as an HTTP proxy) over in-memory state from seed.json.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Answers the app's requests ({"success":..,"msg":..,"data":[..]}) for the six backend hosts.
 * State: the seed tree, mutated in place; {@link #state()} exposes it to tests.
 */
public class StandInServer {
	private static final Set<String> HOSTS = new HashSet<String>(Arrays.asList("www.home-decor.example",
			"www.decor-app.example", "www.app-server.example", "www.server.example", "www.service.example",
			"www.decor.example", "127.0.0.1", "localhost"));
	private static final Set<String> PATHS = new HashSet<String>(Arrays.asList("/app/home/user/index",
			"/api/home/user/index", "/app/home/order/index", "/api/home/order/index",
			"/app/home/DecorationKnowledge/index", "/app/home/OtherInfo/index"));
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** A refused request: its message goes to the reply's msg. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String msg) {
			super(msg);
		}
	}

	private final HttpServer http;
	private final JsonObject st;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random rnd = new Random();
	private int nextOrder;

	private StandInServer(int port) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream("/seed.json");
		if (in == null) throw new IOException("seed.json not on the class path");
		try {
			st = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} finally {
			in.close();
		}
		nextOrder = 1001 + arr("orders").size();
		for (String k : new String[] { "visits", "appointments", "feedback" }) arr(k);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The whole in-memory state (users, foremen, orders, visits, appointments, feedback, ...). */
	public synchronized JsonObject state() {
		return st;
	}

	/** The last SMS code sent to this phone, or null. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	public static void main(String[] args) {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("listening on 127.0.0.1:" + s.getPort());
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI u = ex.getRequestURI();
			String host = u.getHost();
			if (host == null) {
				host = ex.getRequestHeaders().getFirst("Host");
				if (host != null && host.indexOf(':') > 0) host = host.substring(0, host.indexOf(':'));
			}
			String path = u.getPath() == null ? "" : u.getPath().replaceAll("/+$", "");
			Map<String, String> p = form(u.getRawQuery());
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) p.putAll(form(readBody(ex.getRequestBody())));
			JsonObject reply = new JsonObject();
			int code = 200;
			if (host == null || !HOSTS.contains(host.toLowerCase()) || !PATHS.contains(path)) {
				code = 404;
				reply.addProperty("success", false);
				reply.addProperty("msg", "not found");
				reply.add("data", new JsonArray());
			} else {
				synchronized (this) {
					try {
						reply.addProperty("success", true);
						reply.addProperty("msg", "");
						reply.add("data", dispatch(p));
					} catch (Fail f) {
						reply.addProperty("success", false);
						reply.addProperty("msg", f.getMessage());
						reply.add("data", new JsonArray());
					}
				}
			}
			byte[] b = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(code, b.length);
			OutputStream os = ex.getResponseBody();
			os.write(b);
			os.close();
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) bo.write(buf, 0, n);
		return new String(bo.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String s) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty()) return m;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
			m.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	// ---- one handler per mod ----

	private JsonArray dispatch(Map<String, String> p) {
		String mod = s(p, "mod");
		switch (mod) {
		case "sg": return sendCode(p, true);
		case "sf": return sendCode(p, false);
		case "reg": return reg(p);
		case "csc": return csc(p);
		case "login": return login(p);
		case "ubi": return ubi(p);
		case "cui": return cui(p);
		case "ubibps": return ubibps(p);
		case "fl": return fl(p);
		case "flvamap": return flvamap(p);
		case "fpl": return fpl(p);
		case "fphotol": return fphotol(p);
		case "cfl": return cfl(p);
		case "ma": return ma(p);
		case "mal": return mal(p);
		case "ao": return ao(p);
		case "upoi": return upoi(p);
		case "oibs": return oibs(p);
		case "ucp": return ucp(p);
		case "ucvs": return ucvs(p);
		case "ucvt": return ucvt(p);
		case "col": return col(p);
		case "umad": return umad(p);
		case "uf": return uf(p);
		case "dkl": return dkl(p);
		case "dkdl": return dkdl(p);
		case "oi": return arr("ads");
		default: throw new Fail("未知的请求");
		}
	}

	private JsonArray sendCode(Map<String, String> p, boolean register) {
		String pho = s(p, "pho");
		need(pho.matches("1\\d{10}"), "请输入正确的手机号");
		if (register) need(user(pho) == null, "该手机号已注册");
		else need(user(pho) != null, "该手机号未注册");
		String code = String.format("%06d", rnd.nextInt(1000000));
		codes.put(pho, code);
		System.out.println("SMS to " + pho + ": " + code);
		return new JsonArray();
	}

	private void checkCode(Map<String, String> p) {
		String code = codes.get(s(p, "pho"));
		need(code != null && code.equals(s(p, "sc")), "验证码错误");
		need(!s(p, "upsw").isEmpty(), "密码不能为空");
		codes.remove(s(p, "pho"));
	}

	private JsonArray reg(Map<String, String> p) {
		String pho = s(p, "pho");
		need(user(pho) == null, "该手机号已注册");
		checkCode(p);
		JsonObject u = new JsonObject();
		u.addProperty("phone", pho);
		u.addProperty("pwd", s(p, "upsw"));
		u.addProperty("pt", s(p, "pt"));
		u.addProperty("true_name", "");
		u.addProperty("nick_name", pho);
		u.addProperty("head_photo", "");
		u.addProperty("sex", 1);
		u.addProperty("addr", "");
		u.addProperty("city_code", "");
		u.addProperty("addr_detail", "");
		u.addProperty("house_area", "0");
		for (String k : new String[] { "bedroom_num", "sittingroom_num", "kitchen_num", "bathroom_num", "balcony_num" })
			u.addProperty(k, 0);
		arr("users").add(u);
		return list(pub(u));
	}

	private JsonArray csc(Map<String, String> p) {
		JsonObject u = user(s(p, "pho"));
		need(u != null, "该手机号未注册");
		checkCode(p);
		u.addProperty("pwd", s(p, "upsw"));
		return new JsonArray();
	}

	private JsonArray login(Map<String, String> p) {
		JsonObject u = user(s(p, "pho"));
		need(u != null, "该手机号未注册");
		need(s(u, "pwd").equals(s(p, "upsw")), "密码错误");
		JsonObject r = pub(u);
		r.addProperty("addr", s(u, "city_code"));
		return list(r);
	}

	private JsonArray ubi(Map<String, String> p) {
		return list(pub(me(p)));
	}

	private static final String[][] CUI = { { "hp", "head_photo" }, { "tn", "true_name" }, { "addr", "addr" },
			{ "ad", "addr_detail" }, { "ha", "house_area" } };
	private static final String[][] CUI_INT = { { "sex", "sex" }, { "bn", "bedroom_num" },
			{ "sitn", "sittingroom_num" }, { "kn", "kitchen_num" }, { "bathn", "bathroom_num" },
			{ "baln", "balcony_num" } };

	private JsonArray cui(Map<String, String> p) {
		JsonObject u = me(p);
		for (String[] f : CUI) if (p.containsKey(f[0])) u.addProperty(f[1], s(p, f[0]));
		for (String[] f : CUI_INT) if (p.containsKey(f[0])) u.addProperty(f[1], i(p, f[0], 0));
		String[] a = s(u, "addr").split(",");
		JsonObject cc = st.getAsJsonObject("city_codes");
		if (p.containsKey("addr") && a.length > 1 && cc.has(a[1])) u.addProperty("city_code", cc.get(a[1]).getAsString());
		return list(pub(u));
	}

	private JsonArray ubibps(Map<String, String> p) {
		JsonArray r = new JsonArray();
		for (String id : s(p, "ids").split(",")) {
			JsonObject u = user(id.trim());
			if (u == null) u = foreman(id.trim());
			if (u == null) continue;
			JsonObject b = new JsonObject();
			for (String k : new String[] { "phone", "true_name", "nick_name", "head_photo" }) b.addProperty(k, s(u, k));
			r.add(b);
		}
		return r;
	}

	private List<JsonObject> cityForemen(Map<String, String> p) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		String cc = s(p, "cc");
		for (JsonElement e : arr("foremen")) {
			JsonObject f = e.getAsJsonObject();
			if (cc.isEmpty() || cc.equals(s(f, "city_code"))) l.add(f);
		}
		return l;
	}

	private JsonArray fl(Map<String, String> p) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		String key = s(p, "key");
		for (JsonObject f : cityForemen(p)) {
			if (!key.isEmpty() && !s(f, "true_name").contains(key) && !s(f, "phone").contains(key)) continue;
			if (i(p, "isrz", 0) == 1 && n(f, "is_rz") != 1) continue;
			if (i(p, "iszb", 0) == 1 && n(f, "is_zb") != 1) continue;
			if (i(p, "isn", 0) == 1 && n(f, "order_num") >= 5) continue; // new foreman: fewer than 5 orders
			l.add(f);
		}
		if (i(p, "iszh", 0) == 1) Collections.sort(l, by("star_num", "order_num"));
		else if (i(p, "ion", 0) == 1) Collections.sort(l, by("order_num", "star_num"));
		return page(l, p);
	}

	private JsonArray flvamap(Map<String, String> p) {
		double lat = d(p, "lat"), lng = d(p, "long");
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject f : cityForemen(p)) {
			JsonObject c = f.deepCopy();
			c.addProperty("distance", Math.round(dist(lat, lng, f.get("lat").getAsDouble(), f.get("lng").getAsDouble())));
			l.add(c);
		}
		Collections.sort(l, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong());
			}
		});
		return page(l, p);
	}

	private JsonArray fpl(Map<String, String> p) {
		String fpho = fpho(p);
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : arr("orders")) if (fpho.equals(s(e.getAsJsonObject(), "fpho"))) l.add(orderInfo(e.getAsJsonObject()));
		Collections.reverse(l);
		return page(l, p);
	}

	private JsonArray fphotol(Map<String, String> p) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		JsonArray ph = st.getAsJsonObject("photos").getAsJsonArray(fpho(p));
		if (ph != null) for (JsonElement e : ph) {
			JsonObject o = new JsonObject();
			o.add("pic_url", e);
			l.add(o);
		}
		return page(l, p);
	}

	private JsonArray cfl(Map<String, String> p) {
		String fpho = fpho(p);
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : arr("comments")) if (fpho.equals(s(e.getAsJsonObject(), "fpho"))) l.add(e.getAsJsonObject());
		Collections.reverse(l); // newest first
		return page(l, p);
	}

	private static final String[][] HOUSE = { { "addr", "addr" }, { "ad", "addr_detail" }, { "ha", "house_area" } };
	private static final String[][] HOUSE_INT = { { "bn", "bedroom_num" }, { "sitn", "sittingroom_num" },
			{ "kn", "kitchen_num" }, { "bathn", "bathroom_num" }, { "baln", "balcony_num" } };

	/** Copies the house fields of the request into o, or the user's own where the request has none. */
	private void house(JsonObject o, Map<String, String> p, JsonObject u) {
		for (String[] f : HOUSE) o.addProperty(f[1], p.containsKey(f[0]) ? s(p, f[0]) : s(u, f[1]));
		for (String[] f : HOUSE_INT) o.addProperty(f[1], p.containsKey(f[0]) ? i(p, f[0], 0) : n(u, f[1]));
	}

	private JsonArray ma(Map<String, String> p) {
		String pho = s(p, "pho").isEmpty() ? s(p, "phone") : s(p, "pho");
		JsonObject u = user(pho);
		need(u != null, "请先登录");
		need(foreman(s(p, "fpho")) != null, "该工长不存在");
		JsonObject v = new JsonObject();
		v.addProperty("pho", pho);
		v.addProperty("fpho", s(p, "fpho"));
		v.addProperty("create_date", now());
		house(v, p, u);
		arr("visits").add(v);
		return new JsonArray();
	}

	private JsonArray mal(Map<String, String> p) {
		String pho = s(p, "pho");
		List<JsonObject> l = new ArrayList<JsonObject>();
		Set<String> seen = new HashSet<String>();
		JsonArray vs = arr("visits");
		for (int k = vs.size() - 1; k >= 0; k--) {
			JsonObject v = vs.get(k).getAsJsonObject();
			JsonObject f = foreman(s(v, "fpho"));
			if (pho.equals(s(v, "pho")) && f != null && seen.add(s(v, "fpho"))) l.add(f);
		}
		return page(l, p);
	}

	private JsonArray ao(Map<String, String> p) {
		JsonObject u = user(s(p, "pho"));
		need(u != null, "请先登录");
		String fpho = s(p, "fpho");
		need(!fpho.isEmpty(), "请输入工长手机号");
		JsonObject f = foreman(fpho);
		if (f == null) { // a foreman the customer names
			need(!s(p, "ftn").isEmpty(), "该工长不存在");
			f = new JsonObject();
			f.addProperty("phone", fpho);
			f.addProperty("true_name", s(p, "ftn"));
			f.addProperty("nick_name", s(p, "ftn"));
			f.addProperty("id_card", s(p, "fic"));
			f.addProperty("head_photo", "");
			for (String k : new String[] { "star_num", "is_rz", "is_zb", "order_num", "case_num" }) f.addProperty(k, 0);
			for (String k : new String[] { "job_age", "service_area", "construct_ability" }) f.addProperty(k, "");
			f.addProperty("city_code", p.containsKey("cc") ? s(p, "cc") : s(u, "city_code"));
			f.addProperty("lat", 0);
			f.addProperty("lng", 0);
			arr("foremen").add(f);
		}
		f.addProperty("order_num", n(f, "order_num") + 1);
		JsonObject o = new JsonObject();
		String oid = "O" + nextOrder++;
		o.addProperty("order_id", oid);
		o.addProperty("pho", s(u, "phone"));
		o.addProperty("true_name", s(u, "true_name"));
		o.addProperty("fpho", fpho);
		o.addProperty("create_date", now());
		house(o, p, u);
		JsonArray ph = st.getAsJsonObject("photos").getAsJsonArray(fpho);
		o.addProperty("behalf_pic", ph != null && ph.size() > 0 ? ph.get(0).getAsString() : "");
		o.addProperty("steps", 0);
		o.addProperty("ended", false);
		JsonArray si = new JsonArray();
		for (int k = 0; k < 5; k++) si.add(new JsonObject());
		o.add("step_info", si);
		arr("orders").add(o);
		JsonObject r = new JsonObject();
		r.addProperty("order_id", oid);
		return list(r);
	}

	private JsonArray upoi(Map<String, String> p) {
		JsonArray os = arr("orders");
		for (int k = os.size() - 1; k >= 0; k--) {
			JsonObject o = os.get(k).getAsJsonObject();
			if (s(p, "pho").equals(s(o, "pho")) && !o.get("ended").getAsBoolean()) {
				JsonObject r = new JsonObject();
				r.addProperty("order_id", s(o, "order_id"));
				r.addProperty("steps", n(o, "steps"));
				return list(r);
			}
		}
		return new JsonArray();
	}

	private JsonArray oibs(Map<String, String> p) {
		String oid = s(p, "oid");
		JsonObject o = order(oid.isEmpty() || oid.equals("null") ? s(st, "sample_order") : oid);
		int step = Math.max(1, Math.min(5, i(p, "step", 1)));
		JsonObject si = stepOf(o, step);
		JsonObject e = new JsonObject();
		JsonObject f = foreman(s(o, "fpho"));
		e.add("foreman_info", f == null ? null : f.deepCopy());
		e.add("order_info", orderInfo(o));
		JsonObject cu = customer(o);
		e.add("customer_info", cu);
		JsonObject ca = new JsonObject();
		ca.addProperty("check_state", n(si, "check_state"));
		ca.addProperty("check_apply_date", s(si, "check_apply_date"));
		ca.addProperty("user_comment_date", s(si, "accept_date"));
		e.add("check_apply_info", ca);
		JsonObject cm = new JsonObject(); // empty fields while the step has no review
		cm.addProperty("user_comment", s(si, "user_comment"));
		cm.addProperty("user_comment_date", s(si, "comment_date"));
		cm.addProperty("user_comment_star_num", n(si, "star"));
		cm.addProperty("head_photo", s(cu, "head_photo"));
		cm.addProperty("nick_name", s(cu, "nick_name"));
		e.add("check_comment_info", cm);
		JsonArray scene = si.has("scene") ? si.getAsJsonArray("scene") : new JsonArray();
		JsonArray items = new JsonArray();
		int k = 0;
		for (JsonElement it : st.getAsJsonArray("standards").get(step - 1).getAsJsonArray()) {
			JsonObject item = it.getAsJsonObject().deepCopy();
			for (JsonElement pic : item.getAsJsonArray("data")) {
				JsonObject pc = pic.getAsJsonObject();
				boolean has = k < scene.size();
				pc.addProperty("pic_url_scene", has ? scene.get(k).getAsString() : "");
				pc.addProperty("pic_url_scene_date", has ? s(si, "check_apply_date") : "");
				k++;
			}
			items.add(item);
		}
		e.add("data", items);
		return list(e);
	}

	private JsonArray ucp(Map<String, String> p) {
		JsonObject o = order(s(p, "oid"));
		int step = step(p);
		JsonObject si = stepOf(o, step);
		need(n(si, "check_state") != 2, "该阶段已验收");
		need(n(si, "check_state") == 1, "工长还未申请验收");
		finishStep(o, si, step);
		return new JsonArray();
	}

	private JsonArray ucvs(Map<String, String> p) {
		JsonObject o = order(s(p, "oid"));
		int step = step(p);
		JsonObject si = stepOf(o, step);
		need(s(si, "comment_date").isEmpty(), "该阶段已评价");
		if (n(si, "check_state") != 2) finishStep(o, si, step); // ends the step early
		si.addProperty("user_comment", s(p, "cont"));
		si.addProperty("star", i(p, "sn", 0));
		si.addProperty("comment_date", now());
		return new JsonArray();
	}

	private JsonArray ucvt(Map<String, String> p) {
		JsonObject o = order(s(p, "oid"));
		need(!o.get("ended").getAsBoolean(), "该订单已评价");
		need((n(o, "steps") & 16) != 0, "订单还未竣工");
		JsonObject cu = customer(o);
		JsonObject c = new JsonObject();
		c.addProperty("fpho", s(o, "fpho"));
		c.addProperty("order_id", s(o, "order_id"));
		c.addProperty("true_name", s(cu, "true_name"));
		c.addProperty("head_photo", s(cu, "head_photo"));
		c.addProperty("content", s(p, "cont"));
		c.addProperty("star_num", i(p, "sn", 0));
		c.addProperty("create_date", now());
		c.addProperty("pic_one", s(p, "pone"));
		c.addProperty("pic_two", s(p, "ptwo"));
		c.addProperty("pic_three", s(p, "pthree"));
		arr("comments").add(c);
		o.addProperty("ended", true);
		return new JsonArray();
	}

	private JsonArray col(Map<String, String> p) {
		JsonObject r = new JsonObject();
		r.addProperty("isopen", arr("design_cities").contains(new JsonPrimitive(s(p, "cc"))) ? 1 : 0);
		return list(r);
	}

	private JsonArray umad(Map<String, String> p) {
		need(s(p, "upho").matches("1\\d{10}"), "请输入正确的手机号");
		JsonObject a = new JsonObject();
		a.addProperty("pho", s(p, "pho"));
		a.addProperty("upho", s(p, "upho"));
		a.addProperty("cc", s(p, "cc"));
		a.addProperty("create_date", now());
		arr("appointments").add(a);
		return new JsonArray();
	}

	private JsonArray uf(Map<String, String> p) {
		need(!s(p, "con").trim().isEmpty(), "意见不能为空");
		JsonObject a = new JsonObject();
		a.addProperty("pho", s(p, "pho"));
		a.addProperty("con", s(p, "con"));
		a.addProperty("create_date", now());
		arr("feedback").add(a);
		return new JsonArray();
	}

	private JsonArray dkl(Map<String, String> p) {
		int type = i(p, "type", 1);
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : arr("knowledge")) if (n(e.getAsJsonObject(), "type") == type) l.add(e.getAsJsonObject());
		return page(l, p);
	}

	private JsonArray dkdl(Map<String, String> p) {
		for (JsonElement e : arr("knowledge")) if (s(p, "dkid").equals(s(e.getAsJsonObject(), "dkid"))) return list(e);
		return new JsonArray();
	}

	// ---- orders ----

	private JsonObject order(String oid) {
		for (JsonElement e : arr("orders")) if (oid.equals(s(e.getAsJsonObject(), "order_id"))) return e.getAsJsonObject();
		throw new Fail("订单不存在");
	}

	private static int step(Map<String, String> p) {
		int s = i(p, "ostep", 0);
		need(s >= 1 && s <= 5, "工段不存在");
		return s;
	}

	private static JsonObject stepOf(JsonObject o, int step) {
		return o.getAsJsonArray("step_info").get(step - 1).getAsJsonObject();
	}

	private void finishStep(JsonObject o, JsonObject si, int step) {
		si.addProperty("check_state", 2);
		si.addProperty("accept_date", now());
		o.addProperty("steps", n(o, "steps") | (1 << (step - 1)));
	}

	private JsonObject orderInfo(JsonObject o) {
		JsonObject r = new JsonObject();
		for (String k : new String[] { "order_id", "behalf_pic", "house_area", "create_date", "addr_detail", "true_name" })
			r.addProperty(k, s(o, k));
		r.addProperty("steps", n(o, "steps"));
		r.addProperty("bedroom_num", n(o, "bedroom_num"));
		return r;
	}

	private JsonObject customer(JsonObject o) {
		JsonObject u = user(s(o, "pho"));
		if (u != null) return pub(u);
		JsonObject r = new JsonObject();
		r.addProperty("phone", s(o, "pho"));
		r.addProperty("true_name", s(o, "true_name"));
		r.addProperty("nick_name", s(o, "true_name"));
		r.addProperty("head_photo", "");
		return r;
	}

	// ---- lookups and helpers ----

	private JsonArray arr(String key) {
		if (!st.has(key)) st.add(key, new JsonArray());
		return st.getAsJsonArray(key);
	}

	private JsonObject find(String key, String phone) {
		for (JsonElement e : arr(key)) if (phone.equals(s(e.getAsJsonObject(), "phone"))) return e.getAsJsonObject();
		return null;
	}

	private JsonObject user(String phone) {
		return phone.isEmpty() ? null : find("users", phone);
	}

	private JsonObject foreman(String phone) {
		return phone.isEmpty() ? null : find("foremen", phone);
	}

	private JsonObject me(Map<String, String> p) {
		JsonObject u = user(s(p, "pho"));
		need(u != null, "该手机号未注册");
		return u;
	}

	private static String fpho(Map<String, String> p) {
		return p.containsKey("fpho") ? s(p, "fpho") : s(p, "pho");
	}

	/** The user without the password. */
	private static JsonObject pub(JsonObject u) {
		JsonObject r = u.deepCopy();
		r.remove("pwd");
		return r;
	}

	private static JsonArray page(List<JsonObject> l, Map<String, String> p) {
		int limit = Math.max(1, i(p, "limit", 20)), from = (Math.max(1, i(p, "page", 1)) - 1) * limit;
		JsonArray r = new JsonArray();
		for (int k = from; k < l.size() && k < from + limit; k++) r.add(l.get(k));
		return r;
	}

	private static JsonArray list(JsonElement... es) {
		JsonArray r = new JsonArray();
		for (JsonElement e : es) r.add(e);
		return r;
	}

	private static Comparator<JsonObject> by(final String first, final String second) {
		return new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				int c = Integer.compare(n(b, first), n(a, first));
				return c != 0 ? c : Integer.compare(n(b, second), n(a, second));
			}
		};
	}

	private static double dist(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.toRadians(1), dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static void need(boolean ok, String msg) {
		if (!ok) throw new Fail(msg);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	private static int i(Map<String, String> p, String k, int def) {
		try {
			return Integer.parseInt(s(p, k).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static double d(Map<String, String> p, String k) {
		try {
			return Double.parseDouble(s(p, k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int n(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}
}
