/*
 * Part of the backend stand-in (etcserver): information. Banners (plain images drawn here), news
 * and notices (JSON lists, detail, and the web pages the app's WebViews open), service outlets.
 */
package etcserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import static etcserver.Call.obj;

final class InfoApi {
    private InfoApi() {
    }

    static String imageUrl(Call c, String name) {
        return c.base() + "/etcapp/images/" + name + ".png";
    }

    /** Plain JSON: adberList, the banner image URLs. */
    static Call.Reply showMainPageMessage(Store s, Call c) {
        List<String> urls = new ArrayList<>();
        for (Data.Banner b : s.data.banners) urls.add(imageUrl(c, b.name));
        return Call.json(obj("success", !urls.isEmpty(), "adberList", urls));
    }

    /** /etcapp/images/NAME.png: a banner, one solid colour. */
    static Call.Reply image(Store s, Call c) throws IOException {
        for (Data.Banner b : s.data.banners) {
            if (c.path.endsWith("/" + b.name + ".png")) {
                BufferedImage img = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.decode(b.color).getRGB();
                for (int y = 0; y < img.getHeight(); y++) {
                    for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                return new Call.Reply(200, "image/png", png.toByteArray());
            }
        }
        return Call.notFound();
    }

    private static List<Data.News> news(Store s, String kind) {
        List<Data.News> list = new ArrayList<>();
        for (Data.News n : s.data.news) {
            if (n.kind.equals(kind)) list.add(n);
        }
        list.sort(Comparator.comparingInt((Data.News n) -> -n.isTop).thenComparing(n -> n.created, Comparator.reverseOrder()));
        return list;
    }

    private static Call.Reply newsList(Store s, Call c, String kind, int type) {
        List<Object> list = new ArrayList<>();
        for (Data.News n : news(s, kind)) {
            LocalDateTime created = LocalDateTime.parse(n.created, Store.FULL);
            list.add(obj("id", n.id, "title", n.title, "createTime", created.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    "author", n.author, "ntState", 1, "isTop", n.isTop, "ntType", type, "imagePath", showImg(c, n),
                    "clickNum", 0, "attre", "", "outUrl", "", "content", n.content, "createTimeStr", n.created.substring(0, 10),
                    "netTypeName", type == 1 ? "平台动态" : "业务通知", "showImg", showImg(c, n)));
        }
        return Call.json(obj("success", true, "callback", list));
    }

    private static String showImg(Call c, Data.News n) {
        return Store.blank(n.showImg) ? "" : imageUrl(c, n.showImg);
    }

    /** GET, plain JSON: the platform news. */
    static Call.Reply serviceDynamicsQuery(Store s, Call c) {
        return newsList(s, c, "dynamics", 1);
    }

    /** GET, plain JSON: the business notices. */
    static Call.Reply serviceNoticeQuery(Store s, Call c) {
        return newsList(s, c, "notice", 2);
    }

    /** POST sendData DES(id): plain JSON noticeMsg. GET ?id=N (a WebView): the item as a page. */
    static Call.Reply serviceDetailQuery(Store s, Call c) {
        String id = c.has("sendData") ? c.field(0) : c.param("id");
        for (Data.News n : s.data.news) {
            if (String.valueOf(n.id).equals(id)) {
                if (!c.has("sendData")) {
                    return Call.html(Call.escape(n.title), "<h3>" + Call.escape(n.title) + "</h3><p>" + n.created.substring(0, 10)
                            + " " + Call.escape(n.author) + "</p>" + n.content);
                }
                return Call.json(obj("success", true, "noticeMsg", obj("title", n.title, "createTimeStr", n.created.substring(0, 10),
                        "showImg", showImg(c, n), "content", n.content)));
            }
        }
        return c.has("sendData") ? Call.json(obj("success", false)) : Call.notFound();
    }

    /** servicedynamicslist/service.html and servicenoticelist/service.html: the lists as pages. */
    static Call.Reply listPage(Store s, Call c) {
        boolean notice = c.path.contains("servicenoticelist");
        StringBuilder body = new StringBuilder("<h3>").append(notice ? "业务通知" : "平台动态").append("</h3><ul>");
        for (Data.News n : news(s, notice ? "notice" : "dynamics")) {
            body.append("<li><a href=\"").append(c.base()).append("/etcapp/api/notify/serviceDetailQuery?id=").append(n.id)
                    .append("\">").append(Call.escape(n.title)).append("</a> ").append(n.created.substring(0, 10)).append("</li>");
        }
        return Call.html(notice ? "业务通知" : "平台动态", body.append("</ul>").toString());
    }

    /**
     * sendData "startRow,latitude,longitude,keyword" (rows from 1, "null" keyword for all):
     * outlets nearest first, distance in metres. Plain JSON; nothing at all is agentError 1.
     */
    static Call.Reply serviceSiteQuery(Store s, Call c) {
        double lat = Store.decimal(c.field(1), AccountApi.LAT), lon = Store.decimal(c.field(2), AccountApi.LON);
        String word = c.field(3);
        List<Data.Outlet> rows = new ArrayList<>();
        for (Data.Outlet o : s.data.outlets) {
            if (Store.blank(word) || o.agentName.contains(word) || o.address.contains(word)) rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(o -> Store.distance(lon, lat, o.lon, o.lat)));
        if (rows.isEmpty()) return Call.json(obj("success", false, "agentError", 1));
        List<Object> list = new ArrayList<>();
        for (Data.Outlet o : Store.page(rows, Store.row(c.field(0)), AccountApi.PAGE)) {
            list.add(obj("agentName", o.agentName, "address", o.address, "linkPhone", o.linkPhone, "runTime", o.runTime,
                    "agentX", o.lon, "agentY", o.lat, "distance", (double) Math.round(Store.distance(lon, lat, o.lon, o.lat))));
        }
        return Call.json(obj("success", true, "agentError", 0, "agentMapMsg", list));
    }
}
