// Stand-in for the app's server (the backend behind /app/terminalapi/call): answers every method
// that the app sends, computing each reply from the tables of Tables and storing each change.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Api extends Tables {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** 订单状态 0-6 */
    private static final String[] ORDER_STATUS = {"待付款", "待受理", "已受理", "待服务", "已完成", "已评价", "历史订单"};
    /** 报修进度: 英文值 -> 业主看到的文字, 以及物业筛选码 */
    private static final Map<String, String> PROGRESS = Map.of("untreated", "未处理", "ongoing", "处理中",
            "finished", "已处理", "rejected", "已忽略");
    private static final Map<String, String> PROGRESS_CODE = Map.of("0", "rejected", "1", "finished",
            "2", "untreated", "3", "ongoing");
    private static final String DEVICE_SEP = "\r\n\t\t\t\t\t\t";

    Api(String seedPath) throws IOException {
        super(seedPath);
    }

    /** Answers one request (the requestValue JSON text) with the reply JSON text. */
    String call(String text) {
        JsonObject q;
        try {
            q = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            q = new JsonObject();
        }
        String m = s(q, "method");
        Map<String, Object> r = m.isEmpty() ? null : handle(m, q);
        if (r == null) {
            r = reply(m, "300");
            r.put("msg", m.isEmpty() ? "no method" : "unknown method");
        }
        return GSON.toJson(r);
    }

    private Map<String, Object> handle(String m, JsonObject q) {
        final Map<String, String> u = user(q);
        Map<String, String> row, acct;
        Map<String, Object> r;
        List<Map<String, String>> rows;
        switch (m) {
        // ---------- 登录、注册、小区 ----------
        case "login":
            acct = get("user", "login_name", s(q, "login_name"), "password", s(q, "pwd"));
            if (acct == null || s(q, "login_name").isEmpty()) return reply(m, "300");
            r = ok(m);
            r.put("userid", v(acct, "userid"));
            r.put("roleId", v(acct, "role_id"));
            if (v(acct, "role_id").equals("member")) {
                r.put("realName", v(acct, "nickname"));
                r.put("mobile", v(acct, "phone"));
                return r;
            }
            return personInfo(r, acct, "prty_id,prty_name,addr,nickname,phone,build_id,build_name,managerTel,house_id");
        case "getPersonDetailInfo":
            if (u == null) return reply(m, "300");
            return personInfo(ok(m), u, "true_name,build_id,build_name,floor_id,password,prty_id,prty_name,room_id,room_name,tel,floor_lev");
        case "setRegisterInfo":
            if (s(q, "login_name").isEmpty() || get("user", "login_name", s(q, "login_name")) != null) return reply(m, "300");
            row = insert("user", "userid", "", "login_name", s(q, "login_name"), "password", s(q, "pwd"), "role_id", "owner",
                    "nickname", s(q, "login_name"), "phone", s(q, "tel"), "community_id", "28", "house_id", "", "identity_card", "");
            r = ok(m);
            r.put("userid", v(row, "userid"));
            return r;
        case "modifyPassword":
            acct = get("user", "login_name", s(q, "login_name"), "phone", s(q, "tel"));
            if (acct == null || s(q, "pwd").isEmpty()) return reply(m, "300");
            acct.put("password", s(q, "pwd"));
            return ok(m);
        case "setPersonDetailInfo": {
            acct = get("user", "userid", s(q, "user_id"));
            Map<String, String> room = get("room", "room_id", s(q, "room_id"));
            if (room == null) return reply(m, "300");
            Map<String, String> c = get("community", "community_id", v(get("building", "build_id", v(room, "build_id")), "community_id"));
            if (!v(c, "community_id").equals(s(q, "prty_id"))
                    || !(s(q, "company_id").isEmpty() || v(c, "company_id").equals(s(q, "company_id")))) return reply(m, "302");
            if (acct == null) return reply(m, "301");
            String card = s(q, "identity_card");
            if (!v(room, "owner_name").equals(s(q, "owner_name")) || card.isEmpty() || !v(room, "owner_id_card").endsWith(card))
                return reply(m, "400");
            acct.put("house_id", v(room, "room_id"));
            acct.put("community_id", v(c, "community_id"));
            acct.put("nickname", v(room, "owner_name"));
            acct.put("identity_card", v(room, "owner_id_card"));
            return personInfo(ok(m), acct, "userid,addr,house_id,managerTel");
        }
        case "getCompanyInfo":
            return list(m, "company_list", out(t("company"), "company_id,company_name"));
        case "getCommuityInfo":
            rows = any(s(q, "company_id")) ? t("community") : where("community", "company_id", s(q, "company_id"));
            return list(m, "commuity_list", out(rows, "community_id,commuity_name"));
        case "getBuildInfo":
            return list(m, "build_list", out(where("building", "community_id", s(q, "community_id")), "build_id,build_name,lev"));
        case "getRoomInfo":
            return list(m, "room_list", out(where("room", "build_id", s(q, "build_id"), "floor", s(q, "lev")), "room_id,room_name"));
        case "getCountyInfo": {
            Set<String> names = new LinkedHashSet<>();
            for (Map<String, String> c : t("community")) names.add(v(c, "county_name"));
            List<Map<String, String>> counties = new ArrayList<>();
            for (String n : names) counties.add(Map.of("county_name", n));
            return list(m, "county_list", counties);
        }
        case "getCommuityOfCountyInfo":
            return list(m, "commuity_list", out(where("community", "county_name", s(q, "county_name")), "community_id,commuity_name"));
        case "imgUpload":
            if (u == null) return reply(m, "300");
            r = ok(m);
            r.put("img_url", v(insert("uploaded_file", "id", "", "userid", v(u, "userid"),
                    "path", saveImage(s(q, "img_info")), "created", now()), "path"));
            return r;

        // ---------- 首页内容 ----------
        case "getAdvertise":
            rows = out(where("advertise", "community_id", community(q, u), "position_id", s(q, "advertise_position_id")),
                    "advertise_id,advertise_url,advertise_name,advertise_memo,good_id");
            r = list(m, "advertise_list", rows);
            r.put("data", rows);
            return r;
        case "getPropertyIntro":
            if (get("advertise", "advertise_id", s(q, "advertise_id")) == null) return reply(m, "300");
            r = ok(m);
            r.put("Property_Intro_url", pagePath("advertise", s(q, "advertise_id")));
            return r;
        case "getRecommend":
            rows = new ArrayList<>();
            if (s(q, "recommend_type_id").equals("1")) {
                for (Map<String, String> mc : where("merchant", "community_id", community(q, u)))
                    rows.add(row("item_id", v(mc, "merchant_id"), "item_name", v(mc, "merchant_name"), "item_descript", v(mc, "merchant_descript"),
                            "item_address", v(mc, "merchant_address"), "item_price", v(mc, "price_descript"), "item_url", firstImage(mc)));
            } else {
                for (Map<String, String> p : products(community(q, u)))
                    rows.add(row("item_id", v(p, "product_id"), "item_name", v(p, "product_name"), "item_descript", v(p, "product_descript"),
                            "item_address", v(merchantOf(p), "merchant_address"), "item_price", v(p, "product_price"), "item_url", v(p, "img_url")));
            }
            return list(m, "recommend_list", rows);
        case "getPolicyfileList":
            rows = filter(where("policy_file", "community_id", community(q, u)), f -> v(f, "name").contains(s(q, "name")));
            return page(m, "Filelist", out(desc(rows, "sendtime"), "name,sendtime,status,id"), q);
        case "getPolicyfileDetail":
            row = get("policy_file", "id", s(q, "id"));
            if (row == null) return reply(m, "300");
            // 打开详情即记下该用户已读
            if (u != null) mark(u, "user_policy_file", "id", v(row, "id")).put("is_read", "1");
            r = ok(m);
            r.putAll(out(row, "id,name,sendtime,publisher"));
            r.put("content", pagePath("policy_file", v(row, "id")));
            return r;
        case "getWarmPrompt":
            rows = new ArrayList<>();
            for (Map<String, String> w : where("warm_prompt", "community_id", community(q, u)))
                rows.add(row("id", v(w, "id"), "content", pagePath("warm_prompt", v(w, "id")), "hint", v(w, "hint"), "title", v(w, "title")));
            return page(m, "infors", rows, q);
        case "getPersionalMsg":
            row = get("warm_prompt", "id", s(q, "id"));
            if (row == null) return reply(m, "300");
            r = ok(m);
            r.putAll(out(row, "title,hint"));
            r.put("content", pagePath("warm_prompt", v(row, "id")));
            return r;
        case "getMsgLog":
            return page(m, "msgLogs", out(desc(where("msg_log", "houseid", s(q, "houseid")), "id"),
                    "houseid,id,ip,msg,roomid,warnid,wcode,wenvir,wid,wmsg"), q);
        case "getWarningMsg": {
            row = get("warning", "wid", s(q, "warn_id"));
            if (row == null) return reply(m, "300");
            Map<String, Object> w = new LinkedHashMap<>(out(row, "title,envir"));
            w.put("WarnCause", out(where("warning_cause", "warnid", s(q, "warn_id")), "id,warnid,cause,causeid"));
            r = ok(m);
            r.put("Warning", w);
            return r;
        }
        case "getWarnSolutions":
            if (get("warning", "wid", s(q, "warn_id")) == null) return reply(m, "300");
            return list(m, "solucations", out(where("warning_solution", "warnid", s(q, "warn_id"), "causeid", s(q, "cause_id")),
                    "id,warnid,causeid,cause,solution,url"));

        // ---------- 公告、优惠信息 ----------
        case "getBulletinMessage":
            rows = filter(bulletins(u), b -> v(b, "is_all_community").equals("1") && v(b, "type").equals(s(q, "bulletin_type")));
            return page(m, "infors", bulletinRows(rows), q);
        case "getMyMessage":
            rows = filter(bulletins(u), b -> !where("bulletin_target", "bulletin_id", v(b, "bulletin_id")).isEmpty()
                    && !v(mark(u, "user_bulletin", "bulletin_id", v(b, "bulletin_id")), "is_deleted").equals("1"));
            return page(m, "infors", bulletinRows(rows), q);
        case "setBulletinRead":
            if (u == null) return reply(m, "300");
            for (Map<String, String> b : bulletins(u)) mark(u, "user_bulletin", "bulletin_id", v(b, "bulletin_id")).put("is_read", "1");
            return ok(m);
        case "delMyMessage":
            if (u == null || get("bulletin", "bulletin_id", s(q, "bulletin_id")) == null) return reply(m, "300");
            // 详情页返回时(module Home)发送的是已读回执, 公告列表的删除按钮才删除
            mark(u, "user_bulletin", "bulletin_id", s(q, "bulletin_id")).put(s(q, "module").equals("Home") ? "is_read" : "is_deleted", "1");
            return ok(m);
        case "getUnreadBulletinInfo":
            r = ok(m);
            r.put("unread_count", String.valueOf(filter(bulletins(u),
                    b -> !v(mark(u, "user_bulletin", "bulletin_id", v(b, "bulletin_id")), "is_read").equals("1")).size()));
            return r;
        case "getDiscountInfo":
            rows = filter(discounts(u, q), d -> !v(mark(u, "user_discount", "discount_id", v(d, "discount_id")), "is_deleted").equals("1"));
            return page(m, "discounts", out(desc(rows, "datetime"), "discount_id,title,content,datetime"), q);
        case "setDiscountRead":
            if (u == null) return reply(m, "300");
            for (Map<String, String> d : discounts(u, q)) mark(u, "user_discount", "discount_id", v(d, "discount_id")).put("is_read", "1");
            return ok(m);
        case "delDiscountInfo":
            if (u == null || get("discount", "discount_id", s(q, "discount_id")) == null) return reply(m, "300");
            mark(u, "user_discount", "discount_id", s(q, "discount_id")).put("is_deleted", "1");
            return ok(m);
        case "getUnreadDiscountInfo":
            r = ok(m);
            r.put("unread_discount_count", String.valueOf(filter(discounts(u, q),
                    d -> !v(mark(u, "user_discount", "discount_id", v(d, "discount_id")), "is_read").equals("1")).size()));
            return r;

        // ---------- 报修 ----------
        case "getRepairsType":
            return list(m, "repairs_type_list", out(where("repairs_type", "category", s(q, "repairs_type_id")),
                    "repairs_type_id,repairs_type_name,repairs_type_img_url"));
        case "getRepairsProductType":
            return list(m, "repairs_product_list", out(where("repairs_product", "repairs_type_id", s(q, "private_repairs_type_id")),
                    "repairs_product_id,repairs_product_name"));
        case "setRepairsInfo": {
            if (u == null) return reply(m, "300");
            String pid = s(q, "repairs_product_id");
            Map<String, String> product = get("repairs_product", "repairs_product_id", pid);
            String typeId = product != null ? v(product, "repairs_type_id") : pid;
            Map<String, String> type = get("repairs_type", "repairs_type_id", typeId);
            String name = product != null ? v(product, "repairs_product_name") : type != null ? v(type, "repairs_type_name") : "报修";
            List<String> pics = new ArrayList<>();
            JsonElement imgs = q.get("img_info");
            if (imgs != null && imgs.isJsonArray())
                for (JsonElement e : imgs.getAsJsonArray()) {
                    String path = saveImage(s(e.getAsJsonObject(), "img_url"));
                    if (!path.isEmpty()) pics.add(path);
                }
            row = insert("repair", "repair_id", "", "userid", v(u, "userid"), "community_id", v(u, "community_id"),
                    "house_id", v(u, "house_id"), "category", s(q, "repairs_type_id").equals("2") ? "2" : "1", "repairs_type_id", typeId,
                    "repairs_product_id", pid, "repair_name", name, "descript", s(q, "repairs_descript"), "linkman", s(q, "linkman"),
                    "phone", s(q, "phone"), "submit_time", now(), "progression", "untreated", "worker_id", "", "evaluate", "",
                    "evaluate_type", "", "pictures", String.join("\t", pics));
            r = ok(m);
            r.put("repair_id", v(row, "repair_id"));
            return r;
        }
        case "getRepairsInfo": {
            boolean done = s(q, "repairs_flag").equals("1");
            rows = new ArrayList<>();
            for (Map<String, String> p : desc(where("repair", "userid", v(u, "userid")), "submit_time")) {
                String pr = v(p, "progression");
                if (done != (pr.equals("finished") || pr.equals("rejected"))) continue;
                Map<String, String> w = get("worker", "id", v(p, "worker_id"));
                rows.add(row("repair_id", v(p, "repair_id"), "repair_record_id", v(p, "repair_id"), "repair_name", v(p, "repair_name"),
                        "repair_descript", v(p, "descript"), "submit_time", v(p, "submit_time"), "progress", PROGRESS.get(pr),
                        "evaluate", v(p, "evaluate"), "evaluateType", v(p, "evaluate_type"), "repairPersonnel", v(w, "name"),
                        "repairPersonneltel", v(w, "mobile"), "picture", v(w, "picture")));
            }
            return page(m, "repairs", rows, q);
        }
        case "setEvaluate":
            row = get("repair", "repair_id", s(q, "warrantyid"));
            if (row == null) return reply(m, "300");
            row.put("evaluate", s(q, "evaluate"));
            row.put("evaluate_type", s(q, "evaluateType"));
            return ok(m);

        // ---------- 投诉、投诉建议 ----------
        case "getComplainType":
            return list(m, "complain_type_list", out(where("complain_type", "community_id", community(q, u)),
                    "complain_type_id,complain_type_name"));
        case "setComplain":
            if (u == null || s(q, "complain_descript").isEmpty()) return reply(m, "300");
            insert("complaint", "complain_record_id", "", "userid", v(u, "userid"), "complain_type_id", s(q, "complain_id"),
                    "complain_descript", s(q, "complain_descript"), "image_path", saveImage(s(q, "img_info")),
                    "submit_time", now(), "progress", "未处理");
            return ok(m);
        case "getComplainInfo":
            rows = new ArrayList<>();
            for (Map<String, String> c : desc(where("complaint", "userid", v(u, "userid")), "submit_time")) {
                Map<String, String> o = out(c, "complain_record_id,complain_id=complain_type_id,complain_name,complain_descript,submit_time,progress");
                o.put("complain_name", v(get("complain_type", "complain_type_id", v(c, "complain_type_id")), "complain_type_name"));
                rows.add(o);
            }
            return page(m, "complains", rows, q);
        case "blankComAndSug":
            if (s(q, "title").isEmpty()) return reply(m, "2131100203");
            if (s(q, "content").isEmpty()) return reply(m, "302");
            if (u == null) return reply(m, "300");
            row = insert("suggestion", "id", "", "userid", v(u, "userid"), "title", s(q, "title"), "text", s(q, "content"),
                    "member", "", "progression", "未完成", "processingresults", "", "finishTime", "", "rank", "", "remark", "", "cancelled", "0");
            r = ok(m);
            r.put("id", v(row, "id"));
            return r;
        case "userComAndSugList":
            rows = new ArrayList<>();
            for (Map<String, String> c : desc(where("suggestion", "userid", v(u, "userid"), "cancelled", "0"), "id")) {
                if (!v(c, "title").contains(s(q, "title"))) continue;
                Map<String, String> o = out(c, "id,title,member,progression,processingresults,finishTime,rank");
                o.put("contentFile", pagePath("suggestion", v(c, "id")));
                rows.add(o);
            }
            return page(m, "ComAndSugList", rows, q);
        case "cancelComAndSug":
            row = get("suggestion", "id", s(q, "id"));
            if (row == null) return reply(m, "300");
            row.put("cancelled", "1");
            row.put("progression", "已取消");
            return ok(m);
        case "saverankComAndSug":
            row = get("suggestion", "id", s(q, "id"));
            if (row == null || s(q, "rank").isEmpty()) return reply(m, "300");
            row.put("rank", s(q, "rank"));
            row.put("remark", s(q, "remark"));
            return ok(m);

        // ---------- 费用、物业费缴纳 ----------
        case "getFeeType":
            return list(m, "fee_type_list", out(t("fee_type"), "fee_type_id,fee_type_name"));
        case "getFeeInfo": {
            String type = s(q, "fee_type_id"), st = s(q, "pay_status");
            rows = filter(where("fee_item", "house_id", v(u, "house_id")), f -> (any(type) || v(f, "fee_type_id").equals(type))
                    && (any(st) || v(f, "pay_status").equals(st)));
            double total = 0;
            for (Map<String, String> f : rows) total += dbl(v(f, "subtotal"));
            String houseNum = v(get("room", "room_id", v(u, "house_id")), "house_num");
            List<Map<String, String>> items = out(desc(rows, "start_time"),
                    "house_num,start_time,end_time,unit_cost,start_data,end_data,count,price,late_fees,preferential_fees,subtotal");
            for (Map<String, String> f : items) f.put("house_num", houseNum);
            r = page(m, "fee_info", items, q);
            r.put("total", money(total));
            return r;
        }
        case "getPtPaymentlist":
            return page(m, "pt_paymentList", out(desc(where("fee_bill", "house_id", v(u, "house_id")), "pay_date"),
                    "id,payTitle=pay_title,payDate=pay_date,totalCost=total_cost,paymentStatus=payment_status"), q);
        case "getPropertyFee": {
            // id 为空: 当前账单(最近的未缴账单, 没有则最近一期)
            rows = desc(where("fee_bill", "house_id", v(u, "house_id")), "pay_date");
            List<Map<String, String>> unpaid = filter(rows, b -> v(b, "payment_status").equals("0"));
            row = !s(q, "id").isEmpty() ? get("fee_bill", "id", s(q, "id")) : !unpaid.isEmpty() ? unpaid.get(0) : rows.isEmpty() ? null : rows.get(0);
            if (row == null) return reply(m, "300");
            r = ok(m);
            r.putAll(out(row, "id,totalCost=total_cost,payDate=pay_date,paymentStatus=payment_status,contacts"));
            Map<String, String> room = get("room", "room_id", v(row, "house_id"));
            r.put("communityName", v(get("community", "community_id", v(get("building", "build_id", v(room, "build_id")), "community_id")), "commuity_name"));
            r.put("roomNumber", v(room, "house_num"));
            return r;
        }
        case "fastBalanceIsWyProduct": {
            Map<String, String> bill = get("fee_bill", "id", s(q, "product_id"));
            if (u == null || bill == null || v(bill, "payment_status").equals("1")) return reply(m, "300");
            row = newOrder(u, q, "fee", v(bill, "id"), "", v(bill, "pay_title"), v(bill, "total_cost"), 1, null);
            r = ok(m);
            r.put("order_list", List.of(Map.of("order_numbers", v(row, "batch"))));
            return r;
        }
        case "retrieve":
        case "retrieve_one": {
            String id = s(q, "id");
            rows = filter(t("order"), o -> v(o, "order_number").equals(id) || (m.equals("retrieve") && v(o, "batch").equals(id)));
            if (rows.isEmpty()) return reply(m, "300");
            for (Map<String, String> o : rows) pay(o);
            return ok(m);
        }

        // ---------- 房屋和物业服务申请 ----------
        case "getApplicationInfo":
            return page(m, "application_list", out(where("application", "application_type_id", s(q, "application_type_id")),
                    "application_id,application_name,application_type_name,charge_standard"), q);
        case "fastBalanceProduct": {
            // balanceSource 1: 商品立即购买(商品表); 不带时为服务申请项
            boolean goods = s(q, "balanceSource").equals("1");
            Map<String, String> a = goods ? get("product", "product_id", s(q, "product_id"))
                    : get("application", "application_id", s(q, "product_id"));
            if (u == null || a == null) return reply(m, "300");
            int count = Math.max(1, num(s(q, "product_count"), 1));
            row = goods ? newOrder(u, q, "goods", v(a, "product_id"), v(a, "merchant_id"), v(a, "product_name"), v(a, "product_price"), count, null)
                    : newOrder(u, q, "service", v(a, "application_id"), "", v(a, "application_name"), v(a, "charge_standard"), count, null);
            r = ok(m);
            r.put("order_list", List.of(out(row, "order_id=order_number,order_price=buy_price,trade_time=buy_time,order_name=product_name,receiptCode=receipt_code")));
            return r;
        }
        case "setHouseRentalSell": {
            if (u == null || s(q, "title").isEmpty()) return reply(m, "300");
            boolean sale = s(q, "rental_sales_mode").equals("2");
            Map<String, String> c = get("community", "community_id", community(q, u));
            double price = dbl(s(q, "price")), area = dbl(s(q, "area"));
            List<String> pics = new ArrayList<>(), devices = new ArrayList<>();
            for (JsonElement e : array(q, "house_img")) {
                String path = saveImage(s(e.getAsJsonObject(), "img_url"));
                if (!path.isEmpty()) pics.add(path);
            }
            for (JsonElement e : array(q, "attach_device_name")) devices.add(s(e.getAsJsonObject(), "name"));
            row = insert("house", "house_info_id", "", "userid", v(u, "userid"), "community_id", v(c, "community_id"),
                    "county_name", v(c, "county_name"), "rental_sales_id", sale ? "1" : "2", "rental_sales_mode", s(q, "rental_sales_mode"),
                    "house_title", s(q, "title"), "room_num", s(q, "roomNum"), "hall_num", s(q, "hallNum"), "kitchen_num", s(q, "kitchenNum"),
                    "wc_num", s(q, "wcNum"), "floor_num", s(q, "floor_num"), "total_floor_num", s(q, "total_floor_num"), "area", s(q, "area"),
                    "price", s(q, "price"), "average_price", area > 0 ? String.valueOf(Math.round(price * (sale ? 10000 : 1) / area)) : "",
                    "payment_mode", s(q, "rental_mode"), "tel", s(q, "tel"), "decorate_type", s(q, "decorate_type"),
                    "attach_devices", String.join(",", devices), "house_charact", s(q, "house_charact"), "text", s(q, "house_descript"),
                    "images", String.join("\t", pics), "publish_time", now(), "address", v(c, "address"));
            r = ok(m);
            r.put("house_info_id", v(row, "house_info_id"));
            return r;
        }
        case "setHirePurchase":
            if (u == null || s(q, "linkman").isEmpty() && s(q, "phone").isEmpty()) return reply(m, "300");
            insert("hire_purchase", "id", "", "userid", v(u, "userid"), "hire_purchase_type", s(q, "hire_purchase_type"),
                    "area", s(q, "area_id"), "email", s(q, "email"), "linkman", s(q, "linkman"), "phone", s(q, "phone"),
                    "more_descript", s(q, "more_descript"), "created", now());
            return ok(m);

        // ---------- 商家、商品、服务分类、收藏 ----------
        case "getFirstMerchantType":
        case "getSpePriceFirstMenu":
            r = list(m, "first_merchant_type_list", out(where("merchant_type", "parent_id", ""),
                    "first_merchant_type_id=id,first_merchant_type_name=name"));
            r.put("community_id", s(q, "community_id"));
            return r;
        case "getSecondMerchantType":
        case "getSpePriceSecondMenu":
            r = list(m, "second_merchant_type_list", out(children("merchant_type", s(q, "first_merchant_type_id")),
                    "second_merchant_type_id=id,second_merchant_type_name=name"));
            r.put("first_merchant_type_id", s(q, "first_merchant_type_id"));
            r.put("community_id", s(q, "community_id"));
            return r;
        case "getMerchantType":
            return list(m, "merchant_type_list", out(where("merchant_type", "parent_id", ""), "merchant_type_id=id,merchant_type_name=name"));
        case "getMerchant":
        case "getMerchantList":
        case "getNearMerchantServer": {
            String type = !s(q, "merchant_type_id").isEmpty() ? s(q, "merchant_type_id")
                    : !s(q, "second_merchant_type_id").isEmpty() ? s(q, "second_merchant_type_id") : s(q, "merchant_kind_id");
            String first = s(q, "first_merchant_type_id"), typeName = s(q, "merchant_type_name");
            rows = new ArrayList<>();
            for (Map<String, String> mc : where("merchant", "community_id", community(q, u))) {
                Map<String, String> mt = get("merchant_type", "id", v(mc, "merchant_type_id"));
                if ((any(type) || v(mt, "id").equals(type)) && (any(first) || v(mt, "parent_id").equals(first))
                        && (typeName.isEmpty() || v(mt, "name").equals(typeName)))
                    rows.add(row("merchant_id", v(mc, "merchant_id"), "merchant_name", v(mc, "merchant_name"), "merchant_img_url", firstImage(mc)));
            }
            r = page(m, "merchant_list", rows, q);
            r.put("data", r.get("merchant_list"));
            return r;
        }
        case "getMerchantBaseInfo": {
            row = get("merchant", "merchant_id", s(q, "merchant_id"));
            if (row == null) return reply(m, "300");
            r = ok(m);
            r.putAll(out(row, "merchant_id,merchant_name,merchant_img_url=images,price_descript,merchant_descript,merchant_address,"
                    + "merchant_tel,merchant_mobile,merchant_lot=lot,merchant_lat=lat"));
            double[] sum = new double[3];
            List<Map<String, String>> rated = filter(where("order", "merchant_id", v(row, "merchant_id")), o -> !v(o, "evaluate_time").isEmpty());
            for (Map<String, String> o : rated) {
                sum[0] += dbl(v(o, "quality_value"));
                sum[1] += dbl(v(o, "attitude_value"));
                sum[2] += dbl(v(o, "efficiency_value"));
            }
            int n = Math.max(1, rated.size());
            r.put("rankScore", String.format("%.1f", (sum[0] + sum[1] + sum[2]) / 3 / n));
            r.put("merchandise_quality", String.format("%.1f", sum[0] / n));
            r.put("service_attitude", String.format("%.1f", sum[1] / n));
            r.put("service_efficiency", String.format("%.1f", sum[2] / n));
            favorite(r, u, v(row, "merchant_id"), "0");
            return r;
        }
        case "getMerchantProvide":
            rows = where("product", "merchant_id", s(q, "merchant_id"), "is_discount", s(q, "is_discount"));
            return page(m, "merchandise_list", out(rows, "merchandise_id=product_id,merchandise_name=product_name,"
                    + "merchant_img_url=img_url,original_price,discount_price,is_group_buy"), q);
        case "getMerchantProductInfo":
            return page(m, "product_list", out(where("product", "merchant_id", s(q, "merchant_id")), PRODUCT_ROW), q);
        case "getProductType":
            return list(m, "product_type_list", out(where("product_type", "parent_id", ""), "product_type_id=id,product_type_name=name"));
        case "getFirstProductType":
        case "getFirstMenuList":
            r = list(m, "first_product_type_list", out(where("product_type", "parent_id", ""),
                    "first_product_type_id=id,first_product_type_name=name"));
            r.put("community_id", s(q, "community_id"));
            return r;
        case "getSecondProductType":
        case "getSecondMenuList":
            r = list(m, "second_product_type_list", out(children("product_type", s(q, "first_product_type_id")),
                    "second_product_type_id=id,second_product_type_name=name"));
            r.put("first_product_type_id", s(q, "first_product_type_id"));
            r.put("community_id", s(q, "community_id"));
            return r;
        case "getProductList": {
            String second = s(q, "second_product_type_id"), first = s(q, "first_product_type_id"), name = s(q, "product_name");
            rows = filter(products(community(q, u)), p -> (any(second) || v(p, "product_type_id").equals(second))
                    && (any(first) || v(get("product_type", "id", v(p, "product_type_id")), "parent_id").equals(first))
                    && v(p, "product_name").contains(name));
            r = page(m, "product_list", out(rows, PRODUCT_ROW), q);
            r.put("data", r.get("product_list"));
            return r;
        }
        case "getServiceType":
            return list(m, "service_type_list", out(where("service_type", "parent_id", ""), "service_type_id=id,service_type_name=name"));
        case "getSecondServiceType":
            return list(m, "second_service_type_list", out(where("service_type", "parent_id", s(q, "first_service_type_id")),
                    "second_service_type_id=id,second_service_type_name=name"));
        case "getCommunityService":
            return page(m, "service_list", out(services(products(community(q, u)), s(q, "service_kind_id")), PRODUCT_ROW), q);
        case "getServiceMerchantIinfo": {
            Set<String> ids = new LinkedHashSet<>();
            for (Map<String, String> p : services(t("product"), s(q, "service_id"))) ids.add(v(p, "merchant_id"));
            rows = new ArrayList<>();
            for (String id : ids) {
                Map<String, String> mc = get("merchant", "merchant_id", id);
                rows.add(row("merchant_id", id, "merchant_name", v(mc, "merchant_name"), "img_url", firstImage(mc)));
            }
            return page(m, "service_merchant_list", rows, q);
        }
        case "getServerDetailInfo":
        case "getProductDetailInfo":
        case "getGroupBuyProductDetailInfo": {
            row = get("product", "product_id", s(q, "product_id"));
            if (row == null) return reply(m, "300");
            Map<String, String> mc = merchantOf(row);
            r = ok(m);
            r.putAll(out(row, "product_id,product_name,img_url,original_price,discount_price,product_price,remark,start_time,end_time"));
            r.put("product_descript_url", v(row, "text").isEmpty() ? "" : pagePath("product", v(row, "product_id")));
            r.put("busphone", v(mc, "merchant_tel").isEmpty() ? v(mc, "merchant_mobile") : v(mc, "merchant_tel"));
            r.put("busAddress", v(mc, "merchant_address"));
            r.put("buy_count", String.valueOf(sold(v(row, "product_id"))));
            r.put("shipping_method", names(v(row, "shipping_method")));
            r.put("shipping_time", names(v(row, "shipping_time")));
            if (!favorite(r, u, v(row, "product_id"), "2")) favorite(r, u, v(row, "product_id"), "1");
            return r;
        }
        case "getproductEvaluate":
            rows = new ArrayList<>();
            for (Map<String, String> o : desc(where("order", "kind", "goods", "target_id", s(q, "product_id")), "evaluate_time"))
                if (!v(o, "evaluate_time").isEmpty())
                    rows.add(row("append_evaluate_content", v(o, "aremark"), "evaluate_content", v(o, "evaluate_content"),
                            "evaluate_user", v(get("user", "userid", v(o, "userid")), "nickname"), "evaluate_time", v(o, "evaluate_time")));
            return page(m, "evaluate_list", rows, q);
        case "addFavorites": {
            String type = s(q, "favorites_type"), target = s(q, "product_id");
            if (u == null || target.isEmpty()) return reply(m, "300");
            row = get("favorite", "userid", v(u, "userid"), "favorites_type", type, "target_id", target);
            if (row == null) row = insert("favorite", "favorite_id", "", "userid", v(u, "userid"), "favorites_type", type, "target_id", target);
            r = ok(m);
            r.put("favorite_id", v(row, "favorite_id"));
            return r;
        }
        case "delFavorite":
            row = get("favorite", "favorite_id", s(q, "favorite_id"), "userid", v(u, "userid"));
            if (row == null) return reply(m, "300");
            t("favorite").remove(row);
            return ok(m);
        case "getMyFavorites":
            rows = new ArrayList<>();
            for (Map<String, String> f : desc(where("favorite", "userid", v(u, "userid"), "favorites_type", s(q, "favorites_type")), "favorite_id")) {
                boolean merchant = v(f, "favorites_type").equals("0");
                Map<String, String> target = merchant ? get("merchant", "merchant_id", v(f, "target_id")) : get("product", "product_id", v(f, "target_id"));
                String name = v(target, merchant ? "merchant_name" : "product_name");
                if (target == null || !name.contains(s(q, "serch"))) continue;
                rows.add(row("product_id", v(f, "target_id"), "favorite_id", v(f, "favorite_id"), "isGrouppurchase",
                        merchant ? "0" : v(target, "is_group_buy"), "product_name", name, "type", v(f, "favorites_type")));
            }
            return page(m, "favorites_list", rows, q);

        // ---------- 购物车、订单 ----------
        case "addProductToCart": {
            Map<String, String> p = get("product", "product_id", s(q, "product_id"));
            if (u == null || p == null) return reply(m, "300");
            int count = Math.max(1, num(s(q, "buy_count"), 1));
            row = get("cart", "userid", v(u, "userid"), "product_id", v(p, "product_id"));
            if (row != null) row.put("buy_count", String.valueOf(num(v(row, "buy_count"), 0) + count));
            else row = insert("cart", "order_id", "", "userid", v(u, "userid"), "community_id", community(q, u), "product_id", v(p, "product_id"),
                    "buy_count", String.valueOf(count), "shipping_method_name", s(q, "shipping_method_name"), "shipping_time_name", s(q, "shipping_time_name"));
            r = ok(m);
            r.put("order_id", v(row, "order_id"));
            return r;
        }
        case "getProductToCart":
            rows = new ArrayList<>();
            for (Map<String, String> c : where("cart", "userid", v(u, "userid"))) {
                Map<String, String> p = get("product", "product_id", v(c, "product_id"));
                rows.add(row("order_id", v(c, "order_id"), "buy_count", v(c, "buy_count"), "product_id", v(p, "product_id"),
                        "product_name", v(p, "product_name"), "product_img_url", v(p, "img_url"), "product_price", v(p, "product_price")));
            }
            return list(m, "product_list", rows);
        case "deleteProductOfCart": {
            Set<String> ids = ids(s(q, "order_id_list") + "," + s(q, "temporary_order_id_list"));
            t("cart").removeIf(c -> v(c, "userid").equals(v(u, "userid")) && ids.contains(v(c, "order_id")));
            return ok(m);
        }
        case "balanceProductOfCart": {
            Set<String> ids = ids(s(q, "temporary_order_id_list"));
            Map<String, String> counts = new LinkedHashMap<>();
            Matcher mt = Pattern.compile("'([^']*)'\\s*:\\s*'([^']*)'").matcher(s(q, "temporary_order_info_list"));
            while (mt.find()) counts.put(mt.group(1), mt.group(2));
            String batch = null;
            for (Map<String, String> c : new ArrayList<>(where("cart", "userid", v(u, "userid")))) {
                Map<String, String> p = get("product", "product_id", v(c, "product_id"));
                if (!ids.contains(v(c, "order_id")) || p == null) continue;
                int count = Math.max(1, num(counts.getOrDefault(v(c, "order_id"), v(c, "buy_count")), 1));
                Map<String, String> o = newOrder(u, q, "goods", v(p, "product_id"), v(p, "merchant_id"), v(p, "product_name"),
                        v(p, "product_price"), count, batch);
                if (batch == null) {
                    batch = "PB" + v(o, "order_number").replaceAll("\\D", "");
                    o.put("batch", batch);
                }
                o.put("remark", v(c, "shipping_method_name") + " " + v(c, "shipping_time_name"));
                t("cart").remove(c);
            }
            if (batch == null) return reply(m, "300");
            r = ok(m);
            r.put("OrderNumbers", batch);
            return r;
        }
        case "getMyOrderInfo": {
            String st = s(q, "order_status");
            rows = new ArrayList<>();
            for (Map<String, String> o : desc(where("order", "userid", v(u, "userid"), "deleted", "0"), "buy_time")) {
                int status = num(v(o, "status_id"), 0);
                if (st.equals("1") && status < 4 || st.equals("2") && status >= 4) continue;
                Map<String, String> x = out(o, "order_number,product_name,order_status_id=status_id,order_status_name,buy_time,buy_price,"
                        + "merchant_name,merchant_tel,product_price,order_count,remark,householderAddress=recevie_address,memo,aremark,receiptCode=receipt_code");
                x.put("order_status_name", ORDER_STATUS[status]);
                x.putAll(supplier(o));
                rows.add(x);
            }
            return page(m, "order_list", rows, q);
        }
        case "setOrderOperate": {
            row = get("order", "order_number", s(q, "order_id"));
            String op = s(q, "order_operate_id");
            int status = op.equals("2") ? 6 : num(op, -1);
            if (row == null || status < 0 || status > 6) return reply(m, "300");
            row.put("status_id", String.valueOf(status));
            return ok(m);
        }
        case "setOrderServiceEvaluate":
            row = get("order", "order_number", s(q, "order_id"));
            if (row == null) return reply(m, "300");
            for (String k : new String[] {"evaluate_content", "quality_value", "attitude_value", "efficiency_value", "satisfaction_value"})
                row.put(k, s(q, k));
            row.put("evaluate_time", now());
            row.put("status_id", "5");
            return ok(m);
        case "setOrderAppentEvaluate":
            row = get("order", "order_number", s(q, "order_id"));
            if (row == null || s(q, "order_appent_evaluate_content").isEmpty()) return reply(m, "300");
            row.put("aremark", s(q, "order_appent_evaluate_content"));
            return ok(m);
        case "deleteOrderOperate":
            row = get("order", "order_number", s(q, "order_id"));
            if (row == null) return reply(m, "300");
            row.put("deleted", "1");
            return ok(m);

        // ---------- 团购 ----------
        case "getNewGroupBuy":
            rows = new ArrayList<>();
            for (Map<String, String> p : filter(products(community(q, u)), p -> v(p, "is_group_buy").equals("1"))) {
                Map<String, String> g = out(p, "product_id,product_name,img_url,product_descript,original_price,discount_price,buy_count,end_time");
                g.put("buy_count", String.valueOf(sold(v(p, "product_id"))));
                rows.add(g);
            }
            return page(m, "groupBuys", rows, q);
        case "buyProductInfo": {
            // 参加团购：按团购价下单，待付款
            row = get("product", "product_id", s(q, "product_id"));
            if (u == null || row == null) return reply(m, "300");
            newOrder(u, q, "goods", v(row, "product_id"), v(row, "merchant_id"), v(row, "product_name"),
                    v(row, "product_price"), Math.max(1, num(s(q, "buy_count"), 1)), null);
            return ok(m);
        }

        // ---------- 房屋租售 ----------
        case "getHouseInfo": {
            rows = new ArrayList<>();
            for (Map<String, String> h : desc(where("house", "rental_sales_id", s(q, "rental_sales_id")), "publish_time"))
                if ((any(s(q, "county_name")) || v(h, "county_name").equals(s(q, "county_name")))
                        && inRange(s(q, "price"), v(h, "price")) && inRange(s(q, "area"), v(h, "area")) && inRange(s(q, "room"), v(h, "room_num"))) {
                    Map<String, String> o = house(h);
                    o.put("house_img", v(h, "images").split("\t")[0]);
                    rows.add(o);
                }
            return page(m, "house_info", rows, q);
        }
        case "getHouseInfoConditions":
            return list(m, "county_list", out(where("house_condition", "type", s(q, "type")), "conditions_id,conditions_name"));
        case "getHouseInfoDetails": {
            row = get("house", "house_info_id", s(q, "houseId"));
            if (row == null) return reply(m, "300");
            r = ok(m);
            r.putAll(house(row));
            r.putAll(out(row, "tel,house_img=images,decorate_type,house_charact,payment_mode"));
            r.put("house_abstract", pagePath("house", v(row, "house_info_id")));
            // 设施名称倒序、以 DEVICE_SEP 分隔, 应用会倒序拼接回原来的顺序
            String[] devices = v(row, "attach_devices").isEmpty() ? new String[0] : v(row, "attach_devices").split(",");
            List<String> pieces = new ArrayList<>();
            for (int i = devices.length - 1; i >= 0; i--) pieces.add((i > 0 ? "、" : "") + devices[i]);
            r.put("attach_device", String.join(DEVICE_SEP, pieces));
            return r;
        }
        case "getRentalModeType":
            return list(m, "rental_mode_list", out(t("rental_mode_type"), "id,name"));

        // ---------- 社区求职 ----------
        case "getCommunityPosition": {
            String type = s(q, "position_type_id"), area = s(q, "area_id"), key = s(q, "serchValue");
            rows = filter(desc(t("position"), "publish_time"), p -> (any(type) || v(p, "position_type_id").equals(type))
                    && (any(area) || v(p, "county_name").equals(area))
                    && (v(p, "position_jobname") + v(p, "position_name") + v(p, "company_name")).contains(key));
            r = page(m, "position_list", out(rows, "position_descript,publish_time,position_salary,position_type,position_number,"
                    + "position_education,position_workExperience,position_recruitmentCompany=company_name,position_id,position_name,"
                    + "position_jobname,position_address"), q);
            for (String k : new String[] {"serchValue", "area_id", "index", "num"}) r.put(k, s(q, k));
            return r;
        }
        case "getCommunityPositionDetail":
            row = get("position", "position_id", s(q, "position_id"));
            if (row == null) return reply(m, "300");
            r = ok(m);
            r.putAll(out(row, "position_jobname,position_id,position_name,position_salary,company_name,company_nature,company_scale,"
                    + "industry_types,education_background=position_education,work_age,phone,position_address"));
            r.put("descript_url", v(row, "text").isEmpty() ? "" : pagePath("position", v(row, "position_id")));
            return r;

        // ---------- 黄页、便民热线 ----------
        case "getYellowPage":
            rows = any(s(q, "seller_type_id")) ? t("yellow_page") : where("yellow_page", "seller_type_id", s(q, "seller_type_id"));
            return page(m, "yellowpage_list", out(rows, "seller_address,seller_id,seller_name,seller_phone,seller_type"), q);
        case "getConvenienceHotlinesList":
            return list(m, "conList", out(t("hotline_category"), "name,conId"));
        case "getConvenienceHotlinesInfo":
            return page(m, "listmap", out(where("hotline", "conId", s(q, "conId")), "phone,profession,iconurl"), q);

        // ---------- 物业端 ----------
        case "getBulletinsList": {
            String st = s(q, "status");
            rows = new ArrayList<>();
            for (Map<String, String> b : desc(where("bulletin", "community_id", v(u, "community_id")), "create_time")) {
                boolean sent = v(b, "status").equals("sent");
                if (!v(b, "title").contains(s(q, "title")) || st.equals("1") && !sent || st.equals("0") && sent) continue;
                Map<String, String> o = out(b, "id=bulletin_id,title,sendtime=send_time,status,createTime=create_time,publisher");
                o.put("publisher", v(get("user", "userid", v(b, "publisher_userid")), "nickname"));
                o.put("contentFile", pagePath("bulletin", v(b, "bulletin_id")));
                rows.add(o);
            }
            return page(m, "bulletinlist", rows, q);
        }
        case "releaseBulletins":
            row = get("bulletin", "bulletin_id", s(q, "id"));
            if (row == null || v(row, "status").equals("sent")) return reply(m, "300");
            row.put("status", "sent");
            row.put("send_time", now());
            return ok(m);
        case "deleteBulletins":
            row = get("bulletin", "bulletin_id", s(q, "id"));
            if (row == null) return reply(m, "300");
            t("bulletin").remove(row);
            t("bulletin_target").removeIf(b -> v(b, "bulletin_id").equals(s(q, "id")));
            t("user_bulletin").removeIf(b -> v(b, "bulletin_id").equals(s(q, "id")));
            return ok(m);
        case "saveBulletins": {
            row = s(q, "id").isEmpty() ? null : get("bulletin", "bulletin_id", s(q, "id"));
            if (u == null || s(q, "title").isEmpty() || !s(q, "id").isEmpty() && (row == null || v(row, "status").equals("sent")))
                return reply(m, "300");
            if (row == null) row = insert("bulletin", "bulletin_id", "", "community_id", v(u, "community_id"), "status", "unsent",
                    "create_time", now());
            row.put("publisher_userid", v(u, "userid"));
            row.put("title", s(q, "title"));
            // 修改时内容框未展开则 content 为空：保留原内容
            if (!s(q, "content").isEmpty()) row.put("text", s(q, "content"));
            row.put("send_time", s(q, "sendtime"));
            row.put("is_all_community", s(q, "isAllCommunity"));
            row.put("type", s(q, "type"));
            String id = v(row, "bulletin_id");
            t("bulletin_target").removeIf(b -> v(b, "bulletin_id").equals(id));
            for (String node : ids(s(q, "sendArea"))) insert("bulletin_target", "id", "", "bulletin_id", id, "node_id", node);
            r = ok(m);
            r.put("id", id);
            return r;
        }
        case "updateBulletins":
            row = get("bulletin", "bulletin_id", s(q, "id"));
            if (row == null) return reply(m, "300");
            r = ok(m);
            r.putAll(out(row, "title,sendtime=send_time,isAllCommunity=is_all_community,type"));
            r.put("contentFile", pagePath("bulletin", v(row, "bulletin_id")));
            return r;
        case "userTree":
        case "updateuserTree":
            if (u == null) return reply(m, "300");
            rows = new ArrayList<>();
            for (Map<String, String> n : where("org_node", "community_id", v(u, "community_id")))
                rows.add(row("pId", v(n, "p_id"), "id", v(n, "id"), "name", v(n, "name"), "flag",
                        get("bulletin_target", "bulletin_id", s(q, "id"), "node_id", v(n, "id")) != null ? "1" : "0"));
            return list(m, "mapList", rows);
        case "warrantyList": {
            String cat = s(q, "proposalEnum").equals("1") ? "2" : s(q, "proposalEnum").equals("0") ? "1" : "";
            String type = s(q, "repairTypeId"), pr = PROGRESS_CODE.getOrDefault(s(q, "progression"), "");
            rows = new ArrayList<>();
            for (Map<String, String> p : desc(where("repair", "community_id", v(u, "community_id")), "submit_time"))
                if ((cat.isEmpty() || v(p, "category").equals(cat)) && (any(type) || v(p, "repairs_type_id").equals(type))
                        && (pr.isEmpty() || v(p, "progression").equals(pr)))
                    rows.add(row("id", v(p, "repair_id"), "contact", v(p, "linkman"), "content", v(p, "descript"),
                            "createTime", v(p, "submit_time"), "progression", v(p, "progression"), "repairType", repairType(p)));
            return page(m, "bulletinlist", rows, q);
        }
        case "showWarranty": {
            row = get("repair", "repair_id", s(q, "warrantyid"));
            if (row == null) return reply(m, "300");
            r = ok(m);
            r.putAll(out(row, "createTime=submit_time,progression,contact=linkman,contactPhone=phone,content=descript,Picturelist=pictures"));
            r.put("repairType", repairType(row));
            r.put("repairPersonnelname", v(get("worker", "id", v(row, "worker_id")), "name"));
            r.put("community", v(get("community", "community_id", v(row, "community_id")), "commuity_name"));
            r.put("houseName", v(get("room", "room_id", v(row, "house_id")), "addr"));
            return r;
        }
        case "operateWarranty": {
            row = get("repair", "repair_id", s(q, "warrantyid"));
            String op = s(q, "operate");
            if (row == null || !(op.equals("dispatching") || PROGRESS.containsKey(op))) return reply(m, "300");
            row.put("progression", op.equals("dispatching") ? "ongoing" : op);
            if (op.equals("dispatching")) row.put("worker_id", s(q, "employeeid"));
            return ok(m);
        }
        case "serchRepairPersonnel":
            rows = filter(where("worker", "community_id", v(u, "community_id")), w -> v(w, "name").contains(s(q, "serchName")));
            return page(m, "RepairPersonnellist", out(rows, "age,gender,id,mobile,name,wokeNumber,workTyoe"), q);
        case "propertyServiceOrderManage": {
            String type = s(q, "type"), key = any(s(q, "goodsname")) ? "" : s(q, "goodsname");
            rows = new ArrayList<>();
            for (Map<String, String> o : desc(where("order", "community_id", v(u, "community_id"), "deleted", "0"), "buy_time")) {
                int status = num(v(o, "status_id"), 0);
                boolean goods = v(o, "kind").equals("goods");
                if (!v(o, "product_name").contains(key) || (type.equals("1") ? status < 4 : status >= 4 || goods != type.equals("3"))) continue;
                Map<String, String> x = out(o, "num=order_count,id=order_number,aprice=product_price,saleprice=buy_price,status,createdTime=buy_time,title=product_name");
                x.put("status", ORDER_STATUS[status]);
                rows.add(x);
            }
            return page(m, "bulletinlist", rows, q);
        }
        case "detailsOrderManage": {
            row = get("order", "order_number", s(q, "orderid"));
            if (row == null) return reply(m, "300");
            r = ok(m);
            r.putAll(out(row, "saleprice=buy_price,aprice=product_price,num=order_count,createdTime=buy_time,userid,"
                    + "buyadress=recevie_address,buyphone=recevie_tel,buyname=recevie_name,name=product_name,orderid=order_number,OrderNumber=batch"));
            r.put("supplierName", supplier(row).get("merchant_name"));
            r.put("progression", ORDER_STATUS[num(v(row, "status_id"), 0)]);
            return r;
        }

        // ---------- Retrofit 接口 ----------
        case "checkVersion":
            rows = t("app_version");
            r = ok(m);
            r.putAll(out(rows.isEmpty() ? null : rows.get(rows.size() - 1), "version_code,version_name"));
            return r;
        default:
            return null;
        }
    }

    private static final String PRODUCT_ROW = "product_id,product_img_url=img_url,product_name,product_price";

    // ---------- helpers over the tables ----------

    /** The requesting user: field userid, else user_id. */
    private Map<String, String> user(JsonObject q) {
        String id = s(q, "userid").isEmpty() ? s(q, "user_id") : s(q, "userid");
        return id.isEmpty() ? null : get("user", "userid", id);
    }

    /** The community of the request: community_id/communityId, else the user's, else the trial community "28". */
    private static String community(JsonObject q, Map<String, String> u) {
        for (String k : new String[] {"community_id", "communityId"}) if (!s(q, k).isEmpty()) return s(q, k);
        return v(u, "community_id").isEmpty() ? "28" : v(u, "community_id");
    }

    /** Fills the user's person/room/community fields under the names asked for. */
    private Map<String, Object> personInfo(Map<String, Object> r, Map<String, String> u, String keys) {
        Map<String, String> room = get("room", "room_id", v(u, "house_id"));
        Map<String, String> b = get("building", "build_id", v(room, "build_id"));
        Map<String, String> c = get("community", "community_id", v(u, "community_id"));
        Map<String, String> all = row("userid", v(u, "userid"), "prty_id", v(u, "community_id"), "prty_name", v(c, "commuity_name"),
                "addr", v(room, "addr"), "nickname", v(u, "nickname"), "true_name", v(u, "nickname"), "phone", v(u, "phone"),
                "tel", v(u, "phone"), "password", v(u, "password"), "build_id", v(b, "build_id"), "build_name", v(b, "build_name"),
                "floor_id", v(room, "floor"), "floor_lev", v(b, "lev"), "room_id", v(room, "room_id"), "room_name", v(room, "room_name"),
                "managerTel", v(c, "manager_tel"), "house_id", v(u, "house_id"));
        r.putAll(out(all, keys));
        return r;
    }

    /** The user's row in a per-user mark table (user_bulletin, user_discount, user_policy_file), made on first use. */
    private Map<String, String> mark(Map<String, String> u, String table, String idKey, String id) {
        Map<String, String> row = get(table, "userid", v(u, "userid"), idKey, id);
        if (row == null) {
            row = row("userid", v(u, "userid"), idKey, id, "is_read", "0", "is_deleted", "0");
            if (u != null) t(table).add(row);
        }
        return row;
    }

    /** Sent bulletins of the user's community that reach the user (no targets, or a target on the user's unit or above). */
    private List<Map<String, String>> bulletins(Map<String, String> u) {
        Set<String> nodes = new LinkedHashSet<>();
        Map<String, String> n = get("org_node", "id", v(get("room", "room_id", v(u, "house_id")), "node_id"));
        for (; n != null && nodes.add(v(n, "id")); n = get("org_node", "id", v(n, "p_id")));
        String c = community(new JsonObject(), u);
        return desc(filter(t("bulletin"), b -> {
            if (!v(b, "status").equals("sent") || !v(b, "community_id").equals(c)) return false;
            List<Map<String, String>> targets = where("bulletin_target", "bulletin_id", v(b, "bulletin_id"));
            return targets.isEmpty() || targets.stream().anyMatch(x -> nodes.contains(v(x, "node_id")));
        }), "send_time");
    }

    private static List<Map<String, String>> bulletinRows(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> b : rows) {
            String page = pagePath("bulletin", v(b, "bulletin_id"));
            out.add(row("bulletin_id", v(b, "bulletin_id"), "title", v(b, "title"), "connt", page, "content", page, "datetime", v(b, "send_time")));
        }
        return out;
    }

    private List<Map<String, String>> discounts(Map<String, String> u, JsonObject q) {
        return where("discount", "community_id", community(q, u));
    }

    private String repairType(Map<String, String> repair) {
        return v(get("repairs_type", "repairs_type_id", v(repair, "repairs_type_id")), "repairs_type_name");
    }

    /** Products sold by the merchants of a community. */
    private List<Map<String, String>> products(String community) {
        return filter(t("product"), p -> v(merchantOf(p), "community_id").equals(community));
    }

    private List<Map<String, String>> services(List<Map<String, String>> products, String kind) {
        return filter(products, p -> !v(p, "service_type_id").isEmpty() && (any(kind) || v(p, "service_type_id").equals(kind)));
    }

    private Map<String, String> merchantOf(Map<String, String> product) {
        return get("merchant", "merchant_id", v(product, "merchant_id"));
    }

    private static String firstImage(Map<String, String> merchant) {
        return v(merchant, "images").split("\t")[0];
    }

    /** Second-level rows under a first-level id ("全部"/-1: every second-level row). */
    private List<Map<String, String>> children(String table, String parent) {
        return any(parent) ? filter(t(table), x -> !v(x, "parent_id").isEmpty()) : where(table, "parent_id", parent);
    }

    /** Units of a product in paid orders (not cancelled). */
    private int sold(String productId) {
        int n = 0;
        for (Map<String, String> o : where("order", "kind", "goods", "target_id", productId)) {
            int st = num(v(o, "status_id"), 0);
            if (st >= 1 && st <= 5) n += num(v(o, "order_count"), 0);
        }
        return n;
    }

    /** Puts IsFavorite/favorite_id for the user and target; returns whether it is a favourite. */
    private boolean favorite(Map<String, Object> r, Map<String, String> u, String target, String type) {
        Map<String, String> f = u == null ? null : get("favorite", "userid", v(u, "userid"), "favorites_type", type, "target_id", target);
        r.put("IsFavorite", f == null ? "0" : "1");
        r.put("favorite_id", v(f, "favorite_id"));
        return f != null;
    }

    /** Merchant name and phone of an order; property orders are served by the community's service centre. */
    private Map<String, String> supplier(Map<String, String> o) {
        Map<String, String> mc = get("merchant", "merchant_id", v(o, "merchant_id"));
        if (mc != null) return row("merchant_name", v(mc, "merchant_name"), "merchant_tel", v(mc, "merchant_tel").isEmpty() ? v(mc, "merchant_mobile") : v(mc, "merchant_tel"));
        Map<String, String> c = get("community", "community_id", v(o, "community_id"));
        return row("merchant_name", v(c, "commuity_name") + "物业服务中心", "merchant_tel", v(c, "manager_tel"));
    }

    /** A new order awaiting payment (status 0); its batch is its own number unless one is given. */
    private Map<String, String> newOrder(Map<String, String> u, JsonObject q, String kind, String target, String merchant,
                                         String name, String price, int count, String batch) {
        Map<String, String> room = get("room", "room_id", v(u, "house_id"));
        Map<String, String> o = insert("order", "order_number", "OD", "userid", v(u, "userid"), "community_id", community(q, u),
                "kind", kind, "target_id", target, "merchant_id", merchant, "product_name", name, "product_price", price,
                "order_count", String.valueOf(count), "buy_price", money(dbl(price) * count), "buy_time", now(), "status_id", "0",
                "recevie_address", s(q, "recevie_address").isEmpty() ? v(room, "addr") : s(q, "recevie_address"),
                "recevie_name", s(q, "recevie_name").isEmpty() ? v(u, "nickname") : s(q, "recevie_name"),
                "recevie_tel", s(q, "recevie_tel").isEmpty() ? v(u, "phone") : s(q, "recevie_tel"),
                "memo", s(q, "recevie_memo"), "remark", "", "aremark", "", "deleted", "0");
        int n = num(v(o, "order_number").replaceAll("\\D", ""), 0);
        o.put("batch", batch == null ? v(o, "order_number") : batch);
        o.put("receipt_code", kind.equals("service") ? String.format("%06d", (n * 7919L + 104729) % 1000000) : "");
        return o;
    }

    /** Marks an order paid (status 0 -> 1); a property-fee order also marks its bill and the bill's items paid. */
    private void pay(Map<String, String> o) {
        if (v(o, "status_id").equals("0")) o.put("status_id", "1");
        o.put("paid_time", now());
        if (!v(o, "kind").equals("fee")) return;
        Map<String, String> bill = get("fee_bill", "id", v(o, "target_id"));
        if (bill != null) bill.put("payment_status", "1");
        for (Map<String, String> f : where("fee_item", "bill_id", v(o, "target_id"))) f.put("pay_status", "1");
    }

    /** The listing fields shared by getHouseInfo and getHouseInfoDetails. */
    private Map<String, String> house(Map<String, String> h) {
        Map<String, String> o = out(h, "house_info_id,community_name,address,roomNum=room_num,hallNum=hall_num,kitchenNum=kitchen_num,"
                + "wcNum=wc_num,floor_num,area,rental_sales_mode,price,average_price,publish_time,house_title");
        o.put("community_name", v(get("community", "community_id", v(h, "community_id")), "commuity_name"));
        o.put("floor_num", v(h, "floor_num") + "/" + v(h, "total_floor_num"));
        return o;
    }

    /** Whether a value meets a house condition: "[low,high]" ranges (low inclusive) or a room count. */
    private boolean inRange(String conditionId, String value) {
        Map<String, String> c = get("house_condition", "conditions_id", conditionId);
        if (any(conditionId) || c == null) return true;
        String name = v(c, "conditions_name");
        if (!name.startsWith("[")) return name.equals(value);
        String[] lh = name.replaceAll("[\\[\\]\\s]", "").split(",");
        double d = dbl(value);
        return d >= dbl(lh[0]) && d < dbl(lh[1]);
    }

    private static List<Map<String, String>> names(String commaList) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String n : commaList.split(",")) if (!n.isEmpty()) out.add(Map.of("name", n));
        return out;
    }

    /** Ids from a list such as 'a','b' (quotes and blanks dropped). */
    private static Set<String> ids(String list) {
        Set<String> out = new LinkedHashSet<>();
        for (String id : list.replace("'", "").split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    private static JsonArray array(JsonObject q, String k) {
        JsonElement e = q.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Rows sorted by a field, newest/largest first (numbers compare as numbers). */
    private static List<Map<String, String>> desc(List<Map<String, String>> rows, String key) {
        List<Map<String, String>> out = new ArrayList<>(rows);
        Comparator<Map<String, String>> c = Comparator.comparing((Map<String, String> r) -> v(r, key));
        if (rows.stream().allMatch(r -> v(r, key).matches("\\d+"))) c = Comparator.comparingLong((Map<String, String> r) -> Long.parseLong(v(r, key)));
        out.sort(c.reversed());
        return out;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    // ---------- files and pages ----------

    static String pagePath(String table, String id) {
        return "/page/" + table + "/" + id + ".html";
    }

    /** Stores a Base64 JPEG (line breaks allowed) and returns its path, or "" when there is none. */
    String saveImage(String base64) {
        if (base64.trim().isEmpty()) return "";
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64);
            String path = "/upload/" + (files.size() + 1) + ".jpg";
            files.put(path, data);
            return path;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The HTML page at /page/<table>/<id>.html: the row's title and text; a plain page for any other path. */
    String page(String path) {
        String title = "页面", text = "";
        Matcher mt = Pattern.compile("^/page/(\\w+)/([^/]+)\\.html$").matcher(path);
        if (mt.find() && db.containsKey(mt.group(1))) {
            for (Map<String, String> r : t(mt.group(1))) {
                if (!r.values().iterator().next().equals(mt.group(2))) continue;
                for (String k : new String[] {"cause", "advertise_name", "product_name", "position_jobname", "house_title", "name", "title"})
                    if (!v(r, k).isEmpty()) title = v(r, k);
                text = v(r, "text");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3><p>" + esc(text) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
