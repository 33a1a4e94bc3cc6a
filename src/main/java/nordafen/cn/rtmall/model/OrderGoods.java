package nordafen.cn.rtmall.model;

/**
 * 商城订单中的一件商品（占位订单页使用，暂无字段）
 */
public class OrderGoods {
}
