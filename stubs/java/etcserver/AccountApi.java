/*
 * Part of the backend stand-in (etcserver): the member's accounts and parking. Balances, transfer,
 * parking and fuel bills, recharge records, the payment orders of the pay helper, the car now
 * parked, parking lots near a place.
 */
package etcserver;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static etcserver.Call.des;
import static etcserver.Call.fail;
import static etcserver.Call.obj;

final class AccountApi {
    static final int PAGE = 20;
    /** The default location (Zhengzhou), for searches that send none. */
    static final double LON = 113.6254, LAT = 34.7466;

    private AccountApi() {
    }

    /**
     * Two callers: token + memberCode + sendData DES(memberId) (reads parkAccountMsg), and plain
     * memberId + memberCode (reads avblanace and etcbalance). Both get every balance, in fen.
     */
    static Call.Reply parkAccount(Store s, Call c) {
        Data.Member m;
        if (c.has("sendData")) {
            m = s.byToken(c.param("token"));
            if (m == null) return fail("parkAccountError", 0, "请重新登录");
            if (!m.memberId.equals(c.field(0))) m = null;
        } else {
            m = s.member(c.param("memberId"));
        }
        if (m == null || !m.code.equals(c.param("memberCode"))) return fail("parkAccountError", 1, "用户不存在");
        return des(obj("success", true, "parkAccountMsg", m.parkBalance, "avblanace", m.parkBalance,
                "etcbalance", m.etcBalance));
    }

    /**
     * memberId, memberCode, memberNo, money (yuan), payPassword, token: moves money from the
     * value-added account to the ETC account. resultType 1 done, 2 no pay password yet, 3 refused.
     */
    static Call.Reply transferAccount(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        if (m == null || !m.memberId.equals(c.param("memberId"))) {
            return des(obj("success", false, "info", "请重新登录"));
        }
        long fen = Store.fen(c.param("money"));
        String refusal = null;
        if (Store.blank(m.payPassword)) {
            return des(obj("success", true, "resultType", 2, "info", "您还没有设置支付密码"));
        } else if (!m.payPassword.equals(c.param("payPassword"))) {
            refusal = "支付密码错误";
        } else if (!Store.isEtc(m) || !m.memberNo.equals(c.param("memberNo")) || !m.code.equals(c.param("memberCode"))) {
            refusal = "请先绑定ETC卡";
        } else if (fen <= 0 || fen > m.parkBalance) {
            refusal = "增值账户余额不足";
        }
        if (refusal != null) return des(obj("success", true, "resultType", 3, "info", refusal));
        m.parkBalance -= fen;
        m.etcBalance += fen;
        Data.Recharge out = order(s, m, null, fen, 1, 8);
        out.status = 5;
        out.operateType = 19;
        return des(obj("success", true, "resultType", 1, "info", "转账成功，转账金额" + Store.yuan(fen) + "元"));
    }

    /** The member's parking and fuel bills of a month and card, newest first. */
    private static List<Data.ParkBill> parkBills(Store s, Data.Member m, String month, String card) {
        List<String> ids = s.cardIds(m, card);
        List<Data.ParkBill> rows = new ArrayList<>();
        for (Data.ParkBill b : s.data.parkBills) {
            if (ids.contains(b.cardId) && Store.inMonth(Store.when(b), month)) rows.add(b);
        }
        rows.sort(Store.NEWEST);
        return rows;
    }

    private static Call.Reply parkBillPage(Store s, List<Data.ParkBill> rows, int offset) {
        long total = 0;
        for (Data.ParkBill b : rows) total += b.fee;
        List<Object> list = new ArrayList<>();
        for (Data.ParkBill b : Store.page(rows, offset, PAGE)) {
            LocalDateTime in = Store.when(b.monthsAgo, b.day, b.entry), out = Store.when(b);
            Duration stay = Duration.between(in, out);
            Data.ParkLot lot = b.lot == null ? null : s.lot(b.lot);
            list.add(obj("carCode", s.card(b.cardId).carLicense, "costTime", stay.toHours() + "小时" + stay.toMinutes() % 60 + "分",
                    "costType", b.costType, "entryTime", in.format(Store.FULL), "outTime", out.format(Store.FULL),
                    "parkName", lot == null ? b.name : lot.parkName, "tradeValue", String.valueOf(b.fee)));
        }
        return des(obj("success", true, "info", "", "parkTotalMoney", total, "parkMsg", list));
    }

    /**
     * Parking and fuel bills of a month: sendData "memberId,startNo,card,month" with a findToken
     * token, or plain memberId, SignUtils token, startNo, cardCode, queryTime. startNo counts rows
     * from 1; the total covers the whole month.
     */
    static Call.Reply parkCostQuery(Store s, Call c) {
        Data.Member m = s.caller(c);
        if (m == null) return fail("parkCostError", 0, "请重新登录");
        if (c.has("sendData")) {
            String[] mc = Store.monthAndCard(c.field(2), c.field(3));
            return parkBillPage(s, parkBills(s, m, mc[0], mc[1]), Store.row(c.field(1)));
        }
        return parkBillPage(s, parkBills(s, m, c.param("queryTime"), c.param("cardCode")), Store.row(c.param("startNo")));
    }

    /** token, sendData "memberId,offset,month,card" (offset from 0); an empty page is carBillError 1. */
    static Call.Reply parkCostBillQuery(Store s, Call c) {
        Data.Member m = s.caller(c);
        if (m == null) return fail("carBillError", 0, "请重新登录");
        String[] mc = Store.monthAndCard(c.field(2), c.field(3));
        List<Data.ParkBill> rows = parkBills(s, m, mc[0], mc[1]);
        int offset = Store.number(c.field(1));
        if (offset >= rows.size()) return fail("carBillError", 1, "当月无数据");
        return parkBillPage(s, rows, offset);
    }

    /** token, sendData DES(memberId): this month's parking total (fen) and toll total (yuan text). */
    static Call.Reply parkCostBillTotalQuery(Store s, Call c) {
        Data.Member m = s.caller(c);
        if (m == null) return des(obj("success", false, "info", "请重新登录"));
        String month = LocalDateTime.now().format(Store.MONTH);
        long park = 0, toll = 0;
        for (Data.ParkBill b : parkBills(s, m, month, null)) park += b.fee;
        List<String> ids = s.cardIds(m, null);
        for (Data.Toll t : s.data.tolls) {
            if (ids.contains(t.cardId) && Store.inMonth(Store.when(t), month)) toll += t.fee;
        }
        return des(obj("success", true, "parkBillTotal", park, "etcBillTotal", Store.yuan(toll)));
    }

    private static List<Object> recharges(Store s, Data.Member m, String month, int offset) {
        List<Data.Recharge> rows = new ArrayList<>();
        for (Data.Recharge r : s.data.recharges) {
            if (r.memberId.equals(m.memberId) && Store.inMonth(Store.when(r), month)) rows.add(r);
        }
        rows.sort(Store.NEWEST);
        List<Object> list = new ArrayList<>();
        for (Data.Recharge r : Store.page(rows, offset, PAGE)) {
            list.add(obj("tradeNo", r.tradeNo, "tradeMoney", r.money, "tradeTime", Store.dateObject(Store.when(r)),
                    "tradeStatus", r.status, "payType", r.payType, "operateType", r.operateType, "cardType", r.cardType));
        }
        return list;
    }

    /**
     * Account recharge records of a month: sendData "memberId,0,month" (+ plain startNo) with a
     * findToken token, or plain memberId, SignUtils token, startNo, queryTime. Rows from 1.
     */
    static Call.Reply parkRecharge(Store s, Call c) {
        Data.Member m = s.caller(c);
        if (m == null) return fail("parkRechargeError", 0, "请重新登录");
        boolean plain = !c.has("sendData");
        String month = plain ? c.param("queryTime") : c.field(2);
        int offset = Store.row(c.has("startNo") ? c.param("startNo") : c.field(1));
        return des(obj("success", true, "info", "", "parkMsg", recharges(s, m, month, offset)));
    }

    /** token, sendData "memberId,offset,month" (offset from 0); an empty page is carParkPayBillError 1. */
    static Call.Reply carPayCashBillQuery(Store s, Call c) {
        Data.Member m = s.caller(c);
        if (m == null) return fail("carParkPayBillError", 0, "请重新登录");
        List<Object> list = recharges(s, m, c.field(2), Store.number(c.field(1)));
        if (list.isEmpty()) return fail("carParkPayBillError", 1, "当月无数据");
        return des(obj("success", true, "info", "", "parkMsg", list));
    }

    /** A new unpaid order (tradeStatus 1), dated now, in the member's recharge records. */
    static Data.Recharge order(Store s, Data.Member m, String cardId, long fen, int payType, int cardType) {
        Data.Recharge r = new Data.Recharge();
        Store.stampNow(r);
        r.tradeNo = s.nextNo(cardType == 7 ? "C" : "R");
        r.memberId = m.memberId;
        r.cardId = cardId;
        r.money = fen;
        r.status = 1;
        r.payType = payType;
        r.operateType = 1;
        r.cardType = cardType;
        s.data.recharges.add(r);
        return r;
    }

    /**
     * The pay helper's order. sendData "memberId,amount,payChannel" tops up the value-added
     * account; "12,memberId,plateNo,cardNo,...,amount,channel,1" tops up the card's ETC account.
     * Amounts in yuan. Answers the order number and its price in yuan.
     */
    static Call.Reply createOrder(Store s, Call c) {
        boolean card = "12".equals(c.field(0)) && c.fields().length >= 8;
        Data.Member m = s.member(c.field(card ? 1 : 0));
        long fen = Store.fen(c.field(card ? 5 : 1));
        if (m == null || fen <= 0) return des(obj("success", false, "info", "下单失败"));
        String cardId = null;
        if (card) {
            for (Data.Card own : s.cards(m)) {
                if (own.cardId.equals(c.field(3)) || own.carLicense.equals(c.field(2))) cardId = own.cardId;
            }
            if (cardId == null) return des(obj("success", false, "info", "请先读取本人ETC卡"));
        }
        Data.Recharge r = order(s, m, cardId, fen, card || "1".equals(c.field(2)) ? 1 : 2, card ? 7 : 8);
        return des(obj("success", true, "orderNum", r.tradeNo, "price", Store.yuan(fen)));
    }

    /** sendData "orderNum,resultStatus": 9000 marks an unpaid order paid and credits its account. */
    static Call.Reply notifyPaid(Store s, Call c) {
        Data.Recharge order = null;
        for (Data.Recharge r : s.data.recharges) {
            if (r.tradeNo.equals(c.field(0)) && r.status == 1) order = r;
        }
        if (order == null || !"9000".equals(c.field(1))) return des(obj("success", false));
        order.status = 2;
        Data.Member m = s.member(order.memberId);
        if (order.cardType == 7) {
            m.etcBalance += order.money;
            s.data.etcLogs.add(CardApi.log(order.cardId, order.money, "账户充值", "手机客户端", "ETC账户"));
        } else {
            m.parkBalance += order.money;
        }
        return des(obj("success", true));
    }

    /** token, sendData "memberId,cardId": the car's stay in a lot now; none is carParkingError 1. */
    static Call.Reply parkingInfo(Store s, Call c) {
        Data.Member m = s.caller(c);
        if (m == null) return fail("carParkingError", 0, "请重新登录");
        for (Data.Parking p : s.data.parkings) {
            if (p.cardId.equals(c.field(1)) && s.cardIds(m, p.cardId).size() == 1) {
                Data.ParkLot lot = s.lot(p.lot);
                LocalDateTime now = LocalDateTime.now().withNano(0), in = now.minusMinutes(p.minutesAgo);
                return des(obj("success", true, "parkingMsg", obj("address", lot.address,
                        "carCode", s.card(p.cardId).carLicense, "entryTime", in.format(Store.FULL),
                        "nowDate", now.format(Store.FULL), "parkName", lot.parkName, "rate", lot.price,
                        "runningTime", p.minutesAgo / 60 + "小时" + p.minutesAgo % 60 + "分钟")));
            }
        }
        return fail("carParkingError", 1, "暂无停车记录");
    }

    private static Object lotEntry(Data.ParkLot l, double metres) {
        return obj("title", l.title, "content", l.content, "phone", l.phone, "price", l.price, "parkX", l.lon,
                "parkY", l.lat, "totalParkNum", l.total, "nullParkNum", l.free, "distance", String.valueOf(Math.round(metres)),
                "address", l.address, "parkName", l.parkName);
    }

    /** sendData "city,longitude,latitude": lots within 5 km, nearest first. Plain JSON. */
    static Call.Reply parkMapRecord(Store s, Call c) {
        double lon = Store.decimal(c.field(1), LON), lat = Store.decimal(c.field(2), LAT);
        List<Data.ParkLot> near = new ArrayList<>();
        for (Data.ParkLot l : s.data.parkLots) {
            if (Store.distance(lon, lat, l.lon, l.lat) <= 5000) near.add(l);
        }
        near.sort(Comparator.comparingDouble(l -> Store.distance(lon, lat, l.lon, l.lat)));
        if (near.isEmpty()) return Call.json(obj("success", false, "parkMapError", 1));
        List<Object> list = new ArrayList<>();
        for (Data.ParkLot l : near) list.add(lotEntry(l, Store.distance(lon, lat, l.lon, l.lat)));
        return Call.json(obj("success", true, "parkMapMsg", list));
    }

    /** sendData "keyword,startRow": lots whose name or address holds the keyword. Plain JSON. */
    static Call.Reply parkListRecord(Store s, Call c) {
        String word = c.field(0);
        List<Object> list = new ArrayList<>();
        for (Data.ParkLot l : s.data.parkLots) {
            if (!word.isEmpty() && (l.parkName.contains(word) || l.address.contains(word) || l.title.contains(word))) {
                list.add(lotEntry(l, Store.distance(LON, LAT, l.lon, l.lat)));
            }
        }
        list = Store.page(list, Store.row(c.field(1)), PAGE);
        if (list.isEmpty()) return Call.json(obj("success", false, "parkListError", 1));
        return Call.json(obj("success", true, "parkMapMsg", list, "parkListMsg", list));
    }

    /** GET, no parameters: the latest parking charges. Plain JSON. */
    static Call.Reply parkcostlist(Store s, Call c) {
        List<Data.ParkBill> rows = new ArrayList<>();
        for (Data.ParkBill b : s.data.parkBills) {
            if ("1".equals(b.costType)) rows.add(b);
        }
        rows.sort(Store.NEWEST);
        List<Object> list = new ArrayList<>();
        for (Data.ParkBill b : Store.page(rows, 0, 5)) {
            list.add(obj("stopCode", b.lot, "carCode", s.card(b.cardId).carLicense, "exchangeMoney", Store.yuan(b.fee),
                    "exchangeTime", Store.dateObject(Store.when(b))));
        }
        return Call.json(obj("success", !list.isEmpty(), "parkCosts", list));
    }
}
