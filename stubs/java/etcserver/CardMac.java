/*
 * Part of the backend stand-in (etcserver): the codes of an ETC card load (圈存), made the way the
 * card-reader stand-in's simulated card (com.obvario.smartcard.EtcCard) makes them: the first 4
 * bytes of SHA-1 over the fields, all hex.
 * MAC1 (card, initialise for load): balance(4) amount(4) 02 terminal(6) random(4) onlineSerial(2).
 * MAC2 (here, the card takes it as given): amount(4) 02 terminal(6) transTime(7) random(4) onlineSerial(2).
 * TAC (card, credit for load): amount(4) 02 transTime(7) random(4) newBalance(4).
 * Terminal 154322010208 is the id the app's initialise-for-load APDU carries; transTime is
 * yyyyMMddHHmmss read as hex.
 */
package etcserver;

import java.security.MessageDigest;

final class CardMac {
    static final String TERMINAL = "154322010208";

    private CardMac() {
    }

    static String mac1(long balance, long amount, String random, String onlineSerial) {
        return digest(hex8(balance) + hex8(amount) + "02" + TERMINAL + random + onlineSerial);
    }

    static String mac2(long amount, String transTime, String random, String onlineSerial) {
        return digest(hex8(amount) + "02" + TERMINAL + transTime + random + onlineSerial);
    }

    static String tac(long amount, String transTime, String random, long newBalance) {
        return digest(hex8(amount) + "02" + transTime + random + hex8(newBalance));
    }

    /** "" when the fields are no hex. */
    private static String digest(String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < 4; i++) out.append(String.format("%02X", sha[i] & 0xFF));
            return out.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex8(long value) {
        return String.format("%08X", value);
    }
}
