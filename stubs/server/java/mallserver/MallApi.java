/*
 * Stand-in for the app's mall server, which can't be had: the calls, dispatched on the path.
 * JSON replies are {"status":"y"|"n","msg":...,"list":...}; HTML for the pages the app shows
 * in web views; PNG for pictures. Everything is computed from MallData.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class MallApi {
    private static final Set<String> OPEN = Set.of("loginapi", "regapi", "sendmsg", "resetpass", "agencyAdd", "siftType",
            "getCategory", "getGoodslist", "getGoodsdetail", "catetop", "getHotkey", "site_all", "gestPany", "getUnionlist",
            "getUnioncat", "getUniondetail", "getAreaitem", "getBanner", "getNewslist", "getAboutcat", "getAboutdetail",
            "update", "showqr", "dochage");
    private static final Set<String> STORE = Set.of("random_no", "checkuser", "addscoreorder", "scoreorderinfo", "addorder",
            "addorderdownlog", "addorderscorelog", "setcompany");
    private static final Set<String> AGENT = Set.of("dailiinfo", "agenPanyShow", "agenpany", "yewlists", "agenExp",
            "ywmoneylog", "agencyWithdow", "agcyaddbank");

    private final MallData d;
    private Map<String, String> p;
    private String base;
    private JsonObject me;

    MallApi(MallData d) {
        this.d = d;
    }

    /** The reply: a JsonObject (JSON), a String (HTML), a byte[] (file) or null (not found). */
    Object handle(String path, Map<String, String> params, Map<String, byte[]> files, String base) {
        synchronized (d) {
            this.p = params;
            this.base = base;
            String[] parts = path.split("/");
            if (parts.length != 3) return null;
            String name = parts[2];
            switch (parts[1]) {
                case "img":
                    return name.matches("[a-z]+\\.png") ? resource("img/" + name) : null;
                case "download":
                    // The download is a short text, not the app's package, so installing from this
                    // link cannot work.
                    return name.equals("rtmall.apk") ? "This is a placeholder, not an Android package.\n".getBytes(StandardCharsets.UTF_8) : null;
                case "page":
                    return page(name);
                case "api":
                    break;
                default:
                    return null;
            }
            me = d.user(p("token"));
            if (!OPEN.contains(name)) {
                if (me == null) return fail("请先登录");
                if (STORE.contains(name) && !s(me, "type").equals("2")) return fail("仅限商家账号");
                if (AGENT.contains(name) && !s(me, "type").equals("3")) return fail("仅限代理账号");
            }
            return api(name, files);
        }
    }

    private Object api(String name, Map<String, byte[]> files) {
        String uid = me == null ? "" : s(me, "id");
        JsonObject c = d.db().getAsJsonObject("config");
        switch (name) {
            // ---- account
            case "loginapi": {
                for (JsonObject u : rows("users", u -> (s(u, "username").equals(p("username")) || s(u, "mobile_phone").equals(p("username")))
                        && s(u, "password").equals(p("password")) && (p("type").isEmpty() || s(u, "type").equals(p("type"))))) {
                    JsonObject r = ok("登录成功");
                    r.addProperty("token", d.issue(s(u, "id")));
                    return r;
                }
                return fail("账号或密码错误");
            }
            case "regapi": {
                if (p("username").isEmpty() || p("password").isEmpty()) return fail("请填写用户名和密码");
                if (!p("mobile_phone").matches("1\\d{10}")) return fail("请输入正确的手机号");
                if (d.find("users", "username", p("username")) != null) return fail("用户名已存在");
                if (d.find("users", "mobile_phone", p("mobile_phone")) != null) return fail("该手机号已注册");
                if (!codeOk(p("mobile_phone"))) return fail("验证码输入错误");
                JsonObject ref = p("yname").isEmpty() ? null : d.find("users", "username", p("yname"));
                if (!p("yname").isEmpty() && ref == null) return fail("推荐人不存在");
                JsonObject u = new JsonObject();
                u.addProperty("type", "1");
                for (String f : new String[]{"username", "mobile_phone", "password"}) u.addProperty(f, p(f));
                u.addProperty("paypass", p("password"));
                for (String f : new String[]{"true_name", "idcard", "bankname", "bankbranch", "banknum", "email"}) u.addProperty(f, "");
                u.addProperty("site_id", p("area_id").isEmpty() ? "100000" : p("area_id"));
                u.addProperty("ico", s(c, "default_ico"));
                u.addProperty("user_money", 0);
                u.addProperty("pay_points", 0);
                u.addProperty("referrer", ref == null ? "" : s(ref, "id"));
                d.insert("users", u);
                JsonObject r = ok("注册成功");
                r.addProperty("token", d.issue(s(u, "id")));
                return r;
            }
            case "sendmsg": {
                String phone = p("mobile_phone");
                if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
                boolean known = d.find("users", "mobile_phone", phone) != null;
                if (p("type").equals("reg") && known) return fail("该手机号已注册");
                if (!p("type").equals("reg") && !known) return fail("该手机号未注册");
                StringBuilder code = new StringBuilder();
                for (int i = 4 + d.random.nextInt(3); i > 0; i--) code.append(d.random.nextInt(10));
                d.codes.put(phone, code.toString());
                // No text message is sent from here: the code is only printed to standard output
                // and kept in d.codes for codeOk.
                System.out.println("[mall sms] " + phone + " code " + code);
                return ok("发送成功");
            }
            case "resetpass": {
                if (p("pass").isEmpty()) return fail("请输入新密码");
                List<JsonObject> users = rows("users", u -> s(u, "mobile_phone").equals(p("user")));
                if (users.isEmpty()) return fail("该手机号未注册");
                if (!codeOk(p("user"))) return fail("验证码输入错误");
                for (JsonObject u : users) u.addProperty("password", p("pass"));
                return ok("密码已重置");
            }
            case "editpassword":
            case "editpinpass": {
                String field = name.equals("editpassword") ? "password" : "paypass";
                if (!s(me, field).equals(p("wildpawd"))) return fail("原密码错误");
                if (p("newpawd").isEmpty()) return fail("请输入新密码");
                if (p.containsKey("firmpawd") && !p("firmpawd").equals(p("newpawd"))) return fail("两次输入的密码不一致");
                me.addProperty(field, p("newpawd"));
                JsonObject r = ok("修改成功");
                if (field.equals("password")) r.addProperty("token", p("token"));
                return r;
            }
            case "agencyAdd": {
                if (p("company_name").isEmpty() || p("realname").isEmpty() || p("phone").isEmpty()) return fail("请填写完整信息");
                JsonObject a = new JsonObject();
                for (String f : new String[]{"company_name", "realname", "phone", "business", "address", "province", "city", "district", "fenlei"}) a.addProperty(f, p(f));
                a.addProperty("status", "0");
                d.insert("applications", a);
                return ok("申请已提交，请等待审核");
            }
            // ---- user info & money
            case "userinfo":
                return list(userInfo(me));
            case "usermoneylog": {
                List<JsonObject> l = newest(rows("moneylog", r -> s(r, "user").equals(uid) && (p("type").isEmpty() || s(r, "kind").equals(p("type")))));
                JsonObject r = paged(l, m -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("money", (d(m, "money") > 0 ? "+" : "") + money(d(m, "money")));
                    o.addProperty("dateline", date(m, "yyyy-MM-dd HH:mm"));
                    JsonObject kind = d.find("ledger_kinds", "key", s(m, "kind"));
                    o.addProperty("type", kind == null ? s(m, "kind") : s(kind, "value"));
                    o.addProperty("info", s(m, "info"));
                    return o;
                });
                r.addProperty("user_money", money(d(me, "user_money")));
                r.addProperty("income_money", money(sum(l, m -> d(m, "money") > 0)));
                r.addProperty("spend_money", money(Math.abs(sum(l, m -> d(m, "money") < 0))));
                r.addProperty("weekmoney", money(sum(l, m -> time(m) >= since(Calendar.DAY_OF_WEEK))));
                r.addProperty("monthmoney", money(sum(l, m -> time(m) >= since(Calendar.DAY_OF_MONTH))));
                r.addProperty("totalfee", money(sum(l, m -> true)));
                return r;
            }
            case "siftType":
                return list(array(rows("ledger_kinds", k -> p("type").isEmpty() || s(k, "for").contains(p("type"))), k -> pick(k, "key", "value")));
            case "paylog":
                return paged(newest(rows("paylog", r -> s(r, "user").equals(uid))), r -> {
                    JsonObject o = pick(r, "status", "trade_no");
                    o.addProperty("total_fee", money(d(r, "total_fee")));
                    o.addProperty("dateline", date(r, "yyyy-MM-dd HH:mm"));
                    o.addProperty("code_info", s(c.getAsJsonObject("pay_ways"), s(r, "ptype")));
                    o.addProperty("trade_sn", s(r, "trade_no"));
                    o.addProperty("subject", "账户充值");
                    return o;
                });
            case "dowithdraw":
            case "agencyWithdow": {
                boolean agent = name.equals("agencyWithdow");
                double amount = number(agent ? "wmoney" : "totalfee");
                double multiple = d(c, agent ? "agency_withdraw" : "minwithdraw");
                if (amount <= 0) return fail("请输入正确的提现金额");
                if (Math.round(amount * 100) % Math.round(multiple * 100) != 0) return fail("提现金额需为" + s(c, agent ? "agency_withdraw" : "minwithdraw") + "的整数倍");
                if (amount > d(me, "user_money")) return fail("可提现余额不足");
                if (!agent && withdrawalsThisWeek(uid) >= d(c, "widthdrawnum")) return fail("本周提现次数已用完");
                if (s(me, "banknum").isEmpty()) return fail("请先绑定银行卡");
                me.addProperty("user_money", d(me, "user_money") - amount);
                JsonObject w = new JsonObject();
                w.addProperty("user", uid);
                w.addProperty("money", amount);
                w.addProperty("fee", Math.round(amount * d(c, "withdraw_fee_rate")) / 100.0);
                w.addProperty("status", "0");
                w.addProperty("deal_info", "等待审核");
                d.insert("withdrawals", w);
                log(uid, "2", -amount, "提现申请", null);
                return ok("提现申请已提交");
            }
            case "withdrawlog":
            case "agency_withdraw":
                return paged(newest(rows("withdrawals", r -> s(r, "user").equals(uid))), r -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("withdraw_money", money(d(r, "money")));
                    o.addProperty("withdraw_fee", money(d(r, "fee")));
                    o.addProperty("add_time", date(r, "yyyy-MM-dd HH:mm"));
                    o.addProperty("deal_time", s(r, "status").equals("0") ? "" : format(time(r) + 86400000L, "yyyy-MM-dd HH:mm"));
                    o.addProperty("deal_info", s(r, "deal_info"));
                    o.addProperty("withdraw_status", s(r, "status"));
                    return o;
                });
            case "edituserbank":
            case "agcyaddbank": {
                boolean agent = name.equals("agcyaddbank");
                String idcard = p(agent ? "agcyid" : "idcard");
                if (!codeOk(s(me, "mobile_phone"))) return fail("验证码输入错误");
                if (p("bankname").isEmpty()) return fail("请填写银行名称");
                if (!p("banknum").matches("\\d{8,30}")) return fail("请输入正确的银行卡号");
                if (p("truename").isEmpty() && s(me, "true_name").isEmpty()) return fail("请填写真实姓名");
                if (idcard.isEmpty() && s(me, "idcard").isEmpty()) return fail("请填写身份证号");
                me.addProperty("bankname", p("bankname"));
                me.addProperty("banknum", p("banknum"));
                me.addProperty("bankbranch", p(agent ? "bankdress" : "address"));
                if (!idcard.isEmpty() && !idcard.contains("*")) me.addProperty("idcard", idcard);
                if (!p("truename").isEmpty()) me.addProperty("true_name", p("truename"));
                return ok("银行卡已保存");
            }
            case "invitelog":
                return paged(newest(rows("users", u -> s(u, "referrer").equals(uid))), u -> {
                    JsonObject o = pick(u, "id", "username");
                    o.addProperty("phone", s(u, "mobile_phone"));
                    o.addProperty("regtime", date(u, "yyyy-MM-dd"));
                    o.addProperty("money", money(sum(rows("moneylog", m -> s(m, "user").equals(uid) && s(m, "kind").equals("4")
                            && s(m, "from").equals(s(u, "id"))), m -> true)));
                    o.addProperty("ico", abs(s(u, "ico")));
                    return o;
                });
            case "showqr":
                return d.find("users", "id", p("u")) == null ? null : qrCode(inviteUrl(p("u")));
            case "dochage":
                return recharge();
            case "setcompany": {
                JsonObject st = d.find("stores", "id", s(me, "store"));
                if (st == null) return fail("未找到店铺");
                if (p("name").isEmpty()) return fail("请填写公司名称");
                st.addProperty("company_name", p("name"));
                st.addProperty("contact", p("counent"));
                st.addProperty("compayid", p("compayid"));
                st.addProperty("address", p("address"));
                for (String f : new String[]{"province", "city", "district"}) if (number(f) > 0) st.addProperty(f, (long) number(f));
                return ok("保存成功");
            }
            // ---- addresses & favourites
            case "addresslist":
                return list(array(rows("addresses", a -> s(a, "user").equals(uid)), a -> {
                    JsonObject o = pick(a, "id", "address_name", "mobile", "zipcode", "address", "province", "city", "district", "status");
                    o.addProperty("user_id", uid);
                    o.addProperty("tel", "");
                    o.addProperty("sort", "0");
                    o.addProperty("best_time", "");
                    o.addProperty("province_name", area(s(a, "province")));
                    o.addProperty("city_name", area(s(a, "city")));
                    o.addProperty("district_name", area(s(a, "district")));
                    return o;
                }));
            case "addaddress":
            case "editaddress": {
                JsonObject a = name.equals("addaddress") ? new JsonObject() : d.find("addresses", "id", p("id"));
                if (a == null || (a.has("user") && !s(a, "user").equals(uid))) return fail("地址不存在");
                if (p("address_name").isEmpty() || p("mobile").isEmpty() || p("address").isEmpty()) return fail("请填写完整的收货信息");
                if (number("province") <= 0) return fail("请选择所在地区");
                for (String f : new String[]{"address_name", "mobile", "zipcode", "address"}) a.addProperty(f, p(f));
                for (String f : new String[]{"province", "city", "district"}) a.addProperty(f, (long) Math.max(0, number(f)));
                if (p("isdefault").equals("1")) for (JsonObject o : rows("addresses", o -> s(o, "user").equals(uid))) o.addProperty("status", "0");
                a.addProperty("status", p("isdefault").equals("1") ? "1" : "0");
                if (!a.has("user")) {
                    a.addProperty("user", uid);
                    d.insert("addresses", a);
                }
                return ok("保存成功");
            }
            case "deladdress":
                return remove("addresses", a -> s(a, "user").equals(uid) && s(a, "id").equals(p("id"))) ? ok("删除成功") : fail("地址不存在");
            case "addCollect": {
                if (d.find("goods", "id", p("goods_id")) == null) return fail("商品不存在");
                if (!rows("favourites", f -> s(f, "user").equals(uid) && s(f, "goods").equals(p("goods_id"))).isEmpty()) return fail("已经收藏过了");
                JsonObject f = new JsonObject();
                f.addProperty("user", uid);
                f.addProperty("goods", p("goods_id"));
                d.insert("favourites", f);
                return ok("收藏成功");
            }
            case "collectlist":
                return list(array(rows("favourites", f -> s(f, "user").equals(uid)), f -> {
                    JsonObject g = d.find("goods", "id", s(f, "goods"));
                    JsonObject o = pick(g, "name");
                    o.addProperty("goodsid", s(g, "id"));
                    o.addProperty("thumb", abs(g.getAsJsonArray("imgs").get(0).getAsString()));
                    o.addProperty("shop_price", s(g, "price"));
                    return o;
                }));
            case "delcollect":
                return remove("favourites", f -> s(f, "user").equals(uid) && s(f, "goods").equals(p("goods_id"))) ? ok("已取消收藏") : fail("收藏不存在");
            case "clearall":
                remove("favourites", f -> s(f, "user").equals(uid));
                return ok("已清空");
            // ---- goods
            case "getCategory":
                return list(array(rows("categories", x -> true), x -> pick(x, "id", "name")));
            case "getGoodslist": {
                JsonObject cat = d.find("categories", "id", p("pid"));
                JsonObject r = paged(rows("goods", g -> (p("pid").isEmpty() || s(g, "cat").equals(p("pid")))
                        && s(g, "name").contains(p("keyword"))), g -> {
                    JsonObject o = pick(g, "id", "name", "price");
                    o.addProperty("list_img", abs(g.getAsJsonArray("imgs").get(0).getAsString()));
                    return o;
                });
                r.addProperty("top_logo", abs(cat == null ? s(c, "top_logo") : s(cat, "top_logo")));
                return r;
            }
            case "getGoodsdetail": {
                JsonObject g = d.find("goods", "id", p("id"));
                if (g == null) return fail("商品不存在");
                JsonObject o = pick(g, "id", "name", "market_price");
                o.addProperty("cruuent_price", s(g, "price"));
                o.addProperty("products_num", s(g, "num"));
                o.addProperty("products_sn", s(g, "sn"));
                o.addProperty("link_url", base + "/page/goods?id=" + s(g, "id"));
                o.add("list_img", absAll(g.getAsJsonArray("imgs")));
                return list(o);
            }
            case "catetop":
                return list(array(rows("categories", x -> s(x, "tuijian").equals("1")), x -> {
                    JsonObject o = pick(x, "id", "name");
                    o.addProperty("logo", abs(s(x, "logo")));
                    return o;
                }));
            case "getHotkey":
                return list(array(rows("hotkeys", x -> true), x -> pick(x, "name")));
            case "delCartlistkey":
                return remove("cart", x -> s(x, "user").equals(uid) && s(x, "key").equals(p("key"))) ? ok("删除成功") : fail("购物车中没有该商品");
            // ---- stores & regions
            case "site_all":
                return list(array(rows("sites", x -> true), x -> pick(x, "site_id", "site_name", "domain")));
            case "gestPany": {
                List<JsonObject> l = rows("stores", st -> s(st, "tuijian").equals("1") && inSite(st, p("area_id")));
                int n = (int) Math.min(l.size(), number("number") > 0 ? number("number") : 10);
                return list(array(l.subList(0, n), st -> {
                    JsonObject o = pick(st, "id", "company_name");
                    o.addProperty("company_logo", abs(s(st, "company_logo")));
                    return o;
                }));
            }
            case "getUnionlist": {
                double lat = number("lat"), lng = number("lng");
                boolean located = lat > 0 || lng > 0;
                List<JsonObject> l = rows("stores", st -> (p("pid").isEmpty() || p("pid").equals("0") || s(st, "trade").equals(p("pid")))
                        && inSite(st, p("area_id")) && inRegion(st) && s(st, "company_name").contains(p("title")));
                if (located) l.sort(Comparator.comparingDouble(st -> km(st, lat, lng)));
                return paged(l, st -> {
                    JsonObject o = storeInfo(st);
                    double km = km(st, lat, lng);
                    o.addProperty("distance", !located ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km));
                    return o;
                });
            }
            case "getUnioncat":
                return list(array(rows("trades", x -> true), x -> {
                    JsonObject o = pick(x, "id", "type_name");
                    o.addProperty("icon", abs(s(x, "icon")));
                    return o;
                }));
            case "getUniondetail": {
                JsonObject st = d.find("stores", "id", p("id"));
                if (st == null) return fail("店铺不存在");
                JsonObject o = storeInfo(st);
                o.addProperty("site_id", s(st, "province"));
                o.addProperty("fenlei", s(st, "trade"));
                o.addProperty("hangye", o.get("type_name").getAsString());
                o.addProperty("tuijian", s(st, "tuijian"));
                o.addProperty("content", s(st, "content"));
                o.addProperty("geohash", "");
                o.addProperty("union_car", "");
                o.addProperty("status", "1");
                o.addProperty("add_time", date(st, "yyyy-MM-dd"));
                o.add("union_img", absAll(st.getAsJsonArray("imgs")));
                return list(o);
            }
            case "getAreaitem":
                return list(array(rows("areas", a -> s(a, "parent_id").equals(p("pid"))), a -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("area_id", a.get("area_id").getAsLong());
                    o.addProperty("area_name", s(a, "area_name"));
                    return o;
                }));
            // ---- news, help, pages, update
            case "getBanner":
                return list(array(rows("banners", x -> true), x -> {
                    JsonObject o = pick(x, "url");
                    o.addProperty("pic", abs(s(x, "pic")));
                    return o;
                }));
            case "getNewslist": {
                boolean home = p("is_home").equals("1");
                return paged(newest(rows("news", x -> !home || s(x, "is_home").equals("1"))), x -> {
                    JsonObject o = pick(x, "id", "title", "category_id", "category_nam");
                    o.addProperty("link_url", base + "/page/news?id=" + s(x, "id"));
                    o.addProperty("create_time", date(x, "yyyy-MM-dd"));
                    return o;
                });
            }
            case "getAboutcat":
                return list(array(rows("articles", x -> s(x, "cat").equals("help")), x -> {
                    JsonObject o = pick(x, "id", "title");
                    o.addProperty("linkurl", base + "/api/getAboutdetail?from=app&id=" + s(x, "id") + "&msg_type=1");
                    return o;
                }));
            case "getAboutdetail": {
                JsonObject a = d.find("articles", "id", p("param").isEmpty() ? p("id") : p("param"));
                if (!p("msg_type").isEmpty() || !p("param").isEmpty()) return a == null ? null : html(s(a, "title"), para(s(a, "message")));
                if (a == null) return fail("文章不存在");
                JsonObject o = pick(a, "id", "title", "message");
                o.addProperty("link_url", base + "/api/getAboutdetail?from=app&id=" + s(a, "id") + "&msg_type=1");
                return list(o);
            }
            case "update": {
                JsonObject u = d.db().getAsJsonObject("update");
                JsonObject o = pick(u, "varsionNum", "message");
                o.addProperty("app_url", abs(s(u, "app_url")));
                return list(o);
            }
            // ---- store orders
            case "random_no": {
                String no;
                do {
                    no = format(MallData.now(), "yyyyMMddHHmmss") + (1000 + d.random.nextInt(9000));
                } while (d.find("orders", "payorder", no) != null);
                JsonObject r = ok("");
                r.addProperty("list", no);
                return r;
            }
            case "checkuser": {
                JsonObject u = customer(p("user_mobi"));
                if (u == null) return fail("该手机号未注册");
                JsonObject o = new JsonObject();
                o.addProperty("id", s(u, "id"));
                o.addProperty("user_name", s(u, "username"));
                o.addProperty("real_name", s(u, "true_name"));
                o.addProperty("user_mobi", s(u, "mobile_phone"));
                return list(o);
            }
            case "addscoreorder": {
                JsonObject buyer = customer(p("user_mobi"));
                if (!codeOk(p("user_mobi"))) return fail("验证码输入错误");
                String refusal = orderRefusal(buyer);
                if (refusal != null) return fail(refusal);
                if (d.find("orders", "payorder", p("payorder")) != null) return fail("订单号已存在");
                JsonObject o = newOrder("score", buyer, "0");
                JsonObject r = ok("提交成功");
                r.addProperty("oid", s(o, "id"));
                return r;
            }
            case "scoreorderinfo": {
                List<JsonObject> l = rows("orders", o -> s(o, "kind").equals("score") && s(o, "store").equals(s(me, "store"))
                        && s(o, "payorder").equals(p("oid")));
                if (l.isEmpty()) return fail("订单不存在");
                JsonObject o = l.get(0), u = d.find("users", "id", s(o, "buyer"));
                JsonObject i = pick(o, "payorder", "productinfo", "pnum");
                i.addProperty("oid", s(o, "id"));
                i.addProperty("money", money(d(o, "money")));
                i.addProperty("mobile_phone", s(u, "mobile_phone"));
                i.addProperty("username", s(u, "username"));
                i.addProperty("true_name", s(u, "true_name"));
                return list(i);
            }
            case "addorder":
                return addOrder(files);
            case "addorderdownlog":
                return records("offline", "store", s(me, "store"), o -> {
                    JsonObject u = d.find("users", "id", s(o, "buyer"));
                    JsonObject i = orderRow(o);
                    i.addProperty("accept_name", s(u, "true_name").isEmpty() ? s(u, "username") : s(u, "true_name"));
                    i.addProperty("payable_amount", money(d(o, "money")));
                    i.addProperty("mobile", s(u, "mobile_phone"));
                    return i;
                });
            case "addorderscorelog":
                return records("score", "store", s(me, "store"), o -> {
                    JsonObject u = d.find("users", "id", s(o, "buyer"));
                    JsonObject i = orderRow(o);
                    i.addProperty("buy_name", s(u, "true_name").isEmpty() ? s(u, "username") : s(u, "true_name"));
                    i.addProperty("real_amount", money(d(o, "money")));
                    i.addProperty("status", s(o, "status"));
                    i.addProperty("oid", s(o, "id"));
                    i.addProperty("buy_mobile", s(u, "mobile_phone"));
                    return i;
                });
            case "orderdownlog":
            case "orderscorelog":
                return records(name.equals("orderdownlog") ? "offline" : "score", "buyer", uid, o -> {
                    JsonObject st = d.find("stores", "id", s(o, "store"));
                    JsonObject i = orderRow(o);
                    i.addProperty("sell_compay", s(st, "company_name"));
                    i.addProperty("real_amount", money(d(o, "money")));
                    i.addProperty("sell_mobile", s(st, "phone"));
                    i.addProperty("status", s(o, "status"));
                    return i;
                });
            // ---- agent
            case "dailiinfo":
                return list(agentInfo());
            case "agenPanyShow":
                return paged(agentOrders(Set.of(uid), false), o -> {
                    JsonObject i = agentRow(o);
                    i.addProperty("id", s(o, "id"));
                    i.addProperty("money", money(commission(o)));
                    return i;
                });
            case "agenpany":
                return paged(rows("stores", st -> s(st, "agent").equals(uid)), st -> {
                    JsonObject o = pick(st, "id", "compayid", "province", "city", "district");
                    JsonObject owner = d.find("users", "id", s(st, "user"));
                    o.addProperty("compayname", s(st, "company_name"));
                    o.addProperty("username", owner == null ? s(st, "contact") : s(owner, "username"));
                    o.addProperty("mobile_phone", s(st, "phone"));
                    o.addProperty("address", address(st));
                    return o;
                });
            case "yewlists":
                return paged(newest(rows("users", u -> s(u, "parent").equals(uid))), u -> {
                    JsonObject o = pick(u, "id", "true_name", "username");
                    o.addProperty("address", area(s(u, "province")) + area(s(u, "city")));
                    o.addProperty("add_time", date(u, "yyyy-MM-dd"));
                    o.addProperty("phone", s(u, "mobile_phone"));
                    return o;
                });
            case "agenExp":
            case "ywmoneylog": {
                boolean own = name.equals("agenExp");
                Set<String> agents = new HashSet<>();
                if (own) agents.add(uid);
                else for (JsonObject u : rows("users", u -> s(u, "parent").equals(uid))) agents.add(s(u, "id"));
                List<JsonObject> l = agentOrders(agents, true);
                JsonObject r = paged(l, o -> {
                    JsonObject st = d.find("stores", "id", s(o, "store"));
                    JsonObject i = agentRow(o);
                    i.addProperty("order_money", money(d(o, "money")));
                    i.addProperty("mobile_phone", s(st, "phone"));
                    if (own) {
                        i.addProperty("money", money(commission(o)));
                        i.addProperty("username", s(d.find("users", "id", s(o, "buyer")), "username"));
                        i.addProperty("info", "做单佣金");
                    } else {
                        i.addProperty("id", s(o, "id"));
                        i.addProperty("agency_user", s(d.find("users", "id", s(st, "agent")), "true_name"));
                    }
                    return i;
                });
                r.addProperty("money", money(sum(l, o -> true)));
                return r;
            }
            default:
                return null;
        }
    }

    // ---- composite replies

    private JsonObject userInfo(JsonObject u) {
        JsonObject c = d.db().getAsJsonObject("config");
        String id = s(u, "id");
        JsonObject o = pick(u, "id", "username", "mobile_phone", "true_name", "idcard", "banknum", "email", "site_id");
        o.addProperty("bankaddress", s(u, "bankname"));
        o.addProperty("usertype", s(u, "type"));
        o.addProperty("is_ban", "0");
        o.addProperty("ico", abs(s(u, "ico")));
        o.addProperty("user_money", money(d(u, "user_money")));
        o.addProperty("withdraw", money(d(u, "user_money")));
        o.addProperty("freeze_money", "0.00");
        o.addProperty("pay_points", money(d(u, "pay_points")));
        o.addProperty("rebate_num", money(d(u, "pay_points")));
        o.addProperty("old_rebate_num", "0.00");
        o.addProperty("old_rebate_sell_num", "0.00");
        o.addProperty("day_points", money(logSum(id, "9", since(Calendar.DAY_OF_YEAR), false)));
        o.addProperty("buy_history_rebate_num", money(logSum(id, "9", 0, true)));
        o.addProperty("history_rebate_num", money(logSum(id, "9", 0, true)));
        List<JsonObject> bought = rows("orders", x -> s(x, "kind").equals("offline") && s(x, "buyer").equals(id));
        o.addProperty("buy_day_order_num", String.valueOf(count(bought, since(Calendar.DAY_OF_YEAR))));
        o.addProperty("buy_day_order_money", money(sum(bought, x -> time(x) >= since(Calendar.DAY_OF_YEAR))));
        o.addProperty("buy_order_total_money", money(sum(bought, x -> true)));
        o.addProperty("invite_num", String.valueOf(rows("users", x -> s(x, "referrer").equals(id)).size()));
        o.addProperty("invite_money", money(logSum(id, "4", 0, false)));
        o.addProperty("invite_url", inviteUrl(id));
        o.addProperty("invite_title", s(c, "invite_title"));
        o.addProperty("invite_desc", s(c, "invite_desc"));
        o.addProperty("site_tel", s(c, "site_tel"));
        o.addProperty("min_paymoney", s(c, "min_paymoney"));
        o.addProperty("minwithdraw", s(c, "minwithdraw"));
        o.addProperty("widthdrawnum", s(c, "widthdrawnum"));
        o.addProperty("dowithdrawnum", String.valueOf(withdrawalsThisWeek(id)));
        o.addProperty("order_ratio", c.get("order_ratio").getAsFloat());
        JsonObject st = d.find("stores", "id", s(u, "store"));
        if (st == null) st = new JsonObject();
        o.addProperty("compayname", s(st, "company_name"));
        o.addProperty("compaycounet", s(st, "contact"));
        o.addProperty("compayid", s(st, "compayid"));
        o.addProperty("address", s(st, "address"));
        for (String f : new String[]{"province", "city", "district"}) {
            o.addProperty(f, s(st, f));
            o.addProperty(f + "_name", area(s(st, f)));
        }
        String sid = s(st, "id");
        List<JsonObject> sold = rows("orders", x -> s(x, "kind").equals("offline") && !sid.isEmpty() && s(x, "store").equals(sid));
        o.addProperty("day_order_num", String.valueOf(count(sold, since(Calendar.DAY_OF_YEAR))));
        o.addProperty("day_order_money", money(sum(sold, x -> time(x) >= since(Calendar.DAY_OF_YEAR))));
        o.addProperty("month_order_num", String.valueOf(count(sold, since(Calendar.DAY_OF_MONTH))));
        o.addProperty("month_order_money", money(sum(sold, x -> time(x) >= since(Calendar.DAY_OF_MONTH))));
        o.addProperty("all_order_num", String.valueOf(sold.size()));
        o.addProperty("all_order_money", money(sum(sold, x -> true)));
        o.addProperty("sell_order_total_money", money(sum(sold, x -> true)));
        o.addProperty("sell_pay_points", money(logSum(id, "11", 0, false)));
        o.addProperty("rebate_sell_num", money(logSum(id, "11", 0, false)));
        o.addProperty("sell_history_rebate_num", money(logSum(id, "11", 0, true)));
        o.addProperty("day_sell_points", money(logSum(id, "11", since(Calendar.DAY_OF_YEAR), false)));
        return o;
    }

    private JsonObject agentInfo() {
        JsonObject c = d.db().getAsJsonObject("config");
        String id = s(me, "id");
        long today = since(Calendar.DAY_OF_YEAR);
        JsonObject o = pick(me, "id", "true_name", "idcard", "banknum", "email", "site_id");
        o.addProperty("bankaddress", s(me, "bankname"));
        o.addProperty("realname", s(me, "true_name"));
        o.addProperty("phone", s(me, "mobile_phone"));
        o.addProperty("parent_id", s(me, "parent"));
        o.addProperty("address", area(s(me, "province")) + area(s(me, "city")));
        o.addProperty("add_time", date(me, "yyyy-MM-dd"));
        o.addProperty("qq", "");
        o.addProperty("content", "");
        o.addProperty("user_money", money(d(me, "user_money")));
        o.addProperty("ke_withdraw_money", money(d(me, "user_money")));
        o.addProperty("agency_withdraw", s(c, "agency_withdraw"));
        o.addProperty("agency_withdraw_data", s(c, "agency_withdraw_data"));
        List<JsonObject> stores = rows("stores", st -> s(st, "agent").equals(id));
        o.addProperty("all_company_num", String.valueOf(stores.size()));
        o.addProperty("day_company_num", String.valueOf(count(stores, today)));
        List<JsonObject> orders = agentOrders(Set.of(id), false);
        o.addProperty("day_order_num", String.valueOf(count(orders, today)));
        o.addProperty("day_order_money", money(sum(orders, x -> time(x) >= today)));
        double earned = 0;
        for (JsonObject x : orders) if (time(x) >= today) earned += commission(x);
        o.addProperty("day_c_money", money(earned));
        Set<String> subs = new HashSet<>();
        for (JsonObject u : rows("users", u -> s(u, "parent").equals(id))) subs.add(s(u, "id"));
        o.addProperty("agency_user_num", String.valueOf(subs.size()));
        o.addProperty("yewu_order_money", money(sum(agentOrders(subs, false), x -> true)));
        return o;
    }

    private String recharge() {
        JsonObject c = d.db().getAsJsonObject("config");
        if (me == null) return html("充值", para("登录已失效，请重新登录后再充值。"));
        double amount = number("pmoney");
        if (amount < d(c, "min_paymoney")) return html("充值", para("充值金额不能低于" + s(c, "min_paymoney") + "元。"));
        String way = s(c.getAsJsonObject("pay_ways"), p("ptype"));
        if (way.isEmpty()) return html("充值", para("不支持的支付方式。"));
        JsonObject r = new JsonObject();
        r.addProperty("user", s(me, "id"));
        r.addProperty("total_fee", amount);
        // The row stays at status 0 and user_money is not raised, because no payment is taken
        // here.
        r.addProperty("status", "0");
        r.addProperty("ptype", p("ptype"));
        r.addProperty("trade_no", "P" + format(MallData.now(), "yyyyMMddHHmmss") + d.random.nextInt(10));
        d.insert("paylog", r);
        return html("充值", para("充值金额：" + money(amount) + "元，支付方式：" + way + "。")
                + para("在线支付暂不可用，本次充值未支付，账户余额未变动。"));
    }

    private Object addOrder(Map<String, byte[]> files) {
        JsonObject c = d.db().getAsJsonObject("config");
        JsonObject buyer = customer(p("user_mobi"));
        String refusal = orderRefusal(buyer);
        if (refusal != null) return fail(refusal);
        JsonObject score = null;
        if (!p("oid").isEmpty() && !p("oid").equals("0000")) {
            score = d.find("orders", "id", p("oid"));
            if (score == null || !s(score, "kind").equals("score") || !s(score, "store").equals(s(me, "store"))) return fail("订单不存在");
            if (s(score, "status").equals("1")) return fail("该订单已完成");
        }
        for (JsonObject same : rows("orders", x -> s(x, "payorder").equals(p("payorder")))) {
            if (same != score) return fail("订单号已存在");
        }
        double amount = number("money");
        double fee = Math.round(amount * d(c, "order_ratio")) / 100.0;
        if (fee > d(me, "user_money")) return fail("余额不足以支付服务费，请先充值");
        JsonObject o = newOrder("offline", buyer, "1");
        if (files.containsKey("order_pic")) {
            o.addProperty("pic", p("order_pic"));
            o.addProperty("pic_size", files.get("order_pic").length);
        }
        if (score != null) score.addProperty("status", "1");
        String sid = s(me, "id"), bid = s(buyer, "id");
        me.addProperty("user_money", d(me, "user_money") - fee);
        log(sid, "5", -fee, "做单服务费", null);
        log(sid, "11", amount, "做单积分", null);
        buyer.addProperty("pay_points", d(buyer, "pay_points") + amount);
        log(bid, "9", amount, "消费赠送积分", null);
        JsonObject ref = d.find("users", "id", s(buyer, "referrer"));
        if (ref != null) {
            double reward = Math.round(amount * d(c, "invite_rate")) / 100.0;
            ref.addProperty("user_money", d(ref, "user_money") + reward);
            log(s(ref, "id"), "4", reward, "推荐奖励", bid);
        }
        JsonObject agent = d.find("users", "id", s(d.find("stores", "id", s(me, "store")), "agent"));
        if (agent != null) {
            agent.addProperty("user_money", d(agent, "user_money") + commission(o));
            log(s(agent, "id"), "6", commission(o), "门店做单佣金", null);
        }
        return ok("提交成功");
    }

    private String orderRefusal(JsonObject buyer) {
        if (buyer == null) return "该手机号未注册";
        if (!s(me, "paypass").equals(p("ckpinpwd"))) return "二级密码错误";
        if (number("money") <= 0) return "请输入正确的金额";
        if (p("payorder").isEmpty()) return "订单号不能为空";
        return null;
    }

    private JsonObject newOrder(String kind, JsonObject buyer, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("store", s(me, "store"));
        o.addProperty("buyer", s(buyer, "id"));
        o.addProperty("money", number("money"));
        o.addProperty("productinfo", p("productinfo"));
        o.addProperty("pnum", p("pnum"));
        o.addProperty("payorder", p("payorder"));
        o.addProperty("status", status);
        return d.insert("orders", o);
    }

    /** The month's orders of one side (store or buyer), with the month total as money. */
    private JsonObject records(String kind, String side, String who, Function<JsonObject, JsonObject> row) {
        List<JsonObject> l = newest(rows("orders", o -> s(o, "kind").equals(kind) && !who.isEmpty() && s(o, side).equals(who) && inMonth(o)));
        JsonObject r = paged(l, row);
        r.addProperty("money", money(sum(l, o -> true)));
        return r;
    }

    private List<JsonObject> agentOrders(Set<String> agents, boolean filtered) {
        return newest(rows("orders", o -> {
            JsonObject st = d.find("stores", "id", s(o, "store"));
            return s(o, "kind").equals("offline") && st != null && agents.contains(s(st, "agent"))
                    && (!filtered || inMonth(o) && inRegion(st));
        }));
    }

    private JsonObject agentRow(JsonObject o) {
        JsonObject i = pick(o, "payorder");
        i.addProperty("md", date(o, "MM-dd"));
        i.addProperty("hi", date(o, "HH:mm"));
        i.addProperty("compayname", s(d.find("stores", "id", s(o, "store")), "company_name"));
        return i;
    }

    private JsonObject orderRow(JsonObject o) {
        JsonObject i = pick(o, "payorder", "pnum");
        i.addProperty("postscript", s(o, "productinfo"));
        i.addProperty("create_time", date(o, "yyyy-MM-dd HH:mm"));
        return i;
    }

    private double commission(JsonObject order) {
        return Math.round(d(order, "money") * d(d.db().getAsJsonObject("config"), "agent_rate")) / 100.0;
    }

    private JsonObject storeInfo(JsonObject st) {
        JsonObject o = pick(st, "id", "company_name", "phone", "lat", "lng", "business", "realname", "address");
        o.addProperty("company_logo", abs(s(st, "company_logo")));
        o.addProperty("type_name", s(d.find("trades", "id", s(st, "trade")), "type_name"));
        o.addProperty("prov_name", area(s(st, "province")));
        o.addProperty("city_name", area(s(st, "city")));
        o.addProperty("dist_name", area(s(st, "district")));
        o.addProperty("lodress", address(st));
        o.addProperty("link_url", base + "/page/store?id=" + s(st, "id"));
        return o;
    }

    private Object page(String name) {
        switch (name) {
            case "goods": {
                JsonObject g = d.find("goods", "id", p("id"));
                return g == null ? null : html(s(g, "name"), para("价格：￥" + s(g, "price") + "（市场价￥" + s(g, "market_price") + "）")
                        + para(s(g, "content")) + "<img src=\"" + abs(g.getAsJsonArray("imgs").get(0).getAsString()) + "\" width=\"100%\">");
            }
            case "store": {
                JsonObject st = d.find("stores", "id", p("id"));
                return st == null ? null : html(s(st, "company_name"), para(s(st, "content")) + para("主营：" + s(st, "business"))
                        + para("地址：" + address(st)) + para("电话：" + s(st, "phone")));
            }
            case "news": {
                JsonObject n = d.find("news", "id", p("id"));
                return n == null ? null : html(s(n, "title"), para(date(n, "yyyy-MM-dd")) + para(s(n, "message")));
            }
            case "invite": {
                JsonObject u = d.find("users", "id", p("u"));
                return u == null ? null : html("邀请注册", para(s(u, "username") + " 邀请您注册示例商城，注册时推荐人填写：" + s(u, "username")));
            }
            default:
                return null;
        }
    }

    // ---- helpers

    private String p(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** A numeric param, or -1 when absent or not a number. */
    private double number(String key) {
        try {
            return Double.parseDouble(p(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String field) {
        String v = s(o, field);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static long time(JsonObject o) {
        return o.get("time").getAsLong();
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v + 0.0);
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    static String date(JsonObject o, String pattern) {
        return format(time(o), pattern);
    }

    /** Start of today (DAY_OF_YEAR), of this week from Monday (DAY_OF_WEEK) or of this month (DAY_OF_MONTH). */
    static long since(int field) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.DAY_OF_WEEK) c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        if (field == Calendar.DAY_OF_MONTH) c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    private boolean inMonth(JsonObject o) {
        String month = p("month").length() == 1 ? "0" + p("month") : p("month");
        return (p("year").isEmpty() || date(o, "yyyy").equals(p("year"))) && (month.isEmpty() || date(o, "MM").equals(month));
    }

    /** Province/city/district params: "", 0 or absent mean no filter. */
    private boolean inRegion(JsonObject st) {
        for (String f : new String[]{"province", "city", "district"}) {
            if (number(f) > 0 && !s(st, f).equals(p(f))) return false;
        }
        return true;
    }

    private static boolean inSite(JsonObject st, String site) {
        return site.isEmpty() || site.equals("100000") || s(st, "province").equals(site);
    }

    private static double km(JsonObject st, double lat, double lng) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(d(st, "lat"));
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(d(st, "lng") - lng) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private String area(String id) {
        return s(d.find("areas", "area_id", id), "area_name");
    }

    private String address(JsonObject st) {
        return area(s(st, "province")) + area(s(st, "city")) + area(s(st, "district")) + s(st, "address");
    }

    private JsonObject customer(String phone) {
        List<JsonObject> l = rows("users", u -> s(u, "mobile_phone").equals(phone));
        l.sort(Comparator.comparing(u -> s(u, "type")));
        return l.isEmpty() ? null : l.get(0);
    }

    private int withdrawalsThisWeek(String uid) {
        return rows("withdrawals", w -> s(w, "user").equals(uid) && time(w) >= since(Calendar.DAY_OF_WEEK)).size();
    }

    private double logSum(String uid, String kind, long from, boolean positive) {
        return sum(rows("moneylog", m -> s(m, "user").equals(uid) && s(m, "kind").equals(kind) && time(m) >= from), m -> !positive || d(m, "money") > 0);
    }

    private void log(String uid, String kind, double amount, String info, String from) {
        JsonObject m = new JsonObject();
        m.addProperty("user", uid);
        m.addProperty("kind", kind);
        m.addProperty("money", amount);
        m.addProperty("info", info);
        if (from != null) m.addProperty("from", from);
        d.insert("moneylog", m);
    }

    /** Rows of a table that match, in table order. */
    private List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.table(table)) if (test.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    private boolean remove(String table, Predicate<JsonObject> test) {
        JsonArray a = d.table(table);
        boolean removed = false;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (test.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private static double sum(List<JsonObject> l, Predicate<JsonObject> test) {
        double total = 0;
        for (JsonObject o : l) if (test.test(o)) total += d(o, "money");
        return total;
    }

    private static int count(List<JsonObject> l, long from) {
        int n = 0;
        for (JsonObject o : l) if (time(o) >= from) n++;
        return n;
    }

    private static JsonArray array(List<JsonObject> l, Function<JsonObject, JsonObject> row) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(row.apply(o));
        return a;
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort(Comparator.comparingLong(o -> -time(o)));
        return l;
    }

    /** One page (params limit, 1-based page) of the rows, with the page object {page, now, num}. */
    private JsonObject paged(List<JsonObject> l, Function<JsonObject, JsonObject> row) {
        long limit = number("limit") > 0 ? (long) number("limit") : 10;
        long page = Math.max(1, (long) number("page"));
        int from = (int) Math.min(l.size(), (page - 1) * limit);
        JsonObject r = list(array(l.subList(from, (int) Math.min(l.size(), from + limit)), row));
        JsonObject pg = new JsonObject();
        pg.addProperty("page", String.valueOf(page));
        pg.addProperty("now", String.valueOf(page));
        pg.addProperty("num", String.valueOf(l.size()));
        r.add("page", pg);
        return r;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.addProperty(f, s(from, f));
        return o;
    }

    private String abs(String url) {
        return url.startsWith("/") ? base + url : url;
    }

    private JsonArray absAll(JsonArray urls) {
        JsonArray a = new JsonArray();
        for (JsonElement e : urls) a.add(abs(e.getAsString()));
        return a;
    }

    private static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "y");
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "n");
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject list(JsonElement list) {
        JsonObject r = ok("");
        r.add("list", list);
        return r;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String para(String text) {
        return "<p>" + esc(text) + "</p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    /** Whether the request's code is the last SMS code sent to that phone. */
    private boolean codeOk(String phone) {
        return !p("code").isEmpty() && p("code").equals(d.codes.get(phone));
    }

    private String inviteUrl(String userId) {
        return base + "/page/invite?u=" + userId;
    }

    /** A PNG picture of the QR code that encodes text. */
    private static byte[] qrCode(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = MallApi.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
