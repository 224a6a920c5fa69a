/*
 * Part of the backend stand-in (etcserver): ETC cards. Binding, the card list, toll bills and card
 * logs by month, and the load (圈存) of the member's ETC account onto a card, with its MACs.
 */
package etcserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static etcserver.Call.des;
import static etcserver.Call.fail;
import static etcserver.Call.obj;

final class CardApi {
    private CardApi() {
    }

    /**
     * token, sendData "idCard,realName,memberType,deviceId,memberId,phone,smsCode" (a type 4
     * code): the member takes the ETC holder's account and cards.
     */
    static Call.Reply bindEtcClient(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        if (m == null) return fail("bindEtcClientError", 0, "请重新登录");
        if (!m.memberId.equals(c.field(4))) return fail("bindEtcClientError", 2, "用户不存在");
        if (Store.isEtc(m)) return fail("bindEtcClientError", 3, "已经是ETC用户");
        if ("2".equals(c.field(2))) return fail("bindEtcClientError", 4, "企业用户不支持");
        Data.EtcClient client = null;
        for (Data.EtcClient e : s.data.etcClients) {
            if (e.idCard.equalsIgnoreCase(c.field(0)) && e.realName.equals(c.field(1))) client = e;
        }
        if (client == null) return fail("bindEtcClientError", 5, "请核对您的ETC信息");
        for (Data.Member other : s.data.members) {
            if (client.memberNo.equals(other.memberNo)) return fail("bindEtcClientError", 6, "该身份证已经被绑定");
        }
        if (!s.checkCode(c.field(5), "4", c.field(6))) return fail("bindEtcClientError", 1, "短信验证码有误");
        m.memberNo = client.memberNo;
        m.idCard = client.idCard;
        m.memberName = client.realName;
        return des(obj("success", true, "info", "绑定成功", "memberMsg", s.memberMsg(m), "cardMsg", s.cardMsg(m)));
    }

    /** token, sendData DES(memberId). */
    static Call.Reply myEtcCardInfo(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        if (m == null) return fail("myEtcCardError", 0, "请重新登录");
        if (!m.memberId.equals(c.field(0))) return fail("myEtcCardError", 1, "用户不存在");
        if (!Store.isEtc(m)) return fail("myEtcCardError", 2, "用户不是ETC用户");
        return des(obj("success", true, "cardMsg", s.cardMsg(m)));
    }

    /**
     * Toll bills of a month. sendData "memberId,offset,card,month" (card and month in either order,
     * offset from 0) with a findToken token; or plain memberId, SignUtils token, startNo (row from
     * 1), cardCode, queryTime. An empty page is a success with no rows.
     */
    static Call.Reply etcCostQuery(Store s, Call c) {
        Data.Member m = s.caller(c);
        if (m == null) return fail("etcBillError", "0", "请重新登录");
        String month, card;
        int offset;
        if (c.has("sendData")) {
            String[] mc = Store.monthAndCard(c.field(2), c.field(3));
            month = mc[0];
            card = mc[1];
            offset = Store.number(c.field(1));
        } else {
            month = c.param("queryTime");
            card = c.param("cardCode");
            offset = Store.row(c.param("startNo"));
        }
        List<String> ids = s.cardIds(m, card);
        List<Data.Toll> rows = new ArrayList<>();
        long total = 0;
        for (Data.Toll t : s.data.tolls) {
            if (ids.contains(t.cardId) && Store.inMonth(Store.when(t), month)) {
                rows.add(t);
                total += t.fee;
            }
        }
        rows.sort(Store.NEWEST);
        List<Object> list = new ArrayList<>();
        for (Data.Toll t : Store.page(rows, offset, AccountApi.PAGE)) {
            list.add(obj("billDate", Store.when(t).format(Store.FULL), "carLicense", s.card(t.cardId).carLicense,
                    "cardId", t.cardId, "laneId", t.laneId, "laneType", t.laneType, "tollName", t.tollName,
                    "tradeAmt", Store.yuan(t.fee)));
        }
        return des(obj("success", true, "info", "", "etcTotalAmt", Store.yuan(total), "etcMsg", list));
    }

    /**
     * Card logs (loads, account top-ups) of a month, all rows. sendData
     * "memberId,card,memberNo,month" with a findToken token, or plain memberNo, memberId,
     * SignUtils token, cardCode, queryTime.
     */
    static Call.Reply etcRecharge(Store s, Call c) {
        Data.Member m = s.caller(c);
        if (m == null) return fail("etcChargeError", 0, "请重新登录");
        List<Object> list = cardLogs(s, c, m);
        if (list == null) return fail("etcChargeError", 0, "会员号不符");
        return des(obj("success", true, "info", "", "etcMsg", list));
    }

    /** As etcRecharge (sendData form); a month without logs is etcChargeError 1. */
    static Call.Reply etcRechargeQuery(Store s, Call c) {
        Data.Member m = s.caller(c);
        if (m == null) return fail("etcChargeError", 0, "请重新登录");
        List<Object> list = cardLogs(s, c, m);
        if (list == null) return fail("etcChargeError", 0, "会员号不符");
        if (list.isEmpty()) return fail("etcChargeError", 1, "当月无数据");
        return des(obj("success", true, "info", "", "etcMsg", list));
    }

    private static List<Object> cardLogs(Store s, Call c, Data.Member m) {
        boolean plain = !c.has("sendData");
        String memberNo = plain ? c.param("memberNo") : c.field(2);
        if (!Store.blank(memberNo) && !memberNo.equals(m.memberNo)) return null;
        List<String> ids = s.cardIds(m, plain ? c.param("cardCode") : c.field(1));
        String month = plain ? c.param("queryTime") : c.field(3);
        List<Data.EtcLog> rows = new ArrayList<>();
        for (Data.EtcLog log : s.data.etcLogs) {
            if (ids.contains(log.cardId) && Store.inMonth(Store.when(log), month)) rows.add(log);
        }
        rows.sort(Store.NEWEST);
        List<Object> list = new ArrayList<>();
        for (Data.EtcLog log : rows) {
            list.add(obj("amt", String.valueOf(log.amt), "carLicense", s.card(log.cardId).carLicense,
                    "cardid", log.cardId, "memberName", m.memberName, "operatorDate", Store.when(log).format(Store.FULL),
                    "operatorObject", log.operatorObject, "operatorType", log.operatorType, "stationName", log.stationName));
        }
        return list;
    }

    /** The member's card named in sendData's second field, or null. */
    private static Data.Card ownCard(Store s, Data.Member m, Call c) {
        Data.Card card = s.card(c.field(1));
        return m != null && card != null && s.cards(m).contains(card) ? card : null;
    }

    /**
     * token, sendData "40,cardNo,prefix,head,...": the card and what the member's ETC account can
     * load onto it (laccountnum, fen). Also serves czRecharge.
     */
    static Call.Reply czBillRecord(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        Data.Card card = ownCard(s, m, c);
        if (card == null) return des(obj("success", false, "info", m == null ? "请重新登录" : "非本人ETC卡"));
        return des(obj("success", true, "info", "", "data", cardData(s, m, card)));
    }

    private static Map<String, Object> cardData(Store s, Data.Member m, Data.Card card) {
        return obj("cardno", card.cardHead + card.cardId, "cardLicense", card.carLicense, "clientname", m.memberName,
                "ecardbalance", String.valueOf(card.money), "laccountnum", String.valueOf(m.etcBalance),
                "terminalno", CardMac.TERMINAL);
    }

    /**
     * token, sendData "02,cardNo,prefix,head,...,balance,amount,onlineSerial,random,mac1,transTime":
     * checks the card's MAC1 and the account, keeps the load, answers data.mac2.
     */
    static Call.Reply czTransferMoneyBefore(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        Data.Card card = ownCard(s, m, c);
        if (card == null) return des(obj("success", false, "info", m == null ? "请重新登录" : "非本人ETC卡"));
        long balance = Store.number(c.field(5)), amount = Store.number(c.field(6));
        String serial = c.field(7), random = c.field(8), transTime = c.field(10);
        if (amount <= 0 || amount > m.etcBalance) {
            return des(obj("success", false, "info", "可圈存余额不足"));
        }
        if (!CardMac.mac1(balance, amount, random, serial).equalsIgnoreCase(c.field(9))) {
            return des(obj("success", false, "info", "MAC1校验失败"));
        }
        Store.Load load = new Store.Load();
        load.amount = amount;
        load.balance = balance;
        load.onlineSerial = serial;
        load.random = random;
        load.transTime = transTime;
        s.loads.put(card.cardId, load);
        String mac2 = CardMac.mac2(amount, transTime, random, serial);
        return des(obj("success", true, "info", "", "data", obj("mac2", mac2, "cardno", card.cardHead + card.cardId,
                "onlineSerial", serial)));
    }

    /**
     * token, sendData "08,cardNo,prefix,head,...,newBalance,amount,onlineSerial,TAC,0": the card's
     * TAC shows that it took the load, so the account pays it and the card's balance grows.
     */
    static Call.Reply czTransferMoney(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        Data.Card card = ownCard(s, m, c);
        if (card == null) return des(obj("success", false, "info", m == null ? "请重新登录" : "非本人ETC卡"));
        Store.Load load = s.loads.get(card.cardId);
        if (load == null || !load.onlineSerial.equals(c.field(7)) || load.amount != Store.number(c.field(6))) {
            return des(obj("success", false, "info", "没有待完成的圈存"));
        }
        String tac = CardMac.tac(load.amount, load.transTime, load.random, load.balance + load.amount);
        if (!tac.equalsIgnoreCase(c.field(8).replace(" ", ""))) {
            return des(obj("success", false, "info", "TAC校验失败"));
        }
        s.loads.remove(card.cardId);
        m.etcBalance -= load.amount;
        card.money = load.balance + load.amount;
        s.data.etcLogs.add(log(card.cardId, load.amount, "圈存", "手机客户端", "ETC卡"));
        return des(obj("success", true, "info", "圈存成功"));
    }

    static Data.EtcLog log(String cardId, long amt, String type, String station, String object) {
        Data.EtcLog log = new Data.EtcLog();
        Store.stampNow(log);
        log.cardId = cardId;
        log.amt = amt;
        log.operatorType = type;
        log.stationName = station;
        log.operatorObject = object;
        return log;
    }

    /**
     * token, sendData "12,cardNo,header,prefix,...,amountFen,channel,1": a bank-card top-up of the
     * card's ETC account. Opens an unpaid order and answers the bank gateway's form fields.
     */
    static Call.Reply chargeNotify(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        Data.Card card = ownCard(s, m, c);
        long amount = Store.number(c.field(5));
        if (card == null || !"12".equals(c.field(0)) || amount <= 0) {
            return des(obj("success", false, "info", m == null ? "请重新登录" : "下单失败"));
        }
        Data.Recharge order = AccountApi.order(s, m, card.cardId, amount, 2, 7);
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter stamp = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        Map<String, Object> form = obj("merchantNo", "104410148990001", "payType", "1", "orderNo", order.tradeNo,
                "curCode", "001", "orderAmount", Store.yuan(amount), "orderTime", now.format(stamp),
                "orderNote", "ETC卡充值", "orderUrl", c.base() + "/etcapp/api/chinabankpay/chargeNotify",
                "spMobile", m.mobile, "orderTimeoutDate", now.plusMinutes(30).format(stamp));
        form.put("signData", Store.md5(form.get("merchantNo") + "|" + order.tradeNo + "|001|" + form.get("orderAmount")
                + "|" + form.get("orderTime")));
        return des(obj("success", true, "data", form));
    }
}
