// Stand-in for the app's back end (its web API can't be had): an in-memory API server for the tests and the start run.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * 后台接口替身：代替 app 调用的后台 Web API（http://app.service.example/index.php/api/...，真实后台无法获得），
 * 只在测试和启动运行中使用，不打进 app。监听 127.0.0.1:80 和 443（https，证书在同目录的 server.p12，
 * 测试 JVM 也用它作信任库，见 pom），账号、会话、订单和文本都保存在内存中，
 * 由同目录的 data.json 初始化；同时提供 data.json 中引用的图片和 apk（Uploads/ 下），以及上传的图片。
 */
public class ApiServer {
	private static final String DIR = "stubs/server/stubserver/";
	private static final String API = "/index.php/api/";
	private static final SecureRandom RND = new SecureRandom();
	private static HttpServer server;
	private static HttpsServer https;
	private static JSONObject data;
	private static final Map<String, Map<String, String>> sessions = new HashMap<>();// 会话 -> (手机号 -> 验证码)
	private static final Map<String, String> codes = new HashMap<>();// 最近发给各手机号的验证码
	private static final Map<String, byte[]> uploads = new HashMap<>();// 上传的图片
	private static final Map<String, String> raw = new HashMap<>();// 接口 -> 下一次原样回复的文本
	// 账号和密码、验证码只收 https 的请求
	private static final List<String> SECURE = Arrays.asList("user/sendcode", "user/register", "user/findpwd", "user/userlogin");
	private static int seq;

	/** 失败：回复 code 1001 和中文消息 */
	private static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	public static void main(String[] args) {
		start();
	}

	/** 启动（每个 JVM 只启动一次） */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		reset();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		} catch (IOException | GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
		server.createContext("/", ApiServer::handle);
		https.createContext("/", ApiServer::handle);
		server.start();
		https.start();
		System.out.println("[ApiServer] 已启动 http://127.0.0.1:80 和 https://127.0.0.1:443");
	}

	// https 用的证书和私钥
	private static SSLContext tls() throws IOException, GeneralSecurityException {
		char[] pwd = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new ByteArrayInputStream(read("server.p12")), pwd);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pwd);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	/** 重新载入种子数据，清空会话、验证码和上传 */
	public static synchronized void reset() {
		try {
			byte[] seed = read("data.json");
			if (seed == null) {
				throw new IOException("找不到 " + DIR + "data.json（请在仓库根目录运行，或把它放到类路径上）");
			}
			data = JSON.parseObject(new String(seed, StandardCharsets.UTF_8), Feature.OrderedField);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		sessions.clear();
		codes.clear();
		uploads.clear();
		raw.clear();
		seq = 1000;
	}

	/** 该接口（如 "User/register"）下一次原样回复 text，如后台出错时的错误页 */
	public static synchronized void replyOnce(String api, String text) {
		raw.put(api.toLowerCase(), text);
	}

	/** 最近发给该手机号的验证码（代替短信） */
	public static synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	// 先找仓库根目录下的文件，再找类路径
	private static byte[] read(String name) throws IOException {
		File f = new File(DIR + name);
		if (f.isFile()) {
			return Files.readAllBytes(f.toPath());
		}
		try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Matcher m = Pattern.compile("PHPSESSID=([^;\\s]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
		String sid = m.find() ? m.group(1) : null;
		if (sid == null || !sessions.containsKey(sid)) {
			sid = UUID.randomUUID().toString().replace("-", "");
			sessions.put(sid, new HashMap<String, String>());
			ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
		}
		byte[] body;
		int status = 200;
		String name = path.startsWith(API) ? path.substring(API.length()).toLowerCase() : null;
		if (name != null && raw.containsKey(name)) {
			ex.getRequestBody().readAllBytes();
			body = raw.remove(name).getBytes(StandardCharsets.UTF_8);
		} else if (name != null) {
			Map<String, Object> reply = new LinkedHashMap<>();
			try {
				if (SECURE.contains(name) && !(ex instanceof HttpsExchange)) {
					throw new Fail("请使用 https 提交");
				}
				Object d = api(name, params(ex), sessions.get(sid));
				reply.put("code", "1000");
				reply.put("message", "成功");
				reply.put("data", d);
			} catch (Fail f) {
				reply.put("code", "1001");
				reply.put("message", f.getMessage());
				reply.put("data", null);
			}
			body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		} else {
			body = uploads.get(path);
			if (body == null && path.startsWith("/Uploads/") && !path.contains("..")) {
				body = read(path.substring(1));
			}
			if (body == null) {
				status = 404;
				body = "404".getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
					: path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
		}
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// 请求参数：查询串、表单（UTF-8）或 multipart（文件保存后参数值为其图片路径）
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		byte[] b = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		form(ex.getRequestURI().getRawQuery(), p);
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!type.startsWith("multipart/form-data") || !bm.find()) {
			form(new String(b, StandardCharsets.UTF_8), p);
			return p;
		}
		byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int i = indexOf(b, Arrays.copyOfRange(delim, 2, delim.length), 0);
		while (i >= 0) {
			int s = i + delim.length - 2;
			if (s + 1 >= b.length || b[s] == '-' && b[s + 1] == '-') {
				break;
			}
			int he = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), s);
			int next = indexOf(b, delim, he + 4);
			if (he < 0 || next < 0) {
				break;
			}
			String head = new String(b, s, he - s, StandardCharsets.UTF_8);
			byte[] value = Arrays.copyOfRange(b, he + 4, next);
			Matcher nm = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
			Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (nm.find()) {
				if (!fm.find()) {
					p.put(nm.group(1), new String(value, StandardCharsets.UTF_8));
				} else if (!fm.group(1).isEmpty()) {
					String name = fm.group(1);
					String pic = "/Uploads/up/" + (++seq) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
					uploads.put(pic, value);
					p.put(nm.group(1), pic);
				}
			}
			i = next + 2;
		}
		return p;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) {
				p.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static int indexOf(byte[] b, byte[] t, int from) {
		for (int i = Math.max(from, 0); i <= b.length - t.length; i++) {
			int j = 0;
			while (j < t.length && b[i + j] == t[j]) {
				j++;
			}
			if (j == t.length) {
				return i;
			}
		}
		return -1;
	}

	private static Object api(String name, Map<String, String> p, Map<String, String> session) {
		String tel = p.get("u_tel");
		switch (name) {
		case "user/sendcode": {
			if (tel == null || !tel.matches("\\d{11}")) {
				throw new Fail("请输入正确的手机号");
			}
			String code = String.format("%06d", RND.nextInt(1000000));
			session.put(tel, code);
			codes.put(tel, code);
			System.out.println("[短信] " + tel + " 验证码：" + code);
			return null;
		}
		case "user/register": {
			checkCode(p, session);
			if (account(tel) != null) {
				throw new Fail("该手机号已注册");
			}
			JSONObject a = new JSONObject(true);
			a.put("id", String.valueOf(++seq));
			a.put("userphone", tel);
			a.put("usertel", tel);
			a.put("userpwd", p.get("u_pwd"));
			a.put("username", tel);
			a.put("usergold", "0");
			a.put("jpushcode", p.get("jpushcode"));
			a.put("createtime", now());
			a.put("updatetime", now());
			data.getJSONArray("accounts").add(a);
			session.remove(tel);
			return null;
		}
		case "user/findpwd": {
			checkCode(p, session);
			JSONObject a = account(tel);
			if (a == null) {
				throw new Fail("该手机号未注册");
			}
			a.put("userpwd", p.get("u_pwd"));
			a.put("updatetime", now());
			session.remove(tel);
			return null;
		}
		case "user/userlogin": {
			JSONObject a = account(tel);
			if (a == null) {
				throw new Fail("该手机号未注册");
			}
			if (!a.getString("userpwd").equals(p.get("u_pwd"))) {
				throw new Fail("密码错误");
			}
			a.put("token", UUID.randomUUID().toString().replace("-", ""));
			a.put("jpushcode", p.get("jpushcode"));
			return info(a);
		}
		case "user/myupdate": {
			JSONObject a = user(p);
			a.put("username", p.get("u_name"));
			a.put("usersex", p.get("u_sex"));
			a.put("userage", p.get("u_age"));
			a.put("cityname", p.get("u_city"));
			a.put("cityid", null);
			for (Object c : data.getJSONArray("cities")) {
				if (((JSONObject) c).getString("cityname").equals(p.get("u_city"))) {
					a.put("cityid", ((JSONObject) c).getString("cityid"));
				}
			}
			a.put("useremail", p.get("u_email"));
			a.put("shenfenz", p.get("shenfenz"));
			a.put("updatetime", now());
			return info(a);
		}
		case "user/gold": {
			JSONObject g = data.getJSONObject("gold").clone();
			g.put("number", user(p).getString("usergold"));
			return g;
		}
		case "user/aboutus":
			return obj("content", data.getString("about"));
		case "user/checkedit":
			return data.get("version");
		case "user/allcity":
			return data.get("cities");
		case "index/lunbotu":
			return data.get("carousel");
		case "index/serviceonline": {
			Object list = data.getJSONObject("texts").get(String.valueOf(p.get("type")));
			if (list == null) {
				throw new Fail("类型不存在");
			}
			return list;
		}
		case "index/newinfo":
		case "index/newinfo2":
			for (Object t : data.getJSONObject("texts").getJSONArray(name.endsWith("2") ? "2" : "1")) {
				if (((JSONObject) t).getString("id").equals(p.get("id"))) {
					return t;
				}
			}
			throw new Fail("该资讯不存在");
		case "index/lawsclass":
		case "index/weiqclass": {
			JSONArray list = new JSONArray();
			for (Object c : data.getJSONArray(name.substring(6))) {
				list.add(pick((JSONObject) c, "id", "title", "content", "picture"));
			}
			return list;
		}
		case "index/fazinfo":
		case "index/weiqinfo":
			return new JSONArray(Arrays.<Object>asList(obj("content", data.getString(name.substring(6)))));
		case "index/normal":
		case "index/applyservice":
			return newOrder(name.endsWith("normal") ? "zx" : "wq", p, user(p));
		case "index/falvzixun":
		case "index/weiquanfuwu": {
			JSONObject a = user(p);
			JSONArray list = new JSONArray();
			for (Object o : data.getJSONArray("orders")) {
				JSONObject order = (JSONObject) o;
				if (order.getString("kind").equals(name.contains("falv") ? "zx" : "wq") && order.getString("userid").equals(a.getString("id"))
						&& order.getString("status").equals(p.get("status"))) {
					list.add(pick(order, "id", "title", "content"));
				}
			}
			return list;
		}
		case "index/falvzixun_":
		case "index/weiquanfuwu_":
			return pick(order(p.get("id"), user(p), name.contains("falv") ? "zx" : "wq"), "classname", "content", "ordercode", "paystatus", "money", "usertel");
		case "index/duihua":
			return pick(order(p.get("id"), user(p), null), "id", "content", "pic1", "pic2", "pic3", "pic4", "duihua");
		case "index/huifu": {
			JSONObject a = user(p);
			JSONObject line = new JSONObject(true);
			line.put("id", String.valueOf(++seq));
			line.put("weiquserid", a.getString("id"));
			line.put("content", p.get("content"));
			JSONArray dh = order(p.get("id"), a, null).getJSONArray("duihua");
			dh.add(line);
			return dh;
		}
		case "index/pingjia": {
			JSONObject e = new JSONObject(true);
			e.put("ping", p.get("ping"));
			e.put("manyidu", p.get("manyidu"));
			e.put("content", p.get("content"));
			e.put("createtime", now());
			order(p.get("orderid"), user(p), null).put("pingjia", e);
			return e;
		}
		case "index/y_weixinzhifu": {
			JSONObject o = byCode(p.get("ordercode"));
			JSONObject d = new JSONObject(true);
			d.put("prepayid", "wx" + md5(o.getString("ordercode") + o.getString("money")).substring(0, 24));
			d.put("noncestr", md5(String.valueOf(RND.nextLong())));
			d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			d.put("sign", md5("noncestr=" + d.get("noncestr") + "&prepayid=" + d.get("prepayid") + "&timestamp=" + d.get("timestamp")).toUpperCase());
			return d;
		}
		case "index/y_yinlian":
			return obj("tn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + byCode(p.get("ordercode")).getString("ordercode").substring(8));
		default:
			throw new Fail("接口不存在");
		}
	}

	private static void checkCode(Map<String, String> p, Map<String, String> session) {
		String code = session.get(p.get("u_tel"));
		if (code == null || !code.equals(p.get("code"))) {
			throw new Fail("验证码错误");
		}
		if (!Objects.equals(p.get("u_pwd"), p.get("otherpwd"))) {
			throw new Fail("两次输入的密码不一致");
		}
	}

	private static JSONObject account(String tel) {
		for (Object a : data.getJSONArray("accounts")) {
			if (((JSONObject) a).getString("userphone").equals(tel)) {
				return (JSONObject) a;
			}
		}
		return null;
	}

	// u_id（登录时发的 token）对应的账号
	private static JSONObject user(Map<String, String> p) {
		for (Object a : data.getJSONArray("accounts")) {
			if (p.get("u_id") != null && p.get("u_id").equals(((JSONObject) a).getString("token"))) {
				return (JSONObject) a;
			}
		}
		throw new Fail("请先登录");
	}

	// 返回给 app 的用户信息（不含密码）
	private static JSONObject info(JSONObject a) {
		JSONObject u = a.clone();
		u.remove("userpwd");
		u.remove("jpushcode");
		return u;
	}

	// 该账号的订单；kind 为 null 时咨询和维权都可
	private static JSONObject order(String id, JSONObject a, String kind) {
		for (Object o : data.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			if (order.getString("id").equals(id) && order.getString("userid").equals(a.getString("id"))
					&& (kind == null || kind.equals(order.getString("kind")))) {
				return order;
			}
		}
		throw new Fail("订单不存在");
	}

	private static JSONObject byCode(String code) {
		for (Object o : data.getJSONArray("orders")) {
			if (((JSONObject) o).getString("ordercode").equals(code)) {
				return (JSONObject) o;
			}
		}
		throw new Fail("订单不存在");
	}

	// 新的咨询（zx）或维权（wq）订单，费用取自分类（咨询按紧急 111 / 一般 112）
	private static JSONObject newOrder(String kind, Map<String, String> p, JSONObject a) {
		JSONObject cla = null;
		for (Object c : data.getJSONArray(kind.equals("zx") ? "lawsclass" : "weiqclass")) {
			if (((JSONObject) c).getString("id").equals(p.get("classid"))) {
				cla = (JSONObject) c;
			}
		}
		if (cla == null) {
			throw new Fail("分类不存在");
		}
		String fee = cla.getString(kind.equals("zx") ? "fee" + p.get("type") : "fee");
		JSONObject o = new JSONObject(true);
		o.put("id", String.valueOf(++seq));
		o.put("kind", kind);
		o.put("userid", a.getString("id"));
		o.put("classid", cla.getString("id"));
		o.put("classname", cla.getString("title"));
		o.put("title", cla.getString("title"));
		o.put("content", p.get("content"));
		o.put("type", p.get("type"));
		o.put("usertel", p.containsKey("usertel") ? p.get("usertel") : a.getString("userphone"));
		o.put("ordercode", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", seq));
		o.put("status", "126");
		o.put("paystatus", "126");
		o.put("money", new BigDecimal(fee == null ? "0" : fee).setScale(2).toPlainString());
		for (int i = 1; i <= 4; i++) {
			o.put("pic" + i, p.containsKey("pic" + i) ? p.get("pic" + i) : "");
		}
		o.put("duihua", new JSONArray());
		o.put("createtime", now());
		data.getJSONArray("orders").add(o);
		return pick(o, "id", "ordercode", "money");
	}

	// 取出指定字段
	private static JSONObject pick(JSONObject src, String... keys) {
		JSONObject r = new JSONObject(true);
		for (String k : keys) {
			r.put(k, src.get(k));
		}
		return r;
	}

	private static JSONObject obj(String key, Object value) {
		JSONObject r = new JSONObject(true);
		r.put(key, value);
		return r;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", x));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
