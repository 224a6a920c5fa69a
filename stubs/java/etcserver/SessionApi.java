/*
 * Part of the backend stand-in (etcserver): sessions and the member's own record. Login, tokens,
 * register, SMS codes, password changes and resets, profile, bound phone, feedback, app version.
 */
package etcserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.Map;

import static etcserver.Call.des;
import static etcserver.Call.fail;
import static etcserver.Call.obj;

final class SessionApi {
    private SessionApi() {
    }

    /** tokenId + sendData=DES(memberId): the token's second half as plain text, "" to log in again. */
    static Call.Reply findToken(Store s, Call c) {
        String memberId = s.sessions.get(c.param("tokenId"));
        if (memberId == null || !memberId.equals(c.field(0))) {
            return Call.text("");
        }
        String half = Long.toHexString(s.random.nextLong() & Long.MAX_VALUE);
        s.tokens.put(c.param("tokenId") + "_" + half, memberId);
        return Call.text(half);
    }

    /** sendData "phone,password,smsCode,1,deviceId": a password, or (when the code is given) a type 1 code. */
    static Call.Reply login(Store s, Call c) {
        Data.Member m = s.memberByMobile(c.field(0));
        if (m == null) {
            return des(obj("success", false, "loginError", 4));
        }
        String code = c.field(2);
        if (!Store.blank(code)) {
            if (!s.checkCode(m.mobile, "1", code)) return des(obj("success", false, "loginError", 2));
        } else if (!m.password.equals(c.field(1))) {
            return des(obj("success", false, "loginError", 1));
        }
        return des(obj("success", true, "memberid", m.memberId, "tokenId", s.login(m),
                "memberMsg", s.memberMsg(m), "cardMsg", s.cardMsg(m)));
    }

    /** token + sendData "memberId,deviceId,1": ends the session. */
    static Call.Reply exit(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        if (m == null || !m.memberId.equals(c.field(0))) {
            return des(obj("success", false));
        }
        s.logout(m.memberId);
        return des(obj("success", true));
    }

    /** sendData "phone,smsCode,password,1,openType" with a type 0 code. */
    static Call.Reply register(Store s, Call c) {
        String phone = c.field(0), password = c.field(2);
        if (s.memberByMobile(phone) != null) {
            return des(obj("success", false, "registError", 1));
        }
        if (!phone.matches("1\\d{10}") || !password.matches("\\d{6}")) {
            return des(obj("success", false, "registError", 0));
        }
        if (!s.checkCode(phone, "0", c.field(1))) {
            return des(obj("success", false, "registError", 2));
        }
        Data.Member m = new Data.Member();
        int last = 0;
        for (Data.Member other : s.data.members) last = Math.max(last, Store.number(other.memberId));
        m.memberId = String.valueOf(last + 1);
        m.mobile = phone;
        m.password = password;
        m.payPassword = m.memberNo = m.memberName = m.address = m.email = m.postCode = m.idCard = "";
        m.linkUser = phone;
        m.code = "HN" + m.memberId;
        m.openType = c.field(4);
        m.regeditTime = LocalDateTime.now().format(Store.FULL);
        s.data.members.add(m);
        return des(obj("success", true, "memberid", m.memberId));
    }

    /**
     * sendData "phone,type[,time]". Type 0 (register) wants a new phone, types 1-3 (login, login
     * password, pay password) a member's phone, type 4 any phone.
     */
    static Call.Reply sendSmsCode(Store s, Call c) {
        String phone = c.field(0), type = c.field(1);
        if (!phone.matches("1\\d{10}") || !type.matches("[0-4]")) {
            return des(obj("success", false, "msgError", 0));
        }
        boolean known = s.memberByMobile(phone) != null;
        if ("0".equals(type) && known) return des(obj("success", false, "msgError", 1));
        if ("123".contains(type) && !known) return des(obj("success", false, "msgError", 2));
        return des(obj("success", true, "sendTimes", s.sendCode(phone, type)));
    }

    /** sendData "phone,memberId,3": a code to the member's present phone, before it changes. */
    static Call.Reply sendMobileBindSmsCode(Store s, Call c) {
        Data.Member m = s.member(c.field(1));
        if (m == null || !m.mobile.equals(c.field(0))) {
            return des(obj("success", false, "msgError", 2));
        }
        return des(obj("success", true, "sendTimes", s.sendCode(m.mobile, "3")));
    }

    /** Reset step 1, sendData "idCard,phone,deviceId". Five misses lock the phone for two minutes. */
    static Call.Reply verifyCode(Store s, Call c) {
        String phone = c.field(1);
        Store.Reset r = s.resets.get(phone);
        if (r == null) s.resets.put(phone, r = new Store.Reset());
        long now = System.currentTimeMillis();
        if (r.fails >= 5) {
            if (now - r.lastFail < 2 * 60 * 1000L) return des(obj("success", false, "times", 5));
            r.fails = 0;
        }
        Data.Member m = s.memberByMobile(phone);
        if (m == null || Store.blank(m.idCard) || !m.idCard.equalsIgnoreCase(c.field(0))) {
            r.fails++;
            r.lastFail = now;
            return des(obj("success", false, "times", r.fails));
        }
        r.fails = 0;
        r.idCard = m.idCard;
        r.codeChecked = false;
        return des(obj("success", true, "times", 0));
    }

    /** Reset step 2, sendData "phone,smsCode" with a type 2 code. */
    static Call.Reply checkVeriCode(Store s, Call c) {
        Store.Reset r = s.resets.get(c.field(0));
        if (r == null || r.idCard == null || !s.checkCode(c.field(0), "2", c.field(1))) {
            return des(obj("success", false));
        }
        r.codeChecked = true;
        return des(obj("success", true));
    }

    /** Reset step 3, sendData "idCard,newPassword,deviceId", after steps 1 and 2. */
    static Call.Reply findPassword(Store s, Call c) {
        for (Map.Entry<String, Store.Reset> e : s.resets.entrySet()) {
            Store.Reset r = e.getValue();
            if (r.codeChecked && c.field(0).equalsIgnoreCase(r.idCard) && c.field(1).matches("\\d{6}")) {
                Data.Member m = s.memberByMobile(e.getKey());
                m.password = c.field(1);
                s.resets.remove(e.getKey());
                s.logout(m.memberId);
                return des(obj("success", true));
            }
        }
        return des(obj("success", false));
    }

    /**
     * memberId, token, sendData "phone,smsCode,newPassword,1,deviceId,kind[,idCard]": kind 1 the
     * login password (type 2 code), kind 2 the pay password (type 3 code, ID card checked).
     */
    static Call.Reply modPwd(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        if (m == null || !m.memberId.equals(c.param("memberId"))) {
            return fail("modPwdError", 0, "请重新登录");
        }
        if (!m.mobile.equals(c.field(0))) {
            return fail("modPwdError", 1, "用户不存在");
        }
        boolean pay = "2".equals(c.field(5));
        String password = c.field(2);
        if (pay && (Store.blank(m.idCard) || !m.idCard.equalsIgnoreCase(c.field(6)))) {
            return fail("modPwdError", 4, "身份证输入有误");
        }
        if (password.equals(pay ? m.payPassword : m.password)) {
            return fail("modPwdError", 3, "新旧密码一致");
        }
        if (!password.matches("\\d{6}")) {
            return fail("modPwdError", 0, "密码必须为6位数字");
        }
        if (!s.checkCode(m.mobile, pay ? "3" : "2", c.field(1))) {
            return fail("modPwdError", 2, "短信验证码输入错误");
        }
        if (pay) m.payPassword = password;
        else m.password = password;
        return des(obj("success", true));
    }

    /** memberId, token, oldPassword ("" when none is set), newPassword: plain params. */
    static Call.Reply modifyPayPassword(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        if (m == null || !m.memberId.equals(c.param("memberId"))) {
            return des(obj("success", false, "info", "请重新登录"));
        }
        if (!Store.blank(m.payPassword) && !m.payPassword.equals(c.param("oldPassword"))) {
            return des(obj("success", false, "info", "原支付密码错误"));
        }
        if (!c.param("newPassword").matches("\\d{6}")) {
            return des(obj("success", false, "info", "支付密码必须为6位数字"));
        }
        m.payPassword = c.param("newPassword");
        return des(obj("success", true, "info", "支付密码设置成功"));
    }

    /** token, sendData "memberId,nickname,gender,address,email,postCode,deviceId,1". */
    static Call.Reply modMemberInfo(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        if (m == null) {
            return fail("modMemberError", 0, "请重新登录");
        }
        if (!m.memberId.equals(c.field(0))) {
            return fail("modMemberError", 1, "用户不存在");
        }
        m.linkUser = c.field(1);
        m.sex = "1".equals(c.field(2)) ? 1 : 0;
        m.address = c.field(3);
        m.email = c.field(4);
        m.postCode = c.field(5);
        return des(obj("success", true, "info", "修改成功", "memberMsg", s.memberMsg(m)));
    }

    /**
     * token, sendData "memberId,oldPhone,newPhone,oldCode,newCode": the old phone's code from
     * sendMobileBindSmsCode (type 3), the new phone's from sendSmsCode type 4.
     */
    static Call.Reply bindingMobile(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        if (m == null || !m.memberId.equals(c.field(0))) {
            return des(obj("success", false, "info", "请重新登录"));
        }
        String oldPhone = c.field(1), newPhone = c.field(2);
        if (!m.mobile.equals(oldPhone)) {
            return des(obj("success", false, "info", "原手机号不正确"));
        }
        if (!newPhone.matches("1\\d{10}") || s.memberByMobile(newPhone) != null) {
            return des(obj("success", false, "info", "新手机号已被使用"));
        }
        if (!s.codeMatches(oldPhone, "3", c.field(3))) {
            return des(obj("success", false, "info", "原手机验证码有误"));
        }
        if (!s.checkCode(newPhone, "4", c.field(4))) {
            return des(obj("success", false, "info", "新手机验证码有误"));
        }
        s.checkCode(oldPhone, "3", c.field(3));
        m.mobile = newPhone;
        return des(obj("success", true, "info", "手机号修改成功", "memberMsg", s.memberMsg(m)));
    }

    /** memberId, token, sendData "memberId,content,contact,type": plain JSON reply. */
    static Call.Reply suggestBack(Store s, Call c) {
        Data.Member m = s.byToken(c.param("token"));
        if (m == null) {
            return Call.json(obj("success", false, "suggestError", 0, "info", "请重新登录"));
        }
        if (!m.memberId.equals(c.field(0))) {
            return Call.json(obj("success", false, "suggestError", 1, "info", "用户不存在"));
        }
        s.suggestions.add(new String[] {m.memberId, c.field(1), c.field(2), c.field(3)});
        return Call.json(obj("success", true, "suggestError", 0, "info", "反馈成功"));
    }

    /** Plain JSON; versionMsg is a string holding the version record, url where it downloads. */
    static Call.Reply mobileVersion(Store s, Call c) {
        Data.Version v = s.data.version;
        String url = c.base() + "/etcapp/api/download/" + Paths.get(v.file).getFileName();
        return Call.json(obj("versionMsg", Store.GSON.toJson(obj("code", v.code, "desc", v.desc, "url", url))));
    }

    static Call.Reply download(Store s, Call c) throws java.io.IOException {
        Path file = Paths.get(s.data.version.file);
        if (!c.path.endsWith("/" + file.getFileName())) {
            return Call.notFound();
        }
        return new Call.Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(file));
    }
}
