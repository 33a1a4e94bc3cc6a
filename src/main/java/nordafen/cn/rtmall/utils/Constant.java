/*
 * Holds every server endpoint as a static string made by joining BASE with a path under /api. All
 * values are computed once, when the class is initialized, so BASE and every endpoint are fixed
 * from then on. The mall.server property must therefore be set before any code first touches this
 * class. Because BASE comes from a method call, none of these are compile-time constants. Other
 * classes do not inline them, and every read goes through this class's initialization.
 */
package nordafen.cn.rtmall.utils;

/**
 * Server addresses. BASE comes from the system property "mall.server".
 */
public class Constant {
    /**
     * The property value is used exactly as given, so it should not end in a slash; otherwise each
     * endpoint would contain a double slash before /api.
     */
    public static final String BASE = System.getProperty("mall.server", "http://www.shop.example");
    /**
     * Each endpoint is BASE followed by its path, and every path below repeats its field name
     * except this one, which maps to /api/update.
     */
    public static final String UPDATE_URL = BASE + "/api/update";
    public static final String addCollect = BASE + "/api/addCollect";
    public static final String addaddress = BASE + "/api/addaddress";
    public static final String addorder = BASE + "/api/addorder";
    public static final String addorderdownlog = BASE + "/api/addorderdownlog";
    public static final String addorderscorelog = BASE + "/api/addorderscorelog";
    public static final String addresslist = BASE + "/api/addresslist";
    public static final String addscoreorder = BASE + "/api/addscoreorder";
    public static final String agcyaddbank = BASE + "/api/agcyaddbank";
    public static final String agenExp = BASE + "/api/agenExp";
    public static final String agenPanyShow = BASE + "/api/agenPanyShow";
    public static final String agencyAdd = BASE + "/api/agencyAdd";
    public static final String agencyWithdow = BASE + "/api/agencyWithdow";
    public static final String agency_withdraw = BASE + "/api/agency_withdraw";
    public static final String agenpany = BASE + "/api/agenpany";
    public static final String catetop = BASE + "/api/catetop";
    public static final String checkuser = BASE + "/api/checkuser";
    public static final String clearall = BASE + "/api/clearall";
    public static final String collectlist = BASE + "/api/collectlist";
    public static final String dailiinfo = BASE + "/api/dailiinfo";
    public static final String delCartlistkey = BASE + "/api/delCartlistkey";
    public static final String deladdress = BASE + "/api/deladdress";
    public static final String delcollect = BASE + "/api/delcollect";
    /**
     * dochage, getAboutdetail and showqr already carry the query ?from=app, so callers must add
     * further parameters with &. StatementActivity does this for getAboutdetail. The other
     * endpoints have no query, so their first parameter would need ?.
     */
    public static final String dochage = BASE + "/api/dochage?from=app";
    public static final String dowithdraw = BASE + "/api/dowithdraw";
    public static final String editaddress = BASE + "/api/editaddress";
    public static final String editpassword = BASE + "/api/editpassword";
    public static final String editpinpass = BASE + "/api/editpinpass";
    public static final String edituserbank = BASE + "/api/edituserbank";
    public static final String gestPany = BASE + "/api/gestPany";
    public static final String getAboutcat = BASE + "/api/getAboutcat";
    /**
     * StatementActivity appends &id=16&msg_type=1 here, giving the path
     * /api/getAboutdetail?from=app&id=16&msg_type=1.
     */
    public static final String getAboutdetail = BASE + "/api/getAboutdetail?from=app";
    public static final String getAreaitem = BASE + "/api/getAreaitem";
    public static final String getBanner = BASE + "/api/getBanner";
    public static final String getCategory = BASE + "/api/getCategory";
    public static final String getGoodsdetail = BASE + "/api/getGoodsdetail";
    public static final String getGoodslist = BASE + "/api/getGoodslist";
    public static final String getHotkey = BASE + "/api/getHotkey";
    public static final String getNewslist = BASE + "/api/getNewslist";
    public static final String getUnioncat = BASE + "/api/getUnioncat";
    public static final String getUniondetail = BASE + "/api/getUniondetail";
    public static final String getUnionlist = BASE + "/api/getUnionlist";
    public static final String invitelog = BASE + "/api/invitelog";
    public static final String loginapi = BASE + "/api/loginapi";
    public static final String orderdownlog = BASE + "/api/orderdownlog";
    public static final String orderscorelog = BASE + "/api/orderscorelog";
    public static final String paylog = BASE + "/api/paylog";
    public static final String random_no = BASE + "/api/random_no";
    public static final String regapi = BASE + "/api/regapi";
    public static final String resetpass = BASE + "/api/resetpass";
    public static final String scoreorderinfo = BASE + "/api/scoreorderinfo";
    public static final String sendmsg = BASE + "/api/sendmsg";
    public static final String setcompany = BASE + "/api/setcompany";
    public static final String showqr = BASE + "/api/showqr?from=app";
    public static final String siftType = BASE + "/api/siftType";
    public static final String site_all = BASE + "/api/site_all";
    public static final String userinfo = BASE + "/api/userinfo";
    public static final String usermoneylog = BASE + "/api/usermoneylog";
    public static final String withdrawlog = BASE + "/api/withdrawlog";
    public static final String yewlists = BASE + "/api/yewlists";
    public static final String ywmoneylog = BASE + "/api/ywmoneylog";
}
