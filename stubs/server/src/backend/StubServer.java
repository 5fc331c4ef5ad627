// Stand-in for the company's backend server, written for this project: answers the app's
// operations from stubs/server/data.json, keeps what the app sends in memory, and serves the
// images and the apk under stubs/server/files.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

	public static class Worker {
		public long id;
		public String telphone, password, sex, userName, homeAddress, face, range, approveType,
				identityCard, busCodeName, busAddressCodeName, workerState, carNumber;
		public int age, creditLevel;
		public double latitude, longitude;
	}

	/** One order; its date is today + dayOffset, or day "day" of the month monthOffset away. */
	public static class Order {
		public long orderID, workerID, cashID;
		public Integer dayOffset, monthOffset;
		public int day, age, creditLevel;
		public String time, orderState, busType, busTypeName, payTypeName, myLocation, goalLocation,
				orderNumber, userTelphone, userName, sex, homeAddress, face;
		public double orderPrice, cashMoney;
	}

	public static class Review {
		public long workerID, userInfoId;
		public int dayOffset, workerLevel;
		public String userInfoTelPhone, time, discussContent;
	}

	public static class News {
		public String newstitle, newstime, newsdescr, image;
	}

	public static class Version {
		public String apk_version, apk_desc, apk_dowloadPath;
	}

	public static class Data {
		public int pageSize;
		public Map<String, String> stateNames;
		public Version version;
		public List<Worker> workers;
		public List<Order> orders;
		public List<Review> reviews;
		public List<News> news;
	}

	private static final String[] WORKER_KEYS = { "id", "sex", "userName", "telphone", "homeAddress",
			"age", "creditLevel", "range", "approveType", "identityCard", "busCodeName",
			"busAddressCodeName", "workerState", "carNumber" };
	private static final String[] LIST_KEYS = { "orderID", "busType", "orderState", "busTypeName",
			"payTypeName", "myLocation", "goalLocation", "orderNumber", "userTelphone", "orderPrice" };
	private static final String[] DETAIL_KEYS = { "orderID", "orderState", "myLocation",
			"goalLocation", "busType", "userName", "sex", "age", "homeAddress", "creditLevel",
			"workerID", "cashID", "cashMoney" };
	private static final String[] REVIEW_KEYS = { "userInfoId", "userInfoTelPhone", "discussContent",
			"workerLevel" };

	private final Gson gson = new Gson();
	/** Writes replies with their nulls: a bean whose list starts non-empty needs an explicit null. */
	private final Gson out = new GsonBuilder().serializeNulls().create();
	private final Data data;
	private final Path files;
	private final List<String> feedback = new ArrayList<String>();
	private HttpServer http;

	private StubServer(Path dir) throws IOException {
		data = gson.fromJson(Files.readString(dir.resolve("data.json")), Data.class);
		files = dir.resolve("files");
	}

	/** Port 0 picks a free port. Data and files come from stubs/server or system property stub.dir. */
	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(Paths.get(System.getProperty("stub.dir", "stubs/server")));
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0])
				: Integer.parseInt(System.getProperty("stub.port", "8080"));
		System.out.println(start(port).root());
	}

	public String root() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized Worker worker(long id) {
		for (Worker w : data.workers) {
			if (w.id == id) {
				return w;
			}
		}
		return null;
	}

	/** Texts stored by addWorkerFeedBack, oldest first. */
	public synchronized List<String> feedback() {
		return new ArrayList<String>(feedback);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/json; charset=UTF-8";
		if ("POST".equals(ex.getRequestMethod())) {
			Map<String, String> form = new HashMap<String, String>();
			for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					form.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
			JsonObject req = form.containsKey("json") ? gson.fromJson(form.get("json"), JsonObject.class) : new JsonObject();
			JsonObject reply;
			synchronized (this) {
				reply = answer(path, String.valueOf(form.get("operation")), req == null ? new JsonObject() : req);
			}
			if (reply != null) {
				JsonObject envelope = new JsonObject();
				envelope.addProperty("content", out.toJson(reply));
				body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
			}
		} else {
			Path f = files.resolve(path.substring(1));
			if (Files.isRegularFile(f)) {
				body = Files.readAllBytes(f);
				type = path.endsWith(".png") ? "image/png"
						: path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
			}
		}
		if (body == null) {
			ex.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}

	/** The inner reply of one operation, or null when the path/operation is unknown. */
	private JsonObject answer(String path, String op, JsonObject req) {
		JsonObject r = new JsonObject();
		if (path.equals("/workerClientPhone.action")) {
			switch (op) {
			case "login": {
				Worker w = null;
				for (Worker x : data.workers) {
					if (x.telphone.equals(str(req, "telPhone")) && x.password.equals(str(req, "passWord"))) {
						w = x;
					}
				}
				r.addProperty("state", w == null ? "0" : "1");
				if (w != null) {
					JsonObject m = pick(w, WORKER_KEYS);
					m.addProperty("userFacePath", root() + "face/" + w.face);
					r.add("workerClientMoudle", m);
				}
				return r;
			}
			case "location": {
				Worker w = worker(num(req, "workerID"));
				if (w != null) {
					w.latitude = req.get("latitude").getAsDouble();
					w.longitude = req.get("longitude").getAsDouble();
				}
				return state(r, w == null ? "0" : "1");
			}
			case "updateWorkerState": {
				Worker w = worker(num(req, "workerID"));
				if (w != null) {
					w.workerState = str(req, "workerState");
				}
				return state(r, w == null ? "0" : "1");
			}
			case "updatePwd": {
				Worker w = worker(num(req, "workerID"));
				String newPwd = str(req, "newPwd");
				if (w == null) {
					return state(r, "106");
				}
				if (!w.password.equals(str(req, "oldPwd"))) {
					return state(r, "105");
				}
				if (newPwd == null || newPwd.isBlank()) {
					return state(r, "0");
				}
				w.password = newPwd;
				return state(r, "1");
			}
			case "addWorkerFeedBack": {
				String text = str(req, "descrContent");
				if (text == null || text.isBlank()) {
					return state(r, "0");
				}
				feedback.add(text);
				return state(r, "1");
			}
			case "workerClientVersionUpdate":
				r.addProperty("apk_version", data.version.apk_version);
				r.addProperty("apk_desc", data.version.apk_desc);
				r.addProperty("apk_dowloadPath", root() + data.version.apk_dowloadPath);
				return r;
			case "newsList": {
				JsonArray list = new JsonArray();
				for (News n : data.news) {
					JsonObject j = pick(n, "newstitle", "newstime", "newsdescr");
					j.addProperty("newsimgurl", root() + "news/" + n.image);
					list.add(j);
				}
				r.add("newslist", list);
				return r;
			}
			}
		} else if (path.equals("/workerClientOrdersPhone.action")) {
			long wid = num(req, op.equals("queryWorkerDiscussList") ? "workerId" : "workerID");
			int page = req.has("pageNO") ? req.get("pageNO").getAsInt() : 1;
			LocalDate today = LocalDate.now();
			List<Order> mine = new ArrayList<Order>();
			for (Order o : data.orders) {
				if (o.workerID == wid) {
					mine.add(o);
				}
			}
			mine.sort(Comparator.comparing((Order o) -> date(o, today)).thenComparing(o -> o.time).reversed());
			switch (op) {
			case "ordersDate": {
				int todayCount = 0, waitPay = 0, waitDiscuss = 0;
				double money = 0;
				for (Order o : mine) {
					todayCount += date(o, today).equals(today) ? 1 : 0;
					waitPay += o.orderState.equals("2") ? 1 : 0;
					waitDiscuss += o.orderState.equals("3") ? 1 : 0;
					if (date(o, today).equals(today.minusDays(1)) && !o.orderState.equals("0")) {
						money += o.orderPrice;
					}
				}
				r.addProperty("todayMyOrdersCount", todayCount);
				r.addProperty("yesterdayDearlMoneyCount", money);
				r.addProperty("waitPayOrdersCount", waitPay);
				r.addProperty("waitDiscussOrdersCount", waitDiscuss);
				return r;
			}
			case "ordersDateList": {
				String type = str(req, "queryType");
				List<Order> found = new ArrayList<Order>();
				for (Order o : mine) {
					if ("1".equals(type) ? date(o, today).equals(today)
							: "2".equals(type) ? o.orderState.equals("2")
							: "3".equals(type) ? o.orderState.equals("3") : "4".equals(type)) {
						found.add(o);
					}
				}
				return orderPage(r, found, page);
			}
			case "lastMonthDetail": {
				YearMonth last = YearMonth.from(today).minusMonths(1);
				List<Order> found = new ArrayList<Order>();
				double money = 0;
				for (Order o : mine) {
					if (YearMonth.from(date(o, today)).equals(last)) {
						found.add(o);
						money += o.orderState.equals("0") ? 0 : o.orderPrice;
					}
				}
				r.addProperty("monthStr", last.getYear() + "年" + last.getMonthValue() + "月");
				r.addProperty("ordersNumber", found.size());
				r.addProperty("dealMoney", money);
				return orderPage(r, found, page);
			}
			case "OrderDetail":
				for (Order o : data.orders) {
					if (o.orderID == num(req, "orderID")) {
						JsonObject d = pick(o, DETAIL_KEYS);
						d.addProperty("orderStateName", data.stateNames.get(o.orderState));
						d.addProperty("subTime", iso(date(o, today), o.time));
						d.addProperty("userFacePath", root() + "face/" + o.face);
						r.add("userOrderDetailMoudle", d);
					}
				}
				return r;
			case "queryWorkerDiscussList": {
				List<Review> found = new ArrayList<Review>();
				for (Review v : data.reviews) {
					if (v.workerID == wid) {
						found.add(v);
					}
				}
				found.sort(Comparator.comparing((Review v) -> v.dayOffset).thenComparing(v -> v.time).reversed());
				JsonArray list = new JsonArray();
				for (Review v : page(found, page)) {
					JsonObject j = pick(v, REVIEW_KEYS);
					j.addProperty("discussTime", today.plusDays(v.dayOffset) + " " + v.time);
					list.add(j);
				}
				r.addProperty("userDiscussCount", found.size());
				r.add("userDiscussMoudleList", list);
				return r;
			}
			}
		}
		return null;
	}

	/** Adds a page of orders as userOrderMoudleList; past the end the list is null. */
	private JsonObject orderPage(JsonObject r, List<Order> found, int page) {
		List<Order> part = page(found, page);
		if (!part.isEmpty()) {
			JsonArray list = new JsonArray();
			for (Order o : part) {
				JsonObject j = pick(o, LIST_KEYS);
				j.addProperty("orderStateName", data.stateNames.get(o.orderState));
				j.addProperty("subTime", iso(date(o, LocalDate.now()), o.time));
				Worker w = worker(o.workerID);
				j.addProperty("workerTelphone", w == null ? null : w.telphone);
				list.add(j);
			}
			r.add("userOrderMoudleList", list);
		} else {
			r.add("userOrderMoudleList", JsonNull.INSTANCE);
		}
		return r;
	}

	/** Page numbers start at 1 (0 is read as 1). */
	private <T> List<T> page(List<T> all, int page) {
		int from = Math.min(all.size(), (Math.max(page, 1) - 1) * data.pageSize);
		return all.subList(from, Math.min(all.size(), from + data.pageSize));
	}

	private static LocalDate date(Order o, LocalDate today) {
		if (o.monthOffset != null) {
			return YearMonth.from(today).plusMonths(o.monthOffset).atDay(o.day);
		}
		return today.plusDays(o.dayOffset == null ? 0 : o.dayOffset);
	}

	/** ISO 8601 with offset, which a plain Gson reads into a java.util.Date. */
	private static String iso(LocalDate d, String time) {
		return d.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault())
				.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
	}

	private JsonObject pick(Object src, String... keys) {
		JsonObject all = gson.toJsonTree(src).getAsJsonObject(), j = new JsonObject();
		for (String k : keys) {
			if (all.has(k)) {
				j.add(k, all.get(k));
			}
		}
		return j;
	}

	private static JsonObject state(JsonObject r, String state) {
		r.addProperty("state", state);
		return r;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** A number or numeric string; 0 when missing or not a number. */
	private static long num(JsonObject o, String key) {
		try {
			return Long.parseLong(str(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
