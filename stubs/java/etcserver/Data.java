/*
 * Part of the backend stand-in (etcserver): the records it keeps, as read by Gson from
 * stubs/etcserver-data.json. Bills and logs give their date as months before the current one plus
 * a day and a time, so the six months of history always end in the current month.
 */
package etcserver;

import java.util.ArrayList;
import java.util.List;

final class Data {
    List<Member> members = new ArrayList<>();
    List<EtcClient> etcClients = new ArrayList<>();
    List<Card> cards = new ArrayList<>();
    List<Toll> tolls = new ArrayList<>();
    List<ParkBill> parkBills = new ArrayList<>();
    List<Recharge> recharges = new ArrayList<>();
    List<EtcLog> etcLogs = new ArrayList<>();
    List<ParkLot> parkLots = new ArrayList<>();
    List<Parking> parkings = new ArrayList<>();
    List<Outlet> outlets = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<City> cities = new ArrayList<>();
    Version version;
    List<Violation> violations = new ArrayList<>();

    static final class Member {
        String memberId, mobile, password, payPassword, memberNo, memberName, linkUser, code, address,
                email, postCode, idCard, regeditTime, openType;
        int sex;
        long parkBalance, etcBalance;
    }

    /** An ETC account holder; a member who binds the holder's ID card takes its memberNo. */
    static final class EtcClient {
        String memberNo, idCard, realName;
    }

    static final class Card {
        String cardId, cardHead, memberNo, carLicense, bindStatus, agentName, issued;
        long money;
        int cardStatus;
    }

    /** Dated entries: monthsAgo (0 = this month), day of month, time of day. */
    abstract static class Dated {
        int monthsAgo, day;
        String time;
    }

    static final class Toll extends Dated {
        String cardId, tollName, laneType, laneId;
        long fee;
    }

    /** A parking stay (costType "1", lot code; time is the exit) or a fuel purchase (costType "2", station name). */
    static final class ParkBill extends Dated {
        String cardId, lot, name, costType, entry;
        long fee;
    }

    /** An account recharge, transfer or payment order. */
    static final class Recharge extends Dated {
        String tradeNo, memberId, cardId;
        long money;
        int status, payType, operateType, cardType;
    }

    static final class EtcLog extends Dated {
        String cardId, operatorType, stationName, operatorObject;
        long amt;
    }

    static final class ParkLot {
        String code, parkName, title, content, address, phone, price;
        double lon, lat;
        int total, free;
    }

    /** A car now standing in a lot. */
    static final class Parking {
        String cardId, lot;
        int minutesAgo;
    }

    static final class Outlet {
        String agentName, address, linkPhone, runTime;
        double lon, lat;
    }

    static final class News {
        int id, isTop;
        String kind, title, author, created, showImg, content;
    }

    static final class Banner {
        String name, color;
    }

    static final class City {
        String code, name;
        int wendu, high, low, aqi;
        List<String> types;
    }

    static final class Version {
        String code, desc, file;
    }

    static final class Violation {
        String carLicense, time, place, action;
        int fine, points;
    }
}
