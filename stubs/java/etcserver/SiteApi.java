/*
 * Part of the backend stand-in (etcserver): the three outside sites the app calls on port 80, for
 * the cities and cars in the data file. wthrcdn.etouch.cn/weather_mini (five-day forecast),
 * www.pm25.in/api/querys/pm2_5.json (air quality) and m.cheshouye.com/api/weizhang/ (violations,
 * a page for a WebView). The day's values follow from each city's record and the date.
 */
package etcserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static etcserver.Call.obj;

final class SiteApi {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private SiteApi() {
    }

    private static Data.City city(Store s, String codeOrName) {
        for (Data.City city : s.data.cities) {
            if (city.code.equals(codeOrName) || city.name.equals(codeOrName) || (city.name + "市").equals(codeOrName)) {
                return city;
            }
        }
        return null;
    }

    /**
     * The live forecast service reports real forecasts, but here a day's values are computed from
     * the date. The high is the city's base plus dayOfYear % 5 − 2, so day 103 gives base + 1. The
     * low is its base plus dayOfYear % 3 − 1. Wind is fixed at 南风 3-4级.
     */
    private static Map<String, Object> day(Data.City city, LocalDate date) {
        int n = date.getDayOfYear();
        return obj("date", date.getDayOfMonth() + "日" + WEEK[date.getDayOfWeek().getValue() - 1],
                "high", "高温 " + (city.high + n % 5 - 2) + "℃", "fengli", "3-4级",
                "low", "低温 " + (city.low + n % 3 - 1) + "℃", "fengxiang", "南风",
                "type", city.types.get(n % city.types.size()));
    }

    /** ?citykey=CODE: {"data": {city, wendu, forecast[5], yesterday, ganmao}, "status": 1000, "desc": "OK"} */
    static Call.Reply weather(Store s, Call c) {
        Data.City city = city(s, c.param("citykey"));
        if (city == null) return Call.json(obj("status", 1002, "desc", "invilad-citykey"));
        LocalDate today = LocalDate.now();
        List<Object> forecast = new ArrayList<>();
        for (int i = 0; i < 5; i++) forecast.add(day(city, today.plusDays(i)));
        Map<String, Object> data = obj("yesterday", day(city, today.minusDays(1)), "city", city.name,
                "forecast", forecast, "ganmao", "昼夜温差较大，请适当增减衣物。",
                "wendu", String.valueOf(city.wendu + today.getDayOfYear() % 5 - 2));
        return Call.json(obj("data", data, "status", 1000, "desc", "OK"));
    }

    /** ?city=NAME: a list with the city's reading, or {"error": ...} for a city without one. */
    static Call.Reply pm25(Store s, Call c) {
        Data.City city = city(s, c.param("city"));
        if (city == null) return Call.json(obj("error", "Sorry，您这个城市没有监测数据"));
        // The live air-quality service returns measured readings, but this index is computed. Day
        // 100 gives 700 % 21 = 7, so the index is the city's base − 3. It always stays within ten
        // of the base, and pm2_5 is 70% of it.
        int aqi = city.aqi + LocalDate.now().getDayOfYear() * 7 % 21 - 10;
        String quality = aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染"
                : aqi <= 300 ? "重度污染" : "严重污染";
        String hour = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:00:00'Z'"));
        return Call.json(Collections.singletonList(obj("aqi", aqi, "area", city.name, "pm2_5", aqi * 7 / 10,
                "quality", quality, "primary_pollutant", aqi > 50 ? "颗粒物(PM2.5)" : "", "time_point", hour)));
    }

    /** The query page; with ?hphm=PLATE it lists that car's violations. */
    static Call.Reply violations(Store s, Call c) {
        String plate = c.param("hphm");
        StringBuilder body = new StringBuilder("<h3>违章查询</h3><form method=\"get\" action=\"/api/weizhang/\">"
                + "<input type=\"hidden\" name=\"t\" value=\"" + Call.escape(c.param("t")) + "\">"
                + "车牌号 <input name=\"hphm\" value=\"" + Call.escape(plate) + "\"> <input type=\"submit\" value=\"查询\"></form>");
        if (!plate.isEmpty()) {
            int count = 0, fine = 0, points = 0;
            StringBuilder rows = new StringBuilder();
            for (Data.Violation v : s.data.violations) {
                if (v.carLicense.equalsIgnoreCase(plate)) {
                    count++;
                    fine += v.fine;
                    points += v.points;
                    rows.append("<tr><td>").append(v.time).append("</td><td>").append(Call.escape(v.place)).append("</td><td>")
                            .append(Call.escape(v.action)).append("</td><td>").append(v.fine).append("元</td><td>")
                            .append(v.points).append("分</td></tr>");
                }
            }
            body.append(count == 0 ? "<p>" + Call.escape(plate) + " 暂无违章记录</p>"
                    : "<p>" + Call.escape(plate) + " 共" + count + "条违章，罚款" + fine + "元，记" + points + "分</p><table>"
                    + "<tr><th>时间</th><th>地点</th><th>行为</th><th>罚款</th><th>记分</th></tr>" + rows + "</table>");
        }
        return Call.html("违章查询", body.toString());
    }
}
