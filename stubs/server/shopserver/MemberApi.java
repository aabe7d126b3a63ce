/*
 * Stand-in for the shop's backend: the member calls. SMS codes (printed, not sent), sign-up,
 * log-in and log-out, the member centre and profile edits, phone and password changes, the daily
 * check-in, shipping addresses, follows and fans, store praise, the member's coupons, and the
 * shop applications and feedback that members send, kept for the shop to read.
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopserver.Shop.Request;

final class MemberApi {

    private static final SecureRandom random = new SecureRandom();
    private static final String[] ADDRESS_FIELDS = {"consignee", "phone", "province", "city", "district", "siteName"};

    static void register(Map<String, Shop.Handler> routes) {
        routes.put("memberGetNote.do", MemberApi::sendCode);
        routes.put("memberRegister.do", MemberApi::signUp);
        routes.put("memberLogin.do", MemberApi::logIn);
        routes.put("memberLogout.do", MemberApi::logOut);
        routes.put("memberCenter.do", MemberApi::center);
        routes.put("memberEditSex.do", MemberApi::editSex);
        routes.put("memberEditName.do", MemberApi::editName);
        routes.put("memberSignature.do", MemberApi::editSignature);
        routes.put("memberEditMoblie.do", MemberApi::editMobile);
        routes.put("memberEditPswd.do", MemberApi::editPassword);
        routes.put("memberForgetPswd.do", MemberApi::forgetPassword);
        routes.put("MemberSign.do", MemberApi::checkIn);
        routes.put("receiptsiteList.do", MemberApi::addresses);
        routes.put("receiptsiteAdd.do", MemberApi::addAddress);
        routes.put("receiptsiteEdit.do", MemberApi::editAddress);
        routes.put("receiptsiteDel.do", MemberApi::deleteAddress);
        routes.put("receiptsiteDefault.do", MemberApi::defaultAddress);
        routes.put("dynamicsAttention.do", MemberApi::follow);
        routes.put("dynamicsAttentionList.do", MemberApi::followed);
        routes.put("fansList.do", MemberApi::fans);
        routes.put("storePraise.do", MemberApi::praise);
        routes.put("bonusList.do", MemberApi::coupons);
        routes.put("storeApply.do", request -> keep(request, "applications", "申请已提交，请等待审核", "name", "storeName"));
        routes.put("memberFeedback.do", request -> keep(request, "feedback", "提交成功", "content"));
    }

    /** type: 1 sign-up, 2 change of phone (sent to the new phone), 3 password edit, 4 forgotten password. */
    private static JSONObject sendCode(Request request) {
        String mobile = request.param("mobile");
        String type = request.param("type");
        if (!mobile.matches("1\\d{10}")) {
            return Shop.failure("请输入正确的手机号");
        }
        boolean known = Shop.find("members", "mobile", mobile) != null;
        if (type.equals("1") || type.equals("2")) {
            if (known) {
                return Shop.failure("该手机号已注册");
            }
        } else if (type.equals("3") || type.equals("4")) {
            if (!known) {
                return Shop.failure("该手机号未注册");
            }
        } else {
            return Shop.failure("验证码类型不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        Shop.codes.put(mobile + "/" + type, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return Shop.ok("验证码已发送");
    }

    /** Whether the code is the last one sent to the mobile for the type; a right code is used up. */
    private static boolean takeCode(String mobile, String type, String code) {
        String key = mobile + "/" + type;
        if (code.isEmpty() || !code.equals(Shop.codes.get(key))) {
            return false;
        }
        Shop.codes.remove(key);
        return true;
    }

    private static JSONObject signUp(Request request) {
        String mobile = request.param("mobile");
        String password = request.param("password");
        if (Shop.find("members", "mobile", mobile) != null) {
            return Shop.failure("该手机号已注册");
        }
        if (password.length() < 6) {
            return Shop.failure("密码至少6位");
        }
        if (!takeCode(mobile, "1", request.param("noteCheck"))) {
            return Shop.failure("验证码错误");
        }
        JSONObject member = new JSONObject();
        member.put("memberId", Shop.newId());
        member.put("mobile", mobile);
        member.put("password", password);
        member.put("memberName", "茶友" + mobile.substring(7));
        member.put("sex", 0);
        member.put("signature", "");
        member.put("pic", Shop.SITE + "/pic/member-new.png");
        member.put("integral", 0);
        member.put("equipmentNo", request.param("equipmentNo"));
        member.put("udId", request.param("udId"));
        Shop.table("members").add(member);
        return session(member, "注册成功");
    }

    /** isOpenidType 1 is a log-in with mobile and password; 2 to 4 (WeChat, QQ, Weibo) aren't offered. */
    private static JSONObject logIn(Request request) {
        if (!request.param("isOpenidType").equals("1")) {
            return Shop.flag(Shop.failure("暂不支持第三方登录"));
        }
        JSONObject member = Shop.find("members", "mobile", request.param("mobile"));
        if (member == null) {
            return Shop.flag(Shop.failure("该手机号未注册"));
        }
        if (!member.getString("password").equals(request.param("password"))) {
            return Shop.flag(Shop.failure("密码错误"));
        }
        return Shop.flag(session(member, "登录成功"));
    }

    /** A new session for the member, in the reply shape of log-in and sign-up. */
    private static JSONObject session(JSONObject member, String message) {
        JSONObject reply = Shop.ok(message);
        reply.putAll(Shop.pick(member, "memberId", "memberName", "pic", "sex"));
        reply.put("isBinding", 0);
        reply.put("isSign", signedToday(member) ? 1 : 0);
        reply.put("accessToken", Shop.logIn(member.getString("memberId")));
        return reply;
    }

    private static JSONObject logOut(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        Shop.tokens.remove(member.getString("memberId"));
        return Shop.ok("已退出登录");
    }

    private static JSONObject center(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        String memberId = member.getString("memberId");
        JSONObject reply = Shop.ok("");
        reply.putAll(Shop.pick(member, "memberId", "memberName", "signature", "sex", "pic"));
        reply.put("memberNum", member.getString("mobile"));
        reply.put("integral", member.getString("integral"));
        reply.put("level", "普通会员");
        reply.put("balance", "0.00");
        reply.put("bonus", String.valueOf(Shop.where("coupons", "memberId", memberId).size()));
        reply.put("fans", fansOf(memberId).size());
        reply.put("attention", Shop.where("follows", "memberId", memberId).size());
        reply.put("cartCount", Shop.where("cart", "memberId", memberId).size());
        reply.put("dynamicsCount", 0);
        reply.put("isSign", signedToday(member) ? 1 : 0);
        reply.put("isBinding", 0);
        return reply;
    }

    /** sex: 1 male, 2 female, 0 not told. */
    private static JSONObject editSex(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        String sex = request.param("sex");
        if (!sex.matches("[012]")) {
            return Shop.failure("性别不正确");
        }
        member.put("sex", Integer.parseInt(sex));
        JSONObject reply = Shop.ok("修改成功");
        reply.put("sex", sex);
        return reply;
    }

    private static JSONObject editName(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        String name = request.param("memberName");
        if (name.isEmpty()) {
            return Shop.failure("昵称不能为空");
        }
        member.put("memberName", name);
        return Shop.ok("修改成功");
    }

    private static JSONObject editSignature(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        member.put("signature", request.param("signature"));
        return Shop.ok("修改成功");
    }

    /** The code was sent to the new mobile (type 2); the old mobile and the password must match. */
    private static JSONObject editMobile(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        String mobile = request.param("mobile");
        if (!member.getString("mobile").equals(request.param("oldmobile"))) {
            return Shop.failure("原手机号不正确");
        }
        if (!member.getString("password").equals(request.param("password"))) {
            return Shop.failure("密码错误");
        }
        if (Shop.find("members", "mobile", mobile) != null) {
            return Shop.failure("该手机号已注册");
        }
        if (!takeCode(mobile, "2", request.param("noteCheck"))) {
            return Shop.failure("验证码错误");
        }
        member.put("mobile", mobile);
        return Shop.ok("修改成功");
    }

    /**
     * The code was sent to the member's own mobile (type 3). The caller sends no log-in, so the
     * member is the logged-in one if headers come, else the one the code was sent to.
     */
    private static JSONObject editPassword(Request request) {
        String code = request.param("noteCheck");
        JSONObject member = request.member();
        if (member == null) {
            for (JSONObject each : Shop.table("members")) {
                if (!code.isEmpty() && code.equals(Shop.codes.get(each.getString("mobile") + "/3"))) {
                    member = each;
                }
            }
        }
        if (member == null || !takeCode(member.getString("mobile"), "3", code)) {
            return Shop.failure("验证码错误");
        }
        return setPassword(member, request.param("newPassword"));
    }

    private static JSONObject forgetPassword(Request request) {
        JSONObject member = Shop.find("members", "mobile", request.param("mobile"));
        if (member == null) {
            return Shop.failure("该手机号未注册");
        }
        if (!takeCode(member.getString("mobile"), "4", request.param("noteCheck"))) {
            return Shop.failure("验证码错误");
        }
        return setPassword(member, request.param("password"));
    }

    private static JSONObject setPassword(JSONObject member, String password) {
        if (password.length() < 6) {
            return Shop.failure("密码至少6位");
        }
        member.put("password", password);
        return Shop.ok("密码修改成功");
    }

    private static boolean signedToday(JSONObject member) {
        return Shop.now("yyyy-MM-dd").equals(member.getString("signDay"));
    }

    /** The daily check-in: 10 points once a day. */
    private static JSONObject checkIn(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        if (signedToday(member)) {
            return Shop.failure("今天已经签到过了");
        }
        member.put("signDay", Shop.now("yyyy-MM-dd"));
        member.put("integral", member.getIntValue("integral") + 10);
        return Shop.ok("签到成功，积分+10");
    }

    private static JSONObject addresses(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject address : Shop.where("addresses", "memberId", member.getString("memberId"))) {
            rows.add(Shop.pick(address, "receiptsiteId", "consignee", "phone", "province", "city", "district",
                    "siteName", "isDefault"));
        }
        JSONObject reply = Shop.ok("");
        reply.put("data", rows);
        return reply;
    }

    /** The member's first address is the default; isDefault "1" makes an address the default. */
    private static JSONObject addAddress(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        if (request.param("consignee").isEmpty() || request.param("phone").isEmpty() || request.param("siteName").isEmpty()) {
            return Shop.failure("请填写收货人、电话和详细地址");
        }
        String memberId = member.getString("memberId");
        JSONObject address = new JSONObject();
        address.put("receiptsiteId", Shop.newId());
        address.put("memberId", memberId);
        for (String field : ADDRESS_FIELDS) {
            address.put(field, request.param(field));
        }
        address.put("isDefault", "0");
        boolean first = Shop.where("addresses", "memberId", memberId).isEmpty();
        Shop.table("addresses").add(address);
        if (first || request.param("isDefault").equals("1")) {
            makeDefault(address);
        }
        JSONObject reply = Shop.ok("添加成功");
        reply.put("data", Shop.pick(address, "receiptsiteId"));
        return reply;
    }

    /** isDefault "1" makes it the default; "0" leaves the default where it is. */
    private static JSONObject editAddress(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        JSONObject address = address(member, request);
        if (address == null) {
            return Shop.failure("地址不存在");
        }
        if (request.param("consignee").isEmpty() || request.param("phone").isEmpty() || request.param("siteName").isEmpty()) {
            return Shop.failure("请填写收货人、电话和详细地址");
        }
        for (String field : ADDRESS_FIELDS) {
            address.put(field, request.param(field));
        }
        if (request.param("isDefault").equals("1")) {
            makeDefault(address);
        }
        return Shop.ok("修改成功");
    }

    /** When the default goes, the member's first other address becomes the default. */
    private static JSONObject deleteAddress(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        JSONObject address = address(member, request);
        if (address == null) {
            return Shop.failure("地址不存在");
        }
        Shop.table("addresses").remove(address);
        List<JSONObject> rest = Shop.where("addresses", "memberId", member.getString("memberId"));
        if (address.getString("isDefault").equals("1") && !rest.isEmpty()) {
            makeDefault(rest.get(0));
        }
        return Shop.ok("删除成功");
    }

    private static JSONObject defaultAddress(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        JSONObject address = address(member, request);
        if (address == null) {
            return Shop.failure("地址不存在");
        }
        makeDefault(address);
        return Shop.ok("已设为默认地址");
    }

    /** The member's address named by receiptsiteId, or null. */
    private static JSONObject address(JSONObject member, Request request) {
        JSONObject address = Shop.find("addresses", "receiptsiteId", request.param("receiptsiteId"));
        return address != null && address.getString("memberId").equals(member.getString("memberId")) ? address : null;
    }

    private static void makeDefault(JSONObject address) {
        for (JSONObject each : Shop.where("addresses", "memberId", address.getString("memberId"))) {
            each.put("isDefault", each == address ? "1" : "0");
        }
    }

    /** The follow of the member of type 0 (a member) or 1 (a store) with the id, or null. */
    private static JSONObject followOf(String memberId, String type, String id) {
        for (JSONObject follow : Shop.where("follows", "memberId", memberId)) {
            if (follow.getString("type").equals(type) && follow.getString("id").equals(id)) {
                return follow;
            }
        }
        return null;
    }

    static boolean follows(JSONObject member, String type, String id) {
        return member != null && followOf(member.getString("memberId"), type, id) != null;
    }

    private static List<JSONObject> fansOf(String memberId) {
        List<JSONObject> fans = new ArrayList<>();
        for (JSONObject follow : Shop.where("follows", "id", memberId)) {
            if (follow.getString("type").equals("0")) {
                fans.add(follow);
            }
        }
        return fans;
    }

    /** Follows (isAttention "1") or unfollows ("0") a member (type 0) or a store (type 1); no isAttention toggles. */
    private static JSONObject follow(Request request) {
        JSONObject member = request.memberById();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        String memberId = member.getString("memberId");
        String type = request.param("type");
        String id = request.param("id");
        if (type.equals("0")) {
            if (Shop.find("members", "memberId", id) == null) {
                return Shop.failure("用户不存在");
            }
            if (id.equals(memberId)) {
                return Shop.failure("不能关注自己");
            }
        } else if (!type.equals("1")) {
            return Shop.failure("关注类型不正确");
        } else if (Shop.find("stores", "storeId", id) == null) {
            return Shop.failure("店铺不存在");
        }
        JSONObject follow = followOf(memberId, type, id);
        boolean on = request.param("isAttention").isEmpty() ? follow == null : request.param("isAttention").equals("1");
        if (on && follow == null) {
            follow = new JSONObject();
            follow.put("memberId", memberId);
            follow.put("type", type);
            follow.put("id", id);
            Shop.table("follows").add(follow);
        } else if (!on && follow != null) {
            Shop.table("follows").remove(follow);
        }
        JSONObject reply = Shop.ok(on ? "关注成功" : "已取消关注");
        reply.put("isAttention", on ? "1" : "0");
        return reply;
    }

    /** The members (type 0) or stores (type 1) the member follows. */
    private static JSONObject followed(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        String type = request.param("type").equals("1") ? "1" : "0";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject follow : Shop.where("follows", "memberId", member.getString("memberId"))) {
            if (follow.getString("type").equals(type)) {
                rows.add(type.equals("0") ? person(Shop.find("members", "memberId", follow.getString("id")), "1")
                        : storeRow(Shop.find("stores", "storeId", follow.getString("id"))));
            }
        }
        JSONObject reply = Shop.ok("");
        reply.put("data", request.page(rows));
        return reply;
    }

    /** The members who follow the member; isAttention tells whether the member follows them back. */
    private static JSONObject fans(Request request) {
        JSONObject member = request.memberById();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject follow : fansOf(member.getString("memberId"))) {
            String fanId = follow.getString("memberId");
            rows.add(person(Shop.find("members", "memberId", fanId), follows(member, "0", fanId) ? "1" : "0"));
        }
        JSONObject reply = Shop.ok("");
        reply.put("data", request.page(rows));
        return reply;
    }

    private static JSONObject person(JSONObject member, String isAttention) {
        JSONObject row = new JSONObject(true);
        row.put("id", member.getString("memberId"));
        row.put("name", member.getString("memberName"));
        row.put("pic", member.getString("pic"));
        row.put("isAttention", isAttention);
        return row;
    }

    private static JSONObject storeRow(JSONObject store) {
        JSONObject row = new JSONObject(true);
        row.put("id", store.getString("storeId"));
        row.put("name", store.getString("storeName"));
        row.put("pic", store.getString("pic"));
        row.put("isAttention", "1");
        return row;
    }

    static boolean praised(JSONObject member, String storeId) {
        if (member != null) {
            for (JSONObject praise : Shop.where("praises", "storeId", storeId)) {
                if (praise.getString("memberId").equals(member.getString("memberId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    static int praiseCount(JSONObject store) {
        return store.getIntValue("praiseCount") + Shop.where("praises", "storeId", store.getString("storeId")).size();
    }

    /** A member praises a store (dynamicId is the storeId) once. */
    private static JSONObject praise(Request request) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        JSONObject store = Shop.find("stores", "storeId", request.param("dynamicId"));
        if (store == null) {
            return Shop.failure("店铺不存在");
        }
        if (praised(member, store.getString("storeId"))) {
            return Shop.failure("您已经赞过了");
        }
        JSONObject praise = new JSONObject();
        praise.put("memberId", member.getString("memberId"));
        praise.put("storeId", store.getString("storeId"));
        Shop.table("praises").add(praise);
        JSONObject reply = Shop.ok("点赞成功");
        reply.put("praiseCount", praiseCount(store));
        return reply;
    }

    /** The member's coupons; sum is the number on this page. */
    private static JSONObject coupons(Request request) {
        JSONObject member = request.memberById();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject coupon : Shop.where("coupons", "memberId", member.getString("memberId"))) {
            for (JSONObject store : Shop.table("stores")) {
                for (JSONObject type : store.getJSONArray("bonusType").toJavaList(JSONObject.class)) {
                    if (type.getString("bonusTypeId").equals(coupon.getString("bonusTypeId"))) {
                        JSONObject row = Shop.pick(coupon, "bonusId");
                        row.putAll(type);
                        row.put("pic", store.getString("pic"));
                        rows.add(row);
                    }
                }
            }
        }
        List<JSONObject> page = request.page(rows);
        JSONObject reply = Shop.ok("");
        reply.put("data", page);
        reply.put("sum", String.valueOf(page.size()));
        reply.put("page", String.valueOf(request.page()));
        reply.put("max", String.valueOf(request.max()));
        return reply;
    }

    /** Keeps a logged-in member's form (the named fields, none empty) as a row of the table. */
    private static JSONObject keep(Request request, String table, String done, String... fields) {
        JSONObject member = request.member();
        if (member == null) {
            return Shop.notLoggedIn();
        }
        JSONObject row = new JSONObject(true);
        row.put("memberId", member.getString("memberId"));
        for (String field : fields) {
            if (request.param(field).isEmpty()) {
                return Shop.failure("请填写完整");
            }
            row.put(field, request.param(field));
        }
        Shop.table(table).add(row);
        return Shop.ok(done);
    }
}
