/*
 * Backend stand-in (etcserver): a small working replacement of the app's own server, which cannot
 * be had. It answers the app's http://<name>.example:8090/etcapp/api/... paths on 127.0.0.1:8090
 * and the three outside sites (weather, PM2.5, violations) on 127.0.0.1:80; stubs/hosts points the
 * host names here. Its state is in memory, seeded from stubs/etcserver-data.json (read from the
 * working directory, the project root), and every answer is computed from that state and the
 * request. SMS codes go to its outbox: a line on stdout, and smsCode(phone) for tests.
 * Run by hand: see README.md. Tests: start() once, reset() for a fresh state.
 */
package etcserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class EtcServer {
    static final String DATA_FILE = "stubs/etcserver-data.json";
    private static final String API = "/etcapp/api/";
    private static final Map<String, Api> ROUTES = new HashMap<>();
    private static HttpServer api;
    private static Store store;

    interface Api {
        Call.Reply answer(Store s, Call c) throws IOException;
    }

    static {
        ROUTES.put("findToken", SessionApi::findToken);
        ROUTES.put("login", SessionApi::login);
        ROUTES.put("exit", SessionApi::exit);
        ROUTES.put("register", SessionApi::register);
        ROUTES.put("sendSmsCode", SessionApi::sendSmsCode);
        ROUTES.put("sendMobileBindSmsCode", SessionApi::sendMobileBindSmsCode);
        ROUTES.put("findPwd/verifyCode", SessionApi::verifyCode);
        ROUTES.put("findPwd/checkVeriCode", SessionApi::checkVeriCode);
        ROUTES.put("findPwd/findPassword", SessionApi::findPassword);
        ROUTES.put("member/modPwd", SessionApi::modPwd);
        ROUTES.put("member/info/modifyPayPassword", SessionApi::modifyPayPassword);
        ROUTES.put("member/modMemberInfo", SessionApi::modMemberInfo);
        ROUTES.put("member/etc/bindingMobile", SessionApi::bindingMobile);
        ROUTES.put("member/suggestBack", SessionApi::suggestBack);
        ROUTES.put("mobileVersion", SessionApi::mobileVersion);
        ROUTES.put("member/bindEtcClient", CardApi::bindEtcClient);
        ROUTES.put("member/myEtcCardInfo", CardApi::myEtcCardInfo);
        ROUTES.put("etc/etcCostQuery", CardApi::etcCostQuery);
        ROUTES.put("etc/etcRecharge", CardApi::etcRecharge);
        ROUTES.put("etc/etcRechargeQuery", CardApi::etcRechargeQuery);
        ROUTES.put("etccardbill/czBillRecord", CardApi::czBillRecord);
        ROUTES.put("etccardrecharge/czRecharge", CardApi::czBillRecord);
        ROUTES.put("etccardtransfermoneybefore/czTransferMoneyBefore", CardApi::czTransferMoneyBefore);
        ROUTES.put("etccardtransfermoney/czTransferMoney", CardApi::czTransferMoney);
        ROUTES.put("chinabankpay/chargeNotify", CardApi::chargeNotify);
        ROUTES.put("member/parkAccount", AccountApi::parkAccount);
        ROUTES.put("etcpay/transferAccount", AccountApi::transferAccount);
        ROUTES.put("carpark/parkCostQuery", AccountApi::parkCostQuery);
        ROUTES.put("carpark/parkRecharge", AccountApi::parkRecharge);
        ROUTES.put("carpark/parkCostBillQuery", AccountApi::parkCostBillQuery);
        ROUTES.put("carpark/parkCostBillTotalQuery", AccountApi::parkCostBillTotalQuery);
        ROUTES.put("carpark/carPayCashBillQuery", AccountApi::carPayCashBillQuery);
        ROUTES.put("carParking/parkingInfo", AccountApi::parkingInfo);
        ROUTES.put("carparkmap/parkMapRecord", AccountApi::parkMapRecord);
        ROUTES.put("carparkmap/parkListRecord", AccountApi::parkListRecord);
        ROUTES.put("parkcostlist", AccountApi::parkcostlist);
        ROUTES.put("pay/createOrder", AccountApi::createOrder);
        ROUTES.put("pay/notify", AccountApi::notifyPaid);
        ROUTES.put("showMainPageMessage", InfoApi::showMainPageMessage);
        ROUTES.put("notify/serviceDynamicsQuery", InfoApi::serviceDynamicsQuery);
        ROUTES.put("notify/serviceNoticeQuery", InfoApi::serviceNoticeQuery);
        ROUTES.put("notify/serviceDetailQuery", InfoApi::serviceDetailQuery);
        ROUTES.put("servicedynamicslist/service.html", InfoApi::listPage);
        ROUTES.put("servicenoticelist/service.html", InfoApi::listPage);
        ROUTES.put("etcservice/serviceSiteQuery", InfoApi::serviceSiteQuery);
        ROUTES.put("/weather_mini", SiteApi::weather);
        ROUTES.put("/api/querys/pm2_5.json", SiteApi::pm25);
        ROUTES.put("/api/weizhang/", SiteApi::violations);
    }

    private EtcServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[etcserver] listening on 127.0.0.1:8090 and :80, data " + DATA_FILE);
        Thread.currentThread().join();
    }

    /** Listens on 127.0.0.1:8090, and on :80 when the port can be had. */
    public static synchronized void start() throws IOException {
        if (api != null) return;
        store = new Store(Paths.get(DATA_FILE));
        api = listen(8090);
        try {
            listen(80);
        } catch (IOException e) {
            System.out.println("[etcserver] port 80 not available, no weather, PM2.5 or violations: " + e);
        }
    }

    /** Back to the seed data: members, balances, bills, sessions and codes as at start. */
    public static synchronized void reset() throws IOException {
        store = new Store(Paths.get(DATA_FILE));
    }

    /** The outbox: the latest SMS code sent to this phone, or null. */
    public static synchronized String smsCode(String phone) {
        return store == null ? null : store.outbox.get(phone);
    }

    private static HttpServer listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", EtcServer::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "etcserver-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        Call.Reply reply;
        try {
            Call call = new Call(exchange);
            synchronized (EtcServer.class) {
                reply = route(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Call.Reply(500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Call.Reply route(Call c) throws IOException {
        if (c.path.startsWith(API + "download/")) return SessionApi.download(store, c);
        if (c.path.startsWith("/etcapp/images/")) return InfoApi.image(store, c);
        Api handler = ROUTES.get(c.path.startsWith(API) ? c.path.substring(API.length()) : c.path);
        return handler == null ? Call.notFound() : handler.answer(store, c);
    }
}
