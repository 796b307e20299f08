// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** SMS sign-in: the "sent" code is printed on stdout (or fixed by -Dstub.smsCode). */
final class LoginRoutes {
    private LoginRoutes() {}

    static void register(StubServer s) {
        Map<String, String> codes = new HashMap<>();
        SecureRandom random = new SecureRandom();

        s.route("POST", "/api/shortmessage/send_short_message/", r -> {
            String phone = Json.str(r.json(), "phone");
            if (phone == null || phone.isBlank()) return Json.obj("status", 0, "error", "请输入手机号");
            if (s.store.find("guardians", "phone", phone) == null) {
                return Json.obj("status", 0, "error", "该手机号未注册");
            }
            String fixed = System.getProperty("stub.smsCode");
            String code = fixed != null ? fixed : String.format("%06d", random.nextInt(1_000_000));
            codes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return Json.obj("status", 1);
        });

        s.route("POST", "/api/shortmessage/sms_login/", r -> {
            JsonObject body = r.json();
            String phone = Json.str(body, "phone"), code = Json.str(body, "code");
            JsonObject guardian = s.store.find("guardians", "phone", phone);
            if (guardian == null || code == null || !code.equals(codes.get(phone))) {
                return Json.obj("status", 0, "error", "验证码错误");
            }
            return Json.obj("status", 1, "token", s.store.newToken(guardian), "user", guardian);
        });

        s.route("GET", "/api/shortmessage/userinfomations/", r -> {
            JsonObject user = r.user();
            if (user == null) throw new HttpError(401, Json.obj("status", 0, "error", "登录已失效"));
            return Json.obj("status", 1, "user", user);
        });
    }
}
