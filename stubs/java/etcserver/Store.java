/*
 * Part of the backend stand-in (etcserver): its state in memory, seeded from the data file, with
 * sessions, SMS codes (the outbox) and the lookups and JSON shapes that several paths share.
 */
package etcserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    static final Comparator<Data.Dated> NEWEST = Comparator.comparing((Data.Dated d) -> when(d)).reversed();
    /** An SMS code stays valid this long; a second request within RESEND_MS is refused. */
    static final long CODE_MS = 10 * 60 * 1000L, RESEND_MS = 60 * 1000L;

    final Data data;
    /** tokenId given at login -> memberId; one per member, so a new login ends the old one. */
    final Map<String, String> sessions = new HashMap<>();
    /** token (tokenId + "_" + the findToken reply) -> memberId */
    final Map<String, String> tokens = new HashMap<>();
    /** phone + "#" + type -> the code last sent */
    final Map<String, Sms> codes = new HashMap<>();
    /** phone -> the latest code sent to it, whatever its type */
    final Map<String, String> outbox = new HashMap<>();
    /** phone -> progress of a password reset */
    final Map<String, Reset> resets = new HashMap<>();
    /** cardId -> a load that czTransferMoneyBefore authorised and czTransferMoney completes */
    final Map<String, Load> loads = new HashMap<>();
    final List<String[]> suggestions = new ArrayList<>();
    final Random random = new Random();
    private int serial;

    static final class Sms {
        String code;
        long sentAt;
        int times;
    }

    static final class Reset {
        int fails;
        long lastFail;
        String idCard;
        boolean codeChecked;
    }

    static final class Load {
        long amount, balance;
        String onlineSerial, random, transTime;
    }

    Store(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        }
    }

    // ---- members, cards and sessions

    Data.Member member(String memberId) {
        for (Data.Member m : data.members) {
            if (m.memberId.equals(memberId)) return m;
        }
        return null;
    }

    Data.Member memberByMobile(String mobile) {
        for (Data.Member m : data.members) {
            if (m.mobile.equals(mobile)) return m;
        }
        return null;
    }

    static boolean isEtc(Data.Member m) {
        return m.memberNo != null && !m.memberNo.isEmpty();
    }

    List<Data.Card> cards(Data.Member m) {
        List<Data.Card> list = new ArrayList<>();
        for (Data.Card c : data.cards) {
            if (isEtc(m) && m.memberNo.equals(c.memberNo)) list.add(c);
        }
        return list;
    }

    Data.Card card(String cardId) {
        for (Data.Card c : data.cards) {
            if (c.cardId.equals(cardId)) return c;
        }
        return null;
    }

    /** The member's cards, or just the one asked for ("", "null" or no value: all). */
    List<String> cardIds(Data.Member m, String cardId) {
        List<String> ids = new ArrayList<>();
        for (Data.Card c : cards(m)) {
            if (blank(cardId) || c.cardId.equals(cardId)) ids.add(c.cardId);
        }
        return ids;
    }

    Data.ParkLot lot(String code) {
        for (Data.ParkLot l : data.parkLots) {
            if (l.code.equals(code)) return l;
        }
        return null;
    }

    String login(Data.Member m) {
        logout(m.memberId);
        String tokenId = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        sessions.put(tokenId, m.memberId);
        return tokenId;
    }

    void logout(String memberId) {
        sessions.values().removeIf(memberId::equals);
        tokens.values().removeIf(memberId::equals);
    }

    /** The member that a token from findToken stands for, or null. */
    Data.Member byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : member(id);
    }

    /**
     * The member a query is for: sendData's first field with a findToken token, or the plain
     * memberId with a SignUtils token (the callers that send no sendData). Null when they disagree.
     */
    Data.Member caller(Call c) {
        if (c.has("sendData")) {
            Data.Member m = byToken(c.param("token"));
            return m != null && m.memberId.equals(c.field(0)) ? m : null;
        }
        return signed(c.param("memberId"), c.param("token")) ? member(c.param("memberId")) : null;
    }

    /** Two fields that hold a month "yyyy-MM" and a card id, in either order: {month, card}. */
    static String[] monthAndCard(String a, String b) {
        return a.matches("\\d{4}-\\d{2}") ? new String[] {a, b} : new String[] {b, a};
    }

    /** A row number that counts from 1 ("0" and "1" both mean the first row) as an offset. */
    static int row(String startNo) {
        return Math.max(0, number(startNo) - 1);
    }

    /** SignUtils.signRequest: MD5(memberId + yyyyMMddHH + salt), this hour or the one before. */
    static boolean signed(String memberId, String token) {
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter hour = DateTimeFormatter.ofPattern("yyyyMMddHH");
        for (int back = 0; back < 2; back++) {
            String sign = md5(memberId + now.minusHours(back).format(hour) + "SIGN_SALT_PLACEHOLDER");
            if (sign.equals(token)) return true;
        }
        return false;
    }

    // ---- SMS codes

    /** Sends a code unless one went to this phone for this type within RESEND_MS; returns sendTimes. */
    int sendCode(String phone, String type) {
        long now = System.currentTimeMillis();
        Sms sms = codes.get(phone + "#" + type);
        if (sms != null && now - sms.sentAt < RESEND_MS) {
            return ++sms.times;
        }
        sms = new Sms();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sentAt = now;
        sms.times = 1;
        codes.put(phone + "#" + type, sms);
        outbox.put(phone, sms.code);
        System.out.println("[etcserver] SMS to " + phone + " (type " + type + "): " + sms.code);
        return 1;
    }

    /** Whether the code is the fresh one sent to this phone for this type; it stays usable. */
    boolean codeMatches(String phone, String type, String code) {
        Sms sms = codes.get(phone + "#" + type);
        return sms != null && sms.code.equals(code) && System.currentTimeMillis() - sms.sentAt <= CODE_MS;
    }

    /** A right code is used up. */
    boolean checkCode(String phone, String type, String code) {
        if (!codeMatches(phone, type, code)) {
            return false;
        }
        codes.remove(phone + "#" + type);
        return true;
    }

    // ---- dates and numbers

    static LocalDateTime when(Data.Dated d) {
        return when(d.monthsAgo, d.day, d.time);
    }

    /**
     * A day past the month's end falls back to its last day. In this month nothing lies ahead of
     * now: a later time moves a day back, or to now on the month's first day.
     */
    static LocalDateTime when(int monthsAgo, int day, String time) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        LocalDate month = now.toLocalDate().withDayOfMonth(1).minusMonths(monthsAgo);
        int last = monthsAgo == 0 ? now.getDayOfMonth() : month.lengthOfMonth();
        LocalDateTime t = LocalDateTime.of(month.withDayOfMonth(Math.max(1, Math.min(day, last))), LocalTime.parse(time));
        if (t.isAfter(now)) t = t.getDayOfMonth() > 1 ? t.minusDays(1) : now;
        return t;
    }

    /** Entries dated now. */
    static void stampNow(Data.Dated d) {
        LocalDateTime now = LocalDateTime.now();
        d.monthsAgo = 0;
        d.day = now.getDayOfMonth();
        d.time = now.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    /** A month filter: "yyyy-MM", or blank for every month. */
    static boolean inMonth(LocalDateTime t, String month) {
        return blank(month) || t.format(MONTH).equals(month);
    }

    /** A java.util.Date as a Java server writes it to JSON: its getters, time in milliseconds. */
    static Map<String, Object> dateObject(LocalDateTime t) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("time", t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        d.put("year", t.getYear() - 1900);
        d.put("month", t.getMonthValue() - 1);
        d.put("date", t.getDayOfMonth());
        d.put("day", t.getDayOfWeek().getValue() % 7);
        d.put("hours", t.getHour());
        d.put("minutes", t.getMinute());
        d.put("seconds", t.getSecond());
        d.put("timezoneOffset", -t.atZone(ZoneId.systemDefault()).getOffset().getTotalSeconds() / 60);
        return d;
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    /** Yuan text as typed ("50", "50.5", "50.0") to fen; -1 when it is no amount. */
    static long fen(String yuan) {
        try {
            return Math.round(Double.parseDouble(yuan.trim()) * 100);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static double decimal(String text, double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    String nextNo(String prefix) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", ++serial);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Metres between two points (lon, lat in degrees). */
    static double distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static <T> List<T> page(List<T> all, int offset, int size) {
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + size, all.size())));
    }

    // ---- shapes that several replies share

    Map<String, Object> memberMsg(Data.Member m) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("memberId", m.memberId);
        msg.put("memberNo", m.memberNo);
        msg.put("memberName", m.memberName);
        msg.put("linkUser", m.linkUser);
        msg.put("sex", m.sex);
        msg.put("code", m.code);
        msg.put("address", m.address);
        msg.put("email", m.email);
        msg.put("mobile", m.mobile);
        msg.put("postCode", m.postCode);
        // whether a pay password is set, without giving it away
        msg.put("tradePass", blank(m.payPassword) ? "" : md5(m.payPassword));
        msg.put("regeditTime", dateObject(LocalDateTime.parse(m.regeditTime, FULL)));
        return msg;
    }

    List<Object> cardMsg(Data.Member m) {
        List<Object> list = new ArrayList<>();
        for (Data.Card c : cards(m)) {
            LocalDateTime last = LocalDateTime.parse(c.issued, FULL);
            for (Data.EtcLog log : data.etcLogs) {
                if (log.cardId.equals(c.cardId) && when(log).isAfter(last)) last = when(log);
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("carLicense", c.carLicense);
            card.put("money", c.money);
            card.put("cardId", c.cardId);
            card.put("cardStatus", c.cardStatus);
            card.put("bindStatus", c.bindStatus);
            card.put("tradeTime", dateObject(last));
            card.put("agentName", c.agentName);
            list.add(card);
        }
        return list;
    }
}
